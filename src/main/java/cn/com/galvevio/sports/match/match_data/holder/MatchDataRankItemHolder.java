/*
 * Binds one team row of a basketball standings table: order, name, winLose, win percentage and
 * status text plus a basketball logo, with a light or dark background picked by groupName. Views
 * are looked up in onViewCreated and filled in show. The row gets a click listener only when the
 * bundle's first_nav_id is NBA or CBA. The click then opens the basketball team page with the
 * bean's teamId and the lid from first_nav_li_id, and logs a basketball team-click event.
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

public class MatchDataRankItemHolder extends BaseHolder<ScoreRankBean> {

    private TextView mTvOrder;
    private ImageView mIvLogo;
    private TextView mTvName;
    private TextView mTvWin;
    private TextView mTvWinPercent;
    private TextView mTvStatus;
    private RelativeLayout mLayoutItem;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        return inflater.inflate(R.layout.match_data_rank_item, parent, false);
    }

    @Override
    protected void onViewCreated(View view, Bundle bundle) {
        mLayoutItem = (RelativeLayout) view.findViewById(R.id.layout_item);
        mTvOrder = (TextView) view.findViewById(R.id.tv_order);
        mIvLogo = (ImageView) view.findViewById(R.id.iv_logo);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvWin = (TextView) view.findViewById(R.id.tv_win);
        mTvWinPercent = (TextView) view.findViewById(R.id.tv_win_percent);
        mTvStatus = (TextView) view.findViewById(R.id.tv_status);
    }

    @Override
    public void show(Context context, View view, final ScoreRankBean data, int position, Bundle bundle) throws Exception {


        // A null bean skips all binding and leaves any earlier click listener in place.
        if (data != null) {
            ViewUtils.setText(mTvOrder, data.order);
            ViewUtils.setText(mTvName, data.name);
            ViewUtils.setText(mTvWin, data.winLose);
            // The win percentage comes from the bean field named mTvWinPercent.
            ViewUtils.setText(mTvWinPercent, data.mTvWinPercent);
            ViewUtils.setText(mTvStatus, data.status);

            // Uses the basketball image helper, while the group and knockout rows use the football
            // one.
            TeamPlayerImageUtils.setBasketballImageView( mIvLogo, data.logo);
            // An empty groupName gives the light selector, and any other value gives the dark one.
            if (TextUtils.isEmpty(data.groupName)) {
                mLayoutItem.setBackgroundResource(R.drawable.selector__match_data_score_light);
            } else {
                mLayoutItem.setBackgroundResource(R.drawable.selector__match_data_score_dark);
            }

            // Both ids are read once at bind time and captured by the listeners, so a later change
            // to the bundle does not reach them.
            if (bundle != null) {
                final String gameId = bundle.getString("first_nav_id");
                final String lid = bundle.getString("first_nav_li_id");
                // Matching is exact and case-sensitive. Any other id, or a missing bundle or id,
                // sets no listener in this call.
                if (!TextUtils.isEmpty(gameId)) {
                    //nba
                    if (gameId.equals("NBA")) {
                        // Both branches attach the same listener. A click needs a non-empty teamId
                        // and lid, or it neither jumps nor logs.
                        mLayoutItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(data.teamId) && !TextUtils.isEmpty(lid)) {
                                    PageJumper.openBasketballTeamPage(mLayoutItem.getContext(), data.teamId, lid);

                                    EventLogger.log(MatchDataEvents.BASKETBALL_TEAM_CLICK);
                                }
                            }
                        });
                    }
                    //cba
                    else if (gameId.equals("CBA")) {
                        mLayoutItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(data.teamId) && !TextUtils.isEmpty(lid)) {
                                    PageJumper.openBasketballTeamPage(mLayoutItem.getContext(), data.teamId, lid);

                                    EventLogger.log(MatchDataEvents.BASKETBALL_TEAM_CLICK);
                                }
                            }
                        });
                    }

                }
            }
        }
    }
}
