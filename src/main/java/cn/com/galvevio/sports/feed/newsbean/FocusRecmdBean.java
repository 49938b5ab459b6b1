/*
 * Request bean whose whole query string is built into the URL, so getParams returns null. Its
 * parsed FocusRecmdResultBean holds the list of recommended items.
 */
package cn.com.galvevio.sports.feed.newsbean;

import android.content.Context;

import com.rentarex.jsonreader.JsonReaderField;

import java.util.Map;

/**
 * Describe: 关注下的逛一逛
 */
public class FocusRecmdBean extends BaseNewsBean {

    @JsonReaderField
    public FocusRecmdResultBean result;

    @Override
    public String getURL(Context context) {
        return "http://cre.dp.sina.cn/api/v3/get?app_type=112&feed_fmt=1&merge=3&cateid=2L&type=1&statics=1&mod=pic&cre=sptapp&fields=url&uid=&did=YOUR_DEVICE_ID&offset=0&length=6";
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    /**
     * Uses the same null-safe three-level check as its siblings: result, then status, then a code
     * equal to CODE_SUCCESS.
     */
    @Override
    public int getResponseCode() {
        if (result != null && result.status != null && result.status.code == CODE_SUCCESS) {
            return CODE_SUCCESS;
        }
        return CODE_FAILED;
    }
}
