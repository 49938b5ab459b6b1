/*
 * Shows up to three leading player entries, each in its own fixed slot with a player image and
 * match details. onViewCreated binds the same set of child views once per slot. show stores the
 * extras "type" in a field and hands the bean's list to setData, which fills and wires each slot
 * by index. Taps read the stored type at click time through jumpToPlyaer and jumpToRoom, so the
 * type from the latest show decides where every slot leads.
 */
package cn.com.galvevio.sports.teamplayer.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.teamplayer.logo.CircleImageLoader;
import cn.com.galvevio.sports.teamplayer.logo.LivecastJumper;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamSingleKingBean;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

import java.util.List;

@AHolder(tag = "nba_team/5")
public class TeamSingleKingHolder extends AHolderView<TeamSingleKingBean> {
    private RelativeLayout layout1;
    private ImageView mIvPlayer1;
    private TextView mTvVsinfo1;
    private TextView mTvScore1;
    private TextView mTvName1;
    private TextView tvType1;
    private RelativeLayout layout2;
    private ImageView mIvPlayer2;
    private TextView mTvVsinfo2;
    private TextView mTvScore2;
    private TextView mTvName2;
    private TextView tvType2;
    private RelativeLayout layout3;
    private ImageView mIvPlayer3;
    private TextView mTvVsinfo3;
    private TextView mTvScore3;
    private TextView mTvName3;
    private TextView tvType3;
    /**
     * Last type read in show, starting at 0; show leaves it unchanged when extras are null. Both
     * jump helpers read it at click time.
     */
    private int type;

    /**
     * Type 4 opens the CBA player page with the fixed "cba_1" argument; every other type opens the
     * generic player page.
     */
    private void jumpToPlyaer(Context context, String playerId) {
        if (type == 4) {
            JumpUtils.jumpToCbaPlayer(context, playerId, "cba_1");
        } else {
            JumpUtils.jumpToPlayer(context, playerId);
        }
    }

    /**
     * Type 4 builds an intent and does nothing if it comes back null. Other types hand the id to
     * LivecastJumper without checking it.
     */
    private void jumpToRoom(Context context, String id) {
        if (type == 4) {
            Intent intent = JumpUtils.createIntent(context, id);
            if (context != null && intent != null) {
                context.startActivity(intent);
            }
        } else {
            LivecastJumper.jumpToLivecast(context, id);
        }
    }


    // 设置数据
    private void setData(List<TeamSingleKingBean> list) {
        // A null list returns without touching the slots, so they keep what an earlier show put
        // there.
        if (list == null) {
            return;
        }
        // Entries after the third are ignored. With fewer than three, the remaining slots are
        // hidden.
        layout1.setVisibility(list.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        layout2.setVisibility(list.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        layout3.setVisibility(list.size() > 2 ? View.VISIBLE : View.INVISIBLE);
        for (int i = 0; i < list.size(); i++) {
            // Each iteration captures its entry in a final local, so the listeners below keep
            // their own entry rather than depending on the loop index.
            final TeamSingleKingBean kingBean = list.get(i);
            if (i == 0) {
                CircleImageLoader.loadCircleImage(mIvPlayer1, kingBean.imageUrl);
                TextViewUtils.setText(mTvName1, kingBean.personName);
                TextViewUtils.setText(mTvVsinfo1, kingBean.vsName);
                TextViewUtils.setText(mTvScore1, kingBean.score);
                TextViewUtils.setText(tvType1, kingBean.typeName);
                // The player image has its own listener, so a tap on it opens the player page, and
                // only when the player id is non-empty. A tap elsewhere in the slot goes to
                // jumpToRoom.
                mIvPlayer1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(kingBean.getPlayerId())) {
                            jumpToPlyaer(v.getContext(), kingBean.getPlayerId());
                        }
                    }
                });
                layout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setData gets no context, so the listeners take it from the tapped view.
                        jumpToRoom(v.getContext(), kingBean.id);
                    }
                });
            } else if (i == 1) {
                CircleImageLoader.loadCircleImage(mIvPlayer2, kingBean.imageUrl);
                TextViewUtils.setText(mTvName2, kingBean.personName);
                TextViewUtils.setText(mTvVsinfo2, kingBean.vsName);
                TextViewUtils.setText(mTvScore2, kingBean.score);
                TextViewUtils.setText(tvType2, kingBean.typeName);
                mIvPlayer2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(kingBean.getPlayerId())) {
                            jumpToPlyaer(v.getContext(), kingBean.getPlayerId());
                        }
                    }
                });
                layout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToRoom(v.getContext(), kingBean.id);
                    }
                });
            } else if (i == 2) {
                CircleImageLoader.loadCircleImage(mIvPlayer3, kingBean.imageUrl);
                TextViewUtils.setText(mTvName3, kingBean.personName);
                TextViewUtils.setText(mTvVsinfo3, kingBean.vsName);
                TextViewUtils.setText(mTvScore3, kingBean.score);
                TextViewUtils.setText(tvType3, kingBean.typeName);
                mIvPlayer3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(kingBean.getPlayerId())) {
                            jumpToPlyaer(v.getContext(), kingBean.getPlayerId());
                        }
                    }
                });
                layout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToRoom(v.getContext(), kingBean.id);
                    }
                });
            }
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle extras) {
        // Inflated against the container for its layout params without attaching it.
        return inflater.inflate(R.layout.item_player_single_king, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        // 最佳第一
        layout1 = (RelativeLayout) view.findViewById(R.id.layout1);
        // Children are searched inside each slot rather than the whole view, because all three
        // slots use the same ids; searching the root would return the same match for every slot.
        mIvPlayer1 = (ImageView) layout1.findViewById(R.id.iv_player);
        mTvVsinfo1 = (TextView) layout1.findViewById(R.id.tv_vsinfo);
        mTvScore1 = (TextView) layout1.findViewById(R.id.tv_score);
        mTvName1 = (TextView) layout1.findViewById(R.id.tv_name);
        tvType1 = (TextView) layout1.findViewById(R.id.tv_type);
        //  最佳第二
        layout2 = (RelativeLayout) view.findViewById(R.id.layout2);
        mIvPlayer2 = (ImageView) layout2.findViewById(R.id.iv_player);
        mTvVsinfo2 = (TextView) layout2.findViewById(R.id.tv_vsinfo);
        mTvScore2 = (TextView) layout2.findViewById(R.id.tv_score);
        mTvName2 = (TextView) layout2.findViewById(R.id.tv_name);
        tvType2 = (TextView) layout2.findViewById(R.id.tv_type);
        // 最佳第三
        layout3 = (RelativeLayout) view.findViewById(R.id.layout3);
        mIvPlayer3 = (ImageView) layout3.findViewById(R.id.iv_player);
        mTvVsinfo3 = (TextView) layout3.findViewById(R.id.tv_vsinfo);
        mTvScore3 = (TextView) layout3.findViewById(R.id.tv_score);
        mTvName3 = (TextView) layout3.findViewById(R.id.tv_name);
        tvType3 = (TextView) layout3.findViewById(R.id.tv_type);

    }

    @Override
    public void show(final Context context, View parentView, TeamSingleKingBean bean, int position, final Bundle extras) throws Exception {
        // A null bean returns before type is read, so the earlier type and slot contents remain.
        if (bean == null) {
            return;
        }
        if (extras != null) {
            // getInt without a default returns 0 when the key is absent.
            type = extras.getInt("type");
        }

        // The list may be null; setData returns early in that case.
        setData(bean.TeamSingleKingList);
    }
}
