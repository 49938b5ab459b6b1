/*
 * Receives a broadcast that carries a PushDataPacket under "key.packet" and hands it to
 * ShowDialogRunnable on the TaskExecutor. A missing packet is ignored, and any exception while
 * reading it is swallowed.
 */
package com.sina.push.packetprocess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sina.push.executor.TaskExecutor;
import com.sina.push.response.PushDataPacket;

public class ShowDialogBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			PushDataPacket packet = intent.getParcelableExtra("key.packet");
			if (packet != null) {
				TaskExecutor.getInstance().execute(new ShowDialogRunnable(this, context, packet));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
