/*
 * Renders a player's recent matches as a header summary and a list of rows, with layout and click
 * handling chosen by the "type" and "extra_player_pos" extras. show first calls setShowStyleType,
 * which toggles the header blocks and points mTvStatus1 and mTvStatus2 at the visible block, then
 * fills the win/lose summary and rebuilds the rows in addContentView. Each row is inflated by
 * addPlayerView, its views cached in a MatchRowViews tag, filled by setHolderData, and given a
 * listener that opens the match's live page. The watch-more link opens an all-matches page for the
 * player id passed in the "id" extra.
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
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.PlayerRecentlyMatchBean;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

import java.util.List;

@AHolder(tag = {"football_player/0", "football_player/country2", "nba_player/2"})
public class PlayerRecentlyHolder extends AHolderView<PlayerRecentlyMatchBean> {
    private LinearLayout mLlAlwayswin;
    // Not looked up in onViewCreated; setShowStyleType points these at the status texts of the
    // style block it shows, while type 2 and unknown types leave them as they were, null before
    // any such assignment.
    private TextView mTvStatus1;
    private TextView mTvStatus2;
    private LinearLayout mLlWatchMore;
    private LinearLayout mLayout;
    private RelativeLayout mRlStyle1;
    private RelativeLayout mRlStyle2;
    private TextView mTvRight;
    private TextView mTvPlayerData;

    // Clears mLayout and adds one row per match; type 2 shows every match and other types at most
    // five, so eight matches give eight rows for type 2 and five otherwise.
    private void addContentView(final Context context, List<PlayerRecentlyMatchBean> list, int type, int playerPos) {
        mLayout.removeAllViews();
        int size = (type == 2) ? list.size() : ((list.size() > 5) ? 5 : list.size());
        for (int i = 0; i < size; i++) {
            View rowView = addPlayerView(context, type);
            // The tag was set by addPlayerView just before, so it is always a MatchRowViews.
            final MatchRowViews matchRowViews = (MatchRowViews) rowView.getTag();
            // Captured as final so each row's listener keeps its own match.
            final PlayerRecentlyMatchBean playerRecentlyMatch = list.get(i);
            setHolderData(context, matchRowViews, playerRecentlyMatch, playerPos);
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Types 1 to 4 treat the row id as a live id and open it directly, skipping
                    // rows without an id. Type 0 and any other value go through
                    // LivecastJumper instead.
                    if (type == 1 || type == 2 || type == 3 || type == 4) {
                        if (!TextUtils.isEmpty(playerRecentlyMatch.id)) {
                            Intent intent = JumpUtils.buildLiveIntent(context, playerRecentlyMatch.id);
                            if (context != null && intent != null) {
                                context.startActivity(intent);
                            }
                        }
                    } else {
                        LivecastJumper.jumpToLivecast(context, playerRecentlyMatch.id);
                    }
                }
            });
        }
    }

    // Inflates the item_player_recently_list_cba layout for type 4 and the shared row layout
    // otherwise, caches its six views in a MatchRowViews tag and appends the row to mLayout, which
    // is why addContentView clears mLayout before adding rows.
    private View addPlayerView(Context context, int type) {
        View rowView = null;
        if (type == 4) {
            rowView = View.inflate(context, R.layout.item_player_recently_list_cba, null);
        } else {
            rowView = View.inflate(context, R.layout.item_player_recently_list, null);
        }
        MatchRowViews matchRowViews = new MatchRowViews();
        matchRowViews.statusIcon = (ImageView) rowView.findViewById(R.id.iv_lose_win);
        matchRowViews.dataText = (TextView) rowView.findViewById(R.id.tv_data);
        matchRowViews.playoffText = (TextView) rowView.findViewById(R.id.tv_playoff);
        matchRowViews.vsDataText = (TextView) rowView.findViewById(R.id.tv_vsdata);
        matchRowViews.scoreText = (TextView) rowView.findViewById(R.id.tv_score);
        matchRowViews.numDataText = (TextView) rowView.findViewById(R.id.tv_num_data);
        mLayout.addView(rowView);
        rowView.setTag(matchRowViews);
        return rowView;
    }

    // playerPos 2 shows dataDetailPosteriorPosition, 3 shows dataDetailGoalkeeperPosition, and
    // every other value, including 0 when no extras were given, shows dataDetail.
    private void setHolderData(Context context, MatchRowViews matchRowViews, PlayerRecentlyMatchBean playerRecentlyMatch, int playerPos) {
        // Any status other than WIN or LOSE ends up with the draw icon.
        setIcon(context, matchRowViews.statusIcon, playerRecentlyMatch.status);
        TextViewUtils.setText(matchRowViews.dataText, playerRecentlyMatch.data);
        TextViewUtils.setText(matchRowViews.playoffText, playerRecentlyMatch.matchType);
        TextViewUtils.setText(matchRowViews.vsDataText, playerRecentlyMatch.vsName);
        TextViewUtils.setText(matchRowViews.scoreText, playerRecentlyMatch.vsScore);
        if (playerPos == 2) {
            TextViewUtils.setText(matchRowViews.numDataText, playerRecentlyMatch.dataDetailPosteriorPosition);
        } else if (playerPos == 3) {
            TextViewUtils.setText(matchRowViews.numDataText, playerRecentlyMatch.dataDetailGoalkeeperPosition);
        } else {
            TextViewUtils.setText(matchRowViews.numDataText, playerRecentlyMatch.dataDetail);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_player_recently, null);
    }

    @Override
    protected void onViewCreated(View view) {
        mRlStyle1 = view.findViewById(R.id.rl_style1);
        mRlStyle2 = view.findViewById(R.id.rl_style2);
        mLayout = (LinearLayout) view.findViewById(R.id.ll_layout);
        mLlWatchMore = (LinearLayout) view.findViewById(R.id.ll_watch_more);
        mLlAlwayswin = (LinearLayout) view.findViewById(R.id.ll_alwayswin);
        mTvRight = (TextView) view.findViewById(R.id.tv_right);
        mTvPlayerData = (TextView) view.findViewById(R.id.tv_player_data);
    }

    // Type 0 shows the watch-more link and style block 1; types 1 and 3 show style block 2 with a
    // position-based header; type 2 hides all three blocks; type 4 shows style block 1 without the
    // watch-more link. Any other type changes nothing, so the views keep their previous state.
    private void setShowStyleType(int type, int playerPos) {
        if (type == 0) {
            mLlWatchMore.setVisibility(View.VISIBLE);
            mRlStyle1.setVisibility(View.VISIBLE);
            mRlStyle2.setVisibility(View.GONE);
            mTvStatus1 = mRlStyle1.findViewById(R.id.tv_status1);
            mTvStatus2 = mRlStyle1.findViewById(R.id.tv_status2);
            TextViewUtils.setText(mTvRight, ResourceUtils.getString(R.string.sssdk_player_nba_recently_right));
        } else if (type == 1 || type == 3) {
            mLlWatchMore.setVisibility(View.GONE);
            mRlStyle1.setVisibility(View.GONE);
            mRlStyle2.setVisibility(View.VISIBLE);
            mTvStatus1 = mRlStyle2.findViewById(R.id.tv_status1);
            mTvStatus2 = mRlStyle2.findViewById(R.id.tv_status2);
            // playerPos 1 to 3 picks array entries 0 to 2, so playerPos 2 uses
            // footballRightStr[1]; other positions leave mTvRight as it was.
            String[] footballRightStr = ResourceUtils.getStringArray(R.array.sssdk_player_football_recently_right);
            switch (playerPos) {
                case 1:
                    TextViewUtils.setText(mTvRight, footballRightStr[0]);
                    break;
                case 2:
                    TextViewUtils.setText(mTvRight, footballRightStr[1]);
                    break;
                case 3:
                    TextViewUtils.setText(mTvRight, footballRightStr[2]);
                    break;
            }
            // Only type 1 shows the player data header; type 3 hides it.
            if (type == 3) {
                mTvPlayerData.setVisibility(View.GONE);
            } else if (type == 1) {
                mTvPlayerData.setVisibility(View.VISIBLE);
            }
        } else if (type == 2) { //国家队
            // Type 2 leaves mTvStatus1 and mTvStatus2 unchanged, so they still point at whichever
            // block an earlier bind chose.
            TextViewUtils.setText(mTvRight, ResourceUtils.getString(R.string.sssdk_player_country_recently_right));
            mLlWatchMore.setVisibility(View.GONE);
            mRlStyle1.setVisibility(View.GONE);
            mRlStyle2.setVisibility(View.GONE);
            mTvPlayerData.setVisibility(View.GONE);
        } else if(type == 4){//cba
            mLlWatchMore.setVisibility(View.GONE);
            mRlStyle1.setVisibility(View.VISIBLE);
            mRlStyle2.setVisibility(View.GONE);
            mTvStatus1 = mRlStyle1.findViewById(R.id.tv_status1);
            mTvStatus2 = mRlStyle1.findViewById(R.id.tv_status2);
            TextViewUtils.setText(mTvRight, ResourceUtils.getString(R.string.sssdk_player_nba_recently_right));
        }
    }

    @Override
    public void show(final Context context, final View convertView, final PlayerRecentlyMatchBean data, int index, final Bundle extra) throws Exception {
        // Both default to 0 when extra is null, and setShowStyleType is then skipped, so the
        // header keeps its previous visibility.
        int type = 0;
        int playerPos = 0;
        if (extra != null) {
            type = extra.getInt("type");
            playerPos = extra.getInt("extra_player_pos");
            setShowStyleType(type, playerPos);
        }
        // A null or empty list returns before the status texts, rows and watch-more listener are
        // updated, so rows from an earlier bind stay on screen.
        if (data == null || data.mPlayerRecentlyList == null) {
            return;
        }

        if (data.mPlayerRecentlyList.isEmpty()) {
            return;
        }

        TextViewUtils.setText(mTvStatus1, data.loseWin);
        TextViewUtils.setText(mTvStatus2, data.loseWinNum);

        // Only types 0 and 4 recolor the summary background, matching the types that show style
        // block 1.
        if (type == 0 || type == 4) {
            if (data.alwaysWin) {
                mLlAlwayswin.setBackgroundResource(R.drawable.bg_player_win);
            } else {
                mLlAlwayswin.setBackgroundResource(R.drawable.bg_player_lose);
            }
        }

        addContentView(context, data.mPlayerRecentlyList, type, playerPos);

        //观看更多
        mLlWatchMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is tracked before the checks below, so it is counted even when no page
                // opens.
                TeamPlayerStats.trackPlayersMoreMatchButton();
                if (extra == null) {
                    return;
                }

                // A missing or empty "id" extra means the tap opens nothing.
                String id = extra.getString("id");
                if (!TextUtils.isEmpty(id)) {
                    // The player id is appended as the pid query parameter of the all-matches
                    // page.
                    String allMatchUrl = "https://stats.example/player?pid=" + id;
                    JumpUtils.openUrl(context, allMatchUrl, "全部比赛");
                }
            }
        });
    }

    /**
     * 图标的设置
     */
    public void setIcon(Context ctx, ImageView imageView, BaseRecentlyBean.WinLoseStatus status) {
        // A null status also falls through to the draw icon.
        if (status == BaseRecentlyBean.WinLoseStatus.WIN) {
            imageView.setImageResource(R.drawable.ic_player_win);
        } else if (status == BaseRecentlyBean.WinLoseStatus.LOSE) {
            imageView.setImageResource(R.drawable.ic_player_lose);
        } else {
            imageView.setImageResource(R.drawable.ic_player_draw);
        }
    }

    // View references for one match row, stored as the row view's tag.
    static class MatchRowViews {
        public ImageView statusIcon;
        public TextView dataText;
        public TextView playoffText;
        private TextView vsDataText;
        private TextView scoreText;
        private TextView numDataText;
    }
}
