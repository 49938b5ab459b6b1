/*
 * Shows a match data page in a web view with pull-to-refresh, and can overlay a text-live button
 * that opens a detail screen when tapped. onCreate reads the flags and the match JSON from the
 * arguments, and onActivityCreated uses them to wire the button and the refresh listener. Before
 * each load the parsed match item is handed to JSActionManager. While the fragment has a context,
 * links are sent to a browser intent instead of loading in place. Page finish, load errors and SSL
 * errors all stop the refresh animation and reapply the page's top padding.
 */
package cn.com.galvevio.sports.fragment;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseWebFragment;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.IntentRouter;

import com.base.util.DimensionUtils;
import com.sina.news.article.browser.BaseWebView;
import com.sina.news.article.jsaction.JSActionManager;

import custom.android.widget.PullRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchDataWebFragment extends BaseWebFragment
{
    private View wordLiveView;
    private View wordView;

    private MatchItem matchItem;
    private Bundle arguments;
    private boolean showButton;
    private boolean isNewLiveClick;
    private PullRefreshLayout pullRefreshLayout;

    /**
     * If the JSON fails to parse, the exception is only printed and matchItem stays null, and that
     * null is later passed to JSActionManager and openMatchDetail.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        if (arguments != null) {
            showButton = arguments.getBoolean("EXTRA_MATCH_DATA_SHOW_BUTTON");
            String json = arguments.getString("key_item_json");
            isNewLiveClick = arguments.getBoolean("EXTRA_MATCH_DATA_ISNEW_LIVE_CLICK");
            if (!TextUtils.isEmpty(json)) {
                try {
                    matchItem = new MatchItem(new JSONObject(json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contentView = inflater.inflate(R.layout.fragment_match_data_web, container, false);
        pullRefreshLayout = (PullRefreshLayout) contentView.findViewById(R.id.pull_to_refresh_View);
        webView = (BaseWebView) contentView.findViewById(R.id.wb_content);
        // The button layout is inflated detached from any parent. It enters the hierarchy only if
        // onActivityCreated adds it to the web view.
        wordLiveView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_word_live, container, false);
        wordView = wordLiveView.findViewById(R.id.word_view);
        return wrapView(contentView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        pullRefreshLayout.setOnRefreshListener(refreshListener);
        wordView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new-live click forwards the whole argument bundle, while the other path
				// forwards only the parsed match item.
				if( isNewLiveClick ){
                    IntentRouter.openLiveDetail(getActivity(), arguments);
				}else{
                    IntentRouter.openMatchDetail(getActivity(), matchItem);
				}
			};
        });
        // When showButton is false, wordLiveView is never attached, so wordView is never laid out
        // and its height stays 0 in the padding sum.
        if(showButton)
        {
            webView.addView(wordLiveView);
            wordView.setVisibility(View.VISIBLE);
        }
        else
            wordView.setVisibility(View.GONE);
    }

    /**
     * The data is set before super.loadUrl so the JS actions of the page being loaded see the
     * current match item.
     */
    @Override
    protected void loadUrl(String url)
    {
        // 加载前, 向JSActionManager传入数据实体
        JSActionManager.INSTANCE.setData(matchItem);
        super.loadUrl(url);
    }

    /**
     * With a context, every URL opens through a browser intent and returns true, so the web view
     * never navigates itself. The base handling is used only when the fragment is detached.
     */
    @Override
    protected boolean shouldOverrideUrl(WebView view, String url) {
        boolean result = false;
        if (getContext() != null) {
            getContext().startActivity(IntentRouter.buildBrowserIntent(getContext(), url));
            result = true;
        } else {
            result = super.shouldOverrideUrl(view, url);
        }
        return result;
    }

    @Override
    protected void onPageFinished(WebView view, String url)
    {
        // The animation is stopped and the padding reapplied after the base handling, on every
        // finished page including reloads.
        super.onPageFinished(view, url);
        // 加载完成后结束动画
        pullRefreshLayout.onRefreshComplete();
        // 按按钮高度和顶部留白设置滚动边距
        webView.setHorizontalScrolledRectPadding(wordView.getHeight() + computeTopPadding());
    }

    /**
     * Returns 0 without the button; otherwise 22 dp, or 19 dp when density is strictly above 3, so
     * a density of exactly 3.0 still gets 22 dp. As a side effect it injects JavaScript that sets
     * the body's padding-top to that pixel value.
     */
    private int computeTopPadding()
    {
        int paddingTop = 0;
        if(showButton)
        {
            float mDensity = getResources().getDisplayMetrics().density;
            paddingTop = DimensionUtils.dip2px(getContext(), 22.0F);
            if (mDensity > 3.0F) {
                paddingTop = DimensionUtils.dip2px(getContext(), 19.0F);
            }
        	webView.loadUrl("javascript:document.body.style.paddingTop=\"" + paddingTop + "px\"; void 0");
        }
        return paddingTop;
    }

    @Override
    protected void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        super.onReceivedError(view, errorCode, description, failingUrl);
        pullRefreshLayout.onRefreshComplete();
        // Called only for its JavaScript side effect; the returned padding is discarded.
        computeTopPadding();
    }

    @Override
    protected void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    {
        super.onReceivedSslError(view, handler, error);
        pullRefreshLayout.onRefreshComplete();
        computeTopPadding();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Ends any running refresh animation so it is not left spinning when the fragment returns.
        pullRefreshLayout.onRefreshComplete();
    }

    @Override
    protected void onRetry()
    {
        reload();
    }

    /**
     * Refreshes only when checkNetwork passes. If the web view has no URL yet, it loads pageUrl
     * through the overridden loadUrl, which also resets the JS data; otherwise it calls loadPage.
     */
    private PullRefreshLayout.OnRefreshListener refreshListener = new PullRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh(int currentMode, int currnetState) {
            // 只有网络可用时才去刷新
            if (checkNetwork()) {
                // 开始动画
                setRefreshing(true);
                if (TextUtils.isEmpty(webView.getUrl()))
                    loadUrl(pageUrl);
                else {
                    loadPage();
                }
            }
        }
    };
}
