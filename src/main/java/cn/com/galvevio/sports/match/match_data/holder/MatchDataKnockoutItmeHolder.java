/*
 * Binds one team row of a knockout table: football logo, name, three score columns and an optional
 * sign icon chosen from the bean's Sign. Views are looked up in onViewCreated and filled in show.
 * Clicking the row opens the team page with the bean's teamId and the lid from the bundle key
 * first_nav_li_id, then logs a team-click event.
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

public class MatchDataKnockoutItmeHolder extends BaseHolder<ScoreRankBean> {

    private ImageView mIvLogo;
    private TextView mTvName;
    private ImageView mIvSign;
    private TextView mTvLeft1;
    private TextView mTvLeft2;
    private TextView mTvLeft3;
    private RelativeLayout mLayoutItem;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        return inflater.inflate(R.layout.match_data_knockout_item, parent, false);
    }


    @Override
    protected void onViewCreated(View view, Bundle bundle) {

        mLayoutItem = (RelativeLayout) view.findViewById(R.id.layout_item);
        mIvLogo = (ImageView) view.findViewById(R.id.iv_logo);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mIvSign = (ImageView) view.findViewById(R.id.tv_sign);
        mTvLeft1 = (TextView) view.findViewById(R.id.tv_left1);
        mTvLeft2 = (TextView) view.findViewById(R.id.tv_left2);
        mTvLeft3 = (TextView) view.findViewById(R.id.tv_left3);
    }

    /**
     * data is read without a null check, so callers must pass a non-null bean, unlike the title
     * holder, which checks.
     */
    @Override
    public void show(Context context, View view, final ScoreRankBean data, int position, final Bundle bundle) throws Exception {


        TeamPlayerImageUtils.setFootballImageView(mIvLogo, data.logo);
        ViewUtils.setText(mTvName, data.name);
        // The mapping runs against the column numbers: tv_left3 gets firstScore, tv_left2 gets
        // secondScore and tv_left1 gets score.
        ViewUtils.setText(mTvLeft3, data.firstScore);
        ViewUtils.setText(mTvLeft2, data.secondScore);
        ViewUtils.setText(mTvLeft1, data.score);

        // FIRST shows the champion icon and SECOND the promotion icon. NONE or null hides the icon
        // with GONE, so it takes no space.
        if (data.sign == ScoreRankBean.Sign.FIRST) {
            mIvSign.setVisibility(View.VISIBLE);
            mIvSign.setImageResource(R.drawable.ic_match_data_knockout_item_champion);
        } else if (data.sign == ScoreRankBean.Sign.SECOND) {
            mIvSign.setVisibility(View.VISIBLE);
            mIvSign.setImageResource(R.drawable.ic_match_data_knockout_item_promotion);
        } else {
            mIvSign.setVisibility(View.GONE);

        }
        // Both teamId and the lid must be non-empty for the jump and the log. A null bundle makes
        // the click do nothing.
        mLayoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
