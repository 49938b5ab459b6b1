/*
 * Binds one team row of a group standings table. It fills order, name, number, winLoseFlat,
 * getLose and score, loads the team logo, and picks the background by whether bgType is
 * GroupFrontTwo. show stores the context, bean and league id in fields that the exposure report
 * and click handler both read, so onExposure sends nothing until show has bound a non-null bean. A
 * tap opens the football team page and reports the jump, but only when both the team id and the
 * league id are present.
 */
package com.lorlator.matchdata.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.R;
import com.lorlator.bean.ScoreRankBean;
import com.lorlator.util.JumpUtil;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.TeamPlayerImageUtils;
import com.lorlator.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Title: MatchDataGroupItemHolder.java
 * <p>
 * <p>
 * 小组积分Item
 */
@AHolder(tag = "match_data_group_item")
public class MatchDataGroupItemHolder extends AHolderView<ScoreRankBean> {
    /**
     * Holds the context from the latest show call; the exposure and click reports use it later.
     */
    private Context mContext;
    private RelativeLayout mLayoutItem;
    private TextView mTvOrder;
    private ImageView mIvLogo;
    private TextView mTvName;
    private TextView mTvnumber;
    private TextView mTvWin;
    private TextView mTvLose;
    private TextView mTvScore;
    private ScoreRankBean mData;
    /**
     * The league id from the adapter's bundle. It keeps its old value when show is called without
     * a bundle.
     */
    private String lid;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_match_data_group_item, container, false);
    }

    @Override
    public void onExposure() {
        super.onExposure();
        // No exposure report is sent before a bean has been bound.
        if (mData == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("targeturi", "sinasports://team.detail/new/football?id=" + mData.teamId + "&league=" + lid);
        // Exposure reports event R1 and clicks report A2, both under O4365, each with a targeturi
        // entry.
        SimaUtil.reportSimaWithoutPageid(mContext, "R1", "O4365", map);
    }

    @Override
    protected void onViewCreated(View view) {
        mLayoutItem = view.findViewById(R.id.layout_item);
        mLayoutItem = view.findViewById(R.id.layout_item);
        mTvOrder = view.findViewById(R.id.tv_order);
        mIvLogo = view.findViewById(R.id.iv_logo);
        mTvName = view.findViewById(R.id.tv_name);
        mTvnumber = view.findViewById(R.id.tv_number);
        mTvWin = view.findViewById(R.id.tv_win);
        mTvLose = view.findViewById(R.id.tv_lose);
        mTvScore = view.findViewById(R.id.tv_score);
    }

    @Override
    public void show(Context mContext, View view, final ScoreRankBean data,
                     int position, Bundle bundle) throws Exception {
        this.mContext = mContext;
        // The context is stored before the null check. A null bean therefore updates the context
        // but leaves mData and the views from the previous bind.
        if (data == null) return;
        mData = data;
        if (bundle != null) {
            lid = bundle.getString("first_nav_li_id");
        }

        ViewUtils.setText(mTvOrder, data.order);
        ViewUtils.setText(mTvName, data.name);
        ViewUtils.setText(mTvnumber, data.number);
        ViewUtils.setText(mTvWin, data.winLoseFlat);
        ViewUtils.setText(mTvLose, data.getLose);
        ViewUtils.setText(mTvScore, data.score);

        TeamPlayerImageUtils.setFootballImageView(mIvLogo, data.logo);

        // Any other bgType, including null, uses the behind selector.
        if (data.bgType == ScoreRankBean.BgType.GroupFrontTwo) {
            mLayoutItem.setBackgroundResource(R.drawable.sssdk_selector__match_data_group_front);
        } else {
            mLayoutItem.setBackgroundResource(R.drawable.sssdk_selector__match_data_group_behind);
        }

        mLayoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The team id comes from the bean captured for this bind, but lid is the field's
                // value at click time.
                if (!TextUtils.isEmpty(data.teamId) && !TextUtils.isEmpty(lid)) {
                    // The uri that the jump returns is sent as targeturi in the A2 report.
                    String jumptoFootBallTeam = JumpUtil.jumpToFootBallTeam(mLayoutItem.getContext(), data.teamId, lid);

                    Map<String, Object> map = new HashMap<>();
                    map.put("targeturi", jumptoFootBallTeam);
                    SimaUtil.reportSimaWithoutPageid(MatchDataGroupItemHolder.this.mContext, "A2", "O4365", map);
                }
            }
        });
    }
}
