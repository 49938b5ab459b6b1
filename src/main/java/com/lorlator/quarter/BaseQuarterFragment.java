/*
 * Carries one player's per-quarter stats, the match header and the shot coordinates from the
 * fragment arguments into views that each subclass defines. newInstance looks up the competition
 * in QuarterUtil.CompetitionPair, creates the fragment from the result and stores the
 * QuarterBundleInfo as a Serializable argument. The lifecycle then runs in order: onCreate unpacks
 * the bundle into fields, onCreateView inflates and binds the views, and onActivityCreated hands
 * the stored data to the subclass fill methods. This order ensures that both the data and the
 * views exist before any view is filled.
 */
package com.lorlator.quarter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.base.log.Config;
import com.lorlator.R;
import com.lorlator.feed.BaseReceiverFragment;

import java.util.ArrayList;

/**
 * 球员单节数据基类：数据、比赛信息与投篮分布图。
 */
public abstract class BaseQuarterFragment extends BaseReceiverFragment {
    /**
     * Bundle key under which newInstance stores the QuarterBundleInfo and onCreate reads it back.
     */
    public static final String EXTRA_QUARTER_INFO = "extra_quarter_info";
    private QuarterPlayerInfo.QuarterInfo mQuarterInfo;
    private ArrayList<QuarterPlayerInfo.QuarterCoordInfo> mQuarterCoordInfos;
    protected TextView mQuarterLeftNameTv;
    protected TextView mQuarterLeftScoreTv;
    protected TextView mQuarterRightScoreTv;
    protected TextView mQuarterRightNameTv;
    protected TextView mQuarterDateTv;
    /**
     * Match header data, read in onCreate and passed to fillMatchView only when it is non-null.
     */
    protected QuarterPlayerInfo.QuarterMatchInfo mQuarterMatchInfo;
    
    @LayoutRes
    public abstract int getLayoutResID();


    /**
     * If the lookup or the construction throws, the stack trace is printed and null is returned.
     * The unchecked cast means the caller's expected type must match the class registered for that
     * competition.
     */
    public static <T extends BaseQuarterFragment> T newInstance(int competition, QuarterBundleInfo info) {
        BaseQuarterFragment quarterFragment = null;
        try {
            quarterFragment = QuarterUtil.CompetitionPair.get(competition).newInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_QUARTER_INFO, info);
            quarterFragment.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) quarterFragment;
    }

    public abstract void onCreateDataView(View view);

    public abstract void onCreateShotCoordView(View view);

    public abstract void fillDataView(QuarterPlayerInfo.QuarterInfo quarterInfo);

    public abstract void fillMatchView(QuarterPlayerInfo.QuarterMatchInfo matchInfo);

    public abstract void displayCoordView(ArrayList<QuarterPlayerInfo.QuarterCoordInfo> quarterCoordInfos);

    public abstract void setIcon(String iconName);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each section is filled only when its data arrived, so a partial bundle leaves the other
        // views as the layout defines them.
        if (null != mQuarterInfo)
            fillDataView(mQuarterInfo);

        if (null != mQuarterMatchInfo) {
            fillMatchView(mQuarterMatchInfo);
        }

        // A null or empty coordinate list skips displayCoordView, so the shot view never receives
        // a list.
        if (mQuarterCoordInfos != null && !mQuarterCoordInfos.isEmpty()) {
            // Display shot coordinate view.
            displayCoordView(mQuarterCoordInfos);

            Config.d(mQuarterCoordInfos);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Expects arguments built by newInstance, which always stores a QuarterBundleInfo
            // under EXTRA_QUARTER_INFO.
            QuarterBundleInfo info = (QuarterBundleInfo) getArguments().getSerializable(EXTRA_QUARTER_INFO);
            // Receive data info.
            mQuarterInfo = info.quarterInfo;
            mQuarterCoordInfos = info.coordInfos;

            // Receive match info.
            mQuarterMatchInfo = info.matchInfo;
        }

        // 不支持滑动退出
        setActivityExitBySlide(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutResID(), container, false);

        // Subclass views are bound first, then the shared header views that fillMatchView
        // implementations write to. Every subclass layout therefore needs these five ids, or
        // findViewById leaves the field null.
        onCreateDataView(root);

        onCreateShotCoordView(root);

        mQuarterLeftNameTv = root.findViewById(R.id.quarter_left_name_tv);
        mQuarterLeftScoreTv = root.findViewById(R.id.quarter_left_score_tv);
        mQuarterRightScoreTv = root.findViewById(R.id.quarter_right_score_tv);
        mQuarterRightNameTv = root.findViewById(R.id.quarter_right_name_tv);
        mQuarterDateTv = root.findViewById(R.id.quarter_date_tv);
        return root;
    }
}
