/*
 * Adds a presenter lifecycle to BaseMatchActivity. After the base onCreate, the layout from
 * getLayoutResID replaces the base match layout, and then the presenter is created and bound.
 * onDestroy unbinds it and clears the field.
 */
package com.lorlator.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.base.mvp.IBasePresenter;

public abstract class BaseMvpActivity<IP extends IBasePresenter> extends BaseMatchActivity {

    protected IP mPresenter;

    @LayoutRes
    protected abstract int getLayoutResID();

    protected abstract IP createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());
        mPresenter = createPresenter();
        mPresenter.bind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unBind();
            mPresenter = null;
        }
    }
}
