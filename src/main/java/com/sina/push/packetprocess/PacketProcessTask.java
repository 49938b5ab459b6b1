/*
 * Runs one packet process on an executor thread: prepare, then execute, then release, and logs the
 * elapsed milliseconds. An exception from any step ends the run, so a prepare failure skips
 * execute and release and no time is logged.
 */
package com.sina.push.packetprocess;

import com.sina.push.utils.PushLog;

class PacketProcessTask implements Runnable {
	final PacketProcess process;	
	
	PacketProcessTask(PacketDispatcher dispatcher, PacketProcess process) {	
		this.process = process;
	}

	@Override
	public void run() {
		if (process != null) {
                long start_time = System.currentTimeMillis();

                process.prepare();
                process.execute();
                process.release();

                long end_time = System.currentTimeMillis();
                PushLog.info("Push:[sdk handle=" + (end_time-start_time) +"]");  
        }
	}	
}
