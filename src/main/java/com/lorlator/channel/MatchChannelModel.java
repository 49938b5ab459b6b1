/*
 * Builds the user's own and the remaining match channel lists from the configuration lists held by
 * MatchChannelManager.INSTANCE and a saved id string, and turns them into ChannelBean items for
 * the channel editor or NewsTab items for tabs. Each list is rebuilt on every call, so it reflects
 * whatever the manager holds at that moment. init requests the configuration over the network; its
 * success path clears requestFailed, passes the body to Status.parse, loads result.data into the
 * manager and then calls the callback, while its error path only sets requestFailed.
 */
package com.lorlator.channel;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.ObneRen;
import com.obneren.ExecuteType;
import com.obneren.cache.FileCache;
import com.obneren.parser.StringParser;
import com.base.util.SharedPreferencesUtil;
import com.lorlator.LorlaTor;
import com.lorlator.bean.NewsTab;
import com.lorlator.config.MatchChannelBean;
import com.lorlator.config.MatchChannelManager;
import com.lorlator.http.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MatchChannelModel {
    /**
     * Shared by all callers and changed by init's listeners: true after an error, false after a
     * success, and false before any request.
     */
    private static boolean requestFailed = false;

    /**
     * Called by init only after a successful response has been parsed into the manager.
     */
    public interface IMatchRequest {
        void matchTabRequestSuccess();
    }
    /**
     * Converts the own list (myChannel true) or the remaining list to ChannelBean, copying id,
     * title and isForce and skipping null entries; a null context gives an empty list.
     */
    public static ArrayList<ChannelBean> getMatchChannels(Context context, boolean myChannel) {
        if (context == null) {
            return new ArrayList<ChannelBean>();
        }
        List<MatchChannelBean> channelList = null;
        if (myChannel) {
            channelList = getMyMatchChannelList(context);
        } else {
            channelList = getMoreMatchChannelList(context);
        }

        ArrayList<ChannelBean> channels = new ArrayList<ChannelBean>(channelList.size());
        for (int i = 0, n = channelList.size(); i < n; i++) {
            MatchChannelBean item = channelList.get(i);
            if (item != null) {
                ChannelBean channel = new ChannelBean();
                channel.id = item.id;
                channel.name = item.title;
                channel.isForce = item.isForce;
                channels.add(channel);
            }
        }

        return channels;
    }
    /**
     * Tabs are built from the own list only, with an empty string as the fourth NewsTab argument
     * and the channel's background image.
     */
    public static ArrayList<NewsTab> getMatchTabList(Context context) {
        if (context == null) {
            return new ArrayList<NewsTab>();
        }

        List<MatchChannelBean> channelList = getMyMatchChannelList(context);
        ArrayList<NewsTab> channels = new ArrayList<NewsTab>(channelList.size());
        for (int i = 0, n = channelList.size(); i < n; i++) {
            MatchChannelBean item = (MatchChannelBean) channelList.get(i);
            if (item != null) {
                NewsTab temp = new NewsTab(item.title, item.scheme, item.id, "", item.bgImg);
                channels.add(temp);
            }
        }

        return channels;
    }
    /**
     * Joins default and extra config channels, default first, then drops each one equal by
     * MatchChannelBean.equals to an entry of the own list. With default [A, B], extra [C] and own
     * list force plus [B], the result is [A, C]. Force channels are not added here, since only
     * default and extra are joined.
     */
    private static List<MatchChannelBean> getMoreMatchChannelList(Context context) {
        if (context == null) {
            return new ArrayList<MatchChannelBean>();
        }

        List<MatchChannelBean> myMatchChannelList = getMyMatchChannelList(context);
        MatchChannelManager sdkManager = MatchChannelManager.INSTANCE;
        List<MatchChannelBean> defaultConfigChannelList = sdkManager.defaultConfigChannelList;
        List<MatchChannelBean> moreConfigChannelList = sdkManager.moreConfigChannelList;
        List<MatchChannelBean> moreMatchChannelList = new ArrayList<MatchChannelBean>();
        moreMatchChannelList.addAll(defaultConfigChannelList);
        moreMatchChannelList.addAll(moreConfigChannelList);

        Iterator<MatchChannelBean> it = moreMatchChannelList.iterator();
        while (it.hasNext()) {
            MatchChannelBean item = it.next();
            boolean hasItem = false;
            for (MatchChannelBean temp : myMatchChannelList) {
                if (temp != null && temp.equals(item)) {
                    hasItem = true;
                    break;
                }
            }
            if (hasItem) {
                it.remove();
            }
        }

        return moreMatchChannelList;
    }
    private static List<MatchChannelBean> getMyMatchChannelList(Context context) {
        if (context == null) {
            return new ArrayList<MatchChannelBean>();
        }

        String[] customConfigIds = null;
        // The saved choice is one string of ids joined by a separator; a missing or empty value
        // means no choice was saved.
        String idsString = SharedPreferencesUtil.getStringValue(context, "channel_for_match");
        if (!TextUtils.isEmpty(idsString)) {
            customConfigIds = idsString.split("#SEPARATOR#");
        }

        MatchChannelManager sdkManager = MatchChannelManager.INSTANCE;
        List<MatchChannelBean> forceConfigChannelList = sdkManager.forceConfigChannelList;
        List<MatchChannelBean> defaultConfigChannelList = sdkManager.defaultConfigChannelList;
        List<MatchChannelBean> moreConfigChannelList = sdkManager.moreConfigChannelList;
        // Force channels come first, ahead of the saved or default ones.
        List<MatchChannelBean> customChannelList = new ArrayList<MatchChannelBean>(forceConfigChannelList);
        // With no saved choice, the own list is the force channels followed by the default ones.
        if (customConfigIds == null || customConfigIds.length == 0) {
            customChannelList.addAll(defaultConfigChannelList);
            return customChannelList;
        }

        // Ids are taken in saved order, each matched against default then extra channels, so the
        // saved order becomes the list order. An id with no match is dropped, an item with an
        // empty id never matches, and an id saved twice or found in both lists is added more than
        // once.
        for (String id : customConfigIds) {
            for (MatchChannelBean item : defaultConfigChannelList) {
                if (item != null) {
                    if (!TextUtils.isEmpty(item.id)) {
                        if (item.id.equals(id)) {
                            customChannelList.add(item);
                        }
                    }
                }
            }

            for (MatchChannelBean item : moreConfigChannelList) {
                if (item != null) {
                    if (!TextUtils.isEmpty(item.id)) {
                        if (item.id.equals(id)) {
                            customChannelList.add(item);
                        }
                    }
                }
            }
        }

        return customChannelList;
    }

    public static boolean getRequestFailed(){
        return requestFailed;
    }
    public static void init(IMatchRequest request) {
        // The same client values are sent both as headers and as query parameters.
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Referer", "http://api.portal.example");
        headers.put("x-from", LorlaTor.getFrom());
        headers.put("x-sdkv", LorlaTor.getSDKVersion());
        headers.put("x-env", LorlaTor.getAppVersion());
        ObneRen.with()
                .url("https://api.portal.example/sdk/api/setting/match")
                .headers(headers)
                .cookies(LorlaTor.getCookieList(".portal.example"))
                .parser(new StringParser())
                .param("did", LorlaTor.getDeviceID())
                .param("from", LorlaTor.getFrom())
                .param("env", LorlaTor.getAppVersion())
                .param("sdkv", LorlaTor.getSDKVersion())
                .cache(new FileCache<>())
                .executeType(ExecuteType.ERROR_NETWORK_THEN_CACHE)
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                       // An error only sets the flag; the callback is not called and the manager
                       // keeps its earlier lists.
                       requestFailed = true;
                    }
                })
                .success(new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        requestFailed = false;
                        Status.parse(response);
                        // Parsing runs before the callback so the callback sees the new lists.
                        parserMatchTab(response);
                        if (request != null) {
                            request.matchTabRequestSuccess();
                        }
                    }
                })
                .execute();
    }

    /**
     * Loads result.data into the manager; a missing result leaves the manager unchanged, and any
     * parse exception is printed and swallowed, so a body this method cannot parse does not stop
     * init from calling its callback.
     */
    private static void parserMatchTab(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject resultJson = jsonObject.optJSONObject("result");
            if (resultJson == null) {
                return;
            }
            JSONObject dataList = resultJson.optJSONObject("data");
            MatchChannelManager sdkManager = MatchChannelManager.INSTANCE;
            sdkManager.decodeJSON(dataList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
