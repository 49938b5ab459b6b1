/*
 * Lets the user edit text and send it as a repost of, or a comment on, the Weibo post whose id
 * comes in the fragment arguments. Arguments are read in onCreate, views are wired in onCreateView
 * and onActivityCreated, and a text watcher keeps a remaining-character hint up to date. Tapping
 * the title bar's right button sends the request on a pool thread. The result comes back as a
 * message to the handler, whose config call reports the outcome and either finishes the activity
 * or shows WeiboDialog.
 */
package cn.com.galvevio.sports.weibo;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.client.ClientManager;
import cn.com.galvevio.sports.fragment.BaseSportFragment;
import cn.com.galvevio.sports.share.SinaHttpResponse;
import cn.com.galvevio.sports.utils.AppUtils;

import custom.android.threadpool.CommonThreadPoolFactory;
import custom.android.util.CommonServiceUtil;
import custom.android.util.Config;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SendToWeiboFragment extends BaseSportFragment {

	/**
	 * Character limit for the remaining-count hint; it is also the literal number that setTextNum
	 * looks for in the hint string and replaces with the current count.
	 */
	public static final Integer MaxWeiboContentTextNum = 140;
	
	/**
	 * widget
	 */
	private View mView;
	private ImageView closeImage;
	private EditText contentEdt = null;
	private TextView restTextNumTvw = null;
	private ImageView rightButton;
	private View view_ProgressBar = null;
	
	/**
	 * variable for widget
	 */
	private Handler handler = new Handle(this);
	private String content;
	private String id;
	private String token;
	private String type;
	private SendToWeiboFragment.Type sendType;
	/**
	 * Remaining characters as last computed by setTextNum; it stays null until the text first
	 * changes, and a null value does not block sending.
	 */
	private Integer restNum;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Without arguments, content, id and type stay null and setType is not run.
		if(args != null){
			content = args.getString("key_item_json");
			id = args.getString("key_id");
			type = args.getString("key_type");
			Config.e("content: " + content + " id: " + id + " type: " + type);
			setType();
		}
	}

	private void setType(){
		// Matching ignores case; any other type value leaves sendType null.
		if("comment".equalsIgnoreCase(type)){
			sendType = Type.comment;
		}else if("weibo".equalsIgnoreCase(type)){
			sendType = Type.weibo;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_share1, container, false);
		
		contentEdt = (EditText)mView.findViewById(R.id.EditText_PublisWeibo);
		restTextNumTvw = (TextView)mView.findViewById(R.id.TextView_PublishWeibo_TextNum);
		// The host activity must be a SubActivityTitle, because the publish button belongs to its
		// title bar, not this layout; the button gets a right margin of twice the title image
		// margin.
		rightButton = ((SubActivityTitle)getActivity()).getRightView();
		rightButton.setImageResource(R.drawable.bt_comment_pub);
		int right = getResources().getDimensionPixelOffset(R.dimen.title_image_margin);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)rightButton.getLayoutParams();
		lp.setMargins(0,0,right * 2,0);
		rightButton.setLayoutParams(lp);
		view_ProgressBar = (View) mView.findViewById(R.id.publishweibo_progressbar);
		closeImage = (ImageView)mView.findViewById(R.id.close_image);
		closeImage.setVisibility(View.GONE);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentEdt();
		setRightBtn();
	}

	private void setContentEdt(){
		contentEdt.setTextColor(Color.BLACK); 
		// The watcher is added before the initial content is appended, so the append itself fires
		// onTextChanged and the hint shows the count for the prefilled text.
		contentEdt.addTextChangedListener(textWachter);
		CommonServiceUtil.hideInputMethod(getActivity(), contentEdt);
		contentEdt.requestFocus();
		if(!TextUtils.isEmpty(content)){
			contentEdt.append(content);
			contentEdt.setSelection(0);
		}else{
			contentEdt.setSelection(0);
		}
	}
	
	private TextWatcher textWachter = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			setTextNum(s);
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	
	private void setRightBtn(){
		rightButton.setImageResource(R.drawable.bt_comment_pub);
		rightButton.setOnClickListener(mClickListener);
	}
	
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.iv_title_right:
				// A negative count stops the send with a too-long tip. A null count, before any
				// edit, lets sendToWeibo run its own length check.
				if(restNum != null && restNum < 0){
					Config.showTip(getActivity() , R.string.publish_weibo_error_texttoolong);
				}else{
					sendToWeibo();
				}
				break;
			}
		}
	};
	
	private void setTextNum(CharSequence s) {
		String textNum = getString(R.string.share_weibo_textnum_rest);
		String state = s.toString();
		// a link is counted as a short URL of fixed length
		Pattern p = Pattern.compile("http://[^\\s]+ ");
	    Matcher matcher = p.matcher(state); 
	    if (matcher.find()){
	    	state = matcher.replaceFirst("http://t.cn/R71HQ1w ");
	    }
		restNum = MaxWeiboContentTextNum - state.length();
		if (restNum < 0) {
			restTextNumTvw.setHintTextColor(Color.RED);
		} else {
			restTextNumTvw.setHintTextColor(Color.GRAY);
		}
		// Puts the remaining count in place of the number 140 wherever it appears in the hint
		// text; a resource without that number is shown unchanged.
		textNum = textNum.replace(MaxWeiboContentTextNum.toString(),
				restNum.toString());
		restTextNumTvw.setHint(textNum);
	}
	
	private void sendToWeibo() {
		WeiboModel model = WeiboModel.getInstance();
		// With no valid session the dialog is shown and nothing is sent; the edited text and token
		// are read only once a session exists.
		if (!model.isSessionValid(getActivity())) {
			WeiboDialog dialog = new WeiboDialog(getActivity());
			dialog.show();
			return;
		} else {
			content = contentEdt.getText().toString();
			token = model.getWeiboToken().getAccess_token();
		}
		if (content != null && !content.trim().equals("")) {
			if (AppUtils.getRestCharNum(content) < 0) {
				Config.showTip(getActivity() , R.string.publish_weibo_error_texttoolong);
			} else {
				// The progress bar is shown before the pool task starts and is hidden again at the
				// top of config, whatever the result.
				view_ProgressBar.setVisibility(View.VISIBLE);
				CommonThreadPoolFactory.getDefaultExecutor().execute( new Runnable() {
					
					@Override
					public void run() {
						SinaHttpResponse res = null;
						// sendType picks the request: weibo reposts post id with the text, and
						// comment sends the text as a comment on it. The response, which may be
						// null, reaches the handler as message what 0.
						switch(sendType){
						case weibo:
							res =  ClientManager.getInstace().repostWeiboUrl(token, content, id);
							break;
						case comment:
							res =  ClientManager.getInstace().sendCommentToWeibo(token, content, id);
							break;
						}
						Message msg = handler.obtainMessage();
						msg.obj = res;
						msg.what = 0;
						handler.sendMessage(msg);
					}
				});
			}
		} else {
			Config.showTip(getActivity() , R.string.notice_content_is_null);
		}
	}
	
	private static class Handle extends Handler {

		/**
		 * Held weakly so a pending send does not keep a closed fragment alive; if the fragment is
		 * gone, the result is only logged.
		 */
		WeakReference<SendToWeiboFragment> mFragment;
		
		Handle(SendToWeiboFragment fragment) {
			mFragment = new WeakReference<SendToWeiboFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			if (mFragment != null && mFragment.get() != null) {
				switch (msg.what) {
				case 0:
					SinaHttpResponse res = (SinaHttpResponse) msg.obj;
					mFragment.get().config(res);
					break;
				}
			} else {
				Config.e("fragment is null");
			}

		}

	}
	
	/**
	 * Hides the progress bar, then maps the response. Null or an unlisted status shows a generic
	 * failure tip. Success shows a tip and finishes the host activity. The listed token and login
	 * codes show WeiboDialog. Duplicate and over-length codes show their own tips. Tips use the
	 * application context, so they still show once the activity is gone.
	 */
	private void config(SinaHttpResponse res) {

		view_ProgressBar.setVisibility(View.GONE);
		if (res == null) {
			Config.showTip(SportsApp.getContext(), R.string.publish_weibo_failed);
			return;
		} else {
			if (res.getStatusCode() == SinaHttpResponse.Success) {
				Config.showTip(SportsApp.getContext(), R.string.publish_weibo_success);
				if (getActivity() != null) {
					getActivity().finish();
				}

			} else if (res.getStatusCode() == SinaHttpResponse.NoLoginSina
					|| res.getStatusCode() == SinaHttpResponse.Token_used
					|| res.getStatusCode() == SinaHttpResponse.Token_expired
					|| res.getStatusCode() == SinaHttpResponse.Token_revoked
					|| res.getStatusCode() == SinaHttpResponse.AuthoFailed
					|| res.getStatusCode() == SinaHttpResponse.Token_rejected
					|| res.getStatusCode() == SinaHttpResponse.Token_expired_2) {
				WeiboDialog dialog = new WeiboDialog(getActivity());
				dialog.show();
				return;
			} else {
				if (res.getStatusCode() == SinaHttpResponse.Same_msg
						|| res.getStatusCode() == SinaHttpResponse.Same_weibo) {
					Config.showTip(SportsApp.getContext(), R.string.publish_weibo_error_duplicate);
					return;
				} else if (res.getStatusCode() == SinaHttpResponse.TextTooLong140
						|| res.getStatusCode() == SinaHttpResponse.TextTooLong320) {
					Config.showTip(SportsApp.getContext(), R.string.publish_weibo_error_texttoolong);
					return;
				} else {
					Config.showTip(SportsApp.getContext(), R.string.publish_weibo_failed);
					return;
				}
			}
		}
	}
	
	private static enum Type {
		comment, weibo
	}
}
