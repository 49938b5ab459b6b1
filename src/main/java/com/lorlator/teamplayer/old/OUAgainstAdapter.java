/*
 * Feeds a ViewPager with four knockout-bracket pages, one per caller-supplied MatchItem list: page
 * 0 is the round of 16, page 1 the quarter-finals, page 2 the semi-finals and page 3 the final, as
 * the field comments label them. Whenever the pager asks for a page, instantiateItem inflates a
 * fresh layout. It binds team names, flags, scores, day and time according to each item's status,
 * attaches click listeners that open a match-detail screen through JumpUtil, and adds the page to
 * the container. destroyItem reverses this by removing that same view, and mViewList mirrors the
 * pages currently alive. The four lists are read only inside instantiateItem, so later changes to
 * them show only on pages built afterwards.
 */
package com.lorlator.teamplayer.old;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.base.util.DateUtil;
import com.bumptech.glide.Glide;
import com.lorlator.R;
import com.lorlator.bean.MatchItem;
import com.lorlator.util.HolderUtils;
import com.lorlator.util.JumpUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 欧洲杯对阵数据适配器
 */

public class OUAgainstAdapter extends PagerAdapter {
    private final Context mContext; // 上下文
    private final List<MatchItem> match16List; // 16强
    private final List<MatchItem> match8List;  // 8强
    private final List<MatchItem> match4List;  // 4强
    private final List<MatchItem> matchList;  // 决赛
    /**
     * Pages built by instantiateItem and not yet destroyed: each call adds its view here and
     * destroyItem removes it, so the size follows the pager's live pages.
     */
    private final List<View> mViewList;

    /**
     * The lists are kept by reference, not copied, and none may be null, because instantiateItem
     * calls size() on the list for the page it builds. The context is used both to inflate layouts
     * and to start the detail activity.
     */
    public OUAgainstAdapter(Context mContext, List<MatchItem> match16List, List<MatchItem> match8List,
                            List<MatchItem> match4List, List<MatchItem> matchList) {
        this.mContext = mContext;
        this.match16List = match16List;
        this.match8List = match8List;
        this.match4List = match4List;
        this.matchList = matchList;
        this.mViewList = new ArrayList<View>();
    }

    /**
     * Must agree with the switch in instantiateItem, which has cases only for positions 0 to 3;
     * the position comments there map 0..3 to round of 16, quarter-finals, semi-finals and final.
     */
    @Override
    public int getCount() {
        // 4种类型的布局
        return 4;
    }

    /**
     * ViewPager reads this as the page's fraction of its own width: the three earlier rounds take
     * 0.6 and the final takes all of it. For a 1000px pager, pages 0 to 2 are 600px wide, so the
     * next page shows in the remaining 400px, while the final fills all 1000px.
     */
    @Override
    public float getPageWidth(int position) {
        if (position == 3) {
            return 1f;
        }
        return 0.6f;
    }

    /**
     * A plain identity check is enough because instantiateItem returns the inflated page view
     * itself as the key object.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    /**
     * object is the page view that instantiateItem returned, so it is removed directly.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Keeps mViewList in step with the container; View does not override equals, so
        // remove(Object) drops this exact instance.
        mViewList.remove(object);
    }

    /**
     * Builds the page for the given position from scratch on every call: inflate without
     * attaching, record it in mViewList, bind data from that round's list, then attach to the
     * container once after the switch and return the view as its own key. Cases are written from
     * the final down to the round of 16.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Stays null until the case for the position inflates a layout.
        View view = null;
        switch (position) {
            case 3: // 决赛
                // 决赛布局
                view = LayoutInflater.from(mContext).inflate(R.layout.sssdk_against_item4, container, false);
                mViewList.add(view);
                // Only the first entry of the final list is shown. With an empty list the page
                // keeps its layout defaults and gets no click listener.
                if (matchList.size() > 0) {
                    final MatchItem item = matchList.get(0);
                    RelativeLayout lyaout = view.findViewById(R.id.final_layout);
                    TextView team1View = view.findViewById(R.id.final_team1_view);
                    TextView team2View = view.findViewById(R.id.final_team2_view);
                    ImageView team1Icon = view.findViewById(R.id.final_team1_icon);
                    ImageView team2Icon = view.findViewById(R.id.final_team2_icon);
                    TextView team1Score = view.findViewById(R.id.final_team1_score);
                    TextView team2Score = view.findViewById(R.id.final_team2_score);
                    TextView dayView = view.findViewById(R.id.final_day_view);
                    TextView timeView = view.findViewById(R.id.final_time_view);
                    View teamLayout = view.findViewById(R.id.final_team_layout);
                    ImageView finalIcon = view.findViewById(R.id.final_icon);
                    // 隐藏获胜球队布局
                    teamLayout.setVisibility(View.GONE);
                    team1View.setText(item.getTeam1());
                    team2View.setText(item.getTeam2());
                    // Three-way split on status: FUTURE shows date and kickoff time with scores
                    // hidden; FINISH shows scores, date, time and the winner block; any other
                    // status is treated as live and puts the period text where the date would go.
                    if(MatchItem.Status.FUTURE == item.getStatus()) {
                        // 未开赛
                        if (!"".equals(item.getDate())) {
                            // The blank check skips parsing when there is no date; a non-blank
                            // string that DateUtil.YYYY_MM_DD rejects throws ParseException, which
                            // is printed, and the day view keeps its layout text.
                            try {
                                // The stored date string is parsed and then re-rendered with
                                // DateUtil.simpleDateFormat_MM_DD, so the day view shows that
                                // output format rather than the raw string.
                                Date date = DateUtil.YYYY_MM_DD.parse(item.getDate());
                                dayView.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        timeView.setText(item.getTime());
                        // Resets both labels to the default typeface, and GONE on the scores
                        // collapses their space, since nothing has been played yet.
                        dayView.setTypeface(Typeface.DEFAULT);
                        timeView.setTypeface(Typeface.DEFAULT);
                        team1Score.setVisibility(View.GONE);
                        team2Score.setVisibility(View.GONE);
                    } else {
                        // Scores must be made visible here because the FUTURE branch is the one
                        // that hides them; each page is freshly inflated, so this sets state for
                        // this item only.
                        team1Score.setVisibility(View.VISIBLE);
                        team2Score.setVisibility(View.VISIBLE);
                        team1Score.setText(item.getScore1());
                        team2Score.setText(item.getScore2());
                        team1Score.setTypeface(Typeface.DEFAULT);
                        team2Score.setTypeface(Typeface.DEFAULT);
                        // Inside the started branch, FINISH also fills date and time and reveals
                        // the winner section; the else branch handles matches in progress.
                        if (MatchItem.Status.FINISH == item.getStatus()) {
                            // 完赛
                            timeView.setText(item.getTime());
                            if (!"".equals(item.getDate())) {
                                try {
                                    Date date = DateUtil.YYYY_MM_DD.parse(item.getDate());
                                    dayView.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Swaps in the finished-final drawable before the winner section,
                            // hidden above, is made visible.
                            finalIcon.setImageResource(R.drawable.sssdk_ic_ou_final);
                            teamLayout.setVisibility(View.VISIBLE);
                            // Scores are strings on MatchItem and are parsed only here, for a
                            // finished final, because only that case picks a winner; a score
                            // string that is not a whole number makes parseInt throw
                            // NumberFormatException out of instantiateItem.
                            int score1 = Integer.parseInt(item.getScore1());
                            int score2 = Integer.parseInt(item.getScore2());
                            ImageView winIcon = view.findViewById(R.id.winTeam_icon);
                            TextView winView = view.findViewById(R.id.winTeam_view);
                            // Only a strictly higher score wins for team 1: 2-1 shows team 1 and
                            // its flag, while 1-2 and also a level 1-1 go to the else branch and
                            // show team 2.
                            if (score1 > score2) {
                                // The winner flag is set through HolderUtils.setOldTeamIcon,
                                // whereas the two team flags below are loaded through Glide
                                // directly.
                                HolderUtils.setOldTeamIcon(item.getFlag1(),winIcon);
                                winView.setText(item.getTeam1());
                            } else {
                                HolderUtils.setOldTeamIcon(item.getFlag2(),winIcon);
                                winView.setText(item.getTeam2());
                            }
                        } else {
                            // 正在直播
                            timeView.setVisibility(View.GONE);
                            dayView.setText(item.getPeriod_cn());
                        }
                    }
                    // 设置比赛球队图片
                    if (!"".equals(item.getFlag1())) {
                        // Glide loads the flag as a bitmap into the icon, using the icon's own
                        // context; an empty flag string hides the icon instead, so no blank image
                        // slot is left.
                        Glide.with(team1Icon.getContext()).asBitmap().load(item.getFlag1()).into(team1Icon);
                    } else {
                        team1Icon.setVisibility(View.GONE);
                    }
                    if (!"".equals(item.getFlag2())) {
                        Glide.with(team2Icon.getContext()).asBitmap().load(item.getFlag2()).into(team2Icon);
                    } else {
                        team2Icon.setVisibility(View.GONE);
                    }
                    // 添加点击事件
                    lyaout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap does nothing when the item has no livecast id; `item` is
                            // final, so each listener keeps the match it was built for.
                            if (!TextUtils.isEmpty(item.getLivecast_id())) {
                                // JumpUtil builds the detail intent from the livecast id plus
                                // item.toString(); a null intent or a null context skips the
                                // launch instead of throwing.
                                Intent intent = JumpUtil.getMatchDetail(mContext,item.getLivecast_id(),item.toString());
                                if (mContext != null && intent != null) {
                                    mContext.startActivity(intent);
                                }
                            }
                        }
                    });
                }
                break;
            case 2: // 4强
                // Semi-final page: its layout has four fixed match slots whose ids start with
                // view3_ and end in first to fourth.
                view = LayoutInflater.from(mContext).inflate(R.layout.sssdk_against_item3, container, false);
                mViewList.add(view);
                // Index m picks the slot. Items past index 3 reach continue and are not shown, and
                // with fewer than four items the unused slots keep their layout defaults and get
                // no listener; for example, two items fill only the first and second slots.
                for (int m = 0; m < match4List.size(); m++) {
                    final MatchItem item = match4List.get(m);
                    RelativeLayout mLayout;
                    TextView mTeam1View;
                    TextView mTeam2View;
                    ImageView mTeam1Icon;
                    ImageView mTeam2Icon;
                    TextView mTeam1Score;
                    TextView mTeam2Score;
                    TextView mDayView;
                    TextView mTimeView;
                    // Each branch looks up the nine child views of one slot. Java's
                    // definite-assignment rule requires every branch either to assign all nine
                    // locals or to leave through continue before they are read below.
                    if (m == 0) {
                        mLayout = view.findViewById(R.id.view3_first_layout);
                        mTeam1View = view.findViewById(R.id.view3_first_team1_view);
                        mTeam2View = view.findViewById(R.id.view3_first_team2_view);
                        mTeam1Icon = view.findViewById(R.id.view3_first_team1_icon);
                        mTeam2Icon = view.findViewById(R.id.view3_first_team2_icon);
                        mTeam1Score = view.findViewById(R.id.view3_first_team1_score);
                        mTeam2Score = view.findViewById(R.id.view3_first_team2_score);
                        mDayView = view.findViewById(R.id.view3_first_day_view);
                        mTimeView = view.findViewById(R.id.view3_first_time_view);
                    } else if (m == 1) {
                        mLayout = view.findViewById(R.id.view3_second_layout);
                        mTeam1View = view.findViewById(R.id.view3_second_team1_view);
                        mTeam2View = view.findViewById(R.id.view3_second_team2_view);
                        mTeam1Icon = view.findViewById(R.id.view3_second_team1_icon);
                        mTeam2Icon = view.findViewById(R.id.view3_second_team2_icon);
                        mTeam1Score = view.findViewById(R.id.view3_second_team1_score);
                        mTeam2Score = view.findViewById(R.id.view3_second_team2_score);
                        mDayView = view.findViewById(R.id.view3_second_day_view);
                        mTimeView = view.findViewById(R.id.view3_second_time_view);
                    } else if (m == 2) {
                        mLayout = view.findViewById(R.id.view3_third_layout);
                        mTeam1View = view.findViewById(R.id.view3_third_team1_view);
                        mTeam2View = view.findViewById(R.id.view3_third_team2_view);
                        mTeam1Icon = view.findViewById(R.id.view3_third_team1_icon);
                        mTeam2Icon = view.findViewById(R.id.view3_third_team2_icon);
                        mTeam1Score = view.findViewById(R.id.view3_third_team1_score);
                        mTeam2Score = view.findViewById(R.id.view3_third_team2_score);
                        mDayView = view.findViewById(R.id.view3_third_day_view);
                        mTimeView = view.findViewById(R.id.view3_third_time_view);
                    } else if (m == 3) {
                        mLayout = view.findViewById(R.id.view3_fourth_layout);
                        mTeam1View = view.findViewById(R.id.view3_fourth_team1_view);
                        mTeam2View = view.findViewById(R.id.view3_fourth_team2_view);
                        mTeam1Icon = view.findViewById(R.id.view3_fourth_team1_icon);
                        mTeam2Icon = view.findViewById(R.id.view3_fourth_team2_icon);
                        mTeam1Score = view.findViewById(R.id.view3_fourth_team1_score);
                        mTeam2Score = view.findViewById(R.id.view3_fourth_team2_score);
                        mDayView = view.findViewById(R.id.view3_fourth_day_view);
                        mTimeView = view.findViewById(R.id.view3_fourth_time_view);
                    } else {
                        // Reached only for m of 4 or more; skipping here means the unassigned
                        // locals are never read.
                        continue;
                    }
                    mTeam1View.setText(item.getTeam1());
                    mTeam2View.setText(item.getTeam2());
                    // Same status rules as on the final page but without the winner section, so
                    // scores are shown as text and never parsed on this page.
                    if(MatchItem.Status.FUTURE == item.getStatus()) {
                        // 未开赛
                        if (!"".equals(item.getDate())) {
                            try {
                                // As on the other pages, a ParseException only prints the trace;
                                // the rest of the slot is still bound.
                                Date date = DateUtil.YYYY_MM_DD.parse(item.getDate());
                                mDayView.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        mTimeView.setText(item.getTime());
                        mDayView.setTypeface(Typeface.DEFAULT);
                        mTimeView.setTypeface(Typeface.DEFAULT);
                        mTeam1Score.setVisibility(View.GONE);
                        mTeam2Score.setVisibility(View.GONE);
                    } else {
                        mTeam1Score.setVisibility(View.VISIBLE);
                        mTeam2Score.setVisibility(View.VISIBLE);
                        mTeam1Score.setText(item.getScore1());
                        mTeam2Score.setText(item.getScore2());
                        mTeam1Score.setTypeface(Typeface.DEFAULT);
                        mTeam2Score.setTypeface(Typeface.DEFAULT);
                        if (MatchItem.Status.FINISH == item.getStatus()) {
                            // 完赛
                            mTimeView.setText(item.getTime());
                            if (!"".equals(item.getDate())) {
                                try {
                                    Date date = DateUtil.YYYY_MM_DD.parse(item.getDate());
                                    mDayView.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // 正在直播
                            mTimeView.setVisibility(View.GONE);
                            mDayView.setText(item.getPeriod_cn());
                        }
                    }
                    // 设置比赛球队图片
                    if (!"".equals(item.getFlag1())) {
                        // An empty flag hides the icon instead of loading it; any other value,
                        // including null, goes to Glide.
                        Glide.with(mTeam1Icon.getContext()).asBitmap().load(item.getFlag1()).into(mTeam1Icon);
                    } else {
                        mTeam1Icon.setVisibility(View.GONE);
                    }
                    if (!"".equals(item.getFlag2())) {
                        Glide.with(mTeam2Icon.getContext()).asBitmap().load(item.getFlag2()).into(mTeam2Icon);
                    } else {
                        mTeam2Icon.setVisibility(View.GONE);
                    }
                    // 添加点击事件
                    mLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same guard as on the final: the listener on the slot's
                            // RelativeLayout only acts when a livecast id is present.
                            if (!TextUtils.isEmpty(item.getLivecast_id())) {
                                Intent intent = JumpUtil.getMatchDetail(mContext,item.getLivecast_id(),item.toString());
                                if (mContext != null && intent != null) {
                                    mContext.startActivity(intent);
                                }
                            }
                        }
                    });
                }
                break;
            case 1: // 8强
                // Quarter-final page with eight fixed slots whose ids start with view2_; from the
                // fifth slot on, the ids use five to eight instead of ordinals.
                view = LayoutInflater.from(mContext).inflate(R.layout.sssdk_against_item2, container, false);
                mViewList.add(view);
                // Index p selects one of eight slots; extra items fall through to continue, so ten
                // items bind slots 0 to 7 and skip items 8 and 9, while short lists leave the
                // trailing slots as laid out.
                for (int p = 0; p < match8List.size(); p++) {
                    final MatchItem item = match8List.get(p);
                    RelativeLayout pLayout;
                    TextView pTeam1View;
                    TextView pTeam2View;
                    ImageView pTeam1Icon;
                    ImageView pTeam2Icon;
                    TextView pTeam1Score;
                    TextView pTeam2Score;
                    TextView pDayView;
                    TextView pTimeView;
                    // Same lookup pattern as the semi-final page, with one branch per slot, each
                    // assigning all nine views.
                    if (p == 0) {
                        pLayout = view.findViewById(R.id.view2_first_layout);
                        pTeam1View = view.findViewById(R.id.view2_first_team1_view);
                        pTeam2View = view.findViewById(R.id.view2_first_team2_view);
                        pTeam1Icon = view.findViewById(R.id.view2_first_team1_icon);
                        pTeam2Icon = view.findViewById(R.id.view2_first_team2_icon);
                        pTeam1Score = view.findViewById(R.id.view2_first_team1_score);
                        pTeam2Score = view.findViewById(R.id.view2_first_team2_score);
                        pDayView = view.findViewById(R.id.view2_first_day_view);
                        pTimeView = view.findViewById(R.id.view2_first_time_view);
                    } else if (p == 1) {
                        pLayout = view.findViewById(R.id.view2_second_layout);
                        pTeam1View = view.findViewById(R.id.view2_second_team1_view);
                        pTeam2View = view.findViewById(R.id.view2_second_team2_view);
                        pTeam1Icon = view.findViewById(R.id.view2_second_team1_icon);
                        pTeam2Icon = view.findViewById(R.id.view2_second_team2_icon);
                        pTeam1Score = view.findViewById(R.id.view2_second_team1_score);
                        pTeam2Score = view.findViewById(R.id.view2_second_team2_score);
                        pDayView = view.findViewById(R.id.view2_second_day_view);
                        pTimeView = view.findViewById(R.id.view2_second_time_view);
                    } else if (p == 2) {
                        pLayout = view.findViewById(R.id.view2_third_layout);
                        pTeam1View = view.findViewById(R.id.view2_third_team1_view);
                        pTeam2View = view.findViewById(R.id.view2_third_team2_view);
                        pTeam1Icon = view.findViewById(R.id.view2_third_team1_icon);
                        pTeam2Icon = view.findViewById(R.id.view2_third_team2_icon);
                        pTeam1Score = view.findViewById(R.id.view2_third_team1_score);
                        pTeam2Score = view.findViewById(R.id.view2_third_team2_score);
                        pDayView = view.findViewById(R.id.view2_third_day_view);
                        pTimeView = view.findViewById(R.id.view2_third_time_view);
                    } else if (p == 3) {
                        pLayout = view.findViewById(R.id.view2_fourth_layout);
                        pTeam1View = view.findViewById(R.id.view2_fourth_team1_view);
                        pTeam2View = view.findViewById(R.id.view2_fourth_team2_view);
                        pTeam1Icon = view.findViewById(R.id.view2_fourth_team1_icon);
                        pTeam2Icon = view.findViewById(R.id.view2_fourth_team2_icon);
                        pTeam1Score = view.findViewById(R.id.view2_fourth_team1_score);
                        pTeam2Score = view.findViewById(R.id.view2_fourth_team2_score);
                        pDayView = view.findViewById(R.id.view2_fourth_day_view);
                        pTimeView = view.findViewById(R.id.view2_fourth_time_view);
                    } else if (p == 4) {
                        pLayout = view.findViewById(R.id.view2_five_layout);
                        pTeam1View = view.findViewById(R.id.view2_five_team1_view);
                        pTeam2View = view.findViewById(R.id.view2_five_team2_view);
                        pTeam1Icon = view.findViewById(R.id.view2_five_team1_icon);
                        pTeam2Icon = view.findViewById(R.id.view2_five_team2_icon);
                        pTeam1Score = view.findViewById(R.id.view2_five_team1_score);
                        pTeam2Score = view.findViewById(R.id.view2_five_team2_score);
                        pDayView = view.findViewById(R.id.view2_five_day_view);
                        pTimeView = view.findViewById(R.id.view2_five_time_view);
                    } else if (p == 5) {
                        pLayout = view.findViewById(R.id.view2_six_layout);
                        pTeam1View = view.findViewById(R.id.view2_six_team1_view);
                        pTeam2View = view.findViewById(R.id.view2_six_team2_view);
                        pTeam1Icon = view.findViewById(R.id.view2_six_team1_icon);
                        pTeam2Icon = view.findViewById(R.id.view2_six_team2_icon);
                        pTeam1Score = view.findViewById(R.id.view2_six_team1_score);
                        pTeam2Score = view.findViewById(R.id.view2_six_team2_score);
                        pDayView = view.findViewById(R.id.view2_six_day_view);
                        pTimeView = view.findViewById(R.id.view2_six_time_view);
                    } else if (p == 6) {
                        pLayout = view.findViewById(R.id.view2_seven_layout);
                        pTeam1View = view.findViewById(R.id.view2_seven_team1_view);
                        pTeam2View = view.findViewById(R.id.view2_seven_team2_view);
                        pTeam1Icon = view.findViewById(R.id.view2_seven_team1_icon);
                        pTeam2Icon = view.findViewById(R.id.view2_seven_team2_icon);
                        pTeam1Score = view.findViewById(R.id.view2_seven_team1_score);
                        pTeam2Score = view.findViewById(R.id.view2_seven_team2_score);
                        pDayView = view.findViewById(R.id.view2_seven_day_view);
                        pTimeView = view.findViewById(R.id.view2_seven_time_view);
                    } else if (p == 7) {
                        pLayout = view.findViewById(R.id.view2_eight_layout);
                        pTeam1View = view.findViewById(R.id.view2_eight_team1_view);
                        pTeam2View = view.findViewById(R.id.view2_eight_team2_view);
                        pTeam1Icon = view.findViewById(R.id.view2_eight_team1_icon);
                        pTeam2Icon = view.findViewById(R.id.view2_eight_team2_icon);
                        pTeam1Score = view.findViewById(R.id.view2_eight_team1_score);
                        pTeam2Score = view.findViewById(R.id.view2_eight_team2_score);
                        pDayView = view.findViewById(R.id.view2_eight_day_view);
                        pTimeView = view.findViewById(R.id.view2_eight_time_view);
                    } else {
                        // Only reached when the list holds more than eight items.
                        continue;
                    }
                    pTeam1View.setText(item.getTeam1());
                    pTeam2View.setText(item.getTeam2());
                    // Status handling matches the semi-final page: FUTURE hides scores, FINISH
                    // shows scores with date and time, and anything else is shown as live.
                    if(MatchItem.Status.FUTURE == item.getStatus()) {
                        // 未开赛
                        if (!"".equals(item.getDate())) {
                            try {
                                // The blank check avoids parsing an empty date; a parse failure
                                // leaves this slot's day view untouched.
                                Date date = DateUtil.YYYY_MM_DD.parse(item.getDate());
                                pDayView.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        pTimeView.setText(item.getTime());
                        pDayView.setTypeface(Typeface.DEFAULT);
                        pTimeView.setTypeface(Typeface.DEFAULT);
                        pTeam1Score.setVisibility(View.GONE);
                        pTeam2Score.setVisibility(View.GONE);
                    } else {
                        pTeam1Score.setVisibility(View.VISIBLE);
                        pTeam2Score.setVisibility(View.VISIBLE);
                        pTeam1Score.setText(item.getScore1());
                        pTeam2Score.setText(item.getScore2());
                        pTeam1Score.setTypeface(Typeface.DEFAULT);
                        pTeam2Score.setTypeface(Typeface.DEFAULT);
                        if (MatchItem.Status.FINISH == item.getStatus()) {
                            // 完赛
                            pTimeView.setText(item.getTime());
                            if (!"".equals(item.getDate())) {
                                try {
                                    Date date = DateUtil.YYYY_MM_DD.parse(item.getDate());
                                    pDayView.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // 正在直播
                            pTimeView.setVisibility(View.GONE);
                            pDayView.setText(item.getPeriod_cn());
                        }
                    }
                    // 设置比赛球队图片
                    if (!"".equals(item.getFlag1())) {
                        // Flag loading is per icon, so one missing flag hides only that side's
                        // icon.
                        Glide.with(pTeam1Icon.getContext()).asBitmap().load(item.getFlag1()).into(pTeam1Icon);
                    } else {
                        pTeam1Icon.setVisibility(View.GONE);
                    }
                    if (!"".equals(item.getFlag2())) {
                        Glide.with(pTeam2Icon.getContext()).asBitmap().load(item.getFlag2()).into(pTeam2Icon);
                    } else {
                        pTeam2Icon.setVisibility(View.GONE);
                    }
                    // 添加点击事件
                    pLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener captures this iteration's item, so each slot opens its
                            // own match.
                            if (!TextUtils.isEmpty(item.getLivecast_id())) {
                                Intent intent = JumpUtil.getMatchDetail(mContext,item.getLivecast_id(),item.toString());
                                if (mContext != null && intent != null) {
                                    mContext.startActivity(intent);
                                }
                            }
                        }
                    });
                }
                break;
            case 0: // 16强
                // Round-of-16 page has no fixed slots: one row layout is inflated per item into
                // match_layout, so every item in the list is shown, and an empty list gives a page
                // with no rows.
                view = LayoutInflater.from(mContext).inflate(R.layout.sssdk_against_item1, container, false);
                mViewList.add(view);
                // Row container; rows are appended in list order.
                LinearLayout layout = view.findViewById(R.id.match_layout);
                for (int i = 0; i < match16List.size(); i++) {
                    final MatchItem item = match16List.get(i);
                    // The container is passed only to resolve layout params; with attachToRoot
                    // false the row is not added to the pager, and the next line puts it into
                    // match_layout instead.
                    View matchView = LayoutInflater.from(mContext).inflate(R.layout.sssdk_against_team_layout, container, false);
                    // Added before binding, so the order of addView calls sets row order:
                    // match16List index 0 becomes the first child of match_layout.
                    layout.addView(matchView);
                    TextView team1View = matchView.findViewById(R.id.team1_view);
                    TextView team2View = matchView.findViewById(R.id.team2_view);
                    ImageView team1Icon = matchView.findViewById(R.id.team1_icon);
                    ImageView team2Icon = matchView.findViewById(R.id.team2_icon);
                    TextView team1Score = matchView.findViewById(R.id.team1_score);
                    TextView team2Score = matchView.findViewById(R.id.team2_score);
                    TextView dayView = matchView.findViewById(R.id.day_view);
                    TextView timeView = matchView.findViewById(R.id.time_view);
                    team1View.setText(item.getTeam1());
                    team2View.setText(item.getTeam2());
                    // Status rules are the same as on the other pages; rows are new views, so
                    // hiding a view in one row never affects another.
                    if(MatchItem.Status.FUTURE == item.getStatus()) {
                        // 未开赛
                        if (!"".equals(item.getDate())) {
                            try {
                                // Parse and reformat of the date, as on the other pages; a blank
                                // date is skipped and a bad one is only printed.
                                Date date = DateUtil.YYYY_MM_DD.parse(item.getDate());
                                dayView.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        timeView.setText(item.getTime());
                        dayView.setTypeface(Typeface.DEFAULT);
                        timeView.setTypeface(Typeface.DEFAULT);
                        team1Score.setVisibility(View.GONE);
                        team2Score.setVisibility(View.GONE);
                    } else {
                        team1Score.setVisibility(View.VISIBLE);
                        team2Score.setVisibility(View.VISIBLE);
                        team1Score.setText(item.getScore1());
                        team2Score.setText(item.getScore2());
                        team1Score.setTypeface(Typeface.DEFAULT);
                        team2Score.setTypeface(Typeface.DEFAULT);
                        if (MatchItem.Status.FINISH == item.getStatus()) {
                            // 完赛
                            timeView.setText(item.getTime());
                            if (!"".equals(item.getDate())) {
                                try {
                                    Date date = DateUtil.YYYY_MM_DD.parse(item.getDate());
                                    dayView.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // 正在直播
                            timeView.setVisibility(View.GONE);
                            dayView.setText(item.getPeriod_cn());
                        }
                    }
                    // 设置比赛球队图片
                    if (!"".equals(item.getFlag1())) {
                        // Icons with an empty flag string are hidden so the row keeps no blank
                        // image slot.
                        Glide.with(team1Icon.getContext()).asBitmap().load(item.getFlag1()).into(team1Icon);
                    } else {
                        team1Icon.setVisibility(View.GONE);
                    }
                    if (!"".equals(item.getFlag2())) {
                        Glide.with(team2Icon.getContext()).asBitmap().load(item.getFlag2()).into(team2Icon);
                    } else {
                        team2Icon.setVisibility(View.GONE);
                    }
                    // 添加点击事件
                    matchView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(item.getLivecast_id())) {
                                // As on the other pages, the launch needs a non-empty livecast id,
                                // a non-null intent and a non-null context.
                                Intent intent = JumpUtil.getMatchDetail(mContext,item.getLivecast_id(),item.toString());
                                if (mContext != null && intent != null) {
                                    mContext.startActivity(intent);
                                }
                            }
                        }
                    });
                }
                break;
        }
        // Single attach point for every case: PagerAdapter expects instantiateItem to add its page
        // to the container, and the returned view is the key that isViewFromObject and destroyItem
        // later receive.
        container.addView(view);
        return view;
    }
}
