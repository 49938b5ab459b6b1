/*
 * Turns push payloads, links, feed items and hot-list items into Intents for the app's screens and
 * starts them. Raw links enter url, which expands short links off the calling thread, then
 * urlAction matches hosts and path fragments. Links in the app's own scheme go through
 * JumpToMatch, which reads type and id pairs and hands them to getIntent. Feed items enter
 * newsJump, topicNewsJump or newsHotList and end in news, which dispatches on the category id,
 * while ad entries first report their monitor list through ADModel. Every Intent here comes from a
 * JumpUtil call.
 */
package cn.com.galvevio.sports.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.galvevio.sports.base.BaseWebFragment;
import cn.com.galvevio.sports.parser.DisplayADFeed;
import cn.com.galvevio.sports.parser.DisplayClear;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.DisplayNews;
import cn.com.galvevio.sports.parser.NewsHotItem;
import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.task.UrlChangeAsynTask;
import cn.com.galvevio.sports.utils.JumpUtil;

import com.sydevo.sports.ad_sdk.ADModel;
import com.sina.sports.community.bean.CommentBean;
import com.sina.sports.community.fragment.CommunitySelectFragment;

import custom.android.threadpool.CommonThreadPoolFactory;
import custom.android.util.Config;

import java.net.URI;
import java.net.URISyntaxException;

public class JumpModel {
    /**
     * Maps a numeric jump type and its id or path to an Intent, or returns null when the type is
     * unknown or the id it needs is missing or malformed; several types prefix the id with
     * RequestUrl.URL_SHORT_HOST, so callers pass a bare path, not a full address.
     */
    public static Intent getIntent(Context context, int type, String hash){
        Intent intent=null;
        switch (type) {
            case 1:
                // Type 1 with no id opens the user's match list instead of a single match.
                if (TextUtils.isEmpty(hash)) {
                    intent = JumpUtil.getMymatch(context);
                } else {
                    // 带参跳比赛详情
                    intent = JumpUtil.getMatchDetail(context, hash);
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(hash)) {
                    intent = JumpUtil.getNewsTextInArticleSDK(context, hash);
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(hash)) {
                    intent = JumpUtil.getNewsTextInArticleSDK(context, hash);
                }
                break;
            case 4:
                // The hash is treated as a path under the short host; types 4, 5, 101, 103, 106,
                // 110 and 113 all prefix it this way.
                hash = RequestUrl.URL_SHORT_HOST + hash;
                intent = JumpUtil.getAlbumActivity(context, hash);
                break;
            case 5:
                hash = RequestUrl.URL_SHORT_HOST + hash;
                intent = JumpUtil.startVideoPlay(context, hash);
                break;
            case 10:
                // An id that already starts with "http" is used as a full address and is not
                // prefixed.
                if (!hash.startsWith("http")) {// 处理短整型id
                    hash = RequestUrl.URL_SHORT_HOST + hash;
                }
                intent = JumpUtil.getFeedVideoPlayIntent(context, "", hash, true, false);
                break;
            case 12:
                // Types 12 and 13 open the main screen with index 0 or 1 and ignore the hash.
                intent = JumpUtil.getIntentMain(context, 0);
                break;
            case 13:
                intent = JumpUtil.getIntentMain(context, 1);
                break;
            case 101:
                hash = RequestUrl.URL_SHORT_HOST + hash;
                intent = JumpUtil.startVideoCollentPlay(context, hash, "");
                break;
            case 103:
                hash = RequestUrl.URL_SHORT_HOST + hash;
                intent = JumpUtil.getWebSubject(context, hash);
                break;
            case 106:
                hash = RequestUrl.URL_SHORT_HOST + hash;
                intent = JumpUtil.getWebWordLive(context, hash);
                break;
            case 110:
                hash = RequestUrl.URL_SHORT_HOST + hash;
                intent = JumpUtil.getIntentSubWeb(context, BaseWebFragment.class, "网页");
                intent.putExtra("url", hash);
                intent.putExtra("key_is_need_weibo_cn_cookie", true);
                break;
            case 113:
                hash = RequestUrl.URL_SHORT_HOST + hash;
                intent = JumpUtil.getWebSina(context, hash);
                break;
            case 130:// 新闻详情页
                // Here the hash is an id, not a path, so it is not prefixed; it is also stored
                // under key_extra_log_push as a one-element array, as in types 131 and 132.
                intent = JumpUtil.getNewsTextInArticleSDKById(context, hash);
                intent.putExtra("key_extra_log_push", new String[] { hash });
                break;
            case 131:// 相册
                if (!TextUtils.isEmpty(hash)) {
                    // The hash must hold at least two dash-separated parts, passed second part
                    // first: "abc-123" gives getAlbumActivity(context, "123", "abc"), and fewer
                    // than two parts leaves intent null.
                    String[] str = hash.split("-");
                    if (str.length >= 2) {
                        intent = JumpUtil.getAlbumActivity(context, str[1],
                                str[0]);
                        intent.putExtra("key_extra_log_push", new String[] { hash });
                    }
                }
                break;
            case 132:// 视频
                if (!TextUtils.isEmpty(hash)) {
                    String[] str = hash.split("-");
                    if (str.length >= 2) {
                        // Only the first part is used as the video id; a second part must exist
                        // but is not read, so "v1-x" opens v1.
                        intent = JumpUtil.startSingleVideoPlay(context, str[0]);
                        intent.putExtra("key_extra_log_push", new String[] { hash });
                    }
                }
                break;
            case 133:
                intent = JumpUtil.getIntentSub(context,
                        CommunitySelectFragment.class, "请选择发帖的俱乐部");
                // The hash goes through unchanged under URL_COMPONENT.
                intent.putExtra("URL_COMPONENT", hash);
                intent.putExtra("IS_FROM_BROWER", true);
                break;
            case 999:
                // 球友会新闻跳转
                if (!TextUtils.isEmpty(hash)) {
                    // "p1-c2-push" gives postId p1, commId c2 and from "push"; with exactly two
                    // parts from stays "".
                    String[] str = hash.split("-");
                    if (str.length > 1) {
                        CommentBean commBean = new CommentBean();
                        commBean.postId = str[0];
                        commBean.commId = str[1];

                        Bundle bundle = new Bundle();
                        bundle.putSerializable(
                                "COMMENT_BEAN", commBean);
                        String from = "";
                        if (str.length > 2) {
                            from = str[2];
                        }
                        intent = JumpUtil.toCommunityContentFromWeb(context,
                                bundle, from);
                    }
                }
                break;
            default:
                break;

        }
        // NEW_TASK lets the Intent start from a non-Activity context, and CLEAR_TOP removes
        // activities above the target if it is already in the task.
        if(intent!=null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    /**
     * Entry point for a raw link: a null context or blank link is ignored, a short link is
     * expanded on the default thread pool and passed to urlAction on that worker thread, and any
     * other link goes straight to urlAction on the caller's thread.
     */
    public static void url(final Context context, final String url) {
        if (context==null||TextUtils.isEmpty(url))
        {
            return;
        }
        if (url.contains("http://t.cn/")) {
            CommonThreadPoolFactory.getDefaultExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    String mTemp = url;
                    // Only the first 19 characters are kept for expansion, the 12-character short
                    // prefix plus seven more, so text glued after the short code does not reach
                    // the expander.
                    if (19<url.length()) mTemp = url.substring(0, 19);
                    String expandUrl = UrlChangeAsynTask.getExpandUrl(mTemp);
                    urlAction(context, expandUrl);
                }
            });
        }else{
            urlAction(context, url);
        }
    }

    /**
     * Chooses a screen from the link's host and path by a fixed if-chain and starts it; some
     * branches call JumpUtil helpers whose result is not used, so nothing is started from here for
     * them.
     */
    public static void urlAction(Context context, String url)
    {
        if (context==null||TextUtils.isEmpty(url))
        {
            return;
        }

        // Query strings are cut only on these two hosts, so ".../a.shtml?from=feed" becomes
        // ".../a.shtml" before matching, while other hosts keep theirs.
        if ((url.contains("http://sports.galvevio.com.cn") || url
                .contains("http://video.galvevio.com.cn")) && url.contains("?")) {
            int len = url.indexOf("?");
            url = url.substring(0, len);
        }

        Intent intent = null;

        // The first matching branch wins, so a sports-host page under /video/ ending in .shtml
        // opens as news text, and the catch-all "http" branch must stay after every host-specific
        // one.
        if ((url.contains("http://sports.galvevio.com.cn/") && url.contains(".shtml"))
                || url.contains("http://sports.sina.cn/")
                || url.startsWith("http://2014.galvevio.com.cn/news/")) {
            intent = JumpUtil.getNewsText(context, url);
        } else if (url.contains("http://video.galvevio.com.cn/p/sports/")
                || url.contains("http://sports.galvevio.com.cn/uclvideo/bn/")
                || url.startsWith("http://video.2014.galvevio.com.cn/")) {
            intent = JumpUtil.startVideoPlay(context, url);
        } else if (url.contains("http://slide.sports.galvevio.com.cn")) {
            intent = JumpUtil.getAlbumActivity(context, url);
        } else if (url.contains("http://sports.galvevio.com.cn/video/")
                || url.contains("http://video.galvevio.com.cn/sports/")
                || url.contains("http://sports.galvevio.com.cn/nba/video/")
                || url.contains("http://sports.galvevio.com.cn/g/video/")) {
            intent = JumpUtil.startVideoCollentPlay(context, url, "");
        } else if (url.startsWith("http://blog")) {
            intent = JumpUtil.getNewsBlog(context, url);
        } else if (url.startsWith("http://weibo.cn")
                || url.startsWith("http://weibo.com")) {
            // The result of this call is not used, so intent stays null and nothing is started
            // below.
            JumpUtil.getQuizHistory(context, false, url, true, "网页");
        } else if (url.contains("http")) {
            // These two pages are dropped without opening anything.
            if (url.startsWith("http://m.galvevio.com.cn")
                    || url.equals("http://sports.galvevio.com.cn/m/sinasport.html")) {
                return;
            }
            intent = JumpUtil.getWebNews(context, url);
        } else if (url.startsWith("sinasports:")) {
            // Only links without "http" reach this branch; a link in the app's own scheme becomes
            // an Intent through JumpToMatch.
            intent = JumpToMatch(context, intent, url);
        }
        if (intent!=null){
            context.startActivity(intent);
        }
    }

    /**
     * Parses a link in the app's own scheme into an Intent through getIntent; a link of another
     * scheme returns the passed intent unchanged, and one that cannot be parsed returns null.
     */
    public static Intent JumpToMatch(Context context,Intent intent,String url){
        try {
            URI  uri = new URI(url);
            if("sinasports".equals(uri.getScheme())){
                // Pairs are read from the authority, the part after "//", not from the query: an
                // authority of type=1&match_id=123 gives type 1 and hash "123", which getIntent
                // turns into a match detail, while an opaque form without "//" has no authority
                // and returns null.
                String query = uri.getAuthority();
                Config.e(query);
                int type=0;
                if(TextUtils.isEmpty(query))return null;
                String[] ss = query.split("&");
                String hash=null;
                for (String s : ss){
                    // A pair with no value or an extra "=" does not split into exactly two parts
                    // and is skipped.
                    String[] pps = s.split("=");
                    if(pps.length!=2)continue;	//不满足键值对不处理
                    //去前后空格
                    pps[0]=pps[0].trim();
                    pps[1]=pps[1].trim();
                    if("type".equals(pps[0])){
                        type=Integer.valueOf(pps[1]);
                    }else if("id".equals(pps[0])||"match_id".equals(pps[0])){
                        hash=pps[1];
                    }else if("hash".equals(pps[0])){
                        hash=pps[1];
                    }
                }
                // Without a type pair, type stays 0, which falls to getIntent's default case and
                // yields null.
                intent = getIntent(context, type, hash);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            intent = null;
        }
        return intent;
    }

    /**
     * Reports the feed ad's monitor list through ADModel, then opens its url, title and image in a
     * web page built with sharing.
     */
    public static void ad(Context context,DisplayADFeed displayADFeed){
        ADModel.SendDetectToSax(displayADFeed.getAd_monitorList());
        Intent intent= JumpUtil.getWebNewsWithShare(context, displayADFeed.getUrl(),displayADFeed.getTitle(),
                displayADFeed.getImg(), false);

        context.startActivity(intent);
    }

    /**
     * Same as ad, but the page is built by getWebHotImage.
     */
    public static void adInHotImage(Context context,DisplayADFeed displayADFeed){
        ADModel.SendDetectToSax(displayADFeed.getAd_monitorList());
        Intent intent= JumpUtil.getWebHotImage(context, displayADFeed.getUrl(),displayADFeed.getTitle(),
                displayADFeed.getImg(), false);
        context.startActivity(intent);
    }

    /**
     * Dispatches on the runtime class of the item's data; data of any other class is ignored.
     */
    public static void newsJump(Context context,DisplayItem item){
        if(item.getData() instanceof DisplayADFeed){
            ad(context,(DisplayADFeed)item.getData());
        }else if(item.getData() instanceof DisplayClear){
            DisplayClear displayClear = (DisplayClear)item.getData();
            ADModel.SendDetectToSax(displayClear.getMonitor());
            // A DisplayClear opens as a video collection under a fixed title, after its monitor is
            // reported.
            Intent intent= JumpUtil.startVideoCollentPlay(context, displayClear.getUrl(),"清扬冠军表现时刻");
            context.startActivity(intent);
        }else if(item.getData() instanceof DisplayNews){
            DisplayNews bean = (DisplayNews)item.getData();
            news(context,bean);
        }
    }

    /**
     * Opens a news item by its category id string; an unknown or null category falls to the
     * special-topic web page in the last branch.
     */
    public static void news(Context context,DisplayNews bean){
        Intent intent = null;
        String type = bean.getCategoryid();
        String docid = bean.docid;
        Config.e("type:" + type);
        if ("1".equals(type)||"118".equals(type)) {
            int commentCount = 0;
            String count = bean.getComment_total();
            // An empty value or the literal "null" keeps the count at 0, and a parse failure is
            // swallowed, also leaving 0; the kandian branch repeats this parse.
            if (!TextUtils.isEmpty(count) && !"null".equals(count)) {
                try {
                    commentCount = Integer.valueOf(count);
                } catch (Exception e) {
                }
            }
            intent = JumpUtil.getNewsTextInArticleSDK(context, bean.getUrl(), commentCount);
            intent.putExtra("key_title", "新闻");
        } else if ("3".equals(type)) {// 视频
            // A video with its own video_id opens by id; otherwise it opens by url.
            if (!TextUtils.isEmpty(bean.video_id)) {
                intent = JumpUtil.startSingleVideoPlay(context, bean.video_id);
            } else {
                intent = JumpUtil.startVideoPlay(context, bean.getUrl());
            }
        } else if ("2".equals(type)) {// 相册
            // A 14-character docid of seven lowercase letters then seven digits, such as
            // "abcdefg1234567", opens the album by docid; any other shape opens it by url.
            if (docid != null && docid.length() == 14) {
                boolean ispaper = docid.substring(0, 7).matches("[a-z]+");
                boolean isDocid = docid.substring(7, 14).matches("[0-9]+");
                if (ispaper && isDocid) {
                    intent = JumpUtil.getAlbumActivityByDocId(context, bean.getUrl(), docid);
                } else {
                    intent = JumpUtil.getAlbumActivity(context, bean.getUrl());
                }
            } else {
                intent = JumpUtil.getAlbumActivity(context, bean.getUrl());
            }
        } else if ("4".equals(type)) {// 博客
            intent = JumpUtil.getNewsBlog(context, bean.getUrl());
        } else if ("101".equals(type)) {// 集锦视频
            intent = JumpUtil.startVideoCollentPlay(context, bean.getUrl(), "");
        } else if ("103".equals(type)) {// 视频专题
            intent = JumpUtil.getWebSubject(context, bean.getUrl());
        } else if ("106".equals(type)) {// 文字直播
            intent = JumpUtil.getWebWordLive(context, bean.getUrl());
        } else if ("107".equals(type)) {
            intent = JumpUtil.getWebNews(context, bean.getUrl());
        } else if ("108".equals(type)) {// subject
            intent = JumpUtil.getNewsSubject(context, bean.getTitle_en()
                    , bean.getChannel_id());
        } else if ("110".equals(type)) {// 竞猜
            // Types 110, 111 and 112 make the same call; like 113, 130, 170/171, new_community,
            // webview and the fallback, its result is not used, so intent stays null here.
            JumpUtil.getQuizHistory(context, false, bean.getUrl(), true, "网页");
        } else if ("111".equals(type)) {
            JumpUtil.getQuizHistory(context, false, bean.getUrl(), true, "网页");
        } else if ("112".equals(type)) {
            JumpUtil.getQuizHistory(context, false, bean.getUrl(), true, "网页");
        } else if ("113".equals(type)) {// weibo
            JumpUtil.getSinaWeb(context, false, bean.getUrl(), true, "网页");
        } else if ("116".equals(type)) {// 原创
            // Types 116 and 117 open the same text page and differ only in key_title.
            intent = JumpUtil.getNewsText(context, bean.getUrl());
            intent.putExtra("key_title", "原创");
        } else if ("117".equals(type)) {// 独家
            intent = JumpUtil.getNewsText(context, bean.getUrl());
            intent.putExtra("key_title", "独家");
        } else if ("130".equals(type)) {
            JumpUtil.getSinaWebPlan(context, bean.getUrl(), true);
        } else if ("170".equals(type) || "171".equals(type)) {
            JumpUtil.toSpecialTopic(context, bean.getUrl(), bean.getImg());
        } else if ("150".equals(type)) {
            String[] strs = bean.getUrl().split(":");
            String tid = "";
            String fid = "";
            if (2 == strs.length) {
                tid = strs[1];
                fid = strs[0];
            }

            Bundle bundle = new Bundle();
            bundle.putString("cn.com.galvevio.sports.tid", tid);
            bundle.putString("cn.com.galvevio.sports.fid", fid);
            bundle.putBoolean("cn.com.galvevio.sports.isflat", false);
        }else if ("new_community".equals(type)) {
            Bundle bundle = new Bundle();
            CommentBean commBean = new CommentBean();
            // The post id is the item's docid, and no comment id is set.
            commBean.postId = bean.docid;
            bundle.putSerializable("COMMENT_BEAN",
                    commBean);
            JumpUtil.toCommunityContent(context, bundle);
        } else if ("160".equals(type)) {// match
            intent = JumpUtil.getMatchDetail(context, bean.getUrl());
        } else if("webview".equals(type)){
            JumpUtil.getSpecialTopicWeb(context, bean.getUrl(), bean.getTitle());
        }else if("kandian".equals(type)){
            int commentCount = 0;
            String count = bean.getComment_total();
            if (!TextUtils.isEmpty(count) && !"null".equals(count)) {
                try {
                    commentCount = Integer.valueOf(count);
                } catch (Exception e) {
                }
            }
            intent = JumpUtil.getNewsTextInArticleSDK(context, bean.getUrl(),commentCount);
            intent.putExtra("key_title", "新闻");

        }
        else {
            JumpUtil.getSpecialTopicWeb(context, bean.getUrl(), bean.getTitle());
        }

        if (intent!=null) {
            context.startActivity(intent);
        }
    }

    /**
     * A hot-list item opens as a news item: its content type is the category id of news(), with
     * "text", "slide" and "video" for 1, 2 and 3 as in the hot feed.
     */
    public static void newsHotList(Context context, NewsHotItem item) {
        String type = item.getContent_type();
        if ("text".equals(type)) {
            type = "1";
        } else if ("slide".equals(type)) {
            type = "2";
        } else if ("video".equals(type)) {
            type = "3";
        }
        // Only the fields news reads are copied; video_id and docid stay unset, so a "video" item
        // opens by url and a "slide" item opens its album by url.
        DisplayNews bean = new DisplayNews();
        bean.setCategoryid(type);
        bean.setUrl(item.getUrl());
        bean.setTitle(item.getTitle());
        bean.setImg(item.getImage());
        bean.setChannel_id(item.getChannel_id());
        bean.setTitle_en(item.getTitle_en());
        // The total is turned into a string so news can parse it back into the comment count.
        bean.setComment_total(String.valueOf(item.getTotal_count()));
        news(context, bean);
    }

    public static void topicNewsJump(Context context,DisplayItem item){
        // Only item type 4 is handled, and its data must be a DisplayNews; other types do nothing.
        switch (item.getType()) {
            case 4:
                DisplayNews bean = (DisplayNews) item.getData();
                news(context,bean);
                break;
        }
    }

    /** The user's quiz history page, at the address the match page's ad gives. */
    public static void getQuziHistory(Context context, String title, String url) {
        // gotoWebWithTitle takes the url before the title, the reverse of this method's
        // parameters.
        JumpUtil.gotoWebWithTitle(context, url, title);
    }
}
