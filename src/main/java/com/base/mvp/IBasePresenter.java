/*
 * Declares two calls, bind and unBind, that pair up over a screen's lifetime.
 */
package com.base.mvp;

/**
 * A presenter of the MVP screens: the screen binds it when it is created and unbinds it when it
 * is destroyed.
 */
public interface IBasePresenter {
    void bind();

    void unBind();
}
