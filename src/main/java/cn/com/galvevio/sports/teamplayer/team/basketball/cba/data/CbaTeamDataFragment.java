/*
 * Shows a CBA team's statistics from list data handed in through the fragment arguments, not from
 * a presenter fetch. onCreate parses the "cba_list_data" string with CbaTeamParser into mList.
 * requestData then fills the adapter and builds an off-screen copy of the recycler view for
 * sharing. The adapter callback copies each radar expand or collapse onto that copy and lays it
 * out again, so screenShot draws the same sections. When nothing was parsed, the page shows status
 * -3 and screenshots fall back to the page-status view.
 */
package cn.com.galvevio.sports.teamplayer.team.basketball.cba.data;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseTeamPlayerFragment;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.data.BaseBasketballDataFragment;
import cn.com.galvevio.sports.teamplayer.data.BasketballDataPresenter;
import cn.com.galvevio.sports.teamplayer.team.basketball.nba.data.NbaTeamDataAdapter;
import cn.com.galvevio.sports.teamplayer.team.parser.CbaTeamParser;
import cn.com.galvevio.sports.teamplayer.widget.LineGridView;

import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.aholder.OnAHolderCallbackListener;
import com.base.util.ViewUtils;

import java.util.List;

public class CbaTeamDataFragment extends BaseBasketballDataFragment {

    /**
     * Set once in onCreate; stays null when there are no arguments or no "cba_list_data" string,
     * and requestData treats that the same as an empty list.
     */
    private List<BaseParser> mList;
    private String leagueType;
    private String title;

    /**
     * Off-screen copy of mRecyclerView built in requestData and used by screenShot; it is cleared
     * in onDestroyView so it does not outlive the view it was taken from.
     */
    private View mScreenViewForRecyclerView;

    @Override
    protected BasketballDataPresenter createPresenter() {
        return new BasketballDataPresenter(this);
    }

    @Override
    public ARecyclerViewHolderAdapter getAdapter() {
        // The NBA team-data adapter is reused with type 4, the team id and the title, and is then
        // switched to CBA mode.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        bundle.putString("id", tid);
        bundle.putString("title", title);
        NbaTeamDataAdapter adapter = new NbaTeamDataAdapter(getContext(), bundle);
        adapter.setIsCba(true);
        return adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The state argument is ignored; a toggle is applied only when the adapter sends a bundle
        // and requestData has already built the copy.
        mARecyclerViewHolderAdapter.setViewHolderCallbackListener(new OnAHolderCallbackListener() {
            @Override
            public void callback(View v, int state, Bundle bundle) {
                if (bundle != null && mScreenViewForRecyclerView != null) {
                    boolean isMoreDataExpend = bundle.getBoolean("isMoreDataExpend", false);
                    GridView gridView = (LineGridView) mScreenViewForRecyclerView.findViewById(R.id.grid_radar);
                    // A missing "isMoreDataExpend" key counts as false, so the copy shows the
                    // collapsed form: grid and tv_radar_open hidden, tv_radar_take_up shown.
                    if (isMoreDataExpend) {
                        gridView.setVisibility(View.VISIBLE);
                        mScreenViewForRecyclerView.findViewById(R.id.tv_radar_open).setVisibility(View.VISIBLE);
                        mScreenViewForRecyclerView.findViewById(R.id.tv_radar_take_up).setVisibility(View.GONE);
                    } else {
                        gridView.setVisibility(View.GONE);
                        mScreenViewForRecyclerView.findViewById(R.id.tv_radar_open).setVisibility(View.GONE);
                        mScreenViewForRecyclerView.findViewById(R.id.tv_radar_take_up).setVisibility(View.VISIBLE);
                    }
                    // re-measure the off-screen snapshot view so its size follows the toggled section
                    int width = View.MeasureSpec.makeMeasureSpec(mRecyclerView.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
                    // The width is fixed to the live list's width so rows wrap as on screen, while
                    // an UNSPECIFIED height lets the copy grow to its full content height rather
                    // than the visible part.
                    int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    mScreenViewForRecyclerView.measure(width, height);
                    // The copy is laid out again at the origin with its new measured size, so the
                    // next capture uses bounds that match the toggled grid.
                    mScreenViewForRecyclerView.layout(0, 0, mScreenViewForRecyclerView.getMeasuredWidth(), mScreenViewForRecyclerView.getMeasuredHeight());
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tid = bundle.getString("extra_tid");
            // leagueType is read here but not used anywhere else in this fragment.
            leagueType = bundle.getString("league_ype");
            title = bundle.getString("title");
            String listData = bundle.getString("cba_list_data");
            if (listData != null) {
                mList = new CbaTeamParser().getList(listData);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mScreenViewForRecyclerView = null;
    }

    @Override
    public void requestData() {
        // Status -3 marks an empty page; nothing is put into the adapter and no copy is built, so
        // screenshots capture mPageStatusView.
        if (mList == null || mList.isEmpty()) {
            setPageLoadedStatus(-3);
            return;
        }
        setPageLoaded();
        mARecyclerViewHolderAdapter.reset(mList);
        mARecyclerViewHolderAdapter.notifyDataSetChanged();
        // The copy is taken only after the adapter is reset and notified, so it is built from the
        // filled list.
        mScreenViewForRecyclerView = ViewUtils.getScreenView(getActivity(), mRecyclerView);
    }

    @Override
    public void dataFetchSuccess(List<BaseParser> list) {

    }

    @Override
    public void dataFetchFailed(int errorCode) {

    }

    @Override
    public void screenShot(final BaseTeamPlayerFragment.ShareCallback callback) {
        View captured;
        // With no copy, which happens before data loads or after onDestroyView, the page-status
        // view is captured.
        if (mScreenViewForRecyclerView == null) {
            captured = mPageStatusView;
        } else {
            captured = mScreenViewForRecyclerView;
        }
        // The no-argument onCaptured maps to onShare and onCaptured(url) maps to onShareResult; a
        // null callback is simply skipped.
        ViewUtils.screenShot(getActivity(), captured, new ViewUtils.ScreenShotCallback() {
            @Override
            public void onCaptured() {
                if (callback != null) {
                    callback.onShare();
                }
            }

            @Override
            public void onCaptured(String url) {
                if (callback != null) {
                    callback.onShareResult(url);
                }
            }
        });
    }
}
