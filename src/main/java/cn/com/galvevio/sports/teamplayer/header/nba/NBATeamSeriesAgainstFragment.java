/*
 * Shows an NBA team series view inside a ProjectNBAOffFragment and offers it for sharing.
 * onActivityCreated and onRetry request the data, and the presenter delivers it to showSeries.
 * showSeries binds the cells twice: to the visible team view and to a separate share layout that
 * is never put on screen. The parent's reload callback shares that layout, but only once
 * dataLoaded shows a successful bind. Under any other parent fragment, no reload listener is set
 * and showSeries does nothing.
 */
package cn.com.galvevio.sports.teamplayer.header.nba;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.base.BaseContentMvpFragment;
import cn.com.galvevio.sports.fragment.ProjectNBAOffFragment;
import cn.com.galvevio.sports.teamplayer.binder.RawTeamViewType;
import cn.com.galvevio.sports.teamplayer.binder.ShareTeamViewType;
import cn.com.galvevio.sports.teamplayer.binder.TeamViewBinder;
import cn.com.galvevio.sports.teamplayer.binder.TeamViewBinderFactory;
import cn.com.galvevio.sports.teamplayer.bean.NBATeamSeriesBean;
import cn.com.galvevio.sports.teamplayer.header.base.TeamSeriesView;
import cn.com.galvevio.sports.teamplayer.widget.NBATeamView;
import cn.com.galvevio.sports.utils.TextViewUtils;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.base.mvp.BasePresenter;

import java.util.ArrayList;

public class NBATeamSeriesAgainstFragment extends BaseContentMvpFragment implements TeamSeriesView {

    private NBATeamView teamView;

    /**
     * Inflated without a parent in onActivityCreated, so it never appears on screen. It exists
     * only to be bound, measured and handed to the presenter's share.
     */
    private View shareView;

    /**
     * False until showSeries binds a non-null bean. A null bean leaves it false, and so does any
     * reload before the data arrives.
     */
    private boolean dataLoaded;

    @Override
    protected BasePresenter createPresenter() {
        return createSeriesPresenter();
    }

    protected NBATeamSeriesAgainstPresenter createSeriesPresenter() {
        return new NBATeamSeriesAgainstPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_against, container, false);
        View result = wrapContentView(view);
        return result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        teamView = (NBATeamView) view.findViewById(R.id.team_view_root);
        Fragment parentFragment = getParentFragment();
        // The reload listener is registered only when the parent is a ProjectNBAOffFragment. Until
        // data is loaded it only shows a toast, so share never receives an unbound shareView.
        if (parentFragment instanceof ProjectNBAOffFragment) {
            ProjectNBAOffFragment fragment = (ProjectNBAOffFragment) parentFragment;
            fragment.setReloadListener(new ProjectNBAOffFragment.ReloadListener() {
                @Override
                public void onReload() {
                    if (!dataLoaded) {
                        SportsToast.showToast("努力加载中...请稍后重试");
                    } else {
                        ((NBATeamSeriesAgainstPresenter) presenter).share(getActivity(), shareView);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showLoading();
        // Cleared on every activity creation, so sharing waits for the new request to finish
        // binding.
        dataLoaded = false;
        shareView = LayoutInflater.from(getActivity()).inflate(R.layout.share_team_layout, null, false);
        ((NBATeamSeriesAgainstPresenter) presenter).requestData();
    }

    @Override
    public void showSeries(NBATeamSeriesBean bean) {
        // All of the work below, including showContent, runs only when the parent is a
        // ProjectNBAOffFragment.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ProjectNBAOffFragment) {
            ProjectNBAOffFragment fragment = (ProjectNBAOffFragment) parentFragment;
            // A null bean marks the parent as failed and leaves the content hidden and dataLoaded
            // false.
            if (bean == null) {
                fragment.setLoadFailed(true);
            } else {
                ArrayList<NBATeamSeriesBean.NBATeamCellBean> cells = bean.getNBATeamCellBeans();
                // The same cells are bound with two binder types: RawTeamViewType for the
                // on-screen view and ShareTeamViewType for the share layout.
                TeamViewBinder binder = TeamViewBinderFactory.create(RawTeamViewType.class);
                binder.bind(teamView, cells);

                TextView nbaYear = (TextView) shareView.findViewById(R.id.share_nba_year);
                TextViewUtils.setText(nbaYear, bean.getSeason());
                NBATeamView teamViewShare = (NBATeamView) shareView.findViewById(R.id.team_view_root);
                TeamViewBinder binderShare = TeamViewBinderFactory.create(ShareTeamViewType.class);
                binderShare.bind(teamViewShare, cells);

                // The presenter sizes the detached share layout from the screen width and height
                // and the current height of the on-screen team view.
                DisplayMetrics metrics = SportsApp.getContext().getResources().getDisplayMetrics();
                ((NBATeamSeriesAgainstPresenter) presenter).measureShareView(shareView, metrics.widthPixels, metrics.heightPixels, teamView.getHeight());

                // The success flag and the content are set only after the share layout is bound
                // and measured, so a reload can then share a complete image.
                fragment.setLoadFailed(false);
                dataLoaded = true;
                showContent();
            }
        }
    }

    /**
     * Retrying re-runs the same request that onActivityCreated issues.
     */
    @Override
    protected void onRetry() {
        ((NBATeamSeriesAgainstPresenter) presenter).requestData();
    }
}
