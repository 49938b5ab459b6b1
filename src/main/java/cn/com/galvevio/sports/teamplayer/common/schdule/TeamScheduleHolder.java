/*
 * Row view for one team schedule match. onCreateView inflates the row, onViewCreated finds its six
 * views, and show reads the sport type from the adapter bundle and passes it to setData. setData
 * fills the two team names and logos, picks score or start time by the match status, and sets a
 * click listener that opens the match. Type 0 shows away on the left and home on the right with
 * default-image loading and opens LivecastJumper; type 1 shows home on the left and away on the
 * right and opens the match detail screen.
 */
package cn.com.galvevio.sports.teamplayer.common.schdule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.teamplayer.logo.CircleImageLoader;
import cn.com.galvevio.sports.teamplayer.logo.LivecastJumper;
import cn.com.galvevio.sports.teamplayer.team.bean.TeamScheduleBean;
import cn.com.galvevio.sports.utils.IntentRouter;
import cn.com.galvevio.sports.utils.TextViewUtils;

import com.base.adapter.BaseHolder;

/**
 * des:每日赛事
 */
public class TeamScheduleHolder extends BaseHolder<TeamScheduleBean>{

    private ImageView mIvPersonLeft;
    private ImageView mIvPersonRight;
    private TextView mTvScore;
    private TextView mTvTitle;
    private TextView mTvNameLeft;
    private TextView mTvNameRight;
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.item_team_schedule,container,false);
    }

    @Override
    protected void onViewCreated(View itemView, Bundle bundle) {
        mIvPersonLeft = (ImageView) itemView.findViewById(R.id.iv_person_left);
        mTvNameLeft = (TextView) itemView.findViewById(R.id.tv_name_left);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mTvScore = (TextView) itemView.findViewById(R.id.tv_score);
        mTvNameRight = (TextView) itemView.findViewById(R.id.tv_name_right);
        mIvPersonRight = (ImageView) itemView.findViewById(R.id.iv_person_right);
    }

    @Override
    protected View createDividerView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.divider_line_normal,container,false);
    }


    @Override
    public void show(Context context, View itemView, TeamScheduleBean item, int position, Bundle bundle) throws Exception {
        // Nothing is bound when item or bundle is null; a bundle without "type" yields 0 from
        // getInt, which selects the football layout.
        if (item != null && bundle != null){
            int type = bundle.getInt("type");
            setData(context,itemView,item,type);
        }
    }

    /**
     * Each branch sets text, images and a new click listener, so rebinding the same views replaces
     * the previous match's values; a type other than 0 or 1 leaves all views and the listener as
     * they were.
     */
    private void setData(Context context,View itemView, TeamScheduleBean item,int type){
        switch (type){
            case 0://足球
                TextViewUtils.setText(mTvNameLeft,item.away_name);
                TextViewUtils.setText(mTvNameRight,item.home_name);
                CircleImageLoader.loadCircleImageOrDefault(mIvPersonLeft,item.away_url);
                CircleImageLoader.loadCircleImageOrDefault(mIvPersonRight,item.home_url);

                String statuType = item.status;
                // When status is empty, this bind clears the score and title views.
                if (!TextUtils.isEmpty(statuType)){
                    // For these four statuses the score and date_type_after are shown in the
                    // medium font; any other non-empty status shows the schedule time with
                    // date_type_before in the light font.
                    if ("complete".equals(statuType) || "closed".equals(statuType) || "halftime".equals(statuType) || "inprogress".equals(statuType)){
                        TextViewUtils.setText(mTvScore,item.score);
                        TextViewUtils.setText(mTvTitle,item.date_type_after);
                        mTvScore.setTextAppearance(context, R.style.sssdk_fontFamily_medium);
                    }else{
                        if (!TextUtils.isEmpty(item.date)){
                            // substring(5) drops the first five characters of date before the time
                            // is appended, so a non-empty date must be at least five characters
                            // long.
                            TextViewUtils.setText(mTvScore,item.date.substring(5) + " " + item.time);
                        }else{
                            TextViewUtils.setText(mTvScore,item.time);
                        }
                        TextViewUtils.setText(mTvTitle,item.date_type_before);
                        mTvScore.setTextAppearance(context, R.style.sssdk_fontFamily_light);
                    }
                }else{
                    mTvScore.setText("");
                    mTvTitle.setText("");
                }
                // The listener captures item and context, so a click opens the match that was
                // bound when this call ran.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LivecastJumper.jumpToLivecast(context,item.mid);
                    }
                });
                break;
            case 1://篮球
                // Basketball reverses the sides, with the home team on the left and the away team
                // on the right, and logos load with loadCircleImage instead of the default-image
                // variant.
                TextViewUtils.setText(mTvNameLeft,item.home_name);
                TextViewUtils.setText(mTvNameRight,item.away_name);
                CircleImageLoader.loadCircleImage(mIvPersonLeft,item.home_url);
                CircleImageLoader.loadCircleImage(mIvPersonRight,item.away_url);
                String statuType2 = item.status;
                if (!TextUtils.isEmpty(statuType2)){
                    // Only status "3" or "2" shows the score with date_type_after; every other
                    // non-empty code, e.g. "1", shows the start time and date_type_before.
                    if ("3".equals(statuType2) || "2".equals(statuType2)){
                        TextViewUtils.setText(mTvScore,item.score);
                        TextViewUtils.setText(mTvTitle,item.date_type_after);
                        mTvScore.setTextAppearance(context, R.style.sssdk_fontFamily_medium);
                    }else{
                        if (!TextUtils.isEmpty(item.date)){
                            // Same five-character trim of date as the football branch.
                            TextViewUtils.setText(mTvScore,item.date.substring(5) + " " + item.time);
                        }else{
                            TextViewUtils.setText(mTvScore,item.time);
                        }
                        TextViewUtils.setText(mTvTitle,item.date_type_before);
                        mTvScore.setTextAppearance(context, R.style.sssdk_fontFamily_light);
                    }
                }else{
                    // An empty status blanks both views here too, so no earlier score stays on
                    // them.
                    mTvScore.setText("");
                    mTvTitle.setText("");
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A basketball match is only opened when mid is non-empty. The football
                        // branch passes mid to LivecastJumper without this check.
                        if (!TextUtils.isEmpty(item.mid)){
                            Intent intent = IntentRouter.getMatchDetailIntent(context,item.mid);
                            context.startActivity(intent);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }
}
