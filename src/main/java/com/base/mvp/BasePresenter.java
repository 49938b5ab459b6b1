package com.base.mvp;

/**
 * The presenter type the content fragments create.
 */
public interface BasePresenter extends IPresenter {
}
