/*
 * Full-screen activity that opens the URL from its starting intent in a WebView built in code,
 * with a close button and a thin progress bar stacked above it. onCreate requests window features,
 * builds and installs the view tree, configures and loads the WebView, wires the close button and
 * starts cookie syncing. This order matters because each later step reads fields the earlier steps
 * set. Web callbacks drive the progress bar and intercept links that parse as deep links the
 * device can handle. The lifecycle methods pause the WebView, stop and restart cookie syncing, and
 * destroy the WebView on exit.
 */
package cn.com.galvevio.sax.mob.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import cn.com.galvevio.sax.mob.common.util.IntentUtils;

import java.net.URISyntaxException;

/**
 * The Class SaxMobBrowser.
 */
public class SaxMobBrowser extends Activity {
    /**
     * 广告id
     */
    public static final String AD_ID = "adId";
    /**
     * pdps url
     */
    public static final String AD_PDPS = "ad_pdps";
    /**
     * 广告来源
     */
    public static final String AD_SOURCE = "ad_source";

    /**
     * The Constant: specifies the key for a resource drawable ID to use as the
     * close button.
     * <P>
     * INPUT: An int
     * </P>
     * <P>
     * OPTIONAL
     * </P>
     */
    public static final String BROWSER_CLOSE_BUTTON_RES_ID = "CLOSE_BUTTON_RES_ID";

    /**
     * The Constant DESTINATION_URL_KEY.
     */
    public static final String DESTINATION_URL_KEY = "SAXMOB_URL";

    /**
     * Id of the column holding the close button and progress bar. The WebView's BELOW rule refers
     * to it, so it must match the setId call and stay unique within the RelativeLayout.
     */
    private static final int INNER_LAYOUT_ID = 1;

    /**
     * 跳转模式。跳转中间浏览器
     */
    public static final String JUMP = "JUMP";

    /**
     * The m close button.
     */
    private ImageButton mCloseButton;

    /**
     * The m web view.
     */
    private WebView mWebView;

    /**
     * The progress bar.
     */
    private ProgressBar progressbar;

    /**
     * Enable cookies.
     */
    private void enableCookies() {
        // CookieSyncManager.getInstance throws if createInstance has not run, so this must execute
        // before the first onPause or onResume uses the instance.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
    }

    /**
     * Gets the button.
     *
     * @param drawable
     * the drawable
     * @return the button
     */
    private ImageButton getButton(Drawable drawable) {
        ImageButton button = new ImageButton(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(layoutParams);
        button.setImageDrawable(drawable);
        return button;
    }

    /**
     * Gets the button.
     *
     * @param imageId
     * the image id
     * @return the button
     */
    private ImageButton getButton(int imageId) {
        // Same as the Drawable overload but loads the image from a resource id. An invalid id
        // makes getDrawable throw.
        ImageButton button = new ImageButton(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(layoutParams);
        button.setImageDrawable(getResources().getDrawable(imageId));
        return button;
    }

    /**
     * Gets the sax mob browser view.
     *
     * @return the sax mob browser view
     */
    private View getSaxMobBrowserView() {

        // Created first so it is ready when it is added to the column below. Its height is 5 raw
        // pixels, not density-independent units.
        progressbar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressbar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5));

        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.VERTICAL);

        // Tree: a vertical LinearLayout holds a RelativeLayout, which holds the
        // button-and-progress column with the WebView placed below it.
        RelativeLayout innerLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams innerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        innerLayout.setLayoutParams(innerLayoutParams);
        layout.addView(innerLayout);

        LinearLayout innnerLayout2 = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        innnerLayout2.setOrientation(LinearLayout.VERTICAL);
        innnerLayout2.setId(INNER_LAYOUT_ID);
        innerLayout.addView(innnerLayout2, layoutParams2);

        // An extra of 0, or no extra at all, selects the built-in image decoded from
        // Drawables.CLOSE. Any other value is used as a drawable resource id.
        int closeButtonResource = getIntent().getIntExtra(SaxMobBrowser.BROWSER_CLOSE_BUTTON_RES_ID, 0);
        if (closeButtonResource == 0) {
            mCloseButton = getButton(Drawables.CLOSE.decodeImage(this));
        } else {
            mCloseButton = getButton(closeButtonResource);
        }
        innnerLayout2.addView(mCloseButton);

        innnerLayout2.addView(progressbar);

        mWebView = new WebView(this);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Resolves only because INNER_LAYOUT_ID was set on the column above and that column sits
        // in the same RelativeLayout.
        layoutParams3.addRule(RelativeLayout.BELOW, INNER_LAYOUT_ID);
        mWebView.setLayoutParams(layoutParams3);
        innerLayout.addView(mWebView);

        return layout;
    }

    /**
     * Initialize buttons.
     */
    private void initializeButtons() {
        // mCloseButton is created in getSaxMobBrowserView, so this must run after that method or
        // it throws NullPointerException.
        mCloseButton.setBackgroundColor(Color.TRANSPARENT);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Initialize web view.
     */
    @SuppressLint("NewApi")
    private void initializeWebView() {
        // Script is on, and pages scale to the screen width through wide viewport plus overview
        // mode. Password saving, plugins and file-scheme access are off.
        WebSettings s = mWebView.getSettings();
        s.setSavePassword(false);
        s.setJavaScriptEnabled(true);
        s.setSupportZoom(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setPluginState(WebSettings.PluginState.OFF);
        s.setAllowFileAccess(false);

        // removeJavascriptInterface exists only from API 11, hence the version check. The name
        // removed here is an interface some older WebView builds register by themselves.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        mWebView.loadUrl(getIntent().getStringExtra(DESTINATION_URL_KEY));
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                return;
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @SuppressLint("NewApi")
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs on every page start, so these two interface names are removed again each
                // time a page begins loading.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    mWebView.removeJavascriptInterface("accessibility");
                    mWebView.removeJavascriptInterface("accessibilityTraversal");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the URL itself. Only the deep-link case
                // below returns true, which stops the WebView from loading it.
                if (url == null) {
                    return false;
                }

                try {
                    // A malformed URI throws URISyntaxException, which is caught below and falls
                    // through to return false.
                    final Intent intent = Intent.parseUri(url, 0);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and, from API 15, the selector, then adding BROWSABLE
                    // leaves an implicit browsable intent for the handler check below.
                    intent.setComponent(null);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        intent.setSelector(null);
                    }

                    // Example: a link that IntentUtils treats as a deep link and that some
                    // installed app can handle returns true. A link failing either check returns
                    // false and loads in the page.
                    if (IntentUtils.isDeepLink(url) && IntentUtils.deviceCanHandleIntent(SaxMobBrowser.this, intent)) {
                        return true;
                    }

                } catch (final URISyntaxException e) {
                    // Do nothing
                }
                return false;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            /**
             * {@inheritDoc}
             *
             * @see android.webkit.WebChromeClient#onHideCustomView()
             */
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // After this, onPause and onDestroy skip their WebView calls because both test
                // mWebView for null.
                mWebView = null;
            }

            public void onProgressChanged(WebView view, int progress) {
                // Example: progress 40 makes the bar visible if it was hidden and sets it to 40 of
                // the default maximum of 100. Progress 100 hides it until a lower value arrives
                // with the next page.
                if (progress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    if (progressbar.getVisibility() == View.GONE)
                        progressbar.setVisibility(View.VISIBLE);

                    progressbar.setProgress(progress);
                }
                super.onProgressChanged(view, progress);
            }

            public void onShowCustomView(View view, CustomViewCallback callback) {
                /**
                 * Notify the host application that the web page wants to display a custom
                 * View.
                 */
                super.onShowCustomView(view, callback);
                // Starts playback when the page's full-screen view is a FrameLayout whose focused
                // child is a VideoView. Other custom views get no further handling here.
                if (view instanceof FrameLayout) {
                    final FrameLayout frame = (FrameLayout) view;
                    if (frame.getFocusedChild() instanceof VideoView)
                        ((VideoView) frame.getFocusedChild()).start();
                }
            }

        });
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these calls must stay ahead
        // of it.
        this.getWindow().requestFeature(Window.FEATURE_PROGRESS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
        this.getWindow().setFlags(16777216, 16777216);
        setContentView(getSaxMobBrowserView());
        initializeWebView();
        initializeButtons();
        enableCookies();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // onHideCustomView may have cleared the web view
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the activity; it never steps back through the WebView's history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Requests transient audio focus on the music stream, which asks other audio to pause for
        // a while. The listener ignores every focus change.
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);

        am.requestAudioFocus(new AudioManager.OnAudioFocusChangeListener() {

            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (mWebView != null) {
            // Pauses the WebView's extra processing. This is skipped once onHideCustomView has
            // cleared the field.
            mWebView.onPause();
        }
        // Paired with startSync in onResume, so cookies sync only while the activity is in the
        // foreground.
        CookieSyncManager.getInstance().stopSync();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The instance already exists because enableCookies runs in onCreate, before the first
        // onResume.
        CookieSyncManager.getInstance().startSync();
    }
}
