/*
 * Each static lookup parses one click payload through ArticleGsonHelper into a bean: JsItemClick,
 * JsPlayVideo, JsWeiboRepostComment, JsComment or the attitude click. It then reads that bean's
 * data part. Index fields that arrive as strings are parsed to int with -1 as the fallback, so a
 * bad value fails the later bounds checks. The parsed indices select entries in the lists under
 * newsContent.data. The chosen item, or just its position, is copied into one of the nested
 * Serializable holders. No static state is kept between calls.
 */
package com.sina.news.article.util;

import android.text.TextUtils;

import com.sina.news.article.bean.ContentBottomAds;
import com.sina.news.article.bean.JsComment;
import com.sina.news.article.bean.JsItemClick;
import com.sina.news.article.bean.JsPlayVideo;
import com.sina.news.article.bean.JsWeiboRepostComment;
import com.sina.news.article.bean.NewsAttitude;
import com.sina.news.article.bean.NewsContentData;
import com.sina.news.article.bean.SinaNewsVideoInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns the JSON payloads of article-page clicks into content items by looking up their indices in
 * NewsContentData. A lookup returns null or -1 when parsing yields nothing or an index is out of
 * range.
 */
public class ArticleNewsElementClickUtil {

    /**
     * groupIndex picks an entry of hdpicsModule, and index picks an HdpicModule inside that
     * entry's data list. For example, groupIndex "1" with index "0" returns the first module of
     * the second group, with index 0 recorded.
     */
    public static ElementHdpicModuleResult getHdImgData(String data, NewsContentData newsContent){
        ElementHdpicModuleResult result = null;
        JsItemClick mItemClick = ArticleGsonHelper.parse(data, JsItemClick.class);
        if (mItemClick != null) {
            if (newsContent != null) {
                int index = -1;
                int groupIndex = -1;
                try {
                    // Both parses share one try block. If index fails to parse, groupIndex is
                    // never parsed and stays -1, so the method returns null.
                    index = Integer.parseInt(mItemClick.getData().getIndex());
                    groupIndex = Integer.parseInt(mItemClick.getData().getGroupIndex());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                if (-1 < groupIndex && groupIndex < newsContent.data.hdpicsModule.size()) {
                    List<NewsContentData.HdpicModule> list = newsContent.data.hdpicsModule.get(groupIndex).data;
                    // A null or empty inner list gives null, just like an out-of-range index.
                    if (list != null && !list.isEmpty()) {
                        if (index < list.size() && -1 < index) {
                            result = new ElementHdpicModuleResult();
                            result.setIndex(index);
                            result.setModule(list.get(index));
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Uses a single index into recommend.data; any groupIndex in the payload is ignored.
     */
    public static ElementRecommendResult getRecommendData(String data, NewsContentData newsContent) {
        ElementRecommendResult result = null;
        JsItemClick mItemClick = ArticleGsonHelper.parse(data, JsItemClick.class);
        if (mItemClick != null) {
            if (newsContent != null) {
                int index = -1;
                try {
                    // Integer.valueOf is unboxed into the int. A non-numeric string throws
                    // NumberFormatException, which leaves index at -1 without logging anything.
                    index = Integer.valueOf(mItemClick.getData().getIndex());
                } catch (NumberFormatException e) {

                }

                if (newsContent != null && newsContent.data != null) {
                    List<NewsContentData.Recommend> recommends = newsContent.data.recommend.data;
                    if (-1 < index && index < recommends.size()) {
                        result = new ElementRecommendResult();
                        result.setRecommend(recommends.get(index));
                        result.setIndex(index);
                    }
                }

            }
        }
        return result;
    }

    /**
     * Returns the clicked video followed by every later video in the same group. For example, a
     * group of 4 videos clicked at index 1 gives 3 infos, for positions 1, 2 and 3.
     */
    public static List<SinaNewsVideoInfo> getVideoData(String data, NewsContentData newsContent) {
        JsPlayVideo jsPlayVideo = ArticleGsonHelper.parse(data, JsPlayVideo.class);
        if (jsPlayVideo != null) {
            if (newsContent != null) {

                // Both indices arrive as ints, so there is no parse step. Both bounds
                // are checked before the lists are read.
                int groupIndex = jsPlayVideo.getData().getGroupIndex();
                int videoIndex = jsPlayVideo.getData().getIndex();

                List<NewsContentData.VideoModule> videoModules = newsContent.data.videosModule;

                if (groupIndex < 0 || groupIndex >= videoModules.size()) {
                    return null;
                }

                List<NewsContentData.VideoList> videoList = videoModules.get(groupIndex).data;

                if (videoIndex < 0 || videoIndex >= videoList.size()) {
                    return null;
                }

                return getVideoInfoList(videoList, videoIndex, newsContent);
            }
        }
        return null;
    }

    /**
     * Builds one SinaNewsVideoInfo per entry, from startIndex to the end of videoList. Returns
     * null if videoList or newsContent is null, or if startIndex is past the last entry. Callers
     * pass a non-negative startIndex; getVideoData checks that before calling.
     */
    private static List<SinaNewsVideoInfo> getVideoInfoList(List<NewsContentData.VideoList> videoList, int startIndex, NewsContentData newsContent) {
        List<SinaNewsVideoInfo> infoList = null;
        // startIndex <= size - 1 is the same test as startIndex < size. With an empty list the
        // right side is -1, so every startIndex of 0 or more is rejected.
        if (videoList != null && startIndex <= videoList.size() - 1 && newsContent != null) {
            infoList = new ArrayList<SinaNewsVideoInfo>();
            for (int i = startIndex; i < videoList.size(); i++) {
                SinaNewsVideoInfo info = new SinaNewsVideoInfo();
                // An entry with an empty title takes the article title from newsContent.data.title
                // instead.
                info.setVideoTitle(TextUtils.isEmpty(videoList.get(i).title) ? newsContent.data.title : videoList.get(i).title);
                info.setVideoUrl(videoList.get(i).videoInfo.url);
                // isLive follows each entry's own type here, whereas getLiveVideoListInfo always
                // sets it to true.
                info.setIsLive(isLiveVideo(videoList.get(i).videoInfo.type));
                info.setVideoId(videoList.get(i).videoInfo.videoId);
                infoList.add(info);
            }
        }

        return infoList;
    }

    /**
     * True only for the exact, case-sensitive type "live". The isEmpty check makes null and empty
     * types return false.
     */
    private static boolean isLiveVideo(String type) {
        return !TextUtils.isEmpty(type) && type.equals("live");
    }

    /**
     * The payload only has to parse; none of its indices are read. The single live video of
     * liveModule is wrapped as a one-item list, whatever its type.
     */
    public static List<SinaNewsVideoInfo> getLiveVideo(String data, NewsContentData newsContent) {
        JsPlayVideo jsPlayVideo = ArticleGsonHelper.parse(data, JsPlayVideo.class);
        if (jsPlayVideo != null) {
            if (newsContent != null) {
                NewsContentData.LiveVideo liveVideo = newsContent.data.liveModule.data.video;
                if (isLiveVideo(liveVideo.type)) {
                    String vid = liveVideo.vid;
                }
                return getLiveVideoListInfo(liveVideo, newsContent);
            }
        }
        return null;
    }

    /**
     * Produces exactly one info, marked live whatever liveVideo.type says. It carries the stream
     * url and the article title; no video id is set. Returns null if either argument is null.
     */
    private static List<SinaNewsVideoInfo> getLiveVideoListInfo(NewsContentData.LiveVideo liveVideo, NewsContentData newsContent) {
        List<SinaNewsVideoInfo> infoList = null;
        if (liveVideo != null && newsContent != null) {
            infoList = new ArrayList<SinaNewsVideoInfo>();
            SinaNewsVideoInfo info = new SinaNewsVideoInfo();
            info.setVideoUrl(liveVideo.url);
            info.setVideoTitle(newsContent.data.title);
            info.setIsLive(true);
            infoList.add(info);
        }

        return infoList;
    }

    /**
     * Unlike the other lookups, the list is supplied by the caller rather than read from
     * NewsContentData. A null or empty list, an unparseable index or an out-of-range index each
     * give null.
     */
    public static ContentBottomAds.AdsContent getAdsData(String data, List<ContentBottomAds.AdsContent> adsContents) {
        ContentBottomAds.AdsContent content = null;
        JsItemClick jsItemClick = ArticleGsonHelper.parse(data, JsItemClick.class);
        if (jsItemClick != null) {
            if (adsContents != null && !adsContents.isEmpty()) {
                int index = -1;
                try {
                    index = Integer.valueOf(jsItemClick.getData().getIndex());
                } catch (NumberFormatException e) {

                }

                if (-1 < index && index < adsContents.size()) {
                    content = adsContents.get(index);
                }
            }
        }
        return content;
    }

    /**
     * Holds one of two kinds of position. A picture-group click sets groupIndex and imgIndex. A
     * weibo picture click sets weiboIndex, weiboPicIndex, from and isSingleWeibo. Each path
     * through getImageGroupData fills only its own set, so the other fields keep their defaults of
     * 0, false or null.
     */
    public static class ElementImageGroupResult implements Serializable {
        private int groupIndex;
        private int imgIndex;
        private boolean isSingleWeibo;
        private int weiboIndex;
        private int weiboPicIndex;
        private String from;

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public int getWeiboPicIndex() {
            return weiboPicIndex;
        }

        public void setWeiboPicIndex(int weiboPicIndex) {
            this.weiboPicIndex = weiboPicIndex;
        }

        public int getWeiboIndex() {
            return weiboIndex;
        }

        public void setWeiboIndex(int weiboIndex) {
            this.weiboIndex = weiboIndex;
        }

        public boolean isSingleWeibo() {
            return isSingleWeibo;
        }

        public void setIsSingleWeibo(boolean isSingleWeibo) {
            this.isSingleWeibo = isSingleWeibo;
        }

        public int getGroupIndex() {
            return groupIndex;
        }

        public void setGroupIndex(int groupIndex) {
            this.groupIndex = groupIndex;
        }

        public int getImgIndex() {
            return imgIndex;
        }

        public void setImgIndex(int imgIndex) {
            this.imgIndex = imgIndex;
        }
    }

    /**
     * A non-empty from field switches to weibo pictures; otherwise groupIndex and index select a
     * picture in picsGroup. Only positions are returned, never the Pic itself.
     */
    public static ElementImageGroupResult getImageGroupData(String data, NewsContentData newsContent) {
        ElementImageGroupResult result = null;
        JsItemClick jsItemClick = ArticleGsonHelper.parse(data, JsItemClick.class);
        if (jsItemClick != null) {
            if (newsContent != null && newsContent.data != null) {
                int groupIndex = -1;
                int imgIndex = -1;
                try {
                    // groupIndex is parsed first here. If it fails, imgIndex is skipped and stays
                    // -1, and either branch then returns null.
                    groupIndex = Integer.parseInt(jsItemClick.getData().getGroupIndex());
                    imgIndex = Integer.parseInt(jsItemClick.getData().getIndex());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                NewsContentData.Data newsContentData = newsContent.data;
                String from = jsItemClick.getData().getFrom();
                if (!TextUtils.isEmpty(from)) {
                    // For weibo pictures the index fields are swapped: index is the weibo, groupIndex the picture
                    int weiboIndex = imgIndex;
                    int weiboPicIndex = groupIndex;

                    List<NewsContentData.SingleWeiboData> singleWeiboDatas = newsContentData.singleWeibo;
                    if (weiboIndex > -1 && weiboIndex < singleWeiboDatas.size()) {
                        List<NewsContentData.Pic> weiboPics = null;
                        boolean isSingleWeibo = false;
                        // Only the exact value "singleWeibo" reads the weibo's own pictures. Any
                        // other non-empty from reads the pictures of the retweeted status, and
                        // isSingleWeibo stays false. For example, from "singleWeibo" with index
                        // "2" and groupIndex "0" yields weiboIndex 2, weiboPicIndex 0 and
                        // isSingleWeibo true.
                        if (from.equals("singleWeibo")) {
                            weiboPics = singleWeiboDatas.get(weiboIndex).data.pics;
                            isSingleWeibo = true;
                        } else {
                            weiboPics = singleWeiboDatas.get(weiboIndex).data.retweetedStatus.pics;
                        }

                        // The picture position is checked against whichever pics list the from
                        // value selected.
                        if (weiboPicIndex > -1 && weiboPicIndex < weiboPics.size()) {
                            result = new ElementImageGroupResult();
                            result.setIsSingleWeibo(isSingleWeibo);
                            result.setWeiboIndex(weiboIndex);
                            result.setWeiboPicIndex(weiboPicIndex);
                            result.setFrom(from);
                        }
                    }
                } else {
                    // Without from, groupIndex names the group and index the picture, the reverse
                    // of the weibo branch. For example, groupIndex "0" with index "3" needs at
                    // least 4 pictures in the first group.
                    List<NewsContentData.PicsGroup> picsGroup = newsContentData.picsGroup;
                    if (groupIndex > -1 && groupIndex < picsGroup.size()) {
                        List<NewsContentData.Pic> pics = picsGroup.get(groupIndex).data;
                        if (imgIndex > -1 && imgIndex < pics.size()) {
                            result = new ElementImageGroupResult();
                            result.setImgIndex(imgIndex);
                            result.setGroupIndex(groupIndex);
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Works like the picture-group branch of getImageGroupData, but reads hdpicsGroup and has no
     * from handling. Only groupIndex and imgIndex are set on the result.
     */
    public static ElementImageGroupResult getHdImageGroupData(String data, NewsContentData newsContent) {
        ElementImageGroupResult result = null;
        JsItemClick jsItemClick = ArticleGsonHelper.parse(data, JsItemClick.class);
        if (jsItemClick != null) {
            if (newsContent != null && newsContent.data != null) {
                int groupIndex = -1;
                int imgIndex = -1;
                try {
                    groupIndex = Integer.parseInt(jsItemClick.getData().getGroupIndex());
                    imgIndex = Integer.parseInt(jsItemClick.getData().getIndex());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                NewsContentData.Data newsContentData = newsContent.data;
                List<NewsContentData.PicsGroup> hdPicsGroup = newsContentData.hdpicsGroup;
                if (groupIndex > -1 && groupIndex < hdPicsGroup.size()) {
                    List<NewsContentData.Pic> pics = hdPicsGroup.get(groupIndex).data;
                    if (imgIndex > -1 && imgIndex < pics.size()) {
                        result = new ElementImageGroupResult();
                        result.setImgIndex(imgIndex);
                        result.setGroupIndex(groupIndex);
                    }
                }
            }
        }

        return result;
    }

    /**
     * The payload is parsed as JsWeiboRepostComment. Its index selects an entry of singleWeibo,
     * whose Weibo data is returned. Returns null when parsing yields nothing or the index is
     * unparseable or out of range.
     */
    public static NewsContentData.Weibo getWeiboRepostData(String data, NewsContentData newsContent) {
        NewsContentData.Weibo weibo = null;
        JsWeiboRepostComment repostClick = ArticleGsonHelper.parse(data, JsWeiboRepostComment.class);
        if (newsContent != null && repostClick != null) {
            int index = -1;
            try {
                index = Integer.parseInt(repostClick.getData().getIndex());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (-1 < index && index < newsContent.data.singleWeibo.size()) {
                weibo = newsContent.data.singleWeibo.get(index).data;
            }
        }
        return weibo;
    }

    /**
     * groupIndex selects a weiboGroup entry and index selects a Weibo inside its data list.
     * Because both parses share one try, a bad index leaves groupIndex at -1 and the result is
     * null.
     */
    public static NewsContentData.Weibo getWeiboGroupRepostData(String data, NewsContentData newsContent) {
        NewsContentData.Weibo weibo = null;
        JsWeiboRepostComment repostClick = ArticleGsonHelper.parse(data, JsWeiboRepostComment.class);
        if (newsContent != null && repostClick != null) {
            int index = -1;
            int groupIndex = -1;
            try {
                index = Integer.parseInt(repostClick.getData().getIndex());
                groupIndex = Integer.parseInt(repostClick.getData().getGroupIndex());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // The && chain is evaluated left to right, so the inner list is read only once
            // groupIndex is known to be in range.
            if (-1 < groupIndex && groupIndex < newsContent.data.weiboGroup.size()
                    && -1 < index && index < newsContent.data.weiboGroup.get(groupIndex).data.size()) {
                weibo = newsContent.data.weiboGroup.get(groupIndex).data.get(index);
            }
        }
        return weibo;
    }

    /**
     * Returns the payload's type string unchanged, or null when parsing yields nothing.
     */
    public static String getContentLoadSuccessType(String data) {
        String type = null;
        JsItemClick loadCallBack = ArticleGsonHelper.parse(data, JsItemClick.class);
        if (loadCallBack != null) {
            type = loadCallBack.getData().getType();
        }
        return type;
    }

    public static class ElementImageResult implements Serializable {
        private String url;
        private String originalUrl;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getOriginalUrl() {
            return originalUrl;
        }

        public void setOriginalUrl(String originalUrl) {
            this.originalUrl = originalUrl;
        }
    }

    /**
     * Keeps the clicked picture url together with the url that
     * ArticleContentImageUrlHelper.getOriginalUrl derives from it. No article data is consulted.
     */
    public static ElementImageResult getImageUrl(String data) {
        ElementImageResult result = null;
        JsItemClick itemClick = ArticleGsonHelper.parse(data, JsItemClick.class);
        if (itemClick != null) {
            result = new ElementImageResult();
            String url = itemClick.getData().getPic();
            result.setUrl(url);
            result.setOriginalUrl(ArticleContentImageUrlHelper.getOriginalUrl(url));
        }

        return result;
    }

    /**
     * Returns the keyword from the payload unchanged, or null when parsing yields nothing.
     */
    public static String getKeyword(String data) {
        String keyword = null;
        JsItemClick itemClick = ArticleGsonHelper.parse(data, JsItemClick.class);
        if (itemClick != null) {
            keyword = itemClick.getData().getKeyword();
        }
        return keyword;
    }

    public static String getWeiboWapUrl(String data) {
        String wapUrl = null;
        JsItemClick mItemClick = ArticleGsonHelper.parse(data, JsItemClick.class);
        if (mItemClick != null) {
            wapUrl = mItemClick.getData().getWapUrl();
        }
        return wapUrl;
    }

    /**
     * Returns the int type from the attitude click payload, or -1 when parsing yields nothing.
     */
    public static int getDiggerSendWeiboData(String data) {
        int type = -1;
        NewsAttitude.JsDiggerSendWeiboClick diggerSendWeiboClick = ArticleGsonHelper.parse(data, NewsAttitude.JsDiggerSendWeiboClick.class);
        if (diggerSendWeiboClick != null) {
            type = diggerSendWeiboClick.getData().getType();
        }
        return type;
    }


    /**
     * Only parses the index; no bounds are checked here. A missing or non-numeric value comes back
     * as -1, and any other range check is left to the caller.
     */
    public static int getAppExtIndex(String data) {
        int index = -1;
        JsItemClick itemClick = ArticleGsonHelper.parse(data, JsItemClick.class);
        if (itemClick != null) {
            try {
                index = Integer.valueOf(itemClick.getData().getIndex());
            } catch (NumberFormatException e) {

            }
        }
        return index;
    }

    /**
     * A result exists whenever the payload has a non-empty id, even if its index is not a number.
     * In that case the result's index stays -1.
     */
    public static ElementDeepReadResult getDeepReadNewsData(String data) {
        ElementDeepReadResult result = null;
        JsItemClick mItemClick = ArticleGsonHelper.parse(data, JsItemClick.class);
        if (mItemClick != null) {
            if (!TextUtils.isEmpty(mItemClick.getData().getId()))
            {
                result = new ElementDeepReadResult();
                int index = -1;
                try {
                    index = Integer.valueOf(mItemClick.getData().getIndex());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                result.setIndex(index);
                result.setNewsId(mItemClick.getData().getId());
            }
        }
        return result;
    }

    public static class ElementDeepReadResult implements Serializable {
        /**
         * Starts at -1, the same value the lookups use for a missing or unparseable index.
         */
        private int index = -1;
        private String newsId;

        public String getNewsId() {
            return newsId;
        }

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    public static class ElementRecommendResult implements Serializable {
        private NewsContentData.Recommend recommend;
        /**
         * Starts at -1, so a holder whose index was never set reads as having no position.
         */
        private int index = -1;

        public NewsContentData.Recommend getRecommend() {
            return recommend;
        }

        public void setRecommend(NewsContentData.Recommend recommend) {
            this.recommend = recommend;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    public static class ElementHdpicModuleResult implements Serializable {
        private NewsContentData.HdpicModule module;
        /**
         * Starts at -1, like the other holders' index fields.
         */
        private int index = -1;

        public NewsContentData.HdpicModule getModule() {
            return module;
        }

        public void setModule(NewsContentData.HdpicModule module) {
            this.module = module;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /**
     * Returns the comment mid only when it is non-empty, so an empty mid comes back as null.
     */
    public static String getCommentReplyMid(String data) {
        String mid = null;
        JsComment mItemClick = ArticleGsonHelper.parse(data, JsComment.class);
        if(mItemClick != null) {
            if(!TextUtils.isEmpty(mItemClick.getData().getMid())){
                mid = mItemClick.getData().getMid();
            }
        }
        return mid;
    }


    /**
     * url is the JSON payload handed to ArticleGsonHelper.parse. An empty index skips parsing, so
     * -1 is returned without a stack trace. Only a non-numeric, non-empty index reaches the catch.
     */
    public static int getImgsIndex(String url){
        int index = -1;
        JsItemClick itemClick = ArticleGsonHelper.parse(url, JsItemClick.class);
        if (itemClick != null) {
            if (!TextUtils.isEmpty(itemClick.getData().getIndex())) {
                try {
                    index = Integer.parseInt(itemClick.getData().getIndex());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return index;
    }

    /**
     * Returns the weibo id from the repost/comment payload. Gives null when parsing yields nothing
     * or the payload has no data part, which is checked here before getWeiboId is called.
     */
    public static String getWeiboCommentId(String data) {
        String id = null;
        JsWeiboRepostComment repostClick = ArticleGsonHelper.parse(data, JsWeiboRepostComment.class);
        if (repostClick != null && repostClick.getData() != null) {
            id = repostClick.getData().getWeiboId();
        }
        return id;
    }
}
