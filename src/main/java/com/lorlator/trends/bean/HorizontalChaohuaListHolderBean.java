package com.lorlator.trends.bean;

/**
 * The horizontal topic list card (tpl_705): the app's feed.holder.HorizontalChaohuaListHolderBean
 * (tpl, title, more, category_id, data items, decodeJSON) under this module's name.
 */
public class HorizontalChaohuaListHolderBean extends cn.com.galvevio.sports.feed.holder.HorizontalChaohuaListHolderBean {
}
