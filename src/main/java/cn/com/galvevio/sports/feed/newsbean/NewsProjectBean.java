/*
 * Request bean that parses a NewsResultBean and judges success with the same null-safe status
 * check as its siblings.
 */
package cn.com.galvevio.sports.feed.newsbean;

import android.content.Context;

import com.rentarex.jsonreader.JsonReaderField;

import java.util.HashMap;
import java.util.Map;

public class NewsProjectBean extends BaseNewsBean {
    @JsonReaderField
    public NewsResultBean result;



    @Override
    public String getURL(Context context) {
        return "";
    }

    @Override
    public int getResponseCode() {
        if(result != null && result.status != null && result.status.code == CODE_SUCCESS) {
            return CODE_SUCCESS;
        }

        return CODE_FAILED;
    }

    /**
     * Returns a new empty map rather than null, unlike the other getParams overrides here, so
     * callers iterating the params get no null from this bean.
     */
    @Override
    public Map<String, String> getParams() {
        return new HashMap<>();
    }

}
