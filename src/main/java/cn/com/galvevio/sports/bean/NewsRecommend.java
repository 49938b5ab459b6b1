/*
 * Describes a GET request for related-news recommendations and maps the parsed reply into the
 * article screen's RecommendData. The query is fixed apart from the device id and always asks for
 * 5 items from offset 0. The response code and message are not read from the reply: the code is 0
 * and the message is null. Two helpers then use the parsed data list: getNewsRecommendData
 * converts each entry, and getLogRelatedNewsUrl builds and caches a bracketed URL list for
 * logging.
 */
package cn.com.galvevio.sports.bean;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;

import com.base.bean.BaseBean;
import com.rentarex.BaseHttpBean;
import com.rentarex.jsonreader.JsonReaderClass;
import com.rentarex.jsonreader.JsonReaderField;
import com.sina.news.article.bean.NewsContentData;

import custom.android.util.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@JsonReaderClass
public class NewsRecommend extends BaseHttpBean {
    @JsonReaderField(key = "data")
    public List<RelatedNews> data;

    @Override
    public String getURL(Context context) {
        String url = "http://cre.dp.example/api/v3/get?";
        return url;
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> param = new LinkedHashMap<String, String>();
        param.put("cateid", "2L");
        param.put("cre", "sptapp");
        param.put("mod", "r");
        param.put("merge", "3");
        param.put("statics", "1");
        param.put("this_page", "1");
        param.put("rfunc", "105");
        param.put("app_type", "112");
        param.put("did", SportsApp.getDeviceId_2());
        param.put("offset", "0");
        param.put("length", "5");
        return param;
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
     * Fields are filled by the JSON reader by field name. type defaults to 1 when absent, which
     * selects the default branch in getNewsRecommendData.
     */
    public class RelatedNews extends BaseBean {
        @JsonReaderField
        public String thumb;
        @JsonReaderField
        public String docid;
        @JsonReaderField
        public String stitle;
        @JsonReaderField
        public String title;
        @JsonReaderField
        public String url;
        @JsonReaderField
        public String vid;
        @JsonReaderField
        public int comment_count_show;
        @JsonReaderField
        public String info;
        @JsonReaderField
        public String video_id;
        @JsonReaderField
        public int type = 1;
    }

    public NewsContentData.RecommendData
    getNewsRecommendData() {
        NewsContentData.RecommendData mRecommendData = new NewsContentData.RecommendData();
        List<NewsContentData.Recommend> list = new ArrayList<NewsContentData.Recommend>();
        // Expects data to have been filled by the reader. stitle is preferred over title when it
        // is non-empty, and the thumbnail is used for both pic and kpic.
        for (RelatedNews news : data) {
            NewsContentData.Recommend mRecommend = new NewsContentData.Recommend();
            mRecommend.pic = news.thumb;
            mRecommend.kpic = news.thumb;
            mRecommend.link = news.url;
            if (TextUtils.isEmpty(news.stitle)) {
                mRecommend.title = news.title;
            } else {
                mRecommend.title = news.stitle;
            }
            mRecommend.recommendInfo = news.info;
            mRecommend.video_id = news.video_id;
            mRecommend.vid = news.vid;
            mRecommend.comment = String.valueOf(news.comment_count_show);
            mRecommend.category = "cms";
            if (!TextUtils.isEmpty(news.docid)) {
                // The "comos:" prefix is stripped and a suffix chosen by type. For example, docid
                // "comos:abc" with type 3 gives "abc-comos-video-cms" and category "video". An
                // empty docid leaves newsId unset with category "cms".
                switch (news.type) {
                    case 2:
                        mRecommend.newsId = news.docid.replace("comos:", "") + "-comos-sports-hdpic";
                        mRecommend.category = "hdpic";
                        break;
                    case 3:
                        mRecommend.newsId = news.docid.replace("comos:", "") + "-comos-video-cms";
                        mRecommend.category = "video";
                        break;
                    default:
                        mRecommend.newsId = news.docid.replace("comos:", "") + "-comos-sports-cms";
                        mRecommend.category = "cms";
                        break;
                }
            }
            mRecommend.isRead = false;
            list.add(mRecommend);
        }
        mRecommendData.setList(list);
        return mRecommendData;
    }

    public String mLogRelatedNewsUrl;

    public String getLogRelatedNewsUrl() {
        // The result is cached after the first call. URLs a and b give "[a,b]"; an empty list
        // leaves just "[", which is cached and then returned as "".
        if (TextUtils.isEmpty(mLogRelatedNewsUrl)) {
            StringBuilder sb = new StringBuilder("[");
            for (int i = 0; i < data.size(); i++) {
                sb.append(data.get(i).url);
                if (i == data.size() - 1) {
                    sb.append("]");
                } else {
                    sb.append(",");
                }
            }
            Config.e(sb.toString());
            mLogRelatedNewsUrl = sb.toString();
        }
        return "[".equalsIgnoreCase(mLogRelatedNewsUrl) ? "" : mLogRelatedNewsUrl;
    }

}
