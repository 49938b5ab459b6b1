/*
 * Shows one quarter's data, shot chart and score header, with the subclass supplying the layout
 * and the specific views through the abstract hooks. newInstance picks the concrete class by type,
 * creates it reflectively and stores a QuarterBundleInfo in its arguments. onCreate unpacks that
 * bundle into three fields. onCreateView inflates the subclass layout, runs the two creation hooks
 * and then binds the shared header TextViews. onActivityCreated passes each non-null part to its
 * fill or display hook.
 */
package cn.com.galvevio.sports.match.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;

import com.base.app.BaseFragment;

import java.util.ArrayList;

import core.common.log.Logger;

public abstract class BaseQuarterFragment extends BaseFragment {
    /**
     * Key shared by newInstance, which stores the QuarterBundleInfo, and onCreate, which reads it
     * back.
     */
    public static final String EXTRA_QUARTER_INFO = "extra_quarter_info";

    private QuarterPlayerInfo.QuarterInfo mQuarterInfo;
    private ArrayList<QuarterPlayerInfo.QuarterCoordInfo> mQuarterCoordInfos;
    protected TextView mQuarterLeftNameTv;
    protected TextView mQuarterLeftScoreTv;
    protected TextView mQuarterRightNameTv;
    protected TextView mQuarterRightScoreTv;
    protected QuarterPlayerInfo.QuarterMatchInfo mQuarterMatchInfo;
    protected TextView mQuarterDateTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The cast relies on newInstance having stored a QuarterBundleInfo under this key.
            QuarterBundleInfo quarterBundleInfo = (QuarterBundleInfo) getArguments().getSerializable(EXTRA_QUARTER_INFO);
            mQuarterInfo = quarterBundleInfo.quarterInfo;
            mQuarterCoordInfos = quarterBundleInfo.quarterCoordInfos;
            mQuarterMatchInfo = quarterBundleInfo.quarterMatchInfo;
        }
        setActivityExitBySlide(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResID(), container, false);
        // Both creation hooks run before the header TextViews below are looked up, so those fields
        // are still null inside the hooks; they are bound before fillMatchView runs in
        // onActivityCreated.
        onCreateDataView(view);
        onCreateShotCoordView(view);
        mQuarterLeftNameTv = view.findViewById(R.id.quarter_left_name_tv);
        mQuarterLeftScoreTv = view.findViewById(R.id.quarter_left_score_tv);
        mQuarterRightScoreTv = view.findViewById(R.id.quarter_right_score_tv);
        mQuarterRightNameTv = view.findViewById(R.id.quarter_right_name_tv);
        mQuarterDateTv = view.findViewById(R.id.quarter_date_tv);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mQuarterInfo != null) {
            fillDataView(mQuarterInfo);
        }

        if (mQuarterMatchInfo != null) {
            fillMatchView(mQuarterMatchInfo);
        }

        // An empty list skips displayCoordView, so the shot view is left with whatever it already
        // holds.
        if (mQuarterCoordInfos != null && !mQuarterCoordInfos.isEmpty()) {
            displayCoordView(mQuarterCoordInfos);
            Logger.log(mQuarterCoordInfos);
        }
    }

    /**
     * Looks up the class for type in QuarterUtil.fragmentClasses and calls its no-argument
     * constructor. Any exception is printed, not thrown, so the caller may get null, or an
     * instance without arguments if the failure came after construction. The cast to T is
     * unchecked; the caller's target type must match the class registered for type.
     */
    public static <T extends BaseQuarterFragment> T newInstance(int type, QuarterBundleInfo info) {
        BaseQuarterFragment fragment = null;
        try {
            fragment = QuarterUtil.fragmentClasses.get(type).newInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_QUARTER_INFO, info);
            fragment.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) fragment;
    }

    /**
     * 用来向本Fragment添加数据区域的View
     *
     * @param rootView Fragment顶层View
     */
    public abstract void onCreateDataView(View rootView);

    /**
     * 填充数据View
     */
    public abstract void fillDataView(QuarterPlayerInfo.QuarterInfo info);

    /**
     * 用来向本Fragment添加球场View
     *
     * @param rootView Fragment顶层View
     */
    public abstract void onCreateShotCoordView(View rootView);

    /**
     * 显示球员球场投篮
     *
     * @param arrayList 球场点坐标+投篮状态集合
     */
    public abstract void displayCoordView(ArrayList<QuarterPlayerInfo.QuarterCoordInfo> arrayList);

    /**
     * 填充顶层分数View
     */
    public abstract void fillMatchView(QuarterPlayerInfo.QuarterMatchInfo quarterMatchInfo);

    /**
     * Inflated by onCreateView; the layout should hold the quarter_left/right name and score ids
     * and quarter_date_tv, otherwise those fields stay null.
     */
    @LayoutRes
    public abstract int getLayoutResID();
}
