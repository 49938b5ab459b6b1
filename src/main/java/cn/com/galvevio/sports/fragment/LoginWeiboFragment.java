/*
 * Logs in to a Weibo account with a name and password, then closes its host activity with
 * RESULT_OK on success. Button and show-password clicks are sent as messages to MyHandler keyed by
 * the view id; the handler either starts LoginWeiboAsyncTask or toggles whether the password is
 * visible. The task checks for blank fields before calling Weibo2Manager, and onPostExecute either
 * returns to the caller or clears the form and shows a toast. The host must be a
 * SecondContentActivity, because views are found through it and it is finished on success.
 */
package cn.com.galvevio.sports.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.galvevio.sports.share.SinaHttpResponse;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SecondContentActivity;
import cn.com.galvevio.utils.SinaUtils;
import cn.com.galvevio.weibo.Weibo2Manager;

public class LoginWeiboFragment extends Fragment{
	private EditText et_Account = null;
	private EditText et_Password = null;
	private Button bt_Login = null;
	private SecondContentActivity loginWeiboActivity = null;
	private LoginWeiboAsyncTask loginWeiboAsyncTask = null;
	private MyHandler mHandler = null;
	@SuppressWarnings("unused")
	private boolean isDebug = false;
	private View view_ProgressBar = null;
	private TextView tv_Showpwd = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_login_weibo, container , false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must follow onCreateView, since the views are found through the activity after
		// the fragment's layout is attached.
		initView();
		initData();
	}

	private void initData(){
		mHandler = new MyHandler();
	}
	private void initView(){
		loginWeiboActivity = (SecondContentActivity)getActivity();
		et_Account = (EditText)loginWeiboActivity.findViewById(R.id.EditText_LoginWeibo_Account);
		et_Password = (EditText)loginWeiboActivity.findViewById(R.id.EditText_LoginWeibo_Password);
		bt_Login = (Button)loginWeiboActivity.findViewById(R.id.bt_LoginWeibo_Login);
		bt_Login.setOnClickListener(clickListener);
		view_ProgressBar = loginWeiboActivity.findViewById(R.id.loginweibo_progressbar);
		tv_Showpwd = (TextView)loginWeiboActivity.findViewById(R.id.TextView_Showpwd);
		tv_Showpwd.setOnClickListener(clickListener);
	}

	/**
	 * A new login starts only when none exists or the last one finished, so taps during a running
	 * login are ignored.
	 */
	private void loginWeibo(){
		SinaUtils.hideInputMethod(loginWeiboActivity.getApplicationContext(), bt_Login);
		if(loginWeiboAsyncTask == null || loginWeiboAsyncTask.getStatus().equals(AsyncTask.Status.FINISHED)){
			loginWeiboAsyncTask = new LoginWeiboAsyncTask();
			loginWeiboAsyncTask.execute((Void)null);
			view_ProgressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides the keyboard before finishing so it does not stay open over the previous screen.
	 */
	private void returnPrevious(){
		SinaUtils.hideInputMethod(loginWeiboActivity.getApplicationContext(), et_Password);
		loginWeiboActivity.setResult(Activity.RESULT_OK);
		loginWeiboActivity.finish();
	}

	private void resetLoginUI(){
		et_Account.setText(null);
		et_Password.setText(null);
	}

	private class LoginWeiboAsyncTask extends AsyncTask<Void, Integer, SinaHttpResponse>{

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(SinaHttpResponse sinaRes) {
			// The progress bar is hidden first, so it clears for every outcome.
			view_ProgressBar.setVisibility(View.GONE);

			Context context = loginWeiboActivity.getApplicationContext();
			int code = sinaRes.getStatusCode();
			if(code == SinaHttpResponse.Success){
				returnPrevious();
				SinaUtils.toast(context, R.string.login_success);
			}else if(code == SinaHttpResponse.ParamsError){
				resetLoginUI();
				SinaUtils.toast(context, sinaRes.getJson());
			}else{
				resetLoginUI();
				SinaUtils.toast(context, R.string.account_or_password_error);
			}
		}

		@Override
		protected SinaHttpResponse doInBackground(Void... params) {

			String username = et_Account.getText().toString();
			String password = et_Password.getText().toString();
			// Empty or whitespace-only input returns ParamsError with the empty-field message and
			// makes no network call.
			if (username == null || password == null || username.trim().equals("") || password.trim().equals("")) {

				return new SinaHttpResponse(SinaHttpResponse.ParamsError, getResources().getString(R.string.account_or_password_empty));
			}else{

				return Weibo2Manager.getInstance().loginWeiboAccount(loginWeiboActivity.getApplicationContext(), username, password);
			}
		}

	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Message codes are the ids of the clicked views, as sent by clickListener.
			int w = msg.what;
			switch (w) {
				case R.id.bt_LoginWeibo_Login:
					loginWeibo();
					break;
				case R.id.TextView_Showpwd:

					int res = R.drawable.share_select_n;
					// The selection is saved and restored because changing the transformation
					// method would otherwise move the cursor.
					int[] index = new int[]{et_Password.getSelectionStart(),et_Password.getSelectionEnd()};
					// Hidden password becomes visible with the "p" icon; visible becomes hidden
					// with the "n" icon.
					if(et_Password.getTransformationMethod() instanceof PasswordTransformationMethod){
						res = R.drawable.share_select_p;
						et_Password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					}else{
						et_Password.setTransformationMethod(PasswordTransformationMethod.getInstance());
					}
					tv_Showpwd.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
					et_Password.setSelection(index[0],index[1]);
					break;
			}
		}

	}



	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.bt_LoginWeibo_Login:
			case R.id.TextView_Showpwd:
				// Both clicks are passed to mHandler, so their work runs on the handler's thread.
				mHandler.sendEmptyMessage(id);
				break;
				
			default:
				break;
			}
			
		}
	};
	@Override
	public void onDestroy() {
		super.onDestroy();
		// A login still running is cancelled so it does not finish after the fragment is gone.
		if(loginWeiboAsyncTask != null){
			loginWeiboAsyncTask.cancel(true);
		}
	}
}
