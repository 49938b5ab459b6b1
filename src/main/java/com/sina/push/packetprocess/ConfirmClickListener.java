/*
 * Handles the confirm button: it builds an intent from the owning dialog's packet and passes it to
 * launchIntent, which starts it in a new task.
 */
package com.sina.push.packetprocess;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final AlertDialogProcess owner;

	ConfirmClickListener(AlertDialogProcess owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.launchIntent(PacketProcess.createIntent(owner.packet));
	}

}
