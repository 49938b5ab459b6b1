/*
 * Callback through which a fragment hands itself and a Bundle to a listener.
 */
package com.base.app;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

/**
 * Fragment回调接口
 */
public interface OnFragmentCallbackListener {

    String IS_EXIT_BY_SLIDE = "is_exit_by_slide";   //是否滑动固定值

    void fragmentCallback(Fragment fragment, Bundle args);
}
