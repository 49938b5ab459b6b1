/*
 * Binds one schedule entry to a row with two team names, two circular logos, a title and a center
 * text that holds either the start time or the score. show reads an integer type from the holder
 * bundle, and setData switches on it. Types 0, 1 and 4 differ in which team sits on the left, how
 * logos load, which status values count as started and where a tap navigates. The view fields are
 * set in onViewCreated and reused by each later show call.
 */
package cn.com.galvevio.sports.teamplayer.schedule;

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
import cn.com.galvevio.sports.teamplayer.logo.LivecastJumper;
import cn.com.galvevio.sports.teamplayer.logo.CircleImageLoader;
import cn.com.galvevio.sports.teamplayer.team.bean.TeamScheduleBean;
import cn.com.galvevio.sports.utils.TextViewUtils;
import cn.com.galvevio.sports.utils.JumpUtils;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;
import com.base.aholder.AHolderView;

import java.net.URLEncoder;

/**
 * The AHolder annotation ties this holder to the tag team_schedule.
 */
@AHolder(tag = "team_schedule")
public class TeamScheduleHolder extends AHolderView<TeamScheduleBean> {
    // 左边球队logo
    private ImageView mIvPersonLeft;
    // 左边队名
    private TextView mTvNameLeft;
    // 赛事状态
    private TextView mTvTitle;
    /**
     * Center text: the date and time before a match, and the score once the status says it has
     * started.
     */
    private TextView mTvScore;
    // 右边队名
    private TextView mTvNameRight;
    // 右边球队logo
    private ImageView mIvPersonRight;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup inflateLayout, Bundle aHolderData) {
        // attachToRoot is false, so the returned view is the row itself, laid out with the
        // parent's params but not yet added to it.
        return inflater.inflate(R.layout.item_team_schedule, inflateLayout, false);
    }

    @Override
    protected void onViewCreated(View itemView) {
        // These lookups run before show, which uses the fields without looking them up again.
        mIvPersonLeft = (ImageView) itemView.findViewById(R.id.iv_person_left);
        mTvNameLeft = (TextView) itemView.findViewById(R.id.tv_name_left);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mTvScore = (TextView) itemView.findViewById(R.id.tv_score);
        mTvNameRight = (TextView) itemView.findViewById(R.id.tv_name_right);
        mIvPersonRight = (ImageView) itemView.findViewById(R.id.iv_person_right);

    }

    @Override
    public void show(Context context, View itemView, final TeamScheduleBean item, int position, Bundle aHolderData) throws Exception {
        // Without a bundle there is no type to switch on, so nothing is bound.
        if (item == null || aHolderData == null) {
            return;
        }
        setData(context, itemView, item, aHolderData.getInt("type"));
    }

    private void setData(final Context context, final View itemView, final TeamScheduleBean item, int type) {
        // Types other than 0, 1 and 4 fall through with no change, leaving any texts, images and
        // click listener from an earlier binding.
        switch (type) {
            // Type 0 puts the away team on the left and the home team on the right, and reads
            // status as a word.
            case 0:
                TextViewUtils.setText(mTvNameLeft, item.away_name);
                TextViewUtils.setText(mTvNameRight, item.home_name);
                // 照片
                CircleImageLoader.loadCircleImage(mIvPersonLeft, item.away_url);
                CircleImageLoader.loadCircleImage(mIvPersonRight, item.home_url);
                String[] match_status = new String[]{"complete", "closed", "halftime", "inprogress"};

                String match_status_options = item.status;
                // An empty status clears the score and title views, so neither the time nor the
                // score is shown.
                if (!TextUtils.isEmpty(match_status_options)) {
                    // Any status outside these four words counts as not started and shows the time
                    // with the before title; the four words show the score with the after title.
                    if (!match_status_options.equals(match_status[0]) && !match_status_options.equals(match_status[1])
                            && !match_status_options.equals(match_status[2]) && !match_status_options.equals(match_status[3])) {
                        // substring(5) drops the first five characters of date before the time is
                        // appended, so a non-empty date must be at least five characters long.
                        if (!TextUtils.isEmpty(item.date))
                            TextViewUtils.setText(mTvScore, item.date.substring(5) + " " + item.time);
                        else
                            TextViewUtils.setText(mTvScore, item.time);

                        TextViewUtils.setText(mTvTitle, item.date_type_before);
                        // The light font marks a start time and the score branch switches to
                        // medium; the font is set on every bind, so a reused row never keeps the
                        // other style.
                        mTvScore.setTextAppearance(context, R.style.sssdk_fontFamily_light);
                        //未开赛显示时间
                    } else {
                        TextViewUtils.setText(mTvScore, item.score);
                        TextViewUtils.setText(mTvTitle, item.date_type_after);
                        mTvScore.setTextAppearance(context, R.style.sssdk_fontFamily_medium);
                        //显示比分
                    }
                } else {
                    mTvScore.setText("");
                    mTvTitle.setText("");
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // Type 0 taps open the livecast page for mid regardless of status.
                            LivecastJumper.jumpToLivecast(context, item.mid);
                    }
                });
                break;
            case 1:
                // Type 1 puts the home team on the left, loads logos with the OrDefault variant
                // and reads status as a numeric code.
                TextViewUtils.setText(mTvNameLeft, item.home_name);
                TextViewUtils.setText(mTvNameRight, item.away_name);
                // 照片
                CircleImageLoader.loadCircleImageOrDefault(mIvPersonLeft, item.home_url);
                CircleImageLoader.loadCircleImageOrDefault(mIvPersonRight, item.away_url);
                String match_status_options2 = item.status;
                if (!TextUtils.isEmpty(match_status_options2)) {
                    // Only status 2 or 3 shows the score; any other non-empty code, such as 1,
                    // shows the time.
                    if (!"3".equals(match_status_options2) && !"2".equals(match_status_options2)) {
                        if (!TextUtils.isEmpty(item.date))
                            TextViewUtils.setText(mTvScore, item.date.substring(5) + " " + item.time);
                        else
                            TextViewUtils.setText(mTvScore, item.time);

                        TextViewUtils.setText(mTvTitle, item.date_type_before);
                        mTvScore.setTextAppearance(context, R.style.sssdk_fontFamily_light);
                        //未开赛显示时间
                    } else {
                        TextViewUtils.setText(mTvScore, item.score);
                        TextViewUtils.setText(mTvTitle, item.date_type_after);
                        mTvScore.setTextAppearance(context, R.style.sssdk_fontFamily_medium);
                        //显示比分
                    }
                } else {
                    mTvScore.setText("");
                    mTvTitle.setText("");
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty mid makes the tap do nothing.
                        if (!TextUtils.isEmpty(item.mid)) {
                            String openType = item.open_type;
                            String du = item.du;
                            // open_type 2 with a non-empty du opens du in a web page through the
                            // router; every other case opens the match page built by JumpUtils.
                            if (!TextUtils.isEmpty(openType) && openType.equals("2") && !TextUtils.isEmpty(du)) {
                                // du is URL-encoded so it stays a single url query parameter
                                // inside the router link.
                                String url = URLEncoder.encode(du);
                                ARouter.jump(itemView.getContext(), "sinasports://web.detail?url=" + url);
                            } else {
                                Intent uu = JumpUtils.getMatchIntent(context, item.mid);
                                // The intent is started only when both the context and the intent
                                // exist.
                                if (context != null && uu != null) {
                                    context.startActivity(uu);
                                }
                            }
                        }
                    }
                });
                break;
            case 4:
                // Type 4 lays out teams and logos like type 1 but tests status the other way
                // round.
                TextViewUtils.setText(mTvNameLeft, item.home_name);
                TextViewUtils.setText(mTvNameRight, item.away_name);
                // 照片
                CircleImageLoader.loadCircleImageOrDefault(mIvPersonLeft, item.home_url);
                CircleImageLoader.loadCircleImageOrDefault(mIvPersonRight, item.away_url);
                String match_status_defaultOption = item.status;
                if (!TextUtils.isEmpty(match_status_defaultOption)) {
                    // Status 2 or 4 shows the score; every other code, including 3, shows the
                    // time, unlike type 1, where 3 meant the score.
                    if ("2".equals(match_status_defaultOption) || "4".equals(match_status_defaultOption)) {

                        TextViewUtils.setText(mTvScore, item.score);
                        TextViewUtils.setText(mTvTitle, item.date_type_after);
                        mTvScore.setTextAppearance(context, R.style.sssdk_fontFamily_medium);

                    } else {

                        if (!TextUtils.isEmpty(item.date))
                            TextViewUtils.setText(mTvScore, item.date.substring(5) + " " + item.time);
                        else
                            TextViewUtils.setText(mTvScore, item.time);

                        TextViewUtils.setText(mTvTitle, item.date_type_before);
                        mTvScore.setTextAppearance(context, R.style.sssdk_fontFamily_light);
                    }
                } else {
                    mTvScore.setText("");
                    mTvTitle.setText("");
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(item.mid)) {
                            // Uses the clicked view's context rather than the one passed to
                            // setData.
                            Intent uu = JumpUtils.getMatchIntent(v.getContext(), item.mid);
                            if (uu != null) {
                                v.getContext().startActivity(uu);
                            }
                        }
                    }
                });
                break;
        }
    }
}
