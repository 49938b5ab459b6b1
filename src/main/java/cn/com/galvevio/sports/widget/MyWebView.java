/*
 * Adds two things to the article web view: a scroll listener fed from onScrollChanged, and a post
 * loader. loadCommunityContent serializes the post, stores it, then loads the page with the post
 * id appended. onPageLoaded later passes the stored string to the page through
 * requestJavascriptAction with N2JSReplaceContent. The post therefore reaches the page only when
 * the load comes before the page-loaded callback.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.sina.news.article.browser.BaseWebView;
import com.sina.news.article.util.ArticleGsonHelper;
import com.sina.sports.community.bean.FeedPostItemBean;

/**
 * The content web view of article and post pages: the article web view (JS bridge, page
 * actions) that also tells a listener when the page scrolls, and opens a community post in the
 * post page.
 */
public class MyWebView extends BaseWebView {

    /** Told of each scroll of the page, with the new and the old scroll position. */
    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnScrollChangedListener onScrollChangedListener;
    /**
     * Holds the serialized post between loadCommunityContent and onPageLoaded. A later call
     * replaces it.
     */
    private String communityContent;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Opens the post page at pageUrl (with the post_id parameter) and, once it has loaded, hands it
     * the post as its caller fetched it, hot replies included (the page's content-load event).
     */
    public void loadCommunityContent(Context context, FeedPostItemBean itemBean, String pageUrl) {
        if (itemBean == null || pageUrl == null) {
            return;
        }
        communityContent = ArticleGsonHelper.toString(itemBean);
        // Uses & when the URL already has a query, otherwise starts one with ?. For example,
        // "page?a=1" with post 7 becomes "page?a=1&post_id=7".
        loadUrl(pageUrl + (pageUrl.contains("?") ? "&" : "?") + "post_id=" + itemBean.post_id);
    }

    @Override
    protected void onPageLoaded(String url) {
        requestJavascriptAction(N2JSReplaceContent, communityContent);
    }
}
