package com.base.util;

/**
 * Text helpers for cards that show a piece of user text.
 */
public class StringUtil {

    /**
     * The text as one paragraph: line breaks become spaces and surrounding blanks are dropped.
     * Null stays null.
     */
    public static String getAboutText(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("[\\r\\n]+", " ").trim();
    }

    /** The text cut to max characters, ending in "..." when it was longer (StringUtils.truncate). */
    public static String limitLength(String text, int max) {
        return StringUtils.truncate(text, max);
    }
}
