/*
 * Reads the JVM runtime and its available processor count once, at class load.
 */
package app.executor;

public class RuntimeStats {
    public static final Runtime runtime = Runtime.getRuntime();

    public static final int processorCount = runtime.availableProcessors();

    static {
        runtime.freeMemory();
        runtime.maxMemory();
        runtime.totalMemory();
    }
}
