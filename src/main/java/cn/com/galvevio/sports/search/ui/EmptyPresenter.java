/*
 * Presenter whose bind and unBind do nothing, for screens needing no presenter logic.
 */
package cn.com.galvevio.sports.search.ui;

import com.base.mvp.IBasePresenter;

public class EmptyPresenter implements IBasePresenter {
    @Override
    public void bind() {

    }

    @Override
    public void unBind() {

    }
}
