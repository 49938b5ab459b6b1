/*
 * Contract for a view that receives its presenter of type T.
 */
package com.sina.weibo.wcff.base;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
