/*
 * Builds a DialogPacketProcess for the tapped packet and runs its whole lifecycle in one pass
 * whenever this runnable is run.
 */
package com.sina.push.packetprocess;

import android.content.Context;

import com.sina.push.response.PushDataPacket;

/**
 * Shows the dialog of a packet whose notification was tapped (action "6"): the dialog is built and
 * shown on the main thread by DialogPacketProcess.
 */
class ShowDialogRunnable implements Runnable {
	final ShowDialogBroadcastReceiver receiver;
	final Context context;
	final PushDataPacket packet;

	ShowDialogRunnable(ShowDialogBroadcastReceiver receiver, Context context, PushDataPacket packet) {
		this.receiver = receiver;
		this.context = context;
		this.packet = packet;
	}

	@Override
	public void run() {
		DialogPacketProcess process = new DialogPacketProcess(context, packet);
		// The lifecycle calls go in this order, each exactly once, on a fresh process per run.
		process.prepare();
		process.execute();
		process.release();
	}
}
