/*
 * Holds the views of one match card as public fields, plus two static helpers that bind data into
 * them. setTeamIcon loads a round team badge into the first or second team image, and getDateTime
 * writes a relative day label and the given time into tvStatus. Both helpers touch only the holder
 * passed in, so they share no state between cards.
 */
package cn.com.galvevio.sports.worldcup.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.glide.GlideCircleTransform;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.DateFormatUtil;
import cn.com.galvevio.sports.utils.ViewUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.text.ParseException;
import java.util.Calendar;

public class WcFeedMatchItemHolder {
    public int nameColor;
    public int scoreColor;
    public int failColor;

    public View rootView;

    public TextView tvLeagueRound;
    public TextView tvStatus;
    public RelativeLayout rlNoodle;
    public TextView tvNoodle;
    public TextView tvFlat;
    public TextView tvVictory;
    public TextView tvFailure;
    public TextView tvType;
    public TextView tvScore1;
    public TextView tvLayoutScore;
    public TextView tvScore2;
    public ImageView teamHost1Iv;
    public ImageView teamIv1;
    public TextView teamTv1;
    public ImageView teamHost2Iv;
    public ImageView teamIv2;
    public TextView teamTv2;
    public LinearLayout llGuess;
    public ImageView ivGuess;
    public TextView tvGuess;

    /**
     * Picks the id and image view for team 1 or team 2, formats the id into a fixed image URL
     * template, and loads it with Glide as a center-cropped bitmap under GlideCircleTransform with
     * 0.5f and the c_dddddd color; pic_team_android shows while it loads.
     */
    public static void setTeamIcon(MatchItem itemBean, Context context, final WcFeedMatchItemHolder holder, boolean isTeam1) {
        String id = isTeam1 ? itemBean.getTeam1Id() : itemBean.getTeam2Id();
        ImageView iv = isTeam1 ? holder.teamIv1 : holder.teamIv2;

        String url =String.format("http://images.example/lf/sports/wc_2018/team/%s.png", id);
        Glide.with(context).asBitmap().load(url).dontAnimate().centerCrop().placeholder(R.drawable.pic_team_android)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(context, 0.5f, context.getResources().getColor(R.color.c_dddddd))}).into(iv);
    }



    /**
     * Parses data1 with DateFormatUtil's shared format and labels it against today: 昨天
     * (yesterday), 今天 (today) or 明天 (tomorrow) for one day before, the same day or one day after,
     * else zero-padded MM-dd; the text is that label, two spaces, then time. A date that fails to
     * parse empties tvStatus instead.
     */
    public static void getDateTime(WcFeedMatchItemHolder holder, String data1,String time){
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
                    // Calendar.MONTH counts from 0, hence the +1; March is 2 + 1 = 3 and is padded
                    // to 03.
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

            // Exclusive with the block above, so exactly one of the two blocks sets str.
            if(calData.get(Calendar.YEAR)!=cur.get(Calendar.YEAR)){
                //不同年
                int year1=calData.get(Calendar.DAY_OF_YEAR);
                int year2=cur.get(Calendar.DAY_OF_YEAR);
                // Across a year boundary only the first and last day of the year count as
                // adjacent: a match on day 1 seen on day 365 or 366 is 明天, the reverse is 昨天, and
                // anything else falls back to MM-dd.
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
