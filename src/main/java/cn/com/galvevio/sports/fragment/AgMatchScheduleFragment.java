/*
 * Opens the schedule page by renaming its arguments to the keys its web base class takes.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;

import cn.com.galvevio.sports.base.BaseWebFragment;

/**
 * The Asian Games schedule: the H5 page given as "ag_h5_url", under the title "ag_h5_title".
 */
public class AgMatchScheduleFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Absent keys become empty strings. The copy runs before super.onCreate, so the base
            // class already finds them.
            bundle.putString("url", bundle.getString("ag_h5_url", ""));
            bundle.putString("title", bundle.getString("ag_h5_title", ""));
        }
        super.onCreate(savedInstanceState);
    }
}
