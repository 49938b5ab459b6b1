/*
 * Tells overrideUri which kind of routing call is asking it to rewrite the uri.
 */
package com.selvolia;

/**
 * 路由的调用方式，交给 OnARouterListener.overrideUri 改写 uri
 */
public enum ARouterOverrideMethod {
    NORMAL,
    FETCH,
    WEB
}
