/*
 * Weibo sharer that turns news, album and match data into share text and either opens the Weibo
 * share screen with it or posts it directly. Each public share method checks the stored Weibo
 * session and only starts a login when it is invalid. Otherwise it sets dataType, content, pageUrl
 * and imageUrl and calls startShare. A direct post builds length-limited text in setShareContent
 * and runs it through a ProtocolTask; the share-page path snapshots the screen before jumping, and
 * the default path just jumps with putExtra's bundle. Fields change in place, so earlier values
 * stay unless overwritten.
 */
package cn.com.galvevio.sports.share;

import android.app.Activity;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.login.weibo.WeiboLogin;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.WbShareParser;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.StaticVariable;

import custom.android.util.ScreenUtils;

import org.apache.http.client.methods.HttpUriRequest;

public class ShareWeiBoData extends PlatformShare {
    /**
     * Character limit used to size the comment in setShareContent.
     */
    public static final int MAX_WEI_BO_CONTENT_TEXT_NUM = 140;
    /**
     * Length at which a URL is counted; only characters beyond it feed urlDeltaLength.
     */
    private static final int WEI_BO_URL_LEN = 19;
    /**
     * Excess length of over-long URLs, charged against the comment budget; for example, a
     * 40-character pageUrl gives 40 - 19 = 21.
     */
    private int urlDeltaLength = 0;
    private ProtocolTask mProtocolTask = null;
    private int mFrom;
    public ShareWeiBoData() {

    }
    public ShareWeiBoData(int from) {
        mFrom = from;
    }
    public void startShare(Activity context, boolean isSharePage, boolean isDirectly) {
        if (context != null) {
            if (isDirectly) {
                shareCommentToWeiBo(context);
            } else {
                if (isSharePage) {
                    getSharePage(context);
                } else
                    JumpUtil.weiboShare(context, putExtra(context.getResources()));
            }
        }
    }

    /**
     * Null or empty content and pageUrl become empty strings first, so neither adds the word null;
     * only the source suffix is trimmed.
     */
    private Bundle putExtra(Resources resources) {
        Bundle bundle = new Bundle();
        if(TextUtils.isEmpty(content)){
            content = "";
        }
        if(TextUtils.isEmpty(pageUrl)){
            pageUrl = "";
        }
        String shareCont = content+pageUrl+resources.getString(R.string.share_source).trim();
        String shareImageUrl = "";
        // Only news-text and album shares carry an image; match shares send an empty image URL.
        if(dataType == ShareDataType.ENewsWithSlide || dataType == ShareDataType.ENewsText){
            shareImageUrl = imageUrl;
        }
        bundle.putString("shareCont",shareCont);
        bundle.putString("shareImageUrl",shareImageUrl);
        bundle.putInt("shareFrom",mFrom);
        return bundle;
    }

    private void setShareContent(Resources resources) {
        String share_source = resources.getString(R.string.share_source);
        String comment_source = " ";
        //角标长度 = share_source + 超长url差值 + comment_source长度
        int urlTagAndCopyFromLen = share_source.length() + urlDeltaLength + comment_source.length();

        //comment超出部分使用截取方式
        if (null != content) {
            // Example: a 10-character source, urlDeltaLength 21 and the one-character separator
            // give 32. With 50 characters of content, 140 - 50 - 32 = 58, so a 100-character
            // comment is cut to 58 and the separator becomes an ellipsis.
            int leftTwforLen = MAX_WEI_BO_CONTENT_TEXT_NUM - content.length() - urlTagAndCopyFromLen;
            if (comment != null) {
                int commentCharCount = comment.length();
                // A budget of zero or less leaves the comment whole; both separators are one
                // character, so the length already counted still holds.
                if (leftTwforLen > 0 && commentCharCount > leftTwforLen) {
                    comment = comment.substring(0, leftTwforLen);
                    comment_source = "…";
                }
            }
        }
        // Nulls become empty strings before assembly; content is then replaced by the full text
        // that the request below sends.
        if (null == comment) {
            comment = "";
        }
        if (content == null) {
            content = "";
        }
        if (pageUrl == null) {
            pageUrl = "";
        }

        //组装微博分享内容
        //[评论][分隔符][新闻文案][新闻url][来源]
        content = comment + comment_source + content + pageUrl + share_source;
    }

    /**
     * 分享评论到微博
     *
     * @param activity
     */
    private void shareCommentToWeiBo(Activity activity) {
        if (activity == null) {
            return;
        }
        Resources resources = activity.getResources();
        //加后缀的文字情况
        setShareContent(resources);

        // An earlier post that is still running is asked to cancel before a new task takes its
        // place.
        if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
            mProtocolTask.cancel(true);
        }
        WbShareParser wbShareParser = new WbShareParser();
        HttpUriRequest httpUriRequest = null;
        mProtocolTask = new ProtocolTask();
        // News comments post text only; match comments also attach imageUrl.
        if (dataType == ShareDataType.ENewsComment) {
            httpUriRequest = WeiboModel.getInstance().shareText(content, activity);
        } else if (dataType == ShareDataType.EMatchComment) {
            httpUriRequest = WeiboModel.getInstance().shareTextAndPicUrl(content, imageUrl, activity);
        }
        wbShareParser.setHttpUriRequest(httpUriRequest);
        mProtocolTask.execute(new BaseParser[]{wbShareParser});
    }

    /**
     * 获取分享页
     */
    private void getSharePage(final Activity activity) {
        if (activity != null) {
            final Resources resources = activity.getResources();
            // Album shares (ENewsWithSlide) skip this path entirely.
            if (dataType != ShareDataType.ENewsWithSlide) {
                View smallVideoShade = activity.getWindow().getDecorView().findViewById(R.id.bg_video_share);
                if (smallVideoShade != null) {
                    smallVideoShade.setVisibility(View.VISIBLE);
                    // Posting the snapshot lets the UI thread act on the visibility change first,
                    // so the overlay can appear in the capture; the bitmap is kept in the static
                    // StaticVariable.screenBitmap before the jump.
                    smallVideoShade.post(new Runnable() {
                        @Override
                        public void run() {
                            StaticVariable.screenBitmap = ScreenUtils.snapShotWithoutStatusBar(activity);
                            JumpUtil.weiboShare(activity, putExtra(resources));
                        }
                    });
                } else {
                    StaticVariable.screenBitmap = ScreenUtils.snapShotWithoutStatusBar(activity);
                    JumpUtil.weiboShare(activity, putExtra(resources));
                }
            }
        }
    }

    @Override
    public void shareNews(Activity activity, String newsTitle, String newContent, String newsUrl, String imageUrl, boolean needDpool) {
        // Without a valid session, only WeiboLogin.login runs and no share field is set.
        boolean isAutoSession = WeiboModel.getInstance().isSessionValid(activity);
        if (isAutoSession) {
            // ENewsText lets putExtra send imageUrl; the shared text becomes 《title》 + newsUrl +
            // source, and an empty title or URL keeps the earlier field value.
            dataType = ShareDataType.ENewsText;
            this.imageUrl = imageUrl;
            if (!TextUtils.isEmpty(newsTitle)) {
                content = "《" + newsTitle + "》";
            }
            if (!TextUtils.isEmpty(newsUrl)) {
                pageUrl = newsUrl;
            }
            startShare(activity, true, false);
        } else {
            WeiboLogin.login(activity, null);
        }
    }

    @Override
    public void shareAlbum(Activity activity, String newsTitle, String newsUrl, String imageUrl, String albumIntro) {
        boolean isAutoSession = WeiboModel.getInstance().isSessionValid(activity);
        if (isAutoSession) {
            dataType = ShareDataType.ENewsWithSlide;
            this.imageUrl = imageUrl;
            // content is reset but pageUrl is not, so the link lives in content; for example,
            // title A and URL u give 《A》查看更多图片请点击：u.
            content = "";
            if (!TextUtils.isEmpty(newsTitle)) {
                content += "《" + newsTitle + "》";
            }
            if (!TextUtils.isEmpty(newsUrl)) {
                content += "查看更多图片请点击：" + newsUrl;
            }
            startShare(activity, false, false);
        } else {
            WeiboLogin.login(activity, null);
        }
    }

    @Override
    public void shareMatch(Activity activity, MatchItem tempMatchData, String from) {
        boolean isAutoSession = WeiboModel.getInstance().isSessionValid(activity);
        if(isAutoSession){
            if(tempMatchData != null){
                dataType = ShareDataType.EMatch;
                // A non-empty from text replaces the match's own share title; a null match shares
                // nothing.
                if (!TextUtils.isEmpty(from)) {
                    this.title = from;
                }else{
                    this.title = tempMatchData.getShareTitle();
                }
                initShareMatchData(tempMatchData,this.title);
                startShare(activity,false,false);
            }
        }else{
            WeiboLogin.login(activity, null);
        }
    }
    /**
     * 初始化微博分享数据
     * 设置分享文本信息
     */
    private void initShareMatchData(MatchItem data,String from) {
        if(data != null){
            String dateTime = data.getShareDateTime();
            // Statuses outside these three cases leave content and pageUrl unchanged.
            switch (data.getStatus()) {
                case FUTURE:
                    // A video live URL is preferred over a text live URL; with neither, pageUrl
                    // gets the null or empty live URL, which putExtra turns into an empty string.
                    if (!TextUtils.isEmpty(data.getVideoLiveUrl())) {
                        content = dateTime + " 视频直播" + from + "：";
                        pageUrl = data.getVideoLiveUrl();
                    } else if (!TextUtils.isEmpty(data.getLiveUrl())) {
                        content = dateTime + " 文字直播" + from + "：";
                        pageUrl = data.getLiveUrl();
                    } else {
                        content = dateTime + " " + from;
                        pageUrl = data.getLiveUrl();
                    }
                    break;
                case ONGOING:
                    if (!TextUtils.isEmpty(data.getVideoLiveUrl())) {
                        content = "我正在看视频直播" + from + "：";
                        pageUrl = data.getVideoLiveUrl();
                    } else if (!TextUtils.isEmpty(data.getLiveUrl())) {
                        content = "我正在看文字直播" + from + "：";
                        pageUrl = data.getLiveUrl();
                    } else {
                        content = "我正在看" + from;
                        pageUrl = data.getLiveUrl();
                    }
                    break;
                case FINISH:
                    String shareNewsUrl = data.getShareNewsUrl();
                    String shareVideoUrl = data.getShareVideoUrl();
                    // Finished matches put the news and video links in content and set pageUrl to
                    // null, so putExtra adds no page URL.
                    content = from;
                    if (shareNewsUrl != null) {
                        content += (" " + shareNewsUrl);
                        // Only URLs longer than 22 characters add their length minus 19 to any
                        // earlier value: a 30-character URL adds 11, and a 21-character one adds
                        // nothing.
                        if(shareNewsUrl.length() > 22) {
                            urlDeltaLength += (shareNewsUrl.length() -WEI_BO_URL_LEN);
                        }
                    }
                    if (shareVideoUrl != null) {
                        content += (" " + shareVideoUrl);
                        if(shareVideoUrl.length() > 22) {
                            urlDeltaLength += (shareVideoUrl.length() -WEI_BO_URL_LEN);
                        }
                    }
                    pageUrl = null;
                    break;
            }
            // A pageUrl longer than 19 sets urlDeltaLength outright, replacing the earlier value;
            // FINISH clears pageUrl, so the sum built there is kept.
            if (pageUrl != null && pageUrl.length() > WEI_BO_URL_LEN) {
                this.urlDeltaLength = pageUrl.length() - WEI_BO_URL_LEN;
            }
        }
    }
}
