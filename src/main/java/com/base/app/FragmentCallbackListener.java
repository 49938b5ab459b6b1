/*
 * Receives the bundles a BaseFragment sends its host through callbackActivity.
 */
package com.base.app;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public interface FragmentCallbackListener extends OnFragmentCallbackListener {

    void fragmentCallback(Fragment fragment, Bundle args);
}
