/*
 * A static page that only inflates the cheer-explanation layout, with no data loading or
 * listeners; MyCheerTabFragment shows it at tab position 1.
 */
package cn.com.galvevio.sports.match.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;

import com.base.app.BaseFragment;

public class CheerExplainFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_cheer_explain, container, false);
        return contentView;
    }
}
