/*
 * Binds rows of a World Cup match list: match rows showing teams, scores, status and a promo area,
 * plus date header rows. getHolder looks up a row's views, caches them in the view's tag and loads
 * the shared play icon. setView then fills the row in three passes: teams and scores, then league,
 * status and the follow button, then the guess or banner area. Static state is shared across all
 * rows: the lazily loaded icon, and an update flag that setUpdate sets and binding a FUTURE row
 * clears. Click handlers toggle follow state, open the match detail screen or open a topic web
 * page.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.DateHolder;
import cn.com.galvevio.sports.adapter.holder.MatchHolder;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.sima.SimaSportManager;
import cn.com.galvevio.sports.task.AttentionsActionTask;
import cn.com.galvevio.sports.utils.DateFormatUtil;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.TypeConverUtils;
import cn.com.galvevio.sports.utils.ViewUtils;
import cn.com.galvevio.sports.widget.CircleImageView;
import cn.com.galvevio.sports.worldcup.base.WorldCupBaseFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;

import custom.android.util.SharedPrefUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Stateless helpers except for the two static fields below, which every row bound through this
 * class shares.
 */
public class MatchWorldCupAdapterUtil {

    /**
     * Left-side icon for the status text of ONGOING rows. It stays null until init has run, and
     * init runs only from getHolder.
     */
    private static Drawable ic_match_play;
    /**
     * When true, ONGOING rows also push their scores into the TextSwitchers. When false, only the
     * plain score TextViews change. setUpdate sets it, and binding any FUTURE row resets it to
     * false.
     */
    private static boolean isUpdateOnGoingScore;

    /**
     * Loads the play icon only on the first call. Later calls reuse the cached drawable whatever
     * context they are given.
     */
    private static void init(Context context) {
        Resources res = context.getResources();
        if (ic_match_play == null) {
            ic_match_play = NewsAdapterUtils.getDrawable(res, R.drawable.ic_matchlist_play);
        }
    }

    /**
     * Sets the shared flag read by setContentTeamView. Its effect lasts only until the next FUTURE
     * row is bound.
     */
    public static void setUpdate(boolean isUpdateScore) {
        isUpdateOnGoingScore = isUpdateScore;
    }

    /**
     * Creates a MatchHolder from a freshly inflated row and stores it as the view's tag so a
     * recycled row can reuse it. It calls init first so that setContentMatchView has the play icon
     * for ongoing matches.
     */
    public static MatchHolder getHolder(final Context context, View convertView) {
        init(context);
        MatchHolder holder = new MatchHolder();
        holder.name1 = (TextView) convertView.findViewById(R.id.tv_name1);
        holder.name2 = (TextView) convertView.findViewById(R.id.tv_name2);
        holder.wc_icon1 = (CircleImageView) convertView.findViewById(R.id.iv_icon1);
        holder.wc_icon2 = (CircleImageView) convertView.findViewById(R.id.iv_icon2);
        holder.layout_score = convertView.findViewById(R.id.layout_score);
        holder.score1 = (TextSwitcher) convertView.findViewById(R.id.tv_score1);
        holder.score1_1 = (TextView) convertView.findViewById(R.id.tv_score1_1);
        holder.score1_2 = (TextView) convertView.findViewById(R.id.tv_score1_2);
        holder.score2 = (TextSwitcher) convertView.findViewById(R.id.tv_score2);
        holder.score2_1 = (TextView) convertView.findViewById(R.id.tv_score2_1);
        holder.score2_2 = (TextView) convertView.findViewById(R.id.tv_score2_2);
        holder.league = (TextView) convertView.findViewById(R.id.tv_league);
        holder.narrator = (TextView) convertView.findViewById(R.id.tv_narrator);
        holder.status = (TextView) convertView.findViewById(R.id.tv_status);
        holder.type = (TextView) convertView.findViewById(R.id.tv_type);
        holder.button = (TextView) convertView.findViewById(R.id.iv_button);
        holder.bg_uefa = (ImageView) convertView.findViewById(R.id.bg_match_uefa);
        holder.headLine = convertView.findViewById(R.id.headline);
        // Score digits use the app's match score typeface. setContentTeamView applies it again on
        // every bind.
        holder.score1_1.setTypeface(SportsApp.getMatchScoreFace());
        holder.score1_2.setTypeface(SportsApp.getMatchScoreFace());
        holder.score2_1.setTypeface(SportsApp.getMatchScoreFace());
        holder.score2_2.setTypeface(SportsApp.getMatchScoreFace());
        holder.llGuess = (LinearLayout) convertView.findViewById(R.id.guess);
        holder.rlNoodle = (RelativeLayout) convertView.findViewById(R.id.rl_noodle);
        holder.tvVictory = (TextView) convertView.findViewById(R.id.tv_victory);
        holder.tvFlat = (TextView) convertView.findViewById(R.id.tv_flat);
        holder.tvFailure = (TextView) convertView.findViewById(R.id.tv_failure);
        holder.tvNoodle = (TextView) convertView.findViewById(R.id.tv_noodle);
        holder.tvGuess = (TextView) convertView.findViewById(R.id.tv_guess);
        holder.ivGuess = (ImageView) convertView.findViewById(R.id.iv_guess);
        holder.ivTeam1 = (ImageView) convertView.findViewById(R.id.iv_team1);
        holder.ivTeam2 = (ImageView) convertView.findViewById(R.id.iv_team2);
        // The tag lets a later bind on the same convertView get this holder back instead of
        // looking up every view again.
        convertView.setTag(holder);
        return holder;
    }

    /**
     * Header-row counterpart of getHolder. It caches only the single date TextView.
     */
    public static DateHolder getHolderDate(View convertView) {
        DateHolder holder = new DateHolder();
        holder.date = (TextView) convertView.findViewById(R.id.tv_data);
        convertView.setTag(holder);
        return holder;
    }

    /**
     * Turns a time string into a month-and-day header. If parsing fails, the stack trace is
     * printed and the TextView keeps whatever text it showed before, including that of a recycled
     * row.
     */
    public static void setDateView(String time, DateHolder holder) {
        try {
            Date date = DateFormatUtil.getDateFormat().parse(time);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            StringBuffer buffer = new StringBuffer();
            //月份从0开始，补足两位
            int month = cal.get(Calendar.MONTH) + 1;
            // Example: a date in March gives MONTH 2, plus 1 is 3, which is written as "03".
            buffer.append(month < 10 ? "0" + month : String.valueOf(month));
            buffer.append("月");
            // The day is not zero-padded, so the 5th of March becomes "03月5日".
            buffer.append(cal.get(Calendar.DATE));
            buffer.append("日");
            holder.date.setText(buffer);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each pass sets visibility both ways on its views, so a recycled row is fully reset whatever
     * state it was last bound with.
     */
    public static void setView(final Context context, final MatchItem item, MatchHolder holder) {
        setContentTeamView(context, item, holder);
        setContentMatchView(context, item, holder);
        setContentGuessView(context, item, holder);
    }

    /**
     * Chooses between the odds panel (llGuess) and the banner (rlNoodle) and wires their clicks. A
     * null noodle always gives the default banner text, whatever the match status.
     */
    private static void setContentGuessView(final Context context, final MatchItem item, MatchHolder holder) {
        if (null == item.noodle) {
            ViewUtils.GONE(holder.llGuess);
            ViewUtils.VISIBLE(holder.rlNoodle);
            ViewUtils.setText(holder.tvNoodle, "32强逐鹿俄罗斯，谁是足坛新霸主");

            // The banner click opens the match detail screen only when the livecast id is
            // non-empty; otherwise the click does nothing.
            holder.rlNoodle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.getLivecast_id())) {
                        Intent intent = JumpUtil.getMatchDetail(context,  item.getLivecast_id(), item.toString(), false);
                        context.startActivity(intent);
                    }
                }
            });
            return;
        }
        // Status picks which noodle section supplies the title and url: pre for FUTURE, game for
        // ONGOING, fin for FINISH.
        switch (item.getStatus()) {
            case FUTURE:
                // Only when the pre section's showType is exactly "1" is the odds panel
                // considered; any other value goes to the banner below.
                if ("1".equals(item.noodle.pre.showType)) {
                    MatchItem.ShowData showData = item.noodle.pre.showData;
                    // If any of the three odds strings is empty, the odds panel is not shown and
                    // the default banner is used instead.
                    if (TextUtils.isEmpty(showData.o1) || TextUtils.isEmpty(showData.o2) || TextUtils.isEmpty(showData.o3)) {
                        ViewUtils.GONE(holder.llGuess);
                        ViewUtils.VISIBLE(holder.rlNoodle);
                        ViewUtils.setText(holder.tvNoodle, "32强逐鹿俄罗斯，谁是足坛新霸主");

                        holder.rlNoodle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(item.getLivecast_id())) {
                                    Intent intent = JumpUtil.getMatchDetail(context,  item.getLivecast_id(), item.toString(), false);
                                    context.startActivity(intent);
                                }
                            }
                        });
                        return;
                    }
                    ViewUtils.VISIBLE(holder.llGuess);
                    ViewUtils.GONE(holder.rlNoodle);

                    // Each odd is converted with 0f passed as the fallback and shown with two
                    // decimals, so "1.5" becomes "胜 1.50".
                    float o1 = TypeConverUtils.coverseFloat(showData.o1, 0f);
                    ViewUtils.setText(holder.tvVictory, "胜 %.2f", o1);
                    float o2 = TypeConverUtils.coverseFloat(showData.o2, 0f);
                    ViewUtils.setText(holder.tvFlat, "平 %.2f", o2);
                    float o3 = TypeConverUtils.coverseFloat(showData.o3,0f);
                    ViewUtils.setText(holder.tvFailure, "负 %.2f", o3);
                    // The button caption is the pre title when present, otherwise a fixed prompt.
                    if (TextUtils.isEmpty(item.noodle.pre.title)) {
                        ViewUtils.setText(holder.tvGuess, "现在去竞猜");
                    } else {
                        ViewUtils.setText(holder.tvGuess, item.noodle.pre.title);
                    }
                    // The click prefers the topic web page when both the url and the title are
                    // present, and reports the click afterwards. Otherwise it falls back to the
                    // match detail screen if a livecast id exists.
                    holder.llGuess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(item.noodle.pre.url) && !TextUtils.isEmpty(item.noodle.pre.title)) {
                                JumpUtil.getSpecialTopicWeb(context,  item.noodle.pre.url, item.noodle.pre.title);
                                reportTOSIMA();
                            } else if (!TextUtils.isEmpty(item.getLivecast_id())) {
                                Intent intent = JumpUtil.getMatchDetail(context,  item.getLivecast_id(), item.toString(), false);
                                context.startActivity(intent);
                            }
                        }
                    });
                    return;
                }
                // showType is not "1": the banner shows the pre title, or the default text when
                // the title is empty.
                ViewUtils.GONE(holder.llGuess);
                ViewUtils.VISIBLE(holder.rlNoodle);
                String titlePre = item.noodle.pre.title;
                if (TextUtils.isEmpty(titlePre)) {
                    ViewUtils.setText(holder.tvNoodle, "32强逐鹿俄罗斯，谁是足坛新霸主");

                } else {
                    ViewUtils.setText(holder.tvNoodle, titlePre);
                }
                // Same preference order as the odds click: topic page plus report first, then
                // match detail.
                holder.rlNoodle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(item.noodle.pre.url) && !TextUtils.isEmpty(item.noodle.pre.title)) {
                            JumpUtil.getSpecialTopicWeb(context,  item.noodle.pre.url, item.noodle.pre.title);
                            reportTOSIMA();
                        } else if (!TextUtils.isEmpty(item.getLivecast_id())) {
                            Intent intent = JumpUtil.getMatchDetail(context,  item.getLivecast_id(), item.toString(), false);
                            context.startActivity(intent);
                        }
                    }
                });
                break;
            // Live matches never show the odds panel. Banner text and target come from the game
            // section.
            case ONGOING:

                ViewUtils.GONE(holder.llGuess);
                ViewUtils.VISIBLE(holder.rlNoodle);
                String titleGame = item.noodle.game.title;
                if (TextUtils.isEmpty(titleGame)) {
                    ViewUtils.setText(holder.tvNoodle, "32强逐鹿俄罗斯，谁是足坛新霸主");

                } else {
                    ViewUtils.setText(holder.tvNoodle, titleGame);
                }

                // The click mirrors the FUTURE banner but uses the game url and title.
                holder.rlNoodle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(item.noodle.game.url) && !TextUtils.isEmpty(item.noodle.game.title)) {
                            JumpUtil.getSpecialTopicWeb(context,  item.noodle.game.url, item.noodle.game.title);
                            reportTOSIMA();
                        } else if (!TextUtils.isEmpty(item.getLivecast_id())) {
                            Intent intent = JumpUtil.getMatchDetail(context,  item.getLivecast_id(), item.toString(), false);
                            context.startActivity(intent);
                        }
                    }
                });
                break;
            // Finished matches use the fin section in the same way.
            case FINISH:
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
                        if (!TextUtils.isEmpty(item.noodle.fin.url) && !TextUtils.isEmpty(item.noodle.fin.title)) {
                            JumpUtil.getSpecialTopicWeb(context,  item.noodle.fin.url, item.noodle.fin.title);
                            reportTOSIMA();
                        } else if (!TextUtils.isEmpty(item.getLivecast_id())) {
                            Intent intent = JumpUtil.getMatchDetail(context,  item.getLivecast_id(), item.toString(), false);
                            context.startActivity(intent);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Sends one fixed custom click event through SimaSportManager, with
     * WorldCupBaseFragment.SIMAEventRef as a parameter. It is called only after a topic web page
     * has been opened.
     */
    private static void reportTOSIMA() {
        SimaSportManager.getInstance().sendSimaCustomEvent("CL_worldcup_schedulematchnoodle",
                "custom", "CLICK", "worldcup_schedule", WorldCupBaseFragment.SIMAEventRef, "sinasports", "", "");
    }

    /**
     * Fills team names, flags and scores. Scores and name colors depend on status, and for
     * finished matches on which team won.
     */
    private static void setContentTeamView(Context context, MatchItem item, MatchHolder holder) {
        int GRAY = 0xFF666666;
        int GRAY_FADED = 0xFF999999;
        int BLACK = 0xFF111111;


        // Both markers are hidden first so a recycled row never keeps one. A marker is shown only
        // for a logged-in user whose stored "host_team_id" matches team1, or else team2.
        holder.ivTeam1.setVisibility(View.GONE);
        holder.ivTeam2.setVisibility(View.GONE);
        if (WeiboModel.getInstance().isLogin()) {
            String hostTeamId = SharedPrefUtil.getInstance().getString(context, "host_team_id", "");

            if (!TextUtils.isEmpty(hostTeamId)) {
                if (item.getTeam1Id().equals(hostTeamId)) {
                    holder.ivTeam1.setVisibility(View.VISIBLE);
                } else if (item.getTeam2Id().equals(hostTeamId)) {
                    holder.ivTeam2.setVisibility(View.VISIBLE);
                }
            }
        }


        holder.name1.setText(item.team1);
        holder.name2.setText(item.team2);
        setTeamIcon(context, item.getFlag1(), holder.wc_icon1);
        setTeamIcon(context, item.getFlag2(), holder.wc_icon2);
        holder.score1_1.setTypeface(SportsApp.getMatchScoreFace());
        holder.score1_2.setTypeface(SportsApp.getMatchScoreFace());
        holder.score2_1.setTypeface(SportsApp.getMatchScoreFace());
        holder.score2_2.setTypeface(SportsApp.getMatchScoreFace());
        // Names are reset to black before the status switch, because only FINISH changes them and
        // recycled rows may still carry faded colors.
        holder.name1.setTextColor(BLACK);
        holder.name2.setTextColor(BLACK);
        switch (item.getStatus()) {
            case FUTURE:
                // Binding any future match switches off TextSwitcher score updates for the rows
                // bound after it.
                isUpdateOnGoingScore = false;
                holder.layout_score.setVisibility(View.GONE);
                holder.score1.setVisibility(View.GONE);
                holder.score2.setVisibility(View.GONE);
                break;
            case ONGOING:
                holder.layout_score.setVisibility(View.VISIBLE);
                holder.score1.setVisibility(View.VISIBLE);
                holder.score2.setVisibility(View.VISIBLE);
                holder.score1_1.setTextColor(GRAY);
                holder.score1_2.setTextColor(GRAY);
                holder.score2_1.setTextColor(GRAY);
                holder.score2_2.setTextColor(GRAY);
                // The switchers change only when the flag is set. The four plain score TextViews
                // are always refreshed.
                if (isUpdateOnGoingScore) {
                    holder.score1.setText(item.getScore1());
                    holder.score2.setText(item.getScore2());
                }
                holder.score1_1.setText(item.getScore1());
                holder.score1_2.setText(item.getScore1());
                holder.score2_1.setText(item.getScore2());
                holder.score2_2.setText(item.getScore2());
                break;
            case FINISH:
                holder.layout_score.setVisibility(View.VISIBLE);
                holder.score1.setVisibility(View.VISIBLE);
                holder.score2.setVisibility(View.VISIBLE);
                holder.score1_1.setTextColor(GRAY);
                holder.score1_2.setTextColor(GRAY);
                holder.score2_1.setTextColor(GRAY);
                holder.score2_2.setTextColor(GRAY);
                holder.score1_1.setText(item.getScore1());
                holder.score1_2.setText(item.getScore1());
                holder.score2_1.setText(item.getScore2());
                holder.score2_2.setText(item.getScore2());
                // Scores are compared as integers. With "3" and "1", team2's score and name fade
                // and team1 stays black. Equal scores leave all colors unchanged. A non-numeric
                // score is caught and the gray and black colors set above stay in place.
                if (!TextUtils.isEmpty(item.getScore1()) && !TextUtils.isEmpty(item.getScore2())) {
                    try {
                        int score1 = Integer.parseInt(item.getScore1());
                        int score2 = Integer.parseInt(item.getScore2());
                        if (score1 > score2) {
                            holder.score2_1.setTextColor(GRAY_FADED);
                            holder.score2_2.setTextColor(GRAY_FADED);
                            holder.name1.setTextColor(BLACK);
                            holder.name2.setTextColor(GRAY_FADED);
                        } else if (score1 < score2) {
                            holder.score1_1.setTextColor(GRAY_FADED);
                            holder.score1_2.setTextColor(GRAY_FADED);
                            holder.name1.setTextColor(GRAY_FADED);
                            holder.name2.setTextColor(BLACK);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Fills the headline marker, league label, status text, broadcast type and follow button. Its
     * click handler keeps item and holder to update the row in place.
     */
    private static void setContentMatchView(final Context mContext, final MatchItem item, final MatchHolder holder) {
        if (item.isHasHeadLine()) {
            holder.headLine.setVisibility(View.VISIBLE);
        } else {
            holder.headLine.setVisibility(View.GONE);
        }

        // Titles containing "决赛" show only the part before the first space, so "A B" shows "A".
        // Other titles show the Chinese league type and round joined by a space.
        if (item.getTitle().contains("决赛")) {
            String title = item.getTitle().split(" ")[0];
            holder.league.setText(title);
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append(item.getLeagueType_cn()).append(' ');
            sb.append(item.getRound_cn());
            holder.league.setText(sb.toString());
        }
        switch (item.getStatus()) {
            case FUTURE:
                // For future matches, the follow icon reflects is_attention. Only the three
                // spellings "true", "True" and "TRUE" count as followed.
                holder.button.setVisibility(View.VISIBLE);
                //未开场
                holder.status.setCompoundDrawables(null, null
                        , null, null);
                if (item.is_attention.equals("true") || item.is_attention.equals("True") || item.is_attention.equals("TRUE"))
                    holder.button.setBackgroundResource(R.drawable.ic_matchlist_atten);
                else
                    holder.button.setBackgroundResource(R.drawable.ic_matchlist_unatten);
                // The kickoff time is shown in gray when present; otherwise the status view is
                // hidden.
                if (!TextUtils.isEmpty(item.getTime())) {
                    holder.status.setTextColor(0xFF666666);
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setText(item.getTime());
                }else{
                    holder.status.setVisibility(View.GONE);
                }
                // Future matches show a broadcast label only when there is a video live url.
                if (!TextUtils.isEmpty(item.getVideoLiveUrl())) {
                    holder.type.setVisibility(View.VISIBLE);
                    holder.type.setText("视频直播");
                } else {
                    holder.type.setVisibility(View.GONE);
                }
                break;
            // Live matches show red status text with the play icon. A non-empty period that
            // differs from the time is shown as it is; every other case shows the fixed "in
            // progress" text.
            case ONGOING:
                holder.button.setVisibility(View.GONE);
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setTextColor(0xFFDD0000);
                holder.status.setCompoundDrawables(ic_match_play, null, null, null);
                //进行中
                if (!TextUtils.isEmpty(item.getPeriod_cn()))
                    if (TextUtils.isEmpty(item.getTime()))
                        holder.status.setText("进行中");
                    else if (item.getPeriod_cn().equals(item.getTime())) {
                        holder.status.setText("进行中");
                    } else
                        holder.status.setText(item.getPeriod_cn());

                else {
                    holder.status.setText("进行中");
                }
                // The broadcast label is chosen in priority order: video live, then interactive
                // live url, then score-only.
                holder.type.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getVideoLiveUrl()))
                    holder.type.setText("视频直播");
                else if (!TextUtils.isEmpty(item.getLiveUrl()))
                    holder.type.setText("互动直播");
                else
                    holder.type.setText("比分直播");
                break;
            // Finished matches show fixed gray "ended" text with no icon and no broadcast label.
            case FINISH:
                //已结束
                holder.button.setVisibility(View.GONE);
                holder.status.setCompoundDrawables(null, null
                        , null, null);
                holder.status.setTextColor(0xFF666666);
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText("已结束");
                holder.type.setVisibility(View.GONE);
                break;
        }
        // This runs after the status switch and overrides its button visibility. The button is
        // hidden when either team id is empty and otherwise shown for every status.
        if (TextUtils.isEmpty(item.getTeam1Id()) || TextUtils.isEmpty(item.getTeam2Id())) {
            holder.button.setVisibility(View.GONE);
        } else {

            holder.button.setVisibility(View.VISIBLE);
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status is read when the button is clicked. ONGOING has no case, so a click
                    // on a live row does nothing.
                    switch (item.getStatus()) {
                        case FUTURE:
                            //切换关注状态
                            if (item.is_attention.equals("true") || item.is_attention.equals("True") || item.is_attention.equals("TRUE")) {
                                new AttentionsActionTask(mContext, false, item.getLivecast_id()).execute();
                                item.is_attention = "false";
                                holder.button.setBackgroundResource(R.drawable.ic_matchlist_unatten);
                            } else {
                                new AttentionsActionTask(mContext, true, item.getLivecast_id()).execute();
                                item.is_attention = "true";
                                holder.button.setBackgroundResource(R.drawable.ic_matchlist_atten);
                            }
                            LogModel.getInstance().addEvent("match_sub");
                            break;
                        // For finished matches the button opens the match detail screen when a
                        // livecast id exists.
                        case FINISH://已结束
                            if (!TextUtils.isEmpty(item.getLivecast_id())) {
                                Intent intent = JumpUtil.getMatchDetail(mContext,  item.getLivecast_id(), item.toString(), false);
                                mContext.startActivity(intent);
                            }
                            break;
                    }
                }
            });
        }
    }


    /**
     * An empty url shows the default team drawable straight away. Otherwise Glide loads the image
     * as a bitmap asynchronously into a target tied to this imageView. If the row is rebound
     * before loading ends, a stale flag can therefore arrive later.
     */
    public static void setTeamIcon(Context context, String url, final CircleImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.ic_match_team);
        } else {
            Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                    // The loaded bitmap is passed to getCroppedBitmap with 10, and then the loaded
                    // bitmap itself is set on the view.
                    imageView.getCroppedBitmap(resource, 10);
                    imageView.setImageBitmap(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // A failed load falls back to the same default drawable used for an empty url.
                    imageView.setImageResource(R.drawable.ic_match_team);
                }
            });
        }
    }

    /**
     * Maps a numeric status string to a Status: "1" gives FUTURE, "2" ONGOING, "3" FINISH, and any
     * other number such as "7" also gives FINISH. A non-numeric or null string makes parseInt
     * throw NumberFormatException.
     */
    public static Status getStatus(String status) {
        int stat = Integer.parseInt(status);
        return 1 == stat ? Status.FUTURE : 2 == stat ? Status.ONGOING : 3 == stat ? Status.FINISH : Status.FINISH;
    }

    /**
     * Each constant carries the numeric code that getStatus maps from, which value() returns.
     */
    public enum Status {

        FUTURE(1), ONGOING(2), FINISH(3);

        private int value;

        public int value() {
            return value;
        }

        Status(int value) {
            this.value = value;
        }
    }
}
