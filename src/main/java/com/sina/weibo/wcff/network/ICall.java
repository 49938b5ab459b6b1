package com.sina.weibo.wcff.network;

/**
 * A request under way.
 */
public interface ICall {
    void cancel();
}
