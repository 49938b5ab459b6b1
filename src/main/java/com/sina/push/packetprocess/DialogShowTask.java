/*
 * Runs on the main thread after DialogCreateTask and shows the stored dialog, if there is one, as
 * a system alert window so it can appear without an activity.
 */
package com.sina.push.packetprocess;

import android.view.WindowManager;

import com.sina.push.utils.LogUtil;

class DialogShowTask implements Runnable {
	final DialogPacketProcess owner;
	
	DialogShowTask(DialogPacketProcess packetProcess) {
		owner = packetProcess;
	}

	@Override
	public void run() {
		if (owner.dialog != null) {
			LogUtil.debug("mdialog show");
			owner.dialog.getWindow().setType(
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			owner.dialog.show();
			LogUtil.debug("mdialog show end");
		}
	}
}
