/*
 * Hosts one gallery page and forwards its lifecycle to an in-pager presenter, which builds the
 * page view and does the work. The presenter must be set before onCreate, because creation
 * registers it as a lifecycle observer and onCreateView asks it for the view. With no presenter,
 * every callback does nothing and the view is null.
 */
package com.sina.wbsupergroup.gallery.photo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.sina.wbsupergroup.card.sdk.BaseFragment;
import com.sina.wbsupergroup.foundation.business.base.BaseLifeCycleContract;

public class PhotoFragment extends BaseFragment implements BaseLifeCycleContract.LifeCycleInPagerHolder {

    protected BaseLifeCycleContract.LifeCycleInPagerPresenter mPresenter;


    @Override
    public void onVisibleChanged(boolean isVisibleToUser) {
        super.onVisibleChanged(isVisibleToUser);
        BaseLifeCycleContract.LifeCycleInPagerPresenter presenter = getPresenter();
        if (presenter == null) {
            return;
        }
        if (isVisibleToUser) {
            presenter.onUserVisible();
        } else {
            presenter.onUserInVisible();
        }
    }

    @Override
    public void setPresenter(BaseLifeCycleContract.LifeCycleInPagerPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public BaseLifeCycleContract.LifeCycleInPagerPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        BaseLifeCycleContract.LifeCyclePresenter presenter = getPresenter();
        View view = null;
        if (presenter != null) {
            // bindView(container) returns the view used for this page.
            view = presenter.bindView(container);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BaseLifeCycleContract.LifeCyclePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.start(savedInstanceState);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the presenter this holder and registers it as an observer of the fragment's
        // lifecycle; if no presenter is set at this point, it is never registered, even if one is
        // set later.
        BaseLifeCycleContract.BaseLifyCyclePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.setLifeCycle(this);
            getLifecycle().addObserver(mPresenter);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BaseLifeCycleContract.LifeCyclePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.saveSate(outState);
        }
    }

    @Override
    public void onDestroyView() {
        // Presenter teardown runs before super.onDestroyView, while the view still exists.
        BaseLifeCycleContract.LifeCyclePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.destory();
        }
        super.onDestroyView();
    }
}
