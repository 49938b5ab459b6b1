/*
 * Binds a basketball quarter stats layout and fills it from QuarterPlayerInfo data. The work is
 * split across the overrides. onCreateDataView and onCreateShotCoordView look up widgets in the
 * inflated view and store them in fields. fillDataView, fillMatchView and displayCoordView then
 * write to those fields, so the lookups have to happen first. fillDataView copies each stat string
 * of a QuarterInfo into its TextView, joins made and attempted counts as made/att and appends a
 * percent sign to percentages. fillMatchView writes team names, scores and a slash-separated date
 * into text views inherited from the base class.
 */
package cn.com.galvevio.sports.match.data;

import android.view.View;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.TextViewUtils;

import java.util.ArrayList;

public class QuarterNBAFragment extends BaseQuarterFragment {

    /**
     * Each stat widget stays null until onCreateDataView binds it from the inflated view.
     */
    private TextView mQuarterScore;
    private TextView mQuarterRebounds;
    private TextView mQuarterAssists;
    private TextView mQuarterSteals;
    private TextView mQuarterBlocks;
    private TextView mQuarterTurnovers;
    private TextView mQuarterPlusMinus;
    private TextView mQuarterGoalsAtt;
    private TextView mQuarterGoalsPct;
    private TextView mQuarterThreePoints;
    private TextView mQuarterTwoPoints;
    private TextView mQuarterFreeThrow;
    private TextView mPointsInPaintMade;
    private TextView mQuarterPersonalFouls;
    private TextView mAssistsTurnoverRatio;
    private TextView mTrueShootingPct;
    private TextView mEffectiveFgPct;
    private TextView mEfficiency;
    private TextView mMinutes;
    /**
     * The court view for shot markers is bound separately in onCreateShotCoordView, so
     * displayCoordView depends on that call, not on onCreateDataView.
     */
    private NBAShotCoordView mQuarterPlanScv;

    @Override
    public void displayCoordView(ArrayList<QuarterPlayerInfo.QuarterCoordInfo> arrayList) {
        // Passes the shot list to the court view unchanged.
        mQuarterPlanScv.setInfoArrayList(arrayList);
    }

    @Override
    public void fillDataView(QuarterPlayerInfo.QuarterInfo quarterInfo) {
        TextViewUtils.setText(mQuarterScore, quarterInfo.points);
        TextViewUtils.setText(mQuarterRebounds, quarterInfo.rebounds);
        TextViewUtils.setText(mQuarterAssists, quarterInfo.assists);
        TextViewUtils.setText(mQuarterSteals, quarterInfo.steals);
        TextViewUtils.setText(mQuarterBlocks, quarterInfo.blocks);
        TextViewUtils.setText(mQuarterTurnovers, quarterInfo.turnovers);
        TextViewUtils.setText(mQuarterPlusMinus, quarterInfo.plusMinus);
        // The '%s/%s' pattern joins made over attempted: fieldGoalsMade '7' and fieldGoalsAtt '15'
        // give '7/15'. An unparsed line shows '-/-'.
        TextViewUtils.setText(mQuarterGoalsAtt, "%s/%s", quarterInfo.fieldGoalsMade, quarterInfo.fieldGoalsAtt);
        // The percent sign is added here because QuarterInfo keeps percentages as bare numbers, so
        // '45' is shown as '45%'.
        TextViewUtils.setText(mQuarterGoalsPct, quarterInfo.fieldGoalsPct + "%");
        TextViewUtils.setText(mQuarterThreePoints, "%s/%s", quarterInfo.threePointsMade, quarterInfo.threePointsAtt);
        TextViewUtils.setText(mQuarterTwoPoints, "%s/%s", quarterInfo.twoPointsMade, quarterInfo.twoPointsAtt);
        TextViewUtils.setText(mQuarterFreeThrow, "%s/%s", quarterInfo.freeThrowsMade, quarterInfo.freeThrowsAtt);
        TextViewUtils.setText(mPointsInPaintMade, "%s/%s", quarterInfo.pointsInPaintMade, quarterInfo.pointsInPaintAtt);
        TextViewUtils.setText(mQuarterPersonalFouls, quarterInfo.personalFouls);
        TextViewUtils.setText(mAssistsTurnoverRatio, quarterInfo.assistsTurnoverRatio);
        // QuarterInfo's parsers already round true shooting and effective field goal values to
        // whole numbers, so only the sign is added.
        TextViewUtils.setText(mTrueShootingPct, quarterInfo.trueShootingPct + "%");
        TextViewUtils.setText(mEffectiveFgPct, quarterInfo.effectiveFgPct + "%");
        TextViewUtils.setText(mMinutes, quarterInfo.minutes);
        TextViewUtils.setText(mEfficiency, quarterInfo.efficiency);
    }

    @Override
    public void fillMatchView(QuarterPlayerInfo.QuarterMatchInfo quarterMatchInfo) {
        // The away team goes into the left views and the home team into the right views.
        TextViewUtils.setText(mQuarterLeftNameTv, quarterMatchInfo.awayTeamName);
        TextViewUtils.setText(mQuarterLeftScoreTv, quarterMatchInfo.awayScore);
        TextViewUtils.setText(mQuarterRightScoreTv, quarterMatchInfo.homeScore);
        TextViewUtils.setText(mQuarterRightNameTv, quarterMatchInfo.homeTeamName);
        // The date is optional; when it is null the date view keeps whatever text it already had.
        if (quarterMatchInfo.date != null) {
            // Turns the 年/月/日 form built by QuarterMatchInfo's parsers into slashes, so 'Y年M月D日'
            // becomes 'Y/M/D'. A date without those characters passes through unchanged.
            TextViewUtils.setText(mQuarterDateTv, quarterMatchInfo.date.replace("年", "/").replace("月", "/").replace("日", ""));
        }
    }

    @Override
    public void onCreateDataView(View view) {
        // Each id must exist in fragment_nba_quarter; findViewById returns null for an id it
        // cannot find, and that null is stored in the field.
        mQuarterScore = (TextView) view.findViewById(R.id.quarter_score);
        mQuarterRebounds = (TextView) view.findViewById(R.id.quarter_rebounds);
        mQuarterAssists = (TextView) view.findViewById(R.id.quarter_assists);
        mQuarterSteals = (TextView) view.findViewById(R.id.quarter_steals);
        mQuarterBlocks = (TextView) view.findViewById(R.id.quarter_blocks);
        mQuarterTurnovers = (TextView) view.findViewById(R.id.quarter_turnovers);
        mQuarterPlusMinus = (TextView) view.findViewById(R.id.quarter_plus_minus);
        mQuarterGoalsAtt = (TextView) view.findViewById(R.id.quarter_goals_att);
        mQuarterGoalsPct = (TextView) view.findViewById(R.id.quarter_goals_pct);
        mQuarterTwoPoints = (TextView) view.findViewById(R.id.quarter_two_points);
        mQuarterThreePoints = (TextView) view.findViewById(R.id.quarter_three_points);
        mQuarterFreeThrow = (TextView) view.findViewById(R.id.quarter_free_throw);
        mPointsInPaintMade = (TextView) view.findViewById(R.id.points_in_paint_made);
        mQuarterPersonalFouls = (TextView) view.findViewById(R.id.personal_fouls);
        mAssistsTurnoverRatio = (TextView) view.findViewById(R.id.assists_turnover_ratio);
        mTrueShootingPct = (TextView) view.findViewById(R.id.true_shooting_pct);
        mEffectiveFgPct = (TextView) view.findViewById(R.id.effective_fg_pct);
        mMinutes = (TextView) view.findViewById(R.id.minutes);
        mEfficiency = (TextView) view.findViewById(R.id.efficiency);
    }

    @Override
    public void onCreateShotCoordView(View view) {
        // The cast requires the quarter_plan_scv element in the layout to be an NBAShotCoordView.
        mQuarterPlanScv = (NBAShotCoordView) view.findViewById(R.id.quarter_plan_scv);
    }

    @Override
    public int getLayoutResID() {
        // Layout whose ids the two onCreate methods look up.
        return R.layout.fragment_nba_quarter;
    }
}
