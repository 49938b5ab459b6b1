/*
 * Bundles a Status with the display options used to render one blog item: a header toggle, a bit
 * mask of content parts to hide, margins, a content line limit, portrait and mark-name toggles,
 * time highlighting, a background resource and a source tag. An instance is made either through
 * Builder, which insists on a Status, or with the plain constructor followed by setters. Each
 * setter only stores its value, and each getter returns the stored value unchanged, except
 * getFromLog. Equality looks only at the blog reference and three display flags.
 */
package com.sina.wbsupergroup.feed.model;

import com.sina.wbsupergroup.sdk.models.Status;

/**
 * 定义了关于blog视图的数据<br>
 * 使用setHideHeader设置是否隐藏导航头<br>
 * 使用setHideComponent设置是否隐藏相关组件
 */
public class BlogViewData {

    public static final String GID_EXTRA = "gid_extra";

    /**
     * Each HIDE_ constant is a distinct single bit, so several can be OR-ed into one int for
     * setHideComponent. For example, HIDE_HEADER | HIDE_BOTTOM gives 0x00000006, and HIDE_NONE (0)
     * hides nothing. A new flag must take an unused bit, or two parts would share one switch.
     */
    public static final int HIDE_NONE = 0x00000000;

    public static final int HIDE_HEADER = 0x00000002;

    public static final int HIDE_BOTTOM = 0x00000004;

    /**
     * Takes the lowest bit, 0x1, even though it is declared after HIDE_HEADER and HIDE_BOTTOM.
     */
    public static final int HIDE_TOPINFOMATIONAREA = 0x00000001;

    public static final int HIDE_SRCTIP = 0x00000008;

    public static final int HIDE_SRCCONTENT = 0x00000010;

    public static final int HIDE_SRCMULTIMEDIA = 0x00000020;

    public static final int HIDE_SRCIMAGE = 0x00000040;

    public static final int HIDE_SRCMAINCARD = 0x00000080;

    public static final int HIDE_SRCGOOD = 0x00000100;

    public static final int HIDE_SRCMAP = 0x00000200;

    /**
     * The SUB flags start at 0x1000, above all the SRC flags, which end at 0x200.
     */
    public static final int HIDE_SUBLAYOUT = 0x00001000;

    public static final int HIDE_SUBTIP = 0x00002000;

    public static final int HIDE_SUBCONTENT = 0x00004000;

    public static final int HIDE_SUBMULTIMEDIA = 0x00008000;

    public static final int HIDE_SUBIMAGE = 0x00010000;

    public static final int HIDE_SUBMAINCARD = 0x00020000;

    public static final int HIDE_SUBGOODS = 0x00040000;

    public static final int HIDE_SUMMARYZONE = 0x00200000;

    public static final int HIDE_SUBACTIONBUTTON = 0x00080000;

    public static final int HIDE_DARWINTAGS = 0x00100000;

    public static final int HIDE_LIKETAGS = 0x00400000;

    /**
     * summaryZone
     */
    public static final int HIDE_SCROLLSUMMARYZONE = 0x00800000;

    public static final int HIDE_DELETEBUTTON = 0x01000000;

    /**
     * blog 数据
     */
    private Status mblog;

    /**
     * 控制是否隐藏nav，默认显示
     */
    private boolean hideHeader;


    /**
     * 控制是否隐藏内容组件，默认不隐藏组件
     */
    private int hideComponent;

    /**
     * 控制是否显示头像，默认显示
     */
    private boolean isShowPortrait = true;

    /**
     * 设置此参数，方便跟踪来源的标签
     */
    private String mFromLog = null;

    /**
     * 可以修改左右间隔
     */
    private int[] marginLR;

    /**
     * 可以修改附加layout左右间隔
     */
    private int[] subMarginLR;

    /**
     * 微博内容最大行数
     */
    private int contentMaxLine;

    /**
     * 控制是否显示认证名字
     */
    private boolean isShowMarkName;

    /**
     * 时间颜色是否高亮
     */
    private boolean highlightTime;

    /**
     * 控制微博是否可删除
     */
    private boolean isCanbeDelete;

    /**
     * Starts false. Builder.build copies its own friend-circle value, which also starts false, and
     * Builder has no setter to change it.
     */
    private boolean isFromFriendCircle = false;



    /**
     * Stays -1 until setBackgroundDrawable stores a resource id, so readers get -1 back if no
     * background was set.
     */
    private int backgroundDrawable = -1;

    /**
     * Builder exposes only setMblog. Its portrait, source-tag and friend-circle values keep their
     * defaults (true, null, false) and are copied as they are into the built object.
     */
    public static class Builder {
        /**
         * blog 数据
         */
        private Status mblog;

        /**
         * 控制是否显示头像，默认显示
         */
        private boolean isShowPortrait = true;

        /**
         * 设置此参数，方便跟踪来源的标签
         */
        private String mFromLog = null;

        /**
         * 是否是好友圈
         */
        private boolean isFromFriendCircle = false;

        public Builder (){
        }

        public Builder setMblog(Status mblog) {
            this.mblog = mblog;
            return this;
        }

        /**
         * Throws IllegalArgumentException when no Status was set, before copying anything. Options
         * the Builder does not carry keep BlogViewData's own defaults, such as hideComponent 0,
         * contentMaxLine 0 and backgroundDrawable -1.
         */
        public BlogViewData build() {
            BlogViewData blogViewData = new BlogViewData();
            Status blog = this.mblog;
            if (blog == null) {
                throw new IllegalArgumentException("Need a status!");
            }
            blogViewData.setMblog(blog);
            blogViewData.setShowPortrait(isShowPortrait);
            blogViewData.setFromLog(mFromLog);
            blogViewData.setFromFriendCircle(isFromFriendCircle);
            return blogViewData;
        }
    }

    public boolean isHideHeader() {
        return hideHeader;
    }

    public boolean isShowMarkName() {
        return isShowMarkName;
    }

    public boolean isHighlightTime() {
        return highlightTime;
    }

    /**
     * Returns the raw mask, which is 0 (HIDE_NONE) unless setHideComponent was called. A part is
     * hidden when its HIDE_ bit is set, e.g. mask & HIDE_SUBIMAGE is nonzero.
     */
    public int getHideComponent() {
        return hideComponent;
    }

    public int getContentMaxLine() {
        return contentMaxLine;
    }

    /**
     * Returns the stored array itself, not a copy, and null until setMarginLR is called. Following
     * the setter's comment, index 0 is left and index 1 is right.
     */
    public int[] getMarginLR() {
        return marginLR;
    }

    public int[] getSubMarginLR() {
        return subMarginLR;
    }

    /**
     * Never returns null: an unset or null tag comes back as an empty string.
     */
    public String getFromLog() {
        if (mFromLog == null) {
            return "";
        }
        return mFromLog;
    }

    public int getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public Status getMblog() {
        return mblog;
    }

    //************************* Setter ************************

    /**
     * 设置是否隐藏导航栏
     */
    public void setHideHeader(boolean hideHeader) {
        this.hideHeader = hideHeader;
    }

    /**
     * 是否显示认证类型名字<br>
     * true 显示<br>
     * false 不显示
     */
    public void setShowMarkName(boolean showMarkName) {
        isShowMarkName = showMarkName;
    }

    /**
     * 设置时间是否高亮
     */
    public void setHighlightTime(boolean highlightTime) {
        this.highlightTime = highlightTime;
    }

    /**
     * 设置blog内容组件是否可见
     */
    public void setHideComponent(int hideComponent) {
        this.hideComponent = hideComponent;
    }

    /**
     * 设置blog内容区域最多显示多少行，默认为0
     */
    public void setContentMaxLine(int contentMaxLine) {
        this.contentMaxLine = contentMaxLine;
    }

    /**
     * 设置微博来源
     */
    public void setFromLog(String mFromLog) {
        this.mFromLog = mFromLog;
    }

    /**
     * Unlike Builder.build, this setter accepts null, so an instance made with the plain
     * constructor may hold no blog.
     */
    public void setMblog(Status mblog) {
        this.mblog = mblog;
    }

    /**
     * 设置的边距顺序是 左，右
     */
    public void setMarginLR(int[] marginLR) {
        this.marginLR = marginLR;
    }

    /**
     * subMarginLR 左，右
     */
    public void setSubMarginLR(int[] subMarginLR) {
        this.subMarginLR = subMarginLR;
    }

    /**
     * 设置背景资源，默认为-1
     */
    public void setBackgroundDrawable(int backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
    }

    public void setShowPortrait(boolean showPortrait) {
        isShowPortrait = showPortrait;
    }

    /**
     * In this class the flag is read only by equals.
     */
    public void setCanbeDelete(boolean canbeDelete) {
        isCanbeDelete = canbeDelete;
    }

    public boolean isFromFriendCircle() {
        return isFromFriendCircle;
    }

    public void setFromFriendCircle(boolean fromFriendCircle) {
        isFromFriendCircle = fromFriendCircle;
    }

    /**
     * Two instances are equal when they hold the very same Status object, compared by reference
     * rather than Status.equals, and agree on the portrait, mark-name and deletable flags. Header,
     * hide mask, margins, line limit, source tag, background and friend-circle values are ignored,
     * so instances that differ only there compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof BlogViewData)) {
            return false;
        }

        BlogViewData that = (BlogViewData) o;
        return this.mblog == that.mblog
                && this.isShowPortrait == that.isShowPortrait
                && this.isShowMarkName == that.isShowMarkName
                && this.isCanbeDelete == that.isCanbeDelete;
    }
}
