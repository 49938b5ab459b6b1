package com.base.bean;

/**
 * Base of the beans of feed entries.
 */
public class BaseFeedBean extends BaseBean {
}
