/*
 * Requests the media author list with dpc=1 by method 0. The answer is held as a ResultBean with a
 * status and a list of author items, and status code 0 counts as success.
 */
package cn.com.galvevio.sports.feed.subscribeAuthor;

import android.content.Context;

import cn.com.galvevio.sports.feed.baseSportsbean.SportsStatusBean;

import com.base.bean.BaseBean;
import com.rentarex.helper.BaseHttpRequestHelper;
import com.rentarex.jsonreader.JsonReaderClass;
import com.rentarex.jsonreader.JsonReaderField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscribeAuthorHttpRequestHelper extends BaseHttpRequestHelper{
    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getURL(Context context) {
        return "http://api.sports.example/api/mp/medialist";
    }

    @JsonReaderField
    public ResultBean result;

    @Override
    public int getResponseCode() {
        // A null result or null status gives 1. Otherwise code 0 gives 0, and any other code gives
        // 1.
        return result != null && result.status != null ?
                result.status.code == 0 ? 0 : 1 : 1;
    }

    @Override
    public String getResponseMsg() {
        // The message is just the class name, "SubscribeAuthorHttpRequestHelper", not text from
        // the answer.
        return getClass().getSimpleName();
    }

    @Override
    public Map<String, String> getParams() {
        Map<String,String> params = new HashMap<>();
        // The only parameter sent is dpc set to "1".
        params.put("dpc","1");
        return params;
    }

    @JsonReaderClass
    public static class ResultBean extends BaseBean{
        @JsonReaderField
        public SportsStatusBean status;

        @JsonReaderField
        public List<SubscribeAuthorItemBean> data;
    }
}
