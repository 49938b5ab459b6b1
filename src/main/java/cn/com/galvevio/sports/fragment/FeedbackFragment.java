/*
 * Hosts a WebView page whose mode (normal, guessing or lottery) comes from the launching
 * Activity's "TYPE" extra, and steers navigation through a custom WebViewClient. initData sets the
 * client, reads the start URL and mode, then loads the first page. In guessing and lottery modes
 * that first load is a Weibo login POST carrying the stored access token, with the target as
 * backURL. Clicked links are intercepted: authorization and login URLs trigger the login dialog or
 * a token-based reload, and links carrying both sid and aid open the album screen. Links whose
 * last t-number ends in 4 are resolved asynchronously into an album or news screen; everything
 * else loads in place. Load errors show a bundled 404 page and SSL errors cancel the request.
 */
package cn.com.galvevio.sports.fragment;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.galvevio.sports.share.SinaHttpUtils;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.db.UsersInfoTable;
import cn.com.galvevio.sports.task.UrlChangeAsynTask;
import cn.com.galvevio.sports.utils.SportsUtil;
import cn.com.galvevio.utils.SinaUtils;
import cn.com.galvevio.weibo.LoginRegisterWeibo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EncodingUtils;

/**
 * 反馈Fragment
 */
@SuppressLint("SetJavaScriptEnabled")
public class FeedbackFragment extends BaseWebViewFragment {

	private MWebViewClient mWebViewClient = new MWebViewClient();
	public static final String Type = "TYPE";
	private String normal_lottery = null;
	private FragmentActivity webBrowserActivity = null;
	private WebType webType = WebType.normal;

	/**
	 * True until the first authorization URL is handled with a stored login; after that such URLs
	 * fall through to the normal link handling.
	 */
	private boolean isLettory = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void initData() {
		// Order matters: the client must be set before any load, and URL_Main and webType must be
		// read before loadFirstPage uses them.
		initWebView();
		getDataFromIntent();
		initHandler();
		loadFirstPage();
	}

	public static enum WebType {
		normal, guessing, lettory
	}

	private void initWebView() {
		mWebView.setWebViewClient(mWebViewClient);
	}

	private void getDataFromIntent() {
		webBrowserActivity = getActivity();
		Intent intent = webBrowserActivity.getIntent();
		URL_Main = getActivity().getIntent().getStringExtra("key_url");
		normal_lottery = intent.getStringExtra(Type);
		// A missing extra keeps the normal default; the match ignores case and any other value
		// means normal.
		if (normal_lottery != null) {
			if (normal_lottery.equalsIgnoreCase("guessing")) {
				webType = WebType.guessing;
			} else if (normal_lottery.equalsIgnoreCase("lettory")) {
				webType = WebType.lettory;
			} else {
				webType = WebType.normal;
			}
		}
	}

	private void loadFirstPage() {
		// Guessing and lottery pages start through refreshCurrentPage, which signs in with the
		// stored token; normal pages load their URL directly.
		if (webType == WebType.guessing || webType == WebType.lettory) {
			refreshCurrentPage(null);
		} else {
			mWebView.loadUrl(URL_Main);
		}
		showMyProgress();
	}

	private ContentValues getContentValues() {
		return UsersInfoTable.getUsersInfo(UsersInfoTable.UsersType.Weibo);
	}

	private void refreshCurrentPage(String loadUrl) {
		// A null target means the start page; shouldOverrideUrlLoading passes the intercepted URL
		// instead.
		if (loadUrl == null) {
			loadUrl = URL_Main;
		}
		// With a stored Weibo record, a non-empty token is posted as form data together with the
		// target as backURL; without any record the target is loaded plainly.
		if (getContentValues() != null) {
			String access_token = getContentValues()
					.getAsString("token");
			if (access_token != null && !TextUtils.isEmpty(access_token)) {
				List<NameValuePair> mPostData = new ArrayList<NameValuePair>();
				mPostData.add(new BasicNameValuePair("ns", "1"));
				mPostData.add(new BasicNameValuePair("backURL", loadUrl));
				mPostData.add(new BasicNameValuePair("backTitle", ""));
				mPostData.add(new BasicNameValuePair("vt", "4"));
				mPostData.add(new BasicNameValuePair("from", ""));
				mPostData.add(new BasicNameValuePair("access_token",
						access_token));
				byte[] postData = EncodingUtils.getBytes(
						SinaHttpUtils.getParams(mPostData), "base64");
				mWebView.postUrl(
						"https://m.weibo.cn/login",
						postData);
			}
		} else {
			mWebView.loadUrl(loadUrl);
		}
	}

	/**
	 * Returns the last digit of the number in the last "t<digits>" match, e.g. a URL ending
	 * "/t123.html" gives 3. Without a match it returns 0, because splitting "" on "t" yields a
	 * single element.
	 */
	private int compare(String url) {
		String result = "";
		Pattern p = Pattern.compile("t[0-9]+");
		Matcher matcher = p.matcher(url);
		while (matcher.find()) {
			result = matcher.group(0);
		}

		String[] strs = result.split("t");

		int resultId = 0;
		if (strs.length >= 2) {
			resultId = Integer.parseInt(strs[1]) % 10;
		}

		return resultId;
	}

	/**
	 * Keeps the digits of the last "sid=" match with its four-character prefix cut off, e.g.
	 * "?sid=12&aid=345" gives "12"; the result is empty when there is no match.
	 */
	private String compareSid(String url) {
		String result = "";
		Pattern p = Pattern.compile("sid=[0-9]+");
		Matcher matcher = p.matcher(url);
		while (matcher.find()) {
			result = matcher.group(0);
			result = result.substring(4, result.length());
		}
		return result;
	}

	/**
	 * Same scheme for "aid=", giving "345" for the example above.
	 */
	private String compareAid(String url) {
		String result = "";
		Pattern p = Pattern.compile("aid=[0-9]+");
		Matcher matcher = p.matcher(url);
		while (matcher.find()) {
			result = matcher.group(0);
			result = result.substring(4, result.length());
		}
		return result;
	}

	private final class MWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			SinaUtils.log(this.getClass(), "onPageStarted():url=" + url);

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			SinaUtils.log(this.getClass(), "onPageFinished():url=" + url);
			notiftyPageFinished();
		}

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view,
				final String url) {
			// Authorization URLs are handled only while isLettory is true. With no stored login,
			// the login dialog is shown and reloads this URL after login; with a login, the URL is
			// reloaded once through the token POST.
			if (url.startsWith("https://open.weibo.cn/oauth2/authorize")) {
				if (isLettory) {
					if (getContentValues() == null) {
						LoginRegisterWeibo dialog = new LoginRegisterWeibo(
								getActivity(), R.style.LoginRegisterWeiboDialog);
						dialog.setWebViewRefresh(new LoginRegisterWeibo.WebViewRefresh() {

							@Override
							public void onRefresh() {
								refreshCurrentPage(url);
							}
						});
						LoginRegisterWeibo.show(getActivity(), dialog);
						return true;
					} else {
						refreshCurrentPage(url);
						isLettory = false;
						return true;
					}
				}
			}
			// In guessing mode, a login redirect without stored credentials opens the login
			// dialog, whose refresh reloads the start page.
			if (webType == WebType.guessing
					&& url.startsWith("https://m.weibo.cn/login?backURL=")
					&& getContentValues() == null) {
				LoginRegisterWeibo dialog = new LoginRegisterWeibo(
						getActivity(), R.style.LoginRegisterWeiboDialog);
				dialog.setWebViewRefresh(new LoginRegisterWeibo.WebViewRefresh() {

					@Override
					public void onRefresh() {
						refreshCurrentPage(null);
					}
				});
				LoginRegisterWeibo.show(getActivity(), dialog);
			} else {
				// Links carrying both sid and aid open the native album screen instead of loading
				// in the WebView.
				final String sid = compareSid(url);
				final String aid = compareAid(url);
				if (!TextUtils.isEmpty(sid) && !TextUtils.isEmpty(aid)) {
					Intent intent = SportsUtil
							.getAblumActivityIntent(getActivity());
					intent.putExtra("id", aid);
					intent.putExtra("sid", sid);
					intent.putExtra("key_title",
							getString(R.string.albimimages));
					startActivity(intent);
				} else {
					// 微博的图集格式专门处理
					if (compare(url) == 4) {
						UrlChangeAsynTask.getWebToInterUrl(url,
								new Handler.Callback() {

									@Override
									public boolean handleMessage(Message msg) {
										// Only a success message (what 0) with a non-empty URL
										// opens a screen: URLs containing the slide host marker go
										// to the album screen, anything else to the news screen.
										if (msg.what == 0) {
											String url = (String) msg.obj;
											if (!TextUtils.isEmpty(url)) {
												if (url.contains("http://slide.")) {
													Intent intent = SinaUtils
															.GetAlbumActivityIntent(
																	getActivity(),
																	url,
																	"");
													startActivity(intent);
													return true;
												}
												Intent intent = SportsUtil
														.getNewsActivityIntent(getActivity());
												intent.putExtra(
														"key_title",
														getString(R.string.news_text_title));
												intent.putExtra("url", url);
												startActivity(intent);
												return true;
											}
										}
										return false;
									}
								});
					} else {
						view.loadUrl(url);
					}
				}
			}
			// Always true, so the WebView never navigates on its own; every in-place load goes
			// through view.loadUrl above, and other intercepted links leave the current page
			// showing.
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			SinaUtils.log(this.getClass(), "onReceivedError:" + errorCode + "|"
					+ description + "|" + failingUrl);
			// Replaces the failed page with the bundled 404 asset page.
			view.loadUrl("file:///android_asset/404.html");
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Cancelling aborts the load on any certificate error instead of proceeding.
			handler.cancel();
		}
	}
}
