package com.base.mvp;

/**
 * The presenter type of BaseContentMvpFragment.
 */
public interface IPresenter extends IBasePresenter {
}
