/*
 * Draws a team's recent matches as a header block plus up to five match rows, and wires taps on
 * rows and on the watch-more button to navigation. show reads "type" and "title" from the extras
 * and lets setShowStyleType pick one of two header styles, rebinding the status text fields into
 * it. It then fills the header and calls addContentView, which inflates a row per match through
 * addTeamView and fills it with setHolderData and setIcon. The type read in show also decides
 * where row taps and watch-more taps lead, because the listeners set during that call capture it.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.teamplayer.logo.TeamPlayerStats;
import cn.com.galvevio.sports.teamplayer.logo.LivecastJumper;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.BaseRecentlyBean;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamRecentlyMatchBean;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

import java.util.List;

@AHolder(tag = {"football_team/1", "nba_team/3"})
public class TeamRecentlyHolder extends AHolderView<TeamRecentlyMatchBean> {
    // Container that addContentView empties and refills with one inflated row per match.
    private LinearLayout mLayout;
    private LinearLayout mLlWatchMore;
    private LinearLayout mLlAlwayswin;
    // Not bound in onViewCreated: setShowStyleType points this and mTvStatus2 at the text views
    // inside whichever header style it makes visible, and show writes the status text only after
    // that call.
    private TextView mTvStatus1;
    private TextView mTvStatus2;
    // Header title: the extras title for type 4, the team name for other types.
    private TextView mTvQiShi;
    // Two alternative header blocks; after setShowStyleType exactly one of them is visible.
    private RelativeLayout mRlStyle1;
    private RelativeLayout mRlStyle2;

    // Rebuilds the match rows on every show. At most five are drawn. Types 1 and 4 open a row
    // through JumpUtils.createIntent, and every other type goes through LivecastJumper.
    private void addContentView(final Context context, List<TeamRecentlyMatchBean> list, final int type) {
        mLayout.removeAllViews();
        // Caps the rows at five, so a list of 8 matches gives 5 rows and a list of 3 gives 3.
        int realItemCount = list.size() > 5 ? 5 : list.size();
        for (int i = 0; i < realItemCount; i++) {
            View view = addTeamView(context);
            final TeamRecentlyMatchBean bean = list.get(i);
            // addTeamView stored the row's holder as its tag, so the child views are read back
            // here without new lookups.
            RecentlyViewHolder holder = (RecentlyViewHolder) view.getTag();
            setHolderData(context, holder, bean);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((type == 1) || (type == 4)) {
                        // For types 1 and 4 an empty id means the tap does nothing.
                        if (!TextUtils.isEmpty(bean.id)) {
                            Intent intent = JumpUtils.createIntent(context, bean.id);
                            if (context != null && intent != null) {
                                context.startActivity(intent);
                            }
                        }
                    } else {
                        // This path passes bean.id as it is, including when it is empty.
                        LivecastJumper.jumpToLivecast(context, bean.id);
                    }
                }
            });
        }
    }

    // Inflates one match row, caches its child views in a RecentlyViewHolder set as the view's
    // tag, and appends it to mLayout, so rows appear in list order.
    private View addTeamView(Context context) {
        View view = View.inflate(context, R.layout.item_team_recently_list, null);
        RecentlyViewHolder holder = new RecentlyViewHolder();
        holder.statusIcon = (ImageView) view.findViewById(R.id.iv_lose_win);
        holder.dataText = (TextView) view.findViewById(R.id.tv_data);
        holder.playoffText = (TextView) view.findViewById(R.id.tv_playoff);
        holder.nameText = (TextView) view.findViewById(R.id.tv_name);
        holder.scoreText = (TextView) view.findViewById(R.id.tv_score);
        holder.foemanText = (TextView) view.findViewById(R.id.tv_foeman);
        mLayout.addView(view);
        view.setTag(holder);
        return view;
    }

    private void setHolderData(Context context, RecentlyViewHolder holder, TeamRecentlyMatchBean bean) {
        setIcon(context, holder.statusIcon, bean.status);
        TextViewUtils.setText(holder.dataText, bean.data);
        TextViewUtils.setText(holder.playoffText, bean.matchType);
        TextViewUtils.setText(holder.nameText, bean.homeAndWay);
        TextViewUtils.setText(holder.scoreText, bean.score);
        TextViewUtils.setText(holder.foemanText, bean.opponent);
    }

    private void setShowStyleType(int tag) {
        // Types 0 and 4 show the first header style together with the watch-more button; every
        // other type shows the second style and hides the button. The status fields are looked up
        // inside the chosen block because both blocks use the same ids.
        if (tag == 0 || tag == 4) {
            mLlWatchMore.setVisibility(View.VISIBLE);
            mRlStyle1.setVisibility(View.VISIBLE);
            mRlStyle2.setVisibility(View.GONE);
            mTvStatus1 = (TextView) mRlStyle1.findViewById(R.id.tv_status1);
            mTvStatus2 = (TextView) mRlStyle1.findViewById(R.id.tv_status2);
        } else {
            mLlWatchMore.setVisibility(View.GONE);
            mRlStyle1.setVisibility(View.GONE);
            mRlStyle2.setVisibility(View.VISIBLE);
            mTvStatus1 = (TextView) mRlStyle2.findViewById(R.id.tv_status1);
            mTvStatus2 = (TextView) mRlStyle2.findViewById(R.id.tv_status2);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle extras) {
        View view = inflater.inflate(R.layout.item_team_recently, null);
        return view;
    }

    @Override
    protected void onViewCreated(View view) {
        mRlStyle1 = (RelativeLayout) view.findViewById(R.id.rl_style1);
        mRlStyle2 = (RelativeLayout) view.findViewById(R.id.rl_style2);
        mLayout = (LinearLayout) view.findViewById(R.id.ll_layout);
        mLlWatchMore = (LinearLayout) view.findViewById(R.id.ll_watch_more);
        mTvQiShi = (TextView) view.findViewById(R.id.tv_qishi);
        mLlAlwayswin = (LinearLayout) view.findViewById(R.id.ll_alwayswin);
    }

    public void setIcon(Context context, ImageView view, BaseRecentlyBean.WinLoseStatus bean) {
        // WIN and LOSE have their own icons; any other value, including null, gets the draw icon.
        if (bean == BaseRecentlyBean.WinLoseStatus.WIN) {
            view.setImageResource(R.drawable.ic_player_win);
        } else if (bean == BaseRecentlyBean.WinLoseStatus.LOSE) {
            view.setImageResource(R.drawable.ic_player_lose);
        } else {
            view.setImageResource(R.drawable.ic_player_draw);
        }
    }

    @Override
    public void show(final Context context, View parentView, final TeamRecentlyMatchBean bean, int position, final Bundle extras) throws Exception {
        String title = "";
        // Without extras the type stays 0, the title stays empty, and setShowStyleType is not
        // called.
        int type = 0;
        if (extras != null) {
            type = extras.getInt("type", 0);
            title = extras.getString("title");
            setShowStyleType(type);
        }
        // A missing bean or empty match list returns here, after any style switch but before any
        // text or rows change, so rows from an earlier show stay in place.
        if ((bean == null) || (bean.mTeamRecentlyList == null) || (bean.mTeamRecentlyList.isEmpty())) {
            return;
        }
        if (type == 4) {
            TextViewUtils.setText(mTvQiShi, title);
        } else {
            TextViewUtils.setText(mTvQiShi, bean.teamName);
        }
        TextViewUtils.setText(mTvStatus1, bean.loseWin);
        TextViewUtils.setText(mTvStatus2, bean.loseWinNum);

        // The win/lose background is set only for types 0 and 4, the types whose header uses the
        // first style block.
        if (type == 0 || type == 4) {
            if (bean.alwaysWin) {
                mLlAlwayswin.setBackgroundResource(R.drawable.bg_player_win);
            } else {
                mLlAlwayswin.setBackgroundResource(R.drawable.bg_player_lose);
            }
        }
        addContentView(context, bean.mTeamRecentlyList, type);
        final int finalType = type;
        final String finalTitle = title;
        // The listener closes over this call's type, title, bean and extras, so it acts on the
        // data from the latest show.
        mLlWatchMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeamPlayerStats.trackTeamsMoreMatchButton();
                // Type 4 with a non-empty cbaJson opens the CBA team page with the title; type 4
                // without it falls through to the generic team jump below.
                if (finalType == 4 && !TextUtils.isEmpty(bean.cbaJson)) {
                    JumpUtils.jumpToCbaTeam(context, bean.cbaJson, finalTitle);
                    return;
                }
                if (null == extras) {
                    return;
                }
                // The generic jump needs a non-empty "id" in the extras; otherwise the tap only
                // records the stat.
                String lid = extras.getString("id");
                if (!TextUtils.isEmpty(lid)) {
                    JumpUtils.jumpToTeam(context, lid, bean.teamName);
                }
            }
        });
    }

    // Per-row cache of the six child views, stored as the row view's tag.
    static class RecentlyViewHolder {
        public ImageView statusIcon;
        public TextView dataText;
        public TextView playoffText;
        public TextView nameText;
        public TextView scoreText;
        public TextView foemanText;
    }
}
