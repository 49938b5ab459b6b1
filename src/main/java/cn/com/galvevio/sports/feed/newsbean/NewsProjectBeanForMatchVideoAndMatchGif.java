/*
 * Request bean whose result carries a status and a flat data list of NewsDataItemBean, rather than
 * the nested object used by the match bean.
 */
package cn.com.galvevio.sports.feed.newsbean;

import com.lorlator.trends.bean.NewsDataItemBean;

import android.content.Context;

import cn.com.galvevio.sports.feed.baseSportsbean.SportsStatusBean;

import com.rentarex.jsonreader.JsonReaderClass;
import com.rentarex.jsonreader.JsonReaderField;

import java.util.List;
import java.util.Map;

public class NewsProjectBeanForMatchVideoAndMatchGif extends BaseNewsBean {
    @JsonReaderField
    public NewsResultBeanForMatchVideoAndMatchGif result;


    @Override
    public String getURL(Context context) {
        return "";
    }

    /**
     * Success comes from the status code alone; the data list may still be null or empty when this
     * returns CODE_SUCCESS.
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

    /**
     * A non-static inner class, so creating one needs an enclosing bean instance. data stays null
     * if it is never set, even when status reports CODE_SUCCESS.
     */
    @JsonReaderClass
    public class NewsResultBeanForMatchVideoAndMatchGif{
        @JsonReaderField
        public SportsStatusBean status;
        @JsonReaderField
        public List<NewsDataItemBean> data;
    }
}
