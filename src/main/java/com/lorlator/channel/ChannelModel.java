/*
 * Each list has one entry point that branches on ChannelType. Match lists come from
 * MatchChannelModel unchanged, while news lists are rebuilt on every call from the host's three
 * lists and the saved name string. getSavedNewsChannels is the core, and both the unselected list
 * and the tabs derive from it. A change to the saved string therefore shows up in all three on the
 * next call, since nothing is cached.
 */
package com.lorlator.channel;

import android.content.Context;
import android.text.TextUtils;

import com.base.util.SharedPreferencesUtil;
import com.lorlator.LorlaTor;
import com.lorlator.bean.NewsTab;
import com.lorlator.imp.INewsChannelModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Channel lists of the channel screen and the tab pages. Match channels come from
 * MatchChannelModel (kept by id); news channels from the host's INewsChannelModel, kept by name
 * under "channel_for_news" as ChannelPresenter.updateLocalChannels stores them.
 */
public class ChannelModel {

    /**
     * The boolean sent to MatchChannelModel (true here, false in getMoreChannels) selects which
     * match list comes back.
     */
    public static ArrayList<ChannelBean> getMyChannels(Context context, ChannelType type) {
        if (type == ChannelType.MATCH) {
            return MatchChannelModel.getMatchChannels(context, true);
        }
        return toChannelBeans(getSavedNewsChannels(context));
    }

    public static ArrayList<ChannelBean> getMoreChannels(Context context, ChannelType type) {
        if (type == ChannelType.MATCH) {
            return MatchChannelModel.getMatchChannels(context, false);
        }
        return toChannelBeans(getUnselectedNewsChannels(context));
    }

    /**
     * The tabs of the user's channels, force channels first.
     */
    public static ArrayList<NewsTab> getTabList(Context context, ChannelType type) {
        // Match tabs come ready made; news tabs are built from the saved list and keep its order.
        if (type == ChannelType.MATCH) {
            return MatchChannelModel.getMatchTabList(context);
        }
        List<NewsChannelBean> channels = getSavedNewsChannels(context);
        ArrayList<NewsTab> tabs = new ArrayList<>(channels.size());
        for (NewsChannelBean news : channels) {
            // Null entries from the host lists are skipped rather than causing a failure.
            if (news == null) continue;
            NewsTab tab = new NewsTab(news.name, news.api, news.cre_id, news.EPG_ID, news.bgImg);
            tab.pageType = news.pageType;
            tab.pageTurnType = news.pageTurnType;
            tab.hasRecommend = news.hasRecommend;
            tabs.add(tab);
        }
        return tabs;
    }

    /**
     * Maps each channel to a screen bean: EPG_ID becomes the id, and isForce is turned into its
     * string form through String.valueOf, whatever its type.
     */
    private static ArrayList<ChannelBean> toChannelBeans(List<NewsChannelBean> channels) {
        ArrayList<ChannelBean> results = new ArrayList<>(channels.size());
        for (NewsChannelBean news : channels) {
            if (news == null) continue;
            ChannelBean channel = new ChannelBean();
            channel.id = news.EPG_ID;
            channel.name = news.name;
            channel.isForce = String.valueOf(news.isForce);
            results.add(channel);
        }
        return results;
    }

    /**
     * Force channels, then the saved names in saved order (defaults when nothing is saved); a saved
     * name that no channel has any more is dropped.
     */
    private static List<NewsChannelBean> getSavedNewsChannels(Context context) {
        // Without a context there are no stored preferences to read, so an empty list is returned.
        if (context == null) {
            return new ArrayList<>();
        }
        INewsChannelModel model = LorlaTor.getNewsChannelModel();
        List<NewsChannelBean> defaultChannels = model.getDefaultNewsChannels();
        List<NewsChannelBean> moreChannels = model.getMoreNewsChannels();
        // Force channels always come first, whatever was saved, because the result starts from
        // them.
        List<NewsChannelBean> results = new ArrayList<>(model.getForceNewsChannels());

        String saved = SharedPreferencesUtil.getStringValue(context, "channel_for_news");
        // The saved value is channel names joined by #SEPARATOR#. For example, "A#SEPARATOR#B"
        // gives [A, B], and an empty or missing value falls back to the defaults.
        String[] names = TextUtils.isEmpty(saved) ? null : saved.split("#SEPARATOR#");
        if (names == null || names.length == 0) {
            results.addAll(defaultChannels);
            return results;
        }
        // The outer loop over saved names keeps the user's order. For each name, matching default
        // channels are added before matching more channels, and a name found in neither adds
        // nothing. A name found in both lists, or saved twice, is added once per match.
        for (String name : names) {
            for (NewsChannelBean channel : defaultChannels) {
                if (channel != null && name.equals(channel.name)) {
                    results.add(channel);
                }
            }
            for (NewsChannelBean channel : moreChannels) {
                if (channel != null && name.equals(channel.name)) {
                    results.add(channel);
                }
            }
        }
        return results;
    }

    /**
     * Default plus more channels, minus the saved ones.
     */
    private static List<NewsChannelBean> getUnselectedNewsChannels(Context context) {
        if (context == null) {
            return new ArrayList<>();
        }
        // Recomputed here, so this list always agrees with what getMyChannels returns.
        List<NewsChannelBean> selected = getSavedNewsChannels(context);
        INewsChannelModel model = LorlaTor.getNewsChannelModel();
        List<NewsChannelBean> all = new ArrayList<>(model.getDefaultNewsChannels());
        all.addAll(model.getMoreNewsChannels());
        // Removes through the iterator, which avoids a ConcurrentModificationException while
        // walking the list. Membership is decided by NewsChannelBean.equals, not by the name match
        // used when loading.
        for (Iterator<NewsChannelBean> it = all.iterator(); it.hasNext(); ) {
            NewsChannelBean channel = it.next();
            for (NewsChannelBean chosen : selected) {
                if (chosen != null && chosen.equals(channel)) {
                    it.remove();
                    // One match is enough to drop a channel, so the inner loop stops there.
                    break;
                }
            }
        }
        return all;
    }
}
