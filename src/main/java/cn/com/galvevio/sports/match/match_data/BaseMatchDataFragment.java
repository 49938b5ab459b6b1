/*
 * Base class for match-data content fragments. onCreate copies the navigation selection out of the
 * "param" EventParamBean argument into protected fields for subclasses. A host registers a
 * MatchDataYearCallback, and subclasses pass their season list to it through notifyYearList.
 * showNetError and showEmptyView draw the shared error and empty page states on a dark background,
 * and both wire the refresh button to retryLoad.
 */
package cn.com.galvevio.sports.match.match_data;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseContentMvpFragment;
import cn.com.galvevio.sports.bean.SportPair;
import cn.com.galvevio.sports.match.match_data.bean.EventParamBean;
import cn.com.galvevio.sports.match.match_data.bean.TeamPlayerYearBean;
import cn.com.galvevio.sports.match.matchdata.request.MatchDataYearCallback;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.ViewUtils;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.base.mvp.BasePresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseMatchDataFragment<P extends BasePresenter> extends BaseContentMvpFragment<P> {
    /**
     * Stays null until setFinishListener is called; while null, notifyYearList silently drops the
     * season list.
     */
    private MatchDataYearCallback finishListener;
    protected ArrayList<SportPair<String, String>> secNavItems;
    protected String firstNavId;
    protected String secNavId;
    protected String firstNavLid;
    protected boolean isTeamRank;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("param");
            if (serializable != null) {
                // The cast assumes the "param" value is an EventParamBean; any other Serializable
                // type throws ClassCastException here.
                EventParamBean paramBean = (EventParamBean) serializable;
                this.secNavItems = paramBean.secNavItemBean;
                this.firstNavId = paramBean.firstNavId;
                this.secNavId = paramBean.secNavId;
                this.firstNavLid = paramBean.firstNavLid;
                // isTeamRank is computed once from secNavId at creation and is not recomputed if
                // secNavId changes later.
                this.isTeamRank = isTeamRankNav(this.secNavId);
            }
        }
    }

    /**
     * Subclasses call this after loading seasons; MatchAllEventFragment keeps only the first
     * non-empty list it receives after a reset.
     */
    protected void notifyYearList(List<TeamPlayerYearBean> dateList) {
        if (this.finishListener != null) {
            this.finishListener.onDateListLoaded(dateList);
        }
    }

    public void setFinishListener(MatchDataYearCallback finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * No-op hook that subclasses override to react to a season pick; MatchAllEventFragment passes
     * the chosen season's display name, not its value.
     */
    public void onSeasonChanged(String season) {
    }

    private boolean isTeamRankNav(String secondNav) {
        // The match is exact and case-sensitive; a null or empty id gives false.
        return !TextUtils.isEmpty(secondNav) && secondNav.equals("TEAM_RANK");
    }
    protected void showNetError() {
        // Page state -1 marks a network error here, and showEmptyView uses -3 for no data.
        setPageState(-1);
        ViewUtils.show(this.tipTextView, this.refreshButton, this.tipIconView);
        ViewUtils.hide(this.loadingView);
        this.pageStateLayout.setBackgroundColor(ResourceUtils.getColor(R.color.c_191919));
        // The page background is made non-clickable so that only the refresh button triggers
        // retryLoad.
        this.pageStateLayout.setClickable(false);
        // Fresh LayoutParams are built on each call, giving the button 93 by 32 dp with a 30 dp
        // top margin.
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        params.height = ResourceUtils.dp2px(32.0f);
        params.width = ResourceUtils.dp2px(93.0f);
        params.topMargin = ResourceUtils.dp2px(30.0f);
        this.refreshButton.setLayoutParams(params);
        this.refreshButton.setText("点击刷新");
        this.refreshButton.setTextSize(13.0f);
        this.refreshButton.setTextColor(ResourceUtils.getColor(R.color.c_AAAAAA));
        this.refreshButton.setBackgroundResource(R.drawable.shape_empty_special_balck_bg);
        this.tipTextView.setText("网络异常，请尝试刷新");
        this.tipTextView.setTextSize(15.0f);
        this.tipTextView.setTextColor(ResourceUtils.getColor(R.color.c_AAAAAA));
        this.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseMatchDataFragment.this.retryLoad();
            }
        });
        // Shows a toast as well as the on-page message, so every call produces one toast.
        SportsToast.showErrorToast(R.string.net_error_msg);
    }

    protected void showEmptyView() {
        setPageState(-3);
        ViewUtils.show(this.tipTextView, this.tipIconView);
        // The refresh button is hidden in the empty state, so the listener set below only takes
        // effect if the button is shown again.
        ViewUtils.hide(this.loadingView, this.refreshButton);
        this.pageStateLayout.setBackgroundColor(ResourceUtils.getColor(R.color.c_191919));
        this.pageStateLayout.setClickable(false);
        this.tipTextView.setText("暂无数据");
        this.tipTextView.setTextSize(15.0f);
        this.tipTextView.setTextColor(ResourceUtils.getColor(R.color.c_AAAAAA));
        this.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseMatchDataFragment.this.retryLoad();
            }
        });
    }
}
