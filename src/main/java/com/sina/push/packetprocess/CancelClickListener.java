/*
 * Click handler for the single-button dialog. It keeps no owner and does nothing on click.
 */
package com.sina.push.packetprocess;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	CancelClickListener(DialogProcess owner) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
