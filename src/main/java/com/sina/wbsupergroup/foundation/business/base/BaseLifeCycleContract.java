/*
 * Defines presenter and holder contracts. LifeCyclePresenter builds its view inside a container,
 * takes and saves state, and can be destroyed. The pager variant adds visibility changes and a
 * position. Holders store and expose a presenter of the matching kind.
 */
package com.sina.wbsupergroup.foundation.business.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.sina.weibo.wcff.WeiboContext;

public interface BaseLifeCycleContract {
    interface LifeCyclePresenter extends BaseLifyCyclePresenter{
        WeiboContext getContext();
        View bindView(ViewGroup container);
        void start(Bundle savedInstanceState);
        void saveSate(Bundle outState);
        void destory();
    }

    interface LifeCycleInPagerPresenter extends LifeCyclePresenter {
        void onUserVisible(); //可见
        void onUserInVisible(); //不可见
        void setPosition(int position);
        boolean isVisible();
    }

    interface LifeCycleHolder {
        LifeCyclePresenter getPresenter();
        void setPresenter(LifeCyclePresenter presenter);
    }

    interface LifeCycleInPagerHolder {
        LifeCycleInPagerPresenter getPresenter();
        void setPresenter(LifeCycleInPagerPresenter presenter);
    }

    /**
     * Base of both presenter kinds: each is an androidx LifecycleObserver that carries a settable
     * LifecycleOwner.
     */
    interface BaseLifyCyclePresenter extends LifecycleObserver {

        LifecycleOwner getLifeCycle();

        void setLifeCycle(LifecycleOwner lifecycle);
    }

}
