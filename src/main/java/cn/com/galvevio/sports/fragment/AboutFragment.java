/*
 * Inflates a fixed about-page layout and returns it as this fragment's view, keeping the inflated
 * root in mViews.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.app.BaseFragment;
import com.sina.wbsupergroup.main.R;

public class AboutFragment extends BaseFragment {
    private View mViews;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViews = inflater.inflate(R.layout.ti_sports_about_layout, container, false);
        return mViews;
    }
}
