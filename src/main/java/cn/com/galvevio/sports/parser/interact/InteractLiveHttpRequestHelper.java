/*
 * Fetches interactive live messages from a fixed endpoint and exposes them as InteractLiveItem
 * lists. The JSON reader fills result: its status gives the code and message, and its data holds
 * the items. Success means a status code of 0. The helper methods build on that: isEmpty and
 * getVolidData guard against a missing result, getAddFirstData puts one item ahead of the fetched
 * ones, and getMsg_id yields the last item's id, or the stored msg_id when nothing usable came
 * back.
 */
package cn.com.galvevio.sports.parser.interact;

import android.content.Context;

import cn.com.galvevio.sports.request.RequestInteractiveUrl;
import com.lorlator.match.livenew.interact.InteractLiveItem;

import com.rentarex.bean.BaseResponseBean;
import com.rentarex.helper.BaseHttpRequestHelper;
import com.rentarex.jsonreader.JsonReaderField;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InteractLiveHttpRequestHelper extends BaseHttpRequestHelper {

    @JsonReaderField
    public InteractLiveResult result;
    /**
     * Not read from JSON; the caller sets it, and getMsg_id falls back to it when the response has
     * no usable data.
     */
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
        // Turns every failure into -1, whether result is missing, status is missing or the code is
        // nonzero; for example, a status code of 5 gives -1.
        return result != null && result.status != null && result.status.code == 0 ? 0 : -1;
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getResponseMsg() {
        // Gives an empty string rather than null when result or status is missing, though
        // status.msg itself can still be null.
        return result == null ? "" : result.status == null ? "" : result.status.msg;
    }

    public boolean isEmpty() {
        // The order matters: result.data is read only after getResponseCode has returned 0, and
        // that guarantees result is non-null.
        return getResponseCode() != 0 || result.data == null || result.data.isEmpty();
    }

    public List<InteractLiveItem> getVolidData() {
        // Never returns null. Missing data gives a new empty list; otherwise the parsed list
        // itself comes back, so changes to it also change result.data.
        return result != null && result.data != null ? result.data : new ArrayList<InteractLiveItem>(0);
    }

    public List<InteractLiveItem> getAddFirstData(InteractLiveItem data) {
        List<InteractLiveItem> list = new ArrayList<>();
        // Adding at index 0 of an empty list is the same as a plain add. The given item, even a
        // null one, ends up first, followed by the fetched items.
        list.add(0, data);
        list.addAll(getVolidData());
        return list;
    }

    public String getMsg_id() {
        // With item ids a, b, c this returns c. On failure or an empty list it returns the stored
        // msg_id unchanged.
        return getResponseCode() == 0 && !isEmpty() ? result.data.get(result.data.size() - 1).id : msg_id;
    }

    public class InteractLiveResult extends BaseResponseBean {
        @JsonReaderField
        public List<InteractLiveItem> data;
        @JsonReaderField
        public BaseStatusBean status;
    }

    public class BaseStatusBean extends BaseResponseBean {
        @JsonReaderField
        public int code;
        @JsonReaderField
        public String msg;
    }
}
