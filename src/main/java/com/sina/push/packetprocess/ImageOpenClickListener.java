/*
 * Forwards the dialog's positive-button click to the owning ImageDialogProcess, whose openAction
 * carries out the packet's action; the dialog and button index are ignored.
 */
package com.sina.push.packetprocess;

import android.content.DialogInterface;

/**
 * Positive button of type-2 image dialogs: runs the packet's action (download or open).
 */
class ImageOpenClickListener implements DialogInterface.OnClickListener {
	final ImageDialogProcess owner;

	ImageOpenClickListener(ImageDialogProcess owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.openAction();
	}
}
