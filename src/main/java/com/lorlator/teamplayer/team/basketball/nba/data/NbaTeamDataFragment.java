/*
 * Runs the NBA team data page: onCreate reads the team id from the arguments, and requestData asks
 * the presenter for that team's "reg" data. A successful result is loaded into an
 * NbaTeamDataAdapter in NBA mode, and an off-screen copy of the RecyclerView is rendered for
 * screenshots. Holder callbacks mirror the radar grid's expanded or collapsed state into that copy
 * and lay it out again, so a later screenshot matches what is on screen. When no copy exists, the
 * screenshot falls back to the page-status view.
 */
package com.lorlator.teamplayer.team.basketball.nba.data;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import androidx.annotation.Nullable;

import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.aholder.OnAHolderCallbackListener;
import com.base.util.ScreenShotUtil;
import com.lorlator.R;
import com.lorlator.base.BaseTeamPlayerFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.data.BaseBasketballDataFragment;
import com.lorlator.teamplayer.data.BasketballDataPresenter;
import com.lorlator.teamplayer.widget.LineGridView;

import java.util.List;

public class NbaTeamDataFragment extends BaseBasketballDataFragment {

    /**
     * Off-screen rendering of the list used for screenshots; it is null before the first
     * successful load and after the view is destroyed.
     */
    private View mScreenViewForRecyclerView;

    @Override
    public void dataFetchFailed(int errorCode) {
        setPageLoadedStatus(errorCode);
    }

    @Override
    public void dataFetchSuccess(List<BaseParser> data) {
        if (data == null || data.isEmpty()) {
            // A null or empty result is shown with page status -3, and the adapter keeps its
            // previous contents.
            setPageLoadedStatus(-3);
            return;
        }
        setPageLoaded();
        mARecyclerViewHolderAdapter.reset(data);
        mARecyclerViewHolderAdapter.notifyDataSetChanged();
        // Taken after reset and notify so the copy reflects the new data; each successful load
        // replaces the earlier copy.
        mScreenViewForRecyclerView = ScreenShotUtil.screenShotForRecyclerView(getActivity(), mRecyclerView);
    }

    @Override
    public ARecyclerViewHolderAdapter getAdapter() {
        Bundle mBundle = new Bundle();
        mBundle.putInt("type", 0);
        // tid is read when the adapter is built, so it must already be set from the arguments by
        // then.
        mBundle.putString("id", tid);

        NbaTeamDataAdapter adapter = new NbaTeamDataAdapter(getContext(), mBundle);
        // false selects the NBA mapping, which matches the parser types this page's data provides.
        adapter.setIsCba(false);
        return adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on mARecyclerViewHolderAdapter already being assigned once the superclass call
        // returns.
        mARecyclerViewHolderAdapter.setViewHolderCallbackListener(new OnAHolderCallbackListener() {
            @Override
            public void callback(View holder, int index, Bundle bundle) {
                // Callbacks that arrive before the first successful load, or with no bundle, are
                // ignored because there is no copy to update.
                if (bundle == null || mScreenViewForRecyclerView == null)
                    return;
                boolean isMoreDataExpend = bundle.getBoolean("isMoreDataExpend", false);
                GridView gridView = ((LineGridView) mScreenViewForRecyclerView.findViewById(R.id.grid_radar));
                if (isMoreDataExpend) {
                    gridView.setVisibility(View.VISIBLE);
                    mScreenViewForRecyclerView.findViewById(R.id.tv_radar_open).setVisibility(View.VISIBLE);
                    mScreenViewForRecyclerView.findViewById(R.id.tv_radar_take_up).setVisibility(View.GONE);
                } else {
                    gridView.setVisibility(View.GONE);
                    mScreenViewForRecyclerView.findViewById(R.id.tv_radar_open).setVisibility(View.GONE);
                    mScreenViewForRecyclerView.findViewById(R.id.tv_radar_take_up).setVisibility(View.VISIBLE);
                }
                // The copy is not attached to a window, so it must be measured and laid out by
                // hand. Its width is fixed to the list's measured width, and its height is left
                // unconstrained so all of its content fits.
                mScreenViewForRecyclerView.measure(
                        View.MeasureSpec.makeMeasureSpec(mRecyclerView.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                mScreenViewForRecyclerView.layout(
                        0,
                        0,
                        mScreenViewForRecyclerView.getMeasuredWidth(),
                        mScreenViewForRecyclerView.getMeasuredHeight());
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, tid keeps its inherited value.
        if (bundle != null)
            tid = bundle.getString("extra_tid");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the copy makes screenShot fall back to the status view and makes holder
        // callbacks do nothing until data loads again.
        mScreenViewForRecyclerView = null;
    }

    @Override
    public void requestData() {
        // Only regular-season data is requested for this page.
        presenter.requestTeamData(tid, "reg");
    }

    @Override
    public void screenShot(final BaseTeamPlayerFragment.OnScreenShotCompletedListener listener) {
        View view = mScreenViewForRecyclerView;
        // Before any successful load, the page-status view is captured instead of the list.
        if (view == null)
            view = mPageStatusView;
        ScreenShotUtil.asyncExecute(getActivity(), view,
                new ScreenShotUtil.OnScreenShotListener() {
                    @Override
                    public void onPostScreenShot(String filePath) {
                        // The listener may be null; both callbacks check it before forwarding.
                        if (listener != null)
                            listener.screenShotCompleted(filePath);
                    }

                    @Override
                    public void onPreScreenShot() {
                        if (listener != null)
                            listener.onPreScreenShot();
                    }
                });
    }

    @Override
    protected BasketballDataPresenter createPresenter() {
        return new BasketballDataPresenter(this);
    }
}
