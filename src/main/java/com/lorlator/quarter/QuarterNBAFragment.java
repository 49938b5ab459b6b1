/*
 * Shows one NBA player's per-quarter statistics, a shot chart and the match header in the layout
 * that getLayoutResID supplies to BaseQuarterFragment. The overrides split into binding
 * (onCreateDataView, onCreateShotCoordView) and filling (fillDataView, displayCoordView,
 * fillMatchView). The fill methods use the bound fields, so binding has to happen first. The share
 * icon is only stored by setIcon and drawn later in fillMatchView, so setIcon must come before it
 * for the icon to appear.
 */
package com.lorlator.quarter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlator.R;
import com.lorlator.util.ViewUtils;

import java.util.ArrayList;

public class QuarterNBAFragment extends BaseQuarterFragment {
    /**
     * Each TextView shows one stat of the selected quarter; made/attempted pairs share a single
     * view as "made/attempted" text.
     */
    private TextView mQuarterScore, mQuarterRebounds, mQuarterAssists, mQuarterSteals
            , mQuarterBlocks, mQuarterTurnovers, mQuarterPlusMinus, mQuarterGoalsAtt
            , mQuarterGoalsPct, mQuarterTwoPoints, mQuarterThreePoints, mQuarterFreeThrow
            , mPointsInPaintMade, mAssistsTurnoverRatio, mQuarterPersonalFouls
            , mTrueShootingPct, mEffectiveFgPct, mMinutes, mEfficiency;
    /**
     * Shot chart view that receives the coordinate list in displayCoordView.
     */
    private NBAShotCoordView mQuarterPlanScv;
    private ImageView ivIcon;
    /**
     * Image source string from setIcon, kept until fillMatchView loads it into ivIcon.
     */
    private String shareIcon;


    @Override
    public void onCreateDataView(View mDataView) {
        // Every id here must exist in the layout from getLayoutResID; findViewById returns null
        // for a missing id, and the later fill call then fails on that field.
        mQuarterScore = mDataView.findViewById(R.id.quarter_score);
        mQuarterRebounds = mDataView.findViewById(R.id.quarter_rebounds);
        mQuarterAssists = mDataView.findViewById(R.id.quarter_assists);
        mQuarterSteals = mDataView.findViewById(R.id.quarter_steals);
        mQuarterBlocks = mDataView.findViewById(R.id.quarter_blocks);
        mQuarterTurnovers = mDataView.findViewById(R.id.quarter_turnovers);
        mQuarterPlusMinus = mDataView.findViewById(R.id.quarter_plus_minus);
        mQuarterGoalsAtt = mDataView.findViewById(R.id.quarter_goals_att);
        mQuarterGoalsPct = mDataView.findViewById(R.id.quarter_goals_pct);
        mQuarterTwoPoints = mDataView.findViewById(R.id.quarter_two_points);
        mQuarterThreePoints = mDataView.findViewById(R.id.quarter_three_points);
        mQuarterFreeThrow = mDataView.findViewById(R.id.quarter_free_throw);
        mPointsInPaintMade = mDataView.findViewById(R.id.points_in_paint_made);
        mQuarterPersonalFouls = mDataView.findViewById(R.id.personal_fouls);
        mAssistsTurnoverRatio = mDataView.findViewById(R.id.assists_turnover_ratio);
        mTrueShootingPct = mDataView.findViewById(R.id.true_shooting_pct);
        mEffectiveFgPct = mDataView.findViewById(R.id.effective_fg_pct);
        mMinutes = mDataView.findViewById(R.id.minutes);
        mEfficiency = mDataView.findViewById(R.id.efficiency);
        ivIcon = mDataView.findViewById(R.id.iv_icon);
    }

    @Override
    public void onCreateShotCoordView(View mCoordView) {
        // Looked up in the coordinate view passed here, not in the data view.
        mQuarterPlanScv = mCoordView.findViewById(R.id.quarter_plan_scv);

    }

    @Override
    public void displayCoordView(ArrayList<QuarterPlayerInfo.QuarterCoordInfo> coordInfo) {
        // The list is handed over whole, so the caller's choice of list decides what is drawn,
        // e.g. the parser's "0" list for every shot of the game.
        mQuarterPlanScv.setInfoArrayList(coordInfo);
    }

    @Override
    public void fillDataView(QuarterPlayerInfo.QuarterInfo s) {
        ViewUtils.setText(mQuarterScore, s.points);
        ViewUtils.setText(mQuarterRebounds, s.rebounds);
        ViewUtils.setText(mQuarterAssists, s.assists);
        ViewUtils.setText(mQuarterSteals, s.steals);
        ViewUtils.setText(mQuarterBlocks, s.blocked);
        ViewUtils.setText(mQuarterTurnovers, s.turnovers);
        ViewUtils.setText(mQuarterPlusMinus, s.plusMinus);
        // Made and attempted go into one "%s/%s" string, so 7 made of 15 attempts shows as 7/15.
        ViewUtils.setText(mQuarterGoalsAtt, "%s/%s", s.fieldGoals, s.fieldGoalsAttempted);
        // Percent values arrive without a sign and get "%" appended here: 46.7 shows as 46.7%.
        ViewUtils.setText(mQuarterGoalsPct, s.fieldGoalsPercentage + "%");
        ViewUtils.setText(mQuarterThreePoints, "%s/%s", s.threePointGoals, s.threePointAttempted);
        ViewUtils.setText(mQuarterTwoPoints, "%s/%s", s.twoPointMade, s.twoPointAtt);
        ViewUtils.setText(mQuarterFreeThrow, "%s/%s", s.freeThrows, s.freeThrowsAttempted);
        ViewUtils.setText(mPointsInPaintMade, "%s/%s", s.pointsInPaintMade, s.pointsInPaintAtt);
        ViewUtils.setText(mQuarterPersonalFouls, s.personalFouls);
        ViewUtils.setText(mAssistsTurnoverRatio, s.assistsTurnoverRatio);
        ViewUtils.setText(mTrueShootingPct, s.trueShootingPct + "%");
        ViewUtils.setText(mEffectiveFgPct, s.effectiveFgPct + "%");
        ViewUtils.setText(mMinutes, s.minutes);
        ViewUtils.setText(mEfficiency, s.efficiency);
    }

    @Override
    public void fillMatchView(QuarterPlayerInfo.QuarterMatchInfo s) {
        // Team 2 goes on the left and team 1 on the right, for both name and score.
        ViewUtils.setText(mQuarterLeftNameTv, s.team2Name);
        ViewUtils.setText(mQuarterLeftScoreTv, s.mTeam2Score);
        ViewUtils.setText(mQuarterRightScoreTv, s.mTeam1Score);
        ViewUtils.setText(mQuarterRightNameTv, s.team1Name);

        // The date uses 年, 月 and 日 as year, month and day markers; the first two become slashes
        // and the last is dropped, so A年B月C日 shows as A/B/C. A null date leaves the date view
        // unchanged.
        String date = s.date;
        if (date != null) {
            date = date.replace("年", "/");
            date = date.replace("月", "/");
            date = date.replace("日", "");
            ViewUtils.setText(mQuarterDateTv, date);
        }
        // Without an icon from setIcon the method stops here and ivIcon keeps its current image.
        if (TextUtils.isEmpty(shareIcon)) return;
        // Glide ties the load to this fragment's lifecycle and decodes the image as a bitmap into
        // ivIcon.
        Glide.with(this).asBitmap().load(shareIcon).into(ivIcon);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.sssdk_fragment_nba_quarter;
    }

    @Override
    public void setIcon(String shareIcon) {
        // Only stores the value; nothing is drawn until fillMatchView runs.
        this.shareIcon = shareIcon;
    }
}
