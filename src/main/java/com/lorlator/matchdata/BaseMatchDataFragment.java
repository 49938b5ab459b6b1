/*
 * Base for match-data fragments that unpack an EventParamBean from their arguments in onCreate
 * into navigation fields that subclasses share. It also turns the inherited page-load views into
 * an empty state or an error state, and the error state's refresh button calls refreshLoad.
 * Subclasses report loaded season lists through onRequestFinish, which passes them to one optional
 * RequestFinishListener set by the host. getSeason pulls the season query value out of a URL.
 */
package com.lorlator.matchdata;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.base.mvp.IBasePresenter;
import com.lorlator.R;
import com.lorlator.base.MvpHasFooterFragment;
import com.lorlator.bean.SportPair;
import com.lorlator.matchdata.bean.EventParamBean;
import com.lorlator.matchdata.request.RequestFinishListener;
import com.lorlator.teamplayer.TeamPlayerYearBean;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseMatchDataFragment<P extends IBasePresenter> extends MvpHasFooterFragment<P> {

    /**
     * Argument key under which MatchAllEventConfigUtil.instance stores the EventParamBean that
     * onCreate reads back.
     */
    public static final String PARAM = "param";
    public static final String URL = "url";
    public static final String IS_TEAM = "is_team";
    public static final String TAB_ID = "tab_id";
    public static final String FIRST_NAV_ID = "first_nav_id";
    public static final String FIRST_NAV_LI_ID = "first_nav_li_id";

    protected ArrayList<SportPair<String, String>> items;
    protected String firstNavId;
    protected String secNavId;
    protected String firstNavLiId;
    protected boolean isTeam;
    private RequestFinishListener mFinishListener;


    /**
     * True only for a non-empty id equal to TEAM_RANK, so PLAYER_RANK and CN_PLAYER_RANK give
     * false.
     */
    private boolean isTeam(String secNavId) {
        return !TextUtils.isEmpty(secNavId) && secNavId.equals(MatchAllEventConfigUtil.TEAM_RANK);
    }


    /**
     * Returns the value of the first "season" parameter after the first '?', or "" when the URL,
     * its query or that key is missing. For example, "a?x=1&season=S1" yields "S1" and "a?season="
     * yields "".
     */
    protected String getSeason(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (!url.contains("?")) {
            return "";
        }
        String params = url.substring(url.indexOf("?") + 1);
        if (TextUtils.isEmpty(params)) {
            return "";
        }

        String[] param = params.split("&");
        for (String item : param) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            // Pieces without '=' are skipped instead of being read as keys with empty values.
            if (!item.contains("=")) {
                continue;
            }
            int indexOfEq = item.indexOf("=");
            String seasonKey = item.substring(0, indexOfEq);
            if ("season".equals(seasonKey)) {
                return item.substring(indexOfEq + 1);
            }
        }
        return "";
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments or no PARAM entry, every field keeps its default of null or false. Any
        // serializable value other than an EventParamBean makes the cast throw.
        Bundle b = getArguments();
        if (b != null) {
            Serializable s = b.getSerializable(PARAM);
            if (s != null) {
                EventParamBean paramBean = (EventParamBean) s;
                this.items = paramBean.secNavItemBean;
                this.firstNavId = paramBean.firstNavId;
                this.secNavId = paramBean.secNavId;
                this.firstNavLiId = paramBean.firstNavLid;
                // Derived after secNavId is assigned, because isTeam reads that id.
                this.isTeam = isTeam(secNavId);
            }
        }
    }


    /**
     * Does nothing here, and subclasses may override it to react to a chosen year.
     */
    public void yearRefresh(String year) {
    }

    /**
     * 设置页面加载空页
     */
    protected void onLoadingEmptyStatus() {
        // Uses a different status code from the -1 that the error state uses.
        setPageLoadedStatus(-3);
        // Only the message is shown, and the icon and the refresh button are hidden.
        ViewUtils.VISIBLE(mPageLoadMsg, mRootLoadView);
        ViewUtils.GONE(mPageLoadIcon, mSpecialTv);
        mPageLoadLayout.setBackgroundColor(UIUtils.getColor(R.color.sssdk_c_fbfbfb));
        mPageLoadLayout.setClickable(false);
        mPageLoadMsg.setText("暂无数据");
        mPageLoadMsg.setTextSize(15);
        mPageLoadMsg.setTextColor(UIUtils.getColor(R.color.sssdk_c_1e1e1e));
        // 点击刷新
        mSpecialTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshLoad();
            }
        });
    }

    /**
     * 设置页面加载空错误
     */
    protected void onLoadingErrorStatus() {
        setPageLoadedStatus(-1);
        ViewUtils.VISIBLE(mPageLoadMsg, mSpecialTv, mRootLoadView);
        ViewUtils.GONE(mPageLoadIcon);
        mPageLoadLayout.setBackgroundColor(UIUtils.getColor(R.color.sssdk_c_fbfbfb));
        // With the layout not clickable, a tap reaches refreshLoad only through the refresh
        // button.
        mPageLoadLayout.setClickable(false);
        // Gives the refresh button a fixed 93 by 32 dp size with a 30 dp top margin, converted to
        // pixels through dp2px. This replaces any earlier layout params.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                .WRAP_CONTENT);
        params.height = UIUtils.dp2px(32);
        params.width = UIUtils.dp2px(93);
        params.topMargin = UIUtils.dp2px(30);
        mSpecialTv.setLayoutParams(params);
        mSpecialTv.setText("点击刷新");
        mSpecialTv.setTextSize(13);
        mSpecialTv.setTextColor(UIUtils.getColor(R.color.sssdk_c_1e1e1e));
        mSpecialTv.setBackgroundResource(R.drawable.sssdk_shape_empty_special_balck_bg);

        mPageLoadMsg.setText("网络异常，请尝试刷新");
        mPageLoadMsg.setTextSize(15);
        mPageLoadMsg.setTextColor(UIUtils.getColor(R.color.sssdk_c_1e1e1e));
        // 点击刷新
        mSpecialTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshLoad();
            }
        });
        // A toast is shown on every call, on top of the inline message.
        SportsToast.showToast(R.string.sssdk_net_error_msg);
    }


    /**
     * Passes the year list and the selected year to the listener if one is set, and drops the
     * result if none is.
     */
    protected void onRequestFinish(List<TeamPlayerYearBean> yearInfos, String year) {
        if (mFinishListener != null) {
            mFinishListener.getYearList(yearInfos, year);
        }
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one and null clears it.
     */
    public void setRequestFinishListener(RequestFinishListener listener) {
        this.mFinishListener = listener;
    }
}
