/*
 * Examines a route together with its ContextDelegate and returns a boolean verdict.
 */
package com.sina.weibo.router;

public interface RouteInterceptor {

    boolean intercept(ContextDelegate contextDelegate, Route route);

}
