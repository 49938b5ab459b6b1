/*
 * Shows the playoff bracket in an on-screen NBATeamView and also fills an off-screen share layout,
 * which the presenter measures and captures as an image when the parent fragment's share button is
 * tapped. Data goes from presenter.requestData to displayAgainstInfo, which renders both copies
 * with different series themes and then lays out the share view. The views must be prepared in
 * order: onViewCreated finds mViewRoot and registers the share listener, then onActivityCreated
 * inflates shareView before requesting data, because displayAgainstInfo writes into both. isLoaded
 * gates sharing until a render has finished.
 */
package com.lorlator.teamplayer.againstgraph;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.base.BaseContentMvpFragment;
import com.lorlator.playoff.ProjectNBAOffFragment;
import com.lorlator.teamplayer.series.RawSeriesTheme;
import com.lorlator.teamplayer.series.SeriesThemeFactory;
import com.lorlator.teamplayer.series.ShareSeriesTheme;
import com.lorlator.teamplayer.widget.NBATeamView;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.ViewUtils;

import java.util.ArrayList;

public class NBATeamSeriesAgainstFragment extends BaseContentMvpFragment<NBATeamSeriesAgainstPresenter> implements TeamAgainstView {

    private NBATeamView mViewRoot;
    /**
     * False until displayAgainstInfo has rendered and laid out the share view; reset on each
     * onActivityCreated.
     */
    private boolean isLoaded;

    /**
     * Inflated with no parent, so it is never attached to the window; its size comes only from
     * presenter.layoutView.
     */
    private View shareView;

    @Override
    public void displayAgainstInfo(BasketTeamSeriesBean basketTeamSeriesBean) {
        Fragment parentFragment = getParentFragment();
        // Outside a ProjectNBAOffFragment parent, nothing is rendered and the loading state is
        // never cleared.
        if (!(parentFragment instanceof ProjectNBAOffFragment)) {
            return;
        }
        ProjectNBAOffFragment projectNBAOffFragment = (ProjectNBAOffFragment) parentFragment;
        if (basketTeamSeriesBean == null) {
            // A null bean means the server status was nonzero; the parent's handleShare gets true
            // here and false after a successful render.
            projectNBAOffFragment.handleShare(true);
            return;
        }
        ArrayList<BasketTeamSeriesBean.BasketTeamCellBean> basketTeamCellBeans = basketTeamSeriesBean.getBasketTeamCellBeans();
        //设置视图
        SeriesThemeFactory.createTheme(RawSeriesTheme.class).loadData(mViewRoot, basketTeamCellBeans);
        TextView share_nba_year = shareView.findViewById(R.id.share_nba_year);
        ViewUtils.setText(share_nba_year, basketTeamSeriesBean.getSeason());

        NBATeamView team_view_root = shareView.findViewById(R.id.team_view_root);
        SeriesThemeFactory.createTheme(ShareSeriesTheme.class).loadData(team_view_root, basketTeamCellBeans);

        DisplayMetrics displayMetrics = LorlaTor.getContext().getResources().getDisplayMetrics();
        // The on-screen bracket's current laid-out height is the base of the share view's height
        // limit.
        presenter.layoutView(shareView, displayMetrics.widthPixels, displayMetrics.heightPixels, mViewRoot.getHeight());

        projectNBAOffFragment.handleShare(false);
        // Set only after layoutView, so a share tap never captures an unmeasured view.
        isLoaded = true;
        setPageLoaded();
    }

    @Override
    protected void refreshLoad() {
        presenter.requestData();
    }

    @Override
    protected NBATeamSeriesAgainstPresenter createPresenter() {
        return new NBATeamSeriesAgainstPresenter(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setPageLoading();
        isLoaded = false;
        // Created before requestData so it exists when the response reaches displayAgainstInfo.
        shareView = LayoutInflater.from(getActivity()).inflate(R.layout.sssdk_share_team_layout, null, false);
        presenter.requestData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sssdk_fragment_team_against, container, false);
        return onCreatePageLoadView(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewRoot = view.findViewById(R.id.team_view_root);
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ProjectNBAOffFragment) {
            ((ProjectNBAOffFragment) parentFragment).setOnShareClickListener(new ProjectNBAOffFragment.OnShareClickListener() {
                @Override
                public void onShareClick() {
                    // Taps before the first successful render only show a toast.
                    if (!isLoaded) {
                        SportsToast.showToast("努力加载中...请稍后重试");
                        return;
                    }
                    presenter.shareAgainstPic(getActivity(), shareView);
                }
            });
        }
    }

}
