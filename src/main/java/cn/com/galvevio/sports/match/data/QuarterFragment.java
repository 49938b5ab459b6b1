/*
 * Standalone fragment, not built on BaseQuarterFragment, that shows one quarter's player stats,
 * the match header and a shot chart from a QuarterBundleInfo passed in its arguments. newInstance
 * stores the bundle, onCreate copies its three parts into fields, onCreateView inflates the layout
 * and binds the views, and onActivityCreated writes the data, relying on the Android lifecycle to
 * run them in that order. Each part is displayed only if it is present, and the chart only if it
 * holds at least one shot.
 */
package cn.com.galvevio.sports.match.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.TextViewUtils;

import core.common.log.Logger;

import com.base.app.BaseFragment;

import java.util.ArrayList;

@SuppressWarnings("NullableProblems")
public class QuarterFragment extends BaseFragment {
    /**
     * Arguments key under which newInstance stores the QuarterBundleInfo and onCreate reads it
     * back.
     */
    public static final String EXTRA_QUARTER_INFO = "extra_quarter_info";
    private View mView;

    private TextView mQuarterLeftNameTv;//左边的队名
    private TextView mQuarterLeftScoreTv;//左边的队名的分数
    private TextView mQuarterRightScoreTv;//右边的队名的分数
    private TextView mQuarterRightNameTv;//右边的队名
    private TextView mQuarterDateTv;//中间的时间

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
     * Protected so subclasses can reach the chart and the three data parts taken from the bundle
     * in onCreate.
     */
    protected ShotCoordView mQuarterPlanScv;
    protected QuarterPlayerInfo.QuarterInfo mQuarterInfo;
    protected ArrayList<QuarterPlayerInfo.QuarterCoordInfo> mQuarterCoordInfos;
    protected QuarterPlayerInfo.QuarterMatchInfo mQuarterMatchInfo;

    public static QuarterFragment newInstance(QuarterBundleInfo bundleInfo) {
        QuarterFragment quarterFragment = new QuarterFragment();
        Bundle bundle = new Bundle();
        // putSerializable requires QuarterBundleInfo to be Serializable, and the arguments survive
        // the fragment being recreated.
        bundle.putSerializable(QuarterFragment.EXTRA_QUARTER_INFO, bundleInfo);
        quarterFragment.setArguments(bundle);
        return quarterFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each block is guarded on its own, so a bundle lacking stats can still show the team
        // header, and the reverse.
        if (mQuarterInfo != null) {
            TextViewUtils.setText(mQuarterScore, mQuarterInfo.points);//得分
            TextViewUtils.setText(mQuarterRebounds, mQuarterInfo.rebounds);//篮板
            TextViewUtils.setText(mQuarterAssists, mQuarterInfo.assists);//助攻
            TextViewUtils.setFormatText(mQuarterGoalsAtt, "%s/%s", mQuarterInfo.fieldGoalsMade, mQuarterInfo.fieldGoalsAtt);//投篮—命中数
            TextViewUtils.setFormatText(mQuarterThreePoints, "%s/%s", mQuarterInfo.threePointsMade, mQuarterInfo.threePointsAtt);//3分球—命中数
            TextViewUtils.setFormatText(mQuarterFreeThrow, "%s/%s", mQuarterInfo.freeThrowsMade, mQuarterInfo.freeThrowsAtt);//罚球—命中数
            TextViewUtils.setText(mQuarterTurnovers, mQuarterInfo.turnovers);//失误
            TextViewUtils.setText(mQuarterPersonalFouls, mQuarterInfo.personalFouls);//犯规
            TextViewUtils.setText(mQuarterPlusMinus, mQuarterInfo.plusMinus);//+-
        }
        if (mQuarterMatchInfo != null) {
            TextViewUtils.setText(mQuarterLeftNameTv, mQuarterMatchInfo.homeTeamName);//左边的队名
            TextViewUtils.setText(mQuarterLeftScoreTv, mQuarterMatchInfo.homeScore);//左边的队名的分数
            TextViewUtils.setText(mQuarterRightScoreTv, mQuarterMatchInfo.awayScore);//右边的队名的分数
            TextViewUtils.setText(mQuarterRightNameTv, mQuarterMatchInfo.awayTeamName);//右边的队名
            TextViewUtils.setText(mQuarterDateTv, mQuarterMatchInfo.date);//日期
        }

        // An empty or missing shot list leaves the chart untouched.
        if (mQuarterCoordInfos != null && !mQuarterCoordInfos.isEmpty()) {
            mQuarterPlanScv.setInfoArrayList(mQuarterCoordInfos);
            Logger.log(mQuarterCoordInfos);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without newInstance has no arguments, so all three fields stay null
        // and nothing is filled.
        if (getArguments() != null) {
            // Assumes the extra is present whenever arguments exist, as newInstance guarantees.
            QuarterBundleInfo quarterBundleInfo = (QuarterBundleInfo) getArguments().getSerializable(EXTRA_QUARTER_INFO);
            mQuarterInfo = quarterBundleInfo.quarterInfo;
            mQuarterCoordInfos = quarterBundleInfo.quarterCoordInfos;
            mQuarterMatchInfo = quarterBundleInfo.quarterMatchInfo;
        }
        setActivityExitBySlide(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment framework adds the
        // returned view itself.
        mView = inflater.inflate(R.layout.fragment_bkwc_quarter, container, false);
        mQuarterScore = (TextView) mView.findViewById(R.id.quarter_score);
        mQuarterRebounds = (TextView) mView.findViewById(R.id.quarter_rebounds);
        mQuarterAssists = (TextView) mView.findViewById(R.id.quarter_assists);
        mQuarterGoalsAtt = (TextView) mView.findViewById(R.id.quarter_goals_att);
        mQuarterThreePoints = (TextView) mView.findViewById(R.id.quarter_two_points);
        mQuarterFreeThrow = (TextView) mView.findViewById(R.id.quarter_free_throw);
        mQuarterTurnovers = (TextView) mView.findViewById(R.id.quarter_turnovers);
        mQuarterPersonalFouls = (TextView) mView.findViewById(R.id.quarter_personal_fouls);
        mQuarterPlusMinus = (TextView) mView.findViewById(R.id.quarter_plus_minus);
        mQuarterPlanScv = (ShotCoordView) mView.findViewById(R.id.quarter_plan_scv);

        // The header views are found in the same inflated layout as the stats, and
        // onActivityCreated fills them.
        mQuarterLeftNameTv = (TextView) mView.findViewById(R.id.quarter_left_name_tv);
        mQuarterLeftScoreTv = (TextView) mView.findViewById(R.id.quarter_left_score_tv);
        mQuarterRightScoreTv = (TextView) mView.findViewById(R.id.quarter_right_score_tv);
        mQuarterRightNameTv = (TextView) mView.findViewById(R.id.quarter_right_name_tv);
        mQuarterDateTv = (TextView) mView.findViewById(R.id.quarter_date_tv);
        return mView;
    }
}
