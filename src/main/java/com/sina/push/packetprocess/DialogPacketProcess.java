/*
 * Shows a push packet as a dialog. prepare picks a processor by MPS type (0 for text, 21 for
 * image, any other type gets none) and posts the dialog creation to the main looper. execute then
 * posts the show task through the same handler, so when prepare is called first the show runs
 * after the creation. With no processor or a null dialog, nothing is shown.
 */
package com.sina.push.packetprocess;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;

import com.sina.push.response.PushDataPacket;

public class DialogPacketProcess extends PacketProcess {
	
	DialogProcess processor=null;
	AlertDialog dialog;
	private Handler handler;
	
	public DialogPacketProcess(Context context, PushDataPacket packet) {
		super(context, packet);
		handler = new Handler(appContext.getMainLooper());
	}
	
	@Override
	public void execute() {
		handler.post(new DialogShowTask(this));
	}

	@Override
	public void prepare() {
		int type = packet.getMps().getType();
		if(type==0){
			processor = new TextDialogProcess(appContext,packet);
		}else if(type==21){
			processor =new ImageDialogProcess(appContext,packet);
		}
		
		handler.post(new DialogCreateTask(this));
	}

	@Override
	public void release() {	
		
	}
}
