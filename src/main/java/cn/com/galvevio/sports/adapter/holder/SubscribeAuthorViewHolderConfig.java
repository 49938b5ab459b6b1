/*
 * Maps the "kan_dian_author_item" holder tag to the SubscribeAuthorHolder class name through an
 * AHolderAnnotation on a constant.
 */
package cn.com.galvevio.sports.adapter.holder;

import com.base.aholder.AHolderAnnotation;
import com.base.aholder.BaseHolderConfig;

/**
 * 作者关注栏目
 */
public class SubscribeAuthorViewHolderConfig extends BaseHolderConfig {
    @AHolderAnnotation(tag = "kan_dian_author_item")
    public static final String AUTHOR_SUBSCRIBE_ID = SubscribeAuthorHolder.class.getName();
}
