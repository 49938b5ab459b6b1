/*
 * Empty presenter interface that extends IBasePresenter without declaring any methods.
 */
package cn.com.galvevio.sports.personal.mvp;

import com.base.mvp.IBasePresenter;

public interface SuggestionPresenterBase extends IBasePresenter {
}
