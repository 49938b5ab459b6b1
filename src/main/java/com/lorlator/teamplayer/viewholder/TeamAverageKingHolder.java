/*
 * Binds a team card that fills three fixed player slots, each with a head image, name, score and
 * type, from the first three entries of a list held in TeamAverageKingBean. show stores the league
 * code from the extras, sets up the two tab labels through isShowRuleButton, then draws
 * teamChangGuiList. The tab click listeners later redraw the same three slots from
 * teamChangGuiList or teamJiHouList. Tapping a head image reports an event and, when the entry has
 * a player id, opens a player page chosen by the stored type.
 */
package com.lorlator.teamplayer.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.R;
import com.lorlator.teamplayer.viewholder.holderbean.TeamAverageKingBean;
import com.lorlator.util.JumpUtil;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.TeamPlayerImageUtils;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;

import java.util.List;

/**
 * 平均数据王holder
 */
@AHolder(tag = "nba_team/4")
public class TeamAverageKingHolder extends AHolderView<TeamAverageKingBean> {

    /**
     * Slot fields are numbered 1 to 3 to match layout1 to layout3 in the layout and list indexes 0
     * to 2 in setData.
     */
    private TextView mTvName1;
    private TextView mTvName2;
    private TextView mTvName3;
    private TextView mTvScore1;
    private TextView mTvScore2;
    private TextView mTvScore3;
    private TextView mTvType1;
    private TextView mTvType2;
    private TextView mTvType3;
    private TextView mTvLeft;
    private TextView mTvRight;
    private ImageView mIvHead1;
    private ImageView mIvHead2;
    private ImageView mIvHead3;


    /**
     * Written only on a bind whose extras are non-null; otherwise the value from an earlier bind
     * stays, and before any write it is 0, which takes the NBA branch in jump.
     */
    private int type; //4：CBA  其他：NBA

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle extras) {
        return inflater.inflate(R.layout.sssdk_item_player_average_king, parent, false);
    }

    @Override
    protected void onViewCreated(View holder) {
        mTvRight = holder.findViewById(R.id.tv_right);
        mTvLeft = holder.findViewById(R.id.tv_left);
        // The three slot layouts reuse the same child ids, so each lookup is scoped to its own
        // LinearLayout rather than to the root view.
        LinearLayout layout1 = holder.findViewById(R.id.layout1);

        mIvHead1 = layout1.findViewById(R.id.iv_head);
        mTvScore1 = layout1.findViewById(R.id.tv_score);
        mTvName1 = layout1.findViewById(R.id.tv_name);
        mTvType1 = layout1.findViewById(R.id.tv_type);

        LinearLayout layout2 = holder.findViewById(R.id.layout2);

        mIvHead2 = layout2.findViewById(R.id.iv_head);
        mTvScore2 = layout2.findViewById(R.id.tv_score);
        mTvName2 = layout2.findViewById(R.id.tv_name);
        mTvType2 = layout2.findViewById(R.id.tv_type);

        LinearLayout layout3 = holder.findViewById(R.id.layout3);

        mIvHead3 = layout3.findViewById(R.id.iv_head);
        mTvScore3 = layout3.findViewById(R.id.tv_score);
        mTvName3 = layout3.findViewById(R.id.tv_name);
        mTvType3 = layout3.findViewById(R.id.tv_type);
    }

    @Override
    public void show(final Context context, View holder, final TeamAverageKingBean data, int position, Bundle extras) throws Exception {
        if (data == null) {
            return;
        }
        if (extras != null) {
            // Bundle.getInt gives 0 when the "type" key is absent, so a bundle without it also
            // selects the NBA branch.
            type = extras.getInt("type");
        }
        // The tabs are reset on every bind, and the first list is drawn regardless of which tab
        // was selected before the rebind.
        isShowRuleButton(data);
        setData(data.teamChangGuiList);
    }


    /**
     * 是否显示场规赛和季后赛切换
     */
    private void isShowRuleButton(final TeamAverageKingBean data) {
        List<TeamAverageKingBean> teamJiHouList = data.teamJiHouList;
        // Both tabs appear only when teamJiHouList has at least one entry; the left tab starts
        // checked to match the teamChangGuiList drawn by show.
        if (teamJiHouList != null && !teamJiHouList.isEmpty()) {
            mTvLeft.setVisibility(View.VISIBLE);
            mTvRight.setVisibility(View.VISIBLE);
            mTvLeft.setText(UIUtils.getString(R.string.sssdk_team_changguisai));
            mTvRight.setText(UIUtils.getString(R.string.sssdk_team_jihousai));
            mTvLeft.setBackgroundResource(R.drawable.sssdk_bg_player_average_checked);
            mTvRight.setBackgroundResource(R.drawable.sssdk_bg_player_average_default);
            // The listener captures this bind's bean, so a tap redraws from the data of the latest
            // bind that set it.
            mTvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTvLeft.setBackgroundResource(R.drawable.sssdk_bg_player_average_checked);
                    mTvRight.setBackgroundResource(R.drawable.sssdk_bg_player_average_default);
                    setData(data.teamChangGuiList);
                }
            });
        } else {
            // With no second list only the right tab is visible, labelled with the same string the
            // left tab uses in the two-tab case and marked checked.
            mTvLeft.setVisibility(View.GONE);
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText(UIUtils.getString(R.string.sssdk_team_changguisai));
            mTvRight.setBackgroundResource(R.drawable.sssdk_bg_player_average_checked);
        }

        // Set in both branches; in the single-tab case it loads teamJiHouList, which is null or
        // empty there, so setData returns at once or loops zero times and the slots keep what they
        // show.
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvLeft.setBackgroundResource(R.drawable.sssdk_bg_player_average_default);
                mTvRight.setBackgroundResource(R.drawable.sssdk_bg_player_average_checked);
                setData(data.teamJiHouList);
            }
        });
    }

    /**
     * 跳转到球员详情
     */
    private void jump(Context context, String playerId) {
        // A type of 4 uses the CBA player page with the fixed tag "cba_1"; every other value uses
        // the NBA page with only the player id.
        if (type == 4) {
            JumpUtil.jumpToCbaPlayer(context, playerId, "cba_1");
        } else {
            JumpUtil.jumpToNbaPlayer(context, playerId);
        }
    }


    /**
     * Draws list entries into the slots by index; a null list returns without touching any view.
     */
    private void setData(List<TeamAverageKingBean> list) {
        if (list == null) {
            return;
        }
        // Only indexes 0 to 2 have a case, so a list of five entries draws its first three and
        // skips the rest.
        for (int i = 0; i < list.size(); i++) {
            // Declared final so each anonymous click listener below captures its own entry.
            final TeamAverageKingBean data = list.get(i);
            switch (i) {
                case 0:
                    TeamPlayerImageUtils.setBasketballImageView(mIvHead1, data.imageUrl);
                    ViewUtils.setText(mTvName1, data.name);
                    ViewUtils.setText(mTvScore1, data.score);
                    ViewUtils.setText(mTvType1, data.type);
                    // The listener is replaced on each setData call, so a tap opens the player
                    // from whichever list was drawn last.
                    mIvHead1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The event is reported before the id check, so taps on entries
                            // without a player id are still counted.
                            SimaUtil.reportSima(v.getContext(), "A2", "O4369");
                            if (!TextUtils.isEmpty(data.getPlayerId())) {
                                jump(v.getContext(), data.getPlayerId());
                            }
                        }
                    });
                    break;
                case 1:
                    TeamPlayerImageUtils.setBasketballImageView(mIvHead2, data.imageUrl);
                    ViewUtils.setText(mTvName2, data.name);
                    ViewUtils.setText(mTvScore2, data.score);
                    ViewUtils.setText(mTvType2, data.type);
                    mIvHead2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SimaUtil.reportSima(v.getContext(), "A2", "O4369");
                            if (!TextUtils.isEmpty(data.getPlayerId())) {
                                jump(v.getContext(), data.getPlayerId());
                            }
                        }
                    });
                    break;
                case 2:
                    TeamPlayerImageUtils.setBasketballImageView(mIvHead3, data.imageUrl);
                    ViewUtils.setText(mTvName3, data.name);
                    ViewUtils.setText(mTvScore3, data.score);
                    ViewUtils.setText(mTvType3, data.type);
                    mIvHead3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SimaUtil.reportSima(v.getContext(), "A2", "O4369");
                            if (!TextUtils.isEmpty(data.getPlayerId())) {
                                jump(v.getContext(), data.getPlayerId());
                            }
                        }
                    });
                    break;
            }
        }
    }
}
