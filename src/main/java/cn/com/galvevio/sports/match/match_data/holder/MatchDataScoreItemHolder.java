/*
 * Renders one team row of a score ranking table. onCreateView inflates the row layout,
 * onViewCreated caches its child views, and show copies the bean's text fields into them, loads
 * the team logo, picks a light or dark background and attaches a click handler. The handler reads
 * the league id from the extra bundle at click time. When both that id and the team id are
 * present, it opens the team page and records a team-click statistics event.
 */
package cn.com.galvevio.sports.match.match_data.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.model.StatisticsManager;
import cn.com.galvevio.sports.match.match_data.bean.ScoreRankBean;
import cn.com.galvevio.sports.match.match_data.MatchDataEvents;
import cn.com.galvevio.sports.utils.UrlRouter;
import cn.com.galvevio.sports.utils.ViewUtils;

import com.base.adapter.BaseHolder;
import com.lorlator.util.TeamPlayerImageUtils;

public class MatchDataScoreItemHolder extends BaseHolder<ScoreRankBean> {
    private RelativeLayout mLayoutItem;
    private TextView mTvOrder;
    private ImageView mIvLogo;
    private TextView mTvName;
    private TextView mTvNumber;
    private TextView mTvWin;
    private TextView mTvLose;
    private TextView mTvScore;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle extraInfo) {
        return inflater.inflate(R.layout.match_data_score_item, container, false);
    }

    @Override
    protected void onViewCreated(View view, Bundle extraInfo) {
        mLayoutItem = (RelativeLayout) view.findViewById(R.id.layout_item);
        mTvOrder = (TextView) view.findViewById(R.id.tv_order);
        mIvLogo = (ImageView) view.findViewById(R.id.iv_logo);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvNumber = (TextView) view.findViewById(R.id.tv_number);
        mTvWin = (TextView) view.findViewById(R.id.tv_win);
        mTvLose = (TextView) view.findViewById(R.id.tv_lose);
        mTvScore = (TextView) view.findViewById(R.id.tv_score);
    }

    @Override
    public void show(final Context context, View convertView, final ScoreRankBean data, final int position, final Bundle extraInfo) throws Exception {
        if (data != null) {
            ViewUtils.setText(mTvOrder, data.order);
            ViewUtils.setText(mTvName, data.name);
            ViewUtils.setText(mTvNumber, data.number);
            ViewUtils.setText(mTvWin, data.winLoseFlat);
            ViewUtils.setText(mTvLose, data.getLose);
            ViewUtils.setText(mTvScore, data.score);
            // The logo is always loaded through the football image loader, whatever the league.
            TeamPlayerImageUtils.setFootballImageView(mIvLogo, data.logo);

            // An empty or null groupName selects the light background. Any group label, such as
            // the playoff labels MatchDataCbaScoreParser assigns, selects the dark one.
            if (TextUtils.isEmpty(data.groupName)) {
                mLayoutItem.setBackgroundResource(R.drawable.selector__match_data_score_light);
            } else {
                mLayoutItem.setBackgroundResource(R.drawable.selector__match_data_score_dark);
            }
            // A fresh listener replaces the previous one on every show, so a recycled row
            // navigates for the bean it currently displays, using the data and extraInfo captured
            // at the latest bind.
            mLayoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (extraInfo != null) {
                        String lid = extraInfo.getString("first_nav_li_id");
                        // A missing team id or league id makes the click a no-op: nothing is
                        // opened and no event is logged.
                        if (!TextUtils.isEmpty(data.teamId) && !TextUtils.isEmpty(lid)) {
                            UrlRouter.openTeam(mLayoutItem.getContext(), data.teamId, lid);
                            StatisticsManager.getInstance().onEvent(MatchDataEvents.TEAM_CLICK);
                        }
                    }
                }
            });
        }
    }
}
