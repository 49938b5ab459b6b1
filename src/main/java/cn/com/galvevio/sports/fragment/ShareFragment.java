/*
 * A Fragment lets the user edit a prefilled share text, optionally with a preview image, and post
 * it to Weibo. The initView method binds views and listeners, and initData then fills the editor
 * from the host activity's Intent, so the text watcher runs on that first text and sets restNum. A
 * send click checks the session, the text and the length before starting SendWeiboAsyncTask. The
 * task picks an upload call from the fields of shareData, which the close button can clear, and
 * its result is turned into a toast, a login dialog or closing the activity.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.file.SinaFileManager;
import cn.com.galvevio.sports.share.SinaHttpResponse;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SubActivityWhiteStyle;
import android.util.LruCache;
import cn.com.galvevio.sports.utils.SportsUtil;
import cn.com.galvevio.sports.login.weibo.WeiboDialog;
import cn.com.galvevio.sports.weibo.WeiboModel;
import cn.com.galvevio.utils.SinaUtils;
import cn.com.galvevio.weibo.ShareData;

import java.io.File;

public class ShareFragment extends Fragment{
	private View ShareView;
	private SubActivityWhiteStyle shareActivity = null;// 分享活动
	private TextView restTextNumTvw = null;// 分享内容输入剩余字数
	private EditText contentEdt = null;// 分享内容编辑框
	private ShareData shareData = null;// 当前分享源数据（Intent）
	private ImageView rightButton = null;// 分享的发送按钮
	/**
	 * Remaining characters as counted by SportsUtil.getRestCharNum; null until the text watcher
	 * first runs, negative when the text is too long.
	 */
	private Integer restNum;
	private SendWeiboAsyncTask sendWeiboAsyncTask = null;
	private View view_ProgressBar = null;
	private ImageView closeImage = null;
	private ImageView imageShare = null;
    private RelativeLayout returnKeyboard = null;
	public static final Integer MaxWeiboContentTextNum = 140;

	/**
	 * The memory cache for the image loaded from imageContentUrl is capped at 1024 * 1024 bytes,
	 * measured by sizeOf.
	 */
	LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(1024 * 1024) {// 可以缓存的大小，这里写的是1M
		@Override
		protected int sizeOf(String key, Bitmap b) {
			// Bytes per bitmap: a 100x100 ARGB_8888 bitmap has 400 row bytes, so it costs 40,000
			// of the 1,048,576-byte budget.
			return b.getRowBytes() * b.getHeight();
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ShareView =inflater.inflate(R.layout.fragment_share1, container, false);
		return ShareView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run first because initData writes into contentEdt, closeImage and
		// imageShare, which it looks up.
		initView();
		initData();
	}

	private void initView() {
		// The host must be a SubActivityWhiteStyle; otherwise this cast throws, and its title
		// bar's right view becomes the send button.
		shareActivity = (SubActivityWhiteStyle) getActivity();
		returnKeyboard = (RelativeLayout) ShareView.findViewById(R.id.Rel_return_keyboard);
		returnKeyboard.setOnClickListener(clickListener);
		restTextNumTvw = (TextView) ShareView.findViewById(R.id.TextView_PublishWeibo_TextNum);
		contentEdt = (EditText) ShareView.findViewById(R.id.EditText_PublisWeibo);
		contentEdt.setTextColor(Color.BLACK);
		contentEdt.setOnClickListener(this.clickListener);
		// The watcher is added before initData appends the initial text, so the first append
		// already computes restNum and the counter hint.
		contentEdt.addTextChangedListener(textWachter);
		rightButton = shareActivity.getRightView();
		rightButton.setImageResource(R.drawable.bt_comment_pub);
		int right = getResources().getDimensionPixelOffset(R.dimen.title_image_margin);
		rightButton.setPadding(0, 0, right * 2, 0);
		rightButton.setOnClickListener(this.clickListener);
		imageShare = (ImageView) ShareView.findViewById(R.id.publishweibo_image);
		closeImage = (ImageView) ShareView.findViewById(R.id.close_image);
		view_ProgressBar = ShareView.findViewById(R.id.publishweibo_progressbar);

	}

	private void initData() {
		shareData = new ShareData(shareActivity.getIntent());

		// after read from root activity
		if (shareData.content == null) {
			shareData.content = "";
		}
		if (shareData.pageUrl == null) {
			shareData.pageUrl = "";
		}
		// Null parts were turned into empty strings above, so the text never contains the word
		// null; the share source suffix is always added.
		String content = shareData.content + shareData.pageUrl
				+ getString(R.string.share_source);
		if (content != null) {
			final int len = content.length();
			contentEdt.append(content);
		}
		contentEdt.requestFocus();
		// The caret goes to the start so the user types ahead of the appended link and source
		// text.
		contentEdt.setSelection(0);


		if (shareData.showShareImage) {
			// With an image the editor accepts at most 140 * 3 = 420 characters; sending still
			// checks the Weibo limit separately.
			InputFilter[] filters = { new InputFilter.LengthFilter(
					MaxWeiboContentTextNum * 3) };
			contentEdt.setFilters(filters);
			closeImage.setVisibility(View.VISIBLE);
			closeImage.setOnClickListener(clickListener);
			int imageWidth = shareActivity.getWindowManager()
					.getDefaultDisplay().getWidth();
			int imageHeight = shareActivity.getWindowManager()
					.getDefaultDisplay().getHeight();
			if (imageHeight > 0 && imageWidth > 0) {
				// The preview is scaled to 0.3536 of the screen: a 1080x1920 display gives 381
				// wide and 678 high after the int cast.
				imageHeight = (int) (imageHeight * .3536);
				imageWidth = (int) (imageWidth * .3536);
				ViewGroup.LayoutParams lp = imageShare.getLayoutParams();
				lp.height = imageHeight;
				lp.width = imageWidth;
				imageShare.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			// A non-blank local screenshot path wins over imageContentUrl; only a blank or null
			// path falls through to the remote image.
			if (shareData.screenShotUrl != null
					&& !shareData.screenShotUrl.trim().equals("")) {
				File jpgfile = new File(shareData.screenShotUrl);
				imageShare.setImageURI(Uri.fromFile(jpgfile));
			} else if (!TextUtils.isEmpty(shareData.imageContentUrl)) {
				SinaFileManager.getInstance().setImageBitmapWithMemoryCache(
						getActivity(), imageShare,
						shareData.imageContentUrl, cache,
						getActivity().getClass().getName(), false);
				// An image loaded from a URL cannot be removed, so its close button is hidden; a
				// screenshot keeps it.
				closeImage.setVisibility(View.GONE);
			}
		}else{
			closeImage.setVisibility(View.GONE);
			imageShare.setVisibility(View.GONE);
		}
	}

	/**
	 * 监听事件
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.iv_title_right:
			case R.id.bt_share:
				// Too-long text is stopped here with a toast; a null restNum is let through
				// because sendWeibo counts the text again.
				if (restNum != null && restNum < 0) {
					SinaUtils.toast(shareActivity.getApplicationContext(),
							R.string.publish_weibo_error_texttoolong);
				} else {
					sendWeibo();
				}
				break;

			case R.id.EditText_PublisWeibo:
				clickContentEditText();
				break;
			case R.id.close_image:
				imageShare.setImageURI(null);
				imageShare.setVisibility(View.GONE);
				closeImage.setVisibility(View.GONE);
				// Clearing both fields makes doInBackground skip the screenshot upload and use
				// shareNewsWithPicToWeibo.
				shareData.screenShotUrl = null;
				shareData.imageContentUrl = null;
				break;
            case R.id.Rel_return_keyboard:
            	SinaUtils.hideInputMethod(getActivity(), contentEdt);
                break;
			}
		}

	};
    private void clickContentEditText() {
		
	}

	/**
	 * 编辑内容文本变化监听
	 */
	TextWatcher textWachter = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {

			String textNum = getString(R.string.share_weibo_textnum_rest);
			String state = s.toString();
			restNum = SportsUtil.getRestCharNum(state);
			if (restNum < 0) {
				restTextNumTvw.setHintTextColor(getResources().getColor(
						R.color.red));
			} else {
				restTextNumTvw.setHintTextColor(getResources().getColor(
						R.color.gray));
			}
			// Swaps the literal 140 in the hint for the remaining count, e.g. 12 left turns "140"
			// into "12"; a string without "140" is shown as it is.
			textNum = textNum.replace(MaxWeiboContentTextNum.toString(),
					restNum.toString());
			restTextNumTvw.setHint(textNum);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	};

	private void sendWeibo() {
		Context context = shareActivity.getApplicationContext();
		// The soft keyboard is hidden before any check, so it closes even if a toast stops the
		// send.
		SinaUtils.hideInputMethod(context, contentEdt);
		boolean isValid = WeiboModel.getInstance().isSessionValid(getActivity());
		if (!isValid) {
			SinaUtils.toast(context, R.string.public_weibo_token_failed);
		} else {
			String content = contentEdt.getText().toString();
			// Blank or whitespace-only text is refused before the length check.
			if (content == null || content.trim().equals("")) {
				SinaUtils.toast(context, R.string.notice_content_is_null);
			} else if (SportsUtil.getRestCharNum(content) < 0) {
				SinaUtils.toast(shareActivity.getApplicationContext(),
						R.string.publish_weibo_error_texttoolong);
			} else {
				shareData.content = content;
				// A new task starts only if none exists or the last one finished, so repeated taps
				// while one is running post nothing twice.
				if (sendWeiboAsyncTask == null
						|| sendWeiboAsyncTask.getStatus().equals(
								AsyncTask.Status.FINISHED)) {
					sendWeiboAsyncTask = new SendWeiboAsyncTask();
					sendWeiboAsyncTask.execute(new Void[] { null });
					// Shown only when a task has started; onPostExecute hides it again.
					view_ProgressBar.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void showLoginWeiboUI() {
		WeiboDialog dialog = new WeiboDialog(getActivity());
		dialog.show();
	}
	/**send weibo to sina server*/
	private class SendWeiboAsyncTask
			extends
			AsyncTask<Void, Integer, SinaHttpResponse> {

		@Override
		protected void onPostExecute(SinaHttpResponse sinaRes) {
			// The progress bar is hidden first, on every outcome.
			view_ProgressBar.setVisibility(View.GONE);
			Context context = shareActivity.getApplicationContext();
			if (sinaRes == null) {
				SinaUtils.toast(context, R.string.publish_weibo_failed);
			} else {
				// Only Success closes the activity; each of the seven auth and token codes opens
				// the login dialog, the two duplicate codes and the two length codes each get
				// their own toast, and any other code gets the failure toast.
				if (sinaRes.getStatusCode() == SinaHttpResponse.Success) {
					SinaUtils.toast(getActivity(),
							R.string.publish_weibo_success);
					shareActivity.finish();
				} else if (sinaRes.getStatusCode() == SinaHttpResponse.NoLoginSina
						|| sinaRes.getStatusCode() == SinaHttpResponse.Token_used
						|| sinaRes.getStatusCode() == SinaHttpResponse.Token_expired
						|| sinaRes.getStatusCode() == SinaHttpResponse.Token_revoked
						|| sinaRes.getStatusCode() == SinaHttpResponse.AuthoFailed
						|| sinaRes.getStatusCode() == SinaHttpResponse.Token_rejected
						|| sinaRes.getStatusCode() == SinaHttpResponse.Token_expired_2
				) {
					showLoginWeiboUI();
				} else if (sinaRes.getStatusCode() == SinaHttpResponse.Same_msg
						|| sinaRes.getStatusCode() == SinaHttpResponse.Same_weibo) {
					SinaUtils
							.toast(context, R.string.publish_weibo_error_duplicate);
				} else if (sinaRes.getStatusCode() == SinaHttpResponse.TextTooLong140
						|| sinaRes.getStatusCode() == SinaHttpResponse.TextTooLong320) {
					SinaUtils.toast(context,
							R.string.publish_weibo_error_texttoolong);
				} else {
					SinaUtils.toast(context, R.string.publish_weibo_failed);
				}

			}
		}

		@Override
		protected SinaHttpResponse doInBackground(Void... params) {
			SinaHttpResponse sinaRes;
			// Slide and video news always use shareNewsWithPicToWeibo; other types use the
			// screenshot upload only when screenShotUrl is non-blank, and fall back to the same
			// picture share otherwise.
			if (shareData.dataType == ShareData.DataType.ENewsWithSlide
					|| shareData.dataType == ShareData.DataType.ENewsWithVideo) {
				sinaRes = WeiboModel.getInstance()
						.shareNewsWithPicToWeibo(shareData);
			} else if (shareData.screenShotUrl != null
					&& !shareData.screenShotUrl.trim().equals("")) {
				sinaRes = WeiboModel.getInstance()
						.shareNewsOrMatchWithScreenShot(shareData);
			} else {
				sinaRes = WeiboModel.getInstance()
						.shareNewsWithPicToWeibo(shareData);
			}

			return sinaRes;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides the keyboard whenever the fragment leaves the foreground, not just on send.
		SinaUtils.hideInputMethod(getActivity(), contentEdt);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (sendWeiboAsyncTask != null) {
			// A cancelled AsyncTask does not run onPostExecute, so no toast or finish reaches the
			// destroyed activity.
			sendWeiboAsyncTask.cancel(true);
		}
	}

}
