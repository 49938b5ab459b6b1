/*
 * Fragment base that builds its presenter through createPresenter in onCreate and binds it, then
 * unbinds it in onDestroy after the superclass teardown.
 */
package com.lorlator.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.base.mvp.IBasePresenter;
import com.lorlator.feed.BaseLoadFragment;

public abstract class BaseContentMvpFragment<P extends IBasePresenter> extends BaseLoadFragment {

    protected P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.bind();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unBind();
    }

    protected abstract P createPresenter();
}
