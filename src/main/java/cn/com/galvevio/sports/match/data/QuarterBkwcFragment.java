/*
 * Shows one player's per-quarter basketball stats, the two teams' names and scores, the match date
 * and a shot chart. It overrides hooks from BaseQuarterFragment: onCreateDataView and
 * onCreateShotCoordView look the views up, then fillDataView, fillMatchView and displayCoordView
 * copy values from QuarterPlayerInfo objects into them. The team and date views it writes are
 * fields of the base class, while the stat views and chart are held here, so the fill methods need
 * the lookup hooks to have run first.
 */
package cn.com.galvevio.sports.match.data;

import android.view.View;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.TextViewUtils;

import java.util.ArrayList;

/**
 * 数据模块
 */

public class QuarterBkwcFragment extends BaseQuarterFragment {
    /**
     * Stat views stay null until onCreateDataView binds them, and fillDataView is the only code
     * here that writes to them.
     */
    private TextView mQuarterScore;//得分
    private TextView mQuarterRebounds;//篮板
    private TextView mQuarterAssists;//助攻
    private TextView mQuarterGoalsAtt;//投篮—命中数
    private TextView mQuarterThreePoints;//3分球—命中数
    private TextView mQuarterFreeThrow;//罚球—命中数
    private TextView mQuarterTurnovers;//失误
    private TextView mQuarterPersonalFouls;//犯规
    private TextView mQuarterPlusMinus;//+/-
    /**
     * Bound in onCreateShotCoordView; displayCoordView calls it with no null check, so that hook
     * must run before any chart data arrives.
     */
    private ShotCoordView mQuarterPlanScv;//投篮图

    @Override
    public int getLayoutResID() {
        // QuarterFragment inflates this same layout resource.
        return R.layout.fragment_bkwc_quarter;
    }


    @Override
    public void onCreateDataView(View contentView) {
        mQuarterScore = (TextView) contentView.findViewById(R.id.quarter_score);
        mQuarterRebounds = (TextView) contentView.findViewById(R.id.quarter_rebounds);
        mQuarterAssists = (TextView) contentView.findViewById(R.id.quarter_assists);
        mQuarterGoalsAtt = (TextView) contentView.findViewById(R.id.quarter_goals_att);
        mQuarterThreePoints = (TextView) contentView.findViewById(R.id.quarter_two_points);
        mQuarterFreeThrow = (TextView) contentView.findViewById(R.id.quarter_free_throw);
        mQuarterTurnovers = (TextView) contentView.findViewById(R.id.quarter_turnovers);
        mQuarterPersonalFouls = (TextView) contentView.findViewById(R.id.quarter_personal_fouls);
        mQuarterPlusMinus = (TextView) contentView.findViewById(R.id.quarter_plus_minus);
    }

    @Override
    public void onCreateShotCoordView(View coordView) {
        mQuarterPlanScv = (ShotCoordView) coordView.findViewById(R.id.quarter_plan_scv);
    }

    @Override
    public void fillDataView(QuarterPlayerInfo.QuarterInfo quarterInfo) {
        TextViewUtils.setText(mQuarterScore, quarterInfo.points);//得分
        TextViewUtils.setText(mQuarterRebounds, quarterInfo.rebounds);//篮板
        TextViewUtils.setText(mQuarterAssists, quarterInfo.assists);//助攻
        // Made and attempted counts share one view through the "%s/%s" pattern, so 5 made of 12
        // attempted reads 5/12.
        TextViewUtils.setFormatText(mQuarterGoalsAtt, "%s/%s", quarterInfo.fieldGoalsMade, quarterInfo.fieldGoalsAtt);//投篮—命中数
        TextViewUtils.setFormatText(mQuarterThreePoints, "%s/%s", quarterInfo.threePointsMade, quarterInfo.threePointsAtt);//3分球—命中数
        TextViewUtils.setFormatText(mQuarterFreeThrow, "%s/%s", quarterInfo.freeThrowsMade, quarterInfo.freeThrowsAtt);//罚球—命中数
        TextViewUtils.setText(mQuarterTurnovers, quarterInfo.turnovers);//失误
        TextViewUtils.setText(mQuarterPersonalFouls, quarterInfo.personalFouls);//犯规
        TextViewUtils.setText(mQuarterPlusMinus, quarterInfo.plusMinus);//+-
    }

    @Override
    public void fillMatchView(QuarterPlayerInfo.QuarterMatchInfo matchInfo) {
        // Home team fills the left side and away team the right; the date is shown as received,
        // whereas the CBA fragment reformats it.
        TextViewUtils.setText(mQuarterLeftNameTv, matchInfo.homeTeamName);//左边的队名
        TextViewUtils.setText(mQuarterLeftScoreTv, matchInfo.homeScore);//左边的队名的分数
        TextViewUtils.setText(mQuarterRightScoreTv, matchInfo.awayScore);//右边的队名的分数
        TextViewUtils.setText(mQuarterRightNameTv, matchInfo.awayTeamName);//右边的队名
        TextViewUtils.setText(mQuarterDateTv, matchInfo.date);//日期
    }

    @Override
    public void displayCoordView(ArrayList<QuarterPlayerInfo.QuarterCoordInfo> arrayList) {
        // The whole list goes to the chart, even when it is empty; QuarterFragment skips an empty
        // list instead.
        mQuarterPlanScv.setInfoArrayList(arrayList);
    }

}
