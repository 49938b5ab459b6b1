/*
 * Hosts a match-data web page inside a pull-to-refresh layout and opens a player stats panel when
 * the page sends a JS call. onCreate parses the match item JSON, the live id and the competition
 * type from the arguments. loadUrl hands the match item to JSActionManager before loading. Links
 * the page navigates to are opened through JumpUtils. The player panel is kept in a field so the
 * back key or view teardown can dismiss it, and pull-to-refresh either loads or reloads the page.
 */
package cn.com.galvevio.sports.match.data;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseWebFragment;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.BundleUtils;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.widget.pullrefresh.NestedScrollPullRefreshLayout;
import cn.com.galvevio.sports.widget.pullrefresh.OnDoRefreshListener;
import cn.com.galvevio.sports.widget.pullrefresh.loading.theme.CartoonPullHeaderView;

import com.lorlator.quarter.QuarterPlayerPropsFragment;
import com.selvolia.annotation.ARouter;
import com.sina.news.article.browser.MyBaseWebView;
import com.sina.news.article.jsaction.JSActionManager;

import org.json.JSONException;
import org.json.JSONObject;

import core.common.log.Logger;

/**
 * Registers this fragment under the given route URI, hosted in the named activity.
 */
@ARouter(activity = "cn.com.galvevio.sports.base.BaseVideoActivity", uri = "sinasports://match.detail.data")
public class MatchDataWebFragment extends BaseWebFragment {
    private String liveCastId;
    private MatchItem mInfo;
    /**
     * Competition type from "key_competition", -1 when absent; with -1 the player panel is never
     * opened.
     */
    private int type;
    private QuarterPlayerPropsFragment mQuarterPlayerPropsFragment;

    @Override
    protected void jsReservedCall(String s, Bundle bundle) {
        super.jsReservedCall(s, bundle);
        if (getContext() == null) {
            return;
        }
        // Only "commom_data_player" is handled here; every action still reaches super first. The
        // bundle supplies player_id, match_id and team_id.
        if (!TextUtils.isEmpty(s) && s.equals("commom_data_player")) {
            if (type == -1) { //没有找到匹配的赛事类型
                Logger.log("没有找到匹配的赛事类型");
                return;
            }
            String playerId = bundle.getString("player_id");
            if (TextUtils.isEmpty(playerId)) {
                Logger.log("没有该球员信息");
                return;
            }
            QuarterPlayerPropsFragment.Builder mBuilder = QuarterPlayerPropsFragment.createBuilder(getActivity(), getChildFragmentManager());
            mBuilder.setCompetition(type);
            mBuilder.setLiveCastId(liveCastId);
            if (mInfo != null) {
                // League type is set only when the match JSON parsed; otherwise the builder is
                // left without it.
                mBuilder.setLeagueType(mInfo.getLeagueType());
            }
            mBuilder.setMatchId(bundle.getString("match_id"));
            mBuilder.setTeamId(bundle.getString("team_id"));
            mBuilder.setPlayerId(playerId);
            // The shown panel is kept so onKeyDown and onDestroyView can dismiss it.
            mQuarterPlayerPropsFragment = mBuilder.show();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPullToRefreshView.setRefreshView(new CartoonPullHeaderView(mContext));
        mPullToRefreshView.setOnRefreshListener(mOnDoRefreshListener);
        setIsUseProgressLoad(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String matchData = bundle.getString("key_item_json");
            if (!TextUtils.isEmpty(matchData)) {
                try {
                    // A JSON error is printed and leaves mInfo null, which loadUrl still passes on
                    // and jsReservedCall skips.
                    mInfo = new MatchItem(new JSONObject(matchData));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            liveCastId = bundle.getString("id");
            type = BundleUtils.getInt(bundle, "key_competition", -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViews = inflater.inflate(R.layout.fragment_match_data_web, container, false);
        mPullToRefreshView = (NestedScrollPullRefreshLayout) mViews.findViewById(R.id.pull_to_refresh_View);
        mWebView = (MyBaseWebView) mViews.findViewById(R.id.wb_content);
        return onCreatePageLoadView(mViews);
    }

    @Override
    protected void loadUrl() {
        // Set before super.loadUrl so the match item is already in place when the page starts
        // loading.
        JSActionManager.INSTANCE.setData(mInfo);
        super.loadUrl();
    }

    @Override
    protected boolean overrideUrlLoading(WebView view, String url) {
        // Every navigation is opened through JumpUtils and returns true, so the WebView itself
        // loads nothing; only without a context does the base decide.
        if (getContext() != null) {
            JumpUtils.openUrl(getContext(), url);
            return true;
        }
        return super.overrideUrlLoading(view, url);
    }

    @Override
    public void onDestroyView() {
        // Dismissed before super tears the view down, and the field is cleared so nothing keeps
        // the panel afterwards.
        if (mQuarterPlayerPropsFragment != null) {
            mQuarterPlayerPropsFragment.dismiss();
            mQuarterPlayerPropsFragment = null;
        }
        super.onDestroyView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the panel is open the back key only closes it and is consumed; the next press goes
        // to super.
        if (mQuarterPlayerPropsFragment != null) {
            mQuarterPlayerPropsFragment.dismiss();
            mQuarterPlayerPropsFragment = null;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private OnDoRefreshListener mOnDoRefreshListener = new OnDoRefreshListener() {
        @Override
        public void doRefresh() {
            // A refresh is ignored until the previous load finishes. An empty WebView URL means
            // nothing has loaded yet, so a full loadUrl is run; otherwise the current page is
            // reloaded.
            if (isLoadFinish()) {
                if (TextUtils.isEmpty(mWebView.getUrl())) {
                    loadUrl();
                } else {
                    reload();
                }
            }
        }
    };
}
