/*
 * Creates theme instances by reflection, so callers can pick the theme class at run time.
 */
package com.lorlator.teamplayer.series;

/**
 * Makes a fresh theme of the given class for one bracket load. Returns null when the class cannot
 * be instantiated (it needs a public no-argument constructor).
 */
public class SeriesThemeFactory {

    public static <T extends SeriesTheme> T createTheme(Class<T> themeClass) {
        try {
            return themeClass.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
