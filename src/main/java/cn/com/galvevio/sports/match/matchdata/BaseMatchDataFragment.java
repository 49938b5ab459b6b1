/*
 * Base fragment for match-data pages. In onCreate it unpacks an EventParamBean into protected
 * fields (items, the navigation ids and isTeam), which subclasses read after super.onCreate
 * returns. Subclasses switch the page-load area to an empty look or an error look, and the error
 * look's refresh view calls refreshLoad. Once a subclass has loaded its seasons it calls
 * onRequestFinish. The host can later push a picked season back through yearRefresh, which does
 * nothing unless a subclass overrides it.
 */
package cn.com.galvevio.sports.match.matchdata;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import core.common.mvp.BasePresenter;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.bean.SportPair;
import cn.com.galvevio.sports.match.matchdata.bean.EventParamBean;
import cn.com.galvevio.sports.match.match_data.bean.TeamPlayerYearBean;
import cn.com.galvevio.sports.match.matchdata.request.MatchDataYearCallback;
import cn.com.galvevio.sports.personal.suggestion.view.MvpHasFooterFragment;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base for match-data content pages. It reads its setup from the PARAM argument and reports season
 * lists back through a MatchDataYearCallback set by the host.
 */
public abstract class BaseMatchDataFragment<P extends BasePresenter> extends MvpHasFooterFragment<P> {

    /**
     * Argument keys; of these, only PARAM is read in this class.
     */
    public static final String FIRST_NAV_ID = "first_nav_id";
    public static final String FIRST_NAV_LI_ID = "first_nav_li_id";
    public static final String TAB_ID = "tab_id";
    public static final String URL = "url";
    public static final String PARAM = "param";
    public static final String IS_TEAM = "is_team";

    protected String firstNavId;

    protected String firstNavLiId;

    protected String secNavId;

    protected boolean isTeam;

    /**
     * Pairs of item name and URL built by the host, which already applies the selected season to
     * each URL.
     */
    protected ArrayList<SportPair<String, String>> items;

    /**
     * Stays null until the host calls setRequestFinishListener; while it is null, onRequestFinish
     * drops the results.
     */
    private MatchDataYearCallback mFinishListener;

    /**
     * True only when the second-level id is exactly "TEAM_RANK"; a null or empty id gives false.
     */
    private boolean isTeam(String secNavId) {
        return !TextUtils.isEmpty(secNavId) && secNavId.equals("TEAM_RANK");
    }

    /**
     * Returns the value of the "season" query parameter, or "" when the url is empty, has no '?',
     * or has no season key. For example "list?type=1&season=s1" returns "s1", and "list?type=1"
     * returns "".
     */
    protected String getSeason(String url) {
        if (TextUtils.isEmpty(url)) return "";

        if (!url.contains("?")) return "";

        String param = url.substring(url.indexOf("?") + 1);

        if (TextUtils.isEmpty(param)) return "";

        String[] paramSplit = param.split("&");

        String seasonEqualParam = "";

        // The first matching pair wins. Empty segments and segments without '=' are skipped, and
        // "season=" yields "".
        for (String str : paramSplit) {
            if (TextUtils.isEmpty(str)) continue;

            if (!str.contains("=")) continue;

            int index = str.indexOf("=");
            // Only the text before the first '=' is compared as the key, so a value that itself
            // contains '=' is kept whole.
            if ("season".equals(str.substring(0, index))) {
                seasonEqualParam = str.substring(index + 1);
                break;
            }
        }

        return seasonEqualParam;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without PARAM the fields keep their defaults: null ids, null items and isTeam false.
            Serializable serializable = args.getSerializable(PARAM);

            if (serializable != null) {
                // PARAM must hold an EventParamBean; any other Serializable makes this cast throw
                // ClassCastException.
                EventParamBean bean = (EventParamBean) serializable;

                items = bean.items;
                firstNavId = bean.firstNavId;
                secNavId = bean.secNavId;
                firstNavLiId = bean.firstNavLiId;

                isTeam = isTeam(secNavId);
            }
        }
    }

    /**
     * Empty look with status code -3, the same code MatchAllEventFragment uses when its config is
     * missing. Only the message is shown; the icon and the refresh view stay hidden.
     */
    protected void onLoadingEmptyStatus() {
        setPageLoadedStatus(-3);
        TextViewUtils.showViews(mPageLoadMsg, mRootLoadView);
        TextViewUtils.hideViews(new View[]{mPageLoadIcon, mSpecialTv});
        mPageLoadLayout.setBackgroundColor(ResourceUtils.getColor(R.color.c_fbfbfb));
        mPageLoadLayout.setClickable(false);
        mPageLoadMsg.setText("暂无数据");
        mPageLoadMsg.setTextSize(15);
        mPageLoadMsg.setTextColor(ResourceUtils.getColor(R.color.c_1e1e1e));
        mSpecialTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLoad();
            }
        });
    }

    /**
     * Error look with status code -1: message plus a 93x32 dp refresh view placed 30 dp below it.
     * Clicking that view calls the subclass's refreshLoad, and every call also shows a
     * network-error toast.
     */
    protected void onLoadingErrorStatus() {
        setPageLoadedStatus(-1);
        TextViewUtils.showViews(mPageLoadMsg, mSpecialTv, mRootLoadView);
        TextViewUtils.hideViews(new View[]{mPageLoadIcon});
        mPageLoadLayout.setBackgroundColor(ResourceUtils.getColor(R.color.c_fbfbfb));
        mPageLoadLayout.setClickable(false);
        // -2 is WRAP_CONTENT, but the width and height are overwritten in dp straight away.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(-2, -2);
        llp.height = ResourceUtils.dp(32);
        llp.width = ResourceUtils.dp(93);
        llp.topMargin = ResourceUtils.dp(30);
        mSpecialTv.setLayoutParams(llp);
        mSpecialTv.setText("点击刷新");
        mSpecialTv.setTextSize(13);
        mSpecialTv.setTextColor(ResourceUtils.getColor(R.color.c_1e1e1e));
        mSpecialTv.setBackgroundResource(R.drawable.shape_empty_special_balck_bg);
        mPageLoadMsg.setText("网络异常，请尝试刷新");
        mPageLoadMsg.setTextSize(15);
        mPageLoadMsg.setTextColor(ResourceUtils.getColor(R.color.c_1e1e1e));
        mSpecialTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLoad();
            }
        });
        SportsToast.showToast(R.string.net_error_msg);
    }

    /**
     * Subclasses call this after loading their season list. season is the season they requested,
     * possibly empty, and the host uses it to choose which entry to show.
     */
    protected void onRequestFinish(List<TeamPlayerYearBean> yearList, String season) {
        if (mFinishListener != null) {
            mFinishListener.getYearList(yearList, season);
        }
    }

    public void setRequestFinishListener(MatchDataYearCallback mFinishListener) {
        this.mFinishListener = mFinishListener;
    }

    /**
     * MatchAllEventFragment calls this with the picked season's display name; subclasses override
     * it to reload.
     */
    public void yearRefresh(String s) {
    }

}
