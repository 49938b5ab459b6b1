/*
 * Shows one player's per-quarter stats for NBA and CBA games on the fragment_cba_quarter layout,
 * with a wider stat set than the plain quarter page. It overrides the BaseQuarterFragment hooks:
 * the onCreate hooks look up every view, including two alternative shot charts, and the fill hooks
 * copy values from QuarterPlayerInfo into them. Which chart is shown depends on the season year of
 * the match info held by the base class, and only one of the two is visible after each
 * displayCoordView call. The match date is rewritten from its year, month and day characters to a
 * slash form before display.
 */
package cn.com.galvevio.sports.match.data;

import android.view.View;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.TextViewUtils;

import java.util.ArrayList;

/**
 * Describe: 篮球 NBA CBA
 */
public class QuarterCBAFragment extends BaseQuarterFragment {

    /**
     * Counting stats written as single values by fillDataView.
     */
    private TextView mQuarterScore;//得分
    private TextView mQuarterRebounds;//篮板
    private TextView mQuarterAssists;//助攻
    private TextView mQuarterSteals;//抢断
    private TextView mQuarterBlocks;//盖帽
    private TextView mQuarterTurnovers;//失误

    private TextView mQuarterPlusMinus;//正负值

    /**
     * Shot groups shown as "made/attempted", plus the field goal percentage shown with a % sign
     * appended.
     */
    private TextView mQuarterGoalsAtt;//投篮—命中数
    private TextView mQuarterGoalsPct;//投篮命中率
    private TextView mQuarterTwoPoints;//2分球—命中数
    private TextView mQuarterThreePoints;//3分球—命中数
    private TextView mQuarterFreeThrow;//罚球—命中数

    /**
     * Extra detail rows; the paint row is also shown as made/attempted, and the two percentage
     * rows get a % sign appended.
     */
    private TextView mPointsInPaintMade;//篮下得分
    private TextView mQuarterPersonalFouls;//个人犯规
    private TextView mPersonalBlocked;//被盖帽
    private TextView mTrueShootingPct;//真实投篮命中率
    private TextView mEffectiveFgPct;//有效投篮命中率
    private TextView mMinutes;//上场时间
    private TextView mPersonalFouled;//总共被侵人

    /**
     * The two charts sit in the same container; displayCoordView shows one and hides the other,
     * according to the season year.
     */
    private ShotCoordView mQuarterPlanScv;//投篮热图 <2020
    private CBANewShotCoordView mQuarterPlanScv2020;//投篮热图 >= 2020

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_cba_quarter;
    }

    @Override
    public void onCreateDataView(View contentView) {
        mQuarterScore = (TextView) contentView.findViewById(R.id.quarter_score);
        mQuarterRebounds = (TextView) contentView.findViewById(R.id.quarter_rebounds);
        mQuarterAssists = (TextView) contentView.findViewById(R.id.quarter_assists);
        mQuarterSteals = (TextView) contentView.findViewById(R.id.quarter_steals);
        mQuarterBlocks = (TextView) contentView.findViewById(R.id.quarter_blocks);
        mQuarterTurnovers = (TextView) contentView.findViewById(R.id.quarter_turnovers);

        mQuarterPlusMinus = (TextView) contentView.findViewById(R.id.quarter_plus_minus);

        mQuarterGoalsAtt = (TextView) contentView.findViewById(R.id.quarter_goals_att);
        mQuarterGoalsPct = (TextView) contentView.findViewById(R.id.quarter_goals_pct);
        mQuarterTwoPoints = (TextView) contentView.findViewById(R.id.quarter_two_points);
        mQuarterThreePoints = (TextView) contentView.findViewById(R.id.quarter_three_points);
        mQuarterFreeThrow = (TextView) contentView.findViewById(R.id.quarter_free_throw);

        mPointsInPaintMade = (TextView) contentView.findViewById(R.id.points_in_paint_made);
        mQuarterPersonalFouls = (TextView) contentView.findViewById(R.id.personal_fouls);
        mPersonalBlocked = (TextView) contentView.findViewById(R.id.personal_blocked);
        mTrueShootingPct = (TextView) contentView.findViewById(R.id.true_shooting_pct);
        mEffectiveFgPct = (TextView) contentView.findViewById(R.id.effective_fg_pct);
        mMinutes = (TextView) contentView.findViewById(R.id.minutes);
        mPersonalFouled = (TextView) contentView.findViewById(R.id.personal_fouled);
    }

    @Override
    public void onCreateShotCoordView(View coordView) {
        // Both charts must be found here, because displayCoordView sets the visibility of both on
        // every call and neither lookup is null-checked.
        mQuarterPlanScv = (ShotCoordView) coordView.findViewById(R.id.quarter_plan_scv);
        mQuarterPlanScv2020 = (CBANewShotCoordView) coordView.findViewById(R.id.quarter_plan_scv_2020);
    }

    @Override
    public void fillDataView(QuarterPlayerInfo.QuarterInfo quarterInfo) {
        TextViewUtils.setText(mQuarterScore, quarterInfo.points);//得分

        TextViewUtils.setText(mQuarterRebounds, quarterInfo.rebounds);//篮板
        TextViewUtils.setText(mQuarterAssists, quarterInfo.assists);//助攻
        TextViewUtils.setText(mQuarterSteals, quarterInfo.steals);//抢断
        TextViewUtils.setText(mQuarterBlocks, quarterInfo.blocks);//盖帽
        TextViewUtils.setText(mQuarterTurnovers, quarterInfo.turnovers);//失误

        TextViewUtils.setText(mQuarterPlusMinus, quarterInfo.plusMinus);//正负值

        TextViewUtils.setFormatText(mQuarterGoalsAtt, "%s/%s", quarterInfo.fieldGoalsMade, quarterInfo.fieldGoalsAtt);//投篮—命中数
        // The percentage comes as a bare number and gets "%" appended, so 45.5 displays as 45.5%.
        TextViewUtils.setText(mQuarterGoalsPct, quarterInfo.fieldGoalsPct + "%");//投篮命中率
        TextViewUtils.setFormatText(mQuarterThreePoints, "%s/%s", quarterInfo.threePointsMade, quarterInfo.threePointsAtt);//3分球—命中数
        // The two-point row is filled after the three-point row, but each row uses its own view,
        // so the order here has no effect.
        TextViewUtils.setFormatText(mQuarterTwoPoints, "%s/%s", quarterInfo.twoPointsMade, quarterInfo.twoPointsAtt);//2分球—命中数
        TextViewUtils.setFormatText(mQuarterFreeThrow, "%s/%s", quarterInfo.freeThrowsMade, quarterInfo.freeThrowsAtt);//罚球—命中数

        TextViewUtils.setFormatText(mPointsInPaintMade, "%s/%s", quarterInfo.pointsInPaintMade, quarterInfo.pointsInPaintAtt);// 篮下得分
        TextViewUtils.setText(mQuarterPersonalFouls, quarterInfo.personalFouls);//个人犯规
        TextViewUtils.setText(mPersonalBlocked, quarterInfo.blocks);//被盖帽
        TextViewUtils.setText(mTrueShootingPct, quarterInfo.trueShootingPct + "%");//真实投篮命中率
        TextViewUtils.setText(mEffectiveFgPct, quarterInfo.effectiveFgPct + "%");//有效投篮命中率
        TextViewUtils.setText(mMinutes, quarterInfo.minutes);//上场时间
        TextViewUtils.setText(mPersonalFouled, quarterInfo.foulsReceived);//总共被侵人

    }

    @Override
    public void fillMatchView(QuarterPlayerInfo.QuarterMatchInfo matchInfo) {
        TextViewUtils.setText(mQuarterLeftNameTv, matchInfo.homeTeamName);//左边的队名
        TextViewUtils.setText(mQuarterLeftScoreTv, matchInfo.homeScore);//左边的队名的分数
        TextViewUtils.setText(mQuarterRightScoreTv, matchInfo.awayScore);//右边的队名的分数
        TextViewUtils.setText(mQuarterRightNameTv, matchInfo.awayTeamName);//右边的队名

        String date = matchInfo.date;
        if (date != null) {
            // Turns the year/month/day characters into slashes and drops the day character, e.g.
            // 2021年3月5日 becomes 2021/3/5.
            date = date.replace("年", "/").replace("月", "/").replace("日", "");
            // With a null date this line is skipped, so the date view keeps whatever text it
            // already had.
            TextViewUtils.setText(mQuarterDateTv, date);//日期
        }
    }

    @Override
    public void displayCoordView(ArrayList<QuarterPlayerInfo.QuarterCoordInfo> arrayList) {
        // Seasons from 2020 on use CBANewShotCoordView, e.g. 2020 or 2021, while 2019 or a missing
        // match info falls back to ShotCoordView; the chart not chosen is set to GONE so the two
        // never show together.
        if (mQuarterMatchInfo != null && mQuarterMatchInfo.getSeasonYear() >= 2020) {
            mQuarterPlanScv.setVisibility(View.GONE);
            mQuarterPlanScv2020.setVisibility(View.VISIBLE);
            mQuarterPlanScv2020.setInfoArrayList(arrayList);
        } else {
            mQuarterPlanScv2020.setVisibility(View.GONE);
            mQuarterPlanScv.setVisibility(View.VISIBLE);
            mQuarterPlanScv.setInfoArrayList(arrayList);
        }
    }

}
