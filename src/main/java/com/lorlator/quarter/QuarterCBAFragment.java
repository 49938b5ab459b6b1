/*
 * Shows one player's per-quarter statistics for a CBA game. onCreateDataView and
 * onCreateShotCoordView bind the views from the layout named by getLayoutResID, and they must run
 * before any fill method, which writes into those fields. fillDataView writes one quarter's
 * numbers as plain values, made/attempted pairs and percentages. fillMatchView writes the team
 * header and date and then loads the icon. displayCoordView shows one of two shot charts, chosen
 * by season. setIcon only stores the URL, so it must be called before fillMatchView for the icon
 * to load.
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

public class QuarterCBAFragment extends BaseQuarterFragment {

    /**
     * Shot chart for seasons before 2020. displayCoordView keeps exactly one of this view and
     * mQuarterPlanScv2020 visible.
     */
    private ShotCoordView mQuarterPlanScv;//进球分布

    /**
     * Shot chart for season 2020 and later, bound in onCreateShotCoordView together with the older
     * chart.
     */
    private CBANewShotCoordView mQuarterPlanScv2020;//进球分布 2020

    private TextView mQuarterScore;//得分

    private TextView mQuarterRebounds;//篮板

    private TextView mQuarterAssists;//助攻

    private TextView mQuarterSteals;//抢断

    private TextView mQuarterBlocks;//盖帽

    private TextView mQuarterTurnovers;//失误

    private TextView mQuarterPlusMinus;//正负值

    private TextView mQuarterGoalsAtt;//投篮 命中/出手

    private TextView mQuarterGoalsPct;//命中率

    private TextView mQuarterTwoPoints;//两分

    private TextView mQuarterThreePoints;//三分

    private TextView mQuarterFreeThrow;//罚球

    private TextView mPointsInPaintMade;//内线 命中/出手

    private TextView mQuarterPersonalFouls;//个人犯规

    private TextView mPersonalBlocked;//被盖

    private TextView mTrueShootingPct;//真实命中

    private TextView mEffectiveFgPct;//有效命中

    private TextView mMinutes;//时间

    private TextView mPersonalFouled;//被侵
    /**
     * Target of the Glide load in fillMatchView, bound in onCreateDataView.
     */
    private ImageView ivIcon;
    /**
     * URL stored by setIcon and read only in fillMatchView. Null or empty means no image is
     * requested.
     */
    private String shareIcon;

    @Override
    public void displayCoordView(ArrayList<QuarterPlayerInfo.QuarterCoordInfo> infoArrayList) {
        // Reads the base-class match info, not a parameter, so that info must be set before this
        // call. If it is null, the older chart is used. A season value of 2020 selects the new
        // chart and 2019 selects the old one.
        if (mQuarterMatchInfo != null && mQuarterMatchInfo.getSeason() >= 2020) {
            // The unused chart is set to GONE, so the two charts never show at once or keep space
            // in the layout.
            mQuarterPlanScv.setVisibility(View.GONE);
            mQuarterPlanScv2020.setVisibility(View.VISIBLE);
            mQuarterPlanScv2020.setInfoArrayList(infoArrayList);
        } else {
            mQuarterPlanScv2020.setVisibility(View.GONE);
            mQuarterPlanScv.setVisibility(View.VISIBLE);
            mQuarterPlanScv.setInfoArrayList(infoArrayList);
        }
    }

    @Override
    public void fillDataView(QuarterPlayerInfo.QuarterInfo mQuarterInfo) {
        ViewUtils.setText(mQuarterScore, mQuarterInfo.points);
        ViewUtils.setText(mQuarterRebounds, mQuarterInfo.rebounds);
        ViewUtils.setText(mQuarterAssists, mQuarterInfo.assists);
        ViewUtils.setText(mQuarterSteals, mQuarterInfo.steals);
        ViewUtils.setText(mQuarterBlocks, mQuarterInfo.blocked);
        ViewUtils.setText(mQuarterTurnovers, mQuarterInfo.turnovers);
        ViewUtils.setText(mQuarterPlusMinus, mQuarterInfo.plusMinus);
        // Made/attempted pairs are formatted as "%s/%s". For example, 5 makes on 12 attempts reads
        // "5/12".
        ViewUtils.setText(mQuarterGoalsAtt, "%s/%s", mQuarterInfo.fieldGoals, mQuarterInfo.fieldGoalsAttempted);
        // The percentage is appended to a "%" sign by string concatenation. For example, a value
        // of 41.7 is shown as "41.7%".
        ViewUtils.setText(mQuarterGoalsPct, mQuarterInfo.fieldGoalsPercentage + "%");
        ViewUtils.setText(mQuarterThreePoints, "%s/%s", mQuarterInfo.threePointGoals, mQuarterInfo.threePointAttempted);
        ViewUtils.setText(mQuarterTwoPoints, "%s/%s", mQuarterInfo.twoPointMade, mQuarterInfo.twoPointAtt);
        ViewUtils.setText(mQuarterFreeThrow, "%s/%s", mQuarterInfo.freeThrows, mQuarterInfo.freeThrowsAttempted);
        ViewUtils.setText(mPointsInPaintMade, "%s/%s", mQuarterInfo.pointsInPaintMade, mQuarterInfo.pointsInPaintAtt);
        ViewUtils.setText(mQuarterPersonalFouls, mQuarterInfo.personalFouls);
        ViewUtils.setText(mPersonalBlocked, mQuarterInfo.blocked);
        ViewUtils.setText(mTrueShootingPct, mQuarterInfo.trueShootingPct + "%");
        ViewUtils.setText(mEffectiveFgPct, mQuarterInfo.effectiveFgPct + "%");
        ViewUtils.setText(mMinutes, mQuarterInfo.minutes);
        ViewUtils.setText(mPersonalFouled, mQuarterInfo.personalFouled);
    }

    @Override
    public void fillMatchView(QuarterPlayerInfo.QuarterMatchInfo mQuarterMatchInfo) {
        // Parameter mQuarterMatchInfo hides the base-class field of the same name, so these lines
        // read the argument.
        ViewUtils.setText(mQuarterLeftNameTv, mQuarterMatchInfo.team1Name);
        ViewUtils.setText(mQuarterLeftScoreTv, mQuarterMatchInfo.mTeam1Score);
        ViewUtils.setText(mQuarterRightScoreTv, mQuarterMatchInfo.mTeam2Score);
        ViewUtils.setText(mQuarterRightNameTv, mQuarterMatchInfo.team2Name);

        // Dates use the year, month and day characters. The first two become "/" and the day
        // character is removed, which gives a year/month/day form. A null date leaves the date
        // view as it was.
        String date = mQuarterMatchInfo.date;
        if (date != null) {
            ViewUtils.setText(mQuarterDateTv, date.replace("年", "/").replace("月", "/").replace("日", ""));
        }

        // With no stored URL, ivIcon keeps whatever it already shows.
        if (TextUtils.isEmpty(shareIcon)) return;
        // Glide.with(this) ties the load to this fragment's lifecycle. asBitmap decodes the image
        // as a single static bitmap.
        Glide.with(this).asBitmap().load(shareIcon).into(ivIcon);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.sssdk_fragment_cba_quarter;
    }

    @Override
    public void onCreateDataView(View view) {
        // Each view field stays null until this runs, and fillDataView relies on all of them.
        mQuarterScore = view.findViewById(R.id.quarter_score);
        mQuarterRebounds = view.findViewById(R.id.quarter_rebounds);
        mQuarterAssists = view.findViewById(R.id.quarter_assists);
        mQuarterSteals = view.findViewById(R.id.quarter_steals);
        mQuarterBlocks = view.findViewById(R.id.quarter_blocks);
        mQuarterTurnovers = view.findViewById(R.id.quarter_turnovers);
        mQuarterPlusMinus = view.findViewById(R.id.quarter_plus_minus);
        mQuarterGoalsAtt = view.findViewById(R.id.quarter_goals_att);
        mQuarterGoalsPct = view.findViewById(R.id.quarter_goals_pct);
        mQuarterTwoPoints = view.findViewById(R.id.quarter_two_points);
        mQuarterThreePoints = view.findViewById(R.id.quarter_three_points);
        mQuarterFreeThrow = view.findViewById(R.id.quarter_free_throw);
        mPointsInPaintMade = view.findViewById(R.id.points_in_paint_made);
        mQuarterPersonalFouls = view.findViewById(R.id.personal_fouls);
        mPersonalBlocked = view.findViewById(R.id.personal_blocked);
        mTrueShootingPct = view.findViewById(R.id.true_shooting_pct);
        mEffectiveFgPct = view.findViewById(R.id.effective_fg_pct);
        mMinutes = view.findViewById(R.id.minutes);
        mPersonalFouled = view.findViewById(R.id.personal_fouled);
        ivIcon = view.findViewById(R.id.iv_icon);
    }

    @Override
    public void onCreateShotCoordView(View view) {
        // Both charts are bound here. displayCoordView decides later which one is visible.
        mQuarterPlanScv = view.findViewById(R.id.quarter_plan_scv);
        mQuarterPlanScv2020 = view.findViewById(R.id.quarter_plan_scv_2020);
    }

    @Override
    public void setIcon(String url) {
        // Stores the URL only. Nothing is loaded until fillMatchView runs.
        shareIcon = url;
    }
}
