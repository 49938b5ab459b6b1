/*
 * Shows a team's series matchup graph inside a ProjectNBAOffFragment parent and prepares a
 * detached copy of the same graph for sharing. onActivityCreated puts the page into its loading
 * state, inflates the share layout and asks the presenter to load. When displayAgainstInfo
 * receives data, it binds the same cell list into both the on-screen NBATeamView and the share
 * view's one, and asks the presenter to size the share view. It then calls the parent's
 * handleShare, sets isLoaded and marks the page loaded. The share click listener registered on the
 * parent in onViewCreated checks isLoaded, so sharing only goes ahead after that binding has run.
 */
package cn.com.galvevio.sports.teamplayer.againstgraph;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.base.BaseContentMvpFragment;
import cn.com.galvevio.sports.fragment.ProjectNBAOffFragment;
import cn.com.galvevio.sports.teamplayer.binder.TeamViewBinder;
import cn.com.galvevio.sports.teamplayer.binder.BinderRegistry;
import cn.com.galvevio.sports.teamplayer.binder.ShareTeamViewBinder;
import cn.com.galvevio.sports.teamplayer.widget.NBATeamView;
import cn.com.galvevio.sports.utils.TextViewUtils;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import java.util.ArrayList;

public class NBATeamSeriesAgainstFragment extends BaseContentMvpFragment<AgainstGraphPresenter> implements AgainstGraphView {

    /**
     * On-screen graph; its current height is also passed to prepareShareView.
     */
    private NBATeamView mViewRoot;
    /**
     * Built with no parent view, so it is never attached to the screen; it is re-inflated on each
     * onActivityCreated.
     */
    private View shareView;
    /**
     * Set to false before every initial load and to true only as the last step of a successful
     * displayAgainstInfo.
     */
    private boolean isLoaded;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false and handed to onCreatePageLoadView, whose returned view
        // becomes the fragment's view.
        View page = inflater.inflate(R.layout.fragment_team_against, container, false);
        return onCreatePageLoadView(page);
    }

    @Override
    protected void refreshLoad() {
        presenter.loadData();
    }

    @Override
    protected AgainstGraphPresenter createPresenter() {
        return new AgainstGraphPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewRoot = view.findViewById(R.id.team_view_root);

        Fragment parentFragment = getParentFragment();
        // The share listener is only registered when this fragment sits in a
        // ProjectNBAOffFragment; under any other parent, share clicks never reach it.
        if (parentFragment instanceof ProjectNBAOffFragment) {
            ((ProjectNBAOffFragment)parentFragment).setOnShareClickListener(new ProjectNBAOffFragment.OnShareClickListener() {
                @Override
                public void onShareClick() {
                    // Sharing before displayAgainstInfo has bound and sized shareView would hand
                    // the presenter an empty layout, so a toast is shown instead.
                    if (isLoaded) {
                        presenter.share(getActivity(), shareView);
                    }else {
                        SportsToast.showToast("努力加载中...请稍后重试");
                    }
                }
            });
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setPageLoading();
        isLoaded = false;
        // This must exist before loadData is called, because displayAgainstInfo writes the season
        // and cells into it.
        shareView = LayoutInflater.from(getActivity()).inflate(R.layout.share_team_layout, null, false);
        presenter.loadData();
    }

    @Override
    public void displayAgainstInfo(BasketTeamSeriesBean bean) {

        Fragment parentFragment = getParentFragment();
        // Without the expected parent, nothing is bound, isLoaded stays false and the page keeps
        // its loading state.
        if (!(parentFragment instanceof ProjectNBAOffFragment)) {
            return;
        }
        ProjectNBAOffFragment parent = (ProjectNBAOffFragment)parentFragment;
        // A null bean tells the parent handleShare(true) and returns before setPageLoaded, so the
        // loading state stays.
        if (bean == null) {
            parent.handleShare(true);
            return;
        }
        ArrayList<BasketTeamSeriesBean.BasketTeamCellBean> basketTeamCellBeans = bean.getBasketTeamCellBeans();
        TeamViewBinder teamViewBinder = BinderRegistry.get(TeamViewBinder.class);
        // The same list goes into two views through different binders fetched by class from
        // BinderRegistry.
        teamViewBinder.bind(mViewRoot, basketTeamCellBeans);

        TextViewUtils.setText((TextView)shareView.findViewById(R.id.share_nba_year), bean.getSeason());
        NBATeamView teamView = shareView.findViewById(R.id.team_view_root);
        ShareTeamViewBinder shareTeamViewBinder = BinderRegistry.get(ShareTeamViewBinder.class);
        shareTeamViewBinder.bind(teamView, basketTeamCellBeans);
        // Screen width and height from the application's resources, together with the on-screen
        // graph height, let the presenter lay out the detached share view.
        DisplayMetrics displayMetrics = SportsApp.getInstance().getResources().getDisplayMetrics();
        presenter.prepareShareView(shareView, displayMetrics.widthPixels, displayMetrics.heightPixels, mViewRoot.getHeight());

        parent.handleShare(false);

        isLoaded = true;
        setPageLoaded();
    }
}
