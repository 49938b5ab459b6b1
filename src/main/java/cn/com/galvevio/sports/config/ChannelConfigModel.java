package cn.com.galvevio.sports.config;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import core.base.log.LogUtil;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.channel.ChannelItem;
import cn.com.galvevio.sports.login.weibo.TokenKeeper;
import cn.com.galvevio.sports.model.DiyChannelItemBean;
import cn.com.galvevio.sports.utils.ExecutorUtil;

import com.base.util.SerializeUtil;
import com.base.util.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lorlator.channel.NewsChannelBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 我的频道、更多频道列表的本地存取
 */
public class ChannelConfigModel {

    private static final String MY_CHANNELS = "MY_CHANNELS";
    private static final String MORE_CHANNELS = "MORE_CHANNELS";

    /**
     * Never returns null: a null context or no stored data yields an empty list. A leftover
     * serialized cache takes priority over the database and is moved into it on the first read.
     */
    public static ArrayList<ChannelItem> getMyChannelListFromLocal(Context context) {
        if(null == context) {
            return new ArrayList<>();
        }
        ArrayList<ChannelItem> channelList = null;
        //先查Serialize中的旧缓存
        Object obj = SerializeUtil.read(context, ChannelConfigBean.class, MY_CHANNELS);
        if(null == obj) {
            channelList = ChannelDBHelper.get(context, MY_CHANNELS);
            LogUtil.info("CHANNEL: get my channel from DB, result = " + channelList);
        }else {
            try {
                //Serialize中有缓存时，转存到数据库并清除该缓存
                channelList = (ArrayList<ChannelItem>) obj;
                LogUtil.info("CHANNEL: get my channel from Serialize, result = " + channelList);
                // Writes through the app context, not the passed one. put clears the table first,
                // so the serialized list replaces whatever the database held.
                ChannelDBHelper.put(SportsApp.getContext(), MY_CHANNELS, channelList);
                SerializeUtil.delete(context, ChannelConfigBean.class, MY_CHANNELS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(null == channelList) {
            channelList = new ArrayList<>();
        }
        return channelList;
    }

    /**
     * Same migration as the my-channel read, under the more-channel key.
     */
    public static ArrayList<ChannelItem> getMoreChannelListFromLocal(Context context) {
        if (null == context) {
            return new ArrayList<>();
        }
        ArrayList<ChannelItem> channelList = null;
        Object obj = SerializeUtil.read(context, ChannelConfigBean.class, MORE_CHANNELS);
        if(null == obj) {
            channelList = ChannelDBHelper.get(context, MORE_CHANNELS);
            LogUtil.info("CHANNEL: get more channel from DB, result = " + channelList);
        }else {
            try {
                //Serialize中有缓存时，转存到数据库并清除该缓存
                channelList = (ArrayList<ChannelItem>) obj;
                LogUtil.info("CHANNEL: get more channel from Serialize, result = " + channelList);
                ChannelDBHelper.put(SportsApp.getContext(), MORE_CHANNELS, channelList);
                SerializeUtil.delete(context, ChannelConfigBean.class, MORE_CHANNELS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null == channelList) {
            channelList = new ArrayList<>();
        }
        return channelList;
    }

    /**
     * The database is written before the serialized copy is deleted, so a stale old cache cannot
     * override this save on the next read.
     */
    public static void saveMyChannelListToLocal(ArrayList<ChannelItem> myChannelList) {
        //更新我的频道数据库
        ChannelDBHelper.put(SportsApp.getContext(), MY_CHANNELS, myChannelList);
        SerializeUtil.delete(SportsApp.getContext(), ChannelConfigBean.class, MY_CHANNELS);
        LogUtil.info("CHANNEL: save_my_channel_over");
    }
    public static void saveMoreChannelListToLocal(ArrayList<ChannelItem> moreChannelList) {
        //更新更多频道数据库
        ChannelDBHelper.put(SportsApp.getContext(), MORE_CHANNELS, moreChannelList);
        SerializeUtil.delete(SportsApp.getContext(), ChannelConfigBean.class, MORE_CHANNELS);
        LogUtil.info("CHANNEL: save_more_channel_over");
    }

    /**
     * Saves the config's default news channels (force channels are not recorded) as the user's
     * channel list, in the form ChannelPresenter stores it under "channel_for_news", unless a list
     * is already saved. Called when the first-run guide (WordCupFlagActivity) opens.
     */
    public static void saveDefaultChannelList() {
        Context context = SportsApp.getContext();
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getStringValue(context, "channel_for_news"))) {
            return;
        }
        StringBuilder names = new StringBuilder();
        for (NewsChannelBean channel : ConfigModel.getInstance().getConfigInfo().getDefaultNewsChannels()) {
            if (channel == null || TextUtils.isEmpty(channel.name)) {
                continue;
            }
            if (names.length() > 0) {
                names.append("#SEPARATOR#");
            }
            names.append(channel.name);
        }
        if (names.length() > 0) {
            SharedPreferencesUtil.put(context, "channel_for_news", names.toString());
        }
    }

    /**
     * The channels of the config's channel settings, each header followed by the channels filed
     * under it (ConfigItem.channelsWithFilter), as new channel beans.
     */
    private static ArrayList<ChannelConfigBean> getAllChannels() {
        Gson gson = new Gson();
        ArrayList<ChannelConfigBean> all = new ArrayList<>();
        for (DiyChannelItemBean item : DiyChannelItemBean.getRawItemsFromAssert()) {
            all.add(gson.fromJson(gson.toJson(item), ChannelConfigBean.class));
        }
        return all;
    }

    private static boolean containsId(ArrayList<ChannelConfigBean> list, String id) {
        for (ChannelConfigBean bean : list) {
            if (bean != null && id != null && id.equals(bean.id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A first choice: each channel that the config marks as default, once, checked.
     */
    public static ArrayList<ChannelConfigBean> getDefaultCheckedChannelList() {
        ArrayList<ChannelConfigBean> checked = new ArrayList<>();
        for (ChannelConfigBean bean : getAllChannels()) {
            if (bean.isdefault == 1 && ChannelConfigBean.CHANNEL_TYPE_ITEM.equals(bean.type) && !containsId(checked, bean.id)) {
                bean.checkStatus = ChannelConfigBean.STATE_CHECKED;
                checked.add(bean);
            }
        }
        return checked;
    }

    /**
     * Every channel in the config's order, headers included, checked where the given choice has
     * its id. Once a choice exists the hot, recommended and column channels (1009, 2L, 0003),
     * which every tab list holds, are greyed; with no choice nothing is checked.
     */
    public static ArrayList<ChannelConfigBean> getChannelSortOrderListWithCheckStatus(ArrayList<ChannelConfigBean> checked) {
        ArrayList<ChannelConfigBean> all = getAllChannels();
        for (ChannelConfigBean bean : all) {
            if (checked == null || checked.isEmpty()) {
                bean.checkStatus = ChannelConfigBean.STATE_NOT_CHECKED;
            } else if ("1009".equals(bean.id) || "2L".equals(bean.id) || "0003".equals(bean.id)) {
                bean.checkStatus = ChannelConfigBean.STATE_DISABLE;
            } else {
                bean.checkStatus = containsId(checked, bean.id) ? ChannelConfigBean.STATE_CHECKED : ChannelConfigBean.STATE_NOT_CHECKED;
            }
        }
        return all;
    }

    /**
     * Removes the headers in place and returns the same list; null passes through.
     */
    public static ArrayList<ChannelConfigBean> getItemsRemoveHeaders(ArrayList<ChannelConfigBean> list) {
        if (list == null) {
            return null;
        }
        Iterator<ChannelConfigBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (ChannelConfigBean.CHANNEL_TYPE_PARENT.equals(iterator.next().type)) {
                iterator.remove();
            }
        }
        return list;
    }

    private static final String CHECKED_CHANNELS = "ChannelConfigBean";

    /**
     * The channels the user checked, as saved by saveCheckedChannelListToCache; null when none
     * were saved or the context is null.
     */
    public static ArrayList<ChannelConfigBean> getCheckedChannelListFromCache(Context context) {
        if (context == null) {
            return null;
        }
        return (ArrayList<ChannelConfigBean>) TokenKeeper.readSerializable(context, ChannelConfigBean.class, CHECKED_CHANNELS);
    }

    /**
     * Writes on the executor thread; the callback then runs there with a null message.
     */
    public static void saveCheckedChannelListToCache(final Context context, final ArrayList<ChannelConfigBean> list, final Handler.Callback callback) {
        ExecutorUtil.getSingle().submit(new Runnable() {
            @Override
            public void run() {
                TokenKeeper.keepSerializable(SportsApp.getContext(), list, CHECKED_CHANNELS);
                if (callback != null) {
                    callback.handleMessage(null);
                }
            }
        });
    }
}
