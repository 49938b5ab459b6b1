/*
 * Shows a team's top three average-stat leaders, each with a round avatar, name, score and stat
 * type, and lets the user switch between the bean's teamChangGuiList and teamJiHouList through two
 * tab labels. show reads the league type from the bundle, sets up the tabs in isShowRuleButton,
 * then fills the three slots from teamChangGuiList with setData. Tab clicks call setData again
 * with the other list. Avatar clicks go through jump, which picks the player page by the stored
 * type. onViewCreated must run before show, because every view field is bound there.
 */
package cn.com.galvevio.sports.teamplayer.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.teamplayer.logo.CircleImageLoader;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamAverageKingBean;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

import java.util.List;

@AHolder(tag = "nba_team/4")
public class TeamAverageKingHolder extends AHolderView<TeamAverageKingBean> {
    private TextView mTvRight;
    private TextView mTvLeft;
    private TextView mTvName1;
    private TextView mTvScore1;
    private TextView mTvType1;
    private TextView mTvName2;
    private TextView mTvScore2;
    private TextView mTvType2;
    private TextView mTvName3;
    private TextView mTvScore3;
    private TextView mTvType3;
    private ImageView mIvHead1;
    private ImageView mIvHead2;
    private ImageView mIvHead3;
    /**
     * League type taken from the bundle's "type" key, compared with 4 in jump; it keeps its last
     * value (0 at first) when show gets a null bundle.
     */
    private int type;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_player_average_king, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        mTvRight = view.findViewById(R.id.tv_right);
        mTvLeft = view.findViewById(R.id.tv_left);
        // The three slot layouts share the same child ids, so each lookup is scoped to its own
        // LinearLayout to get that slot's views rather than the first match in the whole item.
        LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.layout1);
        mIvHead1 = layout1.findViewById(R.id.iv_head);
        mTvScore1 = layout1.findViewById(R.id.tv_score);
        mTvName1 = layout1.findViewById(R.id.tv_name);
        mTvType1 = layout1.findViewById(R.id.tv_type);

        LinearLayout layout2 = (LinearLayout) view.findViewById(R.id.layout2);
        mIvHead2 = layout2.findViewById(R.id.iv_head);
        mTvScore2 = layout2.findViewById(R.id.tv_score);
        mTvName2 = layout2.findViewById(R.id.tv_name);
        mTvType2 = layout2.findViewById(R.id.tv_type);

        LinearLayout layout3 = (LinearLayout) view.findViewById(R.id.layout3);
        mIvHead3 = layout3.findViewById(R.id.iv_head);
        mTvScore3 = layout3.findViewById(R.id.tv_score);
        mTvName3 = layout3.findViewById(R.id.tv_name);
        mTvType3 = layout3.findViewById(R.id.tv_type);
    }

    @Override
    public void show(Context context, View holderView, TeamAverageKingBean holderBean, int position, Bundle bundle) throws Exception {
        if (holderBean == null)
            return;
        if (bundle != null) {
            type = bundle.getInt("type");
        }

        // Tabs are set up before the data, so the checked tab matches the list setData shows next,
        // which is the regular-season one.
        isShowRuleButton(holderBean);

        setData(holderBean.teamChangGuiList);
    }

    private void isShowRuleButton(final TeamAverageKingBean bean) {
        List<TeamAverageKingBean> teamJiHou = bean.teamJiHouList;
        // With no playoff entries only the right tab is shown, relabelled as regular season and
        // drawn checked; otherwise the left tab is regular season, the right one is playoffs, and
        // the left one starts checked.
        if (teamJiHou == null || teamJiHou.isEmpty()) {
            //常规赛
            mTvLeft.setVisibility(View.GONE);
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText(ResourceUtils.getString(R.string.sssdk_team_changguisai));
            mTvRight.setBackgroundResource(R.drawable.bg_player_average_checked);
        } else {
            //季后赛
            mTvLeft.setVisibility(View.VISIBLE);
            mTvRight.setVisibility(View.VISIBLE);

            mTvLeft.setText(ResourceUtils.getString(R.string.sssdk_team_changguisai));
            mTvRight.setText(ResourceUtils.getString(R.string.sssdk_team_jihousai));

            mTvLeft.setBackgroundResource(R.drawable.bg_player_average_checked);
            mTvRight.setBackgroundResource(R.drawable.bg_player_average_default);

            // The listeners capture this bean, so they are set again on every show and a reused
            // holder switches the lists of the latest bean.
            mTvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTvLeft.setBackgroundResource(R.drawable.bg_player_average_checked);
                    mTvRight.setBackgroundResource(R.drawable.bg_player_average_default);
                    setData(bean.teamChangGuiList);
                }
            });

        }


        // Set in both branches. When there are no playoffs, teamJiHouList is null or empty, so a
        // click only redraws the right tab as checked and setData leaves the slots as they are.
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvLeft.setBackgroundResource(R.drawable.bg_player_average_default);
                mTvRight.setBackgroundResource(R.drawable.bg_player_average_checked);
                setData(bean.teamJiHouList);
            }
        });

    }

    /**
     * Fills slot i from item i for the first three items only; a null list returns at once and an
     * empty one changes nothing. Slots with no matching item keep their earlier content, e.g. a
     * two-item list leaves slot three as it was.
     */
    private void setData(List<TeamAverageKingBean> data) {
        if (data == null)
            return;
        for (int i = 0; i < data.size(); i++) {
            // Final so that each avatar's click listener keeps its own item.
            final TeamAverageKingBean item = data.get(i);
            switch (i) {
                case 0:
                    CircleImageLoader.loadCircleImage(mIvHead1, item.imageUrl);
                    TextViewUtils.setText(mTvName1, item.name);
                    TextViewUtils.setText(mTvScore1, item.score);
                    TextViewUtils.setText(mTvType1, item.type);
                    mIvHead1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Items without a player id get no navigation, though the listener is
                            // still attached.
                            if (!TextUtils.isEmpty(item.getPlayerId())) {
                                jump(v.getContext(), item.getPlayerId());
                            }
                        }
                    });
                    break;
                case 1:
                    CircleImageLoader.loadCircleImage(mIvHead2, item.imageUrl);
                    TextViewUtils.setText(mTvName2, item.name);
                    TextViewUtils.setText(mTvScore2, item.score);
                    TextViewUtils.setText(mTvType2, item.type);
                    mIvHead2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(item.getPlayerId())) {
                                jump(v.getContext(), item.getPlayerId());
                            }
                        }
                    });
                    break;
                case 2:
                    CircleImageLoader.loadCircleImage(mIvHead3, item.imageUrl);
                    TextViewUtils.setText(mTvName3, item.name);
                    TextViewUtils.setText(mTvScore3, item.score);
                    TextViewUtils.setText(mTvType3, item.type);
                    mIvHead3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(item.getPlayerId())) {
                                jump(v.getContext(), item.getPlayerId());
                            }
                        }
                    });
                    break;
                default:
                    break;

            }

        }
    }

    /**
     * Type 4 routes to the CBA player page with the fixed "cba_1" argument; any other value,
     * including the default 0, opens the generic player page.
     */
    private void jump(Context context,String playerId){
        if (type==4){
            JumpUtils.jumpToCbaPlayer(context, playerId, "cba_1");
        } else {
            JumpUtils.jumpToPlayer(context, playerId);
        }
    }
}
