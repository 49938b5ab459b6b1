/*
 * Snapshots the processor count and heap figures from the Java Runtime once, when the class is
 * first loaded; the memory values never update afterwards.
 */
package custom.android.threadpool;

public class RunTimeConstant {

	/**
	 * 当前进程运行时信息
	 */
	public static final Runtime CURRENT_RUNTIME = Runtime.getRuntime();

	/**
	 * 当前cpu处理器数
	 */
	public static final int CURRENT_PROCESSOR_COUNT = CURRENT_RUNTIME.availableProcessors();

	/**
	 * 当前可用内存
	 */
	public static final long MEMORY_AVAILABLE = CURRENT_RUNTIME.freeMemory();

	/**
	 * 当前最大可用内存
	 */
	public static final long MEMORY_MAX = CURRENT_RUNTIME.maxMemory();

	/**
	 * 当前内总内存总存量
	 */
	public static final long MEMORY_TOTAL = CURRENT_RUNTIME.totalMemory();

}
