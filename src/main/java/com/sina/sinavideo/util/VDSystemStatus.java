/*
 * Takes a one-time snapshot of the current process for diagnostics: its pid, the CPU name from
 * VDSystemStatusCPUInfo, its CPU usage rate, total system memory and its resident memory, all read
 * from /proc files. The constructor fills the shared VDSystemStatusData in that order; the first
 * exception stops the sequence and is swallowed, leaving later fields at their defaults.
 * getInstance builds the object lazily once, so values are never refreshed afterwards.
 */
package com.sina.sinavideo.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class VDSystemStatus {
	
	/**
	 * Filled only by the constructor; readers see the values from the moment the singleton was
	 * created.
	 */
	public VDSystemStatusData mStatusData = new VDSystemStatusData();
	
	public VDSystemStatus()
	{
		// The pid must be known first, because the CPU and memory reads open files under
		// /proc/<pid>.
		try {
			mStatusData.mCurrentPID = this.getPid();
			mStatusData.mCpuInfo = VDSystemStatusCPUInfo.getInstance().name;
			mStatusData.mCpuRate = this.getCurrentProcessCpuRate(mStatusData.mCurrentPID);
			mStatusData.mRamTotal = this.getRamTotal();
			mStatusData.mRamUsage = this.getCurrentProcessRamSize(mStatusData.mCurrentPID);
			// A zero total, as left when no MemTotal line is found, is checked first so the
			// division cannot fail.
			if(mStatusData.mRamTotal == 0)
				mStatusData.mRamRate = 0;
			else
				mStatusData.mRamRate = 	mStatusData.mRamUsage/mStatusData.mRamTotal;		
		} catch (Exception ex) {
			
		}
	}
	
	private static class VDSystemStatusInstance {
		/**
		 * Holder idiom: the JVM creates the instance on the first getInstance call, exactly once,
		 * even with concurrent callers.
		 */
		public static VDSystemStatus instance = new VDSystemStatus();
	}
	
	public static VDSystemStatus getInstance() {
		return VDSystemStatusInstance.instance;
	}
	
	
	public String description()
	{
		// Joins pid, CPU name and CPU rate with colons, in that order.
		return new String(new StringBuilder(String.valueOf(mStatusData.mCurrentPID)).append(":").append(mStatusData.mCpuInfo).append(":").append(mStatusData.mCpuRate));
	}

	
	//获取当前进程的ID
	private int getPid()
	{
		return android.os.Process.myPid();
	}
	
	// 获取当前线程的ID
	private int getTid() 
	{
		return android.os.Process.myTid();
	}
	
	// 获取系统总内存大小
	private long getRamTotal() throws IOException 
	{
		long size = 0;  
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/meminfo")));  
		String tmpLine = reader.readLine(); 
		while(tmpLine!=null)
		{
			// The value is in kB: a line "MemTotal:  2048000 kB" splits at the colon, loses "kB"
			// and trims to 2048000; if several lines matched, the last would win.
			if(tmpLine.contains("MemTotal")) 
			{ 
				String tmp = tmpLine.split(":")[1]; 
				tmp = tmp.replace("kB", ""); 
				size = Long.valueOf(tmp.trim()); 
			}
			tmpLine = reader.readLine();
		}
		reader.close();
		return size;
	}
	
	
	// [0]:utime  [1]:stime  [2]:cutime  [3]:cstime
	// 获取当前进程时间片
	private int[] getCurrentProcessCpuJiffies(int pid) throws IOException
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/"+pid+"/stat"))); 
		int[] size = new int[4];
		String tmpLine = reader.readLine();
		if(tmpLine!=null)
		{
			// Splitting on single spaces puts utime, stime, cutime and cstime at indices 13 to 16,
			// the 14th to 17th fields of the stat line, all counted in clock ticks.
			String str[] = tmpLine.split(" ");
			size[0] = Integer.valueOf(str[13]);
			size[1] = Integer.valueOf(str[14]);
			size[2] = Integer.valueOf(str[15]);
			size[3] = Integer.valueOf(str[16]);
		}
		reader.close(); 
		return size; 
	}
	
	// [0]:user  [1]:nice  [2]:system  [3]:idle
	// [4]:iowait  [5]:irq  [6]:softirq  [7]:stealstolen  [8]:qemu
	// 获取当前系统的时间片
	private int[] getTotalCpuJiffies() throws IOException
	{
		int[] size = new int[9];
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat"))); 
		String tmpLine = reader.readLine();
		if(tmpLine!=null)
		{
			// The first line starts "cpu" followed by two spaces, so the split yields "cpu" and an
			// empty string before the numbers, which is why the values start at index 2.
			String str[] = tmpLine.split(" ");
			size[0] = Integer.valueOf(str[2]);
			size[1] = Integer.valueOf(str[3]);
			size[2] = Integer.valueOf(str[4]);
			size[3] = Integer.valueOf(str[5]);
			size[4] = Integer.valueOf(str[6]);
			size[5] = Integer.valueOf(str[7]);
			size[6] = Integer.valueOf(str[8]);
			size[7] = Integer.valueOf(str[9]);
			size[8] = Integer.valueOf(str[10]);
		}
		reader.close();
		return size;
	}
	
	// 获取当前进程所用CPU时间
	private int getProcessCpuTime(int[] cpuJiffies)
	{
		 int size = 0;
		 // Sums all four counters, so CPU time of waited-for children is included.
		 for(int i=0; i<cpuJiffies.length; i++)
		 {
			 size += cpuJiffies[i];
		 }
		return size;
	}
	
	// 获取当前系统所用CPU时间
	private int getTotalCpuTime(int[] cpuJiffies)
	{
		int size = 0;
		// Sums all nine counters, idle and iowait included, giving the total ticks that have
		// passed across all CPUs.
		for(int i=0; i<cpuJiffies.length; i++)
		 {
			size += cpuJiffies[i];
		 }
		return size;
	}
	
	// 获取当前进程的CPU使用率
	private float getCurrentProcessCpuRate(int pid) throws IOException
	{
		// Process and system are each sampled twice back to back with no pause, so the measured
		// window lasts only as long as the file reads take.
		int[] pcjiffies0 = getCurrentProcessCpuJiffies(pid);
		int pt0 = getProcessCpuTime(pcjiffies0);
		
		int [] tcjiffies0 = getTotalCpuJiffies();
		int tt0 = getTotalCpuTime(tcjiffies0);
		
		pcjiffies0 = getCurrentProcessCpuJiffies(pid);
		int pt1 = getProcessCpuTime(pcjiffies0);
		tcjiffies0 = getTotalCpuJiffies();
		int tt1 = getTotalCpuTime(tcjiffies0);
		
		// If no jiffies elapse between samples, the rate is reported as 0.
		if(tt1 == tt0)
			return 0;
		// Integer arithmetic truncates before scaling: a process delta of 3 over a total delta of
		// 40 gives 300/40 = 7, and times 4 CPUs gives 28. A CPU count of 0 makes the result 0.
		return ((pt1-pt0)*100/(tt1-tt0)) * VDSystemStatusCPUInfo.getInstance().number;
	}
	
	// 获取当前线程的时间片（未实现，总是返回0）
	private int getCurrentThreadCpuJiffies(int tid) throws IOException
	{
		return 0; 
	}
	
	// 获取当前进程占用内存大小
	private long getCurrentProcessRamSize(int pid) throws IOException
	{
		long size = 0;
		if(pid >0)
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/"+pid+"/statm"))); 
			String tmpLine = reader.readLine(); 
			if(tmpLine!=null)
			{
				String str[] = tmpLine.split(" ");
				// The second statm field is the resident set size counted in pages, not bytes; a
				// pid of 0 or less skips the read and returns 0.
				size = Long.valueOf(str[1]);
			}
			reader.close();
		}
		return size;
	}
}
