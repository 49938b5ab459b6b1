/*
 * Shows a team's recent-matches card. show reads a style type and title from the bundle, switches
 * between two header layouts, fills the header text and streak background, then rebuilds up to
 * five match rows and wires the watch-more link. setShowStyleType must run before the status texts
 * are written, because it decides which header's tv_status1/tv_status2 those fields point at. Row
 * taps open a match room, and watch-more builds a deep link to the full match list.
 */
package com.lorlator.teamplayer.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;
import com.base.aholder.AHolderView;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.teamplayer.utils.JumpMatchRoomUtil;
import com.lorlator.teamplayer.viewholder.holderbean.BaseRecentlyBean;
import com.lorlator.teamplayer.viewholder.holderbean.TeamRecentlyMatchBean;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@AHolder(tag = {"football_team/1","nba_team/3"})
public class TeamRecentlyHolder extends AHolderView<TeamRecentlyMatchBean> {
    private LinearLayout mLayout;
    private RelativeLayout mRlStyle1;
    private RelativeLayout mRlStyle2;
    private LinearLayout mLlWatchMore;
    private TextView mTvQiShi, mTvStatus1, mTvStatus2;
    private LinearLayout mLlAlwayswin;

    // Clears earlier rows, then adds at most five: a list of 8 yields 5 rows, and a list of 3
    // yields 3. On tap, types 1 and 4 open the match room with the plain id; every other type uses
    // the TransID variant.
    private void addContentView(final Context context, List<TeamRecentlyMatchBean> list, final int type) {
        mLayout.removeAllViews();
        int count = 5;
        if (list.size() <= 5)
            count = list.size();

        for (int i = 0; i < count; i++) {
            View view = addTeamView(context);
            final TeamRecentlyMatchBean matchBean = list.get(i);
            // addTeamView sets the tag before returning, so this cast reads back the holder built
            // for this very row.
            setHolderData(context, (TeamHolder) view.getTag(), matchBean);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 1 || type == 4) {
                        JumpMatchRoomUtil.JumpToMatchRoom(context, matchBean.id);
                    }else {
                        JumpMatchRoomUtil.JumpToMatchRoomTransID(context, matchBean.id);
                    }
                }
            });
        }
    }

    // Inflates with no parent, adds the row to mLayout at once, and stores the TeamHolder as the
    // view's tag so binding needs no further findViewById.
    private View addTeamView(Context context) {
        View view = View.inflate(context, R.layout.sssdk_item_team_recently_list, null);
        TeamHolder holder = new TeamHolder();
        holder.mIvLoseWin = (ImageView) view.findViewById(R.id.iv_lose_win);
        holder.mTvData = (TextView) view.findViewById(R.id.tv_data);
        holder.mTvPlayoff = (TextView) view.findViewById(R.id.tv_playoff);
        holder.mTvName = (TextView) view.findViewById(R.id.tv_name);
        holder.mTvScore = (TextView) view.findViewById(R.id.tv_score);
        holder.mTvFoeman = (TextView) view.findViewById(R.id.tv_foeman);
        mLayout.addView(view);
        view.setTag(holder);
        return view;
    }

    private void setHolderData(Context context, TeamHolder holder, TeamRecentlyMatchBean bean) {
        setIcon(context, holder.mIvLoseWin, bean.status);
        ViewUtils.setText(holder.mTvData, bean.data);
        ViewUtils.setText(holder.mTvPlayoff, bean.matchType);
        ViewUtils.setText(holder.mTvName, bean.homeAndWay);
        ViewUtils.setText(holder.mTvScore, bean.score);
        ViewUtils.setText(holder.mTvFoeman, bean.opponent);
    }

    /**
     * 根据type显示不同样式
     */
    private void setShowStyleType(int type) {
        // Types 0 and 4 use style 1, whose watch-more link shows only when LorlaTor.fromSport() is
        // true; any other type hides the link and uses style 2. The status fields are re-pointed
        // into the visible header so later setText calls land there.
        if (type == 0 || type == 4) {
            mLlWatchMore.setVisibility(LorlaTor.fromSport() ? View.VISIBLE : View.GONE);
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
    protected View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Inflated with a null parent, so the root element's layout_ attributes are not applied.
        return inflater.inflate(R.layout.sssdk_item_team_recently, null);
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

    // Any status other than WIN or LOSE, null included, gets the draw icon.
    public void setIcon(Context context, ImageView imageView, BaseRecentlyBean.WinLoseStatus status) {
        if (status == BaseRecentlyBean.WinLoseStatus.WIN) {
            imageView.setImageResource(R.drawable.sssdk_ic_player_win);
        } else if (status == BaseRecentlyBean.WinLoseStatus.LOSE) {
            imageView.setImageResource(R.drawable.sssdk_ic_player_lose);
        } else {
            imageView.setImageResource(R.drawable.sssdk_ic_player_draw);
        }
    }

    @Override
    public void show(Context context, View view, TeamRecentlyMatchBean data, int pos, Bundle bundle) throws Exception {
        // Without a bundle, type stays 0 and title stays empty, and setShowStyleType is not
        // called, so the status fields keep the views chosen by an earlier bind.
        int type = 0;
        String title = "";
        if(bundle != null) {
            type = bundle.getInt("type", 0);
            title = bundle.getString("title");
            setShowStyleType(type);
        }

        if (data != null && data.mTeamRecentlyList != null) {
            // An empty list returns before the header or rows are touched, so content from an
            // earlier bind stays on screen.
            if (data.mTeamRecentlyList.isEmpty()) return;
            // Type 4 titles the card with the bundle's title; other types use the bean's team
            // name.
            if (type == 4)
                ViewUtils.setText(mTvQiShi, title);
            else
                ViewUtils.setText(mTvQiShi, data.teamName);
            ViewUtils.setText(mTvStatus1, data.loseWin);
            ViewUtils.setText(mTvStatus2, data.loseWinNum);

            //背景图片
            if (type == 0 ||  type == 4) {
                // Only the style-1 types 0 and 4 set the streak background; for other types
                // mLlAlwayswin keeps whatever it had.
                if (data.alwaysWin)
                    mLlAlwayswin.setBackgroundResource(R.drawable.sssdk_bg_player_win);
                else
                    mLlAlwayswin.setBackgroundResource(R.drawable.sssdk_bg_player_lose);
            }
            addContentView(context, data.mTeamRecentlyList, type);

            // type and title are reassigned above, so final copies are needed for the anonymous
            // listener to capture them.
            final int finalType = type;
            final String finalTitle = title;
            mLlWatchMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> map = new HashMap<>();
                    String targetUri = "";
                    // Type 4 with non-empty CBA JSON links by that JSON plus the bundle title.
                    // Otherwise the link uses the bundle's id and the team name. If neither
                    // applies, targetUri stays empty and is still reported and jumped to.
                    if (finalType == 4 && !TextUtils.isEmpty(data.cbaJson)) {
                        targetUri = "sinasports://team.detail/totalmatch?key_item_json=" + data.cbaJson + "&title=" + finalTitle;
                    } else {
                        // With no bundle and no CBA path, the tap returns without reporting or
                        // jumping.
                        if (bundle == null) return;
                        String id = bundle.getString("id");
                        if (!TextUtils.isEmpty(id)) {
                            targetUri = "sinasports://team.detail/totalmatch?id=" + id + "&title=" + data.teamName;
                        }
                    }

                    map.put("targeturi", targetUri);
                    // The report, carrying the computed link under targeturi, is sent before the
                    // jump.
                    SimaUtil.reportSima(context, "A2", "O4368", map);
                    ARouter.jump(context, targetUri);
                }
            });
        }
    }


    // Per-row view cache, stored as the row view's tag by addTeamView.
    static class TeamHolder {
        public ImageView mIvLoseWin;
        public TextView mTvData;
        public TextView mTvPlayoff;
        public TextView mTvName;
        public TextView mTvFoeman;
        public TextView mTvScore;
    }
}
