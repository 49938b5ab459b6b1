/*
 * Shows, hides and fills a native comment box placed in a container under a web page, driven by
 * query flags in the page url. handleNativeParams parses the url. A value of comment_box for
 * __native_type creates and attaches the comment fragment and fills it with the parameters that
 * saveCommentParams stored for that exact url; any other value removes the box.
 * __native_pull_refresh switches pull-to-refresh on the host on or off. Comment events flow back
 * into the page through the WebView's JS bridge methods.
 */
package cn.com.galvevio.sports.helper;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.com.galvevio.sports.base.BaseWebFragment;

import com.base.log.Config;
import com.base.util.ProcessUtil;
import com.sina.news.article.browser.MyBaseWebView;
import com.sina.news.article.constants.NativeInjectionMethod;
import com.sina.snbaselib.JsonUtils;
import com.lorlator.comment.CommentFragment;
import com.lorlator.comment.CommentSubmitInfoData;

import java.util.HashMap;
import java.util.Map;

public class NativeCommentHelper {
    /**
     * Keyed by the full url string as given, anchor included, so handleNativeParams finds an entry
     * only for the identical url passed to saveCommentParams.
     */
    private Map<String, CommentParams> commentParams = new HashMap<>();
    private ViewGroup container;

    BaseWebFragment hostFragment;

    /**
     * Null until ensureCommentFragment runs and again after hideCommentBox removes it;
     * applyCommentData does nothing while it is null.
     */
    CommentFragment commentFragment;

    MyBaseWebView webView;

    public NativeCommentHelper(BaseWebFragment baseWebFragment, MyBaseWebView webView, ViewGroup container) {
        this.hostFragment = baseWebFragment;
        this.webView = webView;
        this.container = container;
    }

    /**
     * Pushes source data into the live fragment and replaces its list-button listener: a toggle
     * for "park", and none for any other type, null included, which also removes the default set
     * in ensureCommentFragment.
     */
    private void applyCommentData(String sourceId, String sourceTitle, String sourceUrl, String sourceType, String sourceExtra) {
        if (commentFragment != null) {
            commentFragment.resetCommentData(sourceId, sourceTitle, sourceUrl, sourceType, sourceExtra);
            if ("park".equals(sourceType)) {
                commentFragment.setCommentListButtonClickListener(new View.OnClickListener() {
                    // Kept per listener: odd clicks jump to the comment anchor and even clicks
                    // scroll back to the top; each new listener starts again at the anchor.
                    boolean scrolledToTop = false;

                    @Override
                    public void onClick(View view) {
                        if (webView != null) {
                            if (!scrolledToTop) {
                                webView.requestJsNativeInjectionFun(NativeInjectionMethod.ANCHORS_TO_COMMENT, null);
                            } else {
                                webView.scrollSmoothToTop(null);
                            }
                            scrolledToTop = !scrolledToTop;
                        }
                    }
                });
            } else {
                commentFragment.setCommentListButtonClickListener(null);
            }
        }
    }

    /**
     * Creates the fragment once with its commit, list and share listeners, attaches it if not yet
     * added, and shows the container; nothing happens when the host is destroyed.
     */
    private void ensureCommentFragment() {
        if (ProcessUtil.assertIsDestroy(hostFragment)) return;
        if (commentFragment == null) {
            commentFragment = (CommentFragment) Fragment.instantiate(hostFragment.getContext(),
                    CommentFragment.class.getName(), null);
            commentFragment.setOnCommitSuccessListener(new CommentFragment.OnCommitSuccessListener() {
                @Override
                public void success(CommentSubmitInfoData commentSubmitInfoData) {
                    if (webView == null) {
                        return;
                    }
                    Config.e("评论成功: " + commentSubmitInfoData.getContent());
                    // Replies started from native code go to a fixed injected method; the others
                    // go to the JS callback name the fragment holds.
                    if (commentSubmitInfoData.isNativeCall()) {
                        webView.requestJsNativeInjectionFun(NativeInjectionMethod.NATIVE_REPLY_COMMENTED,
                                JsonUtils.toJson(commentSubmitInfoData));
                    } else {
                        webView.requestJsCallbackFun(commentFragment.getCallbackMethod()
                                , JsonUtils.toJson(commentSubmitInfoData));
                    }
                }
            });
            commentFragment.setCommentListButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (webView != null) {
                        webView.requestJsNativeInjectionFun(NativeInjectionMethod.ANCHORS_TO_COMMENT, null);
                    }
                }
            });
            commentFragment.setShareButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hostFragment.share();
                }
            });
        }
        if (container != null) {
            // isAdded prevents a second replace of the same instance; commitAllowingStateLoss lets
            // this run after state is saved, but the change can then be lost if the activity is
            // recreated.
            if (!commentFragment.isAdded()) {
                hostFragment.getChildFragmentManager().beginTransaction()
                        .replace(container.getId(), commentFragment)
                        .commitAllowingStateLoss();
            }
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removing the fragment and dropping the reference means the next comment_box url builds a new
     * one with fresh listeners; the container is hidden even when no fragment was added.
     */
    public void hideCommentBox() {
        if (hostFragment != null && hostFragment.getContext() != null && commentFragment != null &&
                commentFragment.isAdded()) {
            hostFragment.getChildFragmentManager()
                    .beginTransaction()
                    .remove(commentFragment)
                    .commitAllowingStateLoss();
            commentFragment = null;
        }
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the data to a live fragment right away; an empty url applies it without storing it,
     * and a repeated url updates its entry in place.
     */
    public void saveCommentParams(String url, String sourceId, String sourceTitle, String sourceUrl, String sourceType, String sourceExtra) {
        applyCommentData(sourceId, sourceTitle, sourceUrl, sourceType, sourceExtra);
        if (!TextUtils.isEmpty(url)) {
            CommentParams oldParams = commentParams.get(url);
            if (oldParams != null) {
                oldParams.sourceId = sourceId;
                oldParams.sourceTitle = sourceTitle;
                oldParams.sourceUrl = sourceUrl;
                oldParams.sourceType = sourceType;
                oldParams.sourceExtra = sourceExtra;
            } else {
                CommentParams params = new CommentParams(sourceId,
                        sourceTitle, sourceUrl, sourceType, sourceExtra);
                commentParams.put(url, params);
            }
        }
    }

    /**
     * Strips the '#' part and any trailing '?' and '&', reads only the text between the first '?'
     * and any second one, then splits it on '&' and '='. For example, "a?x=1&y=&z=2#top" gives
     * {x=1, z=2}: y has nothing after its '=' and is dropped. A value containing '=' keeps only
     * its first part, and a repeated key keeps its last value.
     */
    private Map<String, String> parseUrlParams(String url) {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        // 去除锚点字符串
        if (url.contains("#")) {
            url = url.substring(0, url.indexOf("#"));
        }
        // 去除末尾的?符号
        url = url.trim();
        while (url.endsWith("?")) {
            url = url.substring(0, url.length() - 1);
        }
        // url不包含？直接返回空
        if (!url.contains("?")) {
            return params;
        }
        // 拆分参数列表对象
        String[] pm = url.split("[?]");
        // 判断是否有参数
        if (pm.length <= 1) {
            return params;
        }
        String queryString = pm[1];
        if (TextUtils.isEmpty(queryString)) {
            return params;
        }
        queryString = queryString.trim();
        while (queryString.endsWith("&")) {
            queryString = queryString.substring(0, queryString.length() - 1);
        }
        // 以&拆分字符串
        if (!queryString.contains("&")) {
            if (queryString.contains("=")) {
                pm = queryString.split("[=]");
                if (pm.length > 1) {
                    params.put(pm[0], pm[1]);
                }
            }

            return params;
        }
        pm = queryString.split("[&]");
        if (pm.length > 0) {
            for (int i = 0; i < pm.length; i++) {
                String p = pm[i];
                if (TextUtils.isEmpty(p)) {
                    continue;
                }
                if (p.contains("=")) {
                    String[] pp = p.split("[=]");
                    if (pp.length > 1) {
                        params.put(pp[0], pp[1]);
                    }
                }
            }
        }
        return params;
    }

    public void handleNativeParams(String url) {
        Map<String, String> params = parseUrlParams(url);
        // If the flag is present but is not comment_box, the box is hidden; if it is absent, the
        // box is left as it is.
        if (!TextUtils.isEmpty(params.get("__native_type"))) {
            if (params.get("__native_type").equals("comment_box")) {
                ensureCommentFragment();
                CommentParams oldParams = commentParams.get(url);
                // An unknown url passes all nulls to resetCommentData.
                applyCommentData(oldParams == null ? null : oldParams.sourceId,
                        oldParams == null ? null : oldParams.sourceTitle,
                        oldParams == null ? null : oldParams.sourceUrl,
                        oldParams == null ? null : oldParams.sourceType,
                        oldParams != null ? oldParams.sourceExtra : null);
            } else {
                hideCommentBox();
            }
        }
        if (params.isEmpty()) return;
        if (!TextUtils.isEmpty(params.get("__native_pull_refresh"))) {
            // Only the exact value "0" disables refresh; any other non-empty value enables it.
            if (params.get("__native_pull_refresh").equals("0")) {
                hostFragment.isSupportRefresh(false);
            } else {
                hostFragment.isSupportRefresh(true);
            }
        }
    }

    public void clearCommentParams() {
        commentParams.clear();
    }

    /**
     * Mutable so saveCommentParams can overwrite an entry in place instead of replacing it.
     */
    static class CommentParams {
        public String sourceId;
        public String sourceTitle;
        public String sourceUrl;
        public String sourceType;
        public String sourceExtra;

        public CommentParams(String sourceId, String sourceTitle, String sourceUrl, String sourceType, String sourceExtra) {
            this.sourceId = sourceId;
            this.sourceTitle = sourceTitle;
            this.sourceUrl = sourceUrl;
            this.sourceType = sourceType;
            this.sourceExtra = sourceExtra;
        }
    }
}
