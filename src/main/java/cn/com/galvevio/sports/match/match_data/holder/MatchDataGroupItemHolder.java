/*
 * Binds one team row of a group standings table: the bean's order, name, number, winLoseFlat,
 * getLose and score strings plus a football logo. onViewCreated looks up the views that show later
 * fills. Clicking the row opens the team page with the bean's teamId and the lid read from the
 * bundle under first_nav_li_id, then logs a team-click event.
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
import cn.com.galvevio.sports.log.EventLogger;
import cn.com.galvevio.sports.match.match_data.bean.ScoreRankBean;
import cn.com.galvevio.sports.utils.PageJumper;
import cn.com.galvevio.sports.utils.ViewUtils;
import cn.com.galvevio.sports.match.match_data.MatchDataEvents;

import com.base.adapter.BaseHolder;
import com.lorlator.util.TeamPlayerImageUtils;

public class MatchDataGroupItemHolder extends BaseHolder<ScoreRankBean> {

    private TextView mTvOrder;
    private ImageView mIvLogo;
    private TextView mTvName;
    private TextView mTvnumber;
    private TextView mTvWin;
    private TextView mTvLose;
    private TextView mTvScore;
    private RelativeLayout mLayoutItem;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        return inflater.inflate(R.layout.match_data_group_item, parent, false);
    }

    @Override
    protected void onViewCreated(View view, Bundle bundle) {
        mLayoutItem = (RelativeLayout) view.findViewById(R.id.layout_item);

        mLayoutItem = (RelativeLayout) view.findViewById(R.id.layout_item);
        mTvOrder = (TextView) view.findViewById(R.id.tv_order);
        mIvLogo = (ImageView) view.findViewById(R.id.iv_logo);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvnumber = (TextView) view.findViewById(R.id.tv_number);
        mTvWin = (TextView) view.findViewById(R.id.tv_win);
        mTvLose = (TextView) view.findViewById(R.id.tv_lose);
        mTvScore = (TextView) view.findViewById(R.id.tv_score);
    }

    @Override
    public void show(Context context, final View view, final ScoreRankBean data, int position, final Bundle bundle) throws Exception {
        // A null bean leaves every view and the click listener as they were.
        if (data != null) {

            ViewUtils.setText(mTvOrder, data.order);
            ViewUtils.setText(mTvName, data.name);
            ViewUtils.setText(mTvnumber, data.number);
            // The win column shows winLoseFlat and the lose column shows getLose, not winLose.
            ViewUtils.setText(mTvWin, data.winLoseFlat);
            ViewUtils.setText(mTvLose, data.getLose);
            ViewUtils.setText(mTvScore, data.score);
            // The logo goes through the football image helper, while the rank row uses the
            // basketball one.
            TeamPlayerImageUtils.setFootballImageView(mIvLogo, data.logo);

            // An empty groupName picks the light background, and any other value picks the dark
            // one.
            if (TextUtils.isEmpty(data.groupName)) {
                mLayoutItem.setBackgroundResource(R.drawable.selector__match_data_score_light);
            } else {
                mLayoutItem.setBackgroundResource(R.drawable.selector__match_data_score_dark);
            }
            // The listener captures this bind's bean and bundle, so each rebind replaces it with
            // one for the new row.
            mLayoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null bundle, or an empty teamId or lid, makes the click do nothing and log
                    // nothing.
                    if (bundle != null) {
                        String lid = bundle.getString("first_nav_li_id");
                        if (!TextUtils.isEmpty(data.teamId) && !TextUtils.isEmpty(lid)) {
                            PageJumper.openTeamPage(mLayoutItem.getContext(), data.teamId, lid);

                           EventLogger.log(MatchDataEvents.TEAM_CLICK);
                        }
                    }
                }
            });
        }
    }
}
