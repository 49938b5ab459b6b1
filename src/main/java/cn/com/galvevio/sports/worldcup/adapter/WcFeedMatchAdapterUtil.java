/*
 * Binds one World Cup match card. getItemViewHolder looks up every child view once into a
 * WcFeedMatchItemHolder. setItemViewHolder then fills team names, icons, host markers and the
 * round line, calls setCommonHolderData for the card click, status line and live-type tag, draws
 * the score area, and finally calls setContentGuessView for the bottom banner or odds row. The
 * match status (FUTURE, ONGOING, FINISH) chooses what each step shows; any other status leaves
 * those parts as inflated. Click handlers open the match detail screen when a livecast id exists,
 * or open the item's noodle web page and report the click through reportTOSIMA.
 */
package cn.com.galvevio.sports.worldcup.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.sima.SimaSportManager;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.TypeConverUtils;
import cn.com.galvevio.sports.utils.UIUtils;
import cn.com.galvevio.sports.utils.ViewUtils;
import cn.com.galvevio.sports.worldcup.base.WorldCupBaseFragment;
import cn.com.galvevio.sports.worldcup.holder.WcFeedMatchItemHolder;

public class WcFeedMatchAdapterUtil {
    /**
     * Every lookup is by id on one inflated wc_cell_feed_match_item view; an id absent from that
     * layout leaves its field null, and later direct calls such as setTextColor or
     * setOnClickListener on that field would throw.
     */
    public static WcFeedMatchItemHolder getItemViewHolder(View view) {
        WcFeedMatchItemHolder mHolder = new WcFeedMatchItemHolder();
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
        mHolder.rlNoodle = (RelativeLayout) view.findViewById(R.id.rl_noodle);
        mHolder.tvNoodle = (TextView) view.findViewById(R.id.noodle_tv);
        mHolder.llGuess = (LinearLayout) view.findViewById(R.id.guess);
        mHolder.tvVictory = (TextView) view.findViewById(R.id.tv_victory);
        mHolder.tvFlat = (TextView) view.findViewById(R.id.tv_flat);
        mHolder.tvFailure = (TextView) view.findViewById(R.id.tv_failure);
        mHolder.tvGuess = (TextView) view.findViewById(R.id.tv_guess);
        mHolder.ivGuess = (ImageView) view.findViewById(R.id.iv_guess);
        return mHolder;
    }

    /**
     * Expects a fresh holder from getItemViewHolder and a non-null item. The order matters: names
     * get the default colour first, so the FINISH branch can then grey the losing side.
     */
    static void setItemViewHolder(final Context context, WcFeedMatchItemHolder viewHolder, String hostId, MatchItem item) {

        // The colours are stored on the holder so the score branches can switch between the normal
        // and the grey colour.
        viewHolder.scoreColor = UIUtils.getColor(R.color.c_1e1e1e);
        viewHolder.nameColor = UIUtils.getColor(R.color.c_1e1e1e);
        viewHolder.failColor = UIUtils.getColor(R.color.c_999999);

        // A host marker is shown only on the side whose team id equals hostId. When neither side
        // matches, both markers are hidden.
        if (TextUtils.isEmpty(hostId)) {
            ViewUtils.GONE(viewHolder.teamHost1Iv);
            ViewUtils.GONE(viewHolder.teamHost2Iv);
        } else {
            if (hostId.equals(item.getTeam1Id())) {
                ViewUtils.VISIBLE(viewHolder.teamHost1Iv);
            } else {
                ViewUtils.GONE(viewHolder.teamHost1Iv);
            }
            if (hostId.equals(item.getTeam2Id())) {
                ViewUtils.VISIBLE(viewHolder.teamHost2Iv);
            } else {
                ViewUtils.GONE(viewHolder.teamHost2Iv);
            }
        }
        ViewUtils.setText(viewHolder.teamTv1, item.team1);
        ViewUtils.setText(viewHolder.teamTv2, item.team2);
        viewHolder.teamTv1.setTextColor(viewHolder.nameColor);
        viewHolder.teamTv2.setTextColor(viewHolder.nameColor);

        WcFeedMatchItemHolder.setTeamIcon(item, context, viewHolder, true);
        WcFeedMatchItemHolder.setTeamIcon(item, context, viewHolder, false);


        // Two spaces separate league and round; because this is Java string concatenation, a null
        // getter result would appear as the text "null".
        ViewUtils.setText(viewHolder.tvLeagueRound, item.getLeagueType_cn() + "  " + item.getRound_cn());

        // Runs before the score switch, so the card click and status line are set for every
        // status, including ones the switch ignores.
        setCommonHolderData(context, viewHolder, item);

        switch (item.getStatus()) {
            case FUTURE:
                // Future matches show the literal VS separator with both score fields hidden.
                viewHolder.tvLayoutScore.setText("VS");
                ViewUtils.GONE(viewHolder.tvScore1);
                ViewUtils.GONE(viewHolder.tvScore2);

                break;
            case ONGOING:
                // Ongoing and finished matches both show the two scores around a colon in the
                // normal score colour.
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

                // If either score is missing, the comparison is skipped and both sides keep the
                // default colours.
                if (TextUtils.isEmpty(item.getScore1()) || TextUtils.isEmpty(item.getScore2())) {
                    break;
                }
                int score1 = TypeConverUtils.coverseInt(item.getScore1());
                int score2 = TypeConverUtils.coverseInt(item.getScore2());

                // grey out the losing side
                if (score1 > score2) {
                    viewHolder.tvScore2.setTextColor(viewHolder.failColor);
                    viewHolder.teamTv1.setTextColor(viewHolder.nameColor);
                    viewHolder.teamTv2.setTextColor(viewHolder.failColor);
                } else if (score1 < score2) {
                    viewHolder.tvScore1.setTextColor(viewHolder.failColor);
                    viewHolder.teamTv1.setTextColor(viewHolder.failColor);
                    viewHolder.teamTv2.setTextColor(viewHolder.nameColor);
                }
                break;
            default:
                break;
        }
        // Runs last, after the status-specific score layout is in place.
        setContentGuessView(context, item, viewHolder);
    }

    /**
     * Chooses between the text banner (rlNoodle) and the odds row (llGuess). For a null noodle and
     * for each of the three statuses, exactly one is made visible and the other gone; other
     * statuses leave both as inflated. FUTURE reads noodle.pre, ONGOING reads noodle.game and
     * FINISH reads noodle.fin, each dereferenced directly.
     */
    private static void setContentGuessView(final Context context, final MatchItem item, WcFeedMatchItemHolder holder) {
        // Without noodle data, the banner shows the fixed fallback text, and tapping it only opens
        // match detail when a livecast id exists.
        if (item.noodle == null) {
            ViewUtils.GONE(holder.llGuess);
            ViewUtils.VISIBLE(holder.rlNoodle);
            ViewUtils.setText(holder.tvNoodle, "32强逐鹿俄罗斯，谁是足坛新霸主");
            holder.rlNoodle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.getLivecast_id())) {
                        // Builds the same match-detail intent as the whole-card click in
                        // setCommonHolderData.
                        Intent intent = JumpUtil.getMatchDetail(context, item.getLivecast_id(), item.toString(), false);
                        context.startActivity(intent);

                    }
                }
            });
            return;
        }
        switch (item.getStatus()) {
            case FUTURE:
                // Only a showType of exactly "1" selects the odds row; any other value, including
                // null, shows the banner.
                if (!"1".equals(item.noodle.pre.showType)) {
                    ViewUtils.GONE(holder.llGuess);
                    ViewUtils.VISIBLE(holder.rlNoodle);
                    String titlePre = item.noodle.pre.title;
                    if (TextUtils.isEmpty(titlePre)) {
                        ViewUtils.setText(holder.tvNoodle, "32强逐鹿俄罗斯，谁是足坛新霸主");
                    } else {
                        ViewUtils.setText(holder.tvNoodle, titlePre);
                    }
                    holder.rlNoodle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The url is read from the item when the tap happens. An empty url
                            // falls back to match detail; otherwise the web page opens and the
                            // click is reported.
                            if (TextUtils.isEmpty(item.noodle.pre.url)) {
                                if (!TextUtils.isEmpty(item.getLivecast_id())) {
                                    Intent intent = JumpUtil.getMatchDetail(context, item.getLivecast_id(), item.toString(), false);
                                    context.startActivity(intent);
                                }
                            } else {
                                JumpUtil.getSpecialTopicWeb(context, item.noodle.pre.url, item.noodle.pre.title);
                                reportTOSIMA();
                            }
                        }
                    });
                } else {
                    // showData is dereferenced directly, so a showType of "1" requires it to be
                    // present.
                    MatchItem.ShowData showData = item.noodle.pre.showData;
                    // If any of the three odds is missing, the banner with fallback text is shown
                    // instead of a partial odds row.
                    if (TextUtils.isEmpty(showData.o1) || TextUtils.isEmpty(showData.o2) || TextUtils.isEmpty(showData.o3)) {
                        ViewUtils.GONE(holder.llGuess);
                        ViewUtils.VISIBLE(holder.rlNoodle);
                        ViewUtils.setText(holder.tvNoodle, "32强逐鹿俄罗斯，谁是足坛新霸主");
                        holder.rlNoodle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(item.getLivecast_id())) {
                                    Intent intent = JumpUtil.getMatchDetail(context, item.getLivecast_id(), item.toString(), false);
                                    context.startActivity(intent);
                                }
                            }
                        });
                    } else {
                        ViewUtils.VISIBLE(holder.llGuess);
                        ViewUtils.GONE(holder.rlNoodle);
                        // Each odd is converted with TypeConverUtils.coverseFloat and shown
                        // through a %.2f pattern, which prints two decimal places.
                        float o1 = TypeConverUtils.coverseFloat(showData.o1, 0);
                        ViewUtils.setText(holder.tvVictory, "胜 %.2f", o1);
                        float o2 = TypeConverUtils.coverseFloat(showData.o2, 0);
                        ViewUtils.setText(holder.tvFlat, "平 %.2f", o2);
                        float o3 = TypeConverUtils.coverseFloat(showData.o3, 0);
                        ViewUtils.setText(holder.tvFailure, "负 %.2f", o3);
                        // When noodle.pre has no title, a fixed call-to-action text is used.
                        if (TextUtils.isEmpty(item.noodle.pre.title)) {
                            ViewUtils.setText(holder.tvGuess, "现在去竞猜");
                        } else {
                            ViewUtils.setText(holder.tvGuess, item.noodle.pre.title);
                        }
                        holder.llGuess.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (TextUtils.isEmpty(item.noodle.pre.url)) {
                                    if (!TextUtils.isEmpty(item.getLivecast_id())) {
                                        Intent intent = JumpUtil.getMatchDetail(context, item.getLivecast_id(), item.toString(), false);
                                        context.startActivity(intent);
                                    }
                                } else {
                                    JumpUtil.getSpecialTopicWeb(context, item.noodle.pre.url, item.noodle.pre.title);
                                    reportTOSIMA();
                                }
                            }
                        });
                    }
                }
                break;
            case ONGOING:
                // Ongoing matches always use the banner, titled from noodle.game or the fallback
                // text, with the same url-or-detail click rule.
                ViewUtils.GONE(holder.llGuess);
                ViewUtils.VISIBLE(holder.rlNoodle);
                String titleGame = item.noodle.game.title;
                if (TextUtils.isEmpty(titleGame)) {
                    ViewUtils.setText(holder.tvNoodle, "32强逐鹿俄罗斯，谁是足坛新霸主");
                } else {
                    ViewUtils.setText(holder.tvNoodle, titleGame);
                }
                holder.rlNoodle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(item.noodle.game.url)) {
                            if (!TextUtils.isEmpty(item.getLivecast_id())) {
                                Intent intent = JumpUtil.getMatchDetail(context, item.getLivecast_id(), item.toString(), false);
                                context.startActivity(intent);
                            }
                        } else {
                            JumpUtil.getSpecialTopicWeb(context, item.noodle.game.url, item.noodle.game.title);
                            reportTOSIMA();
                        }

                    }
                });
                break;
            case FINISH:
                // Finished matches always use the banner, taking their title and url from
                // noodle.fin.
                ViewUtils.GONE(holder.llGuess);
                ViewUtils.VISIBLE(holder.rlNoodle);
                String titleFin = item.noodle.fin.title;
                if (TextUtils.isEmpty(titleFin)) {
                    ViewUtils.setText(holder.tvNoodle, "32强逐鹿俄罗斯，谁是足坛新霸主");
                } else {
                    ViewUtils.setText(holder.tvNoodle, titleFin);
                }
                holder.rlNoodle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(item.noodle.fin.url)) {
                            if (!TextUtils.isEmpty(item.getLivecast_id())) {
                                Intent intent = JumpUtil.getMatchDetail(context, item.getLivecast_id(), item.toString(), false);
                                context.startActivity(intent);
                            }
                        } else {
                            JumpUtil.getSpecialTopicWeb(context, item.noodle.fin.url, item.noodle.fin.title);
                            reportTOSIMA();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Sends one fixed custom click event through SimaSportManager, with
     * WorldCupBaseFragment.SIMAEventRef as the ref. It is called only when a noodle web page is
     * opened, never for the match-detail fallback.
     */
    private static void reportTOSIMA() {
        SimaSportManager.getInstance().sendSimaCustomEvent("CL_worldcup_indexmatchnoodle", "custom", "CLICK",
                "worldcup_news_index", WorldCupBaseFragment.SIMAEventRef, "sinasports", "", "");
    }

    /**
     * Sets the whole-card click, then the status line (tvStatus) and live-type tag (tvType)
     * according to the match status.
     */
    static void setCommonHolderData(final Context context, WcFeedMatchItemHolder viewHolder, final MatchItem item) {
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The livecast id is checked when the tap happens; without it the tap does
                // nothing.
                if (item != null && !TextUtils.isEmpty(item.getLivecast_id())) {
                    Intent intent = JumpUtil.getMatchDetail(context, item.getLivecast_id(), item.toString(), false);
                    context.startActivity(intent);
                }
            }
        });

        switch (item.getStatus()) {

            case FUTURE:
                // A future match needs both date and time to show a status line, which
                // WcFeedMatchItemHolder.getDateTime then fills; otherwise the line is hidden.
                if (TextUtils.isEmpty(item.getDate()) || TextUtils.isEmpty(item.getTime())) {
                    ViewUtils.GONE(viewHolder.tvStatus);
                } else {
                    viewHolder.tvStatus.setTextColor(UIUtils.getColor(R.color.c_999999));
                    ViewUtils.VISIBLE(viewHolder.tvStatus);
                    WcFeedMatchItemHolder.getDateTime(viewHolder, item.getDate(), item.getTime());
                }

                // A future match shows the tag only when a video live url exists.
                if (!TextUtils.isEmpty(item.getVideoLiveUrl())) {
                    ViewUtils.VISIBLE(viewHolder.tvType);
                    ViewUtils.setText(viewHolder.tvType, "视频直播");
                } else {
                    ViewUtils.GONE(viewHolder.tvType);
                }
                break;
            case ONGOING:
                ViewUtils.VISIBLE(viewHolder.tvStatus);
                // With no period text, the status reads a fixed in-progress label in red.
                if (TextUtils.isEmpty(item.getPeriod_cn())) {
                    viewHolder.tvStatus.setTextColor(UIUtils.getColor(R.color.c_dd0000));
                    ViewUtils.setText(viewHolder.tvStatus, "正在进行");
                } else {
                    // The grey time is always overwritten just below: if the period equals the
                    // time, the red in-progress label is shown, otherwise the period text in red.
                    // If the time is empty, the status text and colour stay as inflated.
                    if (!TextUtils.isEmpty(item.getTime())) {
                        viewHolder.tvStatus.setTextColor(UIUtils.getColor(R.color.c_999999));
                        ViewUtils.setText(viewHolder.tvStatus, item.getTime());
                        if (item.getPeriod_cn().equals(item.getTime())) {
                            viewHolder.tvStatus.setTextColor(UIUtils.getColor(R.color.c_dd0000));
                            ViewUtils.setText(viewHolder.tvStatus, "正在进行");
                        } else {
                            viewHolder.tvStatus.setTextColor(UIUtils.getColor(R.color.c_dd0000));
                            ViewUtils.setText(viewHolder.tvStatus, item.getPeriod_cn());
                        }
                    }
                }
                // During a match the tag is always visible. A video url wins, then a live url, and
                // otherwise the score-only label is shown.
                ViewUtils.VISIBLE(viewHolder.tvType);
                if (!TextUtils.isEmpty(item.getVideoLiveUrl())) {
                    ViewUtils.setText(viewHolder.tvType, "视频直播");
                } else if (!TextUtils.isEmpty(item.getLiveUrl())) {
                    ViewUtils.setText(viewHolder.tvType, "互动直播");
                } else {
                    ViewUtils.setText(viewHolder.tvType, "比分直播");
                }
                break;
            case FINISH:
                // A finished match shows a fixed grey "ended" label and no tag.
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
