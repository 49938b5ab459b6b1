package app.res.mvp;

import com.base.mvp.IBasePresenter;
import com.base.mvp.IPresenter;

/**
 * The presenter type of these screens (com.base.mvp.IBasePresenter: bind, unBind).
 */
public interface BasePresenter extends IBasePresenter, IPresenter {
}
