/*
 * Builds the text dialog for a push packet from the title, message, button layout and icon that
 * DialogProcess prepared. The positive button starts the packet's intent through
 * startActivitySafely.
 */
package com.sina.push.packetprocess;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.sina.push.response.PushDataPacket;
import com.sina.push.utils.LogUtil;

public class TextDialogProcess extends DialogProcess {
	
	/**
	 * Because this builder is static, all instances share it and each constructor replaces it, so
	 * createDialog uses the builder of the most recently constructed instance.
	 */
	protected static AlertDialog.Builder dialogBuilder;

    public TextDialogProcess(Context context, PushDataPacket packet) {
        super(context, packet);
        dialogBuilder = new AlertDialog.Builder(context);
    }

    /**
     * 创建Dialog
     */
    @Override
    public AlertDialog createDialog() {
        try {
            // With two buttons, Back cannot cancel the dialog, the positive button goes to
            // DialogIntentClickListener and the negative to CloseClickListener. With one button,
            // there is only a negative button with CancelClickListener.
            if (2 == this.buttonType) {
                dialogBuilder.setTitle(title).setMessage(content).setCancelable(false)
                        .setPositiveButton(buttonText, new DialogIntentClickListener(this))
                        .setNegativeButton("关闭", new CloseClickListener(this));
                
                if (iconRes != 0) {
                	dialogBuilder.setIcon(context.getResources().getDrawable(iconRes));
                }
            } else {
                dialogBuilder.setTitle(title).setMessage(content).setNegativeButton(buttonText,
                        new CancelClickListener(this));
                
                if (iconRes != 0) {
                	dialogBuilder.setIcon(context.getResources().getDrawable(iconRes));
                }
            }
            
            // Any exception while building returns null instead, and DialogShowTask then skips the
            // dialog.
            return dialogBuilder.create();
        } catch (Exception e) {
        	e.printStackTrace();
        	return null;
        }
    }
    
    /**
     * A null intent is ignored. NEW_TASK is needed because context need not be an Activity, and a
     * missing target activity is logged instead of thrown.
     */
    final void startActivitySafely(Intent intent) {
		if (intent != null) {
			try {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				LogUtil.error(e.getMessage());
			}
		}
	}
}
