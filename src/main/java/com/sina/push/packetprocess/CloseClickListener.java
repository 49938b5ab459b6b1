/*
 * Handler for the close button of the two-button dialog. A click does nothing beyond the dialog's
 * own dismissal.
 */
package com.sina.push.packetprocess;

import android.content.DialogInterface;

class CloseClickListener implements DialogInterface.OnClickListener {
	CloseClickListener(DialogProcess alertDialogProcess) {
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		
	}
}
