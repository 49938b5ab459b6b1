/*
 * Click handler for the positive button of a text dialog: it builds the packet's target intent and
 * starts it through startActivitySafely, which ignores a null intent.
 */
package com.sina.push.packetprocess;

import android.content.DialogInterface;

class DialogIntentClickListener implements DialogInterface.OnClickListener {
	
	final TextDialogProcess owner;

	DialogIntentClickListener(TextDialogProcess packetProcess) {
		owner = packetProcess;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.startActivitySafely(PacketProcess.createIntent(owner.packet));
	}
}
