/*
 * Shows a team's lineup as a recycler list with dividers, opens a player's page on tap, and can
 * share an off-screen copy of the list as a screenshot. teamId comes from the "key_id" argument
 * and is used with "reg" both for the first request in onActivityCreated and for reload. showData
 * fills TeamLineUpAdapter and rebuilds shotView. takeScreenshot captures that copy, or the
 * page-load view before any data has arrived.
 */
package cn.com.galvevio.sports.teamplayer.team.nba.lineup;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseCoordinatorFragment;
import cn.com.galvevio.sports.feed.DividerDecoration;
import cn.com.galvevio.sports.teamplayer.player.bean.LineUpPlayersBean;
import cn.com.galvevio.sports.teamplayer.team.nba.lineup.contract.TeamLineUpView;
import cn.com.galvevio.sports.utils.IntentRouter;

import com.base.listener.RecyclerItemClickListener;
import com.base.mvp.BasePresenter;
import com.base.util.ScreenShotUtil;
import com.sina.special.BaseMvpFragment;

import java.util.List;

public class TeamLineUpFragment extends BaseMvpFragment implements TeamLineUpView, RecyclerItemClickListener.OnItemClickListener {
    protected TeamLineUpAdapter adapter;
    protected RecyclerView recyclerView;
    View pageLoadView;
    /**
     * Off-screen copy of the list for screenshots, rebuilt on every showData call.
     */
    private View shotView;
    protected View rootView;
    /**
     * Read from the "key_id" argument, the same key NbaTeamDataAdapter puts in its view-holder
     * bundle.
     */
    public String teamId;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null){
            teamId = arguments.getString("key_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_only_recyclerview, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), this));
        recyclerView.addItemDecoration(new DividerDecoration(getContext()));
        pageLoadView = rootView.findViewById(R.id.page_load);
        return wrapPageLoadView(rootView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is attached before the lineup request is sent. The presenter cast holds
        // because newPresenter is declared to return a TeamLineUpPresenter.
        adapter = new TeamLineUpAdapter(getContext());
        recyclerView.setAdapter(adapter);
        ((TeamLineUpPresenter) presenter).requestLineUpData(teamId, "reg");
    }

    protected TeamLineUpPresenter newPresenter() {
        return new TeamLineUpPresenter(this);
    }

    @Override
    public void showData(List<LineUpPlayersBean> list) {
        hidePageLoad();
        // Unlike the team data page, the adapter is reset and shotView rebuilt whatever the
        // result; only the page-load state differs, with -3 marking an empty or null list.
        if (list == null || list.isEmpty()) {
            showPageLoadError(-3);
        } else {
            hidePageLoad();
        }
        adapter.reset(list);
        adapter.notifyDataSetChanged();
        shotView = ScreenShotUtil.createShotView(getActivity(), recyclerView);
    }

    @Override
    public void showError(int fromCode) {
        showPageLoadError(fromCode);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Taps on rows using the "nba_data_team_player_title" holder do nothing; any other row is
        // cast to LineUpPlayersBean, and its pid opens the player page.
        if (!adapter.getViewHolderClassName(position).equals("nba_data_team_player_title")) {
            IntentRouter.openPlayerPage(getContext(), ((LineUpPlayersBean) adapter.getItem(position)).pid);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    protected void reload() {
        // Repeats the initial lineup request, and is skipped while no presenter exists.
        if (presenter != null) {
            ((TeamLineUpPresenter) presenter).requestLineUpData(teamId, "reg");
        }
    }

    /**
     * Before showData has run, pageLoadView is captured instead of the list copy; a failure is
     * ignored, and the saved image path reaches the caller through onTitleChanged.
     */
    public void takeScreenshot(BaseCoordinatorFragment.TitleListener listener) {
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
