/*
 * Fragment base on BaseLoadFragment that creates and binds its presenter through createPresenter
 * in onCreate, then unbinds it in onDestroy after the superclass teardown.
 */
package com.lorlator.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.base.mvp.IBasePresenter;
import com.lorlator.feed.BaseLoadFragment;

public abstract class BaseMvpFragment<IP extends IBasePresenter> extends BaseLoadFragment {

    protected IP mPresenter;

    protected abstract IP createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        mPresenter.bind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unBind();
    }
}
