/*
 * Shows the detail screen for one basketball match: a header scoreboard filled from the launching
 * Intent's bundle, and six tabs whose content is fetched only when a tab is selected. Selecting a
 * tab in tabAdapter calls one loader (loadEvents, loadScore plus both loadFutureMatches calls,
 * loadOdds with 2, 3 or 4, or loadPlayers), which shows loadingProgress and sends a NetRequest
 * through presenter to its own NetHandler. Each handler parses the response text with a parser
 * class or org.json and builds rows by inflating layouts that ResourceUtil resolves by name.
 * Finished views reach the current tab through tabs.updateView, called by loadPlayers and by the
 * event, analysis and odds handlers. The handlers share activity fields (team ids and names,
 * inflater, scoreView, playerView), so refreshData must set inflater before anything inflates and
 * loadScore must create scoreView before the future-match handlers run; deselecting a tab clears
 * the data lists kept for it.
 */
package com.cysabex.sdk.ui.info;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysabex.sdk.data.score.bf.BkAnalysisInfo;
import com.cysabex.sdk.data.score.bf.BkEventInfo;
import com.cysabex.sdk.data.score.bf.BkPlayerInfo;
import com.cysabex.sdk.data.score.bf.MatchOddsInfoBean;
import com.cysabex.sdk.parser.score.BkAnalysisParser;
import com.cysabex.sdk.parser.score.BkEventParser;
import com.cysabex.sdk.parser.score.BkOddsParser;
import com.cysabex.sdk.parser.score.BkPlayerParser;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.bet.BetSubJjcUI;
import com.cysabex.sdk.ui.main.ResourceUtil;
import com.netlib.handler.NetHandler;
import com.netlib.request.NetRequest;
import com.netlib.response.NetResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for one match. Every network callback is an anonymous NetHandler field that writes back
 * into this instance's views and collections, so the instance itself is the state that all tabs
 * share; presenter, context, viewPager, headerLayout, footerLayout and initBase are not declared
 * here and come from ScoreActBase.
 */
public class BKMatchDetailUI	extends ScoreActBase
{
    /**
     * Container inside the most recently inflated odds layout; oddsHandler replaces it on every
     * successful odds response before adding any rows to it.
     */
    private LinearLayout asiaOddsView;


    /**
     * Pull-to-refresh list inside eventView; a new one is inflated on each loadEvents call, and
     * scoreInfoHandler ends the refresh animation on whichever list is current when the response
     * arrives.
     */
    private PullToRefreshListView eventList;
    private View eventView;
    /**
     * Tab strip bound to the inherited viewPager; its current index decides which page receives
     * the views passed to tabs.updateView by the loaders and handlers.
     */
    private ScrollingTabs tabs;
    /**
     * Assigned in refreshData; every handler and getTabView inflate through it, so it must be set
     * before the first tab view is built and before any response is handled.
     */
    private LayoutInflater inflater;
    /**
     * Spinner shown by each loader and hidden again in the handlers' onResponse callbacks.
     */
    private CustomProgress loadingProgress;
    /**
     * Titles of the six tabs; an index into this array is the position that onTabSelected and
     * onTabDeselected switch on.
     */
    private String[] tabTitles;
    /**
     * Team ids come from the bundle, from matchInfoHandler or from playerHandler, whichever wrote
     * last; loadFutureMatches sends them and playerHandler uses them as section map keys.
     */
    private String hostTeamId;
    private String awayTeamId;
    
    /**
     * Odds state colours: gray for state 0, red for state 1, green for any other state; resolved
     * from resources in onCreate and reused for every odds row.
     */
    int colorGreen;
    int colorRed;
    int colorGray;
    /**
     * Index 0 is the up arrow used for state 1, index 1 the down arrow used for other non-zero
     * states; the same two Drawable objects back every ImageSpan in the odds lists.
     */
    private Drawable[] oddsArrows;
    /**
     * Placeholder text written into stat and top-player cells when a value, or a whole map, is
     * absent.
     */
    private final String noDataText = "暂无数据";
    /**
     * Appended to every formatted rate produced by showRanking.
     */
    private final String percentSign = "%";
    private final int initialValue = 0;
    /**
     * Returned by getTabCount; set to tabTitles.length in the constructor, so it is six.
     */
    private int tabCount;
    /**
     * Match key sent with every request made by this screen; read from the bundle in onCreate.
     */
    private String matchBetId;//本场ID
    private String hostTeamName;//主队名字
    private String guestTeamName;//客队名字
    private String onTime;
    /**
     * Written by onCreate from the bundle and overwritten by EventAdapter.getView from each event
     * response; the event grid reads it to decide which period cells are shown.
     */
    int matchStatus;
    private String matchDate;//比赛时间
    /**
     * Holds at most one BkEventInfo, the newest event response; EventAdapter renders only element
     * 0.
     */
    private Vector<BkEventInfo> matchInfos;
    private LinearLayout scoreView;
    private LinearLayout playerView;
    private Vector<HashMap<String, ArrayList<HashMap<String, String>>>> sectionList;
    private Vector<HashMap<String, String>> futureList;
    private Vector<HashMap<String, String>> recentList;
    /**
     * Head-to-head rows from the latest analysis response; recordHandler replaces the whole
     * reference on each success.
     */
    private Vector<HashMap<String, String>> hostRecordList;
    /**
     * Per-team ranking figures from the analysis response, passed to showRanking as string maps.
     */
    private HashMap<String, String> hostScoreMap;
    private HashMap<String, String> guestScoreMap;
    /**
     * Extras bundle taken from the launching Intent under the key bundleKey; onCreate reads every
     * header value from it.
     */
    private Bundle matchBundle;
    /**
     * Odds rows per odds tab, all three taken from each successful odds response: handicap for tab
     * 3, win/lose for tab 2, over/under for tab 4.
     */
    private Vector<HashMap<String, String>> handicapOdds;
    private Vector<HashMap<String, String>> winLoseOdds;
    private Vector<HashMap<String, String>> overUnderOdds;
    /**
     * Created in the instance initializer at the end of the class, before the constructor body
     * runs, and handed to tabs in refreshData.
     */
    ScrollingTabs.TabAdapter tabAdapter;
    
    //init
    public BKMatchDetailUI()
    {
        // Field initializers and the instance initializer holding tabAdapter run before this body.
        // Strings start empty and collections start empty, so the clear() calls in onTabDeselected
        // and the name comparisons in the handlers never meet null before the first response.
        tabTitles = new String[]{"直播", "分析", "欧赔", "让分", "大小分", "阵容"};
        tabCount = tabTitles.length;
        matchBetId = "";
        hostTeamName = "";
        guestTeamName = "";//客队名字
        onTime = "";
        matchStatus = 0;
        matchDate = "";//比赛时间
        matchInfos = new Vector<BkEventInfo>();
        sectionList = new Vector<HashMap<String, ArrayList<HashMap<String, String>>>>();
        futureList = new Vector<HashMap<String, String>>();
        recentList = new Vector<HashMap<String, String>>();
        hostRecordList = new Vector<HashMap<String, String>>();
        hostScoreMap = new HashMap<String, String>();
        guestScoreMap = new HashMap<String, String>();
        handicapOdds = new Vector<HashMap<String, String>>();
        winLoseOdds = new Vector<HashMap<String, String>>();
        overUnderOdds = new Vector<HashMap<String, String>>();
    }

    //----创建视图
    @Override
    protected void onCreate(Bundle savedInstanceState)
   {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView; the platform throws if the
        // order is reversed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getResId("layout", "aicaisdk_match_detail_bk"));
        initBase();
        // refreshData must run before the remaining steps because updateScoreBoard calls
        // tabs.setCurrentIndex and tabs is only assigned inside refreshData.
        refreshData();

        // Colours and arrow drawables are resolved once here and reused by every odds row
        // oddsHandler builds.
        colorGreen = getResources().getColor(ResourceUtil.getResId("color", "aicaisdk_kj_dcsf_green"));
        colorRed = getResources().getColor(ResourceUtil.getResId("color", "aicaisdk_table_red"));
        colorGray = getResources().getColor(ResourceUtil.getResId("color", "aicaisdk_sy_gray2"));
        oddsArrows = new Drawable[]
        { getResources().getDrawable(ResourceUtil.getResId("drawable", "aicaisdk_score_odd_up")),
                getResources().getDrawable(ResourceUtil.getResId("drawable", "aicaisdk_score_odd_down")) };
        // An ImageSpan draws its drawable at the drawable's bounds, so without bounds the arrows
        // would have no size; 10 by 15 dp also fixes the left padding oddsHandler applies, which
        // is the bounds width.
        for (Drawable drawable : oddsArrows)
        {
            drawable.setBounds(0, 0, AppUtils2.dip2px(10), AppUtils2.dip2px(15));
        }
        // The launching Intent must carry this bundle with a matchTime string; a null bundle fails
        // at the next line and a null matchTime at the split below.
        matchBundle = getIntent().getBundleExtra("bundleKey");
        matchBetId = matchBundle.getString("matchBetId");
        onTime = matchBundle.getString("onTime");
        hostTeamName = matchBundle.getString("hostTeamName");
        guestTeamName = matchBundle.getString("guestTeamName");
        // matchDate is the bundle time passed through AppUtils2.toDateString; loadFutureMatches
        // later sends it with both future-match requests.
        matchDate = AppUtils2.toDateString(matchBundle.getString("matchTime"));
        // 取出时间
        String[] mTime = matchBundle.getString("matchTime").split(" ");
        // This status drives updateScoreBoard below and the event grid until the first event
        // response replaces it.
        matchStatus = matchBundle.getInt("matchStatus");
        ((TextView)this.findViewById(ResourceUtil.getResId("id", "score_team_date_tv"))).setText(mTime[0].substring(5));
        ((TextView)this.findViewById(ResourceUtil.getResId("id", "score_time_tv1"))).setText(mTime[1]);

        // 队伍id
        hostTeamId = matchBundle.getString("hostTeamId");
        awayTeamId = matchBundle.getString("awayTeamId");

        // The team-id lookup is sent only when both ids are empty; when just one of them is
        // present no request is made.
        if (!AppUtils2.isNotEmpty(hostTeamId) && !AppUtils2.isNotEmpty(awayTeamId))
        {
            // 读取队ID
            loadingProgress.setVisibility(View.VISIBLE);
            // The response goes to matchInfoHandler, which fills hostTeamId and awayTeamId; the
            // last NetRequest argument is the request code, the value oddsHandler receives as
            // what.
            String url = MatchUrls.teamIdUrl(1, matchBetId);
            NetRequest request = new NetRequest(BKMatchDetailUI.this,url,null,matchInfoHandler,278);
            presenter.sendRequest(request);
        }

        // Scores pass through AppUtils2.toScore before updateScoreBoard, which calls
        // equalsIgnoreCase on the period scores and so needs non-null text.
        String awayQScore = AppUtils2.toScore(matchBundle.getString("awayQScore"));
        String hostQScore = AppUtils2.toScore(matchBundle.getString("hostQScore"));
        String awayScore = AppUtils2.toScore(matchBundle.getString("guestScore"));
        String hostScore = AppUtils2.toScore(matchBundle.getString("hostScore"));
        // setView true makes updateScoreBoard also choose the opening tab: tab 0 for the status
        // codes in its first case group, tab 1 for every other status.
        updateScoreBoard(matchStatus, awayQScore, hostQScore, awayScore, hostScore, true);
       
        // Rank texts and the league name are shown exactly as the bundle holds them, without
        // parsing.
        String hostRank = matchBundle.getString("hostRank");
        String awayRank = matchBundle.getString("guestRank");

        // Each rank label keeps its layout visibility unless the bundle carries a non-empty rank
        // for that team.
        if (AppUtils2.isNotEmpty(hostRank))
        {
            ((TextView)this.findViewById(ResourceUtil.getResId("id", "score_team_name_peilv_host"))).setVisibility(View.VISIBLE);
            ((TextView)this.findViewById(ResourceUtil.getResId("id", "score_team_name_peilv_host"))).setText(hostRank);
        }
        if (AppUtils2.isNotEmpty(awayRank))
        {
            ((TextView)this.findViewById(ResourceUtil.getResId("id", "score_team_name_peilv_away"))).setVisibility(View.VISIBLE);
            ((TextView)this.findViewById(ResourceUtil.getResId("id", "score_team_name_peilv_away"))).setText(awayRank);
        }

        String leagueName = matchBundle.getString("leagueName");
        ((TextView)this.findViewById(ResourceUtil.getResId("id", "score_team_tv1"))).setText(leagueName);

        // Icons are looked up by team name in the static map that BetSubJjcUI.loadTeamIcons fills;
        // a name not in the map or a non-positive id falls back to the generic guest or home
        // drawable.
        BetSubJjcUI.loadTeamIcons(BKMatchDetailUI.this.context);
        int guestIconId = 0;
        if (BetSubJjcUI.teamIconMap.containsKey(guestTeamName))
        {
            guestIconId = BetSubJjcUI.teamIconMap.get(guestTeamName);
        }
        if (guestIconId > 0)
        {
            ((ImageView)this.findViewById(ResourceUtil.getResId("id", "ivGuestTeam"))).setImageResource(guestIconId);
        }
        else
        {
            ((ImageView)this.findViewById(ResourceUtil.getResId("id", "ivGuestTeam"))).setImageResource(ResourceUtil.getResId("drawable", "aicaisdk_lc_item_guest"));
        }

        int leftIconId = 0;
        if (BetSubJjcUI.teamIconMap.containsKey(hostTeamName))
        {
            leftIconId = BetSubJjcUI.teamIconMap.get(hostTeamName);
        }
        if (leftIconId > 0)
        {
            ((ImageView)this.findViewById(ResourceUtil.getResId("id", "ivHostTeam"))).setImageResource(leftIconId);
        }
        else
        {
            ((ImageView)this.findViewById(ResourceUtil.getResId("id", "ivHostTeam"))).setImageResource(ResourceUtil.getResId("drawable", "aicaisdk_lc_item_home"));
        }

        ((TextView)this.findViewById(ResourceUtil.getResId("id", "score_team_name_away"))).setText(guestTeamName);
        ((TextView)this.findViewById(ResourceUtil.getResId("id", "score_team_name_host"))).setText(hostTeamName);
        ((TextView)this.findViewById(ResourceUtil.getResId("id", "score_state_qiuban_tv"))).setText(matchBundle.getString("minOdd"));
    }

    /**
     * Updates the header score line from a status code and score strings, and when setView is true
     * also selects the tab to open on. Statuses 51 to 55 and 60 to 70 show the total as away :
     * host plus the period score in brackets; -50 hides the bracket line and shows the total; 50
     * and every other value show VS. Example: status 53 with period scores 20 and 18 and totals 70
     * and 66 shows 70 : 66 and (20 : 18).
     */
    public final void updateScoreBoard(int matchState, String awayQScore, String hostQScore, String awayScore, String hostScore,
            boolean setView)
    {

        switch (matchState)
        {
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
                // The literal text null, in any letter case, becomes a dash; scoreInfoHandler
                // passes null for the statuses that carry no single period score, so 55 and 60 to
                // 70 show (- : -).
                if (awayQScore.equalsIgnoreCase("null"))
                {
                    awayQScore = "-";
                }
                if (hostQScore.equalsIgnoreCase("null"))
                {
                    hostQScore = "-";
                }

                ((TextView)this.findViewById(ResourceUtil.getResId("id", "score_state_bifen_tv"))).setText(awayScore + " : " + hostScore);
                ((TextView)this.findViewById(ResourceUtil.getResId("id", "score_state_half_tv"))).setText("(" + awayQScore + " : " + hostQScore
                        + ")");
                // With setView false, as scoreInfoHandler calls it, only the texts change and the
                // user's current tab is kept.
                if (setView) tabs.setCurrentIndex(0);
                break;

            // Status -50 shows the total score without the bracket line and opens tab 1.
            case -50:
                ((TextView)this.findViewById(ResourceUtil.getResId("id", "score_state_half_tv"))).setVisibility(View.GONE);
                ((TextView)this.findViewById(ResourceUtil.getResId("id", "score_state_bifen_tv"))).setText(awayScore + " : " + hostScore);
                if (setView) tabs.setCurrentIndex(1);
                break;

            case 50:
                ((TextView)this.findViewById(ResourceUtil.getResId("id", "score_state_half_tv"))).setVisibility(View.GONE);
                ((TextView)this.findViewById(ResourceUtil.getResId("id", "score_state_bifen_tv"))).setText("VS");
                if (setView) tabs.setCurrentIndex(1);
                break;

            // Unlike case 50, the default branch leaves the bracket line's visibility as it was.
            default:
                ((TextView)this.findViewById(ResourceUtil.getResId("id", "score_state_bifen_tv"))).setText("VS");
                if (setView) tabs.setCurrentIndex(1);
        }
    }
    /**
     * Looks up the progress bar, view pager and tab strip, then wires the tab adapter and back
     * button; it sends no request. onCreate calls it before touching tabs or inflating anything.
     */
    @Override
    public final void refreshData()
    {
        // Every later inflate in this class, including those inside the anonymous handlers and the
        // tab adapter, uses this inflater.
        inflater = LayoutInflater.from(this);

        // 加载进度条
        loadingProgress = (CustomProgress)findViewById(ResourceUtil.getResId("id", "aicaisdk_progress"));

        // Viewpager
        viewPager = (ViewPager)findViewById(ResourceUtil.getResId("id", "viewpager_sub_view"));

        // 标签菜单
        tabs = (ScrollingTabs)findViewById(ResourceUtil.getResId("id", "tab_match_detail"));
        viewPager = (ViewPager)findViewById(ResourceUtil.getResId("id", "viewpager_sub_view"));
        tabs.bindDataAndView(viewPager);
        tabs.setEqualWidth(false);
        // tabAdapter was already created during construction, so it is non-null here; its
        // selection callbacks start every data load on this screen.
        tabs.setTabAdapter(tabAdapter);
    
        Button btnBack = (Button)findViewById(ResourceUtil.getResId("id", "btnBack"));
        btnBack.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Closes the detail screen.
                finish();
            }
        });
    }

    //--load future
    public final void loadFutureMatches(int tag)
    {
        // tag selects the side: 0 uses hostTeamId and futureHandlers[0], 1 uses awayTeamId and
        // futureHandlers[1]; any other value indexes past the two-element handler array. The ids
        // may still be empty if the team-id lookup has not answered yet.
        final String teamId = (tag == 0) ? hostTeamId : awayTeamId;
        String url = MatchUrls.futureMatchUrl(1, teamId, matchDate);
        // The request code differs per side, 397 for the host request and 398 for the away
        // request.
        int x = 397 + tag;
        NetRequest request = new NetRequest(BKMatchDetailUI.this,url,null,futureHandlers[tag],x);
        presenter.sendRequest(request);
    }

    /**
     * Receives the team-id lookup sent from onCreate; the body must be a JSON object whose teamId
     * member is an object holding hostTeamId and awayTeamId.
     */
    private Handler matchInfoHandler = new NetHandler(BKMatchDetailUI.this)
    {
        @Override
        public void onSuccess(int what, NetResponse response)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(response.getRespMesg());
                JSONObject tdJsonObj = jsonObject.getJSONObject("teamId");
                // optString falls back to an empty string when a key is absent, which matches the
                // ids' state before any lookup.
                hostTeamId = tdJsonObj.optString("hostTeamId", "");
                awayTeamId = tdJsonObj.optString("awayTeamId", "");
            }
            catch (JSONException e)
            {
                // A malformed body resets both ids to empty rather than keeping earlier values.
                hostTeamId = "";
                awayTeamId ="";
            }
        }

        @Override
        public void onResponse()
        {
            // Hides the spinner that onCreate showed before sending the lookup.
            loadingProgress.setVisibility(View.GONE);
        }

        @Override
        public void onFailure()
        {
           
        }
    };
    /**
     * Two handlers for future fixtures, index 0 for the host team and 1 for the away team, chosen
     * by loadFutureMatches. Each finds its target list inside scoreView during onResponse and, on
     * success, rebuilds it as a header row plus one row per fixture, or as the no-data row.
     * onSuccess and onFailure depend on that lookup having happened, and scoreView must already
     * exist, which holds because onTabSelected calls loadScore before loadFutureMatches.
     */
    private Handler[] futureHandlers = new Handler[]
    { new NetHandler(BKMatchDetailUI.this)
    {
        // Assigned in onResponse; null until this handler sees its first response.
        LinearLayout llFutureHost;

        @Override
        public void onResponse()
        {
            // Looked up again on every response because loadScore inflates a new scoreView each
            // time tab 1 is selected.
            llFutureHost = (LinearLayout)scoreView.findViewById(ResourceUtil.getResId("id", "linearHostTenFuture"));
        }

        @Override
        public void onSuccess(int what, NetResponse response)
        {
            Vector<HashMap<String, String>> futuraMatchList;
            // null means the body was not a JSON object with a futureMatch array; an empty vector
            // means the team has no listed fixtures.
            futuraMatchList = parseFutureMatches(response.getRespMesg());

            // Clearing first keeps rows from an earlier response from piling up under the new
            // ones.
            llFutureHost.removeAllViews();
            if (futuraMatchList != null && futuraMatchList.size() > 0)
            {
                // The item layout, inflated and left unfilled, goes in at index 0 as the column
                // header; data rows are inserted at i + 1 beneath it.
                llFutureHost.addView(inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_socre_futureitem"), null), 0,
                        new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

                for (int i = 0; i < futuraMatchList.size(); i++)
                {
                    // substring(2) drops the first two characters of the date, so a yyyy-MM-dd
                    // value becomes yy-MM-dd; a date shorter than two characters throws here.
                    String matchDateText = futuraMatchList.get(i).get("matchDate").trim().substring(2);
                    String leagueName = futuraMatchList.get(i).get("leagueName").trim();
                    String hostTeamName = futuraMatchList.get(i).get("hostTeamName").trim();
                    String awayTeamName = futuraMatchList.get(i).get("awayTeamName").trim();
                    String spanceDate = futuraMatchList.get(i).get("spaceDate").trim();
                    View item = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_socre_futureitem"), null);
                    TextView tvDate = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvDate"));
                    TextView tvLeague = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvLeague"));
                    TextView tvScore = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvScore"));
                    TextView tvInterval = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvInterval"));
                    TextView teamHost = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvHostTeamName"));
                    TextView teamAway = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvAwayTeamName"));
                    tvDate.setText(matchDateText);
                    tvLeague.setText(leagueName);
                    // Future fixtures have no result, so the score cell reads VS on every row.
                    tvScore.setText("VS");
                    tvInterval.setText(spanceDate);
                    teamHost.setText(hostTeamName);
                    teamAway.setText(awayTeamName);
                    // The loop's local hostTeamName hides the field, so this match's host is
                    // reached through BKMatchDetailUI.this; a row hosted by that team gets a red
                    // host name, any other row a red away name.
                    if (hostTeamName.equals(BKMatchDetailUI.this.hostTeamName))
                    {
                        teamHost.setTextColor(Color.RED);
                        //主队文字高亮显示
                    }
                    else
                    {
                        teamAway.setTextColor(Color.RED);
                    }
                    llFutureHost.addView(item, i + 1, new LayoutParams(LayoutParams.FILL_PARENT,
                            LayoutParams.WRAP_CONTENT));
                }
            }
            else
            {
                // Covers both a parse failure, where the list is null, and an empty fixture list.
                showNoData(llFutureHost);
            }
        }

        @Override
        public void onFailure()
        {
            llFutureHost.removeAllViews();
            showNoData(llFutureHost);
        }
    }, new NetHandler(BKMatchDetailUI.this)
    {
        /**
         * 客队未来赛事
         */
        LinearLayout llFutureGuest;
        
        // Same steps as the host handler, writing into the guest team's list instead.
        @Override
        public void onSuccess(int what, NetResponse response)
        {
            Vector<HashMap<String, String>> futuraMatchList;
            futuraMatchList = parseFutureMatches(response.getRespMesg());

            llFutureGuest.removeAllViews();
            if (futuraMatchList != null && futuraMatchList.size() > 0)
            {
                llFutureGuest.addView(inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_socre_futureitem"), null), 0, new LayoutParams(
                        LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

                for (int i = 0; i < futuraMatchList.size(); i++)
                {
                    String matchDateText = futuraMatchList.get(i).get("matchDate").trim().substring(2);
                    String leagueName = futuraMatchList.get(i).get("leagueName").trim();
                    String hostTeamName = futuraMatchList.get(i).get("hostTeamName").trim();
                    String awayTeamName = futuraMatchList.get(i).get("awayTeamName").trim();
                    String spanceDate = futuraMatchList.get(i).get("spaceDate").trim();
                    View item = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_socre_futureitem"), null);
                    TextView tvDate = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvDate"));
                    TextView tvLeague = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvLeague"));
                    TextView tvScore = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvScore"));
                    TextView tvInterval = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvInterval"));
                    TextView teamHost = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvHostTeamName"));
                    TextView teamAway = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvAwayTeamName"));
                    tvDate.setText(matchDateText);
                    tvLeague.setText(leagueName);
                    tvScore.setText("VS");
                    tvInterval.setText(spanceDate);
                    teamHost.setText(hostTeamName);
                    teamAway.setText(awayTeamName);
                    // Here only the row's names are local; guestTeamName is the activity field, so
                    // rows where the guest team is at home get a red host name and all other rows
                    // a red away name.
                    if (hostTeamName.equals(guestTeamName))
                        teamHost.setTextColor(Color.RED);
                    else
                        teamAway.setTextColor(Color.RED);
                    llFutureGuest.addView(item, i + 1, new LayoutParams(LayoutParams.FILL_PARENT,
                            LayoutParams.WRAP_CONTENT));
                }
            }
            else
            {
                showNoData(llFutureGuest);
            }
        }

        @Override
       public void onResponse()
        {
            // Looked up on each response for the same reason as in the host handler: scoreView is
            // re-inflated whenever tab 1 opens.
            llFutureGuest = (LinearLayout)scoreView.findViewById(ResourceUtil.getResId("id", "linearGuestTenFuture"));
        }
        @Override
        public void onFailure()
        {
            llFutureGuest.removeAllViews();
            showNoData(llFutureGuest);
        }
    } };

   /**
    * Turns a response body into one map per future fixture, with keys matchDate, leagueName,
    * hostTeamName, awayTeamName and spaceDate, each defaulting to an empty string when its JSON
    * key is absent. Returns null when the body is not a JSON object or has no futureMatch array,
    * and an empty vector for an empty array. Example: an array of three objects gives three maps
    * in array order.
    */
   private static Vector<HashMap<String, String>> parseFutureMatches(String json)
    {
        Vector<HashMap<String, String>> futureMatchList = new Vector<HashMap<String, String>>();
        try
        {
            JSONObject jsonObjectTop = new JSONObject(json);
            JSONArray tdJsonArr = jsonObjectTop.getJSONArray("futureMatch");
            for (int i = 0; i < tdJsonArr.length(); i++)
            {
                JSONObject jsonObject = tdJsonArr.getJSONObject(i);
                HashMap<String, String> futureMatch = new HashMap<String, String>();

                futureMatch.put("matchDate", jsonObject.optString("matchDate", ""));
                futureMatch.put("leagueName", jsonObject.optString("leagueName", ""));
                futureMatch.put("hostTeamName", jsonObject.optString("hostTeamName", ""));
                futureMatch.put("awayTeamName", jsonObject.optString("awayTeamName", ""));
                futureMatch.put("spaceDate", jsonObject.optString("spaceDate", ""));

                futureMatchList.add(futureMatch);
            }
            return futureMatchList;
        }
        catch (JSONException e)
        {
            // Both future handlers treat this null the same as an empty list and show the no-data
            // row.
            return null;
        }
    }

    // ----赛况
    public final void loadEvents()
    {

        // A new container and list are inflated on every call, including pull-to-refresh, so the
        // previous eventView is dropped and scoreInfoHandler later installs the new one in the
        // tab.
        eventView = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_event_container"), null);
        eventList = (PullToRefreshListView)eventView.findViewById(ResourceUtil.getResId("id", "list_event"));
        // 下拉刷新
        eventList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                loadEvents();
            }
        });

        loadingProgress.setVisibility(View.VISIBLE);

        // The response goes to scoreInfoHandler.
        String url = MatchUrls.eventUrl(matchBetId);
        NetRequest request = new NetRequest(BKMatchDetailUI.this,url,null,scoreInfoHandler,234);
        presenter.sendRequest(request);
    }

    // ----加载阵容
    public final void loadPlayers()
    {
        // Shows the spinner and sends the lineup request, then installs an empty lineup container
        // in the current tab; playerHandler fills the svPlayer area of the container held in
        // playerView when the response arrives.
        loadingProgress.setVisibility(View.VISIBLE);
        String url = MatchUrls.playerUrl(matchBetId);
        NetRequest request = new NetRequest(BKMatchDetailUI.this,url,null,playerHandler,235);
        presenter.sendRequest(request);
        // playerHandler reads this field, so whatever container it names when the response is
        // handled is the one that receives the rows.
        playerView = (LinearLayout)inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_player_container_bk"), null);
        ((TextView)playerView.findViewById(ResourceUtil.getResId("id", "tvHostTeamName"))).setText(hostTeamName + "(主)");
        ((TextView)playerView.findViewById(ResourceUtil.getResId("id", "tvAwayTeamName"))).setText(guestTeamName + "(客)");
        // Placed in the tab right away with only the two team headings; rows appear after the
        // response.
        tabs.updateView(tabs.getCurrentIndex(), playerView);
    }

    //----分析
    public final void loadScore()
    {
        // A fresh analysis layout is inflated on each call but reaches the tab only when
        // recordHandler handles a successful response; both future-match handlers also look up
        // their lists in it.
        scoreView = (LinearLayout)inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_score_container_bk"), null);
        ((TextView)scoreView.findViewById(ResourceUtil.getResId("id", "tvHostTeamNameFuture"))).setText(hostTeamName + "(主)");
        ((TextView)scoreView.findViewById(ResourceUtil.getResId("id", "tvGuesTeamNameFuture"))).setText(guestTeamName + "(客)");
        loadingProgress.setVisibility(View.VISIBLE);
        
        // The response goes to recordHandler.
        String url = MatchUrls.analysisUrl(matchBetId);
        NetRequest request = new NetRequest(BKMatchDetailUI.this,url,null,recordHandler,236);
        presenter.sendRequest(request);
    }
    // 加载赔率：2 欧赔，3 让分，4 大小分
    public final void loadOdds(int methodType)
    {
        // methodType picks both the odds endpoint and the layout: it is sent as the request code,
        // and oddsHandler switches on it as what, with 2 for win/lose, 3 for handicap and 4 for
        // over/under.
        loadingProgress.setVisibility(View.VISIBLE);

        String url = MatchUrls.oddsUrl(methodType, matchBetId);
        NetRequest request = new NetRequest(BKMatchDetailUI.this,url,null,oddsHandler,methodType);
        presenter.sendRequest(request);
    }

  /**
   * Cached cell references for the single event row. Period arrays hold the four period cells
   * followed by the total at index 4; stat arrays hold eight cells in the order total score,
   * blocks, shooting, free throws, three-point shooting, fouls, rebounds and sumMisPlay;
   * top-player arrays hold score, rebound, assist, steal and block leaders, each with a matching
   * number cell.
   */
  final class EventViewHolder
  {
      TextView hostTeamName;
      TextView awayTeamName;
      TextView awayNameCount;
      TextView hostNameCount;

      TextView[] awayPeriodScores = new TextView[5];
      TextView[] hostPeriodScores = new TextView[5];
      TextView[] awayStats = new TextView[8];
      TextView[] hostStats = new TextView[8];
      TextView[] awayTopPlayers = new TextView[5];
      TextView[] awayTopNums= new TextView[5];
      TextView[] hostTopPlayers = new TextView[5];
      TextView[] hostTopNums= new TextView[5];
  }

    /**
     * Adapter with exactly one row that renders matchInfos.get(0), so matchInfos must hold an
     * entry whenever the list draws. The row is inflated once and its cells cached in an
     * EventViewHolder stored as the view's tag.
     */
    private final class EventAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            return 1;
        }

        @Override
        public Object getItem(int position)
        {
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // The first call inflates the row and resolves every cell once; later calls with a
            // recycled view reuse the cached holder.
            if(convertView==null)
            {
                EventViewHolder vh = new EventViewHolder();
                convertView = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_event_bk_item"), null);

                vh.hostTeamName = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvTeamNameHost"));
                vh.awayTeamName = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvTeamNameAway"));
                vh.hostNameCount = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvHostNameCount"));
                vh.awayNameCount = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvAwayNameCount"));
                vh.awayPeriodScores[0] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvAwayNO1"));
                vh.awayPeriodScores[1] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvAwayNO2"));
                vh.awayPeriodScores[2] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvAwayNO3"));
                vh.awayPeriodScores[3] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvAwayNO4"));
                vh.awayPeriodScores[4] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvAwayScore"));
                vh.hostPeriodScores[0] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvHostNO1"));
                vh.hostPeriodScores[1] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvHostNO2"));
                vh.hostPeriodScores[2] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvHostNO3"));
                vh.hostPeriodScores[3] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvHostNO4"));
                vh.hostPeriodScores[4] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvHostScore"));
                
                vh.awayStats[0] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvSumScoreAway"));
                vh.awayStats[1] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvsumBlockAway"));
                vh.awayStats[2] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvshootPercentAway"));
                vh.awayStats[3] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvfreeThrowPercentAway"));
                vh.awayStats[4] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvshoot3PercentAway"));
                vh.awayStats[5] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvsumFoulAway"));
                vh.awayStats[6] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvsumReBoundAway"));
                vh.awayStats[7] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvsumMisPlayAway"));
                vh.hostStats[0] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvSumScoreHost"));
                vh.hostStats[1] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvsumBlockHost"));
                vh.hostStats[2] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvshootPercentHost"));
                vh.hostStats[3] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvfreeThrowPercentHost"));
                vh.hostStats[4] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvshoot3PercentHost"));
                vh.hostStats[5] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvsumFoulAwayHost"));
                vh.hostStats[6] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvsumReBoundHost"));
                vh.hostStats[7] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvsumMisPlayHost"));
                vh.awayTopPlayers[0] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvtopScoreAwayPlayer"));
                vh.awayTopPlayers[1] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvtopReboundAwayPlayer"));
                vh.awayTopPlayers[2] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvtopAssisAwayPlayer"));
                vh.awayTopPlayers[3] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvtopStealAwayPlayer"));
                vh.awayTopPlayers[4] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvtopBlockAwayPlayer"));
                vh.awayTopNums[0] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvtopScoreAwayNum"));
                vh.awayTopNums[1] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvtopReboundAwayNum"));
                vh.awayTopNums[2] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvtopAssisAwayNum"));
                vh.awayTopNums[3] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvtopStealAwayNum"));
                vh.awayTopNums[4] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvtopBlockAwayNum"));
                vh.hostTopPlayers[0] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvtopScoreHostPlayer"));
                vh.hostTopPlayers[1] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvtopReboundHostPlayer"));
                vh.hostTopPlayers[2] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvtopAssisHostPlayer"));
                vh.hostTopPlayers[3] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvtopStealHostPlayer"));
                vh.hostTopPlayers[4] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvtopBlockHostPlayer"));
                vh.hostTopNums[0] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvtopScoreHostNum"));
                vh.hostTopNums[1] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvtopReboundHostNum"));
                vh.hostTopNums[2] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvtopAssisHostNum"));
                vh.hostTopNums[3] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvtopStealHostNum"));
                vh.hostTopNums[4] = (TextView)convertView.findViewById(ResourceUtil.getResId("id", "tvtopBlockHostNum"));
                convertView.setTag(vh);
            }
            // Reads back the holder for both newly inflated and recycled rows.
            EventViewHolder vh = (EventViewHolder)convertView.getTag();

            
            // Element 0 is the only entry scoreInfoHandler keeps in matchInfos.
            BkEventInfo matchInfo =matchInfos.get(0);
            // The period table and the stats table each get the team names with the same home and
            // away suffixes used on the other tabs.
            vh.hostTeamName.setText(hostTeamName + "(主)");
            vh.hostNameCount.setText(hostTeamName + "(主)");
            vh.awayTeamName.setText(guestTeamName + "(客)");
            vh.awayNameCount.setText(guestTeamName + "(客)");
           
            //比赛状态
            String statusStr = matchInfo.getMatchStatus();
            // A non-numeric status is treated as 70, which passes every threshold below, so all
            // four periods and the total show; the result is stored in the matchStatus field
            // shared with onCreate.
            boolean isMatchStatus = AppUtils2.isNumber(statusStr);
            matchStatus = isMatchStatus ? Integer.parseInt(statusStr) : 70;

            //每节比分
            HashMap<String, String> awayPeriodScoreMap = matchInfo.getScoreMap().get("away");
            // Period cell k is filled only once the status reaches 50 + k, and the total only when
            // the status is above 50 or equals -50. Example: status 52 shows periods 1 and 2 and
            // the total and blanks periods 3 and 4; status 50 blanks all five; -50 blanks the
            // periods but shows the total.
            if (awayPeriodScoreMap != null)
            {
                vh.awayPeriodScores[0].setText(matchStatus >=51?AppUtils2.toText(awayPeriodScoreMap.get("awayQ1Score")):"");
                vh.awayPeriodScores[1].setText(matchStatus >=52?AppUtils2.toText(awayPeriodScoreMap.get("awayQ2Score")):"");
                vh.awayPeriodScores[2].setText(matchStatus >=53?AppUtils2.toText(awayPeriodScoreMap.get("awayQ3Score")):"");
                vh.awayPeriodScores[3].setText(matchStatus >=54?AppUtils2.toText(awayPeriodScoreMap.get("awayQ4Score")):"");
                vh.awayPeriodScores[4].setText(matchStatus <=50 && matchStatus != -50?"":AppUtils2.toText(awayPeriodScoreMap.get("awayScore")));
            }
            
            HashMap<String, String> hostPeriodScoreMap = matchInfo.getScoreMap().get("host");
            if (hostPeriodScoreMap != null)
            {
                vh.hostPeriodScores[0].setText(matchStatus >=51?AppUtils2.toText(hostPeriodScoreMap.get("hostQ1Score")):"");
                vh.hostPeriodScores[1].setText(matchStatus >=52?AppUtils2.toText(hostPeriodScoreMap.get("hostQ2Score")):"");
                vh.hostPeriodScores[2].setText(matchStatus >=53?AppUtils2.toText(hostPeriodScoreMap.get("hostQ3Score")):"");
                vh.hostPeriodScores[3].setText(matchStatus >=54?AppUtils2.toText(hostPeriodScoreMap.get("hostQ4Score")):"");
                vh.hostPeriodScores[4].setText(matchStatus <=50 && matchStatus != -50?"":AppUtils2.toText(hostPeriodScoreMap.get("hostScore")));
            }
            
            // Stat cell 0 takes the team total from the score map, not the stat map; cells 1 to 7
            // come from the stat map. When the stat map is absent the placeholder goes into all
            // eight cells.
            HashMap<String, String> staticHostPeriodPointMap = matchInfo.getStatMap().get("host");
            if (staticHostPeriodPointMap != null)
            {
                vh.hostStats[0].setText(AppUtils2.textOrDefault(hostPeriodScoreMap.get("hostScore"), noDataText));
                vh.hostStats[1].setText(AppUtils2.textOrDefault(staticHostPeriodPointMap.get("sumBlock"), noDataText));
                vh.hostStats[2].setText(AppUtils2.textOrDefault(staticHostPeriodPointMap.get("shootPercent"), noDataText));
                vh.hostStats[3].setText(AppUtils2.textOrDefault(staticHostPeriodPointMap.get("freeThrowPercent"), noDataText));
                vh.hostStats[4].setText(AppUtils2.textOrDefault(staticHostPeriodPointMap.get("shoot3Percent"), noDataText));
                vh.hostStats[5].setText(AppUtils2.textOrDefault(staticHostPeriodPointMap.get("sumFoul"), noDataText));
                vh.hostStats[6].setText(AppUtils2.textOrDefault(staticHostPeriodPointMap.get("sumReBound"), noDataText));
                vh.hostStats[7].setText(AppUtils2.textOrDefault(staticHostPeriodPointMap.get("sumMisPlay"), noDataText));
            }
            else
            {
                vh.hostStats[0].setText(noDataText);
                vh.hostStats[1].setText(noDataText);
                vh.hostStats[2].setText(noDataText);
                vh.hostStats[3].setText(noDataText);
                vh.hostStats[4].setText(noDataText);
                vh.hostStats[5].setText(noDataText);
                vh.hostStats[6].setText(noDataText);
                vh.hostStats[7].setText(noDataText);
            }
            HashMap<String, String> staticAwayPeriodPointMap = matchInfo.getStatMap().get("away");
            if (staticAwayPeriodPointMap != null)
            {
                vh.awayStats[0].setText(AppUtils2.textOrDefault(awayPeriodScoreMap.get("awayScore"), noDataText));
                vh.awayStats[1].setText(AppUtils2.textOrDefault(staticAwayPeriodPointMap.get("sumBlock"), noDataText));
                vh.awayStats[2].setText(AppUtils2.textOrDefault(staticAwayPeriodPointMap.get("shootPercent"), noDataText));
                vh.awayStats[3].setText(AppUtils2.textOrDefault(staticAwayPeriodPointMap.get("freeThrowPercent"), noDataText));
                vh.awayStats[4].setText(AppUtils2.textOrDefault(staticAwayPeriodPointMap.get("shoot3Percent"), noDataText));
                vh.awayStats[5].setText(AppUtils2.textOrDefault(staticAwayPeriodPointMap.get("sumFoul"), noDataText));
                vh.awayStats[6].setText(AppUtils2.textOrDefault(staticAwayPeriodPointMap.get("sumReBound"), noDataText));
                vh.awayStats[7].setText(AppUtils2.textOrDefault(staticAwayPeriodPointMap.get("sumMisPlay"), noDataText));
            }
            else
            {
                vh.awayStats[0].setText(noDataText);
                vh.awayStats[1].setText(noDataText);
                vh.awayStats[2].setText(noDataText);
                vh.awayStats[3].setText(noDataText);
                vh.awayStats[4].setText(noDataText);
                vh.awayStats[5].setText(noDataText);
                vh.awayStats[6].setText(noDataText);
                vh.awayStats[7].setText(noDataText);
            }

            // Each leader entry is fetched by its category key and its playerName and number are
            // shown, with the placeholder for empty values.
            HashMap<String, BkEventInfo.TopPlayer> hostMaxScoreMap = matchInfo.getTopPlayerMap().get("host");
            if (hostMaxScoreMap != null)
            {
                vh.hostTopPlayers[0].setText(AppUtils2.textOrDefault(hostMaxScoreMap.get("topScore").playerName, noDataText));
                vh.hostTopNums[0].setText(AppUtils2.textOrDefault(hostMaxScoreMap.get("topScore").number, noDataText));
                vh.hostTopPlayers[1].setText(AppUtils2.textOrDefault(hostMaxScoreMap.get("topRebound").playerName, noDataText));
                vh.hostTopNums[1].setText(AppUtils2.textOrDefault(hostMaxScoreMap.get("topRebound").number, noDataText));
                vh.hostTopPlayers[2].setText(AppUtils2.textOrDefault(hostMaxScoreMap.get("topAssis").playerName, noDataText));
                vh.hostTopNums[2].setText(AppUtils2.textOrDefault(hostMaxScoreMap.get("topAssis").number, noDataText));
                vh.hostTopPlayers[3].setText(AppUtils2.textOrDefault(hostMaxScoreMap.get("topSteal").playerName, noDataText));
                vh.hostTopNums[3].setText(AppUtils2.textOrDefault(hostMaxScoreMap.get("topSteal").number, noDataText));
                vh.hostTopPlayers[4].setText(AppUtils2.textOrDefault(hostMaxScoreMap.get("topBlock").playerName, noDataText));
                vh.hostTopNums[4].setText(AppUtils2.textOrDefault(hostMaxScoreMap.get("topBlock").number, noDataText));
            }
            else
            {
                // With no leader map only the name cells get the placeholder; the number cells
                // keep whatever text they already had.
                vh.hostTopPlayers[0].setText(noDataText);
                vh.hostTopPlayers[1].setText(noDataText);
                vh.hostTopPlayers[2].setText(noDataText);
                vh.hostTopPlayers[3].setText(noDataText);
                vh.hostTopPlayers[4].setText(noDataText);
            }

           
            HashMap<String, BkEventInfo.TopPlayer> awayMaxScoreMap = matchInfo.getTopPlayerMap().get("away");
            if (awayMaxScoreMap != null)
            {
                vh.awayTopPlayers[0].setText(AppUtils2.textOrDefault(awayMaxScoreMap.get("topScore").playerName, noDataText));
                vh.awayTopNums[0].setText(AppUtils2.textOrDefault(awayMaxScoreMap.get("topScore").number, noDataText));
                vh.awayTopPlayers[1].setText(AppUtils2.textOrDefault(awayMaxScoreMap.get("topRebound").playerName, noDataText));
                vh.awayTopNums[1].setText(AppUtils2.textOrDefault(awayMaxScoreMap.get("topRebound").number, noDataText));
                vh.awayTopPlayers[2].setText(AppUtils2.textOrDefault(awayMaxScoreMap.get("topAssis").playerName, noDataText));
                vh.awayTopNums[2].setText(AppUtils2.textOrDefault(awayMaxScoreMap.get("topAssis").number, noDataText));
                vh.awayTopPlayers[3].setText(AppUtils2.textOrDefault(awayMaxScoreMap.get("topSteal").playerName, noDataText));
                vh.awayTopNums[3].setText(AppUtils2.textOrDefault(awayMaxScoreMap.get("topSteal").number, noDataText));
                vh.awayTopPlayers[4].setText(AppUtils2.textOrDefault(awayMaxScoreMap.get("topBlock").playerName, noDataText));
                vh.awayTopNums[4].setText(AppUtils2.textOrDefault(awayMaxScoreMap.get("topBlock").number, noDataText));
            }
            else
            {
                vh.awayTopPlayers[0].setText(noDataText);
                vh.awayTopPlayers[1].setText(noDataText);
                vh.awayTopPlayers[2].setText(noDataText);
                vh.awayTopPlayers[3].setText(noDataText);
                vh.awayTopPlayers[4].setText(noDataText);
            }
        
            
            return convertView;
        }
        
    }

    // ----获取比分接口
    private Handler scoreInfoHandler = new NetHandler(BKMatchDetailUI.this)
    {
        // Hides the spinner and ends the pull-to-refresh animation on the current eventList on
        // every response.
        @Override
        public void onResponse()
        {
            loadingProgress.setVisibility(View.GONE);
            eventList.onRefreshComplete();
           
        }

        @Override
        public void onSuccess(int what, NetResponse response)
        {
            // A null parse result is ignored; respCode then selects between rendering and one of
            // two error toasts, and any other code shows nothing.
            BkEventInfo theObject = BkEventParser.parse(response.getRespMesg());
            
            if (theObject != null)
            {
                if (theObject.getRespCode().equals(Constants.RESP_OK))
                {
                    // The list is replaced, not appended to, so matchInfos holds only the newest
                    // response.
                    matchInfos.clear();
                    matchInfos.add(theObject);
                    if (matchInfos.size() > 0)
                    {
                        // 填充界面
                        eventList.setAdapter(new EventAdapter());
                        try
                        {
                            // This local matchStatus hides the field, so the header refresh here
                            // does not change the field; any exception in this block, such as a
                            // non-numeric status or an absent score map, is caught and leaves the
                            // header as it was while the event grid still updates.
                            int matchStatus = Integer.parseInt(theObject.getMatchStatus().trim());

                            final String awayScore = AppUtils2.toText(theObject.getScoreMap().get("away").get("awayScore"));
                            final String hostScore = AppUtils2.toText(theObject.getScoreMap().get("host").get("hostScore"));
                            String awayQScore = "null";
                            String hostQScore = "null";
                            // Statuses 51 to 54 take the matching period score, 51 the first
                            // through 54 the fourth; every other status keeps the text null, which
                            // updateScoreBoard turns into a dash or does not show. Example: status
                            // 53 with third-period scores 25 away and 22 host gives (25 : 22).
                            switch (matchStatus)
                            {
                            case 51:
                                awayQScore = AppUtils2.toText(theObject.getScoreMap().get("away").get("awayQ1Score"));
                                hostQScore = AppUtils2.toText(theObject.getScoreMap().get("host").get("hostQ1Score"));
                                break;
                            case 52:
                                awayQScore = AppUtils2.toText(theObject.getScoreMap().get("away").get("awayQ2Score"));
                                hostQScore = AppUtils2.toText(theObject.getScoreMap().get("host").get("hostQ2Score"));
                                break;
                            case 53:
                                awayQScore = AppUtils2.toText(theObject.getScoreMap().get("away").get("awayQ3Score"));
                                hostQScore = AppUtils2.toText(theObject.getScoreMap().get("host").get("hostQ3Score"));
                                break;
                            case 54:
                                awayQScore = AppUtils2.toText(theObject.getScoreMap().get("away").get("awayQ4Score"));
                                hostQScore = AppUtils2.toText(theObject.getScoreMap().get("host").get("hostQ4Score"));
                                break;

                            }
                            // setView false keeps the user on the current tab.
                            updateScoreBoard(matchStatus, awayQScore, hostQScore, awayScore, hostScore, false);
                        }
                        catch (Exception e)
                        {

                        }
                        // The event view goes into whichever tab is current when the response
                        // arrives.
                        tabs.updateView(tabs.getCurrentIndex(), eventView);
                    }
                    else
                    {
                        Toast.makeText(BKMatchDetailUI.this, BKMatchDetailUI.this.getString(ResourceUtil.getResId("string", "aicaisdk_search_nodate")), Toast.LENGTH_SHORT).show();
                    }
                }
                else if (theObject.getRespCode().equals(Constants.RESP_DATA_ERROR))
                {
                    Toast.makeText(BKMatchDetailUI.this, BKMatchDetailUI.this.getString(ResourceUtil.getResId("string", "aicaisdk_getDataError")), Toast.LENGTH_SHORT).show();
                }
                else if (theObject.getRespCode().equals(Constants.RESP_USER_ERROR))
                {
                    Toast.makeText(BKMatchDetailUI.this, BKMatchDetailUI.this.getString(ResourceUtil.getResId("string", "aicaisdk_getUserError")), Toast.LENGTH_SHORT).show();
                }
            }

        }
    };
    //-- 加载球员比赛接口
    private Handler playerHandler = new NetHandler(BKMatchDetailUI.this)
    {
        @Override
        public void onResponse()
        {
            loadingProgress.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(int what, NetResponse response)
        {
            BkPlayerInfo theObject = BkPlayerParser.parse(response.getRespMesg());
            // A parse failure or a non-OK code replaces the lineup area with the no-data row, plus
            // a toast of the server's message when a response object exists.
            if (theObject == null || !theObject.getRespCode().equals(Constants.RESP_OK))
            {
                showNoData((LinearLayout)playerView.findViewById(ResourceUtil.getResId("id", "svPlayer")));
                if (theObject != null)
                {
                    Toast.makeText(BKMatchDetailUI.this, theObject.getRespMesg(), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // All three section counts at zero or below means there is nothing to list.
            if (theObject.getStarterCount() <= 0 && theObject.getReserveCount() <= 0 && theObject.getInjuryCount() <= 0)
            {
                showNoData((LinearLayout)playerView.findViewById(ResourceUtil.getResId("id", "svPlayer")));
            }
            else
            {
                LinearLayout player = (LinearLayout)playerView.findViewById(ResourceUtil.getResId("id", "svPlayer"));
                // The section maps below are looked up by these ids, so the fields take the
                // response's own values; the future-match requests read the same fields
                // afterwards.
                hostTeamId = theObject.getHostTeamId();
                awayTeamId = theObject.getAwayTeamId();
                // Three blocks follow, one per section list entry: 0 with getStarterCount, 1 with
                // getReserveCount, 2 with getInjuryCount; each adds a heading row and then its
                // player rows to the same container.
                int playerCount = 0;
                { // 先发
                    HashMap<String, ArrayList<HashMap<String, String>>> sectionMap;
                    // getSectionList must hold at least three maps, one for each block.
                    sectionMap = theObject.getSectionList().get(0);
                    playerCount = theObject.getStarterCount();

                    View item = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_match_detil_player_head"), null);

                    ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvAway"))).setText("正选".toString());
                    ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvHost"))).setText("正选".toString());

                    player.addView(item, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                    // An empty section calls showNoData on the whole lineup container, which first
                    // removes every view already added to it.
                    if (playerCount == 0)
                    {
                        showNoData(player);
                    }
                    else
                    {
                        // The count sets how many rows are built; row i pairs the i-th away and
                        // the i-th host player, and a team whose list is shorter gets blank cells.
                        // Example: count 5 with five away and three host entries leaves the host
                        // side blank in rows 4 and 5.
                        for (int i = 0; i < playerCount; i++)
                        {
                            LayoutInflater factory = LayoutInflater.from(context);
                            item = factory.inflate(ResourceUtil.getResId("layout", "aicaisdk_match_detil_player_item"), null);

                            TextView awayPositionTextView = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvAwayPosition"));
                            TextView awayPlayerNameTextView = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvAwayName"));
                            TextView hostPosition = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvHostPosition"));
                            TextView hostPlayerName = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvHostName"));

                            // A team id that is not a key in this section's map blanks that side
                            // of every row.
                            if (sectionMap.containsKey(awayTeamId))
                            {
                                ArrayList<HashMap<String, String>> teamPlayer = sectionMap.get(awayTeamId);
                                awayPositionTextView.setText(teamPlayer.size() > i ? teamPlayer.get(i).get("position")
                                        : "");
                                awayPlayerNameTextView.setText(teamPlayer.size() > i ? teamPlayer.get(i).get(
                                        "playerName") : "");
                            }
                            else
                            {
                                awayPositionTextView.setText("");
                                awayPlayerNameTextView.setText("");
                            }

                            if (sectionMap.containsKey(hostTeamId))
                            {
                                ArrayList<HashMap<String, String>> teamPlayer = sectionMap.get(hostTeamId);
                                hostPosition.setText(teamPlayer.size() > i ? teamPlayer.get(i).get("position") : "");
                                hostPlayerName.setText(teamPlayer.size() > i ? teamPlayer.get(i).get("playerName") : "");
                            }
                            else
                            {
                                hostPosition.setText("");
                                hostPlayerName.setText("");
                            }

                            player.addView(item, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                        }
                    }
                }
                { // 后备
                    HashMap<String, ArrayList<HashMap<String, String>>> sectionMap;
                    // Reserve block: same row logic, reading section 1 and the reserve count.
                    sectionMap = theObject.getSectionList().get(1);
                    playerCount = theObject.getReserveCount();

                    View item = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_match_detil_player_head"), null);

                    ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvAway"))).setText("后备".toString());
                    ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvHost"))).setText("后备".toString());

                    player.addView(item, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                    if (playerCount == 0)
                    {
                        showNoData(player);
                    }
                    else
                    {
                        for (int i = 0; i < playerCount; i++)
                        {
                            LayoutInflater factory = LayoutInflater.from(context);
                            item = factory.inflate(ResourceUtil.getResId("layout", "aicaisdk_match_detil_player_item"), null);

                            TextView awayPositionTextView = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvAwayPosition"));
                            TextView awayPlayerNameTextView = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvAwayName"));
                            TextView hostPosition = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvHostPosition"));
                            TextView hostPlayerName = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvHostName"));

                            
                            if (sectionMap.containsKey(awayTeamId))
                            {
                                ArrayList<HashMap<String, String>> teamPlayer = sectionMap.get(awayTeamId);
                                awayPositionTextView.setText(teamPlayer.size() > i ? teamPlayer.get(i).get("position")
                                        : "");
                                awayPlayerNameTextView.setText(teamPlayer.size() > i ? teamPlayer.get(i).get(
                                        "playerName") : "");
                            }
                            else
                            {
                                awayPositionTextView.setText("");
                                awayPlayerNameTextView.setText("");
                            }

                            if (sectionMap.containsKey(hostTeamId))
                            {
                                ArrayList<HashMap<String, String>> teamPlayer = sectionMap.get(hostTeamId);
                                hostPosition.setText(teamPlayer.size() > i ? teamPlayer.get(i).get("position") : "");
                                hostPlayerName.setText(teamPlayer.size() > i ? teamPlayer.get(i).get("playerName") : "");
                            }
                            else
                            {
                                hostPosition.setText("");
                                hostPlayerName.setText("");
                            }

                            player.addView(item, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                        }
                    }
                }
                { // 伤停
                    HashMap<String, ArrayList<HashMap<String, String>>> sectionMap;
                    // Injury block: same row logic, reading section 2 and the injury count.
                    sectionMap = theObject.getSectionList().get(2);
                    playerCount = theObject.getInjuryCount();

                    View item = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_match_detil_player_head"), null);

                    ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvAway"))).setText("伤停".toString());
                    ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvHost"))).setText("伤停".toString());

                    player.addView(item, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                    if (playerCount == 0)
                    {
                        showNoData(player);
                    }
                    else
                    {
                        for (int i = 0; i < playerCount; i++)
                        {
                            LayoutInflater factory = LayoutInflater.from(context);
                            item = factory.inflate(ResourceUtil.getResId("layout", "aicaisdk_match_detil_player_item"), null);

                            TextView awayPositionTextView = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvAwayPosition"));
                            TextView awayPlayerNameTextView = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvAwayName"));
                            TextView hostPosition = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvHostPosition"));
                            TextView hostPlayerName = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvHostName"));

                            if (sectionMap.containsKey(awayTeamId))
                            {
                                ArrayList<HashMap<String, String>> teamPlayer = sectionMap.get(awayTeamId);
                                awayPositionTextView.setText(teamPlayer.size() > i ? teamPlayer.get(i).get("position")
                                        : "");
                                awayPlayerNameTextView.setText(teamPlayer.size() > i ? teamPlayer.get(i).get(
                                        "playerName") : "");
                            }
                            else
                            {
                                awayPositionTextView.setText("");
                                awayPlayerNameTextView.setText("");
                            }

                            if (sectionMap.containsKey(hostTeamId))
                            {
                                ArrayList<HashMap<String, String>> teamPlayer = sectionMap.get(hostTeamId);
                                hostPosition.setText(teamPlayer.size() > i ? teamPlayer.get(i).get("position") : "");
                                hostPlayerName.setText(teamPlayer.size() > i ? teamPlayer.get(i).get("playerName") : "");
                            }
                            else
                            {
                                hostPosition.setText("");
                                hostPlayerName.setText("");
                            }

                            player.addView(item, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                        }
                    }
                }

            }

        }
    };

    //-- 加载赛果
      private Handler recordHandler = new NetHandler(BKMatchDetailUI.this)
    {
        // Row containers looked up in scoreView on each success; descHost and descAway are the two
        // recent-form summary areas shared by both recent-list blocks.
        LinearLayout hostTen;
        LinearLayout guestTen;
        LinearLayout descHost;
            LinearLayout descAway;
            @Override
        public void onResponse()
        {
            // Hides the spinner that loadScore showed.
            loadingProgress.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(int what, NetResponse response)
        {
            // A null parse ends silently; OK renders the tab, the two error codes show a toast,
            // and any other code does nothing.
            BkAnalysisInfo theObject = BkAnalysisParser.parse(response.getRespMesg());
            if (theObject == null)
            {
                return;
            }
            else if (theObject.getRespCode().equals(Constants.RESP_OK))
            {
                hostRecordList = theObject.getHistoryList();
                hostScoreMap = theObject.getHostScoreMap();
                guestScoreMap = theObject.getGuestScoreMap();

                ((TextView)scoreView.findViewById(ResourceUtil.getResId("id", "tvHostTeam"))).setText(hostTeamName + "(主)");
                ((TextView)scoreView.findViewById(ResourceUtil.getResId("id", "tvGuestTeam"))).setText(guestTeamName + "(客)");

                // headerLayout and footerLayout are inherited fields, used here as the host and
                // guest ranking boxes.
                headerLayout = (LinearLayout)scoreView.findViewById(ResourceUtil.getResId("id", "linearHostScore"));
                footerLayout = (LinearLayout)scoreView.findViewById(ResourceUtil.getResId("id", "linearGuestScore"));

                // showRanking replaces each box's contents with either a filled table or the
                // no-data row.
                showRanking(headerLayout, hostScoreMap);
                showRanking(footerLayout, guestScoreMap);

                // scoreView is placed in the tab at this point; the history and recent lists below
                // are filled while it is already shown.
                tabs.updateView(tabs.getCurrentIndex(), scoreView);
                LinearLayout lhis = (LinearLayout)scoreView.findViewById(ResourceUtil.getResId("id", "linearHistory"));
                hostTen = (LinearLayout)scoreView.findViewById(ResourceUtil.getResId("id", "linearHostTen"));
                guestTen = (LinearLayout)scoreView.findViewById(ResourceUtil.getResId("id", "linearGuestTen"));

                { // 历史交锋
                    // Head-to-head list: a title row plus one row per past meeting in list order,
                    // or the no-data row when the list is empty.
                    lhis.removeAllViews();
                    if (hostRecordList.size() <= 0)
                    {
                        showNoData(lhis);
                    }
                    else
                    {
                        lhis.addView(inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_ten_title_bk"), null), new LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

                        for (int i = 0; i < hostRecordList.size(); i++)
                        {
                            View item = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_hostten_item_bk"), null);
                            TextView tvMatchTime = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvMatchTime"));
                            TextView tvLeagueName = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvLeagueName"));
                            TextView tvHostTeamName = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvHostTeamName"));
                            TextView tvAwayTeamName = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvAwayTeamName"));
                            TextView tvHostScore = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvHostScore"));
                            TextView tvAwayScore = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvAwayScore"));

                            // Each value is trimmed and the date loses its first two characters as
                            // in the future lists; the row then marks its host column red when
                            // that past host equals this match's host ignoring case, otherwise its
                            // away column.
                            String matchTime = hostRecordList.get(i).get("matchDate").trim().substring(2);
                            String leagueName = hostRecordList.get(i).get("leagueName").trim();
                            String hostName = hostRecordList.get(i).get("hostName").trim();
                            String awayName = hostRecordList.get(i).get("awayName").trim();
                            String hostScore = hostRecordList.get(i).get("hostScore").trim();
                            String awayScore = hostRecordList.get(i).get("awayScore").trim();

                            tvMatchTime.setText(matchTime);
                            tvLeagueName.setText(leagueName);
                            tvHostTeamName.setText(hostName);
                            tvAwayTeamName.setText(awayName);
                            tvHostScore.setText(hostScore);
                            tvAwayScore.setText(awayScore);

                            // 主队文字高亮显示
                            setTeamNameColor(item, hostName.equalsIgnoreCase(hostTeamName));

                            lhis.addView(item, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

                            // The summary built from getHistoryDesc split on commas is recreated
                            // on every loop pass, so after the loop linearDescHis holds a single
                            // summary; it is only built when there are history rows.
                            LinearLayout llDescHost = (LinearLayout)scoreView.findViewById(ResourceUtil.getResId("id", "linearDescHis"));
                            llDescHost.removeAllViews();
                            llDescHost.addView(new MatchDetailDescLinear(context, theObject.getHistoryDesc().split(","),true, false, false));
                            
                        }
                    }
                }
                
                { // 主队近10场
                    // position is fixed at 0 here and at 1 in the guest block, so every ternary on
                    // position takes one fixed branch; the same code text serves both lists.
                    int position = 0 ;
                    Vector<HashMap<String, String>> listRecentTen = theObject.getHostRecentList();
                    hostTen.removeAllViews();

                    descHost = (LinearLayout)scoreView.findViewById(ResourceUtil.getResId("id", "linearDescHost"));
                    descAway = (LinearLayout)scoreView.findViewById(ResourceUtil.getResId("id", "linearDescAway"));
                    if (listRecentTen.size() <= 0)
                    {
                        showNoData(hostTen);

                        // With no host rows, descHost is hidden and descAway shown; the guest
                        // block runs next and can reverse this. Example: with both lists empty the
                        // end state is descHost shown and descAway hidden.
                        descHost.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                        descAway.setVisibility(position != 0 ? View.GONE : View.VISIBLE);
                    }
                    else
                    {
                        // The description string is split on commas into the items
                        // MatchDetailDescLinear lays out; position 0 selects the host text and the
                        // host summary area.
                        String[] descToArr = (position == 0) ? theObject.getHostRecentDesc().split(",") : theObject.getGuestRecentDesc().split(",");

                        if (position == 0)
                        {
                            descHost.removeAllViews();
                            descHost.addView(new MatchDetailDescLinear(context, descToArr, false, false, false));
                        }
                        else
                        {
                            descAway.removeAllViews();
                            descAway.addView(new MatchDetailDescLinear(context, descToArr, false, false, false));
                        }

                        hostTen.addView(inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_ten_title_bk"), null), new LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

                        for (int i = 0; i < listRecentTen.size(); i++)
                        {
                            String matchTime = listRecentTen.get(i).get("matchDate").trim().substring(2);
                            String leagueName = listRecentTen.get(i).get("leagueName").trim();
                            String hostName = listRecentTen.get(i).get("hostName").trim();
                            String awayName = listRecentTen.get(i).get("awayName").trim();
                            String hostScore = listRecentTen.get(i).get("hostScore").trim();
                            String awayScore = listRecentTen.get(i).get("awayScore").trim();
                            // For position 0 the host column turns red when the row's host is this
                            // match's host, ignoring case; otherwise the away column does.
                            boolean isHostItem= (position == 0 ? hostName.equalsIgnoreCase(hostTeamName)
                                    : hostName.equalsIgnoreCase(guestTeamName));
                            

                            View item = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_hostten_item_bk"), null);
                            TextView tvMatchTime = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvMatchTime"));
                            TextView tvLeagueName = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvLeagueName"));
                            TextView tvHostTeamName = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvHostTeamName"));
                            TextView tvAwayTeamName = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvAwayTeamName"));
                            TextView tvHostScore = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvHostScore"));
                            TextView tvAwayScore = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvAwayScore"));

                            tvMatchTime.setText(matchTime);
                            tvLeagueName.setText(leagueName);
                            tvHostTeamName.setText(hostName);
                            tvAwayTeamName.setText(awayName);
                            tvHostScore.setText(hostScore);
                            tvAwayScore.setText(awayScore);

                            // 主队文字高亮显示
                            setTeamNameColor(item, isHostItem);

                            hostTen.addView(item, new LayoutParams(LayoutParams.FILL_PARENT,
                                    LayoutParams.WRAP_CONTENT));
                        }
                    }
                }
                
                { // 客队近10场
                    // Guest block: position 1 routes the summary into descAway and compares rows
                    // against guestTeamName.
                    int position = 1 ;
                    Vector<HashMap<String, String>> listRecentTen = theObject.getGuestRecentList();
                    guestTen.removeAllViews();

                    descHost = (LinearLayout)scoreView.findViewById(ResourceUtil.getResId("id", "linearDescHost"));
                    descAway = (LinearLayout)scoreView.findViewById(ResourceUtil.getResId("id", "linearDescAway"));
                    if (listRecentTen.size() <= 0)
                    {
                        showNoData(guestTen);

                        // With no guest rows, descHost is shown and descAway hidden, overriding
                        // whatever the host block set.
                        descHost.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                        descAway.setVisibility(position != 0 ? View.GONE : View.VISIBLE);
                    }
                    else
                    {
                        String[] descToArr = (position == 0) ? theObject.getHostRecentDesc().split(",") : theObject.getGuestRecentDesc().split(",");

                        if (position == 0)
                        {
                            descHost.removeAllViews();
                            descHost.addView(new MatchDetailDescLinear(context, descToArr, false, false, false));
                        }
                        else
                        {
                            descAway.removeAllViews();
                            descAway.addView(new MatchDetailDescLinear(context, descToArr, false, false, false));
                        }

                        guestTen.addView(inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_ten_title_bk"), null),
                                new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

                        for (int i = 0; i < listRecentTen.size(); i++)
                        {
                            String matchTime = listRecentTen.get(i).get("matchDate").trim().substring(2);
                            String leagueName = listRecentTen.get(i).get("leagueName").trim();
                            String hostName = listRecentTen.get(i).get("hostName").trim();
                            String awayName = listRecentTen.get(i).get("awayName").trim();
                            String hostScore = listRecentTen.get(i).get("hostScore").trim();
                            String awayScore = listRecentTen.get(i).get("awayScore").trim();
                            // A row where the guest team played at home gets a red host column;
                            // every other row gets a red away column.
                            boolean isHostItem= (position == 0 ? hostName.equalsIgnoreCase(hostTeamName)
                                    : hostName.equalsIgnoreCase(guestTeamName));
                            

                            View item = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_hostten_item_bk"), null);
                            TextView tvMatchTime = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvMatchTime"));
                            TextView tvLeagueName = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvLeagueName"));
                            TextView tvHostTeamName = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvHostTeamName"));
                            TextView tvAwayTeamName = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvAwayTeamName"));
                            TextView tvHostScore = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvHostScore"));
                            TextView tvAwayScore = (TextView)item.findViewById(ResourceUtil.getResId("id", "tvAwayScore"));

                            tvMatchTime.setText(matchTime);
                            tvLeagueName.setText(leagueName);
                            tvHostTeamName.setText(hostName);
                            tvAwayTeamName.setText(awayName);
                            tvHostScore.setText(hostScore);
                            tvAwayScore.setText(awayScore);

                            // 主队文字高亮显示
                            setTeamNameColor(item, isHostItem);

                            guestTen.addView(item, new LayoutParams(LayoutParams.FILL_PARENT,
                                    LayoutParams.WRAP_CONTENT));
                        }
                    }
                }
            }
            else if (theObject.getRespCode().equals(Constants.RESP_DATA_ERROR))
            {
                Toast.makeText(BKMatchDetailUI.this, BKMatchDetailUI.this.getString(ResourceUtil.getResId("string", "aicaisdk_getDataError")), Toast.LENGTH_SHORT).show();
                return;
            }
            else if (theObject.getRespCode().equals(Constants.RESP_USER_ERROR))
            {
                Toast.makeText(BKMatchDetailUI.this, BKMatchDetailUI.this.getString(ResourceUtil.getResId("string", "aicaisdk_getUserError")), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    };
      
    
    //-- 球队排名统计
    protected final void showRanking(LinearLayout linearLayout,HashMap<String, String> scoreMap)
    {

        // Builds one ranking table for a team from the string values in scoreMap and puts it into
        // linearLayout, or puts the no-data row there when any of the sixteen numeric keys is
        // absent or not an integer. Shooting rates pool the plain and the 3 counts, wins and
        // losses are summed over both venues, and average points are integer halves of the two
        // venue totals; the per-venue cells show scoreMap text unchanged.
        linearLayout.removeAllViews();
        View item = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_match_detil_ranking"), null);

        int hostWin = 0, awayWin = 0, hostLose = 0, awayLose = 0, hostShoot = 0, awayShoot = 0, hostShootHit =0, awayShootHit = 0, hostShoot3 = 0, awayShoot3 = 0, hostShootHit3 = 0, awayShootHit3 =0, hostScore = 0, awayScore = 0, hostLostScore = 0, awayLostScore = 0;
        String hostHitRate = "";
        String awayHitRate = "";
        String hitRate = "";
        String winRate = "";
        String loseRate = "";
        // Integer.parseInt throws on absent or non-integer text, and the catch then shows the
        // no-data row; the table view is only added at the end, so a half-filled table never
        // appears.
        try
        {

            hostWin = Integer.parseInt(scoreMap.get("hostWin"));//hostWin
            awayWin = Integer.parseInt(scoreMap.get("awayWin"));//awayWin
            hostLose = Integer.parseInt(scoreMap.get("hostLose"));//hostLose
            awayLose = Integer.parseInt(scoreMap.get("awayLose"));//awayLose
            hostShoot = Integer.parseInt(scoreMap.get("hostShoot"));//hostShoot
            awayShoot = Integer.parseInt(scoreMap.get("awayShoot"));//awayShoot
            hostShootHit = Integer.parseInt(scoreMap.get("hostShootHit"));//hostShootHit
            awayShootHit = Integer.parseInt(scoreMap.get("awayShootHit"));//awayShootHit
            hostShoot3 = Integer.parseInt(scoreMap.get("hostShoot3"));
            awayShoot3 = Integer.parseInt(scoreMap.get("awayShoot3"));
            hostShootHit3 = Integer.parseInt(scoreMap.get("hostShootHit3"));
            awayShootHit3 = Integer.parseInt(scoreMap.get("awayShootHit3"));

            hostScore = Integer.parseInt(scoreMap.get("hostScore"));
            awayScore = Integer.parseInt(scoreMap.get("awayScore"));
            hostLostScore = Integer.parseInt(scoreMap.get("hostLostScore"));//hostLostScore
            awayLostScore = Integer.parseInt(scoreMap.get("awayLoseScore"));//awayLoseScore

            // Rate = (hostShootHit + hostShootHit3) / (hostShoot + hostShoot3) * 100 to two
            // decimals. Example: 40 and 10 hits over 90 and 30 attempts gives 50 / 120 = 41.67%.
            // The guard checks only the plain hit and attempt counts; when it fails the rate stays
            // empty.
            if (hostShootHit != 0 && hostShoot != 0)
            {
                // String.format uses the default locale, so the decimal separator follows the
                // device's language settings.
                hostHitRate = String.valueOf(String.format("%1$.2f", ((hostShootHit + hostShootHit3) * 1.0f / (hostShoot + hostShoot3) * 100.0f)));
                hostHitRate += percentSign;
            }
            if (awayShootHit != 0 && awayShoot != 0)
            {
                awayHitRate = String.valueOf(String.format("%1$.2f", ((awayShootHit + awayShootHit3) * 1.0f / (awayShoot + awayShoot3) * 100.0f)));
                awayHitRate += percentSign;
            }
            // The combined rate pools all eight counts, but it is computed only when the away hit
            // and attempt counts are both non-zero.
            if (awayShootHit != 0 && awayShoot != 0)
            {
                hitRate = String.valueOf(String.format("%1$.2f", ((hostShootHit + awayShootHit + hostShootHit3 + awayShootHit3) * 1.0f / (hostShoot + awayShoot + hostShoot3 + awayShoot3) * 100.0f)));
                hitRate += percentSign;
            }
            // From here hostWin and hostLose hold totals over both venues. Example: 10 + 8 wins
            // and 5 + 7 losses give 18 and 12, so the rates are 60.00% and 40.00%.
            hostWin = hostWin + awayWin;
            hostLose = hostLose + awayLose;

            if (hostWin + hostLose != 0)
            {
                winRate = String.valueOf(String.format("%1$.2f", (hostWin * 1.0f / (hostWin + hostLose) * 100.0f)));
                winRate += percentSign;
                loseRate = String.valueOf(String.format("%1$.2f", ((hostLose * 1.0f / (hostWin + hostLose)) * 100.0f)));
                loseRate += percentSign;
            }
            else
            {
                // No recorded games gives 0% for both rates instead of dividing by zero.
                winRate = "0%";
                loseRate = "0%";
            }
            
            ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvWinScore"))).setText(String.valueOf((hostScore + awayScore) / 2));
            ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvLostScore"))).setText(String.valueOf((awayLostScore + hostLostScore) / 2));
            ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvShootHit"))).setText(hitRate);
            ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvRebound"))).setText(scoreMap.get("reBound"));
            ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvShootHitHost"))).setText(hostHitRate);
            ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvShootHitAway"))).setText(awayHitRate);
            ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvWin"))).setText(String.valueOf(hostWin));
            ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvLose"))).setText(String.valueOf(hostLose));
            ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvWinProbability"))).setText(winRate);
            ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvLoseProbability"))).setText(loseRate);
            ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvState"))).setText(scoreMap.get("alliance"));
            ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvRanking"))).setText(scoreMap.get("allRank"));
            ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvRankingHost"))).setText(scoreMap.get("hostRank"));
            ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvWinScoreHost"))).setText(scoreMap.get("hostScore"));
            ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvLostScoreHost"))).setText(scoreMap.get("hostLostScore"));
            ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvReboundHost"))).setText(scoreMap.get("hostRebound"));
            ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvRankingAway"))).setText(scoreMap.get("awayRank"));
            ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvWinScoreAway"))).setText(scoreMap.get("awayScore"));
            ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvLostScoreAway"))).setText(scoreMap.get("awayLoseScore"));
            ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvReboundAway"))).setText(scoreMap.get("awayRebound"));

            // Reached only when every parse above succeeded; the average cells above use integer
            // division, so totals of 105 and 98 show 101.
            linearLayout.addView(item);
        }
        catch (Exception e)
        {
            // Any exception, including a null scoreMap, shows the no-data row in place of the
            // table.
            showNoData(linearLayout);
        }
    }


    
  /**
   * Renders the odds tab chosen by what, which carries the methodType passed by loadOdds. On
   * success a new odds container is inflated, rows go into its linearAsiaOdds area, and the
   * container replaces the current tab's view; each row shows one company's opening and current
   * values, with current values coloured and marked with an arrow by their state code.
   */
  private Handler oddsHandler = new NetHandler(BKMatchDetailUI.this)
  {

      @Override
        public void onResponse()
        {
            // Hides the spinner that loadOdds showed.
            loadingProgress.setVisibility(View.GONE);
        }
      @SuppressWarnings("deprecation")
    @Override
        public void onSuccess(int what, NetResponse response)
        {
          MatchOddsInfoBean theObjectAsia = BkOddsParser.parse(response.getRespMesg());
          if (theObjectAsia == null)
          {
              return;
          }
          else if (theObjectAsia.getRespCode().equals(Constants.RESP_OK))
          {
              // All three lists are replaced from every response, though only the one matching
              // what is drawn.
              handicapOdds = theObjectAsia.getRangfenOddsList();
              winLoseOdds = theObjectAsia.getEuropOddsList();
              overUnderOdds = theObjectAsia.getDaxiaofenOddsList();
              // A new container per response means rows from earlier responses never need
              // clearing.
              View viewAsia = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_odds_container"), null);
              asiaOddsView = (LinearLayout)viewAsia.findViewById(ResourceUtil.getResId("id", "linearAsiaOdds"));

              // 填充数据
              int postion = what;
              switch (postion)
              {
              // Win/lose odds: both handicap columns are hidden and only host and away values are
              // shown; linearWinLose is the same view as asiaOddsView.
              case 2:
                  LinearLayout linearWinLose = asiaOddsView;

                  // An empty list shows only the no-data row, with no title.
                  if (winLoseOdds.size() <= 0)
                  {
                      showNoData(linearWinLose);
                  }
                  else
                  {
                      // The shared title layout is relabelled per case; for win/lose the middle
                      // label is hidden because there is no handicap column.
                      View titleWinLose = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_odds_title"), null);
                      ((TextView)titleWinLose.findViewById(ResourceUtil.getResId("id", "tvLabel2"))).setText("    ");
                      ((TextView)titleWinLose.findViewById(ResourceUtil.getResId("id", "tvLabel3"))).setText("主胜");
                      ((TextView)titleWinLose.findViewById(ResourceUtil.getResId("id", "tvLabel4"))).setVisibility(View.GONE);
                      ((TextView)titleWinLose.findViewById(ResourceUtil.getResId("id", "tvLabel5"))).setText("客胜");

                      linearWinLose.addView(titleWinLose, new LayoutParams(LayoutParams.FILL_PARENT,
                              LayoutParams.WRAP_CONTENT));

                      for (int i = 0; i < winLoseOdds.size(); i++)
                      {
                          View item = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_odds_asia_item"), null);
                          ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvPanKou"))).setVisibility(View.GONE);
                          ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvPanKou2"))).setVisibility(View.GONE);
                          ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvAsiaCompany"))).setText(winLoseOdds.get(i).get(
                                  "companyName").trim());
                          ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvShangPan"))).setText(winLoseOdds.get(i).get(
                                  "hostFirstOdd").trim());
                          ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvXiaPan"))).setText(winLoseOdds.get(i).get(
                                  "awayFirstOdd").trim());
                          ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvShangPan2"))).setText(winLoseOdds.get(i).get(
                                  "hostOdd").trim());
                          ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvXiaPan2"))).setText(winLoseOdds.get(i).get(
                                  "awayOdd").trim());

                          // State values must be integer text: 0 gives gray with no arrow, 1 red
                          // with the up arrow, any other value green with the down arrow.
                          int winOddsState = Integer.parseInt(winLoseOdds.get(i).get(MatchOddsInfoBean.WINSTATE));
                          int loseOddsState = Integer.parseInt(winLoseOdds.get(i).get(MatchOddsInfoBean.LOSESTATE));

                          TextView tvHost = ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvShangPan2")));
                          Drawable drawable = null;
                          int colorid = winOddsState == 0 ? colorGray : (winOddsState == 1 ? colorRed : colorGreen);
                          if (winOddsState != 0)
                          {
                              drawable = oddsArrows[winOddsState == 1 ? 0 : 1];
                          }
                          tvHost.setTextColor(colorid);
                          if (drawable != null)
                          {
                              // The arrow is drawn by appending a marker token to the odds text
                              // and spanning an ImageSpan over exactly that token, so the token's
                              // characters are replaced on screen by the image; the view also gets
                              // left padding equal to the arrow width.
                              String text = tvHost.getText() + "$ImageDrawable$";
                              SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(text);
                              ssb.setSpan(new ImageSpan(drawable), text.indexOf("$ImageDrawable$"), text.length(),
                                      Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                              tvHost.setText(ssb);
                              tvHost.setPadding(drawable.getBounds().width(), 0, 0, 0);
                              // Cleared so the away column does not inherit this arrow when its
                              // own state is 0.
                              drawable = null;
                          }

                          TextView tvAway = ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvXiaPan2")));
                          colorid = loseOddsState == 0 ? colorGray : (loseOddsState == 1 ? colorRed : colorGreen);
                          if (loseOddsState != 0)
                          {
                              drawable = oddsArrows[loseOddsState == 1 ? 0 : 1];
                          }
                          tvAway.setTextColor(colorid);
                          if (drawable != null)
                          {
                              String text = tvAway.getText() + "$ImageDrawable$";
                              SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(text);
                              ssb.setSpan(new ImageSpan(drawable), text.indexOf("$ImageDrawable$"), text.length(),
                                      Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                              tvAway.setText(ssb);
                              tvAway.setPadding(drawable.getBounds().width(), 0, 0, 0);
                          }
                          linearWinLose.addView(item, new LayoutParams(LayoutParams.FILL_PARENT,
                                  LayoutParams.WRAP_CONTENT));
                      }
                  }
                  break;
              // Handicap odds: opening and current handicap fill the middle columns, and tapeState
              // colours and marks the current handicap with the same rule as the odds.
              case 3:
                  LinearLayout linearRangFen = asiaOddsView;

                  if (handicapOdds.size() <= 0)
                  {
                      showNoData(linearRangFen);
                  }
                  else
                  {
                      // Title labels name the host, handicap and away columns.
                      View titleRangFen = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_odds_title"), null);
                      ((TextView)titleRangFen.findViewById(ResourceUtil.getResId("id", "tvLabel2"))).setText("    ");
                      ((TextView)titleRangFen.findViewById(ResourceUtil.getResId("id", "tvLabel3"))).setText("主队");
                      ((TextView)titleRangFen.findViewById(ResourceUtil.getResId("id", "tvLabel4"))).setText("让分");
                      ((TextView)titleRangFen.findViewById(ResourceUtil.getResId("id", "tvLabel5"))).setText("客队");

                      linearRangFen.addView(titleRangFen, new LayoutParams(LayoutParams.FILL_PARENT,
                              LayoutParams.WRAP_CONTENT));

                      for (int i = 0; i < handicapOdds.size(); i++)
                      {
                          View item = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_odds_asia_item"), null);

                          ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvAsiaCompany"))).setText(handicapOdds.get(i).get(
                                  MatchOddsInfoBean.COMPANYNAME).trim());
                          ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvShangPan"))).setText(handicapOdds.get(i).get(
                                  "hostFirstOdd").trim());
                          ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvPanKou"))).setText(handicapOdds.get(i).get("firsttape")
                                  .trim());
                          ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvXiaPan"))).setText(handicapOdds.get(i).get(
                                  "awayFirstOdd").trim());
                          ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvShangPan2"))).setText(handicapOdds.get(i).get(
                                  "hostOdd").trim());
                          ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvPanKou2"))).setText(handicapOdds.get(i).get("tape")
                                  .trim());
                          ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvXiaPan2"))).setText(handicapOdds.get(i).get(
                                  "awayOdd").trim());

                          // All three state values must be integer text; the try below only covers
                          // the colouring steps.
                          int hostOddsState = Integer.parseInt(handicapOdds.get(i).get(MatchOddsInfoBean.HOSTODDSSTATE));
                          int tapeState = Integer.parseInt(handicapOdds.get(i).get("tapeState"));
                          int awayOddsState = Integer.parseInt(handicapOdds.get(i).get(MatchOddsInfoBean.AWAYODDSSTATE));

                          try
                          {
                              TextView tvHost = ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvShangPan2")));
                              Drawable drawable = null;
                              int colorid = hostOddsState == 0 ? colorGray : (hostOddsState == 1 ? colorRed
                                      : colorGreen);
                              if (hostOddsState != 0)
                              {
                                  drawable = oddsArrows[hostOddsState == 1 ? 0 : 1];
                              }
                              tvHost.setTextColor(colorid);
                              if (drawable != null)
                              {
                                  String text = tvHost.getText() + "$ImageDrawable$";
                                  SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(text);
                                  ssb.setSpan(new ImageSpan(drawable), text.indexOf("$ImageDrawable$"), text.length(),
                                          Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                  tvHost.setText(ssb);
                                  tvHost.setPadding(drawable.getBounds().width(), 0, 0, 0);
                                  // Each column resets drawable so the next column starts without
                                  // an arrow unless its own state sets one.
                                  drawable = null;
                              }

                              TextView tvAway = ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvXiaPan2")));
                              colorid = awayOddsState == 0 ? colorGray : (awayOddsState == 1 ? colorRed : colorGreen);
                              if (awayOddsState != 0)
                              {
                                  drawable = oddsArrows[awayOddsState == 1 ? 0 : 1];
                              }
                              tvAway.setTextColor(colorid);
                              if (drawable != null)
                              {
                                  String text = tvAway.getText() + "$ImageDrawable$";
                                  SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(text);
                                  ssb.setSpan(new ImageSpan(drawable), text.indexOf("$ImageDrawable$"), text.length(),
                                          Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                  tvAway.setText(ssb);
                                  tvAway.setPadding(drawable.getBounds().width(), 0, 0, 0);
                                  drawable = null;
                              }

                              TextView tvRang = ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvPanKou2")));
                              colorid = tapeState == 0 ? colorGray : (tapeState == 1 ? colorRed : colorGreen);
                              if (tapeState != 0)
                              {
                                  drawable = oddsArrows[tapeState == 1 ? 0 : 1];
                              }
                              tvRang.setTextColor(colorid);
                              if (drawable != null)
                              {
                                  String text = tvRang.getText() + "$ImageDrawable$";
                                  SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(text);
                                  ssb.setSpan(new ImageSpan(drawable), text.indexOf("$ImageDrawable$"), text.length(),
                                          Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                  tvRang.setText(ssb);
                                  tvRang.setPadding(drawable.getBounds().width(), 0, 0, 0);
                              }
                          }
                          catch (Exception e)
                          {
                          }
                          linearRangFen.addView(item, new LayoutParams(LayoutParams.FILL_PARENT,
                                  LayoutParams.WRAP_CONTENT));
                      }
                  }
                  break;
              // Over/under odds: same columns and colouring as the handicap case, with the state
              // keys written as string literals.
              case 4:
                  LinearLayout linearDaxiaofen = asiaOddsView;

                  if (overUnderOdds.size() <= 0)
                  {
                      showNoData(linearDaxiaofen);
                  }
                  else
                  {
                      // Title labels name the over, total and under columns.
                      View titleDaxiaofen = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_odds_title"), null);
                      ((TextView)titleDaxiaofen.findViewById(ResourceUtil.getResId("id", "tvLabel2"))).setText("    ");
                      ((TextView)titleDaxiaofen.findViewById(ResourceUtil.getResId("id", "tvLabel3"))).setText("大分");
                      ((TextView)titleDaxiaofen.findViewById(ResourceUtil.getResId("id", "tvLabel4"))).setText("总分");
                      ((TextView)titleDaxiaofen.findViewById(ResourceUtil.getResId("id", "tvLabel5"))).setText("小分");

                      linearDaxiaofen.addView(titleDaxiaofen, new LayoutParams(LayoutParams.FILL_PARENT,
                              LayoutParams.WRAP_CONTENT));

                      for (int i = 0; i < overUnderOdds.size(); i++)
                      {
                          View item = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_odds_asia_item"), null);

                          ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvAsiaCompany"))).setText(overUnderOdds.get(i).get(
                                  MatchOddsInfoBean.COMPANYNAME).trim());
                          ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvShangPan"))).setText(overUnderOdds.get(i).get(
                                  "hostFirstOdd").trim());
                          ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvPanKou"))).setText(overUnderOdds.get(i).get("firsttape")
                                  .trim());
                          ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvXiaPan"))).setText(overUnderOdds.get(i).get(
                                  "awayFirstOdd").trim());
                          ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvShangPan2"))).setText(overUnderOdds.get(i).get(
                                  "hostOdd").trim());
                          ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvPanKou2"))).setText(overUnderOdds.get(i).get("tape")
                                  .trim());
                          ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvXiaPan2"))).setText(overUnderOdds.get(i).get(
                                  "awayOdd").trim());

                          int hostOddsState = Integer.parseInt(overUnderOdds.get(i).get("hostOddsState"));
                          int tapeState = Integer.parseInt(overUnderOdds.get(i).get("tapeState"));
                          int awayOddsState = Integer.parseInt(overUnderOdds.get(i).get("awayOddsState"));

                          try
                          {
                              TextView tvHost = ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvShangPan2")));
                              Drawable drawable = null;
                              int colorid = hostOddsState == 0 ? colorGray : (hostOddsState == 1 ? colorRed
                                      : colorGreen);
                              if (hostOddsState != 0)
                              {
                                  drawable = oddsArrows[hostOddsState == 1 ? 0 : 1];
                              }
                              tvHost.setTextColor(colorid);
                              if (drawable != null)
                              {
                                  String text = tvHost.getText() + "$ImageDrawable$";
                                  SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(text);
                                  ssb.setSpan(new ImageSpan(drawable), text.indexOf("$ImageDrawable$"), text.length(),
                                          Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                  tvHost.setText(ssb);
                                  tvHost.setPadding(drawable.getBounds().width(), 0, 0, 0);
                                  drawable = null;
                              }

                              TextView tvAway = ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvXiaPan2")));
                              colorid = awayOddsState == 0 ? colorGray : (awayOddsState == 1 ? colorRed : colorGreen);
                              if (awayOddsState != 0)
                              {
                                  drawable = oddsArrows[awayOddsState == 1 ? 0 : 1];
                              }
                              tvAway.setTextColor(colorid);
                              if (drawable != null)
                              {
                                  String text = tvAway.getText() + "$ImageDrawable$";
                                  SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(text);
                                  ssb.setSpan(new ImageSpan(drawable), text.indexOf("$ImageDrawable$"), text.length(),
                                          Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                  tvAway.setText(ssb);
                                  tvAway.setPadding(drawable.getBounds().width(), 0, 0, 0);
                                  drawable = null;
                              }

                              TextView tvRang = ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvPanKou2")));
                              colorid = tapeState == 0 ? colorGray : (tapeState == 1 ? colorRed : colorGreen);
                              if (tapeState != 0)
                              {
                                  drawable = oddsArrows[tapeState == 1 ? 0 : 1];
                              }
                              tvRang.setTextColor(colorid);
                              if (drawable != null)
                              {
                                  String text = tvRang.getText() + "$ImageDrawable$";
                                  SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(text);
                                  ssb.setSpan(new ImageSpan(drawable), text.indexOf("$ImageDrawable$"), text.length(),
                                          Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                  tvRang.setText(ssb);
                                  tvRang.setPadding(drawable.getBounds().width(), 0, 0, 0);
                              }
                          }
                          catch (Exception e)
                          {
                          }
                          linearDaxiaofen.addView(item, new LayoutParams(LayoutParams.FILL_PARENT,
                                  LayoutParams.WRAP_CONTENT));
                      }
                  }
                  break;
              }
              // The container is placed in the tab even for a what outside 2 to 4, in which case
              // it is empty.
              tabs.updateView(tabs.getCurrentIndex(), viewAsia);
          }

          else if (theObjectAsia.getRespCode().equals(Constants.RESP_DATA_ERROR))
          {
              // On either error code the toast is the only effect; the current tab keeps its
              // previous view.
              Toast.makeText(BKMatchDetailUI.this, BKMatchDetailUI.this.getString(ResourceUtil.getResId("string", "aicaisdk_getDataError")), Toast.LENGTH_SHORT).show();
              return;
          }
          else if (theObjectAsia.getRespCode().equals(Constants.RESP_USER_ERROR))
          {
              Toast.makeText(BKMatchDetailUI.this, BKMatchDetailUI.this.getString(ResourceUtil.getResId("string", "aicaisdk_getUserError")), Toast.LENGTH_SHORT).show();
              return;
          }
        }
      
    };
  //加载失败
    private void showNoData(LinearLayout ll)
    {
        // Replaces everything in ll with the single no-data row; the handlers rely on this to drop
        // stale rows as well.
        ll.removeAllViews();
        ll.addView(inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_table_nodate"), null), new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));
    }


    /**
     * Marks one side of a result row red: the host name cell when isHost is true, otherwise the
     * away name cell; the other cell keeps its layout colour.
     */
    private void setTeamNameColor(View item, boolean isHost)
    {
        if (isHost)
        {
            ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvHostTeamName"))).setTextColor(getResources().getColor(
                    ResourceUtil.getResId("color", "aicaisdk_table_red")));
        }
        else
        {
            ((TextView)item.findViewById(ResourceUtil.getResId("id", "tvAwayTeamName"))).setTextColor(getResources().getColor(
                    ResourceUtil.getResId("color", "aicaisdk_table_red")));
        }
    }
    /**
     * 初始化Tab菜单选项
     *
     */
    {
        // 初始化Tab
        tabAdapter = new ScrollingTabs.TabAdapter(){
            // Instance initializer that builds tabAdapter during construction, while inflater is
            // still null; its callbacks inflate views, and refreshData sets inflater before it
            // installs this adapter on tabs. getTabView builds one tab button with a fixed 65 dp
            // width and its title.
            @Override
            public View getTabView(int position)
            {
                View tab = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_tabbtn_item"), null);
                TextView tv = (TextView)tab.findViewById(ResourceUtil.getResId("id", "tabbtn_item_tv"));
                tv.setWidth(AppUtils2.dip2px(65));
                int len = tabTitles.length;
                // A position past the title array gets a tab with no text.
                if (position < len) tv.setText(tabTitles[position]);
                return tab;
            }

            @Override
            public int getTabCount()
            {
                return tabCount;
            }

            @Override
            public void onTabSelected(int position, ViewGroup parent)
            {
                View tab = parent.getChildAt(position);
                TextView bottomView = (TextView)tab.findViewById(ResourceUtil.getResId("id", "tabbtn_item_bottom"));
                // An opaque underline colour marks the selected tab; onTabDeselected sets it back
                // to transparent.
                bottomView.setBackgroundColor(0xffff2d55);
                // Each selection fetches its tab's data again: 0 events, 1 analysis plus both
                // future lists, 2 to 4 odds by methodType, 5 the lineup. In case 1 loadScore must
                // come first because the future handlers look up their lists in the scoreView it
                // creates.
                switch (position)
                {
                case 0:
                    loadEvents(); 
                    break;
                case 1:
                    loadScore();
                    loadFutureMatches(0);
                    loadFutureMatches(1);
                    break;
                case 2:
                    loadOdds(2);
                    break;
                case 3:
                    loadOdds(3);
                    break;
                case 4:
                    loadOdds(4);
                    break;
                case 5:
                    loadPlayers();

                    break;

                }
            }

            @Override
            public void onTabDeselected(int position, ViewGroup parent)
            {
                View tab = parent.getChildAt(position);
                TextView bottomView = (TextView)tab.findViewById(ResourceUtil.getResId("id", "tabbtn_item_bottom"));
                bottomView.setBackgroundColor(Color.TRANSPARENT);
                // Deselecting drops the data held for that tab; the next selection requests it
                // again.
                switch (position)
                {
                case 0:
                    // EventAdapter reads element 0 of this list, so the event row cannot draw
                    // again after this clear until a new event response refills it.
                    matchInfos.clear();
                    break;
                case 1:
                    futureList.clear();
                    recentList.clear();
                    
                    hostRecordList.clear();
                    hostScoreMap.clear();
                    guestScoreMap.clear();
                    break;
                case 2:
                    winLoseOdds.clear();
                    break;
                case 3:
                    handicapOdds.clear();
                    break;
                case 4:
                    overUnderOdds.clear();
                    break;
                case 5:
                    sectionList.clear();
                    break;

                }
            }

            

        };
    }
 

}
