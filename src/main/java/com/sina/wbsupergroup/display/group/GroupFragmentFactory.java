/*
 * Maps a tab type string to one of four SubTabFragment implementations, adds containerId to its
 * arguments, and builds the header request model for the topic type.
 */
package com.sina.wbsupergroup.display.group;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.sina.wbsupergroup.card.sdk.BaseFragment;
import com.sina.wbsupergroup.card.supertopic.SuperTopicHeadModel;
import com.sina.wbsupergroup.card.supertopic.header.ImmersiveHeadContract;
import com.sina.wbsupergroup.expose.biz.group.SubTabFragment;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.network.impl.RequestParam;

/**
 * 沉浸式分组的子Fragment工厂
 */
public class GroupFragmentFactory {

    /**
     * Key under which callers put the header height that AbsGroupFragment reads in onCreate.
     */
    public final static String BUNDLE_KEY_TITLE_HEIGHT = "bundle_key_title_height";


    /**
     * 根据传入类型 创建对应的Fragment
     *
     * @param type        tab类型
     * @param containerId tab的ID
     */
    public static SubTabFragment newFragment(String type, String containerId, Bundle bundle) {
        SubTabFragment subTabFragment = null;
        BaseFragment baseFragment = null;
        // A caller's bundle is modified in place; a null bundle is replaced so containerid can
        // still be stored.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("containerid", containerId);
        // TextUtils.equals accepts null, so a null or unknown type falls through all branches and
        // the method returns null without setting arguments.
        if (TextUtils.equals(type, "immersive_page")) {
            CardListGroupFragment fragment = new CardListGroupFragment();
            subTabFragment = fragment;
            baseFragment = fragment;
            bundle.putString("containerid", containerId);
        } else if (TextUtils.equals(type, "immersive_third")) {
            CustomGroupFragment fragment = new CustomGroupFragment();
            subTabFragment = fragment;
            baseFragment = fragment;
        } else if (TextUtils.equals(type, "immersive_discovery")) {
            SquareFragment fragment = new SquareFragment();
            subTabFragment = fragment;
            baseFragment = fragment;
        } else if (TextUtils.equals(type, "immersive_topic")) {
            GroupingSuperTopicFragment fragment = new GroupingSuperTopicFragment();
            subTabFragment = fragment;
            baseFragment = fragment;
        }
        // Arguments are only set when a type matched.
        if (baseFragment != null && baseFragment instanceof Fragment) {
            baseFragment.setArguments(bundle);
        }
        return subTabFragment;
    }

    /**
     * 创建普通的请求Model
     */
    public static ImmersiveHeadContract.Model createRequestModel(String type) {
        // Only the immersive_topic type gets a model; every other type returns null.
        if (TextUtils.equals(type, "immersive_topic")) {
            SuperTopicHeadModel headModel = new SuperTopicHeadModel() {
                @Override
                protected RequestParam.Builder createRequestBuilder(WeiboContext weiboContext) {
                    RequestParam.Builder builder = super.createRequestBuilder(weiboContext);
                    // Adds is_fragment_page=true to the GET parameters of each request this model
                    // builds.
                    builder.addGetParam("is_fragment_page", true);
                    return builder;
                }
            };
            return headModel;
        }
        return null;
    }
}
