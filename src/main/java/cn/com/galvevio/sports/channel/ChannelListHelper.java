/*
 * Builds the saved and selectable channel lists for the news and match screens from a stored
 * string and the config lists. A saved list is the config force channels followed by the stored
 * entries looked up in the default and more lists, news by name and match by id. With nothing
 * stored it falls back to the default list. A selectable list is default plus more minus whatever
 * the saved list contains. The public methods pick news or match by ChannelType and turn the
 * config beans into ChannelBean or NewsTab items.
 */
package cn.com.galvevio.sports.channel;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.match.config.MatchChannelBean;
import cn.com.galvevio.sports.parser.NewsTab;

import com.base.util.ChannelUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChannelListHelper {

    /**
     * Turns saved or selectable match channels into ChannelBean items, copying id, title as name,
     * and forceFlag directly. Null entries are skipped, so the result can be shorter than the
     * source list.
     */
    public static ArrayList<ChannelBean> getMatchChannelBeans(Context context, boolean selected) {
        if (context == null) {
            return new ArrayList<>();
        }
        List<MatchChannelBean> allChannels;
        if (selected) {
            allChannels = getSavedMatchChannels(context);
        } else {
            allChannels = getUnselectedMatchChannels(context);
        }
        ArrayList<ChannelBean> results = new ArrayList<>(allChannels.size());
        for (int i = 0, size = allChannels.size(); i < size; i++) {
            MatchChannelBean match = allChannels.get(i);
            if (match == null) continue;
            ChannelBean channel = new ChannelBean();
            channel.id = match.id;
            channel.name = match.title;
            channel.isForce = match.forceFlag;
            results.add(channel);
        }

        return results;
    }

    /**
     * Starts from the default list and then the more list, so selectable channels keep config
     * order. A channel held by both config lists appears twice unless it is saved, in which case
     * both copies are removed.
     */
    private static List<MatchChannelBean> getUnselectedMatchChannels(Context context) {
        if (context == null) {
            return new ArrayList<>();
        }
        List<MatchChannelBean> selectedChannels = getSavedMatchChannels(context);
        /*
         * 可选中频道 = 默认频道 + 更多频道
         */
        ArrayList<MatchChannelBean> defaultChannels = ConfigModel.getInstance().getConfigInfo().getDefaultMatchChannels();
        ArrayList<MatchChannelBean> moreChannels = ConfigModel.getInstance().getConfigInfo().getMoreMatchChannels();
        List<MatchChannelBean> allChannels = new ArrayList<>();
        allChannels.addAll(defaultChannels);
        allChannels.addAll(moreChannels);

        /*
         * 默认频道和更多频道剔除掉已添加的频道，则剩下的频道为可选频道。
         */
        for (Iterator<MatchChannelBean> iterator = allChannels.iterator(); iterator.hasNext(); ) {
            MatchChannelBean channel = iterator.next();
            boolean find = false;
            for (MatchChannelBean newTab : selectedChannels) {
                if (newTab != null && newTab.equals(channel)) {
                    find = true;
                    break;
                }
            }
            if (find) {
                iterator.remove();
            }
        }

        return allChannels;
    }

    /**
     * Same subtraction as the match version, over the news config lists, with equality again
     * coming from the bean's equals.
     */
    private static List<NewsChannelBean> getUnselectedNewsChannels(Context context) {
        if (context == null) {
            return new ArrayList<>();
        }
        List<NewsChannelBean> selectedChannels = getSavedNewsChannels(context);
        /*
         * 可选中频道 = 默认频道 + 更多频道
         */
        ArrayList<NewsChannelBean> defaultChannels = ConfigModel.getInstance().getConfigInfo().getDefaultNewsChannels();
        ArrayList<NewsChannelBean> moreChannels = ConfigModel.getInstance().getConfigInfo().getMoreNewsChannels();
        List<NewsChannelBean> allChannels = new ArrayList<>();
        allChannels.addAll(defaultChannels);
        allChannels.addAll(moreChannels);

        /*
         * 默认频道和更多频道中剔除掉已添加的频道，则剩下的频道为可选频道。
         */
        for (Iterator<NewsChannelBean> iterator = allChannels.iterator(); iterator.hasNext(); ) {
            NewsChannelBean channel = iterator.next();
            boolean find = false;
            for (NewsChannelBean newTab : selectedChannels) {
                if (newTab != null && newTab.equals(channel)) {
                    find = true;
                    break;
                }
            }
            if (find) {
                iterator.remove();
            }
        }

        return allChannels;
    }

    /* 用户自行添加的频道 + 强制频道 */
    private static List<MatchChannelBean> getSavedMatchChannels(Context context) {
        if (context == null) {
            return new ArrayList<>();
        }
        String[] selectedTagsName = null;
        String tempStr = ChannelUtils.getString(context, "channel_for_match");
        // An empty or missing string leaves selectedTagsName null, which takes the default-list
        // fallback below. saveChannels writes a marker instead of an empty string, so an empty
        // save does not bring the defaults back.
        if (!TextUtils.isEmpty(tempStr)) {
            selectedTagsName = tempStr.split("#SEPARATOR#");
        }

        /*
         * 将存储的频道名和默认频道/更多频道中已有的频道比对，如果存在，则替换已存储的频道，
         * 如果不存在则删除该频道
         */
        ArrayList<MatchChannelBean> forceChannels = ConfigModel.getInstance().getConfigInfo().getForceMatchChannels();
        List<MatchChannelBean> defaultChannels = ConfigModel.getInstance().getConfigInfo().getDefaultMatchChannels();
        List<MatchChannelBean> moreChannels = ConfigModel.getInstance().getConfigInfo().getMoreMatchChannels();
        List<MatchChannelBean> results = new ArrayList<>(forceChannels);
        // After an empty save the split yields one element, the marker itself. Unless a config
        // channel carries that id, it matches nothing and only the force channels come back.
        if (selectedTagsName == null || selectedTagsName.length == 0) {
            results.addAll(defaultChannels);
        } else {
            // Both lists are scanned for each stored id, so an id present in both lists, or
            // repeated in the string, is added once per match.
            for (String name : selectedTagsName) {
                for (MatchChannelBean defaultChannel : defaultChannels) {
                    if (defaultChannel != null && !TextUtils.isEmpty(defaultChannel.id) && defaultChannel.id.equals(name)) {
                        results.add(defaultChannel);
                    }
                }
                for (MatchChannelBean moreChannel : moreChannels) {
                    if (moreChannel != null && !TextUtils.isEmpty(moreChannel.id) && moreChannel.id.equals(name)) {
                        results.add(moreChannel);
                    }
                }
            }
        }

        return results;
    }

    /* 用户自行添加的频道 + 强制频道 */
    private static List<NewsChannelBean> getSavedNewsChannels(Context context) {
        if (context == null) {
            return new ArrayList<>();
        }
        String[] selectedTagsName = null;
        String tempStr = ChannelUtils.getString(context, "channel_for_news");
        if (!TextUtils.isEmpty(tempStr)) {
            selectedTagsName = tempStr.split("#SEPARATOR#");
        }

        /*
         * 将存储的频道名和默认频道/更多频道中已有的频道比对，如果存在，则替换已存储的频道，
         * 如果不存在则删除该频道
         */
        ArrayList<NewsChannelBean> forceChannels = ConfigModel.getInstance().getConfigInfo().getForceNewsChannels();
        List<NewsChannelBean> defaultChannels = ConfigModel.getInstance().getConfigInfo().getDefaultNewsChannels();
        List<NewsChannelBean> moreChannels = ConfigModel.getInstance().getConfigInfo().getMoreNewsChannels();
        List<NewsChannelBean> results = new ArrayList<>(forceChannels);
        if (selectedTagsName == null || selectedTagsName.length == 0) {
            results.addAll(defaultChannels);
        } else {
            for (String name : selectedTagsName) {
                for (NewsChannelBean defaultChannel : defaultChannels) {
                    if (defaultChannel != null && !TextUtils.isEmpty(defaultChannel.name) && defaultChannel.name.equals(name)) {
                        results.add(defaultChannel);
                    }
                }
                for (NewsChannelBean moreChannel : moreChannels) {
                    if (moreChannel != null && !TextUtils.isEmpty(moreChannel.name) && moreChannel.name.equals(name)) {
                        results.add(moreChannel);
                    }
                }
            }
        }

        return results;
    }

    /**
     * Maps each saved news channel to a NewsTab: name, api, cre_id and EPG_ID go to the
     * constructor, and pageType, pageTurnType and hasRecommend go to position, style and count.
     */
    private static ArrayList<NewsTab> getNewsTabs(Context context) {
        if (context == null) {
            return new ArrayList<>();
        }
        List<NewsChannelBean> allChannels = getSavedNewsChannels(context);
        ArrayList<NewsTab> result = new ArrayList<>(allChannels.size());
        for (int i = 0, size = allChannels.size(); i < size; i++) {
            NewsChannelBean news = allChannels.get(i);
            if (news == null) continue;
            NewsTab newsTab = new NewsTab(news.name, news.api, news.cre_id, news.EPG_ID);
            newsTab.position = news.pageType;
            newsTab.style = news.pageTurnType;
            newsTab.count = news.hasRecommend;
            result.add(newsTab);
        }

        return result;
    }

    /**
     * Dispatches on channel type; a type other than NEWS or MATCH leaves the result null rather
     * than an empty list.
     */
    public static ArrayList<ChannelBean> getUnselectedChannels(Context context, ChannelType channel) {
        ArrayList<ChannelBean> unselectedChannels = null;
        switch (channel) {
            case NEWS:
                unselectedChannels = getNewsChannelBeans(context, false);
                break;
            case MATCH:
                unselectedChannels = getMatchChannelBeans(context, false);
                break;
        }
        return unselectedChannels;
    }

    /**
     * News counterpart of getMatchChannelBeans: the id comes from EPG_ID, and isForce is the
     * string form of the news bean's flag.
     */
    public static ArrayList<ChannelBean> getNewsChannelBeans(Context context, boolean selected) {
        if (context == null) {
            return new ArrayList<>();
        }
        List<NewsChannelBean> allChannels;
        if (selected) {
            allChannels = getSavedNewsChannels(context);
        } else {
            allChannels = getUnselectedNewsChannels(context);
        }
        ArrayList<ChannelBean> results = new ArrayList<>(allChannels.size());
        for (int i = 0, size = allChannels.size(); i < size; i++) {
            NewsChannelBean news = allChannels.get(i);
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
     * Builds the tab list for the saved channels; like the other dispatchers, it returns null for
     * a type other than NEWS or MATCH.
     */
    public static ArrayList<NewsTab> getNewsTabsByType(Context context, ChannelType channel) {
        ArrayList<NewsTab> newsTabs = null;
        switch (channel) {
            case NEWS:
                newsTabs = getNewsTabs(context);
                break;
            case MATCH:
                newsTabs = getMatchTabs(context);
                break;
        }
        return newsTabs;
    }

    /**
     * Match tabs get title, h5Page and id plus an empty string as the fourth constructor argument,
     * and position, style and count are left unset.
     */
    private static ArrayList<NewsTab> getMatchTabs(Context context) {
        if (context == null) {
            return new ArrayList<>();
        }
        List<MatchChannelBean> allChannels = getSavedMatchChannels(context);
        ArrayList<NewsTab> result = new ArrayList<>(allChannels.size());
        for (int i = 0, size = allChannels.size(); i < size; i++) {
            MatchChannelBean match = allChannels.get(i);
            if (match == null) continue;
            NewsTab newsTab = new NewsTab(match.title, match.h5Page, match.id, "");
            result.add(newsTab);
        }
        return result;
    }

    /**
     * Saved list for the given type, which ChannelPresenter.bind hands to the selected adapter. It
     * is null for other types.
     */
    public static ArrayList<ChannelBean> getSelectedChannels(Context mContext, ChannelType mChannelType) {
        ArrayList<ChannelBean> selectedChannels = null;
        switch (mChannelType) {
            case NEWS:
                selectedChannels = getNewsChannelBeans(mContext, true);
                break;
            case MATCH:
                selectedChannels = getMatchChannelBeans(mContext, true);
                break;
        }
        return selectedChannels;
    }
}
