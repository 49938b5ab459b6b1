package app.res.mvp;

import com.base.mvp.IBaseView;

/**
 * The view side of these screens (com.base.mvp.IBaseView).
 */
public interface BaseView extends IBaseView {
}
