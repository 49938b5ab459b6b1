/*
 * Shows a pager of team pages with a TabLayout, filled from a map of team lists fetched through
 * WcTeamModel. onViewCreated wires the views and creates the adapter, and onActivityCreated then
 * starts the first request. The three show helpers switch between the loading, error and content
 * states, and tapping the error view repeats the request. When the IS_UPDATE_HOST_TEAM argument is
 * true, a cancel button that closes the activity appears, and the flag is also passed to the
 * adapter.
 */
package cn.com.galvevio.sports.worldcup.flag;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.fragment.BaseSportFragment;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.worldcup.bean.TeamBean;
import cn.com.galvevio.sports.worldcup.common.WcTeamModel;
import cn.com.galvevio.sports.worldcup.common.WorldCupRequestHelper;

import com.base.widget.RotateLoading;

import java.util.ArrayList;
import java.util.Map;

/**
 * @describe 选择球队
 */

public class WordCupTeamFragment extends BaseSportFragment {
    /**
     * Argument key: when true in the fragment's arguments, the cancel button is shown and the
     * adapter is created with the flag set.
     */
    public static final String IS_UPDATE_HOST_TEAM = "is_update_host_team";//是否设置拥护球队
    private WordCupTeamAdapter adapter;
    private View loadingView, errorView;
    private RotateLoading rotateLoading;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_word_cup_team, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean isUpdateHostTeam = false;
        // Missing arguments and a missing key both leave the flag false.
        if (getArguments() != null && getArguments().getBoolean(IS_UPDATE_HOST_TEAM, false)) {
            isUpdateHostTeam = true;
        }
        TextView cancelView = (TextView) view.findViewById(R.id.cancel_tv);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
        if (isUpdateHostTeam) {
            cancelView.setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.GONE);
        }
        loadingView = view.findViewById(R.id.pager_loading_view);
        rotateLoading = (RotateLoading) view.findViewById(R.id.iv_rotate_loading);
        errorView = view.findViewById(R.id.pager_error_view);
        // Tapping the error view retries the same request, which first switches back to the
        // loading state.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestTeamList();
            }
        });
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
        viewPager.setPageMargin(AppUtils.dipToPixels(getContext(), 20));
        // The adapter uses the activity's fragment manager and stays empty until a successful
        // response calls setData.
        adapter = new WordCupTeamAdapter(getActivity().getSupportFragmentManager(), isUpdateHostTeam);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_indicators);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The views and adapter exist by this point, so the request's callbacks can update them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestTeamList();
    }

    private void requestTeamList() {
        showLoading();
        WcTeamModel.getInstance().getTeamList(new WorldCupRequestHelper.DataRequestCallBack<Map<String, ArrayList<TeamBean>>>() {
            @Override
            public void onSuccessResponse(Map<String, ArrayList<TeamBean>> data) {
                // An empty map is shown as the error view, the same as a failed request, so the
                // user can tap to retry.
                if (data.size() == 0) {
                    showErrorView();
                } else {
                    showTeamView();
                    adapter.setData(data);
                }
            }

            @Override
            public void onFailResponse() {
                showErrorView();
            }
        });
    }

    /**
     * Forwards to the adapter, so it works only after onViewCreated has created it.
     */
    public void setHostTeam(String teamId) {
        adapter.setHostTeam(teamId);
    }

    /**
     * Each show helper sets both overlays and the spinner together, so the loading and error views
     * never appear at once.
     */
    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        rotateLoading.start();
    }

    /**
     * Hiding both overlays reveals the pager underneath.
     */
    private void showTeamView() {
        rotateLoading.stop();
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    private void showErrorView() {
        rotateLoading.stop();
        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }
}
