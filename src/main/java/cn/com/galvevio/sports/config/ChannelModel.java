/*
 * Builds the news tabs from the user's stored channel lists after merging those lists with the
 * config's current default and more channels. getShowNewsTabList loads both stored lists and falls
 * back to the config lists when both are empty. It then runs handleChannelConfig, which refreshes,
 * adds, drops, renumbers and saves both lists, and finally reloads my channels to build the tabs.
 * The singleton instance separately holds one listener, and broad2NewsTabFragment forwards tab ids
 * to it.
 */
package cn.com.galvevio.sports.config;

import android.content.Context;

import core.base.log.LogUtil;

import cn.com.galvevio.sports.channel.ChannelItem;
import cn.com.galvevio.sports.channel.ChannelUtils;
import cn.com.galvevio.sports.parser.NewsTab;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 频道模型
 */
public class ChannelModel {

    /**
     * Created eagerly, and the constructor is private, so getInstance always returns this one
     * object.
     */
    private static final ChannelModel channelModel = new ChannelModel();

    private ChannelModel(){}

    public static ChannelModel getInstance() {
        return channelModel;
    }

    /**
     * A single public slot: setting a listener replaces the previous one.
     */
    public OnChannelChangedListener channelChangedListener;

    public static ArrayList<NewsTab> getShowNewsTabList(Context context) {
        if(context == null) {
            return new ArrayList<>();
        }

        ArrayList<ChannelItem> myChannels = ChannelConfigModel.getMyChannelListFromLocal(context);
        LogUtil.debug("CHANNEL: myChannels = " + myChannels);
        ArrayList<ChannelItem> moreChannels = ChannelConfigModel.getMoreChannelListFromLocal(context);
        LogUtil.debug("CHANNEL: moreChannels = " + moreChannels);
        // The config fallback applies only when both stored lists are empty; an empty my list with
        // stored more channels keeps those, and handleChannelConfig then adds the default
        // channels.
        if(myChannels == null || myChannels.isEmpty()){
            if(null == moreChannels || moreChannels.isEmpty()){
                //如果本地取不出数据用默认的配置信息
                myChannels = ConfigModel.getInstance().getConfigInfo().getDefaultChannelTagInfos();
                moreChannels = ConfigModel.getInstance().getConfigInfo().getMoreChannelTagInfos();
            }
        }
        handleChannelConfig(myChannels, moreChannels);
        // Reads back what handleChannelConfig just saved, so the tabs match the stored my list.
        myChannels = ChannelConfigModel.getMyChannelListFromLocal(context);
        ArrayList<NewsTab> newsTabs = new ArrayList<>();
        for (ChannelItem myChannel : myChannels) {
            if(null == myChannel) {
                continue;
            }
            NewsTab tab = new NewsTab(myChannel.name, myChannel.id, myChannel.api);
            tab.extra = myChannel.extra;
            newsTabs.add(tab);
        }
        return newsTabs;
    }

    /**
     * 与配置文件内频道进行对比，更新并保存我的频道和更多频道
     */
    private static void handleChannelConfig(ArrayList<ChannelItem> originalMyChannels, ArrayList<ChannelItem> originalMoreChannels) {
        ArrayList<ChannelItem> defaultChannels = ConfigModel.getInstance().getConfigInfo().getDefaultChannelTagInfos();
        ArrayList<ChannelItem> moreChannels = ConfigModel.getInstance().getConfigInfo().getMoreChannelTagInfos();
        //默认频道加上更多频道为最新频道信息
        ArrayList<ChannelItem> latestChannels = new ArrayList<>();
        // Defaults come first and then more channels; this order decides which config entry is
        // merged or inserted first.
        latestChannels.addAll(defaultChannels);
        latestChannels.addAll(moreChannels);
        LogUtil.debug("CHANNEL: ========================我的频道与配置文件进行对比========================");
        for (ChannelItem newChannel : latestChannels) {
            if(null == newChannel) {
                continue;
            }
            //已有的频道用最新信息更新
            int index = originalMyChannels.indexOf(newChannel);
            if(index != -1) {
                ChannelItem originalItem = originalMyChannels.get(index);
                // The stored item keeps its position and takes the newer details; set puts the
                // same object back.
                originalItem.updateFrom(newChannel);
                originalMyChannels.set(index, originalItem);
            }else {
                //新增频道
                //如果对比的频道为强上频道，则直接添加到我的频道中
                //如果为非强上频道，则原本的更多频道中没有且默认属于我的频道时才添加
                if (ChannelUtils.isForceChannel(newChannel) || !originalMoreChannels.contains(newChannel) &&
                        newChannel.defaultTag == 1) {
                    if(LogUtil.isDebug) {
                        if(ChannelUtils.isForceChannel(newChannel)) {
                            LogUtil.debug("CHANNEL: ========================强上的频道：" + newChannel.name + ",顺序是：" + newChannel.order + "========================");
                        }
                    }
                    // A force channel is taken out of more so that it does not end up in both
                    // lists.
                    originalMoreChannels.remove(newChannel);
                    //更新频道顺序号
                    int dynamicOrder = newChannel.order;
                    // Example: with order 2 and five stored items, the items at indices 2 to 4 get
                    // order 3 to 5 and the new channel goes in at index 2. With order 7 it is
                    // simply appended.
                    if (originalMyChannels.size() <= dynamicOrder) {
                        originalMyChannels.add(newChannel);
                    }else {
                        for (int i = dynamicOrder; i < originalMyChannels.size();i++) {
                            ChannelItem tmpChannel = originalMyChannels.get(i);
                            tmpChannel.order = i+1;
                        }
                        originalMyChannels.add(dynamicOrder, newChannel);
                    }
                }
            }
        }
        LogUtil.debug("CHANNEL: ========================临时我的频道========================");
        LogUtil.debug("CHANNEL: " + originalMyChannels);
        for (ChannelItem newChannel : latestChannels) {
            if(null == newChannel) {
                continue;
            }
            //已有的频道用最新信息更新
            int index = originalMoreChannels.indexOf(newChannel);
            if(index != -1) {
                ChannelItem originalItem = originalMoreChannels.get(index);
                originalItem.updateFrom(newChannel);
                originalMoreChannels.set(index, originalItem);
            }else {
                //新增频道
                if (!originalMyChannels.contains(newChannel) &&
                        newChannel.defaultTag == 0){
                    //更新频道顺序号
                    int dynamicOrder = newChannel.order;
                    if(originalMoreChannels.size() <= dynamicOrder) {
                        originalMoreChannels.add(newChannel);
                    }else {
                        for (int i = dynamicOrder; i < originalMoreChannels.size(); i++) {
                            ChannelItem tmpChannel = originalMoreChannels.get(i);
                            tmpChannel.order = i + 1;
                        }
                        originalMoreChannels.add(dynamicOrder, newChannel);
                    }
                }
            }
        }
        LogUtil.debug("CHANNEL: ========================临时更多频道========================");
        LogUtil.debug("CHANNEL: " + originalMoreChannels);
        LogUtil.debug("CHANNEL: ========================移除我的频道中下架的频道========================");
        Iterator<ChannelItem> itMyChannels = originalMyChannels.iterator();
        while(itMyChannels.hasNext()) {
            ChannelItem channelItem = itMyChannels.next();
            // Any channel no longer in the config lists is dropped, including items kept from
            // storage.
            if (!latestChannels.contains(channelItem)) {
                LogUtil.debug("CHANNEL: 我的频道：下架的频道" + channelItem);
                itMyChannels.remove();
            }
        }
        //更新频道顺序号
        if(originalMyChannels.size() > 0) {
            // Final numbering is the plain index from 0, which overwrites the 1-based shifts made
            // during insertion.
            for (int i = 0; i < originalMyChannels.size(); i++) {
                originalMyChannels.get(i).order = i;
            }
        }
        LogUtil.debug("CHANNEL: 最终我的频道：" + originalMyChannels);
        Iterator<ChannelItem> itMoreChannels = originalMoreChannels.iterator();
        while(itMoreChannels.hasNext()) {
            ChannelItem channelItem = itMoreChannels.next();
            // Removes channels the config no longer offers, the same as for my channels.
            if (!latestChannels.contains(channelItem)) {
                LogUtil.debug("CHANNEL: 更多频道：下架的频道" + channelItem);
                itMoreChannels.remove();
            }
        }
        //更新频道顺序号
        if (originalMoreChannels.size() > 0) {
            // Renumbers from 0 after the removals, so there are no gaps in order.
            for (int i = 0; i < originalMoreChannels.size(); i++) {
                originalMoreChannels.get(i).order = i;
            }
        }
        LogUtil.debug("CHANNEL: 最终更多频道：" + originalMoreChannels);
        //保存到本地
        ChannelConfigModel.saveMyChannelListToLocal(originalMyChannels);
        ChannelConfigModel.saveMoreChannelListToLocal(originalMoreChannels);
    }

    /**
	 * 发送消息通知，让NewsTabFragment知道何时改变Tab
	 */
	public void broad2NewsTabFragment(int tabId) {
        // With no listener set, the tab id is dropped.
        if (channelChangedListener != null) {
            channelChangedListener.onCallback(tabId);
        }
	}

	public void setOnChannelChangedListener(OnChannelChangedListener listener) {
		this.channelChangedListener = listener;
	}

	/**
	 * Receives the tab id that broad2NewsTabFragment passes through.
	 */
	public interface OnChannelChangedListener {
		void onCallback(int tabId);
	}
}
