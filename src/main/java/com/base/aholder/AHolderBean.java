/*
 * Carries the per-row data an AHolder adapter needs besides the bean's own content.
 * mViewTypeInAdapter starts at -1 and keeps that value until the adapter fills it in.
 */
package com.base.aholder;

import com.base.bean.BaseViewHolderBean;

/**
 * Data of one AHolder row. ARecyclerViewHolderAdapter fills the tag, the view class and the view
 * type when it first transforms a bean.
 */
public class AHolderBean extends BaseViewHolderBean {
    public String mAHolderTag;
    public String mAHolderViewClassName;
    public int mViewTypeInAdapter = -1;
    /** Display theme of the row and of its comment line (0 default); the adapter copies them from the item. */
    public int themeType;
    public int themeCommentType;
    /** "section/channel" of the list that shows the row. */
    public String uiNameSpace;
}
