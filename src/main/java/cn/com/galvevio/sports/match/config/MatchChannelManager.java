/*
 * Holds the app-wide set of match channels parsed from a configuration JSON object, split into
 * forced, default and more lists. decodeJSON rebuilds all three lists from the object's "default"
 * and "more" arrays. A forced bean from either array lands in the one shared forced list.
 * getChannel then searches the lists in a fixed priority order to resolve a channel id. The lists
 * start empty and are public and mutable, so getChannel finds nothing until decodeJSON has run.
 */
package cn.com.galvevio.sports.match.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public enum MatchChannelManager {
    INSTANCE;

    /**
     * Filled from both the "default" and "more" arrays, so it can mix channels from either source.
     */
    public ArrayList<MatchChannelBean> forceConfigChannelList;
    public ArrayList<MatchChannelBean> defaultConfigChannelList;
    public ArrayList<MatchChannelBean> moreConfigChannelList;

    MatchChannelManager(){
        forceConfigChannelList = new ArrayList<>();
        defaultConfigChannelList = new ArrayList<>();
        moreConfigChannelList = new ArrayList<>();
    }

    /**
     * Linear scan that relies on MatchChannelBean.equals and skips null items; an empty or null
     * list or a null entity gives false, so each insert costs O(n).
     */
    private boolean isHave(List<MatchChannelBean> list, MatchChannelBean entity) {
        if (list == null || list.isEmpty()){
            return false;
        }
        if (entity == null){
            return false;
        }
        for (MatchChannelBean bean: list){
            if (bean == null){
                continue;
            }
            if (bean.equals(entity)){
                return true;
            }
        }
        return false;
    }

    public void decodeJSON(JSONObject json){
        if (json == null){
            return;
        }
        // The lists are cleared only after the null check, so a null argument keeps the previous
        // configuration and any other call replaces it fully.
        forceConfigChannelList.clear();
        defaultConfigChannelList.clear();
        moreConfigChannelList.clear();
        JSONArray jsonArrayList = json.optJSONArray("default");
        JSONObject jsonObject;
        MatchChannelBean bean;
        int len;
        // 默认datachannel
        if(jsonArrayList != null && jsonArrayList.length() > 0) {
            len = jsonArrayList.length();
            for (int i = 0;i<len;i++){
                jsonObject = jsonArrayList.optJSONObject(i);
                if (jsonObject==null){// 非JSONObject对象就不要解析
                    continue;
                }
                // Entries that are not objects or that fromJson rejects are dropped without
                // affecting the rest of the array.
                bean = MatchChannelBean.fromJson(jsonObject);
                if (bean == null){
                    continue;
                }
                // Duplicates by equals are kept once per list, and the first occurrence wins; for
                // example, a forced bean seen in "default" blocks an equal forced bean that comes
                // later in "more".
                if (bean.isForce()){
                    if (!isHave(forceConfigChannelList, bean)){
                        forceConfigChannelList.add(bean);
                    }
                } else {
                    if (!isHave(defaultConfigChannelList, bean)){
                        defaultConfigChannelList.add(bean);
                    }
                }
            }
        }
        // 更多datachannel
        jsonArrayList = json.optJSONArray("more");
        if(jsonArrayList != null && jsonArrayList.length() > 0) {
            len = jsonArrayList.length();
            for (int i = 0;i<len;i++){
                jsonObject = jsonArrayList.optJSONObject(i);
                if (jsonObject==null){// 非JSONObject对象就不要解析
                    continue;
                }
                bean = MatchChannelBean.fromJson(jsonObject);
                if (bean == null){
                    continue;
                }
                if (bean.isForce()){
                    if (!isHave(forceConfigChannelList, bean)){
                        forceConfigChannelList.add(bean);
                    }
                } else {
                    if (!isHave(moreConfigChannelList, bean)){
                        moreConfigChannelList.add(bean);
                    }
                }
            }
        }
    }

    /**
     * Returns the first bean whose channelId matches, checking the forced list, then the default
     * list, then the more list; an id present in both the forced and more lists resolves to the
     * forced bean. Beans with an empty channelId never match.
     */
    public MatchChannelBean getChannel(String channelId){
        if (TextUtils.isEmpty(channelId)){
            return null;
        }
        MatchChannelBean channelBean = null;
        for (MatchChannelBean bean : forceConfigChannelList){
            if (bean == null){
                continue;
            }
            if (TextUtils.isEmpty(bean.channelId)){
                continue;
            }
            if (channelId.equals(bean.channelId)){
                channelBean = bean;
                break;
            }
        }
        if (channelBean != null){
            return channelBean;
        }
        for (MatchChannelBean bean : defaultConfigChannelList){
            if (bean == null){
                continue;
            }
            if (TextUtils.isEmpty(bean.channelId)){
                continue;
            }
            if (channelId.equals(bean.channelId)){
                channelBean = bean;
                break;
            }
        }
        if (channelBean != null){
            return channelBean;
        }
        for (MatchChannelBean bean : moreConfigChannelList){
            if (bean == null){
                continue;
            }
            if (TextUtils.isEmpty(bean.channelId)){
                continue;
            }
            if (channelId.equals(bean.channelId)){
                channelBean = bean;
                break;
            }
        }
        // Null when no list holds the id.
        return channelBean;
    }
}
