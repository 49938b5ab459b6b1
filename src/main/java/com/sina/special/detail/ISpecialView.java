/*
 * View contract through which SpecialPresenter hands over the parsed nav list, the header and the
 * load state.
 */
package com.sina.special.detail;

import android.content.Context;

import com.base.mvp.IBaseView;
import com.sina.special.bean.SpecialNewsData;

import java.util.List;

public interface ISpecialView extends IBaseView {
    void datafetch(List<SpecialNewsData.SpecialNav> nav);
    void datafetch(SpecialNewsData.SpecialH h);
    /**
     * SpecialPresenter passes 0 when a page arrives and -1 when data or page is missing.
     */
    void setLoadState(int state);

    /**
     * The presenter treats a null context as a detached view and skips every callback.
     */
    Context getContext();
}
