/*
 * Shows a centered dialog offering phone binding. Tapping the title opens a fixed web page with a
 * title and closes the dialog, while the cancel button only closes it.
 */
package cn.com.galvevio.sports.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import cn.com.galvevio.sports.utils.AppNavigator;

import com.sina.wbsupergroup.main.R;

public class PhoneBindDialog extends AlertDialog {

	public PhoneBindDialog(Context context){
		super(context, R.style.TransparentNoTitleDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_hint_bind_phone);
		Window window = getWindow();
		if (null != window) {
			window.setGravity(Gravity.CENTER);
		}
		findViewById(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The page is opened from the tapped view's context, and the dialog is dismissed
				// only after navigation has been started.
				AppNavigator.openWebDetailWithTitle(v.getContext(),"https://security.example/mobile/index?entry=sportsapp&r=sportsphonebinded://","手机绑定");
				dismiss();
			}
		});
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
