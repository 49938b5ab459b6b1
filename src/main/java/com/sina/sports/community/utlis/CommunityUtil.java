/*
 * Static helpers for the community screens. They build "::"-delimited component strings, open
 * content from a URL, report points after a post or reply, draw the praise state on a TextView,
 * and produce the sign that CommunityPostModel adds to every request. The URL jumps test a URL
 * against patterns in a fixed order and fall back to a web page; handleCommunityUrlJump first
 * expands short links on a pool thread. getSign reads the Weibo login state, so its output changes
 * with the logged-in user.
 */
package com.sina.sports.community.utlis;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.integation.IntegrationTool;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.request.RequestNewsAllUrl;
import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.task.UrlChangeAsynTask;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.JumpUtil;

import custom.android.net.Callback;
import custom.android.threadpool.CommonThreadPoolFactory;
import custom.android.util.MD5;

public class CommunityUtil {

    /**
     * Builds a component string from fixed sample values, with type "0" and an empty description.
     */
    public static String getComponentTestUrl() {
        return getComponentUrl("0",
                "http://sports.galvevio.com.cn/china/national/2017-03-23/doc-ifycspxn9528378.shtml?cre=tianyi&mod=sptapp&loc=1&r=0&doct=0&rfunc=14&tj=none&s=0&tr=12",
                "https://storage.fans.sports.galvevio.com.cn/bar/2017/03/23/00adde218c93a9d4377808c4a35f4dd1.jpg",
                "测试URL组件", "");
    }

    /**
     * Same as the five-argument form with an empty desc.
     */
    public static String getComponentUrl(String type, String url, String pic, String title) {
        return getComponentUrl(type, url, pic, title, "");
    }

    /**
     * Keys and values alternate, joined by "::", always in the order type, url, pic, title, desc;
     * for example, ("0", "u", "p", "t", "d") gives "type::0::url::u::pic::p::title::t::desc::d".
     * Values are not escaped, so a value that contains "::" shifts the pairs when the string is
     * split.
     */
    public static String getComponentUrl(String type, String url, String pic, String title, String desc) {
        return new StringBuilder().append("type").append("::").append(type)
                .append("::").append("url")
                .append("::").append(url)
                .append("::").append("pic")
                .append("::").append(pic)
                .append("::").append("title")
                .append("::").append(title)
                .append("::").append("desc")
                .append("::").append(desc)
                .toString();
    }

    public static void handleCommunityUrlJump(final Context context, final String url) {
        // Short links are expanded by a blocking call on a pool thread, and the jump then starts
        // from that thread; an empty expansion opens nothing. All other URLs jump directly on the
        // caller's thread.
        if (url.startsWith(RequestUrl.URL_SHORT_HOST)) {
            CommonThreadPoolFactory.getDefaultExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    String longurl = UrlChangeAsynTask.getExpandUrl(url);
                    if (!TextUtils.isEmpty(longurl)) {
                        communityRealJump(context, longurl);
                    }
                }
            });
        } else {
            communityRealJump(context, url);
        }
    }

    /**
     * Takes the first match in this order: article prefix, community news id, album id pair, video
     * page resolved by network, video id, and finally a plain web page.
     */
    public static void communityRealJump(Context context, String url) {

        if (url.startsWith("http://k.sina.cn/article")) {
            context.startActivity(JumpUtil.getNewsTextInArticleSDK(context, url, "", 0));
            return;
        }

        String docid = AppUtils.getRegexCommunityNewsId(url);
        if (!TextUtils.isEmpty(docid)) {
            // The matched id gets "-comos-sports-cms" appended before it is passed as the article
            // id; for example, "abc" becomes "abc-comos-sports-cms".
            docid += "-comos-sports-cms";
            context.startActivity(JumpUtil.getNewsTextInArticleSDK(context, url, docid, 0));
        } else {
            String[] arr = AppUtils.getRegexAlbumId(url);
            // Only an exact two-element result counts as an album, and the elements are passed in
            // reverse order, arr[1] before arr[0].
            if (arr != null && arr.length == 2) {
                context.startActivity(JumpUtil.getAlbumActivity(context, arr[1], arr[0], url));
            } else {
                if (AppUtils.isRegrexVideoUrl(url)) {
                    // The video id is looked up over the network. A null response falls back to
                    // the web page; any other response is cast to String and used as the id.
                    RequestNewsAllUrl.getVidByUrl(url, new Callback() {
                        @Override
                        public void handleMessage(Object response) {
                            if (null != context) {
                                if (null == response) {
                                    context.startActivity(JumpUtil.getWebNews(context, url));
                                } else {
                                    context.startActivity(JumpUtil.startSingleVideoPlay(context, (String) response));
                                }
                            }
                        }
                    });
                } else {
                    String videoId = AppUtils.getRegrexVideoId(url);
                    if (!TextUtils.isEmpty(videoId)) {
                        context.startActivity(JumpUtil.startSingleVideoPlay(context, videoId));
                    } else {
                        context.startActivity(JumpUtil.getWebNews(context, url, ""));
                    }
                }
            }
        }

    }

    /**
     * Same decision chain as communityRealJump, except that the news id is matched with
     * getRegexNewsId.
     */
    public static void realJump(Context context, String url) {

        if (url.startsWith("http://k.sina.cn/article")) {
            context.startActivity(JumpUtil.getNewsTextInArticleSDK(context, url, "", 0));
            return;
        }

        String docid = AppUtils.getRegexNewsId(url);
        if (!TextUtils.isEmpty(docid)) {
            docid += "-comos-sports-cms";
            context.startActivity(JumpUtil.getNewsTextInArticleSDK(context, url, docid, 0));
        } else {
            String[] arr = AppUtils.getRegexAlbumId(url);
            if (arr != null && arr.length == 2) {
                context.startActivity(JumpUtil.getAlbumActivity(context, arr[1], arr[0], url));
            } else {
                if (AppUtils.isRegrexVideoUrl(url)) {
                    RequestNewsAllUrl.getVidByUrl(url, new Callback() {
                        @Override
                        public void handleMessage(Object response) {
                            if (null != context) {
                                if (null == response) {
                                    context.startActivity(JumpUtil.getWebNews(context, url));
                                } else {
                                    context.startActivity(JumpUtil.startSingleVideoPlay(context, (String) response));
                                }
                            }
                        }
                    });
                } else {
                    String videoId = AppUtils.getRegrexVideoId(url);
                    if (!TextUtils.isEmpty(videoId)) {
                        context.startActivity(JumpUtil.startSingleVideoPlay(context, videoId));
                    } else {
                        context.startActivity(JumpUtil.getWebNews(context, url, ""));
                    }
                }
            }
        }

    }

    /**
     * Only "post" and "reply" have an effect: the label resource plus two spaces and "+" is passed
     * to IntegrationTool.post, with 4 for a post and 3 for a reply. Any other type builds "  +"
     * and posts nothing.
     */
    public static void requestJiFen(String type) {

        StringBuffer mBuffer = new StringBuffer();

        String txt = "";

        if (type.equals("post")) {
            txt = SportsApp.getContext().getResources().getString(R.string.jifen_post);
        } else if (type.equals("reply")) {
            txt = SportsApp.getContext().getResources().getString(R.string.jifen_reply);
        }
        mBuffer.append(txt);
        mBuffer.append("  ");
        mBuffer.append("+");
        if (type.equals("post")) {
            IntegrationTool.post(4, mBuffer.toString(), "发帖成功");
        } else if (type.equals("reply")) {
            IntegrationTool.post(3, mBuffer.toString(), "评论成功");
        }
    }

    /**
     * Chooses the praised or plain icon and places it on the left or right; any other loc leaves
     * the current drawables in place. A count of zero or less clears the text, and any other count
     * is formatted by AppUtils.getScanCount.
     */
    public static void showPraise(TextView isPraisedTv, String loc, @DrawableRes int prasedIcon, @DrawableRes int nopraiseIcon, Context context, boolean isPraised, int praiseCount) {
        Drawable drawable = null;

        if (isPraised) {
            drawable = ContextCompat.getDrawable(context, prasedIcon);
        } else {
            drawable = ContextCompat.getDrawable(context, nopraiseIcon);
        }

        // setCompoundDrawables draws nothing without bounds, so the bounds are set from the
        // drawable's minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        if ("left".equals(loc)) {
            isPraisedTv.setCompoundDrawables(drawable, null, null, null);
        } else if ("right".equals(loc)) {
            isPraisedTv.setCompoundDrawables(null, null, drawable, null);
        }

        if (praiseCount > 0) {
            isPraisedTv.setText(AppUtils.getScanCount(praiseCount + ""));
        } else {
            isPraisedTv.setText("");
        }
    }

    /**
     * The result is ts, then "_", then the MD5 of user id, version "1" and ts joined by "_"; for
     * example, community uid "42" and ts 1000 give "1000_" + MD5("42_1_1000"). When the Weibo
     * account is not logged in, the user id part is empty.
     */
    public static String getSign(long ts) {

        String version = "1";
        String user_id = "";

        if (WeiboModel.getInstance().isLogin()) {
            user_id = WeiboModel.getInstance().getWeiboToken().getCommunity_uid();
        }
        String sign = ts + "_" + MD5.EncoderByMD5(user_id + "_" + version + "_" + ts);

        return sign;
    }

}
