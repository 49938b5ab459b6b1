/*
 * Request bean for a fixed endpoint that parses a NewsResultBean. Besides the usual success check,
 * it overrides getResponseMsg to describe the returned status.
 */
package cn.com.galvevio.sports.feed.newsbean;

import android.content.Context;

import com.rentarex.jsonreader.JsonReaderField;

/**
 * Describe: 专栏详情
 */
public class SpecialColumnDetailBean extends BaseNewsBean {

    @JsonReaderField
    public NewsResultBean result;

    @Override
    public String getURL(Context context) {
        return "http://saga.sports.galvevio.com.cn/api/news/get_zl_news";
    }

    @Override
    public int getResponseCode() {
        if (result != null && result.status != null && result.status.code == CODE_SUCCESS) {
            return CODE_SUCCESS;
        }
        return CODE_FAILED;
    }

    /**
     * Builds a diagnostic string from the status code and msg. For example, code 1 with msg "err"
     * gives "result : code = 1; msg = err", and a null msg prints as "null". With no result or no
     * status, it returns an empty string.
     */
    @Override
    public String getResponseMsg() {
        if (result != null && result.status != null) {
            return "result : code = " + result.status.code + "; msg = " + result.status.msg;
        } else {
            return "";
        }
    }
}
