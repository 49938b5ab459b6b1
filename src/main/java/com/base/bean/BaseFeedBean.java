package com.base.bean;

/**
 * Base of the beans of feed entries.
 */
public class BaseFeedBean extends BaseBean {
    /** AHolder tag of the holder that shows this entry. */
    public String holderTag;
}
