/*
 * Request bean for a fixed endpoint whose response nests as result, then status and data. The data
 * object holds two NewsDataItemBean lists, news and zt. Success is decided from the status code
 * alone, so a CODE_SUCCESS reply can still leave data or either list null.
 */
package cn.com.galvevio.sports.feed.newsbean;

import com.lorlator.trends.bean.NewsDataItemBean;

import android.content.Context;

import cn.com.galvevio.sports.feed.baseSportsbean.SportsStatusBean;

import com.rentarex.jsonreader.JsonReaderClass;
import com.rentarex.jsonreader.JsonReaderField;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class NewsProjectBeanForMatch extends BaseNewsBean {
    @Override
    public String getURL(Context context) {
        return "http://saga.sports.galvevio.com.cn/api/match/news";
    }

    @JsonReaderField
    public NewsResultBeanForMatch result;



    /**
     * Looks only at result.status.code. Code reading result.data still has to null-check it, and
     * the news and zt lists inside it, after a CODE_SUCCESS.
     */
    @Override
    public int getResponseCode() {
        if(result != null && result.status != null && result.status.code == CODE_SUCCESS) {
            return CODE_SUCCESS;
        }

        return CODE_FAILED;
    }


    /**
     * Declared as non-static inner classes, so the language requires an enclosing
     * NewsProjectBeanForMatch instance to create either one.
     */
    @SuppressWarnings("unused")
    @JsonReaderClass
    public class NewsResultBeanForMatch{
        @JsonReaderField
        public SportsStatusBean status;
        @JsonReaderField
        public NewsFeedBeanForMatch data;
    }

    @JsonReaderClass
    public class NewsFeedBeanForMatch{
        /**
         * news list
         */
        @JsonReaderField
        public List<NewsDataItemBean> news;

        /*zt*/
        @JsonReaderField
        public List<NewsDataItemBean> zt;
    }


    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
