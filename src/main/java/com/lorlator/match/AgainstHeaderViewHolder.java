/*
 * Fills and drives the header of a two-team match page. show binds the team flags and names, the
 * title, the date, the score or status for the match state, and a league background; onViewCreated
 * looks up every view, routes team taps and turns support taps into votes. A vote raises a
 * per-side tap counter, asks the Callback to animate at the tapped icon, adds one to the shown
 * total, resizes the support bar and sends the vote through the Callback. onViewCreated must run
 * before show or any vote method, and the EventBus registration it makes is undone by onDestroy.
 */
package com.lorlator.match;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.airbnb.lottie.LottieAnimationView;
import com.base.util.ConvertUtils;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.base.widget.round.RoundImageView;
import com.bumptech.glide.Glide;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.bean.MatchItem;
import com.lorlator.eventbus.Events;
import com.lorlator.util.JumpUtil;
import com.lorlator.util.SimaUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AgainstHeaderViewHolder extends BaseHeaderViewHolder {

    private TextView team1TitleView;
    private TextView team2TitleView;
    private TextView matchTitleView;
    private TextView matchDateView;
    private TextView matchStatusView;
    private ImageView headerBgImageView;
    private TextView blueSupportCountView;
    private TextView redSupportCountView;
    private RoundImageView team1IconView;
    private RoundImageView team2IconView;
    private TextView tvScore1;
    private TextView tvScore2;
    private TextView tvScoreTip;
    private TextView vsTipView;
    private ImageView redSupportView;
    private LottieAnimationView redSupportAnim;
    private ImageView blueSupportView;
    private LottieAnimationView blueSupportAnim;
    private ImageView pkIcon;
    private int screeWidth;
    private ConstraintLayout supportLine;
    private ImageView redSupportLine;
    /**
     * Per-side tap counters, kept apart from the displayed totals: they start at 0, stop at 999
     * and are only passed to the vote animation.
     */
    private int leftCount = 0;
    private int rightCount = 0;
    /**
     * Last tab name received through updateTabName.
     */
    private String currentTabName = "";
    private Callback callback;

    public AgainstHeaderViewHolder(Callback callback) {
        this.callback = callback;
    }

    /**
     * Left means the red side and team1, right the blue side and team2. The counter rises before
     * the animation call so the animation gets the new count; after that the shown total goes up
     * by one.
     */
    private void onClickVote(boolean isLeft) {
        if (isLeft) {
            if (leftCount < 999) {
                leftCount++;
            }
        } else {
            if (rightCount < 999) {
                rightCount++;
            }
        }
        showNewVoteAnimation(isLeft);
        updateVoteCount(isLeft, 1);
        String voteId = matchItem.getTeam1Id();
        String voteId1 = matchItem.getTeam2Id();
        // A team1 vote is tagged "visit" and a team2 vote "host".
        sendVoteRequest(isLeft ? voteId : voteId1, isLeft ? "visit" : "host");
        SimaUtil.reportSima(context, "A2", "O766");
    }

    /**
     * 球队点击统计
     */
    private void reportTeamClickMta(String umpPos) {
        // The same team link that decides routing is reported as targeturi, including when it is
        // empty.
        Map<String, Object> mtaData = new HashMap<>();
        mtaData.put("targeturi", umpPos);
        mtaData.put("itemname", "比赛方");
        SimaUtil.reportSima(context, "A2", "O4338", mtaData);
    }

    /**
     * Votes go out only through the Callback; this holder sends no request itself.
     */
    private void sendVoteRequest(String teamId, String tag) {
        callback.voteTeam(teamId, tag);
    }

    /**
     * Must run before show, setVoteView or updateVoteCount, since those use the views found here.
     */
    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        team1IconView = view.findViewById(R.id.iv_team1_icon);
        team1TitleView = view.findViewById(R.id.tv_team1_name);
        team2IconView = view.findViewById(R.id.iv_team2_icon);
        team2TitleView = view.findViewById(R.id.tv_team2_name);

        matchTitleView = view.findViewById(R.id.tv_title);
        matchDateView = view.findViewById(R.id.tv_date);
        matchStatusView = view.findViewById(R.id.tv_match_status);
        redSupportCountView = view.findViewById(R.id.tv_red_support_count);
        blueSupportCountView = view.findViewById(R.id.tv_blue_support_count);

        pkIcon = view.findViewById(R.id.iv_pk_icon);

        screeWidth = view.getContext().getResources().getDisplayMetrics().widthPixels;

        headerBgImageView = view.findViewById(R.id.iv_bg);

        tvScore1 = view.findViewById(R.id.tv_score1);
        tvScore2 = view.findViewById(R.id.tv_score2);

        vsTipView = view.findViewById(R.id.tv_team_vs_tip);
        tvScoreTip = view.findViewById(R.id.tv_score_tip);
        // One Typeface from assets is shared by both scores, the score separator and the VS text.
        Typeface typeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Roboto-BlackItalic.ttf");
        tvScore1.setTypeface(typeface);
        tvScore2.setTypeface(typeface);
        tvScoreTip.setTypeface(typeface);
        vsTipView.setTypeface(typeface);

        redSupportView = view.findViewById(R.id.iv_red_support);
        redSupportAnim = view.findViewById(R.id.animation_red_support);

        blueSupportView = view.findViewById(R.id.iv_blue_support);
        blueSupportAnim = view.findViewById(R.id.animation_blue_support);

        redSupportLine = view.findViewById(R.id.iv_left_support_line);
        supportLine = view.findViewById(R.id.cl_support_line);

        // Sets the starting width of the red bar segment to half of the screen width less 110dp
        // and 29dp. At 1080px and 3px per dp that is (1080 - 330 - 87) / 2 = 331px, which lasts
        // until setVoteView resizes it.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) redSupportLine.getLayoutParams();
        int dp55 = DensityUtil.dp2px(view.getContext(), 110);
        int dp15 = DensityUtil.dp2px(view.getContext(), 29);
        layoutParams.width = (ScreenUtils.getScreenWidth(view.getContext()) - dp55 - dp15) / 2;
        redSupportLine.setLayoutParams(layoutParams);

        team1IconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty team link wins; otherwise the team page opens with team1's id, name,
                // discipline, flag and league type.
                if (!TextUtils.isEmpty(matchItem.getTeam1Link())) {
                    LorlaTor.routeAPP(matchItem.getTeam1Link());
                } else {
                    JumpUtil.team(context,
                            matchItem.getTeam1Id(),
                            matchItem.getTeam1(),
                            matchItem.getDiscipline(),
                            matchItem.getFlag1(),
                            matchItem.getLeagueType());
                }

                reportTeamClickMta(matchItem.getTeam1Link());
            }
        });

        team2IconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same choice as for team1, using team2's link and fields.
                if (!TextUtils.isEmpty(matchItem.getTeam2Link())) {
                    LorlaTor.routeAPP(matchItem.getTeam2Link());
                } else {
                    JumpUtil.team(context,
                            matchItem.getTeam2Id(),
                            matchItem.getTeam2(),
                            matchItem.getDiscipline(),
                            matchItem.getFlag2(),
                            matchItem.getLeagueType());
                }

                reportTeamClickMta(matchItem.getTeam2Link());
            }
        });

        // The static icon and its Lottie view both vote for the red side, so a tap on either one
        // counts.
        redSupportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickVote(true);
            }
        });

        redSupportAnim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickVote(true);
            }
        });

        // The blue icon and its Lottie view both vote for the blue side.
        blueSupportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickVote(false);
            }
        });

        blueSupportAnim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickVote(false);
            }
        });

        // onDestroy undoes this registration; without that call the bus keeps this holder and goes
        // on delivering tab events.
        EventBus.getDefault().register(this);
    }

    /**
     * Shows both totals and sizes the red bar segment by the red share. Both strings must parse as
     * longs, or parseLong throws NumberFormatException. A zero total leaves the bar unchanged.
     */
    public void setVoteView(String voteLeft, String voteRight) {
        redSupportCountView.setText(voteLeft);
        blueSupportCountView.setText(voteRight);
        long redCount = Long.parseLong(voteLeft);
        long blueCount = Long.parseLong(voteRight);
        long totalCount = redCount + blueCount;
        if (0 != totalCount) {
            // At 1080px and 3px per dp: dp55 = 165, dp15 = 87, dp25 = 90, so the centre width is
            // 1080 - 330 - 180 - 87 = 483. With 30 red and 10 blue the share is 0.75,
            // customLeftWidth is 362, and the segment gets 452px.
            float leftPercent = (float) redCount / totalCount;
            int dp55 = DensityUtil.dp2px(LorlaTor.getContext(), 55);
            int dp15 = DensityUtil.dp2px(LorlaTor.getContext(), 29);
            int dp25 = DensityUtil.dp2px(LorlaTor.getContext(), 30);
            double centerViewWidth = (double) ScreenUtils.getScreenWidth(LorlaTor.getContext()) - dp55 * 2 - dp25 * 2 - dp15;
            int customLeftWidth = (int) (centerViewWidth * leftPercent);
            ConstraintSet set = new ConstraintSet();
            // The set is cloned from the live layout, so applyTo changes only the red segment's
            // width and keeps every other constraint.
            set.clone(supportLine);
            set.constrainWidth(R.id.iv_left_support_line, customLeftWidth + dp25);
            // The android.transition package exists from API 19; below that the new width applies
            // at once, without animation.
            if (Build.VERSION.SDK_INT >= 19) {
                AutoTransition autoTransition = new AutoTransition();
                autoTransition.setDuration(1000);
                TransitionManager.beginDelayedTransition(supportLine, autoTransition);
            }
            set.applyTo(supportLine);
        }
    }

    /**
     * Relies on views from onViewCreated and on the context and matchItem set by the base show
     * call.
     */
    @Override
    public void show(Context context, MatchItem matchItem) {
        super.show(context, matchItem);
        // Each flag shows the default team icon while it loads and when loading fails.
        Glide.with(context)
                .asBitmap()
                .load(matchItem.getFlag1())
                .placeholder(com.lorlator.R.drawable.sssdk_ic_match_team)
                .error(com.lorlator.R.drawable.sssdk_ic_match_team)
                .fitCenter()
                .into(team1IconView);

        Glide.with(context)
                .asBitmap()
                .load(matchItem.getFlag2())
                .placeholder(com.lorlator.R.drawable.sssdk_ic_match_team)
                .error(com.lorlator.R.drawable.sssdk_ic_match_team)
                .fitCenter()
                .into(team2IconView);

        team1TitleView.setText(matchItem.getTeam1());
        team2TitleView.setText(matchItem.getTeam2());
        // getWidth gives the width from the last layout pass, which is 0 before the first one, so
        // only a laid-out name wider than 92dp gets the 16dp margin on its outer side.
        if (team1TitleView.getWidth() > DensityUtil.dp2px(context, 92)) {
            ConstraintLayout.LayoutParams paramTeam1 = (ConstraintLayout.LayoutParams) team1TitleView.getLayoutParams();
            paramTeam1.leftMargin = DensityUtil.dp2px(context, 16);
        }
        if (team2TitleView.getWidth() > DensityUtil.dp2px(context, 92)) {
            ConstraintLayout.LayoutParams paramTeam2 = (ConstraintLayout.LayoutParams) team2TitleView.getLayoutParams();
            paramTeam2.rightMargin = DensityUtil.dp2px(context, 16);
        }

        // The title joins the league name and the round name with a single space.
        matchTitleView.setText(String.format("%s %s", matchItem.getLeagueType_cn(), matchItem.getRound_cn()));
        // With no date, the date text is left as it was.
        if (!TextUtils.isEmpty(matchItem.getDate())) {
            matchDateView.setText(getMatchDate(matchItem.getDate(), matchItem.getTime()));
        }

        // FUTURE clears the scores, shows VS and the booking status; ONGOING shows the scores and,
        // when present, the period name; FINISH shows the scores, greys the losing score and marks
        // the match as ended.
        switch (matchItem.getZbjztEnumValue()) {
            case FUTURE:
                tvScore1.setText("");
                tvScore2.setText("");
                tvScoreTip.setText("");
                vsTipView.setText("VS");
                matchStatusView.setVisibility(View.GONE);
                orderStatusView.setVisibility(View.VISIBLE);
                updateOrderStatus();
                break;
            case ONGOING:
                tvScore1.setText(matchItem.getScore1());
                tvScore2.setText(matchItem.getScore2());
                tvScoreTip.setText("-");
                vsTipView.setText("");
                orderStatusView.setVisibility(View.GONE);
                matchStatusView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(matchItem.getPeriod_cn()))
                    matchStatusView.setText(matchItem.getPeriod_cn());
                break;
            case FINISH:
                tvScore1.setText(matchItem.getScore1());
                tvScore2.setText(matchItem.getScore2());
                tvScoreTip.setText("-");
                vsTipView.setText("");
                // Scores that do not parse count as 0, and a tie greys neither side: 2 against 1
                // greys only team2's score, 1 against 1 greys nothing.
                int score1 = ConvertUtils.convertToInt(matchItem.getScore1(), 0);
                int score2 = ConvertUtils.convertToInt(matchItem.getScore2(), 0);
                if (score1 < score2) {
                    tvScore1.setTextColor(Color.parseColor("#939393"));
                }
                if (score2 < score1) {
                    tvScore2.setTextColor(Color.parseColor("#939393"));
                }

                orderStatusView.setVisibility(View.GONE);
                matchStatusView.setVisibility(View.VISIBLE);
                matchStatusView.setText("已结束");
                matchStatusView.setTextColor(Color.parseColor("#939393"));
                break;
        }
        setBgImageByLeague(matchItem.getLeagueType());

        // The PK icon's bottom margin is reset to 0.6dp on every show.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) pkIcon.getLayoutParams();
        layoutParams.bottomMargin = DensityUtil.dip2px(context, 0.6f);
        pkIcon.setLayoutParams(layoutParams);
    }

    /**
     * Passes the screen-space centre of the tapped icon: an icon at (100, 400) that is 60 by 60
     * gives (130, 430), along with that side's tap count.
     */
    public void showNewVoteAnimation(boolean isLeft) {
        View supportView;
        if (isLeft) {
            supportView = redSupportView;
        } else {
            supportView = blueSupportView;
        }
        int[] position = new int[2];
        supportView.getLocationOnScreen(position);
        int x = position[0];
        int y = position[1];
        int marginX = (x + supportView.getWidth() / 2);
        int marginY = (y + supportView.getHeight() / 2);
        int count = isLeft ? leftCount : rightCount;
        callback.showVoteAnimation(isLeft, marginX, marginY, count);
    }

    /**
     * Unknown league types get the default background. leagueType must not be null, since a switch
     * on a null String throws NullPointerException.
     */
    private void setBgImageByLeague(String leagueType) {
        switch (leagueType) {
            case "cba_1":
                headerBgImageView.setImageResource(R.drawable.sssdk_bg_topbar_newsroom_cba);
                break;
            case "nba":
                headerBgImageView.setImageResource(R.drawable.sssdk_bg_topbar_newsroom_nba);
                break;
            case "213":
                headerBgImageView.setImageResource(R.drawable.sssdk_bg_topbar_newsroom_csl);
                break;
            case "2":
                headerBgImageView.setImageResource(R.drawable.sssdk_bg_topbar_newsroom_xijia);
                break;
            case "4":
                headerBgImageView.setImageResource(R.drawable.sssdk_bg_topbar_newsroom_pl);
                break;
            default:
                headerBgImageView.setImageResource(R.drawable.sssdk_bg_topbar_newsroom_default);
                break;
        }
    }

    /**
     * Delivered on the main thread while this holder is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTabName(Events.CurrentMatchTabName tabName) {
        currentTabName = tabName.tabName;
    }

    /**
     * Returns an empty string until onViewCreated has found the count view.
     */
    public String getRedSupportCount() {
        if (redSupportCountView != null) {
            return (String) redSupportCountView.getText();
        }
        return "";
    }

    public String getBlueSupportCount() {
        if (blueSupportCountView != null) {
            return (String) blueSupportCountView.getText();
        }
        return "";
    }

    /**
     * Reads the shown totals, with empty text counting as 0, adds count to one side and redraws
     * both through setVoteView. With red "12", blue empty, left and count 1, the result is
     * setVoteView("13", "0").
     */
    public void updateVoteCount(boolean isLeft, long count) {
        CharSequence redCount = redSupportCountView.getText();
        CharSequence blueCount = blueSupportCountView.getText();
        long redOldCount = TextUtils.isEmpty(redCount) ? 0 : Long.parseLong(redCount.toString());
        long blueOldCount = TextUtils.isEmpty(blueCount) ? 0 : Long.parseLong(blueCount.toString());
        if (isLeft) {
            setVoteView(String.valueOf(redOldCount + count), String.valueOf(blueOldCount));
        } else {
            setVoteView(String.valueOf(redOldCount), String.valueOf(blueOldCount + count));
        }
    }

    /**
     * Must be paired with onViewCreated, the only place that registers.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Supplied by the host: showVoteAnimation gets the side, the icon's screen centre and the tap
     * count, and voteTeam gets the team id and its "visit" or "host" tag.
     */
    interface Callback {
        void showVoteAnimation(boolean isLeft, int x, int y, int count);

        void voteTeam(String teamId, String tag);
    }
}
