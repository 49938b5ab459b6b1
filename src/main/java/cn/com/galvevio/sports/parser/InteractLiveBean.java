/*
 * Wraps one request to a fixed interactive-message URL that sends no parameters, and reads the
 * parsed reply held in result. isEmpty and getMsg_id check getResponseCode before they read the
 * item list. getVolidData keeps only items whose type passes isVolidType, and getAddFirstData puts
 * a caller's item in front of that filtered list.
 */
package cn.com.galvevio.sports.parser;

import android.content.Context;

import cn.com.galvevio.sports.request.RequestInteractiveUrl;

import com.rentarex.BaseHttpBean;
import com.rentarex.bean.BaseResultBean;
import com.rentarex.jsonreader.JsonReaderField;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InteractLiveBean extends BaseHttpBean {

    @JsonReaderField
    public InteractLiveResult result;
    public String msg_id;

    @Override
    public String getURL(Context context) {
        return RequestInteractiveUrl.URL_MSG_INDEX;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new LinkedHashMap<>();
        return map;
    }

    @Override
    public int getResponseCode() {
        // A missing result, a missing status or a nonzero status code all map to -1, so 0 means a
        // complete, successful reply.
        if (result == null || result.status == null || result.status.code != 0) {
            return -1;
        }
        return 0;
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getResponseMsg() {
        return result == null ? "" : result.status == null ? "" : result.status.msg;
    }

    public boolean isEmpty() {
        // The short-circuit order matters: result is only dereferenced after getResponseCode has
        // confirmed it is not null.
        return getResponseCode() != 0 || result.data == null || result.data.isEmpty();
    }

    public List<InteractLiveItem> getVolidData() {
        // Null or empty data is returned unchanged, so a caller can get null here.
        if (result.data == null || result.data.isEmpty()) {
            return result.data;
        }
        List<InteractLiveItem> data = new ArrayList<>();
        for (InteractLiveItem eachData : result.data) {
            if (eachData.isVolidType(eachData.type)) {
                data.add(eachData);
            }
        }
        return data;
    }

    public List<InteractLiveItem> getAddFirstData(InteractLiveItem item) {
        List<InteractLiveItem> data = new ArrayList<>();
        // The item goes first even when it is null; with valid data [a, b] the result is [item, a,
        // b].
        data.add(0,item);
        List<InteractLiveItem> validData = getVolidData();
        if (validData != null) {
            data.addAll(validData);
        }
        return data;
    }

    public String getMsg_id() {
        // With item ids 7, 8, 9 this returns "9"; on a failed or empty reply it falls back to the
        // msg_id field.
        return getResponseCode() == 0 && !isEmpty() ? result.data.get(result.data.size() - 1).id : msg_id;
    }


    public class InteractLiveResult extends BaseResultBean {

        @JsonReaderField
        public List<InteractLiveItem> data;

    }
}
