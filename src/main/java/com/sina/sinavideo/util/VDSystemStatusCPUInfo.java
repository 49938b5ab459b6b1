/*
 * Reads CPU details once into a process-wide singleton: sync1 takes the name, feature list and
 * architecture from /proc/cpuinfo, and sync2 counts per-core directories under
 * /sys/devices/system/cpu. The constructor runs them in that order and logs any exception, so if
 * sync1 fails sync2 is skipped and number stays 0. sync re-runs both on demand and passes sync1's
 * IOException to the caller.
 */
package com.sina.sinavideo.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.regex.Pattern;

public class VDSystemStatusCPUInfo implements Serializable {
	
	private static final long serialVersionUID = 6389244678492418052L;
	
	public String name = "";
	public String arch = "";
	/**
	 * Set by sync2; VDSystemStatus multiplies its usage rate by this, so a value of 0 makes that
	 * rate 0.
	 */
	public int number = 0;
	public String[] features = null;
	
	private static class VDSystemStatusCPUInfoInstance {
		public static VDSystemStatusCPUInfo instance = new VDSystemStatusCPUInfo();
	}
	
	public static VDSystemStatusCPUInfo getInstance() {
		return VDSystemStatusCPUInfoInstance.instance;
	}
	public VDSystemStatusCPUInfo()
	{
	    try {
            sync1();
            sync2();
        } catch (Exception ex) {
            LogS.d("VDSystemStatusCPUInfo", "VDSystemStatusCPUInfo error:" + ex.getMessage());
        }
		
	}
	
	private void sync1() throws IOException
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/cpuinfo")));  
        String tmpLine = reader.readLine();  
        boolean isProcessor = false;
        while(tmpLine != null) { 
            // Only the first line containing "Processor", matched case-sensitively, sets the name;
            // later Features and CPU architecture lines overwrite earlier ones.
            if(tmpLine.contains("Processor") && isProcessor == false) 
            { 
            	name = tmpLine.split(":")[1]; 
            	name = name.trim();
            	isProcessor = true; 
            } 
            else if(tmpLine.contains("Features")) 
            {  
            	// The text after the colon keeps its leading space, so "Features : swp half"
            	// yields an empty first entry followed by "swp" and "half".
            	features = tmpLine.split(":")[1].split(" ");
           	}
            else if(tmpLine.contains("CPU architecture"))
            {
            	arch = tmpLine.split(":")[1];
            	arch = arch.trim();
            }
            tmpLine = reader.readLine(); 
        } 
        reader.close(); 
	}
	
	private void sync2()
	{
		try{
    		File dir = new File("/sys/devices/system/cpu/");
    		File[] files  = dir.listFiles(new CpuFilter());
    		// A null listing, as when the directory cannot be read, throws here and the catch
    		// falls back to 1.
    		number = files.length;
    	} catch(Exception e) {
    		number = 1;
    	}
	}
	
	public void sync() throws IOException
	{
		sync1();
		sync2();
	}
	
	private class CpuFilter implements FileFilter {

        @Override
        public boolean accept(File arg0) {
            // Check if filename is "cpu", followed by a single digit number
            if(Pattern.matches("cpu[0-9]", arg0.getName())) {
                return true;
            }
            return false;
        }
    }
}
