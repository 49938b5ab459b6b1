/*
 * Shows a promotional dialog over the main activity that a touch outside cannot cancel, with a
 * close control and a tappable image. Tapping the image opens a page through JumpUtil and closes
 * the dialog when the network is available; otherwise a tip animation plays and the dialog stays
 * open.
 */
package cn.com.galvevio.sports.dialog;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.MainActivity;
import cn.com.galvevio.sports.utils.AnimationUtil;
import cn.com.galvevio.sports.utils.JumpUtil;

import custom.android.net.NetworkUtil;

public class XiaoMiActiveDialog extends AlertDialog {
	private MainActivity mContext;

	public XiaoMiActiveDialog(MainActivity context) {
		super(context);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(false);
		setContentView(R.layout.dialog_xiaomiactive);
		
		findViewById(R.id.ll_dialog_xiaomiactive_close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		findViewById(R.id.iv_dialog_xiaomiactive_lottery).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no network the dialog stays open, so the user can tap again after the tip
				// animation.
				if(NetworkUtil.isNetWorkAvailable(mContext)){
					JumpUtil.gotoXiaomiActive(mContext);
					dismiss();
				}else{
					AnimationUtil.startTip(mContext);
				}
			}
		});

	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// Drops the activity reference once the dialog is gone; both click listeners read
		// mContext, so they only work while the dialog is still showing.
		mContext = null;
	}
}
