/*
 * Generic envelope holding one data object plus a numeric err and msg.
 */
package com.sina.sports.community.bean;

import java.io.Serializable;

/**
 * Desc: json里面含有对象
 * <p>
 */

public class CommunityContentObjectBean<T> implements Serializable {
    public T data;
    public int err;
    public String msg;
}
