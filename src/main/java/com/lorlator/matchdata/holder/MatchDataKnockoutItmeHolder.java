/*
 * Binds one team row of a knockout tie. It fills the logo, team name and three score columns,
 * shows an optional badge image, and picks a background from the bean's bgType. Tapping the row
 * opens the football team page with the league id that the adapter stored in the bundle under
 * first_nav_li_id, then reports a click. A tap does nothing when the bundle, team id or league id
 * is missing.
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
import com.lorlator.util.MatchDataSimaUtils;
import com.lorlator.util.SimaReportUtils;
import com.lorlator.util.TeamPlayerImageUtils;
import com.lorlator.util.ViewUtils;

/**
 * @Title: MatchDataKnockoutItmeHolder.java
 * <p>
 * <p>
 * 淘汰赛Item
 */
@AHolder(tag = "match_data_knockout_item")
public class MatchDataKnockoutItmeHolder extends AHolderView<ScoreRankBean> {
    private RelativeLayout mLayoutItem;
    private ImageView mIvLogo;
    private TextView mTvName;
    private ImageView mIvSign;
    private TextView mTvLeft1;
    private TextView mTvLeft2;
    private TextView mTvLeft3;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_match_data_knockout_item, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        mLayoutItem = view.findViewById(R.id.layout_item);
        mIvLogo = view.findViewById(R.id.iv_logo);
        mTvName = view.findViewById(R.id.tv_name);
        mIvSign = view.findViewById(R.id.tv_sign);
        mTvLeft1 = view.findViewById(R.id.tv_left1);
        mTvLeft2 = view.findViewById(R.id.tv_left2);
        mTvLeft3 = view.findViewById(R.id.tv_left3);
    }

    @Override
    public void show(Context mContext, View view, final ScoreRankBean data, int position,
                     final Bundle bundle) throws Exception {
        TeamPlayerImageUtils.setFootballImageView(mIvLogo, data.logo);
        ViewUtils.setText(mTvName, data.name);

        // firstScore goes into tv_left3, secondScore into tv_left2 and score into tv_left1. The
        // knockout title layout uses the same ids tv_left2 and tv_left3 for its extra headers.
        ViewUtils.setText(mTvLeft3, data.firstScore);
        ViewUtils.setText(mTvLeft2, data.secondScore);
        ViewUtils.setText(mTvLeft1, data.score);

        // Sign FIRST shows the champion icon and SECOND shows the promotion icon. Any other sign
        // hides the badge with GONE, so a recycled row never keeps an old badge and the hidden
        // badge takes no space.
        if (data.sign == ScoreRankBean.Sign.FIRST) {
            mIvSign.setVisibility(View.VISIBLE);
            mIvSign.setImageResource(R.drawable.sssdk_card_icon_champion);
        } else if (data.sign == ScoreRankBean.Sign.SECOND) {
            mIvSign.setVisibility(View.VISIBLE);
            mIvSign.setImageResource(R.drawable.sssdk_card_icon_promotion);
        } else {
            mIvSign.setVisibility(View.GONE);
        }

        // KnockoutFinal and KnockoutIndexEven have their own selectors. Every other bgType, null
        // included, falls back to the odd selector.
        if (data.bgType == ScoreRankBean.BgType.KnockoutFinal) {
            mLayoutItem.setBackgroundResource(R.drawable.sssdk_selector__match_data_knockout_final);
        } else if (data.bgType == ScoreRankBean.BgType.KnockoutIndexEven) {
            mLayoutItem.setBackgroundResource(R.drawable.sssdk_selector__match_data_knockout_even);
        } else {
            mLayoutItem.setBackgroundResource(R.drawable.sssdk_selector__match_data_knockout_odd);
        }

        mLayoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The league id is read from the bundle when the row is tapped, and without a
                // bundle the tap is ignored.
                if (bundle != null) {
                    String mFirstNavLiId = bundle.getString("first_nav_li_id");

                    if (!TextUtils.isEmpty(data.teamId) && !TextUtils.isEmpty(mFirstNavLiId)) {
                        JumpUtil.jumpToFootBallTeam(mLayoutItem.getContext(), data.teamId, mFirstNavLiId);
                        // Unlike the group item holder, this reports a fixed event from
                        // MatchDataSimaUtils and does not use the jump's return value.
                        SimaReportUtils.reportSima(MatchDataSimaUtils.CL_DATA_STEAM);
                    }
                }
            }
        });
    }
}
