/*
 * Shows a team's data page as a recycler list and keeps an off-screen copy of it for sharing as a
 * screenshot. teamName, taken from the "extra_tid" argument, feeds both the adapter's bundle and
 * the presenter's "reg" request. showData loads the returned parsers into the adapter and then
 * rebuilds shotView from the list. A view-holder callback keeps the radar section of shotView in
 * step with the visible list, and setCoordinatorListener captures shotView, falling back to the
 * page-load view while no copy exists.
 */
package cn.com.galvevio.sports.teamplayer.team.nba.data;

import android.os.Bundle;
import android.view.View;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseCoordinatorFragment;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.BaseNbaFragment;
import cn.com.galvevio.sports.teamplayer.TeamDataPresenter;
import cn.com.galvevio.sports.teamplayer.widget.LineGridView;

import com.base.adapter.BaseRecyclerHolderAdapter;
import com.base.adapter.OnViewHolderCallbackListener;
import com.base.mvp.BasePresenter;
import com.base.util.ScreenShotUtil;

import java.util.List;

public class NbaTeamDataFragment extends BaseNbaFragment {
    /**
     * Off-screen copy of the list used for screenshots; null until data first arrives and again
     * after the view is destroyed.
     */
    private View shotView;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // teamName stores the "extra_tid" argument; createAdapter and loadData use it as the
            // id for the adapter bundle and the data request.
            teamName = args.getString("extra_tid");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter.setViewHolderCallbackListener(new OnViewHolderCallbackListener() {
            @Override
            public void callback(View view, int position, Bundle bundle) {
                // Bundles sent by a view holder are mirrored onto the copy, because shotView is
                // separate from the live list and does not update by itself; nothing happens
                // before the copy exists.
                if (bundle != null && shotView != null) {
                    // A missing flag counts as collapsed.
                    boolean isMoreDataExpend = bundle.getBoolean("isMoreDataExpend", false);
                    LineGridView gridView = shotView.findViewById(R.id.grid_radar);
                    if (isMoreDataExpend){
                        gridView.setVisibility(View.VISIBLE);
                        shotView.findViewById(R.id.tv_radar_open).setVisibility(View.VISIBLE);
                        shotView.findViewById(R.id.tv_radar_take_up).setVisibility(View.GONE);
                    }else {
                        gridView.setVisibility(View.GONE);
                        shotView.findViewById(R.id.tv_radar_open).setVisibility(View.GONE);
                        shotView.findViewById(R.id.tv_radar_take_up).setVisibility(View.VISIBLE);
                    }
                    // lay the screenshot view out again so it matches the expanded or collapsed radar
                    shotView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    shotView.layout(0, 0, shotView.getMeasuredWidth(), shotView.getMeasuredHeight());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, a screenshot captures pageLoadView instead.
        shotView = null;
    }

    protected TeamDataPresenter newPresenter() {
        return new TeamDataPresenter(this);
    }

    @Override
    public void loadData() {
        presenter.requestTeamData(teamName, "reg");
    }

    @Override
    public void showData(List<BaseParser> list) {
        if (list != null && !list.isEmpty()) {
            hidePageLoad();
            adapter.reset(list);
            adapter.notifyDataSetChanged();
            // shotView is built only after the adapter holds the new list, so the copy shows the
            // new items.
            shotView = ScreenShotUtil.createShotView(getActivity(), recyclerView);
        } else {
            // A null or empty result shows the page-load error with code -3 and leaves the
            // adapter's previous items in place.
            showPageLoadError(-3);
        }
    }

    @Override
    public void showError(int fromCode) {
        showPageLoadError(fromCode);
    }

    @Override
    public BaseRecyclerHolderAdapter createAdapter() {
        return new NbaTeamDataAdapter(getContext(), teamName);
    }

    @Override
    public void setCoordinatorListener(BaseCoordinatorFragment.TitleListener listener) {
        // A failed screenshot is ignored; on success the saved image path is passed to the
        // listener through onTitleChanged.
        ScreenShotUtil.takeScreenShot(getActivity(), shotView == null ? pageLoadView : shotView, new ScreenShotUtil.ShotCallback() {
            @Override
            public void onFailed() {
            }

            @Override
            public void onSuccess(String path) {
                if (listener != null) {
                    listener.onTitleChanged(path);
                }
            }
        });
    }
}
