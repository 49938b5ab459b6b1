/*
 * Fetches a short list of related news from a recommendation service and turns it into the article
 * page's recommend model. The base helper's request flow reads getURL, getHttpMethod and getParams
 * to send the query, and the JSON reader fills data from the response's "data" key.
 * getNewsRecommendData and getLogRelatedNewsUrl both walk that list, so they must run only after
 * parsing has filled it. The joined URL string is built once and cached in mLogRelatedNewsUrl.
 */
package cn.com.galvevio.sports.bean;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;

import com.base.bean.BaseBean;
import com.base.log.LogUtils;
import com.rentarex.helper.BaseHttpRequestHelper;
import com.rentarex.jsonreader.JsonReaderClass;
import com.rentarex.jsonreader.JsonReaderField;
import com.sina.news.article.bean.NewsContentData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@JsonReaderClass
public class NewsRecommendHttpRequestHelper extends BaseHttpRequestHelper {

    @JsonReaderField(key = "data")
    public List<RelatedNews> data;
    public String mLogRelatedNewsUrl;

    @Override
    public String getURL(Context context) {
        return "http://cre.dp.sina.cn/api/v3/get?";
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    /**
     * Builds a fixed query whose insertion order the LinkedHashMap keeps. Only the device id
     * varies per install, and offset 0 with length 5 ask for the first five items.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("cateid", "2L");
        params.put("cre", "sptapp");
        params.put("mod", "r");
        params.put("merge", "3");
        params.put("statics", "1");
        params.put("this_page", "1");
        params.put("rfunc", "105");
        params.put("app_type", "112");
        params.put("did", SportsApp.getDeviceId_2());
        params.put("offset", "0");
        params.put("length", "5");
        return params;
    }

    @Override
    public int getResponseCode() {
        return 0;
    }

    @Override
    public String getResponseMsg() {
        return null;
    }


    /**
     * Maps each parsed item, in order, to one Recommend, so the result has exactly as many entries
     * as data.
     */
    public NewsContentData.RecommendData getNewsRecommendData() {

        NewsContentData.RecommendData mRecommendData = new NewsContentData.RecommendData();
        List<NewsContentData.Recommend> list = new ArrayList<>();

        for (RelatedNews news : data) {
            NewsContentData.Recommend mRecommend = new NewsContentData.Recommend();
            mRecommend.pic = news.thumb;
            mRecommend.kpic = news.thumb;
            mRecommend.link = news.url;
            mRecommend.media = news.media;
            // Falls back to stitle when title is null or empty.
            if (TextUtils.isEmpty(news.title)) {
                mRecommend.title = news.stitle;
            } else {
                mRecommend.title = news.title;
            }
            mRecommend.recommendInfo = news.info;
            mRecommend.video_id = news.video_id;
            mRecommend.vid = news.vid;
            // Shows comment_count_show while it is 30 or less, and the full comment_count above
            // that; e.g. a show value of 12 gives "12", while a show value of 45 with a count of
            // 300 gives "300".
            if (news.comment_count_show <= 30) {
                mRecommend.comment = String.valueOf(news.comment_count_show);
            } else {
                mRecommend.comment = String.valueOf(news.comment_count);
            }
            mRecommend.category = "cms";
            // Without a docid the item keeps category "cms" and gets no newsId. The gallery test
            // runs first, so an item with type 3 and stype 1 still becomes "hdpic". Every "comos:"
            // is stripped, so "comos:abc" with type 2 yields "abc-comos-sports-hdpic".
            if (!TextUtils.isEmpty(news.docid)) {
                if (2 == news.type || 1 == news.stype) {//图集的docid
                    mRecommend.newsId = news.docid.replace("comos:", "") + "-comos-sports-hdpic";
                    mRecommend.category = "hdpic";
                } else if (3 == news.type || (9 == news.type && 8 == news.vtype)) {
                    mRecommend.newsId = news.docid.replace("comos:", "") + "-comos-video-cms";
                    mRecommend.category = "video";
                } else {
                    mRecommend.newsId = news.docid.replace("comos:", "") + "-comos-sports-cms";
                    mRecommend.category = "cms";
                }
            }
            mRecommend.isRead = false;
            list.add(mRecommend);
        }

        mRecommendData.setList(list);
        return mRecommendData;
    }

    /**
     * Joins the item urls as "[a,b]" on the first call and caches the result, so later calls reuse
     * it even if data has changed.
     */
    public String getLogRelatedNewsUrl() {
        if (TextUtils.isEmpty(mLogRelatedNewsUrl)) {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            for (int i = 0; i < data.size(); i++) {
                sb.append(data.get(i).url);
                if (i == data.size() - 1) {
                    sb.append("]");
                } else {
                    sb.append(",");
                }
            }
            LogUtils.log((Object) sb.toString());
            mLogRelatedNewsUrl = sb.toString();
        }
        // With an empty list the loop adds nothing after "[", so the cached value is "[" and the
        // caller gets an empty string instead.
        if ("[".equalsIgnoreCase(mLogRelatedNewsUrl)) {
            return "";
        }
        return mLogRelatedNewsUrl;
    }

    /**
     * One recommended item as read from the response; only the fields marked with JsonReaderField
     * are filled.
     */
    public class RelatedNews extends BaseBean {
        @JsonReaderField
        public String docid;
        @JsonReaderField
        public int type = 1;//卡片类型  1:文章  2:图集   3:视频集
        @JsonReaderField
        public int stype = 0;//卡片类型  0:图片集（type不为2时为视频集）  1:赛事集
        @JsonReaderField
        public int vtype = 0;//卡片类型  8:普通视频
        @JsonReaderField
        public String vid;              //视频id

        @JsonReaderField
        public String title;            //相关新闻标题
        @JsonReaderField
        public String stitle;           //相关新闻标题（当title为空的时候，用这个代替）
        @JsonReaderField
        public String url;              //相关新闻跳转链接
        @JsonReaderField
        public String media;            //相关新闻媒体
        @JsonReaderField
        public String thumb;            //相关新闻图片
        /**
         * Used as the shown comment count only when comment_count_show is above 30.
         */
        @JsonReaderField
        public int comment_count;
        @JsonReaderField
        public int comment_count_show;
        @JsonReaderField
        public String info;             //推荐语
        @JsonReaderField
        public String video_id;         //视频id
    }
}
