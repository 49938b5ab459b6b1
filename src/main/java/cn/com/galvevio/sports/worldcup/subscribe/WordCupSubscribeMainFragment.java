/*
 * Hosts the subscription screen: a vertical team list beside a child
 * WordCupSubscribeContentFragment placed in the team_player_view container. Once the activity is
 * created, it styles the title bar and loads the team list. A successful load fills
 * TeamListAdapter and then creates the child fragment, which loads the followed list by itself.
 * After that, taps in the team list arrive through the ViewCallback methods and are forwarded to
 * the child, and every onStop sends a SUBSCRIBE_FILTER local broadcast.
 */
package cn.com.galvevio.sports.worldcup.subscribe;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.fragment.BaseFragment;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.worldcup.bean.TeamBean;
import cn.com.galvevio.sports.worldcup.bean.TeamListBean;
import cn.com.galvevio.sports.worldcup.common.WorldCupRequestHelper;

public class WordCupSubscribeMainFragment extends BaseFragment implements TeamListAdapter.ViewCallback{

    private TeamListAdapter teamListAdapter;

    /**
     * Stays null until the first showSubscribeView, and showPlayerView does nothing while it is
     * null.
     */
    private WordCupSubscribeContentFragment subscribeContentFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_word_cup_subscribe, container, false);
        // The inflated layout goes through BaseFragment's onCreatePageLoadView, whose loading
        // state requestData later toggles with setPageLoading and setPageLoaded.
        return onCreatePageLoadView(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView teamListView = view.findViewById(R.id.team_list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        teamListView.setLayoutManager(layoutManager);
        teamListAdapter = new TeamListAdapter(this);
        teamListView.setAdapter(teamListAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((SubActivityTitle) getActivity()).getTitleLayout().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.theme_red));
        ((SubActivityTitle) getActivity()).getTitleView().setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
        ((SubActivityTitle) getActivity()).getLeftView().setImageResource(R.drawable.ic_title_back);
        ((SubActivity)getActivity()).setIsExitBySlide(false);

        ((SubActivityTitle) getActivity()).getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The team list request starts only after the title bar has been set up.
        requestData();
    }

    @Override
    public void showPlayerView(TeamBean teamBean, int position) {
        if(subscribeContentFragment != null){
            subscribeContentFragment.updatePlayerView(teamBean, position);
        }
    }

    @Override
    public void showSubscribeView() {
        // The first call creates the child with IS_SHOW_SUBSCRIBE set to true so that it loads the
        // followed list in its own onViewCreated. Later calls reuse the child and ask it to
        // reload.
        if(subscribeContentFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(WordCupSubscribeContentFragment.IS_SHOW_SUBSCRIBE, true);
            subscribeContentFragment = new WordCupSubscribeContentFragment();
            subscribeContentFragment.setArguments(bundle);
            FragmentManager fragmentManager = getChildFragmentManager();
            if(fragmentManager != null) {
                // commitAllowingStateLoss lets the transaction proceed even after the state has
                // been saved, at the cost of possibly losing it on restore.
                fragmentManager.beginTransaction().replace(R.id.team_player_view, subscribeContentFragment).commitAllowingStateLoss();
            }
        }
        else{
            subscribeContentFragment.showSubscribeView();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Uses the application context, so the broadcast is sent even if the activity is
        // finishing.
        LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(new Intent("SUBSCRIBE_FILTER"));
    }

    private void requestData(){
        setPageLoading();
        WorldCupRequestHelper.getInstance().getTeamList(new WorldCupRequestHelper.DataRequestCallBack<TeamListBean>() {
            @Override
            public void onSuccessResponse(TeamListBean data) {
                // A reply that arrives after the fragment has been detached or hidden is dropped
                // before any adapter or view is touched.
                if (getActivity() == null || !isAdded() || !isVisible()) {
                    return;
                }
                setPageLoaded();
                teamListAdapter.setTeamBeanList(data.teamBeans);
                // The child fragment is created only after the team list arrives, so a failed load
                // leaves the content area empty.
                showSubscribeView();
            }

            @Override
            public void onFailResponse() {
                if (getActivity() == null || !isAdded() || !isVisible()) {
                    return;
                }
                setPageLoaded();
                // The toast appears only when the AppUtils check passes; the page loading state is
                // cleared in either case.
                if(!AppUtils.assertIsDestory(WordCupSubscribeMainFragment.this)) {
                    ToastUtil.showToast(getString(R.string.load_data_failed));
                }
            }
        });
    }

}
