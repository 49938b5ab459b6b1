/*
 * Draws one basketball standings row from a ScoreRankBean and reports exposure and click events.
 * show fills the text fields, logo and rank-change marker, and picks a background from the bean's
 * group name. It reads navigation ids from extraData and stores the bean, the context and the
 * league id in fields. onExposure later reads those fields, so it reports nothing until show has
 * stored a non-null bean. Clicks open the team page only when the navigation id is "NBA" or "CBA"
 * and both a team id and a league id are present.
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

@AHolder(tag = "match_data_rank_item")
public class MatchDataRankItemHolder extends AHolderView<ScoreRankBean> {

    private RelativeLayout mLayoutItem;
    private TextView mTvOrder, mTvName, mTvWin, mTvWinPercent, mTvStatus, rankedChangeNum;
    private ImageView mIvLogo, rankedChangeTag;
    /**
     * gameId and lid come from the extraData keys "first_nav_id" and "first_nav_li_id". lid is
     * reused by onExposure and by the click listener.
     */
    private String gameId, lid;
    /**
     * Saved in show for the reporting calls in onExposure and onClick.
     */
    private Context mContext;
    private ScoreRankBean mData;
    /**
     * Maps direType to the rank-change marker. An empty value hides both views; "0", "1" and "-1"
     * select gray, red and blue icons. Any other non-empty value shows both views without changing
     * their icon or text.
     */
    private void setRankedChange(ScoreRankBean item){
        if (TextUtils.isEmpty(item.direType)) {
            rankedChangeTag.setVisibility(View.GONE);
            rankedChangeNum.setVisibility(View.GONE);

        } else {
            rankedChangeTag.setVisibility(View.VISIBLE);
            rankedChangeNum.setVisibility(View.VISIBLE);
            // The "0" case clears the number but sets no text color.
            if ("0".equals(item.direType)) {
                rankedChangeTag.setImageResource(R.drawable.sssdk_icon_match_ranked_gray);
                rankedChangeNum.setText("");
            } else if ("1".equals(item.direType)) {
                rankedChangeTag.setImageResource(R.drawable.sssdk_icon_match_ranked_red);
                // 0xFFFF3934 is an opaque ARGB color. The "-1" branch sets its own color, so the
                // number's color always follows the current direType.
                rankedChangeNum.setTextColor(0xFFFF3934);
                rankedChangeNum.setText(item.direNum);
            } else if ("-1".equals(item.direType)) {
                rankedChangeTag.setImageResource(R.drawable.sssdk_icon_match_ranked_blue);
                rankedChangeNum.setTextColor(0xFF738EF9);
                rankedChangeNum.setText(item.direNum);
            }
        }

    }
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle extraData) {

        return inflater.inflate(R.layout.sssdk_match_data_rank_item,parent,false);
    }

    @Override
    public void onExposure() {
        super.onExposure();
        // A row that has not yet been bound with a non-null bean sends no exposure report.
        if (mData == null)
            return;
        Map<String, Object> param = new HashMap<>();
        // The target URI is built from the stored team id and lid. If extraData was null in show,
        // lid keeps whatever value it held before, possibly null.
        param.put("targeturi", "sinasports://team.detail/new/basketball?id="+ mData.teamId + "&league=" + lid);
        SimaUtil.reportSimaWithoutPageid(mContext, "R1", "O4365", param);
    }

    @Override
    protected void onViewCreated(View root) {

        mLayoutItem = (RelativeLayout) root.findViewById(R.id.layout_item);
        mTvOrder = (TextView) root.findViewById(R.id.tv_order);
        mIvLogo = (ImageView) root.findViewById(R.id.iv_logo);
        mTvName = (TextView) root.findViewById(R.id.tv_name);
        mTvWin = (TextView) root.findViewById(R.id.tv_win);
        mTvWinPercent = (TextView) root.findViewById(R.id.tv_win_percent);
        mTvStatus = (TextView) root.findViewById(R.id.tv_status);
        rankedChangeTag = (ImageView) root.findViewById(R.id.iv_ranked_change);
        rankedChangeNum = (TextView) root.findViewById(R.id.tv_ranked_change_num);

    }

    @Override
    public void show(Context context, View root, final ScoreRankBean data, int position, Bundle extraData) throws Exception {
        // The context is stored before the null check, so it updates even when the bean is null.
        mContext = context;
        if (data == null) {
            return ;
        }

        // mData is replaced only for non-null beans. A null bind leaves the previous row's bean
        // for onExposure.
        mData = data;

        ViewUtils.setText(mTvOrder,data.order);
        ViewUtils.setText(mTvName,data.name);
        ViewUtils.setText(mTvWin,data.winLose);
        ViewUtils.setText(mTvWinPercent,data.mTvWinPercent);
        ViewUtils.setText(mTvStatus,data.status);

        TeamPlayerImageUtils.setBasketballImageView(mIvLogo, data.logo);
        setRankedChange(data);
        // An empty group name and any name other than the two listed both fall back to the light
        // selector. The play-in group gets the second-level drawable and the playoff group gets
        // the first-level one.
        if (TextUtils.isEmpty(data.groupName)) {
            mLayoutItem.setBackgroundResource(R.drawable.sssdk_selector__match_data_score_light);

        } else if (data.groupName.equals("季后赛附加赛")) {
            mLayoutItem.setBackgroundResource(R.drawable.sssdk_selector__match_data_score_second_level);

        } else if (data.groupName.equals("季后赛")) {
            mLayoutItem.setBackgroundResource(R.drawable.sssdk_selector__match_data_score_first_level);

        } else {
            mLayoutItem.setBackgroundResource(R.drawable.sssdk_selector__match_data_score_light);

        }

        // Without extraData, gameId and lid are not refreshed and no click listener is set in this
        // bind.
        if (extraData != null) {
            gameId = extraData.getString("first_nav_id");
            lid = extraData.getString("first_nav_li_id");

            // lid is already assigned above, so an empty gameId still updates the league id that
            // onExposure uses.
            if (TextUtils.isEmpty(gameId)) {
                return;
            }

            // Only these two navigation ids get a click handler. The comparison is exact and
            // case-sensitive.
            if (gameId.equals("NBA") || gameId.equals("CBA")) {

                mLayoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked at click time, because lid is a field and a later bind can
                        // change it before the click happens.
                        if (!TextUtils.isEmpty(data.teamId) && !TextUtils.isEmpty(lid)) {
                            // JumpUtil returns the URI it navigated to, and that URI is sent as
                            // the target of the click report.
                            String jumurl = JumpUtil.jumpToBasketballTeam(mLayoutItem.getContext(), data.teamId, lid);
                            Map<String, Object> param = new HashMap<>();
                            param.put("targeturi", jumurl);
                            SimaUtil.reportSimaWithoutPageid(mContext, "A2", "O4365", param);
                        }

                    }
                });
            }



        }

    }
}
