/*
 * Builds the push dialog from the packet's dialog settings and opens the packet's target activity
 * when the user confirms. createDialog picks the button layout, and ConfirmClickListener later
 * passes the intent built from the packet to launchIntent.
 */
package com.sina.push.packetprocess;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.sina.push.response.PushDataPacket;
import com.sina.push.utils.PushLog;

public class AlertDialogProcess extends DialogProcess {
	/**
	 * Shared by every instance and replaced on each createDialog call.
	 */
	protected static AlertDialog.Builder builder;

	public AlertDialogProcess(Context context, PushDataPacket packet) {
		super(context, packet);
	}

	@Override
	public AlertDialog createDialog() {
		try {
			builder = new AlertDialog.Builder(this.context);
			// Button type 2 gives a non-cancelable dialog with a confirm button and a fixed close
			// button. Any other type gives a single button that only dismisses the dialog.
			if (2 == buttonType) {
				builder.setTitle(this.title)
						.setMessage(content)
						.setCancelable(false)
						.setPositiveButton(buttonText,
								new ConfirmClickListener(this))
						.setNegativeButton("关闭", new CloseClickListener(this));
				if (iconRes != 0) {
					builder.setIcon(context.getResources().getDrawable(iconRes));
				}
			} else {
				builder.setTitle(this.title)
						.setMessage(content)
						.setNegativeButton(buttonText,
								new CancelClickListener(this));
				if (iconRes != 0) {
					builder.setIcon(context.getResources().getDrawable(iconRes));
				}
			}// in case that a specific iconResId has given

			// Any exception while building is printed and null is returned, so callers must handle
			// a missing dialog.
			return builder.create();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	final void launchIntent(Intent intent) {
		if (intent != null) {
			try {
				// NEW_TASK is needed because the context is not necessarily an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (ActivityNotFoundException err) {
				PushLog.warn(err.getMessage());
			}
		}
	}


}
