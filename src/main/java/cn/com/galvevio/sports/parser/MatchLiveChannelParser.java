package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.log.DebugLog;

public class MatchLiveChannelParser extends BaseParser {
    /**
     * Filled by parseJson; repeated parse calls on the same parser append to this list.
     */
    private ArrayList<ChannelInfo> mChannelList = new ArrayList<ChannelInfo>();

    @Override
    public void parse(String data) {
        super.parse(data);
        // For empty input, super.parse has already set ERROR; this check replaces it with EMPTY.
        if (TextUtils.isEmpty(data)) {
            setCode(EMPTY);
            return;
        }
        try {
            parseJson();
        } catch (JSONException e) {
            setCode(ERROR);
            e.printStackTrace();
        }
    }

    private void parseJson() throws JSONException {
        JSONObject obj = getObj();
        if (obj == null) {
            return;
        }
        // A missing "data" or "livegather" throws, and parse turns that into ERROR; channels added
        // before an exception stay in the list.
        JSONObject dataObj = obj.getJSONObject("data");
        JSONArray array = dataObj.getJSONArray("livegather");
        DebugLog.log(array.toString());
        final int length = array.length();
        for (int i = 0; i < length; i++) {
            final JSONObject item = array.getJSONObject(i);
            if (item != null) {
                String sourceName = item.optString("source_name");
                String url = item.optString("web_url");
                if (!TextUtils.isEmpty(url)) {
                    ChannelInfo info = new ChannelInfo();
                    info.sourceName = sourceName;
                    if (!url.startsWith("http")) {
                        url = "http://" + url;
                    }
                    info.webUrl = url;
                    mChannelList.add(info);
                }
            }
        }
    }

    public ArrayList<ChannelInfo> getChannelList() {
        return mChannelList;
    }

    public class ChannelInfo {
        public String webUrl;
        public String sourceName;
    }
}
