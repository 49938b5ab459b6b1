/*
 * Turns an incoming push packet into a processing step and runs it off the caller's thread.
 * Creation failures are printed and the packet is dropped. Display values with no matching process
 * yield null, and nothing is scheduled.
 */
package com.sina.push.packetprocess;

import android.content.Context;

import app.push.executor.TaskExecutor;

import com.sina.push.response.PushDataPacket;

public class PacketDispatcher {
	private Context context;
	
	public PacketDispatcher(Context context) {
		this.context = context;
	}
	
	public void dispatch(PushDataPacket packet) {
		try{	          
			PacketProcess process = PacketProcessFactory.create(context, packet);
			//asynchronous thread 
			if (process != null) {
				TaskExecutor.getInstance().execute(new PacketProcessTask(this, process));
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

}
