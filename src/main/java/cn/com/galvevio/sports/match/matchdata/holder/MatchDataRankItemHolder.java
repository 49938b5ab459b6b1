/*
 * Binds one ScoreRankBean row of a basketball standings list. onCreateView inflates the row,
 * onViewCreated caches its child views in fields, and show fills them from the bean, so show
 * depends on onViewCreated having run first. show writes the text columns and logo and hands the
 * rank-movement badge to setRankedChange. It then picks the row background from groupName and,
 * only for an NBA or CBA first_nav_id in extraBundle, makes the row open the team page when
 * tapped.
 */
package cn.com.galvevio.sports.match.matchdata.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.model.StatisticsManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.match.match_data.MatchDataEvents;
import cn.com.galvevio.sports.match.matchdata.bean.ScoreRankBean;
import cn.com.galvevio.sports.utils.TextViewUtils;
import cn.com.galvevio.sports.utils.JumpUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.util.TeamPlayerImageUtils;

@AHolder(tag = "match_data_rank_item")
public class MatchDataRankItemHolder extends AHolderView<ScoreRankBean> {
    /**
     * Row container; it receives the group background and, for the two basketball ids, the click
     * listener.
     */
    private RelativeLayout mLayoutItem;
    private TextView mTvOrder;
    private ImageView mIvLogo;
    private TextView mTvName;
    private TextView mTvWin;
    private TextView mTvWinPercent;
    private TextView mTvStatus;

    /**
     * Arrow icon and count showing how the rank moved; setRankedChange hides both when direType is
     * empty.
     */
    private ImageView rankedChangeTag;
    private TextView rankedChangeNum;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the row is returned unattached and parent only
        // supplies its layout params.
        return inflater.inflate(R.layout.match_data_rank_item, parent, false);
    }

    @Override
    protected void onViewCreated(View holderView) {
        mLayoutItem = (RelativeLayout) holderView.findViewById(R.id.layout_item);
        mTvOrder = (TextView) holderView.findViewById(R.id.tv_order);
        mIvLogo = (ImageView) holderView.findViewById(R.id.iv_logo);
        mTvName = (TextView) holderView.findViewById(R.id.tv_name);
        mTvWin = (TextView) holderView.findViewById(R.id.tv_win);
        mTvWinPercent = (TextView) holderView.findViewById(R.id.tv_win_percent);
        mTvStatus = (TextView) holderView.findViewById(R.id.tv_status);

        rankedChangeTag = (ImageView) holderView.findViewById(R.id.iv_ranked_change);
        rankedChangeNum = (TextView) holderView.findViewById(R.id.tv_ranked_change_num);
    }

    @Override
    public void show(Context context, View holderView, final ScoreRankBean bean, int position, Bundle extraBundle) throws Exception {
        // A null bean returns before any view is touched, so the row keeps what the previous bind
        // set.
        if (bean == null) return;
        TextViewUtils.setText(mTvOrder, bean.order);
        TextViewUtils.setText(mTvName, bean.name);
        TextViewUtils.setText(mTvWin, bean.winLose);
        TextViewUtils.setText(mTvWinPercent, bean.mTvWinPercent);
        TextViewUtils.setText(mTvStatus, bean.status);
        TeamPlayerImageUtils.setBasketballImageView(mIvLogo, bean.logo);

        setRankedChange(bean);

        // Empty or unmatched names get the light selector, the first named group gets the
        // second-level selector and the second named group the first-level selector. equals is
        // exact, so a name with extra spaces falls through to the light one.
        if (TextUtils.isEmpty(bean.groupName)) {
            mLayoutItem.setBackgroundResource(R.drawable.selector__match_data_score_light);
        } else if (bean.groupName.equals("季后赛附加赛")) {
            mLayoutItem.setBackgroundResource(R.drawable.selector__match_data_score_second_level);
        } else if (bean.groupName.equals("季后赛")) {
            mLayoutItem.setBackgroundResource(R.drawable.selector__match_data_score_first_level);
        } else {
            mLayoutItem.setBackgroundResource(R.drawable.selector__match_data_score_light);
        }

        // Without extraBundle, or with an empty first_nav_id, this call installs no click
        // listener.
        if (extraBundle == null) return;
        String firstNavId = extraBundle.getString("first_nav_id");
        final String firstNavLiId = extraBundle.getString("first_nav_li_id");

        if (TextUtils.isEmpty(firstNavId)) return;
        // The NBA and CBA branches install the same listener, and any other id installs none.
        if (firstNavId.equals("NBA")) {
            mLayoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The jump happens only when teamId and the captured first_nav_li_id are both
                    // non-empty, and the click event is logged after the team page is opened.
                    if (!TextUtils.isEmpty(bean.teamId) && !TextUtils.isEmpty(firstNavLiId)) {
                        JumpUtils.openBasketballTeam(mLayoutItem.getContext(), bean.teamId, firstNavLiId);
                        StatisticsManager.getInstance().onEvent(MatchDataEvents.BASKETBALL_TEAM_CLICK);
                    }
                }
            });
        } else if (firstNavId.equals("CBA")) {
            mLayoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(bean.teamId) && !TextUtils.isEmpty(firstNavLiId)) {
                        JumpUtils.openBasketballTeam(mLayoutItem.getContext(), bean.teamId, firstNavLiId);
                        StatisticsManager.getInstance().onEvent(MatchDataEvents.BASKETBALL_TEAM_CLICK);
                    }
                }
            });
        }

    }

    /**
     * Maps direType to the badge: empty hides icon and count; '0' shows the gray icon with an
     * empty count; '1' shows the red icon and direNum; '-1' shows the blue icon and direNum. Only
     * these three values change the icon or text.
     */
    private void setRankedChange(ScoreRankBean bean) {
        if (TextUtils.isEmpty(bean.direType)) {
            rankedChangeTag.setVisibility(View.GONE);
            rankedChangeNum.setVisibility(View.GONE);
        } else {
            rankedChangeTag.setVisibility(View.VISIBLE);
            rankedChangeNum.setVisibility(View.VISIBLE);

            if ("0".equals(bean.direType)) {
                rankedChangeTag.setImageResource(R.drawable.icon_match_ranked_gray);
                rankedChangeNum.setText("");
            } else if ("1".equals(bean.direType)) {
                rankedChangeTag.setImageResource(R.drawable.icon_match_ranked_red);
                // Each arrow sets its own text color, so the count is drawn in the color paired
                // with that icon.
                rankedChangeNum.setTextColor(0xFFFF3934);
                rankedChangeNum.setText(bean.direNum);
            } else if ("-1".equals(bean.direType)) {
                rankedChangeTag.setImageResource(R.drawable.icon_match_ranked_blue);
                rankedChangeNum.setTextColor(0xFF738EF9);
                rankedChangeNum.setText(bean.direNum);
            }
        }
    }

}
