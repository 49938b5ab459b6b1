/*
 * Screen for typing text that is posted to Weibo as a comment or a repost of the item whose id
 * arrives in the arguments. onCreate reads the prefilled text, id and type. onCreateView binds the
 * views and the host activity's title button. onActivityCreated then fills the editor and wires
 * the send button. Every text change recomputes restNum against a 140-character limit. Sending
 * validates the text, calls WeiboApiClient on a pool thread and hands the HttpResult to a Handler,
 * whose config call shows the outcome on the fragment's side.
 */
package cn.com.galvevio.sports.login.weibo;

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
import cn.com.galvevio.sports.client.WeiboApiClient;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.share.HttpResult;

import com.base.app.BaseFragment;
import com.base.log.Config;
import com.base.util.CommonUtil;
import com.lorlator.threadpool.CommonThreadPoolFactory;
import com.lorlator.toast.SportsToast;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SendToWeiboFragment extends BaseFragment {
	private EditText contentEdt = null;
	private TextView restTextNumTvw = null;
	public static final Integer MaxWeiboContentTextNum = 140;
	/**
	 * Stays null until the first text change, so a click before any change skips the length check
	 * here.
	 */
	private Integer restNum;
	private ImageView closeImage;

	private enum Type {
		comment, weibo
	}

	private String type;
	private Type sendType;
	private String id;
	private String content;
	private String token;
	private View view_ProgressBar = null;
	private ImageView rightButton;

	/**
	 * Runs after onCreateView, so the editor and the title button already exist when they are
	 * configured.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentEdt();
		setRightBtn();
	}

	private View mView;

	private void setContentEdt() {
		contentEdt.setTextColor(Color.BLACK);
		// The watcher is added before the prefilled text is appended, so the counter already
		// reflects that text.
		contentEdt.addTextChangedListener(textWachter);
		CommonUtil.hideInputMethod(getActivity(), contentEdt);
		contentEdt.requestFocus();
		if (!TextUtils.isEmpty(content)) {
			contentEdt.append(content);
			contentEdt.setSelection(0);
		} else {
			contentEdt.setSelection(0);
		}
	}

	private void setRightBtn() {
		rightButton.setImageResource(R.drawable.bt_comment_pub);
		rightButton.setOnClickListener(mClickListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Prefilled text comes from "key_item_json", and id is the target passed to the API
			// client.
			content = bundle.getString("key_item_json");
			id = bundle.getString("id");
			type = bundle.getString("type");
			Config.e("content: " + content + " id: " + id + " type: " + type);
			setType();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_share1, container, false);
		contentEdt = (EditText) mView
				.findViewById(R.id.EditText_PublisWeibo);
		restTextNumTvw = (TextView) mView
				.findViewById(R.id.TextView_PublishWeibo_TextNum);
		// The host must be a SubActivityTitle, otherwise this cast fails. The send button is that
		// activity's title view, and its right margin is set to twice title_image_margin.
		rightButton = ((SubActivityTitle) getActivity()).getRightView();
		rightButton.setImageResource(R.drawable.bt_comment_pub);
		int space = getResources().getDimensionPixelOffset(R.dimen.title_image_margin);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rightButton.getLayoutParams();
		lp.setMargins(0, 0, space * 2, 0);
		rightButton.setLayoutParams(lp);
		view_ProgressBar = mView.findViewById(R.id.publishweibo_progressbar);
		closeImage = (ImageView) mView.findViewById(R.id.close_image);
		closeImage.setVisibility(View.GONE);
		return mView;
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

	private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the title's right view triggers sending. For example, 150 counted characters
			// give restNum -10, and a toast is shown instead of a send.
			if (v.getId() == R.id.iv_title_right) {
				if (restNum != null && restNum < 0) {
						SportsToast.showToast(R.string.publish_weibo_error_texttoolong);
				} else {
					sendToWeibo();
				}
			}
		}
	};

	/**
	 * The Handler is built when the fragment is, so results run on that thread's looper rather
	 * than on the pool thread. The weak reference lets the fragment be collected while a request
	 * is still running.
	 */
	private Handler handler = new Handle(this);

	private static class Handle extends Handler {
		WeakReference<SendToWeiboFragment> mFragment;

		Handle(SendToWeiboFragment fragment) {
			mFragment = new WeakReference<SendToWeiboFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			// A result that arrives after the fragment is gone is logged and dropped.
			if (mFragment == null || mFragment.get() == null) {
				Config.e("fragment is null");
				return;
			}
			if (msg.what == 0) {
				HttpResult result = (HttpResult) msg.obj;
				mFragment.get().config(result);
			}
		}
	}

	/**
	 * The progress bar is hidden before the status check. A null result means no API call ran or
	 * none succeeded, and it shows the generic failure toast. The status codes are grouped:
	 * success closes the activity, the first group starts login, and the other groups map to the
	 * duplicate or too-long messages.
	 */
	private void config(HttpResult result) {
		view_ProgressBar.setVisibility(View.GONE);
		if (null == result) {
			SportsToast.showErrorToast(R.string.publish_weibo_failed);
			return;
		}
		if (result.getStatusCode() == HttpResult.codeOk) {
			SportsToast.showSuccessToast(R.string.publish_weibo_success);
			if (getActivity() != null) {
				getActivity().finish();
			}
		} else if (result.getStatusCode() == HttpResult.codeProtocolError
				|| result.getStatusCode() == HttpResult.codeSessionExpired
				|| result.getStatusCode() == HttpResult.codeAuthRequired
				|| result.getStatusCode() == HttpResult.codeTokenInvalid
				|| result.getStatusCode() == HttpResult.codeForbidden
				|| result.getStatusCode() == HttpResult.codeTokenExpired
				|| result.getStatusCode() == HttpResult.codeAccountLocked) {
			AccountUtils.login(SportsApp.getContext(), null);
		} else if (result.getStatusCode() == HttpResult.codeLoginRequired
				|| result.getStatusCode() == HttpResult.codeVerifyRequired) {
			SportsToast.showToast(R.string.publish_weibo_error_duplicate);
		} else if (result.getStatusCode() == HttpResult.codeRequestError
				|| result.getStatusCode() == HttpResult.codeServerError) {
			SportsToast.showToast(R.string.publish_weibo_error_texttoolong);
		} else {
			SportsToast.showErrorToast(R.string.publish_weibo_failed);
		}
	}

	/**
	 * Only the first link that is followed by a space is replaced, by a fixed 20-character text.
	 * For example, a 50-character link plus its space counts as 20. The "140" inside the hint
	 * template is swapped for restNum: 30 left turns "140" into "30", and a negative count turns
	 * the hint red.
	 */
	private void setTextNum(CharSequence s) {
		String tempNum = getString(R.string.share_weibo_textnum_rest);
		String tempString = s.toString();
		// a link is counted with the length of a short link
		Pattern pattern = Pattern.compile("http://[^\\s]+ ");
		Matcher matcher = pattern.matcher(tempString);
		if (matcher.find()) {
			tempString = matcher.replaceFirst("http://t.cn/E23ZCVF ");
		}
		restNum = MaxWeiboContentTextNum - tempString.length();
		if (restNum < 0) {
			restTextNumTvw.setHintTextColor(Color.RED);
		} else {
			restTextNumTvw.setHintTextColor(Color.GRAY);
		}
		tempNum = tempNum.replace(MaxWeiboContentTextNum.toString(),
				String.valueOf(restNum));
		restTextNumTvw.setHint(tempNum);
	}

	private void sendToWeibo() {
		content = contentEdt.getText().toString();
		// Empty or whitespace-only text is refused before any network work.
		if (TextUtils.isEmpty(content) || "".equals(content.trim())) {
			SportsToast.showToast(R.string.notice_content_is_null);
			return;
		} else {
			// WeiboHelper applies its own character count, a second check beside restNum.
			if (WeiboHelper.getInstance().getRestCharNum(content) >= 0) {
				view_ProgressBar.setVisibility(View.VISIBLE);
				CommonThreadPoolFactory.getDefaultExecutor().execute(new Runnable() {
					@Override
					public void run() {
						HttpResult result = null;
						// When type was neither comment nor weibo, result stays null, and config
						// then reports a failure.
						switch (sendType) {
							case comment:
								result = WeiboApiClient.newInstance().postComment(token, content, id);
								break;
							case weibo:
								result = WeiboApiClient.newInstance().repost(token, content, id);
								break;

							default:
								break;
						}
						// what=0 is the only message the Handler acts on.
						Message msg = handler.obtainMessage();
						msg.obj = result;
						msg.what = 0;
						handler.sendMessage(msg);
					}
				});
			} else {
				SportsToast.showToast(R.string.publish_weibo_error_texttoolong);
			}
		}
	}

	/**
	 * The match ignores case. Any other value leaves sendType unset.
	 */
	private void setType() {
		if ("comment".equalsIgnoreCase(type)) {
			sendType = Type.comment;
		} else if ("weibo".equalsIgnoreCase(type)) {
			sendType = Type.weibo;
		}
	}
}
