/*
 * Binds one ScoreRankBean row of a football standings table. onViewCreated caches the row's views,
 * and show, which needs them, fills the six text columns and loads the football logo. It also sets
 * the rank-change badge and colors the row by its groupName zone. Unlike the rank row, a click
 * listener is installed on every bind with a non-null bean, and extraBundle and first_nav_li_id
 * are read only when the row is tapped.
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

@AHolder(tag = "match_data_score_item")
public class MatchDataScoreItemHolder extends AHolderView<ScoreRankBean> {
    private RelativeLayout mLayoutItem;
    private TextView mTvOrder;
    private ImageView mIvLogo;
    private TextView mTvName;
    private TextView mTvNumber;
    private TextView mTvWin;
    private TextView mTvLose;
    private TextView mTvScore;

    /**
     * Rank-movement arrow and count, driven by direType in setRankedChange.
     */
    private ImageView rankedChangeTag;
    private TextView rankedChangeNum;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated unattached; parent only supplies the layout params.
        return inflater.inflate(R.layout.match_data_score_item, parent, false);
    }

    @Override
    protected void onViewCreated(View holderView) {
        mLayoutItem = (RelativeLayout) holderView.findViewById(R.id.layout_item);
        mTvOrder = (TextView) holderView.findViewById(R.id.tv_order);
        mIvLogo = (ImageView) holderView.findViewById(R.id.iv_logo);
        mTvName = (TextView) holderView.findViewById(R.id.tv_name);
        mTvNumber = (TextView) holderView.findViewById(R.id.tv_number);
        mTvWin = (TextView) holderView.findViewById(R.id.tv_win);
        mTvLose = (TextView) holderView.findViewById(R.id.tv_lose);
        mTvScore = (TextView) holderView.findViewById(R.id.tv_score);

        rankedChangeTag = (ImageView) holderView.findViewById(R.id.iv_ranked_change);
        rankedChangeNum = (TextView) holderView.findViewById(R.id.tv_ranked_change_num);

    }

    @Override
    public void show(Context context, View holderView, final ScoreRankBean bean, int position, final Bundle extraBundle) throws Exception {
        // A null bean returns before any view or listener is touched.
        if (bean == null) return;
        TextViewUtils.setText(mTvOrder, bean.order);
        TextViewUtils.setText(mTvName, bean.name);
        TextViewUtils.setText(mTvNumber, bean.number);
        TextViewUtils.setText(mTvWin, bean.winLoseFlat);
        TextViewUtils.setText(mTvLose, bean.getLose);
        TextViewUtils.setText(mTvScore, bean.score);
        // Uses the football variant of the image helper, where the basketball rank row uses the
        // basketball one.
        TeamPlayerImageUtils.setFootballImageView(mIvLogo, bean.logo);

        setRankedChange(bean);

        // Four named zones map, in the order checked, to the fourth-, third-, second- and
        // first-level selectors. An empty or unlisted groupName gets the light selector, and
        // matching is exact string equality.
        if (TextUtils.isEmpty(bean.groupName)) {
            mLayoutItem.setBackgroundResource(R.drawable.selector__match_data_score_light);
        } else if (bean.groupName.equals("降级区")) {
            mLayoutItem.setBackgroundResource(R.drawable.selector__match_data_score_fourth_level);
        } else if (bean.groupName.equals("升降级附加赛区")) {
            mLayoutItem.setBackgroundResource(R.drawable.selector__match_data_score_third_level);
        } else if (bean.groupName.equals("欧冠资格赛区")) {
            mLayoutItem.setBackgroundResource(R.drawable.selector__match_data_score_second_level);
        } else if (bean.groupName.equals("欧冠区")) {
            mLayoutItem.setBackgroundResource(R.drawable.selector__match_data_score_first_level);
        } else {
            mLayoutItem.setBackgroundResource(R.drawable.selector__match_data_score_light);
        }

        // The listener is replaced on each bind, so it refers to this bean. extraBundle is checked
        // at click time, so a null bundle gives a click that does nothing rather than no listener.
        mLayoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (extraBundle == null) return;
                String firstNavLiId = extraBundle.getString("first_nav_li_id");
                // Both ids must be non-empty, and TEAM_CLICK is logged only after openFootballTeam
                // is called.
                if (!TextUtils.isEmpty(bean.teamId) && !TextUtils.isEmpty(firstNavLiId)) {
                    JumpUtils.openFootballTeam(mLayoutItem.getContext(), bean.teamId, firstNavLiId);
                    StatisticsManager.getInstance().onEvent(MatchDataEvents.TEAM_CLICK);
                }
            }
        });

    }

    /**
     * Same badge rules as the rank row: empty direType hides icon and count, '0' shows a gray icon
     * with no count, and '1' or '-1' show the red or blue icon with direNum in a matching color.
     * Only the '0' icon differs, using icon_match_ranked_gray_deap.
     */
    private void setRankedChange(ScoreRankBean bean) {
        if (TextUtils.isEmpty(bean.direType)) {
            rankedChangeTag.setVisibility(View.GONE);
            rankedChangeNum.setVisibility(View.GONE);
        } else {
            rankedChangeTag.setVisibility(View.VISIBLE);
            rankedChangeNum.setVisibility(View.VISIBLE);

            if ("0".equals(bean.direType)) {
                rankedChangeTag.setImageResource(R.drawable.icon_match_ranked_gray_deap);
                rankedChangeNum.setText("");
            } else if ("1".equals(bean.direType)) {
                rankedChangeTag.setImageResource(R.drawable.icon_match_ranked_red);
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
