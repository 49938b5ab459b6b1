/*
 * A WebView that draws a thin progress bar along its top edge and gives two script objects to the
 * page it shows. Every constructor runs the same setup. That setup adds the bar, turns on
 * JavaScript, appends an app tag to the user agent and registers the objects as SinaSportUtils and
 * jsBridge. Page scripts call these objects off the main thread. Calls that give out ids, share
 * content or run an app action first check the page address through isOwnPage.
 */
package cn.com.galvevio.sports.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.jsaction.JSActionManager;
import cn.com.galvevio.sports.share.ShareNewsData;
import cn.com.galvevio.sports.utils.Variable;
import cn.com.galvevio.sports.wechat.ShareDialog;
import cn.com.galvevio.sports.weibo.WeiboModel;

import com.base.util.NetworkUtils;
import com.sina.wbsupergroup.jsbridge.security.JSBridgeSecurity;

import custom.android.util.CommonUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class BaseWebView extends WebView {

	private ProgressBar progressbar;

	private JSBridgeProcessListener mJSBridgeProcessListener;

	public BaseWebView(Context context) {
		super(context);
		init(context);

	}

	public BaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context ctx) {
		initWebSettings(ctx);
	}

	@SuppressLint("AddJavascriptInterface")
	@SuppressWarnings("deprecation")
	private void initWebSettings(Context context) {
		// The bar is a child of the view, placed at the top-left, full width and 3 pixels high. It
		// stays hidden until the first progress report.
		progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressbar.setMax(100);
		progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.bg_horizon_progress));
		progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 3, 0, 0));
		addView(progressbar);
		progressbar.setVisibility(View.GONE);

		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		String ua = settings.getUserAgentString();
		// The stock agent string is kept, and the app tag with its version name is added after it.
		ua += " SinaSports(Android__sinasports__" + CommonUtil.getVersionName(context) + ") Rong/2.0";
		settings.setUserAgentString(ua);

		addJavascriptInterface(new SinaSportUtils(), "SinaSportUtils");
		addJavascriptInterface(new JavascriptBridge(), "jsBridge");
	}

	/**
	 * Any report shows the bar, and 100 hides it without setting the value. For example, 40 shows
	 * 40 of 100, and a later 100 removes the bar. The next report below 100 shows it again.
	 */
	public void setLoadingProgress(int progress) {
		if (progressbar.getVisibility() != View.VISIBLE) {
			progressbar.setVisibility(View.VISIBLE);
		}
		if (100 == progress) {
			progressbar.setVisibility(View.GONE);
		} else {
			progressbar.setProgress(progress);
		}
	}

	/**
	 * Scripts on any page can reach these members. Only getDeviceId, getUserId and shareContent
	 * check the page; the rest answer every page.
	 */
	public class SinaSportUtils {

		public SinaSportUtils() {
		}

		@JavascriptInterface
		public String getDeviceId() {
			// A page that fails the check gets an empty string, not null.
			return isOwnPage() ? Variable.getInstance().getDeviceId() : "";
		}

		@JavascriptInterface
		public boolean isLogin() {
			return WeiboModel.getInstance().isLogin();
		}

		@JavascriptInterface
		public String getUserId() {
			String userId = "";
			if (isOwnPage() && WeiboModel.getInstance().isLogin()) {
				userId = WeiboModel.getInstance().getWeiboToken().getUid();
			}
			return userId;
		}

		@JavascriptInterface
		public String getVersionName() {
			return getContext() != null ? CommonUtil.getVersionName(getContext()) : "";
		}

		@JavascriptInterface
		public boolean getNetworkInfo() {
			return NetworkUtils.isNetworkConnected(getContext());
		}

		@JavascriptInterface
		public void shareContent(final String title, final String url, final String img) {
			if (isOwnPage()) {
				// Script calls arrive on a background thread, and the dialog is shown on the main
				// thread, so the work is posted there. The call returns before sharing starts.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						shareNews(title, url, img);
					}
				});
			}
		}
	}

	/**
	 * True when the page shown is one of the app's own: one bundled with the app or one on the bridges'
	 * safe domains. A page on any other host gets no ids and runs no app action through the bridges.
	 * The bridges run on a thread of their own, and the view tells its address on the main thread only.
	 */
	private boolean isOwnPage() {
		FutureTask<String> page = new FutureTask<String>(new Callable<String>() {
			@Override
			public String call() {
				return getUrl();
			}
		});
		// On the main thread the task runs directly, because posting it and then blocking in get
		// would wait forever.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			page.run();
		} else {
			new Handler(Looper.getMainLooper()).post(page);
		}
		try {
			String url = page.get();
			// A null address, as before any page loads, or an error while waiting, counts as not
			// own.
			return url != null && (url.startsWith("file:///android_asset/") || JSBridgeSecurity.isLegalDomain(url));
		} catch (Exception e) {
			return false;
		}
	}

	public void shareNews(String title, String url, String img) {
		// With a context that is not an Activity, sharing does nothing.
		if (getContext() instanceof Activity) {
			Activity ctx = (Activity) getContext();
			ShareNewsData snd = new ShareNewsData();
			snd.newsTitle = title;
			snd.newsUrl = url;
			snd.imageUrl = img;

			ShareDialog dialog = new ShareDialog(ctx, snd);
			dialog.show();
		}
	}

	/**
	 * Gets each raw JSON string sent through jsBridge, after the app action has run, on the script
	 * thread.
	 */
	public interface JSBridgeProcessListener {
		void process(String jsonStr);
	}

	public void setJSBridgeProcessListener(JSBridgeProcessListener listener) {
		mJSBridgeProcessListener = listener;
	}

	public class JavascriptBridge {
		@JavascriptInterface
		public void process(String jsonStr) {
			if (!isOwnPage()) {
				return;
			}
			JSActionManager.INSTANCE.doAction(getContext(), jsonStr);
			if (mJSBridgeProcessListener != null) {
				mJSBridgeProcessListener.process(jsonStr);
			}
		}
	}
}
