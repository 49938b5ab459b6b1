/*
 * Request bean for a fixed endpoint with no extra parameters; its parsed result is a
 * NewsResultBean.
 */
package cn.com.galvevio.sports.feed.newsbean;

import android.content.Context;

import com.rentarex.jsonreader.JsonReaderField;

import java.util.Map;

public class FocusColumnBean extends BaseNewsBean {

    @JsonReaderField
    public NewsResultBean result;

    @Override
    public String getURL(Context context) {
        return "http://saga.sports.galvevio.com.cn/api/news/zl";
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    /**
     * Reports success only when result, its status and a status code equal to CODE_SUCCESS are all
     * present; a missing level at any depth yields CODE_FAILED.
     */
    @Override
    public int getResponseCode() {
        if (result != null && result.status != null && result.status.code == CODE_SUCCESS) {
            return CODE_SUCCESS;
        }
        return CODE_FAILED;
    }
}
