/*
 * Request bean for a fixed video list endpoint. It parses result into a status and a data object
 * holding the feed list plus the req_time and end strings.
 */
package cn.com.galvevio.sports.feed.newsbean;

import com.lorlator.trends.bean.NewsDataItemBean;

import android.content.Context;

import cn.com.galvevio.sports.feed.baseSportsbean.SportsStatusBean;

import com.rentarex.jsonreader.JsonReaderClass;
import com.rentarex.jsonreader.JsonReaderField;

import java.util.List;
import java.util.Map;

/**
 * Describe: 推荐视频列表
 */
public class NewsProjectBeanForVideoList extends BaseNewsBean {
    @Override
    public String getURL(Context context) {
        return "http://saga.sports.galvevio.com.cn/api/video/videolist";
    }
    @JsonReaderField
    public NewsResultBeanForVideoList result;

    /**
     * Both nested types are non-static inner classes, so each instance needs an enclosing
     * NewsProjectBeanForVideoList to be created.
     */
    @JsonReaderClass
    public class NewsResultBeanForVideoList{
        @JsonReaderField
        public SportsStatusBean status;
        @JsonReaderField
        public NewsFeedBeanForVideoList data;
    }

    @JsonReaderClass
    public class NewsFeedBeanForVideoList{

        /**
         * news list
         */
        @JsonReaderField
        public List<NewsDataItemBean> feed;

        /**
         * req_time and end are held as strings exactly as read; this bean does no conversion, so
         * any numeric or flag use is up to the caller.
         */
        @JsonReaderField
        public String req_time;
        @JsonReaderField
        public String end;
    }

    /**
     * Success depends only on the status code; data, and the feed list inside it, may still be
     * null on CODE_SUCCESS.
     */
    @Override
    public int getResponseCode() {
        if(result != null && result.status != null && result.status.code == CODE_SUCCESS) {
            return CODE_SUCCESS;
        }

        return CODE_FAILED;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
