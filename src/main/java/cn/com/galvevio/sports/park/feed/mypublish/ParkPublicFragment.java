/*
 * Hosts a feed fragment inside a screen that has a back button and a pull-to-refresh container.
 * The layout is inflated and the views are found in onCreateView. In onActivityCreated a
 * ParkPublicFeedFragment is placed into the fl_layout slot, the back button finishes the host
 * activity, and each pull forwards to that child's onRefresh. Views must be assigned before they
 * are wired, so the order of those two lifecycle calls matters.
 */
package cn.com.galvevio.sports.park.feed.mypublish;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.galvevio.sports.R;

import com.base.app.BaseFragment;

import custom.android.widget.PullRefreshLayout;

public class ParkPublicFragment extends BaseFragment {
    private ImageView backButton;
    private PullRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_park_publish, container,
                false);
        backButton = (ImageView) view.findViewById(R.id.iv_back);
        refreshLayout = (PullRefreshLayout) view.findViewById(R.id.pull_to_refresh_view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The child goes through the child fragment manager so its lifecycle follows this
        // fragment, and replace swaps out anything already in fl_layout.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Kept final so the refresh listener below reaches this same instance.
        final ParkPublicFeedFragment fragment = new ParkPublicFeedFragment();
        fragmentTransaction.replace(R.id.fl_layout, fragment).commit();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // A pull reloads the child feed. pulledUp is not used.
        refreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener(){

            @Override
            public void onRefresh(int pulledUp) {
                fragment.onRefresh();

            }
        });

    }

    /**
     * Returns the container found in onCreateView, or null if that has not run yet.
     */
    public PullRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
}
