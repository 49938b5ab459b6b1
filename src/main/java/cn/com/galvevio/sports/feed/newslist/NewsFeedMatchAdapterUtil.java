/*
 * Builds view holders for the two match-card layouts and fills them from a MatchItem. The two-team
 * path sets team names, icons, the league/round line and a score area that depends on match
 * status. The single-subject path sets a title and one team. Both paths finish in
 * setCommonHolderData, which wires the card's click into match detail and fills the bottom status
 * and live-type labels. Holders from getAgainstItemHolder must be paired with
 * setAgainstHolderData, and those from getNonAgainstItemHolder with setNonAgainstHolderData.
 */
package cn.com.galvevio.sports.feed.newslist;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.holder.NewsFeedMatchItemHolder;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.TypeConverUtils;
import cn.com.galvevio.sports.utils.UIUtils;
import cn.com.galvevio.sports.utils.ViewUtils;

public class NewsFeedMatchAdapterUtil {
    public static NewsFeedMatchItemHolder getAgainstItemHolder(View view) {
        NewsFeedMatchItemHolder mHolder = new NewsFeedMatchItemHolder();

        mHolder.rootView = view;
        mHolder.teamIv1 = (ImageView) view.findViewById(R.id.team_iv_1);
        mHolder.teamTv1 = (TextView) view.findViewById(R.id.team_tv_1);
        mHolder.teamIv2 = (ImageView) view.findViewById(R.id.team_iv_2);
        mHolder.teamTv2 = (TextView) view.findViewById(R.id.team_tv_2);
        mHolder.tvLeagueRound = (TextView) view.findViewById(R.id.tv_league_round);
        mHolder.tvScore1 = (TextView) view.findViewById(R.id.tv_score1);
        mHolder.tvLayoutScore = (TextView) view.findViewById(R.id.tv_layout_score);
        mHolder.tvScore2 = (TextView) view.findViewById(R.id.tv_score2);
        mHolder.tvStatus = (TextView) view.findViewById(R.id.tv_status);
        mHolder.tvType = (TextView) view.findViewById(R.id.tv_type);
        mHolder.teamHost1Iv = (ImageView) view.findViewById(R.id.team_host_1_iv);
        mHolder.teamHost2Iv = (ImageView) view.findViewById(R.id.team_host_2_iv);

        return mHolder;
    }

    /**
     * Looks up only the views the single-subject layout has, so score, league and host-marker
     * fields stay null. This holder must not be passed to setAgainstHolderData.
     */
    public static NewsFeedMatchItemHolder getNonAgainstItemHolder(View view) {
        NewsFeedMatchItemHolder mHolder = new NewsFeedMatchItemHolder();

        mHolder.rootView = view;
        mHolder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
        mHolder.teamIv1 = (ImageView) view.findViewById(R.id.team_iv_1);
        mHolder.teamTv1 = (TextView) view.findViewById(R.id.team_tv_1);
        mHolder.tvStatus = (TextView) view.findViewById(R.id.tv_status);
        mHolder.tvType = (TextView) view.findViewById(R.id.tv_type);

        return mHolder;
    }

    /**
     * Resolves the text colors first because the FINISH branch below uses them to grey out the
     * losing side.
     */
    public static void setAgainstHolderData (final Context context, NewsFeedMatchItemHolder viewHolder, String hostId, final MatchItem item) {

        viewHolder.scoreColor = UIUtils.getColor(R.color.c_1e1e1e);
        viewHolder.nameColor = UIUtils.getColor(R.color.c_1e1e1e);
        viewHolder.failColor = UIUtils.getColor(R.color.c_999999);
        // host team
        if (TextUtils.isEmpty(hostId)) {
            ViewUtils.GONE(viewHolder.teamHost1Iv);
            ViewUtils.GONE(viewHolder.teamHost2Iv);
        } else {
            // With a non-empty host id, a marker is made visible only on the matching team. A
            // non-matching team's marker keeps whatever visibility it already had.
            if (hostId.equals(item.getTeam1Id())) {
                ViewUtils.VISIBLE(viewHolder.teamHost1Iv);
            }
            if (hostId.equals(item.getTeam2Id())) {
                ViewUtils.VISIBLE(viewHolder.teamHost2Iv);
            }
        }

        //队名、队徽、联赛轮次
        ViewUtils.setText(viewHolder.teamTv1, item.getTeam1());
        ViewUtils.setText(viewHolder.teamTv2, item.getTeam2());
        NewsFeedMatchItemHolder.setTeamIcon(item, viewHolder, true);
        NewsFeedMatchItemHolder.setTeamIcon(item, viewHolder, false);
        // League and round are joined with two spaces into a single line.
        ViewUtils.setText(viewHolder.tvLeagueRound, item.getLeagueType_cn() + "  " + item.getRound_cn());

        // Runs before the score switch, so the click handler and bottom labels are set for every
        // status.
        setCommonHolderData(context, viewHolder, item);

        //比分
        switch (item.getStatus()) {
            // Upcoming matches show "VS" in the middle and hide both score fields.
            case FUTURE:
                viewHolder.tvLayoutScore.setText("VS");
                ViewUtils.GONE(viewHolder.tvScore1);
                ViewUtils.GONE(viewHolder.tvScore2);
                break;
            case ONGOING:
                ViewUtils.setText(viewHolder.tvLayoutScore, ":");
                ViewUtils.VISIBLE(viewHolder.tvScore1);
                ViewUtils.setText(viewHolder.tvScore1, item.getScore1());
                viewHolder.tvScore1.setTextColor(viewHolder.scoreColor);

                ViewUtils.VISIBLE(viewHolder.tvScore2);
                ViewUtils.setText(viewHolder.tvScore2, item.getScore2());
                viewHolder.tvScore2.setTextColor(viewHolder.scoreColor);
                break;
            case FINISH:
                viewHolder.tvLayoutScore.setText(":");
                ViewUtils.VISIBLE(viewHolder.tvScore1);
                ViewUtils.setText(viewHolder.tvScore1, item.getScore1());
                viewHolder.tvScore1.setTextColor(viewHolder.scoreColor);

                ViewUtils.VISIBLE(viewHolder.tvScore2);
                ViewUtils.setText(viewHolder.tvScore2, item.getScore2());
                viewHolder.tvScore2.setTextColor(viewHolder.scoreColor);

                // Winner highlighting runs only when both scores are present. For example, scores
                // "3" and "1" grey out team 2's score and name. A tie leaves both sides in the
                // normal color.
                if (!TextUtils.isEmpty(item.getScore1()) && !TextUtils.isEmpty(item.getScore2())) {

                    int score1 = TypeConverUtils.coverseInt(item.getScore1());
                    int score2 = TypeConverUtils.coverseInt(item.getScore2());

                    if (score1 > score2) {
                        viewHolder.tvScore2.setTextColor(viewHolder.failColor);
                        viewHolder.teamTv1.setTextColor(viewHolder.nameColor);
                        viewHolder.teamTv2.setTextColor(viewHolder.failColor);
                    } else if (score1 < score2) {
                        viewHolder.tvScore1.setTextColor(viewHolder.failColor);
                        viewHolder.teamTv1.setTextColor(viewHolder.failColor);
                        viewHolder.teamTv2.setTextColor(viewHolder.nameColor);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills only the title and first team; the status and type labels come from
     * setCommonHolderData.
     */
    public static void setNonAgainstHolderData(final Context context ,NewsFeedMatchItemHolder viewHolder, final MatchItem item) {
        ViewUtils.setText(viewHolder.tvTitle, item.getTitle());
        ViewUtils.setText(viewHolder.teamTv1, item.getTeam1());
        NewsFeedMatchItemHolder.setTeamIcon(item, viewHolder, true);

        setCommonHolderData(context, viewHolder, item);
    }


    /**
     * The click listener captures the item and context. A display type of 1 opens match detail
     * with the flag true even when the livecast id is empty. Other items open detail only when
     * they have a livecast id, and the item's toString result is passed along.
     */
    public static void setCommonHolderData(final Context context, NewsFeedMatchItemHolder viewHolder, final MatchItem item) {

        //跳转
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    if (item.getDisplayType() == 1) {
                        Intent intent = JumpUtil.getMatchDetail(context, item.getLivecast_id(), item.toString(), true);
                        context.startActivity(intent);
                    } else if (!TextUtils.isEmpty(item.getLivecast_id())) {
                        Intent intent = JumpUtil.getMatchDetail(context, item.getLivecast_id(), item.toString(), false);
                        context.startActivity(intent);
                    }
                }
            }
        });

        //底部状态
        switch (item.getStatus()) {
            case FUTURE:
                // The date/time status appears in grey only when both date and time are set;
                // otherwise the status line is hidden.
                if (!TextUtils.isEmpty(item.getDate()) && !TextUtils.isEmpty(item.getTime())) {
                    viewHolder.tvStatus.setTextColor(UIUtils.getColor(R.color.c_999999));
                    ViewUtils.VISIBLE(viewHolder.tvStatus);
                    NewsFeedMatchItemHolder.getDateTime(viewHolder, item.getDate(), item.getTime());
                } else {
                    ViewUtils.GONE(viewHolder.tvStatus);
                }
                // Live-type label priority for upcoming matches: a pay flag of "1" plus an H5 URL
                // shows "paid live", else a video URL shows "video live", else the label is
                // hidden.
                if ("1".equals(item.getPay()) && !TextUtils.isEmpty(item.getH5_live_url())) {
                    ViewUtils.VISIBLE(viewHolder.tvType);
                    ViewUtils.setText(viewHolder.tvType, "付费直播");
                } else if (!TextUtils.isEmpty(item.getVideoLiveUrl())) {
                    ViewUtils.VISIBLE(viewHolder.tvType);
                    ViewUtils.setText(viewHolder.tvType, "视频直播");
                } else {
                    ViewUtils.GONE(viewHolder.tvType);
                }
                break;
            case ONGOING:
                ViewUtils.VISIBLE(viewHolder.tvStatus);
                // With a period and a time, the time is set first and then overwritten. For
                // example, period "H2" with time "67" shows "H2" in red, and a period equal to the
                // time shows "in progress". With a period but no time, the status text and color
                // are left as they were. With no period, the card shows "in progress" in red.
                if (!TextUtils.isEmpty(item.getPeriod_cn())) {
                    if (!TextUtils.isEmpty(item.getTime())) {
                        viewHolder.tvStatus.setTextColor(UIUtils.getColor(R.color.c_999999));
                        ViewUtils.setText(viewHolder.tvStatus, item.getTime());
                        if (item.getPeriod_cn().equals(item.getTime())) {
                            viewHolder.tvStatus.setTextColor(UIUtils.getColor(R.color.c_dd0000));
                            ViewUtils.setText(viewHolder.tvStatus, "进行中");
                        } else {
                            viewHolder.tvStatus.setTextColor(UIUtils.getColor(R.color.c_dd0000));
                            ViewUtils.setText(viewHolder.tvStatus, item.getPeriod_cn());
                        }
                    }
                } else {
                    viewHolder.tvStatus.setTextColor(UIUtils.getColor(R.color.c_dd0000));
                    ViewUtils.setText(viewHolder.tvStatus, "进行中");
                }

                // For ongoing matches the type label is always shown. The fallback chain ends at
                // "score live" when no paid, video or interactive URL exists.
                ViewUtils.VISIBLE(viewHolder.tvType);
                if ("1".equals(item.getPay()) && !TextUtils.isEmpty(item.getH5_live_url())) {
                    ViewUtils.setText(viewHolder.tvType, "付费直播");
                } else if (!TextUtils.isEmpty(item.getVideoLiveUrl())) {
                    ViewUtils.setText(viewHolder.tvType, "视频直播");
                } else if (!TextUtils.isEmpty(item.getLiveUrl())) {
                    ViewUtils.setText(viewHolder.tvType, "互动直播");
                } else {
                    ViewUtils.setText(viewHolder.tvType, "比分直播");
                }
                break;
            case FINISH:
                // Finished matches show "ended" in grey and hide the live-type label.
                viewHolder.tvStatus.setTextColor(UIUtils.getColor(R.color.c_999999));
                ViewUtils.VISIBLE(viewHolder.tvStatus);
                ViewUtils.setText(viewHolder.tvStatus, "已结束");
                ViewUtils.GONE(viewHolder.tvType);
                break;
            default:
                break;
        }
    }
}
