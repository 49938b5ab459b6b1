package com.base.bean;

/**
 * Base data for a view holder; every string field starts empty, not null.
 */
public class BaseViewHolderBean extends BaseBean {
    /**
     * 在哪个section中 使用
     */
    public String beyondSection = "";
    public String beyondChannel = "";
    public String mViewHolderTag = "";
    public String mViewHolderClassName = "";
    /**
     * Starts at -1 until a view type is assigned.
     */
    public int mViewType = -1;
    /**
     * The row kind a list's own adapter switches on (its holder type codes).
     */
    public int mViewHolderType;
    /**
     * 显示的优先级
     */
    public int mSortPriority = 0;
    public int sortNum = 0;
}
