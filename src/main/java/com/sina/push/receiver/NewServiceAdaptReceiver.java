/*
 * Bridges broadcast commands to a SinaPushNewService. Each intent is wrapped in a PushCommand for
 * logging and routing, then either handled inline by the service's doChannelOperation or queued on
 * the shared TaskExecutor.
 */
package com.sina.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.push.executor.TaskExecutor;
import com.sina.push.model.PushCommand;
import com.sina.push.service.SinaPushNewService;
import com.sina.push.utils.NetUtil;
import com.sina.push.utils.PushLog;
import com.sina.push.utils.TraceBroadcaster;

/**
 * Forwards channel commands to the service; with async enabled, commands 605 and 618
 * are handed to the task executor instead.
 */
public class NewServiceAdaptReceiver extends BroadcastReceiver {
	
	/**
	 * Set once by the constructor; when it is null, onReceive does nothing at all, not even
	 * logging.
	 */
	SinaPushNewService service ;
	
	public NewServiceAdaptReceiver(SinaPushNewService service) {
		this.service = service ;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(service!=null)	{
			PushCommand command = new PushCommand(intent);
			PushLog.info("NewServiceAdaptReceiver, receive doChannelOperation, cmd code = " + command.getCmdCode());
			TraceBroadcaster.getInstance(context).sendTraceLog("NewServiceAdaptReceiver, receive doChannelOperation, cmd code = " + command.getCmdCode());
				if(NetUtil.isAsyncEnabled()){
					int commandCode = command.getCmdCode() ;
					// The early return after queueing stops the same intent from also being
					// dispatched synchronously below. NewServiceAdaptTask receives this receiver
					// and the raw intent rather than the parsed command.
					if(commandCode==605 || commandCode==618)	{
						TaskExecutor.getInstance().execute(new NewServiceAdaptTask(this, intent));
						return ;
					}
				}
				service.doChannelOperation(intent);
		}
	}
}
