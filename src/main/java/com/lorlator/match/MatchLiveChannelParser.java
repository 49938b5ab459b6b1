package com.lorlator.match;

import android.text.TextUtils;

import com.base.log.Config;
import com.lorlator.http.BaseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchLiveChannelParser extends BaseParser {
    public static class ChannelData {
        public String source_name;
        public String web_url;
    }

    private final ArrayList<ChannelData> mChannelList = new ArrayList<>();

    private void parseJson() throws JSONException {
        JSONObject rootObj = getObj();
        if (rootObj == null) {
            return;
        }
        // getJSONObject and getJSONArray throw when "data" or "livegather" is missing, which parse
        // turns into code -1; entries added before a failure stay in the list.
        JSONObject dataObj = rootObj.getJSONObject("data");
        JSONArray array = dataObj.getJSONArray("livegather");
        Config.e(array.toString());
        for (int i = 0, len = array.length(); i < len; i++) {
            JSONObject object = array.getJSONObject(i);
            if (object == null) {
                continue;
            }
            String source_name = object.optString("source_name");
            String web_url = object.optString("web_url");
            if (TextUtils.isEmpty(web_url)) {
                continue;
            }
            ChannelData data = new ChannelData();
            data.source_name = source_name;
            if (!web_url.startsWith("http")) {
                web_url = "http://" + web_url;
            }
            data.web_url = web_url;
            mChannelList.add(data);
        }
    }

    /**
     * Returns the internal list itself, which each successful parse call appends to.
     */
    public ArrayList<ChannelData> getChannelList() {
        return mChannelList;
    }

    @Override
    public void parse(String data) {
        super.parse(data);
        // The empty check comes after super.parse, so BaseParser has already processed the input.
        if (TextUtils.isEmpty(data)) {
            setCode(-3);
            return;
        }
        try {
            parseJson();
        } catch (JSONException e) {
            setCode(-1);
            e.printStackTrace();
        }
    }
}
