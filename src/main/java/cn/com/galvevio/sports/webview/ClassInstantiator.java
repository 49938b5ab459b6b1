/*
 * Keeps one theme object per class in a static map, so every caller asking for a class shares the
 * same instance and its config.
 */
package cn.com.galvevio.sports.webview;

import java.util.HashMap;
import java.util.Map;

/**
 * One shared instance per title bar theme class, made on first use with its default config.
 */
public class ClassInstantiator {

    private static final Map<Class<?>, CustomBarTheme> INSTANCES = new HashMap<>();

    /**
     * Synchronized, so two threads never create two instances of one class. The class needs an
     * accessible no-argument constructor, or the call throws IllegalArgumentException with the
     * cause attached.
     */
    public static synchronized <T extends CustomBarTheme> T obtain(Class<T> type) {
        CustomBarTheme theme = INSTANCES.get(type);
        if (theme == null) {
            try {
                theme = type.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("cannot create " + type.getName(), e);
            }
            theme.ensureConfig();
            INSTANCES.put(type, theme);
        }
        return type.cast(theme);
    }
}
