/*
 * Shows a team's regular-season basketball data in a recycler list and keeps a separate
 * full-height copy of that list for sharing as a screenshot. requestData asks the presenter for
 * data keyed by tid. dataFetchSuccess fills the adapter and then rebuilds the copy from the
 * recycler view, so the copy exists only after a non-empty load. Row holders report expand or
 * collapse through a callback. That callback mirrors the change onto the copy's radar section and
 * lays the copy out again, so the screenshot matches what the user toggled.
 */
package cn.com.galvevio.sports.teamplayer.team.basketball.nba.data;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseTeamPlayerFragment;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.data.BaseBasketballDataFragment;
import cn.com.galvevio.sports.teamplayer.data.BasketballDataPresenter;
import cn.com.galvevio.sports.teamplayer.widget.LineGridView;

import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.aholder.OnAHolderCallbackListener;
import com.base.util.ViewUtils;

import java.util.List;

public class NbaTeamDataFragment extends BaseBasketballDataFragment {

    /**
     * Off-screen copy of the list used for screenshots; it is null until the first non-empty load
     * and again after the view is destroyed.
     */
    private View mScreenViewForRecyclerView;

    @Override
    protected BasketballDataPresenter createPresenter() {
        return new BasketballDataPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // tid is inherited and read later by requestData and getAdapter, so it has to be set
            // here before either of them runs.
            tid = bundle.getString("extra_tid");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mARecyclerViewHolderAdapter.setViewHolderCallbackListener(new OnAHolderCallbackListener() {
            @Override
            public void callback(View view, int itemViewType, Bundle bundle) {
                // A toggle that arrives before the first successful load has no copy to update, so
                // it is ignored.
                if (bundle == null || mScreenViewForRecyclerView == null) {
                    return;
                }
                // Holders send the expanded state under this key; a bundle without the key counts
                // as collapsed.
                boolean isExpend = bundle.getBoolean("isMoreDataExpend", false);
                LineGridView gridRadar = (LineGridView) mScreenViewForRecyclerView.findViewById(R.id.grid_radar);
                if (isExpend) {
                    gridRadar.setVisibility(View.VISIBLE);
                    mScreenViewForRecyclerView.findViewById(R.id.tv_radar_open).setVisibility(View.VISIBLE);
                    mScreenViewForRecyclerView.findViewById(R.id.tv_radar_take_up).setVisibility(View.GONE);
                } else {
                    gridRadar.setVisibility(View.GONE);
                    mScreenViewForRecyclerView.findViewById(R.id.tv_radar_open).setVisibility(View.GONE);
                    mScreenViewForRecyclerView.findViewById(R.id.tv_radar_take_up).setVisibility(View.VISIBLE);
                }

                // 重新测量并布局截图用的视图
                mScreenViewForRecyclerView.measure(
                        View.MeasureSpec.makeMeasureSpec(mRecyclerView.getMeasuredWidth(),
                                View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED));

                // Width is pinned to the recycler view's measured width while height is
                // unspecified, so the copy grows to its full content height. Layout then places
                // the children at that size, so the resized radar section appears at its new size
                // in the next capture.
                mScreenViewForRecyclerView.layout(0, 0, mScreenViewForRecyclerView.getMeasuredWidth(), mScreenViewForRecyclerView.getMeasuredHeight());
            }
        });
    }

    @Override
    public void dataFetchSuccess(List<BaseParser> list) {
        if (list == null || list.isEmpty()) {
            // A null or empty list shows the page's empty status and leaves both the adapter and
            // the screenshot copy as they were.
            setPageLoadedStatus(-3);
        } else {
            setPageLoaded();
            mARecyclerViewHolderAdapter.reset(list);
            mARecyclerViewHolderAdapter.notifyDataSetChanged();
            // The copy is rebuilt only after the adapter has been reset and notified, so it is
            // taken from the recycler view holding the new rows.
            mScreenViewForRecyclerView = ViewUtils.getRecyclerViewScreenView(getActivity(), mRecyclerView);

        }
    }

    @Override
    public void dataFetchFailed(int requestResult) {
        setPageLoadedStatus(requestResult);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the copy here makes a later screenShot fall back to the page status view
        // instead of capturing a view from the destroyed layout.
        mScreenViewForRecyclerView = null;
    }

    @Override
    public ARecyclerViewHolderAdapter getAdapter() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putString("", tid);
        NbaTeamDataAdapter adapter = new NbaTeamDataAdapter(getContext(), bundle);
        // The adapter receives type 0 and the team id in its bundle and is told it is not the CBA
        // variant.
        adapter.setIsCba(false);
        return adapter;
    }

    @Override
    public void requestData() {
        presenter.loadPlayerData(tid, "reg");
    }

    @Override
    public void screenShot(final BaseTeamPlayerFragment.ShareCallback shareCallback) {
        // If no load has succeeded yet there is no copy, so the page status view is captured
        // instead. Both share events reach the callback only when it is non-null.
        View view = mScreenViewForRecyclerView;
        if (view == null) {
            view = mPageStatusView;
        }
        ViewUtils.screenShot(getActivity(), view, new ViewUtils.ScreenShotListener() {
            @Override
            public void onScreenShotResult(String result) {
                if (shareCallback != null) {
                    shareCallback.onShareResult(result);
                }
            }

            @Override
            public void onScreenShot() {
                if (shareCallback != null) {
                    shareCallback.onShare();
                }
            }
        });

    }
}
