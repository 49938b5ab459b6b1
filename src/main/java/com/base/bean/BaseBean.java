package com.base.bean;

/**
 * Base of the app's data beans; the same bean as com.rentarex.BaseBean (serializable, with its
 * bean type).
 */
public class BaseBean extends com.rentarex.BaseBean {
}
