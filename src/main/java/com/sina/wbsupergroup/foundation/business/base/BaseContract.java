/*
 * Declares the lifecycle callbacks an activity presenter handles, from start with saved state
 * through onDestory.
 */
package com.sina.wbsupergroup.foundation.business.base;

import android.os.Bundle;

public interface BaseContract {
    interface LifeCycleActivityPresenter {
        void start(Bundle savedInstanceState);
        void saveSate(Bundle outState);
        void onResume();
        void onPause();
        void reset();
        void onDestory();
        void bindView();
    }
}
