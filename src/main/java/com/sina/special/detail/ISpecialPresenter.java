/*
 * Presenter contract for the special-topic screen, adding nothing to the base presenter.
 */
package com.sina.special.detail;

import com.base.mvp.IBasePresenter;

public interface ISpecialPresenter extends IBasePresenter {
}
