/*
 * Shows a bottom-anchored dialog offering Weibo login or registration, and runs the OAuth login
 * flow. Login builds a Weibo client and hands it, with a listener, to WeiboOAuthLoginModel. On
 * success the listener stores the returned user info, calls an optional WebViewRefresh callback,
 * and posts message 6 after 200 ms to a hosting SettingsActivity or to MainActivity's right-menu
 * fragment. Registration is handed to Weibo2Manager.
 */
package cn.com.galvevio.weibo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.View;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.MainActivity;
import cn.com.galvevio.sports.app.MenuRightActivity;
import cn.com.galvevio.sports.app.SettingsActivity;
import cn.com.galvevio.sports.db.UsersInfoTable;
import cn.com.galvevio.sports.utils.SportsUtil;
import cn.com.galvevio.utils.SinaUtils;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;

public class LoginRegisterWeibo extends Dialog {

	Context context = null;

	/**
	 * Minimum size hints applied in onCreate only when positive; zero leaves the layout's own
	 * size.
	 */
	int mDialogHeight = 0;
	int mDialogWidth = 0;
	/**
	 * When true, login opens an in-app screen from SportsUtil instead of the OAuth flow.
	 */
	private Boolean isDebug = false;
	public interface WebViewRefresh {
		public void onRefresh();
	}
	
	private WebViewRefresh webViewRefresh;
	public LoginRegisterWeibo(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public LoginRegisterWeibo(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_loginregister_weibo);
		
		// All three buttons share one listener, which switches on the clicked view's id.
		findViewById(R.id.dialog_close_image).setOnClickListener(viewClickListener);
		findViewById(R.id.dialog_button_login).setOnClickListener(viewClickListener);
		findViewById(R.id.dialog_button_register).setOnClickListener(viewClickListener);

		if (this.mDialogHeight > 0)
			findViewById(R.id.dialog_loginregister_weibo).setMinimumHeight(this.mDialogHeight);
		if (this.mDialogWidth > 0)
			findViewById(R.id.dialog_loginregister_weibo).setMinimumWidth(this.mDialogWidth);
		
	}
	
	/**
	 * Every button dismisses the dialog after acting, so the login flow's callbacks rely on the
	 * saved context rather than on the dialog.
	 */
	private View.OnClickListener viewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			switch (viewId) {
			case R.id.dialog_close_image:
				dismiss();
				break;
			case R.id.dialog_button_register:
				Weibo2Manager.getInstance().registerWeibo(context);
				dismiss();
				break;
			case R.id.dialog_button_login:
			    showLoginWeiboUI();
				dismiss();
				break;
			default:
				break;
			}
		}
	};
	
	public void showLoginWeiboUI(){
		if (isDebug) {
			Intent intent = SportsUtil.getSecondActivityIntent(getContext(), 9);
			context.startActivity(intent);
		} else {
			WeiboOAuthLoginModel.OnLoginListener loginListener = new WeiboOAuthLoginModel.OnLoginListener() {
				@Override
				public void onComplete(Oauth2AccessToken token) {

				}
				@Override
				public void onComplete(ContentValues values) {
					// User info is saved before any refresh, so refreshed views read the new login
					// state.
					UsersInfoTable.updateUsersInfo(values);
					if(webViewRefresh != null){
						webViewRefresh.onRefresh();
					}
					
					// notify the hosting screen so it refreshes its login view
					if(context instanceof SettingsActivity){
						SettingsActivity activity = (SettingsActivity)context;
						// Message code 6 goes to the activity's handler after 200 ms; what it
						// triggers is up to that handler.
						Message msg = activity.getHandler().obtainMessage(6);
						activity.getHandler().sendMessageDelayed(msg, 200);
					}else if(context instanceof MainActivity){
						// A message is sent only if menu_frame_two holds the right-menu fragment;
						// other hosts get nothing.
						Fragment fragment = ((MainActivity)context).getSupportFragmentManager().findFragmentById(R.id.menu_frame_two);
						if(fragment instanceof MenuRightActivity.MMenuRightFragment){
							Message msg = ((MenuRightActivity.MMenuRightFragment)fragment).getHandler().obtainMessage(6);
							((MenuRightActivity.MMenuRightFragment)fragment).getHandler().sendMessageDelayed(msg, 200);
						}
					}

				}
				
				@Override
				public void onCancel() {
				}
				
				@Override
				public void onError(String msg) {
					// Shows the error text from the login model in a toast.
					SinaUtils.toast(context, "登录失败：" + msg);
				}
			};
			
			// Builds the client with the app key, the redirect address and the comma-separated
			// permission scopes.
			Weibo mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://sports.galvevio.com.cn",
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog");
			// The context is cast to Activity, which throws ClassCastException if the dialog was
			// built from a non-Activity context.
			WeiboOAuthLoginModel.getInstance().doLogin(mWeibo, (Activity) context, loginListener);
		}
	}
	
	
	public static void show(Context context) {
		show(context, null);
	}

	/**
	 * Reuses the given dialog or creates one with the LoginRegisterWeibo theme; either way it
	 * won't close on an outside touch and is pinned to the bottom at full width before showing.
	 */
	public static void show(Context context,  LoginRegisterWeibo host) {
		if (host == null) {
			host = new LoginRegisterWeibo(context, R.style.LoginRegisterWeiboDialog);
		}
		host.setCanceledOnTouchOutside(false);
		host.getWindow().setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
		host.show();
	}
	
	public void setWebViewRefresh(WebViewRefresh wr){
		this.webViewRefresh = wr;
	}
	
	/**
	 * Starts the login flow straight away without showing the dialog; the new dialog only serves
	 * to call showLoginWeiboUI.
	 */
	public static void NotShowDialog(Context context){
		
		LoginRegisterWeibo host = new LoginRegisterWeibo(context, R.style.LoginRegisterWeiboDialog);
		host.showLoginWeiboUI();
	}
}
