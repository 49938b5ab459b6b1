/*
 * Contract for the headers that ImmersiveHeadLayout hosts, which receive card data, the topic
 * image, the cover height, lifecycle calls and loading visibility through these methods.
 */
package com.sina.wbsupergroup.card.supertopic.view;

import com.sina.wbsupergroup.card.sdk.model.ImmersiveHeadCard;
import com.sina.wbsupergroup.foundation.WeiboContextAttacher;

public interface ImmersiveHeadView extends WeiboContextAttacher {

    void updateHeaderUI(ImmersiveHeadCard card);

    void updateTopicImage(String image);

    void updateCoverHeight(int coverHeight);

    void onStop();

    void onRelease();

    /**
     * 设置加载中。。。视图是否可见
     */
    void setLoadingVisibility(int visibility);
}
