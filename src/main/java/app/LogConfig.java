/*
 * Holds one constant, the default tag string for these loggers.
 */
package app;

/**
 * Settings of the app.log loggers.
 */
public class LogConfig {

    public static final String DEFAULT_TAG = "sina.log";
}
