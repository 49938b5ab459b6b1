/*
 * Shows one community post: a local HTML page in a WebView renders the post and its replies from
 * JSON fetched one page at a time, with a native header above it and a comment bar below it.
 * onActivityCreated sets up the WebView, loads posts.html and starts the requests. The section
 * header is fetched first unless the post was opened from a section, then page 1 of the content.
 * The page reports events through sendApp.getAction, and JsActionHandler runs them on the UI
 * thread. The flags isJsReady and isRefreshPostData make the first fill happen whether the page or
 * the data is ready first. The title bar's right button text acts as the mode for deleting or
 * reporting the post.
 */
package cn.com.galvevio.sports.fragment;

import com.lorlator.comment.CommentFragment;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.PostContentAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.inter.OnProtocolTaskListenerCommunity;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.PostContentParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestCommunityUrl;
import cn.com.galvevio.sports.utils.DataBundleUtils;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.SportsDialog;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.utils.Variable;
import cn.com.galvevio.sports.widget.MyWebView;

import com.android.volley.Request;

import custom.android.util.Config;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * The host activity must implement SubActivityTitle, because onCreateView casts getActivity() to
 * it to reach the title text, title layout, bottom line and right button.
 */
public class PostContentFragment extends PostBaseFragment {
	/**
	 * Every Volley request made here carries this tag, so onCreateView can cancel whatever a
	 * previous view of this fragment left in flight.
	 */
	private final String TAG = PostContentFragment.class.getName();

	private View mView;
	private TextView mTitleView;
	private RelativeLayout floatBarLayout;
	private TextView mPostTitle;
	private LinearLayout mTopLayout;
	private MyWebView mWebView;
	private ImageView iv_no_data;

	CommunityPostEditFragment communityPostEditFragment;
	private CommentFragment mCommentFragment;
	private FrameLayout mCommentLayout;
	private FrameLayout layout_bg_shadow;

	private TextView mBtnPost;
	private View mLayout_NoData;
	private TextView tv_no_data;
	/**
	 * isJsReady becomes true once the page reports "ready". isJsFirstLoad means the top and bottom
	 * paddings have not yet been sent to the page. isRefreshPostData means content JSON has
	 * arrived and is waiting for the page.
	 */
	private boolean isJsReady = false;
	private boolean isJsFirstLoad = false;
	private boolean isRefreshPostData = false;
	/**
	 * Time of the last report toast, used to limit repeat toasts.
	 */
	private long exitTime = 0;
	/**
	 * Becomes true once the page reports that the last page is current, and it is never reset to
	 * false.
	 */
	private boolean isLoadAll = false;
	private LocalBroadcastManager localBroadcastManager;
	private RefreshPlatInfoReceiver mRefreshPlatInfoReceiver;

	private Request<BaseParser> mPostContentRequest;
	private Request<BaseParser> mPostPlatInfoRequest;

	private String tid;
	private String fid;
	/**
	 * Set only when the button switches to the delete mode. It is sent as pid in deleteMyPost.
	 */
	public String firstPid;
	private int curPage;
	/**
	 * Number of comments in the latest page response. refreshCommentContent compares it with
	 * pageSize to tell whether that page is full.
	 */
	private int curPageCommentCount;
	/**
	 * Latest content JSON. It is kept so the handler can fill the page if the page becomes ready
	 * after the data arrives.
	 */
	public String mPostContentJson;
	private Handler mHandler;
	private PostContentAdapter mAdapter;

	private boolean isFromFlat;
	private String postType;

	public PostContentFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			tid = args.getString("cn.com.galvevio.sports.tid");
			fid = args.getString("cn.com.galvevio.sports.fid");
			// When true, requestData skips the section header request and hides that header.
			isFromFlat = args.getBoolean("cn.com.galvevio.sports.isflat");
			postType = args.getString("cn.com.galvevio.sports.posttype");
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The handler is created on the main thread, so it uses the main Looper. Messages posted
		// from the WebView's JavaScript thread are therefore handled on the UI thread.
		if (mHandler == null)
			mHandler = new JsActionHandler(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		HttpUtil.cancelRequestByTag(TAG);
		mView = inflater.inflate(R.layout.fragment_posts_content, container, false);

		mPostTitle = (TextView) mView.findViewById(R.id.postcontent_title);
		tv_no_data = (TextView) mView.findViewById(R.id.tv_no_data);

		mTopLayout = (LinearLayout) mView.findViewById(R.id.top_layout);
		floatBarLayout = (RelativeLayout) mView.findViewById(R.id.postcontent_floatbar);

		mWebView = (MyWebView) mView.findViewById(R.id.postcontent_webview);
		mCommentLayout = (FrameLayout) mView.findViewById(R.id.layout_comment);
		layout_bg_shadow = (FrameLayout) mView.findViewById(R.id.layout_bg_shadow);
		layout_bg_shadow.setVisibility(View.GONE);
		mTitleView = ((SubActivityTitle) getActivity()).getTitleView();
		RelativeLayout titleLayout = ((SubActivityTitle) getActivity()).getTitleLayout();
		titleLayout.setBackgroundResource(R.drawable.white);
		((SubActivityTitle) getActivity()).getBottomLine().setVisibility(View.VISIBLE);
		mBtnPost = ((SubActivityTitle) getActivity()).getPostRightBtn();
		// The button starts empty, and the click handler ignores taps while the text is empty. It
		// gets a label only after the post content arrives.
		mBtnPost.setText("");
		RelativeLayout pageLoad = (RelativeLayout) mView.findViewById(R.id.page_load);
		mLayout_NoData = mView.findViewById(R.id.layout_no_data);
		iv_no_data = (ImageView) mView.findViewById(R.id.iv_no_data);
		pageLoad.setBackgroundResource(R.drawable.white);
		Variable.getInstance().saveTili(Variable.getInstance().getTili() + 0.5f);
		// The inflated view goes through the base class's onCreatePageLoadView, and its return
		// value is what gets attached.
		return onCreatePageLoadView(mView);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// All three community broadcasts refresh only the section header, through
		// RefreshPlatInfoReceiver. The receiver is unregistered in onDestroyView.
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.com.galvevio.sports.community.attenchange");
		filter.addAction("cn.com.galvevio.sports.community.cookieout");
		filter.addAction("cn.com.galvevio.sports.community.cookieok");
		localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		mRefreshPlatInfoReceiver = new RefreshPlatInfoReceiver();
		localBroadcastManager.registerReceiver(mRefreshPlatInfoReceiver, filter);

		mAdapter = new PostContentAdapter(getActivity(), mTopLayout, postType);
		mLayout_NoData.setOnClickListener(mOnClickListener);
		mBtnPost.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label set in refreshPostContentData decides the action: "删除" asks for
				// confirmation and then deletes, and "举报" only shows a thank-you toast.
				if (getActivity() == null || TextUtils.isEmpty(mBtnPost.getText()))
					return;
				if ("删除".equals(mBtnPost.getText())) {
					SportsDialog.Builder builder = new SportsDialog.Builder(getActivity(), 2);
					builder.setTitle(getString(R.string.tip_del_post_title));
					builder.setMessage(getString(R.string.tip_del_post_msg));
					builder.setDoubleConfirm("删除", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							deleteMyPost();
						}
					});
					builder.setDoubleCancel(R.string.cancel, null);
					builder.createDialog().show();
				} else if ("举报".equals(mBtnPost.getText())) {
					// 5秒内重复举报不再提示
					if ((System.currentTimeMillis() - exitTime) >= 5000) {
						exitTime = System.currentTimeMillis();
						ToastUtil.showToast("举报已收到，感谢您的支持");
					}
				}
			}
		});
		// The WebView must be configured before posts.html loads so the sendApp bridge exists when
		// the page's scripts run. The data request runs in parallel with the page load.
		initWebView();
		initLocalJS();

		requestData();
		// The comment bar, not the reply editor, is what shows at first.
		addCommentFragment(false);
	}

	/**
	 * Posts tid, formhash and firstPid form-encoded as UTF-8. Only the delete mode, which also
	 * sets firstPid, can reach this method.
	 */
	private void deleteMyPost() {
		List<NameValuePair> mList = new ArrayList<NameValuePair>(4);
		mList.add(new BasicNameValuePair("tid", tid));
		mList.add(new BasicNameValuePair("formhash", Variable.getFormHash()));
		mList.add(new BasicNameValuePair("pid", firstPid));
		String params = URLEncodedUtils.format(mList, "UTF-8");

		Request<BaseParser> del = RequestCommunityUrl.delMyPost(
				new BaseParser(),
				params,
				new OnProtocolTaskListenerCommunity(getActivity()) {

					@Override
					public void onProgressUpdateCom(BaseParser parser) {
						if (PostContentFragment.this.getActivity() == null || parser == null)
							return;

						// On success the activity returns result 911 and closes. isPostNotExited
						// still runs afterwards for the "post not found" code.
						if (parser.getCode() == 0) {// 0为成功
							Config.showTip(PostContentFragment.this.getActivity(), "删除成功");
							PostContentFragment.this.getActivity().setResult(911);
							PostContentFragment.this.getActivity().finish();

						} else {
							Config.showTip(PostContentFragment.this.getActivity(), "删除失败");
						}
						isPostNotExited(parser);

					}

				});
		HttpUtil.addRequest(del);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// mWebView is nulled here, and JsActionHandler skips any message that arrives after this
		// point.
		mWebView.removeAllViews();
		mWebView.destroy();
		mWebView = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		localBroadcastManager.unregisterReceiver(mRefreshPlatInfoReceiver);
	}

	/**
	 * Retry tap: hides the no-data view, reloads posts.html and restarts the request chain from
	 * requestData.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_no_data:
				mLayout_NoData.setVisibility(View.GONE);
				initLocalJS();
				requestData();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Estimates the extra height a wrapping title needs. measure(0, 0) gives the single-line text
	 * width, which is divided by the available width. Example: 700 px of text in 300 px gives a
	 * rate of 2.33, which rounds to 2, so two line heights are returned. Any rate of 1 or less
	 * returns 0.
	 */
	public int getTitleOverHeight() {
		int titleViewWidth = mPostTitle.getWidth() - mPostTitle.getPaddingLeft() - mPostTitle.getPaddingRight();
		mPostTitle.measure(0, 0);
		int titleContentWidth = mPostTitle.getMeasuredWidth() - mPostTitle.getPaddingLeft() - mPostTitle.getPaddingRight();
		float rate = (float) (titleContentWidth) / titleViewWidth;
		return ((rate <= 1) ? 0 : (Math.round(rate) * mPostTitle.getLineHeight()));
	}

	private void requestData() {
		if (!isFromFlat) {
			requestPostPlatInfoData(false);
		} else {
			mAdapter.hidePlatInfo();
			curPage = 1;
			requestPostContentData(curPage, false);
		}
	}

	/**
	 * When isOnlyRequestPalt is true, as from the broadcasts, only the header is refreshed.
	 * Otherwise a successful response goes on to load content page 1. An undelivered earlier
	 * request is cancelled so that only the latest response updates the view.
	 */
	private void requestPostPlatInfoData(final boolean isOnlyRequestPalt) {
		// cancel last request
		if (mPostPlatInfoRequest != null && !mPostPlatInfoRequest.hasHadResponseDelivered())
			mPostPlatInfoRequest.cancel();
		mPostPlatInfoRequest = RequestCommunityUrl.getPostPlatInfo(fid, new PostContentParser(PostContentParser.DATA_TYPE.PLAT), new OnProtocolTaskListener() {

			@Override
			public void onProgressUpdate(BaseParser parser) {
				if (isDetached() || getActivity() == null)
					return;

				if (parser.getCode() == 0) {
					mAdapter.refreshPlatInfoView(((PostContentParser) parser).getPlatItem());
					if (!isOnlyRequestPalt) {
						curPage = 1;
						requestPostContentData(curPage, false);
					}
				} else {
					// Code -1 is a network failure and turns the no-data view into a "tap to
					// refresh" prompt. Any other error code shows the no-data view as it stands.
					if (-1 == parser.getCode()) {
						ToastUtil.showNetErrorToast();
						iv_no_data.setImageResource(R.drawable.ic_click_refresh);
						tv_no_data.setText("点击刷新");
					}
					setPageLoaded();
					mLayout_NoData.setVisibility(View.VISIBLE);
				}
				isPostNotExited(parser);
			}

		});
		mPostPlatInfoRequest.setTag(TAG);
		HttpUtil.addRequest(mPostPlatInfoRequest);
	}

	/**
	 * Called after every response. Code -32 means the post is gone: it shows the not-existed state
	 * and removes the retry listener so a tap no longer reloads. It also clears the right button
	 * and sets result 911 on the activity.
	 */
	private void isPostNotExited(BaseParser parser) {
		if (parser != null && parser.getCode() == -32) {
			mLayout_NoData.setVisibility(View.VISIBLE);
			mLayout_NoData.setOnClickListener(null);
			mBtnPost.setText("");
			tv_no_data.setText(R.string.content_not_existed);
			tv_no_data.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_error_bgimg2x), null, null);
			getActivity().setResult(911);
		}
	}

	/**
	 * isLastPageSendComment sends the response to refreshLastCommentData, used after a comment is
	 * posted. Otherwise it goes to refreshPostContentData for normal loading and paging.
	 */
	private void requestPostContentData(final int page, final boolean isLastPageSendComment) {
		if (mPostContentRequest != null && !mPostContentRequest.hasHadResponseDelivered())
			mPostContentRequest.cancel();
		mPostContentRequest = RequestCommunityUrl.getPostContent(page, tid, new PostContentParser(PostContentParser.DATA_TYPE.POST), new OnProtocolTaskListener() {

			@Override
			public void onProgressUpdate(BaseParser parser) {
				if (isLastPageSendComment)
					refreshLastCommentData((PostContentParser) parser, page);
				else
					refreshPostContentData((PostContentParser) parser, page);
			}

		});
		mPostContentRequest.setTag(TAG);
		HttpUtil.addRequest(mPostContentRequest);
	}

	/**
	 * Page 1 counts as the first load, so its failure shows the no-data view. A failure on a later
	 * page only calls loadfile in the page.
	 */
	private void refreshPostContentData(PostContentParser parser, int page) {
		if (isDetached() || getActivity() == null)
			return;
		boolean isLoadMore;
		isLoadMore = (1 == page) ? false : true;

		if (parser.getCode() == 0) {// 0为成功
			mAdapter.refreshPostHeadView(parser.getPostContentItem(), page);
			mPostContentJson = parser.getJson();
			curPageCommentCount = parser.getCurCommentCount();
			isRefreshPostData = true;
			// If the page is not ready yet, isRefreshPostData stays true and the ACTION_READY
			// branch of the handler performs the fill. The paddings are sent only with the first
			// fill after ready.
			if (isJsReady) {
				isRefreshPostData = false;
				addWebViewContent(mPostContentJson);
				if (isJsFirstLoad) {
					setPaddingTop();
					setPaddingBottom();
					isJsFirstLoad = false;
				}
			}
			// The author is compared with the Weibo uid plus "weibo". Someone else's post gets
			// "举报". The user's own post gets "删除" only when this page holds exactly one comment,
			// and otherwise no label.
			if (!(WeiboModel.getInstance().getWeiboToken().getUid() + "weibo").equals(parser.getAuthor())) {
				mBtnPost.setText("举报");
			} else {
				if (parser.getCurCommentCount() == 1) {
					mBtnPost.setText("删除");
					firstPid = parser.getFirstPid();
				} else {
					mBtnPost.setText("");
				}
			}

		} else {
			if (!isLoadMore)
				mLayout_NoData.setVisibility(View.VISIBLE);
			if (-1 == parser.getCode()) {
				ToastUtil.showNetErrorToast();
				iv_no_data.setImageResource(R.drawable.ic_click_refresh);
				tv_no_data.setText("点击刷新");
			}
			loadDataFailure();
		}
		isPostNotExited(parser);

	}

	/**
	 * The header uses curPage once everything is loaded, and otherwise the requested page. Example
	 * with totalPage 5: requesting page 3 leaves 2 pages after it, so fill appends; requesting
	 * page 4 leaves 1, so endfill redraws the last page.
	 */
	private void refreshLastCommentData(PostContentParser parser, int mCurPage) {
		if (isDetached() || getActivity() == null)
			return;
		if (parser.getCode() == 0) {
			curPageCommentCount = parser.getCurCommentCount();
			mPostContentJson = parser.getJson();
			if (isLoadAll)
				mAdapter.refreshPostHeadView(parser.getPostContentItem(), curPage);
			else
				mAdapter.refreshPostHeadView(parser.getPostContentItem(), mCurPage);
			if (mAdapter.totalPage - mCurPage > 1) {
				addWebViewContent(mPostContentJson);
			} else {
				refreshLastPageContent(mPostContentJson);
			}
		} else {
			loadDataFailure();
			if (-1 == parser.getCode()) {
				ToastUtil.showNetErrorToast();
			}
		}
		isPostNotExited(parser);
	}

	/**
	 * Enables JavaScript, exposes JavascriptToApp to the page as "sendApp", and disables the cache
	 * so posts.html is always reloaded.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.setBackgroundColor(Color.parseColor("#ffffff"));
		mWebView.getSettings().setJavaScriptEnabled(true);
		// 注入js到应用
		mWebView.addJavascriptInterface(new JavascriptToApp(), "sendApp");
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setWebViewClient(mWebViewClient);
		mWebView.setWebChromeClient(mWebChromeClient);

		mWebView.setOnScrollChangedListener(new MyWebView.OnScrollChangedListener() {

			@Override
			public void onScrollChanged(int left, int top, int oldlleft, int oldtop) {
				// The header scrolls with the page until only the float bar would stay visible,
				// then it stays fixed there. Example: header 400 and float bar 80 give a threshold
				// of 320. At top 200 the header scrolls by 200 and the title shows "帖子". At top
				// 500 it stays at 320 and the title shows the post's title.
				if (top >= mTopLayout.getHeight() - floatBarLayout.getHeight()) {
					mTitleView.setText(mAdapter.getPostTitle());
					mTopLayout.scrollTo(0, mTopLayout.getHeight() - floatBarLayout.getHeight());
				} else {
					mTitleView.setText("帖子");
					mTopLayout.scrollTo(0, top);
				}
			}
		});
	}

	/**
	 * The JSON is placed straight into the call as its argument, so it must be a valid JavaScript
	 * expression.
	 */
	public void addWebViewContent(String json) {
		Config.d(json);
		mWebView.loadUrl("javascript:fill(" + json + ")");
	}

	public void refreshLastPageContent(String json) {
		mWebView.loadUrl("javascript:endfill(" + json + ")");
	}

	public void loadDataFailure() {
		mWebView.loadUrl("javascript:loadfile()");
	}

	/**
	 * Converts header height plus title overflow from px to dp before passing it to setTop.
	 * Example: 450 + 60 px at density 3 gives 170.
	 */
	public void setPaddingTop() {
		mTopLayout.measure(0, 0);
		float density = SportsApp.getContext().getResources().getDisplayMetrics().density;
		int height = (int) ((mTopLayout.getMeasuredHeight() + getTitleOverHeight()) / density);
		mWebView.loadUrl("javascript:setTop(" + height + ")");
	}

	/**
	 * Same px-to-dp conversion for the comment bar's height, passed to setBot.
	 */
	public void setPaddingBottom() {
		mCommentLayout.measure(0, 0);
		float density = SportsApp.getContext().getResources().getDisplayMetrics().density;
		int height = (int) (mCommentLayout.getMeasuredHeight() / density);
		mWebView.loadUrl("javascript:setBot(" + height + ")");
	}

	private WebChromeClient mWebChromeClient = new WebChromeClient() {

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

	};
	/**
	 * Link taps inside the page open a separate web news screen, and returning true keeps the post
	 * page where it is. A load error swaps in the bundled 404 page.
	 */
	private WebViewClient mWebViewClient = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.getContext().startActivity(JumpUtil.getWebNews(view.getContext(), url));
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Marks the base class's loading state as finished once posts.html is done loading.
			setPageLoaded();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			view.loadUrl("file:///android_asset/404.html");

		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			handler.cancel();
		}

	};

	/**
	 * A single reply dialog is created once and reused. onPause dismisses it.
	 */
	Dialog dialog;

	@Override
	public void onPause() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onPause();
	}

	/**
	 * toUsername is the backtick-split floor payload. Quote fields are added only when it has more
	 * than three parts: [0] url, [1] parentId, [2] cookie flag, [3] lazyload text, plus an
	 * optional [4] image URL. Example: "a`b`c`d`e" gives key_is_need_lazyload = "d<img src=\"e\"
	 * />".
	 */
	private void showReplyDialog(final String[] toUsername) {
		if (isDetached() || !isAdded() || getActivity() == null)
			return;
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_dialog_reply_post, null);

		if (dialog == null) {
			dialog = new Dialog(getActivity(), R.style.dialog_post_reply);
		}
		view.findViewById(R.id.btn_replay).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

				Bundle b = new Bundle();
				b.putString("key_channel", fid);
				b.putString("key_id", tid);
				if (toUsername.length > 3) {
					b.putString("key_url", toUsername[0]);
					b.putString("key_parentId", toUsername[1]);
					b.putString("key_is_need_sina_cn_cookie", toUsername[2]);
					if (toUsername.length == 5) {
						b.putString("key_is_need_lazyload", toUsername[3] + appendDZimg(toUsername[4]));
					} else if (toUsername.length == 4) {
						b.putString("key_is_need_lazyload", toUsername[3]);
					}
				}
				b.putInt("USAGE_COMMUNITYPOSTEDITFRAGMENT", 3);
				JumpUtil.toPostEdit(PostContentFragment.this, b, "引用回复");
			}
		});
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.setCanceledOnTouchOutside(true);
		// The dialog is sized to the fragment's width.
		dialog.setContentView(view, new ViewGroup.LayoutParams(mView.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
		dialog.show();
	}

	private String appendDZimg(String url) {
		return "<img src=\"" + url + "\" />";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result for 110 with RESULT_OK reloads the comments. A result for 1001 is forwarded to
		// the reply editor only while it is still attached.
		if (110 == requestCode) {
			if (resultCode == Activity.RESULT_OK) {
				refreshCommentContent();
			}
		}
		if (requestCode == 1001 && data != null && communityPostEditFragment != null && communityPostEditFragment.isAdded()
				&& !communityPostEditFragment.isDetached() && !communityPostEditFragment.isRemoving()) {
			communityPostEditFragment.onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * The image URL is the text after the first "}}&" marker. For example, "abc}}&pic.gif" yields
	 * "pic.gif". A URL ending in .gif opens the GIF viewer, and any other URL opens the zoomable
	 * image screen.
	 */
	private void startArticalPic(String values) {
		if (TextUtils.isEmpty(values))
			return;
		int startIndex = values.indexOf("}}&");
		if (startIndex < values.length()) {
			String s = values.substring(startIndex + 3, values.length());
			if (s.endsWith(".gif")) {
				JumpUtil.gifFragment(getActivity(), s);
			} else {
				JumpUtil.getImageTouchActivity(getActivity(), s);
			}
		}
	}

	/**
	 * The WeakReference and the mWebView check stop messages from acting on a destroyed view.
	 * Being an inner class, the handler reads and writes the enclosing fragment's fields directly.
	 */
	private class JsActionHandler extends Handler {
		WeakReference<PostContentFragment> mFragment;

		JsActionHandler(PostContentFragment fragment) {
			mFragment = new WeakReference<PostContentFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			PostContentFragment fragment = mFragment.get();
			if (fragment != null && fragment.mWebView != null) {
				switch (msg.what) {
				case ACTION_READY:
					isJsReady = true;
					isJsFirstLoad = true;
					// This is where the content is filled in if the data arrived before the page
					// was ready.
					if (!TextUtils.isEmpty(fragment.mPostContentJson) && isRefreshPostData) {
						addWebViewContent(mPostContentJson);
						setPaddingTop();
						setPaddingBottom();
						isJsFirstLoad = false;
					}
					break;
				case ACTION_LOAD_MORE:
					// The value is the text after the last '^', and parseInt throws
					// NumberFormatException if that text is not numeric.
					curPage = Integer.parseInt((String) msg.obj);
					requestPostContentData(curPage, false);
					break;
				case ACTION_CUR_PAGE:
					curPage = Integer.parseInt((String) msg.obj);
					mAdapter.changePage(curPage);
					if (curPage == mAdapter.totalPage)
						isLoadAll = true;
					break;
				case ACTION_COMMENT_ITEM_CLICK:
					String allMsg = (String) msg.obj;
					if (!TextUtils.isEmpty(allMsg)) {
						// The floor payload is split on backticks and passed whole to
						// showReplyDialog.
						String[] infos = allMsg.split("`");
						if (infos != null && infos.length > 0) {
							showReplyDialog(infos);
						}
					}
					break;
				case ACTION_IMG_CLICK:
					if (!TextUtils.isEmpty((String) msg.obj)) {
						startArticalPic((String) msg.obj);
					}
					break;
				default:
					break;
				}
			}
		}
	}

	@SuppressLint("JavascriptInterface")
	private void initLocalJS() {
		mWebView.loadUrl("file:///android_asset/html/posts.html");
	}

	/**
	 * Puts the reply editor into the same container as the comment bar. The editor is created once
	 * and reused until a successful reply removes it. A tap on the shadow overlay returns to the
	 * comment bar.
	 */
	private void addCommentEditFragment() {
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		if (communityPostEditFragment == null || communityPostEditFragment.getArguments() == null) {
			Bundle b = new Bundle();
			b.putString("key_channel", fid);
			b.putString("key_id", tid);
			b.putInt("USAGE_COMMUNITYPOSTEDITFRAGMENT", 2);
			communityPostEditFragment = (CommunityPostEditFragment) Fragment.instantiate(getActivity(), CommunityPostEditFragment.class.getName(), b);
			ft.add(R.id.layout_comment, communityPostEditFragment);
		}
		communityPostEditFragment.setReplyCallback(new CommunityPostEditFragment.UsageReplyCallback() {

			@Override
			public void onSuccess() {
				// After a reply, passing true removes the editor, and the comments are then
				// reloaded.
				addCommentFragment(true);
				refreshCommentContent();
			}

			@Override
			public void onPostNotExisted(BaseParser parser) {
				isPostNotExited(parser);
			}
		});
		if (mCommentFragment != null && mCommentFragment.isAdded() && !mCommentFragment.isDetached()) {
			ft.hide(mCommentFragment);
		}
		ft.show(communityPostEditFragment);
		ft.commit();
		layout_bg_shadow.setVisibility(View.VISIBLE);
		layout_bg_shadow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layout_bg_shadow.setVisibility(View.GONE);
				addCommentFragment(false);
			}
		});
	}

	/**
	 * Hides the keyboard and the shadow, then shows the comment bar, creating it once with the
	 * arguments from DataBundleUtils. With isReplyCallback true the editor is also removed and
	 * nulled, so the next edit tap builds a fresh one.
	 */
	private void addCommentFragment(boolean isReplyCallback) {
		closeInputSoft();
		layout_bg_shadow.setVisibility(View.GONE);
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		if (mCommentFragment == null || mCommentFragment.getArguments() == null) {
			Bundle args = DataBundleUtils.getCommentArgs("", tid, "", "", 7);
			mCommentFragment = (CommentFragment) Fragment.instantiate(getActivity(), CommentFragment.class.getName(), args);
			ft.add(R.id.layout_comment, mCommentFragment);
		}

		mCommentFragment.setEditTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addCommentEditFragment();
			}
		});
		if (communityPostEditFragment != null && communityPostEditFragment.isAdded() && !communityPostEditFragment.isDetached()) {
			ft.hide(communityPostEditFragment);

			if (isReplyCallback) {
				ft.remove(communityPostEditFragment);
				communityPostEditFragment = null;
			}
		}
		ft.show(mCommentFragment);
		ft.commit();
	}

	/**
	 * Picks the page to re-request after a new comment. On the last page, a full page (count
	 * equals pageSize) means the comment starts a new page: pageSize 20, count 20, curPage 3
	 * requests page 4. If every page is loaded but the current one is earlier, totalPage or
	 * totalPage+1 is requested the same way.
	 */
	private void refreshCommentContent() {
		if (curPage == mAdapter.totalPage) {
			if (mAdapter.pageSize == curPageCommentCount) {
				curPage += 1;
			}
			requestPostContentData(curPage, true);
		} else if (curPage < mAdapter.totalPage) {
			if (isLoadAll) {
				if (mAdapter.pageSize == curPageCommentCount) {
					requestPostContentData(mAdapter.totalPage + 1, true);
				} else {
					requestPostContentData(mAdapter.totalPage, true);
				}
			} else {
				// If not all pages are loaded, only the counters change. Example with pageSize 20:
				// totalComments goes from 39 to 40, 40 % 20 == 0, so totalPage grows by one.
				mAdapter.totalComments += 1;
				if (mAdapter.totalComments % mAdapter.pageSize == 0)
					mAdapter.totalPage += 1;
				mAdapter.setCurCommentInfo(mAdapter.totalComments, curPage, mAdapter.totalPage);
			}

		}
	}

	private void closeInputSoft() {
		if (getActivity() != null) {
			// peekDecorView returns null if the window has no decor yet, and then the keyboard is
			// left alone.
			final View v = getActivity().getWindow().peekDecorView();
			if (v != null) {
				InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
	}

	class RefreshPlatInfoReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			requestPostPlatInfoData(true);
		}
	}

	// 页面js通过sendApp.getAction回传的动作类型
	public final int ACTION_READY = 0x00;
	public final int ACTION_LOAD_MORE = 0x01;
	public final int ACTION_CUR_PAGE = 0x02;
	public final int ACTION_IMG_CLICK = 0x03;
	public final int ACTION_COMMENT_ITEM_CLICK = 0x04;

	/**
	 * Page scripts call sendApp.getAction on a WebView thread. The key is the text before the
	 * first ':' and the value is the text after the last '^'. For example, "curpage:x^3" gives key
	 * "curpage" and value "3".
	 */
	public class JavascriptToApp {
		@JavascriptInterface
		public void getAction(String action) {
			if (getActivity() != null) {
				Config.d("action:" + action);
				String key = action.substring(0, action.indexOf(":"));
				Config.d("key:" + key);
				String value = action.substring(action.lastIndexOf("^") + 1);
				Config.d("value:" + value);
				Message msg = new Message();
				msg.obj = value;
				if ("ready".equals(key)) {
					msg.what = ACTION_READY;
				} else if ("page".equals(key)) {
					msg.what = ACTION_LOAD_MORE;
				} else if ("curpage".equals(key)) {
					msg.what = ACTION_CUR_PAGE;
				} else if ("imgsrc".equals(key)) {
					msg.what = ACTION_IMG_CLICK;
				} else if ("floorItemClick".equals(key)) {
					msg.what = ACTION_COMMENT_ITEM_CLICK;
				}
				// Passes the message to JsActionHandler so the work runs on the UI thread.
				if (mHandler != null)
					mHandler.sendMessage(msg);
			}
		}
	}

}
