/*
 * Drives the header of a match detail page: it picks one of two view holder layouts from the match
 * item's display type, inflates it once into the container and re-renders it whenever the item
 * changes. Vote counts arrive in two steps. A high-speed refresh request updates the item's status
 * and scores, then its callback fires a vote-count request whose host and visit strings are stored
 * and pushed to the against holder. When a team is tapped, the against holder calls back here to
 * post a vote and play the support animations: a delayed Lottie play on that team's icon and a
 * scaling count badge drawn from per-digit images. destroy cancels the refresh by tag and tears
 * down the against holder.
 */
package com.lorlator.match;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.base.bean.NameValuePair;
import com.base.util.DensityUtil;
import com.base.util.ProcessUtil;
import com.base.util.ScreenUtils;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.R;
import com.lorlator.bean.MatchItem;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.match.livenew.RequestInteractiveUrl;
import com.lorlator.widget.PraiseAnimationLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class MatchDetailHeaderAdapter implements AgainstHeaderViewHolder.Callback {

    /**
     * Given to every MatchHighSpeedRequest and later to cancel, so one string both tags and
     * cancels the refresh.
     */
    private final String TAG = MatchDetailHeaderAdapter.class.getName();
    private final Context context;
    private final View rootView;
    /**
     * Receives the single header view; show adds it only while the container has no children.
     */
    private final ViewGroup headerContainer;
    /**
     * Inflated on the first show that has an item, then kept, so the layout type is fixed by that
     * first item.
     */
    private View headerView;

    /**
     * Shared with the refresh callbacks, which write fresh status, teams and scores straight into
     * this object.
     */
    private MatchItem matchItem;

    //高速刷新请求
    private MatchHighSpeedRequest dataRefresh;
    /**
     * Built by whichever of requestOldVoteData or requestVoteData runs first and reused by every
     * later refresh, so that first choice decides which vote request follows each refresh.
     */
    private OnMatchHighSpeedRefreshCallbackListener refreshListener;
    /**
     * Last vote counts from the server, kept as strings; setVoteView needs both to be non-null,
     * and getHost/getVisit fall back to them.
     */
    private String host = null;
    private String visit = null;

    /**
     * At most one of these two holders is created for each header view, depending on the display
     * type.
     */
    private AgainstHeaderViewHolder againstHolder;
    private NonAgainstHeaderViewHolder nonAgainstHolder;
    private PraiseAnimationLayout praiseAnimationLayout;
    private LottieAnimationView redSupportLottiAnimation;
    /**
     * Kept in a field so removeCallbacks can drop a pending play when the same team is tapped
     * again within 500 ms.
     */
    private Runnable redSupportLottiRunnable;
    private LottieAnimationView blueSupportLottiAnimation;
    private Runnable blueSupportLottiRunnable;
    private ConstraintLayout countTipCl;
    /**
     * Created once on the first badge and then restarted, or cancelled before the next badge is
     * set up.
     */
    private AnimatorSet countAnimatorSet;
    private ImageView redSupportIcon;
    private ImageView blueSupportIcon;
    /**
     * Bound to the looper of the thread that builds the adapter; it runs the delayed Lottie
     * starts.
     */
    private final Handler mHandler = new Handler();
    /**
     * Index i holds the drawable for digit i; both arrays are filled in initResId.
     */
    private int[] leftNumResId = new int[10];//红色0~9数字
    private int[] rightNumResId = new int[10];//蓝色0~9数字


    /**
     * rootView is where the animation views are looked up by id; the container only holds the
     * header.
     */
    public MatchDetailHeaderAdapter(View view, ViewGroup container, Context cxt) {
        rootView = view;
        headerContainer = container;
        context = cxt;
        initResId();
    }

    /**
     * The position equals the digit value, so getNumberDrawable can parse one digit character and
     * use it directly as the index.
     */
    private void initResId() {
        leftNumResId[0] = R.drawable.sssdk_new_red_0;
        leftNumResId[1] = R.drawable.sssdk_new_red_1;
        leftNumResId[2] = R.drawable.sssdk_new_red_2;
        leftNumResId[3] = R.drawable.sssdk_new_red_3;
        leftNumResId[4] = R.drawable.sssdk_new_red_4;
        leftNumResId[5] = R.drawable.sssdk_new_red_5;
        leftNumResId[6] = R.drawable.sssdk_new_red_6;
        leftNumResId[7] = R.drawable.sssdk_new_red_7;
        leftNumResId[8] = R.drawable.sssdk_new_red_8;
        leftNumResId[9] = R.drawable.sssdk_new_red_9;

        rightNumResId[0] = R.drawable.sssdk_new_blue_0;
        rightNumResId[1] = R.drawable.sssdk_new_blue_1;
        rightNumResId[2] = R.drawable.sssdk_new_blue_2;
        rightNumResId[3] = R.drawable.sssdk_new_blue_3;
        rightNumResId[4] = R.drawable.sssdk_new_blue_4;
        rightNumResId[5] = R.drawable.sssdk_new_blue_5;
        rightNumResId[6] = R.drawable.sssdk_new_blue_6;
        rightNumResId[7] = R.drawable.sssdk_new_blue_7;
        rightNumResId[8] = R.drawable.sssdk_new_blue_8;
        rightNumResId[9] = R.drawable.sssdk_new_blue_9;
    }

    /**
     * Drops the reference after cancelling, so a later matchHighSpeed builds a fresh request; only
     * the against holder has teardown here.
     */
    public void destroy() {
        if (dataRefresh != null) {
            dataRefresh.cancel(TAG);
            dataRefresh = null;
        }
        if (againstHolder != null) {
            againstHolder.onDestroy();
        }
    }

    /**
     * Prefers the count the against holder currently shows; with no holder or an empty value it
     * returns the last server value, which is null before any vote response.
     */
    public String getHost() {
        if (againstHolder != null) {
            String host = againstHolder.getRedSupportCount();
            if(TextUtils.isEmpty(host)) {
                return this.host;
            } else {
                return host;
            }
        }
        return this.host;
    }

    /**
     * Same fallback order as getHost, using the blue count shown by the holder and the stored
     * visit value.
     */
    public String getVisit() {
        if (againstHolder != null) {
            String visit = againstHolder.getBlueSupportCount();
            if(TextUtils.isEmpty(visit)) {
                return this.visit;
            } else {
                return visit;
            }
        }
        return this.visit;
    }

    /**
     * Renders the new item, then reapplies stored counts; the counts appear only once both host
     * and visit have arrived.
     */
    public void notifyMatchItemChanged(MatchItem item) {
        matchItem = item;
        show();
        setVoteView();
    }

    /**
     * Starts a refresh whose callback copies live fields into the item, re-renders it, then asks
     * for vote counts by getVoteMatchId. The listener is built only when none exists, so if
     * requestVoteData ran first its listener is reused here.
     */
    public void requestOldVoteData() {
        if (refreshListener == null) {
            refreshListener = new OnMatchHighSpeedRefreshCallbackListener() {
                @Override
                public void onPostExecute(MatchHighSpeedBean matchHighSpeedBean) {
                    // Skipped when the context's page is already destroyed, so no views are
                    // touched after teardown.
                    if (matchItem != null && matchHighSpeedBean != null
                            && !ProcessUtil.assertIsDestroy(context)) {

                        matchItem.setStatus(matchHighSpeedBean.status);
                        matchItem.setZbjzt(matchHighSpeedBean.zbjzt);
                        matchItem.setNewTeam1Id(matchHighSpeedBean.newTeam1Id);
                        matchItem.setNewTeam2Id(matchHighSpeedBean.newTeam2Id);
                        matchItem.setTeam1(matchHighSpeedBean.team1);
                        matchItem.setTeam2(matchHighSpeedBean.team2);
                        matchItem.setScore1(matchHighSpeedBean.score1);
                        matchItem.setScore2(matchHighSpeedBean.score2);

                        matchItem.setDate(matchHighSpeedBean.matchDate);
                        matchItem.setTime(matchHighSpeedBean.matchTime);
                        matchItem.setPeriod_cn(matchHighSpeedBean.periodCn);
                        // Passing the item itself makes the field copy inside updateMatchStatus
                        // change nothing; its effect here is the show() it ends with.
                        updateMatchStatus(matchItem);

                        String matchId = getVoteMatchId();
                        if (TextUtils.isEmpty(matchId)) {
                            return;
                        }

                        HttpUtil.addRequest(getMatchTeamVotes(matchId, new BaseParser(),
                                new OnProtocolTaskListener() {
                                    @Override
                                    public void onProgressUpdate(BaseParser task) {
                                        // Counts change only for code 0 with a non-null data
                                        // object; optString gives an empty string for a missing
                                        // key rather than null, so setVoteView still proceeds.
                                        int errorCode = task.getCode();
                                        if (errorCode == 0) {
                                            if (task.getObj() == null) {
                                                return;
                                            }
                                            if (task.getObj().has("data")) {
                                                if (task.getObj().optJSONObject("data") == null) {
                                                    return;
                                                }
                                                host = task.getObj().optJSONObject("data").optString("host");
                                                visit = task.getObj().optJSONObject("data").optString("visit");
                                                setVoteView();
                                            }
                                        }
                                    }
                                }));
                    }
                }
            };
        }
        matchHighSpeed();
    }
    /**
     * Same two-step flow as requestOldVoteData, but the vote request is keyed by live cast id and
     * team ids; nothing starts without a live cast id.
     */
    public void requestVoteData() {
        if (matchItem == null || TextUtils.isEmpty(matchItem.getLivecast_id())) {
            return;
        }
        if (refreshListener == null) {
            refreshListener = new OnMatchHighSpeedRefreshCallbackListener() {
                @Override
                public void onPostExecute(MatchHighSpeedBean matchHighSpeedBean) {
                    if (matchItem != null && matchHighSpeedBean != null
                            && !ProcessUtil.assertIsDestroy(context)) {

                        matchItem.setStatus(matchHighSpeedBean.status);
                        matchItem.setZbjzt(matchHighSpeedBean.zbjzt);
                        matchItem.setNewTeam1Id(matchHighSpeedBean.newTeam1Id);
                        matchItem.setNewTeam2Id(matchHighSpeedBean.newTeam2Id);
                        matchItem.setTeam1(matchHighSpeedBean.team1);
                        matchItem.setTeam2(matchHighSpeedBean.team2);
                        matchItem.setScore1(matchHighSpeedBean.score1);
                        matchItem.setScore2(matchHighSpeedBean.score2);

                        matchItem.setDate(matchHighSpeedBean.matchDate);
                        matchItem.setTime(matchHighSpeedBean.matchTime);
                        matchItem.setPeriod_cn(matchHighSpeedBean.periodCn);
                        updateMatchStatus(matchItem);

                        // Read after the refresh has written its values into the item.
                        String team1 = matchItem.getTeam1Id();
                        String team2 = matchItem.getTeam2Id();
                        HttpUtil.addRequest(RequestInteractiveUrl.getVoteDataUrl(matchItem.getLivecast_id(), team1, team2, new BaseParser(),
                                new OnProtocolTaskListener() {
                                    @Override
                                    public void onProgressUpdate(BaseParser task) {
                                        int errorCode = task.getCode();
                                        if (errorCode == 0) {
                                            if (task.getObj() == null) {
                                                return;
                                            }
                                            if (task.getObj().has("data")) {
                                                if (task.getObj().optJSONObject("data") == null) {
                                                    return;
                                                }
                                                host = task.getObj().optJSONObject("data").optString("host");
                                                visit = task.getObj().optJSONObject("data").optString("visit");
                                                setVoteView();
                                            }
                                        }
                                    }
                                }));
                    }
                }
            };
        }
        matchHighSpeed();
    }

    /**
     * Nothing renders until an item is set. Later items pass through getViewHolder, which follows
     * the current display type; if that type differs from the first one, the matching holder was
     * never created and the null check skips rendering.
     */
    public void show() {
        if (matchItem == null) {
            return;
        }
        if (headerView == null) {
            headerView = createView(isNonAgainst());
        }

        // Guards against adding the same header again on repeated show calls.
        if (headerContainer.getChildCount() == 0) {
            headerContainer.addView(headerView);
        }

        BaseHeaderViewHolder vh = getViewHolder();
        if (vh != null) {
            vh.show(context, matchItem);
        }
    }

    /**
     * Display type 1 selects the non-against layout; any other value, or no item, selects the
     * against layout.
     */
    private boolean isNonAgainst() {
        return matchItem != null && matchItem.getDisplayType() == 1;
    }

    /**
     * Inflated with attachToRoot false so the container's layout params apply, while adding the
     * view is left to show.
     */
    private View createView(boolean isNonAgainst) {
        if (isNonAgainst) {
            nonAgainstHolder = new NonAgainstHeaderViewHolder();
            View v = LayoutInflater.from(context).inflate(
                    R.layout.sssdk_layout_match_header_nonagainst, headerContainer, false
            );
            nonAgainstHolder.onViewCreated(v);
            return v;
        } else {
            againstHolder = new AgainstHeaderViewHolder(this);
            View v = LayoutInflater.from(context).inflate(
                    R.layout.sssdk_layout_match_header_against, headerContainer, false
            );
            againstHolder.onViewCreated(v);
            return v;
        }
    }

    private BaseHeaderViewHolder getViewHolder() {
        if (isNonAgainst()) {
            return nonAgainstHolder;
        }
        return againstHolder;
    }

    /**
     * Callback from the against holder; matchId is not used and the vote goes out by live cast id.
     */
    @Override
    public void voteTeam(String team, String matchId) {
        voteMatch(team);
    }

    /**
     * Copies status (through Value()), zbjzt, both scores and period into the current item, then
     * re-renders; does nothing before the first item is set.
     */
    public void updateMatchStatus(MatchItem mItem) {
        if (matchItem == null) {
            return;
        }
        matchItem.setStatus(mItem.getStatus().Value());
        matchItem.setZbjzt(mItem.getZbjzt());
        matchItem.setScore1(mItem.getScore1());
        matchItem.setScore2(mItem.getScore2());
        matchItem.setPeriod_cn(mItem.getPeriod_cn());
        show();
    }

    /**
     * Requires the against layout, since againstHolder is only created when the display type is
     * not 1.
     */
    public void updateVoteText(boolean isHomeVoted, long participates) {
        againstHolder.updateVoteCount(isHomeVoted, participates);
    }

    /**
     * Posts a vote to the match vote endpoint and ignores the reply; a blank match id is turned
     * into "0".
     */
    private void voteOldMatch(String voteteam) {
        if (matchItem == null) {
            return;
        }
        String matchId = getVoteMatchId();
        String matchid = TextUtils.isEmpty(matchItem.getMatchId()) ? "0" : matchItem.getMatchId();
        HttpUtil.addRequest(getMatchVoteTeam(matchId, voteteam, matchItem.getLivecast_id(), matchid,
                new BaseParser(), new OnProtocolTaskListener() {
                    @Override
                    public void onProgressUpdate(BaseParser task) {

                    }
                }));
    }

    /**
     * Uses the item's own match id only for nba data whose id is neither empty nor "0"; otherwise
     * it prefixes the live cast id. For example, id 123 from nba gives 123, while id 0 with live
     * cast 88 gives l_88.
     */
    private String getVoteMatchId() {
        if (matchItem == null) {
            return "";
        }

        return !TextUtils.isEmpty(matchItem.getMatchId()) && !"0".equals(matchItem.getMatchId())
                && "nba".equals(matchItem.getData_from()) ? matchItem.getMatchId() :
                "l_" + matchItem.getLivecast_id();
    }

    /**
     * 投票
     *
     * @param voteTeam 投票的队伍
     */
    private void voteMatch(String voteTeam) {
        // Builds the params from the live cast id and team and posts them; the reply is ignored,
        // so nothing here updates counts from it.
        if (matchItem != null && !TextUtils.isEmpty(matchItem.getLivecast_id())) {

            String params = RequestInteractiveUrl.getPKParam(matchItem.getLivecast_id(), voteTeam);
            String url = "https://bonus.sports.example/rwd/index/secincr";
            SDKSportRequest request = new SDKSportRequest<BaseParser>(
                    url, params, new BaseParser(), new OnProtocolTaskListener() {
                @Override
                public void onProgressUpdate(BaseParser task) {

                }
            });

            HttpUtil.addRequest(request);
        }
    }

    /**
     * Only the against layout shows the two counts, and only once both have values.
     */
    private void setVoteView() {
        if (host != null && visit != null) {
            //对阵
            if (againstHolder != null) {
                againstHolder.setVoteView(host, visit);
            }
        }
    }

    /**
     * Builds a GET URL with match_id and vote as query pairs through formatWithDpc and wraps it
     * with the given parser and listener.
     */
    private static Request<BaseParser> getMatchVoteTeam(String matchid, String vote, String liveccastid,
                                            String new_matchid, BaseParser parser,
                                            OnProtocolTaskListener listener) {
        String url = "http://saga.sports.example/api/match/vote?";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("match_id", matchid));
        params.add(new NameValuePair("vote", vote));
        url = HttpUtil.formatWithDpc(url, params);
        SDKSportRequest request = new SDKSportRequest<BaseParser>(
                url, parser, listener
        );
        return request;
    }

    /**
     * Builds the vote-count GET URL with match_id and an app key as query pairs; the listener
     * passed in reads host and visit from its data object.
     */
    private Request<BaseParser> getMatchTeamVotes(String matchid, BaseParser parser, OnProtocolTaskListener listener) {
        String url = "http://client.mix.example/startrek/api/wap/get_vote/?";

        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("match_id", matchid));
        params.add(new NameValuePair("app_key", "YOUR_APP_KEY"));
        url = HttpUtil.formatWithDpc(url, params);
        SDKSportRequest request = new SDKSportRequest<BaseParser>(
                url, parser, listener
        );
        return request;
    }

    private int getLevel(int participates) {
        int level = (participates - 1) / 10;
        int index = 0;
        if (level < 2) {
            index = 0;
        } else if (level >= 4) {
            index = 2;
        } else {
            index = 1;
        }
        return index;
    }

    @Override
    public void showVoteAnimation(boolean is_red_team, int x, int y, int counts) {
        praiseAnimationLayout = rootView.findViewById(R.id.fl_animation);
        // The winter_olympics league switches the praise layout to its winter type; other leagues
        // keep whatever type the layout already has.
        if (matchItem.getLeagueType().equals("winter_olympics")) {
            praiseAnimationLayout.setPraiseType(context, PraiseAnimationLayout.PraiseType.WinterOlympicMatch);
        }
        praiseAnimationLayout.showObjectAnimation(x, y);
        redSupportIcon = rootView.findViewById(R.id.iv_red_support);
        redSupportLottiAnimation = rootView.findViewById(R.id.animation_red_support);
        blueSupportIcon = rootView.findViewById(R.id.iv_blue_support);
        blueSupportLottiAnimation = rootView.findViewById(R.id.animation_blue_support);
        if (is_red_team) {
            // Cancelling and showing the static icon first means rapid taps restart the 500 ms
            // wait instead of stacking plays.
            redSupportLottiAnimation.cancelAnimation();
            redSupportLottiAnimation.setVisibility(View.GONE);
            redSupportIcon.setVisibility(View.VISIBLE);
            if (redSupportLottiRunnable == null) {
                redSupportLottiRunnable = new Runnable() {
                    @Override
                    public void run() {
                        redSupportIcon.setVisibility(View.GONE);
                        redSupportLottiAnimation.setVisibility(View.VISIBLE);
                        redSupportLottiAnimation.playAnimation();
                        redSupportLottiAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // When the Lottie ends or is cancelled it is hidden and the static
                                // icon comes back, so the icon always ends up visible.
                                redSupportLottiAnimation.setVisibility(View.GONE);
                                redSupportIcon.setVisibility(View.VISIBLE);

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                redSupportLottiAnimation.setVisibility(View.GONE);
                                redSupportIcon.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }
                };
            } else {
                // The runnable already exists, so any pending post is removed before it is
                // scheduled again.
                mHandler.removeCallbacks(redSupportLottiRunnable);
            }
            mHandler.postDelayed(redSupportLottiRunnable, 500);
        } else {
            blueSupportLottiAnimation.cancelAnimation();
            blueSupportLottiAnimation.setVisibility(View.GONE);
            blueSupportIcon.setVisibility(View.VISIBLE);
            if (blueSupportLottiRunnable == null) {
                blueSupportLottiRunnable = new Runnable() {
                    @Override
                    public void run() {
                        blueSupportIcon.setVisibility(View.GONE);
                        blueSupportLottiAnimation.setVisibility(View.VISIBLE);
                        blueSupportLottiAnimation.playAnimation();
                        blueSupportLottiAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                blueSupportLottiAnimation.setVisibility(View.GONE);
                                blueSupportIcon.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                blueSupportLottiAnimation.setVisibility(View.GONE);
                                blueSupportIcon.setVisibility(View.VISIBLE);

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }
                };
            } else {
                mHandler.removeCallbacks(blueSupportLottiRunnable);
            }
            mHandler.postDelayed(blueSupportLottiRunnable, 500);
        }

        // Counts of 0 or of 1000 and above get no badge; under 1000 the badge needs at most three
        // digit views.
        if (counts > 0 && counts < 1000) {
            if (countAnimatorSet != null) {
                countAnimatorSet.cancel();
            }
            countTipCl = rootView.findViewById(R.id.cl_support_count_tip);
            countTipCl.setVisibility(View.VISIBLE);
            ImageView bg = countTipCl.findViewById(R.id.iv_count_bg);
            ImageView support_x = countTipCl.findViewById(R.id.iv_support_x);
            if (is_red_team) {
                // Tiers: 1 to 9, 10 to 20, 21 to 40, 41 to 99, and 100 to 999 each get their own
                // background; for example 35 picks the third.
                if (counts <= 9) {
                    bg.setImageResource(R.drawable.sssdk_red_ding);
                } else if (counts <= 20) {
                    bg.setImageResource(R.drawable.sssdk_red_ding2);
                } else if (counts <= 40) {
                    bg.setImageResource(R.drawable.sssdk_red_jiayou);
                } else if (counts < 100) {
                    bg.setImageResource(R.drawable.sssdk_red_bisheng);
                } else {
                    bg.setImageResource(R.drawable.sssdk_red_bisheng2);
                }
                support_x.setImageResource(R.drawable.sssdk_new_red_x);
            } else {
                if (counts <= 9) {
                    bg.setImageResource(R.drawable.sssdk_blue_ding);
                } else if (counts <= 20) {
                    bg.setImageResource(R.drawable.sssdk_blue_ding2);
                } else if (counts <= 40) {
                    bg.setImageResource(R.drawable.sssdk_blue_jiayou);
                } else if (counts < 100) {
                    bg.setImageResource(R.drawable.sssdk_blue_bisheng);
                } else {
                    bg.setImageResource(R.drawable.sssdk_blue_bisheng2);
                }
                support_x.setImageResource(R.drawable.sssdk_new_blue_x);
            }
            ConstraintLayout cl_area = countTipCl.findViewById(R.id.cl_support_count_animation_area);
            ConstraintLayout.LayoutParams layout = (ConstraintLayout.LayoutParams) cl_area.getLayoutParams();
            // Counts up to 20 get a 26 dp left margin, larger counts 37.5 dp, with a wider
            // background in mind.
            if (counts <= 20) {
                layout.leftMargin = DensityUtil.dp2px(context, 26);
            } else {
                layout.leftMargin = DensityUtil.dip2px(context, 37.5f);
            }
            cl_area.setLayoutParams(layout);
            // Splits the count into single characters, for example 305 gives 3, 0, 5 for iv1, iv2
            // and iv3, while 7 shows only iv1.
            String count = String.valueOf(counts);
            int length = count.length();
            List<String> sub = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                sub.add(count.substring(i, i + 1));
            }
            ImageView iv1 = countTipCl.findViewById(R.id.iv_support_count_1);
            ImageView iv2 = countTipCl.findViewById(R.id.iv_support_count_2);
            ImageView iv3 = countTipCl.findViewById(R.id.iv_support_count_3);
            // Reset first so a shorter count does not leave stale digits from a previous badge.
            iv2.setVisibility(View.GONE);
            iv3.setVisibility(View.GONE);
            iv1.setImageDrawable(getNumberDrawable(is_red_team, sub.get(0)));
            if (length > 1) {
                iv2.setVisibility(View.VISIBLE);
                iv2.setImageDrawable(getNumberDrawable(is_red_team, sub.get(1)));
                if (length == 3) {
                    iv3.setVisibility(View.VISIBLE);
                    iv3.setImageDrawable(getNumberDrawable(is_red_team, sub.get(2)));
                }
            }

            // Red sits 75 dp from the left; blue sits at screen width minus 138 dp. At density 3
            // on a 1080 px screen that is 1080 - 225 - 189 = 666 px. Y is the tap y minus 48 dp,
            // so y 900 gives 900 - 60 - 84 = 756 px.
            int margin_bottom = DensityUtil.dp2px(context, 20);
            int image_six = DensityUtil.dp2px(context, 28);
            int right_margin = DensityUtil.dp2px(context, 63);
            int left_margin = DensityUtil.dp2px(context, 75);

            if (is_red_team) {
                countTipCl.setX(left_margin);
            } else {
                countTipCl.setX(ScreenUtils.getScreenWidth(context) - left_margin - right_margin);
            }
            countTipCl.setY(y - margin_bottom - image_six);

            // Fifteen keyframes over 1660 ms with linear timing: the first segment of about 118 ms
            // shrinks from 1.2 to 1, and the rest hold at 1 until the badge hides.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(cl_area,
                    "scaleX", 1.2f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f);
            scaleXAnimator.setInterpolator(new LinearInterpolator());

            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(cl_area,
                    "scaleY", 1.2f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f);
            scaleYAnimator.setInterpolator(new LinearInterpolator());
            // The set is built once, so the animators created on later calls are never added, and
            // start replays the animators from the first call.
            if (countAnimatorSet == null) {
                countAnimatorSet = new AnimatorSet();
                countAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator);
                countAnimatorSet.setDuration(1660);
                countAnimatorSet.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Only a natural end hides the badge; a cancel leaves it visible, and the
                        // next call sets it visible again anyway.
                        countTipCl.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
            countAnimatorSet.start();
        }
    }


    /**
     * Parses a one-character digit and looks up its drawable; any parse or index failure returns
     * null, which leaves that ImageView empty.
     */
    private Drawable getNumberDrawable(boolean is_red_team, String num) {
        Drawable drawable;
        try {
            if (is_red_team) {
                drawable = context.getResources().getDrawable(leftNumResId[Integer.parseInt(num)]);
            } else {
                drawable = context.getResources().getDrawable(rightNumResId[Integer.parseInt(num)]);
            }
            return drawable;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Each call replaces dataRefresh with a new request; destroy is the only place that cancels by
     * TAG.
     */
    private void matchHighSpeed() {
        dataRefresh = new MatchHighSpeedRequest(matchItem, TAG, refreshListener);
        dataRefresh.start();
    }

    /**
     * Forwards to the holder that matches the current display type, if that holder exists.
     */
    public void updateOrderStatus() {
        BaseHeaderViewHolder vh = getViewHolder();
        if (vh != null) {
            vh.updateOrderStatus();
        }
    }
}
