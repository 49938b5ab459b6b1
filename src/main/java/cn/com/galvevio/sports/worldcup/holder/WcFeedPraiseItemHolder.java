/*
 * Holds the views of one praise card as public fields plus two static binding helpers. setTeamIcon
 * puts a team flag into the first or second team image, and getDateTime writes a relative day
 * label followed by the given time into tvStatus, using the same rules as
 * WcFeedMatchItemHolder.getDateTime.
 */
package cn.com.galvevio.sports.worldcup.holder;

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

public class WcFeedPraiseItemHolder {
    public int nameColor;
    public int scoreColor;
    public int failColor;

    public View rootView;

    public TextView tvLeagueRound;
    public TextView tvStatus;
    public TextView tvType;
    public TextView tvScore1;
    public TextView tvLayoutScore;
    public TextView tvScore2;
    public ImageView teamIv1;
    public TextView teamTv1;
    public ImageView teamIv2;
    public TextView teamTv2;
    public TextView tvTitle;


    /**
     * Shows ic_match_team first, replacing any image left from an earlier binding, then passes the
     * team's flag URL to AppUtils.setIcon as a TEAM_PIC.
     */
    public static void setTeamIcon(MatchItem itemBean, final WcFeedPraiseItemHolder holder, boolean isTeam1) {
        String url = isTeam1 ? itemBean.getFlag1() : itemBean.getFlag2();
        ImageView iv = isTeam1 ? holder.teamIv1 : holder.teamIv2;

        iv.setImageResource(R.drawable.ic_match_team);
        AppUtils.setIcon(url, iv, AppUtils.PIC_TYPE.TEAM_PIC);
    }



    /**
     * Output is label, two spaces, time; for a match dated tomorrow and time t the text is 明天, two
     * spaces and t, while an unparseable date clears tvStatus.
     */
    public static void getDateTime(WcFeedPraiseItemHolder holder, String data1,String time){
        try {
            Calendar calData = Calendar.getInstance();
            calData.setTime(DateFormatUtil.getDateFormat().parse(data1));
            Calendar cur = Calendar.getInstance();
            cur.setTimeInMillis(Calendar.getInstance().getTimeInMillis());
            String str="";
            if(calData.get(Calendar.YEAR)==cur.get(Calendar.YEAR)){
                //同一年
                int diffDay=calData.get(Calendar.DAY_OF_YEAR)-cur.get(Calendar.DAY_OF_YEAR);
                if(diffDay==-1){
                    str="昨天";
                }else if(diffDay==0){
                    str="今天";
                }else if(diffDay==1){
                    str="明天";
                }else{
                    String monthStr = "";
                    if(calData.get(Calendar.MONTH) + 1 < 10){
                        monthStr = "0" + (calData.get(Calendar.MONTH) + 1);
                    }else {
                        monthStr = "" + (calData.get(Calendar.MONTH) + 1);
                    }

                    String dayStr = "";
                    // Single-digit days get a leading 0, so the 7th becomes 07 and the label reads
                    // like 03-07.
                    if(calData.get(Calendar.DAY_OF_MONTH) < 10){
                        dayStr = "0" + calData.get(Calendar.DAY_OF_MONTH);
                    }else {
                        dayStr = "" + calData.get(Calendar.DAY_OF_MONTH);
                    }

                    str=(monthStr+"-"+ dayStr);
                }
            }

            if(calData.get(Calendar.YEAR)!=cur.get(Calendar.YEAR)){
                //不同年
                int year1=calData.get(Calendar.DAY_OF_YEAR);
                int year2=cur.get(Calendar.DAY_OF_YEAR);
                // Different years: day 1 against today's day 365 or 366 counts as tomorrow and the
                // reverse as yesterday; day 1 against today's day 200 gives MM-dd, here 01-01.
                if(year1==1 && (year2==365 || year2==366)){
                    str="明天";
                }else if((year1==365 || year1==366) && year2==1){
                    str="昨天";
                }else{

                    String monthStr = "";
                    if(calData.get(Calendar.MONTH) + 1 < 10){
                        monthStr = "0" + (calData.get(Calendar.MONTH) + 1);
                    }else {
                        monthStr = "" + (calData.get(Calendar.MONTH) + 1);
                    }

                    String dayStr = "";
                    if(calData.get(Calendar.DAY_OF_MONTH) < 10){
                        dayStr = "0" + calData.get(Calendar.DAY_OF_MONTH);
                    }else {
                        dayStr = "" + calData.get(Calendar.DAY_OF_MONTH);
                    }

                    str=(monthStr+"-"+ dayStr);
                }
            }

            ViewUtils.setText(holder.tvStatus, str + "  " + time);
        } catch (ParseException e) {
            ViewUtils.setText(holder.tvStatus, "");
            e.printStackTrace();
        }
    }
}
