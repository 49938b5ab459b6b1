/*
 * Maps each row's numeric view-holder type to one of four string tags, and gives every row the
 * same Bundle carrying the URL component and the from-browser flag. The rows are community circles
 * a user can pick. getItemViewHolderTag picks the tag per bean, using the hasJoin flag to split
 * the join type into two tags. getViewHolderShowBundle hands the constructor values to the holder
 * being shown. transform passes each bean through unchanged.
 */
package com.sina.sports.community.adapter;

import android.content.Context;
import android.os.Bundle;

import com.base.adapter.BaseRecyclerHolderAdapter;
import com.base.adapter.ViewHolderConfig;
import com.base.bean.BaseViewHolderBean;

import java.util.LinkedList;

public class CommunitySelectAdapter extends BaseRecyclerHolderAdapter<BaseViewHolderBean> {


    public CommunitySelectAdapter(Context context, String UrlComponentData, boolean isFromBrower) {
        super(context);
        mUrlComponentData = UrlComponentData;
        this.isFromBrower = isFromBrower;
    }

    @Override
    public ViewHolderConfig getViewHolderConfig() {
        return new CommunityConfig();
    }

    /**
     * Appends the four tags that getItemViewHolderTag can return to the caller's list and returns
     * that same list; duplicates are not checked.
     */
    public LinkedList<String> getTypeViewHolders(LinkedList<String> viewTypeList) {
        viewTypeList.add("community_select_empty");
        viewTypeList.add("community_select_recommend");
        viewTypeList.add("community_select_join");
        viewTypeList.add("community_select_join_no_active");
        return viewTypeList;
    }

    /**
     * Values expected in BaseViewHolderBean.mViewHolderType; only these three are given a tag.
     */
    public static final int COMMUNITY_SELECT_EMPTY = 0;
    public static final int COMMUNITY_SELECT_RECOMMEND = 1;
    public static final int COMMUNITY_SELECT_JOIN  = 2;
    /**
     * Set through setHasJoin; the value at tag lookup time decides which of the two join tags is
     * used.
     */
    private boolean hasJoin;
    private String mUrlComponentData;
    private boolean isFromBrower;
    @Override
    public String getItemViewHolderTag(BaseViewHolderBean sourceData) {
        // A type outside the three constants matches no case and keeps this initial value.
        String tag = "";
        switch (sourceData.mViewHolderType){
            case COMMUNITY_SELECT_EMPTY:
                tag = "community_select_empty";
                break;
            case COMMUNITY_SELECT_RECOMMEND:
                tag = "community_select_recommend";
                break;
            case COMMUNITY_SELECT_JOIN:
                // For example, a JOIN row with hasJoin false gets
                // "community_select_join_no_active".
                if(hasJoin) {
                    tag = "community_select_join";
                } else {
                    tag = "community_select_join_no_active";
                }
                break;
        }
        return tag;
    }

    @Override
    public Bundle getViewHolderShowBundle(String viewHolderTag) {
        // The tag argument is ignored, so every holder type receives the same two entries built
        // from the constructor arguments.
        Bundle bundle = new Bundle();
        bundle.putString("URL_COMPONENT", mUrlComponentData);
        bundle.putBoolean("IS_FROM_BROWER", isFromBrower);
        return bundle;
    }

    @Override
    public BaseViewHolderBean transform(String viewHolderTag, BaseViewHolderBean sourceBean) {

        return sourceBean;
    }

    /**
     * Only rows looked up after this call see the new value; it does not refresh the list by
     * itself.
     */
    public void setHasJoin(boolean hasJoin) {
        this.hasJoin = hasJoin;
    }
}
