/*
 * Empty presenter interface that only extends IBasePresenter, adding no methods of its own.
 */
package cn.com.galvevio.sports.personal.mvp;

import com.base.mvp.IBasePresenter;

public interface RecordPresenterBase extends IBasePresenter {
}
