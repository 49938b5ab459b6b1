/*
 * Adds a presenter to the footer-equipped recycler view fragment base. createPresenter supplies it
 * in onCreate, where it is bound right after the superclass setup, and onDestroy unbinds it once
 * the superclass teardown has run.
 */
package com.lorlator.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.base.mvp.IBasePresenter;
import com.lorlator.feed.BaseRecycleViewFragmentHasFooter;

public abstract class MvpHasFooterFragment<IP extends IBasePresenter> extends BaseRecycleViewFragmentHasFooter {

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
