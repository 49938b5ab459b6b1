/*
 * Collects small nested classes that each name one event by their type and carry the values a
 * receiver reads from it. Some take all values in a constructor and expose getters. Others expose
 * public fields that the sender fills after default construction. Several carry no data, so the
 * type alone is the signal. MatchChannelConfigFinish adds negative position codes and a second
 * constructor keyed by channel id.
 */
package com.lorlator.eventbus;

import com.lorlator.bean.MatchItem;
import com.lorlator.bean.ShareInfo;

import java.io.File;
import java.util.List;

/**
 * Only a holder; every nested class is static, so events are created without an Events instance.
 */
public class Events {

    /** 频道界面配置修改完毕*/
    public static class NewsChannelConfigFinish{
        /** 修改后要显示的频道位置*/
        private int position;
        /** 频道配置是否有修改*/
        private boolean isConfigChanged;

        public NewsChannelConfigFinish(int position, boolean isConfigChanged) {
            this.position = position;
            this.isConfigChanged = isConfigChanged;
        }

        public int getPosition() {
            return position;
        }

        public boolean isConfigChanged() {
            return isConfigChanged;
        }
    }

    /** 在NBA分享页面 生成分享图片成功*/
    public static class NBADealFinishGenerateShareImg{
        public File file;
    }
    /** 在NBA分享页面 开始生成分享图片*/
    public static class NBADealGenerateShareImg{
        public int position;
    }

    /** 营地Fragment的viewPager 滑动的事件*/
    public static class MatchPagerScroll {
    }

    /** 营地Fragment的第一层TabHost的tab被点击*/
    public static class MatchFirstTabClick{
        public String tabName;

        /**
         * A null name becomes "", so tabName is never null here.
         */
        public MatchFirstTabClick(CharSequence name) {
            if (name != null) {
                tabName = name.toString();
            }else {
                tabName = "";
            }
        }
    }

    /** 当前显示是营地的指定的Tab */
    public static class CurrentMatchTabName{
        public String tabName;

        public CurrentMatchTabName(String tabName) {
            // Stored as given, so tabName may be null.
            this.tabName = tabName;
        }
    }

    /**
     * Fields start unset and are filled by the sender; num is kept as a String, not parsed.
     */
    public static class WeiboPraiseFeed{
        public String wid;
        public String num;
        public boolean isPraise;
    }

    /** 收藏状态改变*/
    public static class CollectChanged{
        /**
         * context is a plain String, not an Android Context; all three values are fixed at
         * construction.
         */
        public CollectChanged(String context, String newsID, String recID) {
            this.context = context;
            this.newsID = newsID;
            this.recID = recID;
        }
        private String context;
        private String newsID;
        private String recID;

        public String getContext() {
            return context;
        }

        public String getNewsID() {
            return newsID;
        }

        public String getRecID() {
            return recID;
        }
    }

    /** 赞或踩状态更新的事件*/
    public static class UpdatePraise{
        /**
         * The constructor sets every field, and the getters expose them with no setters.
         */
        public UpdatePraise(String context, String ID, int count, boolean isGreat) {
            this.context = context;
            this.count = count;
            this.isGreat = isGreat;
            this.ID = ID;
        }
        private String context;
        private int count;
        private String ID;
        private boolean isGreat;

        public String getContext() {
            return context;
        }

        public int getCount() {
            return count;
        }

        public String getID() {
            return ID;
        }

        public boolean isGreat() {
            return isGreat;
        }
    }

    public static class MatchShareInfo{
        public List<MatchItem> matchShareList;
        public ShareInfo shareInfo;
        public MatchShareInfo(List<MatchItem> matchShareList, ShareInfo shareInfo) {
            // The list reference is stored as is, so later changes to the caller's list are seen
            // by receivers.
            this.matchShareList = matchShareList;
            this.shareInfo = shareInfo;
        }
    }

    public static class AddCommentToDanmaku{
        private String comment;

        /**
         * The comment text is kept unchanged and read back through getComment.
         */
        public AddCommentToDanmaku(String comment) {
            this.comment = comment;
        }

        public String getComment() {
            return comment;
        }
    }

    /** 弹出菜单选择框*/
    public static class WebViewChooseDialog{
        /** 弹出选择框名称*/
        public String name;
        /**
         * Every field is public and null until the sender assigns it; position is a String, not an
         * index.
         */
        public String callback;
        /** 弹出选择框内容*/
        public String[] content;
        /** 弹出选择框位置*/
        public String position;
        /** 底部按钮名称*/
        public String button;
        /** 标题*/
        public String title;
    }

    /**
     * Carries no data; posting the type is the whole message.
     */
    public static class LiveGiftListEvent{
    }

    /** 是否开启加油界面*/
    public static class SwitchRefuelEvent {
        /**
         * Defaults to false until setRefuelOpen is called.
         */
        private boolean refuelOpen;

        public boolean isRefuelOpen() {
            return refuelOpen;
        }

        public void setRefuelOpen(boolean refuelOpen) {
            this.refuelOpen = refuelOpen;
        }
    }

    /** 显示营地的订阅提示层*/
    public static class ShowMatchSubscribeLayerEvent{
    }

    /** 跳转营地栏目的子界面*/
    public static class JumpMatchChannelChildPage {
        /**
         * context is again a String value, kept alongside the channel id and page name.
         */
        private String context;
        private String channelID;
        private String pageName;

        public JumpMatchChannelChildPage(String context, String channelID, String pageName) {
            this.context = context;
            this.channelID = channelID;
            this.pageName = pageName;
        }

        public String getChannelID() {
            return channelID;
        }

        public String getContext() {
            return context;
        }

        public String getPageName() {
            return pageName;
        }
    }

    /** 营地频道配置修改完毕*/
    public static class MatchChannelConfigFinish{
        /**
         * All three are negative, outside the range of list positions, so a receiver can tell a
         * code from a real tab index.
         */
        public static int MATCH_CHANNEL_CONFIG_KEEP_POSITION = -1;
        public static int MATCH_CHANNEL_CONFIG_SET_POSITION_ON_CREATE = -2;
        public static int MATCH_CHANNEL_CONFIG_SET_POSITION_ON_RESUME = -3;
        /** 修改后要显示的频道位置*/
        private int position = MATCH_CHANNEL_CONFIG_SET_POSITION_ON_RESUME;
        /** 频道配置是否有修改*/
        private boolean isConfigChanged = false;
        /**
         * An empty string means no channel was named.
         */
        private String channelId = "";

        public MatchChannelConfigFinish(int position, boolean isConfigChanged) {
            this.position = position;
            this.isConfigChanged = isConfigChanged;
            // Clears channelId, so position-based events never carry a channel id.
            this.channelId = "";
        }

        public MatchChannelConfigFinish(String channelId) {
            // Leaves the field defaults: position -3 (set on resume) and isConfigChanged false,
            // with only channelId supplied.
            this.channelId = channelId;
        }

        public String getChannelId() {
            return channelId;
        }

        public int getPosition() {
            return position;
        }

        public boolean isConfigChanged() {
            return isConfigChanged;
        }
    }


}
