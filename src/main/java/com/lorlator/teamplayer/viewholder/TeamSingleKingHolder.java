/*
 * Shows up to three single-game leader cards in three fixed slots. show stores the bundle's type
 * in a field, and setData fills slots by list index and hides unused ones. The type field is read
 * later, at tap time, to choose the player-page route and the match-room call. In each slot the
 * photo opens the player page and the rest of the slot opens the match room.
 */
package com.lorlator.teamplayer.viewholder;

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
import com.lorlator.teamplayer.utils.JumpMatchRoomUtil;
import com.lorlator.teamplayer.viewholder.holderbean.TeamSingleKingBean;
import com.lorlator.util.JumpUtil;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.TeamPlayerImageUtils;
import com.lorlator.util.ViewUtils;

import java.util.List;

@AHolder(tag = "nba_team/5")
public class TeamSingleKingHolder extends AHolderView<TeamSingleKingBean> {
    /**
     * Three slots with identical child layouts; the views of slot N use suffix N.
     */
    private RelativeLayout layout1, layout2, layout3;
    private ImageView mIvPlayer1, mIvPlayer2, mIvPlayer3;
    private TextView tvType1, tvType2, tvType3;
    private TextView mTvVsinfo1, mTvVsinfo2, mTvVsinfo3;
    private TextView mTvScore1, mTvScore2, mTvScore3;
    private TextView mTvName1, mTvName2, mTvName3;
    /**
     * Set on each bind that has a bundle, and kept from the previous bind otherwise; the jump
     * helpers read it only when tapped.
     */
    private int type;

    /**
     * 跳转到球员详情
     */
    private void jumpToPlyaer(Context context, String personId) {
        // The report is sent before either jump. Type 4 passes a fixed tag to the CBA player
        // route; other types use the NBA route.
        SimaUtil.reportSima(context, "A2", "O4369");
        if (type == 4)
            JumpUtil.jumpToCbaPlayer(context, personId, "cba_1");
        else
            JumpUtil.jumpToNbaPlayer(context, personId);
    }

    /**
     * 跳转到比赛室
     */
    private void jumpToRoom(Context context, String matchId) {
        // Type 4 opens the room with the plain id and other types use the TransID variant, the
        // reverse of TeamRecentlyHolder, where types 1 and 4 both take the plain path.
        if (type == 4)
            JumpMatchRoomUtil.JumpToMatchRoom(context, matchId);
        else
            JumpMatchRoomUtil.JumpToMatchRoomTransID(context, matchId);
    }


    /**
     * Entries map to slots by index, and only the first three are shown. With fewer than three
     * entries, the unused slots are hidden. A null list changes nothing.
     */
    private void setData(List<TeamSingleKingBean> list) {
        if (list == null) return;
        // INVISIBLE rather than GONE keeps a hidden slot's space. For example, two entries show
        // slots 1 and 2 and leave slot 3 blank but still sized.
        layout1.setVisibility(list.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        layout2.setVisibility(list.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        layout3.setVisibility(list.size() > 2 ? View.VISIBLE : View.INVISIBLE);
        // No switch case matches an index of 3 or more, so extra entries are skipped silently.
        for (int i = 0; i < list.size(); i++) {
            // Each slot's listeners capture that slot's own entry, so a rebind replaces the
            // listeners along with the text.
            final TeamSingleKingBean data = list.get(i);
            switch (i) {
                case 0:
                    TeamPlayerImageUtils.setBasketballImageView(mIvPlayer1, data.imageUrl);
                    ViewUtils.setText(mTvName1, data.personName);
                    ViewUtils.setText(mTvVsinfo1, data.vsName);
                    ViewUtils.setText(mTvScore1, data.score);
                    ViewUtils.setText(tvType1, data.typeName);
                    // The photo has its own listener, so a tap on it opens the player page instead
                    // of the room, and only when the player id is non-empty.
                    mIvPlayer1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(data.getPlayerId()))
                                jumpToPlyaer(v.getContext(), data.getPlayerId());
                        }
                    });

                    // The slot-wide tap opens the match room without checking the id.
                    layout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToRoom(v.getContext(), data.id);
                        }
                    });
                    break;
                case 1:
                    // Slot 2 repeats slot 1's binding with its own views and entry.
                    TeamPlayerImageUtils.setBasketballImageView(mIvPlayer2, data.imageUrl);
                    ViewUtils.setText(mTvName2, data.personName);
                    ViewUtils.setText(mTvVsinfo2, data.vsName);
                    ViewUtils.setText(mTvScore2, data.score);
                    ViewUtils.setText(tvType2, data.typeName);
                    mIvPlayer2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(data.getPlayerId()))
                                jumpToPlyaer(v.getContext(), data.getPlayerId());
                        }
                    });

                    layout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToRoom(v.getContext(), data.id);
                        }
                    });
                    break;
                case 2:
                    // Slot 3 repeats the same binding and is the last slot filled.
                    TeamPlayerImageUtils.setBasketballImageView(mIvPlayer3, data.imageUrl);
                    ViewUtils.setText(mTvName3, data.personName);
                    ViewUtils.setText(mTvVsinfo3, data.vsName);
                    ViewUtils.setText(mTvScore3, data.score);
                    ViewUtils.setText(tvType3, data.typeName);
                    mIvPlayer3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(data.getPlayerId()))
                                jumpToPlyaer(v.getContext(), data.getPlayerId());
                        }
                    });

                    layout3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToRoom(v.getContext(), data.id);
                        }
                    });
                    break;
            }
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.sssdk_item_player_single_king, group, false);
    }

    @Override
    protected void onViewCreated(View view) {
        // All slots reuse the same child ids, so each lookup is scoped to its slot layout to get
        // that slot's views.
        layout1 = (RelativeLayout) view.findViewById(R.id.layout1);
        mIvPlayer1 = (ImageView) layout1.findViewById(R.id.iv_player);
        mTvVsinfo1 = (TextView) layout1.findViewById(R.id.tv_vsinfo);
        mTvScore1 = (TextView) layout1.findViewById(R.id.tv_score);
        mTvName1 = (TextView) layout1.findViewById(R.id.tv_name);
        tvType1= (TextView) layout1.findViewById(R.id.tv_type);

        layout2 = (RelativeLayout) view.findViewById(R.id.layout2);
        mIvPlayer2 = (ImageView) layout2.findViewById(R.id.iv_player);
        mTvVsinfo2 = (TextView) layout2.findViewById(R.id.tv_vsinfo);
        mTvScore2 = (TextView) layout2.findViewById(R.id.tv_score);
        mTvName2 = (TextView) layout2.findViewById(R.id.tv_name);
        tvType2= (TextView) layout2.findViewById(R.id.tv_type);

        layout3 = (RelativeLayout) view.findViewById(R.id.layout3);
        mIvPlayer3 = (ImageView) layout3.findViewById(R.id.iv_player);
        mTvVsinfo3 = (TextView) layout3.findViewById(R.id.tv_vsinfo);
        mTvScore3 = (TextView) layout3.findViewById(R.id.tv_score);
        mTvName3 = (TextView) layout3.findViewById(R.id.tv_name);
        tvType3= (TextView) layout3.findViewById(R.id.tv_type);
    }

    @Override
    public void show(Context context, View view, TeamSingleKingBean data, int pos, Bundle bundle) throws Exception {
        if (data == null) return;
        // getInt without a default yields 0 when the key is absent, so type becomes 0 rather than
        // keeping the old value.
        if (bundle != null)
            type = bundle.getInt("type");
        // A null list inside the bean leaves all three slots as they were.
        setData(data.TeamSingleKingList);
    }
}
