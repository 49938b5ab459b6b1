/*
 * Bridges a web page and a native comment bar. handleUrl reads control flags from a loaded URL's
 * query string and either shows or removes a lazily created CommentFragment in the container; it
 * also switches pull-to-refresh on the host fragment. saveCommentState applies comment data to the
 * current bar at once and caches it per URL in stateMap, so handleUrl can restore it when that
 * exact URL string comes back. The bar's callbacks send results back into the page through the
 * BaseWebView's injection or callback calls.
 */
package cn.com.galvevio.sports.helper;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.base.BaseWebFragment;
import cn.com.galvevio.sports.fragment.CommentFragment;
import cn.com.galvevio.sports.parser.CommentSubmitInfoData;

import base.common.log.Logger;
import com.base.util.AppUtils3;
import com.sina.news.article.browser.BaseWebView;
import com.sina.news.article.constants.NativeInjectionMethod;
import com.sina.news.article.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class WebCommentHelper {

    BaseWebFragment webFragment;

    BaseWebView webView;

    /**
     * Created in showCommentBox and set back to null by hideCommentBox after removal, so each show
     * after a hide builds a new fragment with freshly wired listeners.
     */
    CommentFragment commentFragment;

    /**
     * Host view for the bar; when null, showCommentBox still creates the fragment but never
     * attaches it, and hideCommentBox skips hiding.
     */
    private ViewGroup container;

    /**
     * Keyed by the full URL string, query and fragment included; entries are only dropped all at
     * once by clearStates.
     */
    private Map<String, CommentState> stateMap = new HashMap<>();

    /**
     * Mutable record of the five values last saved for one URL.
     */
    static class CommentState{
        public String commentId;
        public String commentContent;
        public String commentUser;
        public String commentTime;
        public String commentExtra;

        public CommentState(String commentId, String commentContent, String commentUser, String commentTime, String commentExtra) {
            this.commentId = commentId;
            this.commentContent = commentContent;
            this.commentUser = commentUser;
            this.commentTime = commentTime;
            this.commentExtra = commentExtra;
        }
    }


    public WebCommentHelper(BaseWebFragment webFragment, BaseWebView webView, ViewGroup container){
        this.webFragment = webFragment;
        this.webView = webView;
        this.container = container;
    }

    /**
     * Pushes the values into the live bar and picks the comment-list button behavior; with no
     * fragment yet it does nothing, which is why handleUrl shows the box first.
     */
    private void resetComment(String commentId, String commentContent, String commentUser, String commentTime, String commentExtra) {
        if (commentFragment != null) {
            commentFragment.resetCommentData(commentId, commentContent, commentUser, commentTime, commentExtra);
            // Only a commentTime equal to the literal "park" installs the toggling listener; null
            // or any other value clears it.
            if ("park".equals(commentTime)) {
                commentFragment.setCommentListButtonClickListener(new View.OnClickListener() {
                    // Per-listener flag, so it starts false again whenever resetComment installs a
                    // new listener.
                    boolean anchorsShown = false;

                    @Override
                    public void onClick(View v) {
                        if (webView != null) {
                            if (!anchorsShown) {
                                webView.requestJsNativeInjectionFun(NativeInjectionMethod.ANCHORS_TO_COMMENT, null);
                            } else {
                                webView.scrollSmoothToTop(null);
                            }
                            // Clicks alternate: the first jumps the page to the comment anchors,
                            // the second scrolls to top, the third jumps again. The flag stays
                            // unchanged while webView is null.
                            anchorsShown = !anchorsShown;
                        }
                    }
                });
            } else {
                // This also drops the default anchor listener set when the fragment was created.
                commentFragment.setCommentListButtonClickListener(null);
            }
        }
    }

    private void showCommentBox() {
        if (AppUtils3.isDestroyed(webFragment)) {
            return;
        }
        // Listeners are wired only at creation; a reused fragment keeps whatever resetComment last
        // set on it.
        if (commentFragment == null) {
            commentFragment = (CommentFragment) CommentFragment.instantiate(webFragment.getContext(), CommentFragment.class.getName(), null);
            commentFragment.setOnCommitSuccessListener(new CommentFragment.CommitSuccessListener() {
                @Override
                public void onCommitSuccess(CommentSubmitInfoData commentObj) {
                    if (webView == null) {
                        return;
                    }
                    Logger.log(commentObj.getContent() + "");
                    // Replies started from native code are announced through a fixed injection
                    // method; others go to the JS callback name the fragment holds.
                    if (commentObj.isNativeCall()) {
                        webView.requestJsNativeInjectionFun(NativeInjectionMethod.NATIVE_REPLY_COMMENTED,
                                JsonUtils.toJson(commentObj));
                    } else {
                        webView.requestJsCallbackFun(commentFragment.getCallbackMethod(), JsonUtils.toJson(commentObj));
                    }
                }
            });
            commentFragment.setCommentListButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (webView != null) {
                        webView.requestJsNativeInjectionFun(NativeInjectionMethod.ANCHORS_TO_COMMENT, null);
                    }
                }
            });
            commentFragment.setShareButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webFragment.share();
                }
            });
        }
        if (container != null) {
            // Replacing only when not yet added avoids a second transaction for an attached bar;
            // commitAllowingStateLoss lets the commit go through even after the host has saved its
            // state.
            if (!commentFragment.isAdded())
                webFragment.getChildFragmentManager().beginTransaction().replace(container.getId(), commentFragment).commitAllowingStateLoss();
            container.setVisibility(View.VISIBLE);
        }
    }


    public void hideCommentBox() {
        // Removal needs an attached host (non-null context) and an added fragment; the container
        // is hidden either way.
        if(webFragment != null && webFragment.getContext() != null && commentFragment != null && commentFragment.isAdded()) {
            webFragment.getChildFragmentManager().beginTransaction().remove(commentFragment).commitAllowingStateLoss();
            commentFragment = null;
        }
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public void saveCommentState(String url, String commentId, String commentContent, String commentUser, String commentTime, String commentExtra){
        resetComment(commentId, commentContent, commentUser, commentTime, commentExtra);

        // An empty url is not cached, so handleUrl cannot restore these values later, though they
        // were already applied above.
        if(TextUtils.isEmpty(url)) return;
        CommentState commentState = stateMap.get(url);
        if(commentState != null){
            commentState.commentId = commentId;
            commentState.commentContent = commentContent;
            commentState.commentUser = commentUser;
            commentState.commentExtra = commentExtra;
            commentState.commentTime = commentTime;
        }
        else{
            commentState = new CommentState(commentId, commentContent, commentUser, commentTime, commentExtra);
            stateMap.put(url, commentState);
        }
    }

    /**
     * Splits a URL's query into key/value pairs without URL decoding. Example: "p?a=1&b=&c=2#x"
     * drops "#x", takes "a=1&b=&c=2" and yields a=1 and c=2; "b=" is skipped because splitting it
     * gives one part. Empty or query-less input returns an empty map.
     */
    private Map<String, String> parseParams(String url) {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        // 去掉 # 及其后面的片段
        String arg;
        if (url.contains("#")) {
            arg = url.substring(0, url.indexOf("#"));
        } else {
            arg = url;
        }
        // 修正尾部是异常字符情况
        arg = arg.trim();
        // Trailing question marks are removed, so "p?" counts as having no query.
        while (arg.endsWith("?")) {
            arg = arg.substring(0, arg.length() - 1);
        }
        // 参数列表 存储在 ？之后
        if (!arg.contains("?")) {
            return params;
        }
        String[] args = arg.split("[?]");
        if (args.length <= 1) {
            return params;
        }
        // Only the text between the first and second '?' is read; anything after a second '?' is
        // ignored.
        arg = args[1];
        if (TextUtils.isEmpty(arg)) {
            return params;
        }
        arg = arg.trim();
        // Trailing ampersands are dropped, so "a=1&" takes the single-pair path.
        while (arg.endsWith("&")) {
            arg = arg.substring(0, arg.length() - 1);
        }
        String vars;
        String[] kvs;
        if (!arg.contains("&")) {
            if (!arg.contains("=")) {
                return params;
            }
            kvs = arg.split("[=]");
            if (kvs.length > 1) {
                params.put(kvs[0], kvs[1]);
            }
            return params;
        }
        vars = arg;
        kvs = vars.split("[&]");
        if (kvs.length <= 0) {
            return params;
        }
        for (String s : kvs) {
            String[] kv;
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            if (!s.contains("=")) {
                continue;
            }
            // Only the first two parts are kept, so "k=a=b" stores k=a; a repeated key keeps its
            // last value.
            kv = s.split("[=]");
            if (kv.length <= 1) {
                continue;
            }
            params.put(kv[0], kv[1]);
        }

        return params;
    }

    /**
     * Each flag is optional; one that is absent or empty leaves the current state untouched.
     */
    public void handleUrl(String url) {

        Map<String, String> params = parseParams(url);
        if (!TextUtils.isEmpty(params.get("__native_type"))) {
            if (params.get("__native_type").equals("comment_box")) {
                showCommentBox();

                // The lookup uses the exact URL string given to saveCommentState; with no match
                // every value is passed as null, which also clears the list-button listener.
                CommentState commentState = stateMap.get(url);
                String cid = commentState == null ? null : commentState.commentId;
                String ccontent = commentState == null ? null : commentState.commentContent;
                String cuser = commentState == null ? null : commentState.commentUser;
                String ctime = commentState == null ? null : commentState.commentTime;
                String cextra = commentState == null ? null : commentState.commentExtra;
                resetComment(cid, ccontent, cuser, ctime, cextra);
            } else {
                // Any other non-empty __native_type value removes the bar.
                hideCommentBox();
            }
        }
        if (!params.isEmpty() && !TextUtils.isEmpty(params.get("__native_pull_refresh"))) {
            // Only the exact value "0" disables pull-to-refresh; any other non-empty value enables
            // it.
            if (params.get("__native_pull_refresh").equals("0")) {
                webFragment.isSupportRefresh(false);
            } else {
                webFragment.isSupportRefresh(true);
            }
        }
    }

    /**
     * After this, comment_box URLs restore nulls until their state is saved again.
     */
    public void clearStates()
    {
        stateMap.clear();
    }

}
