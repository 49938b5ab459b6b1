/*
 * Shows CBA team statistics from data passed in the fragment arguments. onCreate parses the
 * "cba_list_data" string with CbaTeamParser into mList, and requestData hands that list to the
 * adapter. After filling the list, it builds an off-screen copy of the recycler view for
 * screenshots. When the adapter reports that the radar section was expanded or collapsed, the same
 * change is applied to that copy and it is laid out again. screenShot captures the copy, or the
 * page status view when no copy exists.
 */
package com.lorlator.teamplayer.team.basketball.cba.data;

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
import com.lorlator.teamplayer.team.basketball.nba.data.NbaTeamDataAdapter;
import com.lorlator.teamplayer.team.parser.CbaTeamParser;
import com.lorlator.teamplayer.widget.LineGridView;

import java.util.List;

public class CbaTeamDataFragment extends BaseBasketballDataFragment {
    /**
     * Null when the arguments carry no preloaded string; requestData then shows status -3.
     */
    private List<BaseParser> mList;
    private String leagueType;
    private String title;
    /**
     * Built in requestData after the list loads, and cleared in onDestroyView so it does not
     * outlive the views.
     */
    private View mScreenViewForRecyclerView;

    @Override
    public ARecyclerViewHolderAdapter getAdapter() {
        // The bundle carries tid and title into the shared NBA adapter, which setIsCba switches
        // into CBA mode.
        Bundle b = new Bundle();
        b.putInt("type", 4);
        b.putString("id", tid);
        b.putString("title",title);
        NbaTeamDataAdapter adapter = new NbaTeamDataAdapter(getContext(), b);
        adapter.setIsCba(true);
        return adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mARecyclerViewHolderAdapter.setViewHolderCallbackListener(new OnAHolderCallbackListener() {
            @Override
            public void callback(View view, int viewId, Bundle b) {
                // Ignores callbacks with no bundle or that arrive before the off-screen copy
                // exists.
                if(b!=null&&mScreenViewForRecyclerView!=null){
                    boolean isDataExpend = b.getBoolean("isMoreDataExpend",false);
                    GridView gridView = (LineGridView)mScreenViewForRecyclerView.findViewById(R.id.grid_radar);
                    // When expanded, the grid and open label are shown and the take-up label
                    // hidden; when collapsed, the reverse.
                    if(isDataExpend){
                        gridView.setVisibility(View.VISIBLE);
                        mScreenViewForRecyclerView.findViewById(R.id.tv_radar_open).setVisibility(View.VISIBLE);
                        mScreenViewForRecyclerView.findViewById(R.id.tv_radar_take_up).setVisibility(View.GONE);
                    }else{
                        gridView.setVisibility(View.GONE);
                        mScreenViewForRecyclerView.findViewById(R.id.tv_radar_open).setVisibility(View.GONE);
                        mScreenViewForRecyclerView.findViewById(R.id.tv_radar_take_up).setVisibility(View.VISIBLE);
                    }
                    // Re-measure and lay out the off-screen view so the screenshot reflects the new state
                    mScreenViewForRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(mRecyclerView.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    mScreenViewForRecyclerView.layout(0, 0, mScreenViewForRecyclerView.getMeasuredWidth(), mScreenViewForRecyclerView.getMeasuredHeight());

                }
            }
        });
    }

    @Override
    protected BasketballDataPresenter createPresenter() {
        return new BasketballDataPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            tid = b.getString("extra_tid");
            leagueType = b.getString("league_ype");
            title = b.getString("title");
            final String preLoadDate = b.getString("cba_list_data");
            if (preLoadDate!=null) {
                // Parsed once here, so requestData can run more than once without parsing again.
                mList = new CbaTeamParser().getList(preLoadDate);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the views are gone, screenShot falls back to the page status view.
        mScreenViewForRecyclerView = null;
    }

    @Override
    public void requestData() {
        // A null or empty list shows status -3 instead of loading.
        if (mList != null && !mList.isEmpty()) {
            setPageLoaded();
            mARecyclerViewHolderAdapter.reset(mList);
            mARecyclerViewHolderAdapter.notifyDataSetChanged();
            // Taken after the adapter is reset, from the recycler view's current content.
            mScreenViewForRecyclerView = ScreenShotUtil.screenShotForRecyclerView(getActivity(), mRecyclerView);
        } else {
            setPageLoadedStatus(-3);
        }
    }

    @Override
    public void dataFetchSuccess(List<BaseParser> list) {
    }

    @Override
    public void dataFetchFailed(int status) {
    }

    @Override
    public void screenShot(final BaseTeamPlayerFragment.OnScreenShotCompletedListener listener) {
        // Falls back to the status view, for example when no data loaded and no copy was built.
        View view = mScreenViewForRecyclerView;
        if (mScreenViewForRecyclerView == null) {
            view = mPageStatusView;
        }
        // A null listener is allowed; both callbacks check it before forwarding.
        ScreenShotUtil.asyncExecute(getActivity(), view, new ScreenShotUtil.OnScreenShotListener() {
            @Override
            public void onPreScreenShot() {
                if (listener != null) {
                    listener.onPreScreenShot();
                }

            }

            @Override
            public void onPostScreenShot(String path) {
                if (listener != null) {
                    listener.screenShotCompleted(path);
                }

            }
        });

    }
}
