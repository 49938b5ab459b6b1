/*
 * Shows basketball World Cup quarter stats for one player by filling the views of its own layout
 * with data from BaseQuarterFragment. The base onCreateView calls onCreateDataView and
 * onCreateShotCoordView to bind the fields. The base onActivityCreated then calls fillDataView,
 * fillMatchView and displayCoordView with the data unpacked from the arguments. Shooting lines
 * pair made and attempted counts through one "%s/%s" pattern, and the remaining stats are set one
 * value per view.
 */
package com.lorlator.quarter;

import android.view.View;
import android.widget.TextView;

import com.lorlator.R;
import com.lorlator.util.ViewUtils;

import java.util.ArrayList;

/**
 * 篮球-世界杯 球员单节数据
 */
public class QuarterBkwcFragment extends BaseQuarterFragment {
    private TextView mQuarterScore;
    private TextView mQuarterRebounds;
    private TextView mQuarterAssists;
    private TextView mQuarterGoalsAtt;
    private TextView mQuarterThreePoints;

    private TextView mQuarterFreeThrow;
    private TextView mQuarterTurnovers;
    private TextView mQuarterPersonalFouls;
    private TextView mQuarterPlusMinus;
    private ShotCoordView mQuarterPlanScv;

    @Override
    public int getLayoutResID() {
        return R.layout.sssdk_fragment_bkwc_quarter;
    }

    @Override
    public void onCreateDataView(View view) {
        mQuarterScore = view.findViewById(R.id.quarter_score);
        mQuarterRebounds = view.findViewById(R.id.quarter_rebounds);
        mQuarterAssists = view.findViewById(R.id.quarter_assists);

        mQuarterGoalsAtt = view.findViewById(R.id.quarter_goals_att);
        mQuarterThreePoints = view.findViewById(R.id.quarter_two_points);
        mQuarterFreeThrow = view.findViewById(R.id.quarter_free_throw);
        mQuarterTurnovers = view.findViewById(R.id.quarter_turnovers);
        mQuarterPersonalFouls = view.findViewById(R.id.quarter_personal_fouls);
        mQuarterPlusMinus = view.findViewById(R.id.quarter_plus_minus);
    }

    @Override
    public void onCreateShotCoordView(View view) {
        mQuarterPlanScv = view.findViewById(R.id.quarter_plan_scv);
    }

    @Override
    public void fillDataView(QuarterPlayerInfo.QuarterInfo quarterInfo) {
        ViewUtils.setText(mQuarterScore, quarterInfo.points);
        ViewUtils.setText(mQuarterRebounds, quarterInfo.rebounds);
        ViewUtils.setText(mQuarterAssists, quarterInfo.assists);
        String goals = "%s/%s";
        // Same pattern for field goals, threes and free throws: made count first, then attempts,
        // e.g. 4 and 9 for "4/9".
        ViewUtils.setText(mQuarterGoalsAtt, goals, new Object[]{quarterInfo.fieldGoals, quarterInfo.fieldGoalsAttempted});
        ViewUtils.setText(mQuarterThreePoints, goals, new Object[]{quarterInfo.threePointGoals, quarterInfo.threePointAttempted});
        ViewUtils.setText(mQuarterFreeThrow, goals, new Object[]{quarterInfo.freeThrows, quarterInfo.freeThrowsAttempted});
        ViewUtils.setText(mQuarterTurnovers, quarterInfo.turnovers);
        ViewUtils.setText(mQuarterPersonalFouls, quarterInfo.personalFouls);
        ViewUtils.setText(mQuarterPlusMinus, quarterInfo.plusMinus);
    }

    @Override
    public void fillMatchView(QuarterPlayerInfo.QuarterMatchInfo matchInfo) {
        // These header views are bound by the base onCreateView, and this method runs only when
        // match info was present.
        ViewUtils.setText(mQuarterLeftNameTv, matchInfo.team1Name);
        ViewUtils.setText(mQuarterLeftScoreTv, matchInfo.mTeam1Score);
        ViewUtils.setText(mQuarterRightScoreTv, matchInfo.mTeam2Score);
        ViewUtils.setText(mQuarterRightNameTv, matchInfo.team2Name);
        ViewUtils.setText(mQuarterDateTv, matchInfo.date);
    }

    @Override
    public void displayCoordView(ArrayList<QuarterPlayerInfo.QuarterCoordInfo> quarterCoordInfos) {
        // Reached only with a non-empty list, because the base class filters null and empty lists.
        mQuarterPlanScv.setInfoArrayList(quarterCoordInfos);
    }

    @Override
    public void setIcon(String iconName) {
    }
}
