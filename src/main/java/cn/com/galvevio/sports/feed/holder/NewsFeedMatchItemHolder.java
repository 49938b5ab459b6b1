/*
 * Holds the views of one match cell in the news feed, with two static helpers that fill parts of
 * it. setTeamIcon loads a team flag into the first or second team image, and getDateTime writes a
 * day label plus the given time into tvStatus. Nothing in this class assigns the view fields;
 * setTeamIcon needs a non-null team image view for the side it is given.
 */
package cn.com.galvevio.sports.feed.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.DateFormatUtil;
import cn.com.galvevio.sports.utils.ViewUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class NewsFeedMatchItemHolder{

    public TextView tvLeagueRound;
    public TextView tvStatus;
    public TextView tvLayoutScore;
    public TextView tvScore1;
    public TextView tvScore2;
    public TextView teamTv1;
    public TextView teamTv2;
    public ImageView teamIv1;
    public ImageView teamIv2;
    public ImageView teamHost1Iv;
    public ImageView teamHost2Iv;

    public TextView tvTitle;
    public TextView tvType;
    public int failColor;
    public int nameColor;
    public int scoreColor;
    public View rootView;

    public static void setTeamIcon(final MatchItem item, final NewsFeedMatchItemHolder holder, final boolean isTeam1) {
        String url = isTeam1 ? item.getFlag1() : item.getFlag2();
        ImageView iv = isTeam1 ? holder.teamIv1 : holder.teamIv2;
        // The default team drawable is set first, and then AppUtils.setIcon loads the flag url
        // into the same view.
        iv.setImageResource(R.drawable.ic_match_team);
        AppUtils.setIcon(url, iv, AppUtils.PIC_TYPE.TEAM_PIC);
    }

    /**
     * 格式化比赛日期，显示昨天、今天、明天或月-日，并拼接时间
     */
    public static void getDateTime(NewsFeedMatchItemHolder holder, String date, String time) {
        try {
            Calendar calData = Calendar.getInstance();
            // date must parse with DateFormatUtil's format; a ParseException clears tvStatus
            // instead.
            Date a_date = DateFormatUtil.getDateFormat().parse(date);
            calData.setTime(a_date);
            Calendar cur = Calendar.getInstance();
            cur.setTimeInMillis(Calendar.getInstance().getTimeInMillis());
            String content = "";
            if (calData.get(Calendar.YEAR) == cur.get(Calendar.YEAR)) {
                // Within one year, the day-of-year difference picks the label: -1, 0 and 1 get
                // fixed words, and any other gap falls to month-day.
                int diffDay = calData.get(Calendar.DAY_OF_YEAR) - cur.get(Calendar.DAY_OF_YEAR);
                switch (diffDay) {
                    case -1:
                        content = "昨天";
                        break;
                    case 0:
                        content = "今天";
                        break;
                    case 1:
                        content = "明天";
                        break;
                    default:
                        String month;
                        String day;
                        // Calendar.MONTH is zero-based, hence the +1, and both parts are padded to
                        // two digits, so 7 March gives "03-07".
                        if (calData.get(Calendar.MONTH) + 1 < 10)
                            month = "0" + (calData.get(Calendar.MONTH) + 1);
                        else
                            month = "" + (calData.get(Calendar.MONTH) + 1);
                        if ((calData.get(Calendar.DAY_OF_MONTH)) < 10)
                            day = "0" + calData.get(Calendar.DAY_OF_MONTH);
                        else
                            day = "" + calData.get(Calendar.DAY_OF_MONTH);
                        content = month + "-" + day;
                        break;
                }
            }
            // Across a year boundary the day-of-year difference can't be used. A match on day 1
            // when today is day 365 or 366 counts as tomorrow, and the reverse counts as
            // yesterday. Any other date in another year shows month-day without the year.
            if (calData.get(Calendar.YEAR) != cur.get(Calendar.YEAR)) {
                int dayIndex = calData.get(Calendar.DAY_OF_YEAR);
                int curIndex = cur.get(Calendar.DAY_OF_YEAR);
                if (dayIndex == 1 && (curIndex == 365 || curIndex == 366)) {
                    content = "明天";
                } else if ((dayIndex == 365 || dayIndex == 366) && curIndex == 1) {
                    content = "昨天";
                } else {
                    String month;
                    if (calData.get(Calendar.MONTH) + 1 < 10) {
                        month = "0" + (calData.get(Calendar.MONTH) + 1);
                    } else {
                        month = "" + (calData.get(Calendar.MONTH) + 1);
                    }

                    String day;
                    if ((calData.get(Calendar.DAY_OF_MONTH)) < 10) {
                        day = "0" + calData.get(Calendar.DAY_OF_MONTH);
                    } else {
                        day = "" + calData.get(Calendar.DAY_OF_MONTH);
                    }
                    content = month + "-" + day;
                }
            }
            // The label and the time are joined by two spaces, e.g. "今天  19:30", and time is
            // appended as given.
            ViewUtils.setText(holder.tvStatus, content + "  " + time);
        } catch (ParseException e) {
            ViewUtils.setText(holder.tvStatus, "");
            e.printStackTrace();
        }
    }

}
