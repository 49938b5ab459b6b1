/*
 * Shows one page of four World Cup groups in a four-column grid backed by TeamPagerAdapter. The
 * groups and the update-mode flag arrive as fragment arguments, are read in onCreate, and are
 * handed to the adapter in onActivityCreated once the view exists. The adapter's callbacks are
 * forwarded to the hosting WordCupFlagActivity. setHostTeam lets the pager adapter re-mark the
 * host team across all four groups.
 */
package cn.com.galvevio.sports.worldcup.flag;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.WordCupFlagActivity;
import cn.com.galvevio.sports.fragment.BaseSportFragment;
import cn.com.galvevio.sports.worldcup.bean.TeamBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TeamViewPagerFragment extends BaseSportFragment implements TeamPagerAdapter.ViewCallback {
    private boolean isUpdateHostTeam;
    private TeamPagerAdapter teamPagerAdapter;
    private ArrayList<TeamBean> teamGroup1;
    private ArrayList<TeamBean> teamGroup2;
    private ArrayList<TeamBean> teamGroup3;
    private ArrayList<TeamBean> teamGroup4;

    /**
     * Argument keys for the four group lists; WordCupTeamAdapter writes them when it creates each
     * page.
     */
    public static final String TEAM_GROUP_1 = "team_group1";
    public static final String TEAM_GROUP_2 = "team_group2";
    public static final String TEAM_GROUP_3 = "team_group3";
    public static final String TEAM_GROUP_4 = "team_group4";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArgument();
    }

    private void initArgument() {
        if (getArguments() != null) {
            // The key must match the one WordCupTeamAdapter writes; if it is absent, the page runs
            // in normal (non-update) mode.
            isUpdateHostTeam = getArguments().getBoolean("is_update_host_team", false);
            teamGroup1 = (ArrayList<TeamBean>) getSerializable(TEAM_GROUP_1);
            teamGroup2 = (ArrayList<TeamBean>) getSerializable(TEAM_GROUP_2);
            teamGroup3 = (ArrayList<TeamBean>) getSerializable(TEAM_GROUP_3);
            teamGroup4 = (ArrayList<TeamBean>) getSerializable(TEAM_GROUP_4);
        }
    }

    private Serializable getSerializable(String key) {
        return getArguments().getSerializable(key);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_word_cup_team_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.team_pager_recycle_view);
        // Four columns, so the four group items of this page sit side by side.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        teamPagerAdapter = new TeamPagerAdapter(this);

        recyclerView.setAdapter(teamPagerAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Data is pushed only when all four groups were supplied; if any group key was missing,
        // the grid stays empty.
        if (teamGroup1 != null && teamGroup2 != null && teamGroup3 != null && teamGroup4 != null) {
            teamPagerAdapter.setData(isUpdateHostTeam, teamGroup1, teamGroup2, teamGroup3, teamGroup4);
        }

    }

    @Override
    public void openPoster(TeamBean teamBean) {
        Bundle bundle = new Bundle();
        bundle.putString(WordCupPosterFragment.TEAM_TITLE, teamBean.cn);
        bundle.putString(WordCupPosterFragment.TEAM_LOGO, teamBean.logo);
        bundle.putString(WordCupPosterFragment.TEAM_ID, teamBean.id);

        // The bundle is filled first, but it is dropped if the fragment is detached, not added or
        // not visible. Otherwise the host must be a WordCupFlagActivity for the cast to succeed.
        if (getActivity() == null || !isAdded() || !isVisible()) {
            return;
        } else {
            ((WordCupFlagActivity) getActivity()).showPoster(new WordCupPosterFragment(), bundle);
        }
    }

    @Override
    public void updateHostTeam(String teamId) {
        // Same guard as openPoster: a tap arriving while the page is not visible is dropped rather
        // than forwarded.
        if (getActivity() == null || !isAdded() || !isVisible()) {
            return;
        } else {
            ((WordCupFlagActivity) getActivity()).updateHostTeam(teamId);
        }
    }

    @Override
    public void backToWordCupMain() {
        if (getActivity() == null || !isAdded() || !isVisible()) {
            return;
        } else {
            // Closes the whole host activity to get back to the main World Cup screen.
            getActivity().finish();
        }
    }

    /**
     * Marks as host exactly the team whose id equals teamId, in every group, then rebuilds the
     * grid. All four groups and every team id must be non-null for the loop, and onViewCreated
     * must already have run so that teamPagerAdapter exists.
     */
    public void setHostTeam(String teamId) {
        List<ArrayList<TeamBean>> teamBeans = Arrays.asList(teamGroup1, teamGroup2, teamGroup3, teamGroup4);
        for (ArrayList<TeamBean> teamBeans1 : teamBeans)
            for (TeamBean teamBean : teamBeans1) {
                // A teamId that matches no team leaves every isHost false.
                teamBean.isHost = teamBean.id.equals(teamId);
            }
        if (teamGroup1 != null && teamGroup2 != null && teamGroup3 != null && teamGroup4 != null) {
            teamPagerAdapter.setData(isUpdateHostTeam, teamGroup1, teamGroup2, teamGroup3, teamGroup4);
        }
    }
}
