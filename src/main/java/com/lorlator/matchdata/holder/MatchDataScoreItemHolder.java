/*
 * Draws one football league-table row from a ScoreRankBean and reports exposure and clicks. show
 * stores the context, the bean and the league id, fills the counts and logo, sets the rank-change
 * marker, and picks a background by zone name. It also attaches a click listener on every non-null
 * bind. onExposure reads the stored bean and league id, so it reports only after show has bound a
 * non-null bean.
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

@AHolder(tag = "match_data_score_item")
public class MatchDataScoreItemHolder extends AHolderView<ScoreRankBean> {

    private RelativeLayout mLayoutItem;
    private TextView mTvOrder,mTvName,mTvNumber,mTvWin,mTvLose, rankedChangeNum,mTvScore;
    private ImageView mIvLogo, rankedChangeTag;
    /**
     * Refreshed on every non-null bind, set to null when extraData is null. Read by onExposure and
     * the click listener.
     */
    private String lid;
    private Context mContext;
    private ScoreRankBean mData;
    /**
     * An empty direType hides the marker. "0", "1" and "-1" pick the deep gray, red and blue
     * icons; any other value leaves the icon and text as they were.
     */
    private void setRankedChange(ScoreRankBean item){
        if (TextUtils.isEmpty(item.direType)) {
            rankedChangeTag.setVisibility(View.GONE);
            rankedChangeNum.setVisibility(View.GONE);

        } else {
            rankedChangeTag.setVisibility(View.VISIBLE);
            rankedChangeNum.setVisibility(View.VISIBLE);
            // The neutral case uses the deep gray icon and shows no number.
            if ("0".equals(item.direType)) {
                rankedChangeTag.setImageResource(R.drawable.sssdk_icon_match_ranked_gray_deap);
                rankedChangeNum.setText("");
            } else if ("1".equals(item.direType)) {
                rankedChangeTag.setImageResource(R.drawable.sssdk_icon_match_ranked_red);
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

        return inflater.inflate(R.layout.sssdk_match_data_score_item,parent,false);
    }

    @Override
    public void onExposure() {
        super.onExposure();
        if (mData == null)
            return;
        Map<String, Object> param = new HashMap<>();
        // The URI uses the football team path with the stored team id and lid. A null lid appears
        // as the text "null".
        param.put("targeturi", "sinasports://team.detail/new/football?id="+ mData.teamId + "&league=" + lid);
        SimaUtil.reportSimaWithoutPageid(mContext, "R1", "O4365", param);
    }

    @Override
    protected void onViewCreated(View root) {

        mLayoutItem = (RelativeLayout) root.findViewById(R.id.layout_item);
        mTvOrder = (TextView) root.findViewById(R.id.tv_order);
        mIvLogo = (ImageView) root.findViewById(R.id.iv_logo);
        mTvName = (TextView) root.findViewById(R.id.tv_name);
        mTvNumber = (TextView) root.findViewById(R.id.tv_number);
        mTvWin = (TextView) root.findViewById(R.id.tv_win);
        mTvLose = (TextView) root.findViewById(R.id.tv_lose);
        mTvScore = (TextView) root.findViewById(R.id.tv_score);
        rankedChangeTag = (ImageView) root.findViewById(R.id.iv_ranked_change);
        rankedChangeNum = (TextView) root.findViewById(R.id.tv_ranked_change_num);

    }

    @Override
    public void show(Context context, View root, final ScoreRankBean data, int position, final Bundle extraData) throws Exception {
        // The context is stored even when the bean turns out to be null.
        mContext = context;
        if (data == null) {
            return ;
        }

        mData = data;

        // Unlike the basketball row, lid is always reassigned here, so a bind without extraData
        // clears the previous league id.
        lid = extraData != null ? extraData.getString("first_nav_li_id") : null;

        ViewUtils.setText(mTvOrder,data.order);
        ViewUtils.setText(mTvName,data.name);
        ViewUtils.setText(mTvNumber,data.number);
        ViewUtils.setText(mTvWin,data.winLoseFlat);
        ViewUtils.setText(mTvLose,data.getLose);
        ViewUtils.setText(mTvScore,data.score);

        // Uses the football image helper for the team logo.
        TeamPlayerImageUtils.setFootballImageView(mIvLogo, data.logo);

        setRankedChange(data);
        // The four named zones map to the fourth-, third-, second- and first-level selectors in
        // turn. An empty or unknown name gets the light selector.
        if (TextUtils.isEmpty(data.groupName)) {
            mLayoutItem.setBackgroundResource(R.drawable.sssdk_selector__match_data_score_light);

        } else if (data.groupName.equals("降级区")) {
            mLayoutItem.setBackgroundResource(R.drawable.sssdk_selector__match_data_score_fourth_level);

        } else if (data.groupName.equals("升降级附加赛区")) {
            mLayoutItem.setBackgroundResource(R.drawable.sssdk_selector__match_data_score_third_level);

        } else if (data.groupName.equals("欧冠资格赛区")) {
            mLayoutItem.setBackgroundResource(R.drawable.sssdk_selector__match_data_score_second_level);

        } else if (data.groupName.equals("欧冠区")) {
            mLayoutItem.setBackgroundResource(R.drawable.sssdk_selector__match_data_score_first_level);

        } else {
            mLayoutItem.setBackgroundResource(R.drawable.sssdk_selector__match_data_score_light);

        }


        // The listener is set on every non-null bind and replaces the previous one. It captures
        // this bind's data and extraData.
        mLayoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lid is read from the field at click time, so it reflects the latest bind, while
                // data and extraData come from the bind that set this listener.
                if (extraData != null && !TextUtils.isEmpty(data.teamId) && !TextUtils.isEmpty(lid)) { // 有lid才可以跳转
                    String jumurl = JumpUtil.jumpToFootBallTeam(mLayoutItem.getContext(), data.teamId, lid);
                    Map<String, Object> param = new HashMap<>();
                    param.put("targeturi", jumurl);
                    SimaUtil.reportSimaWithoutPageid(mContext, "A2", "O4365", param);
                }
            }
        });

    }
}
