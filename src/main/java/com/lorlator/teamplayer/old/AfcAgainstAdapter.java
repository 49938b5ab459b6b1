/*
 * Fills a four-page ViewPager with a knockout bracket. Each position picks both its own layout and
 * one of the four MatchItem lists given to the constructor. Pages 0 to 2 show each match's team
 * names, flag images and status details: a kickoff date and time, a score with date and time, or a
 * score with a period label. Page 3 can also work out an overall winner from its two matches.
 * Tapping a match opens a match detail screen through JumpUtil when the match has a livecast id.
 * Pages are recorded in mViewList when built and removed in destroyItem, and the pager uses each
 * page view itself as its key.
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
 * 对阵图 适配器
 */
public class AfcAgainstAdapter extends PagerAdapter {

    /**
     * Used for every layout inflation and as the context that starts the match detail activity
     * from the click listeners.
     */
    private final Context mContext;
    /**
     * Page roots currently instantiated, in the order they were inflated. Pages are added and
     * removed by the view itself, not looked up here by position; destroyItem drops them here.
     */
    private final List<View> mViewList;
    /**
     * Matches for page 3, read by index. Item 0 fills the final_* slot and item 1 the sub_final_*
     * slot, and the winner area is only filled when there are exactly two items.
     */
    private final List<MatchItem> matchList;
    /**
     * Matches for page 0. Each item becomes one inflated row, so there is no limit on how many are
     * shown.
     */
    private final List<MatchItem> match16List;
    /**
     * Matches for page 1. Only indexes 0 to 7 have a slot in the layout, and later items are
     * skipped.
     */
    private final List<MatchItem> match8List;
    /**
     * Matches for page 2. Only indexes 0 to 3 have a slot in the layout, and later items are
     * skipped.
     */
    private final List<MatchItem> match4List;

    /**
     * Stores the four lists by reference. list1 to list3 feed pages 0 to 2 and list4 feeds page 3,
     * which differs from the argument order one might expect. The lists are read only inside
     * instantiateItem, so a change made to them shows up only on pages built after the change.
     */
    public AfcAgainstAdapter(Context context, List<MatchItem> list1, List<MatchItem> list2, List<MatchItem> list3, List<MatchItem> list4) {
        mContext = context;
        match16List = list1;
        match8List = list2;
        match4List = list3;
        matchList = list4;
        mViewList = new ArrayList<>();
    }

    /**
     * The page count is fixed at four whatever the list sizes. An empty list still gets its page,
     * either with no rows (page 0) or with its slots left as the layout defines them.
     */
    @Override
    public int getCount() {
        return 4;
    }

    /**
     * ViewPager reads this value as a fraction of its own width. Pages 0 to 2 take 0.6 of the
     * width, so part of the next page shows beside them, while page 3 fills the whole width.
     */
    @Override
    public float getPageWidth(int position) {
        if (position == 3) {
            return 1f;
        }
        return 0.6f;
    }

    /**
     * instantiateItem returns the page view itself as the key, so an identity comparison is enough
     * to match a view to its key.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page view that instantiateItem returned, so it is removed directly.
        container.removeView((View) object);
        // Keeps mViewList in step with the pages actually attached to the container.
        mViewList.remove(object);
    }

    /**
     * Builds one page per call. It inflates the layout for the position, records it in mViewList,
     * fills it from the matching list, attaches it to the container and returns it. Every call
     * inflates fresh views, so a page that was destroyed and then recreated is rebuilt from the
     * lists' current contents.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Stays null only for a position outside 0 to 3, which getCount keeps the pager from
        // asking for.
        View pageView = null;
        switch (position) {
            case 0:
                // Page 0's layout provides a match_layout container, and one row per match is
                // inflated into it below.
                pageView = LayoutInflater.from(mContext).inflate(R.layout.sssdk_against_item1, container, false);
                mViewList.add(pageView);
                LinearLayout linearLayout = pageView.findViewById(R.id.match_layout);
                // Unlike the fixed-slot pages, this loop has no upper bound. An empty match16List
                // leaves match_layout holding only what the layout itself declares.
                for (int i = 0; i < match16List.size(); i++) {
                    MatchItem matchItem = match16List.get(i);
                    // Inflated without attaching to the container, then added to linearLayout on
                    // the next line, so rows appear in list order.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.sssdk_against_team_layout, container, false);
                    linearLayout.addView(view);
                    // Views are looked up inside the row rather than the whole page, so the same
                    // ids can repeat in every row without clashing.
                    TextView team1_view = view.findViewById(R.id.team1_view);
                    TextView team2_view = view.findViewById(R.id.team2_view);
                    ImageView team1_icon = view.findViewById(R.id.team1_icon);
                    ImageView team2_icon = view.findViewById(R.id.team2_icon);
                    TextView team1_score = view.findViewById(R.id.team1_score);
                    TextView team2_score = view.findViewById(R.id.team2_score);
                    TextView day_view = view.findViewById(R.id.day_view);
                    TextView time_view = view.findViewById(R.id.time_view);
                    // Team names are set whatever the status; the remaining fields depend on the
                    // status branches below.
                    team1_view.setText(matchItem.getTeam1());
                    team2_view.setText(matchItem.getTeam2());
                    // A match that has not started shows its date and time, and both score views
                    // are hidden.
                    if (MatchItem.Status.FUTURE == matchItem.getStatus()) { // 未开赛
                        // An empty date skips parsing, and day_view keeps its layout text.
                        // Otherwise the date is parsed with DateUtil.YYYY_MM_DD and printed again
                        // with DateUtil.simpleDateFormat_MM_DD.
                        if (!"".equals(matchItem.getDate())) {
                            try {
                                Date date = DateUtil.YYYY_MM_DD.parse(matchItem.getDate());
                                day_view.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                            } catch (ParseException exception) {
                                exception.printStackTrace();
                            }
                        }
                        // The time string is shown exactly as the item holds it, without parsing.
                        time_view.setText(matchItem.getTime());
                        // Resets the day and time views to the default typeface, replacing
                        // whatever typeface the layout gave them.
                        day_view.setTypeface(Typeface.DEFAULT);
                        time_view.setTypeface(Typeface.DEFAULT);
                        team1_score.setVisibility(View.GONE);
                        team2_score.setVisibility(View.GONE);
                    } else { // 已开赛
                        // A match that is under way or finished shows both scores, taken straight
                        // from the item's score strings.
                        team1_score.setVisibility(View.VISIBLE);
                        team2_score.setVisibility(View.VISIBLE);
                        team1_score.setText(matchItem.getScore1());
                        team2_score.setText(matchItem.getScore2());
                        team1_score.setTypeface(Typeface.DEFAULT);
                        team2_score.setTypeface(Typeface.DEFAULT);
                        // A finished match shows its time and date the same way a future match
                        // does, but its scores stay visible.
                        if (MatchItem.Status.FINISH == matchItem.getStatus()) { // 完赛
                            time_view.setText(matchItem.getTime());
                            if (!"".equals(matchItem.getDate())) {
                                try {
                                    Date date = DateUtil.YYYY_MM_DD.parse(matchItem.getDate());
                                    day_view.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                                } catch (ParseException exception) {
                                    exception.printStackTrace();
                                }
                            }
                        } else { // 直播中
                            // Any other status is treated as in play. The time view is hidden, and
                            // day_view shows the item's period text in place of a date.
                            time_view.setVisibility(View.GONE);
                            day_view.setText(matchItem.getPeriod_cn());
                        }
                    }
                    // An empty flag string hides the icon. Any other value is handed to Glide as
                    // the image source, loaded as a bitmap and tied to the icon's context.
                    if (!"".equals(matchItem.getFlag1())) { // 设置图片
                        Glide.with(team1_icon.getContext()).asBitmap().load(matchItem.getFlag1()).into(team1_icon);
                    } else { // 隐藏
                        team1_icon.setVisibility(View.GONE);
                    }
                    if (!"".equals(matchItem.getFlag2())) { // 设置图片
                        Glide.with(team2_icon.getContext()).asBitmap().load(matchItem.getFlag2()).into(team2_icon);
                    } else { // 隐藏
                        team2_icon.setVisibility(View.GONE);
                    }
                    // The listener captures this iteration's matchItem, which Java allows because
                    // that variable is effectively final. On page 0 the whole row is the tap
                    // target.
                    view.setOnClickListener(new View.OnClickListener() { // 点击
                        @Override
                        public void onClick(View v) {
                            // Tapping a match with an empty or null livecast id does nothing.
                            // Otherwise JumpUtil builds the detail intent from the id and the
                            // item's toString(), and the intent is started only when both the
                            // context and the intent are non-null.
                            if (!TextUtils.isEmpty(matchItem.getLivecast_id())) {
                                Intent matchDetail = JumpUtil.getMatchDetail(mContext, matchItem.getLivecast_id(), matchItem.toString());
                                if (mContext != null && matchDetail != null) {
                                    mContext.startActivity(matchDetail);
                                }
                            }
                        }
                    });
                }
                break;
            case 1:
                // Page 1's layout has eight fixed match slots, each with its own set of view ids,
                // rather than a container that rows are added to.
                pageView = LayoutInflater.from(mContext).inflate(R.layout.sssdk_against_item2, container, false);
                mViewList.add(pageView);
                // The list index selects the slot. For example, index 0 uses the view2_first_* ids
                // and index 7 uses the view2_eight_* ids.
                for (int i = 0; i < match8List.size(); i++) {
                    MatchItem matchItem = match8List.get(i);
                    // All nine references start as null and are assigned together by one branch
                    // below. Every reference is therefore set before use, or the iteration is
                    // skipped.
                    RelativeLayout layout = null;
                    TextView team1_view = null;
                    TextView team2_view = null;
                    ImageView team1_icon = null;
                    ImageView team2_icon = null;
                    TextView team1_score = null;
                    TextView team2_score = null;
                    TextView day_view = null;
                    TextView time_view = null;
                    if (i == 0) {
                        layout = pageView.findViewById(R.id.view2_first_layout);
                        team1_view = pageView.findViewById(R.id.view2_first_team1_view);
                        team2_view = pageView.findViewById(R.id.view2_first_team2_view);
                        team1_icon = pageView.findViewById(R.id.view2_first_team1_icon);
                        team2_icon = pageView.findViewById(R.id.view2_first_team2_icon);
                        team1_score = pageView.findViewById(R.id.view2_first_team1_score);
                        team2_score = pageView.findViewById(R.id.view2_first_team2_score);
                        day_view = pageView.findViewById(R.id.view2_first_day_view);
                        time_view = pageView.findViewById(R.id.view2_first_time_view);
                    } else if (i == 1) {
                        layout = pageView.findViewById(R.id.view2_second_layout);
                        team1_view = pageView.findViewById(R.id.view2_second_team1_view);
                        team2_view = pageView.findViewById(R.id.view2_second_team2_view);
                        team1_icon = pageView.findViewById(R.id.view2_second_team1_icon);
                        team2_icon = pageView.findViewById(R.id.view2_second_team2_icon);
                        team1_score = pageView.findViewById(R.id.view2_second_team1_score);
                        team2_score = pageView.findViewById(R.id.view2_second_team2_score);
                        day_view = pageView.findViewById(R.id.view2_second_day_view);
                        time_view = pageView.findViewById(R.id.view2_second_time_view);
                    } else if (i == 2) {
                        layout = pageView.findViewById(R.id.view2_third_layout);
                        team1_view = pageView.findViewById(R.id.view2_third_team1_view);
                        team2_view = pageView.findViewById(R.id.view2_third_team2_view);
                        team1_icon = pageView.findViewById(R.id.view2_third_team1_icon);
                        team2_icon = pageView.findViewById(R.id.view2_third_team2_icon);
                        team1_score = pageView.findViewById(R.id.view2_third_team1_score);
                        team2_score = pageView.findViewById(R.id.view2_third_team2_score);
                        day_view = pageView.findViewById(R.id.view2_third_day_view);
                        time_view = pageView.findViewById(R.id.view2_third_time_view);
                    } else if (i == 3) {
                        layout = pageView.findViewById(R.id.view2_fourth_layout);
                        team1_view = pageView.findViewById(R.id.view2_fourth_team1_view);
                        team2_view = pageView.findViewById(R.id.view2_fourth_team2_view);
                        team1_icon = pageView.findViewById(R.id.view2_fourth_team1_icon);
                        team2_icon = pageView.findViewById(R.id.view2_fourth_team2_icon);
                        team1_score = pageView.findViewById(R.id.view2_fourth_team1_score);
                        team2_score = pageView.findViewById(R.id.view2_fourth_team2_score);
                        day_view = pageView.findViewById(R.id.view2_fourth_day_view);
                        time_view = pageView.findViewById(R.id.view2_fourth_time_view);
                    } else if (i == 4) {
                        layout = pageView.findViewById(R.id.view2_five_layout);
                        team1_view = pageView.findViewById(R.id.view2_five_team1_view);
                        team2_view = pageView.findViewById(R.id.view2_five_team2_view);
                        team1_icon = pageView.findViewById(R.id.view2_five_team1_icon);
                        team2_icon = pageView.findViewById(R.id.view2_five_team2_icon);
                        team1_score = pageView.findViewById(R.id.view2_five_team1_score);
                        team2_score = pageView.findViewById(R.id.view2_five_team2_score);
                        day_view = pageView.findViewById(R.id.view2_five_day_view);
                        time_view = pageView.findViewById(R.id.view2_five_time_view);
                    } else if (i == 5) {
                        layout = pageView.findViewById(R.id.view2_six_layout);
                        team1_view = pageView.findViewById(R.id.view2_six_team1_view);
                        team2_view = pageView.findViewById(R.id.view2_six_team2_view);
                        team1_icon = pageView.findViewById(R.id.view2_six_team1_icon);
                        team2_icon = pageView.findViewById(R.id.view2_six_team2_icon);
                        team1_score = pageView.findViewById(R.id.view2_six_team1_score);
                        team2_score = pageView.findViewById(R.id.view2_six_team2_score);
                        day_view = pageView.findViewById(R.id.view2_six_day_view);
                        time_view = pageView.findViewById(R.id.view2_six_time_view);
                    } else if (i == 6) {
                        layout = pageView.findViewById(R.id.view2_seven_layout);
                        team1_view = pageView.findViewById(R.id.view2_seven_team1_view);
                        team2_view = pageView.findViewById(R.id.view2_seven_team2_view);
                        team1_icon = pageView.findViewById(R.id.view2_seven_team1_icon);
                        team2_icon = pageView.findViewById(R.id.view2_seven_team2_icon);
                        team1_score = pageView.findViewById(R.id.view2_seven_team1_score);
                        team2_score = pageView.findViewById(R.id.view2_seven_team2_score);
                        day_view = pageView.findViewById(R.id.view2_seven_day_view);
                        time_view = pageView.findViewById(R.id.view2_seven_time_view);
                    } else if (i == 7) {
                        layout = pageView.findViewById(R.id.view2_eight_layout);
                        team1_view = pageView.findViewById(R.id.view2_eight_team1_view);
                        team2_view = pageView.findViewById(R.id.view2_eight_team2_view);
                        team1_icon = pageView.findViewById(R.id.view2_eight_team1_icon);
                        team2_icon = pageView.findViewById(R.id.view2_eight_team2_icon);
                        team1_score = pageView.findViewById(R.id.view2_eight_team1_score);
                        team2_score = pageView.findViewById(R.id.view2_eight_team2_score);
                        day_view = pageView.findViewById(R.id.view2_eight_day_view);
                        time_view = pageView.findViewById(R.id.view2_eight_time_view);
                    } else {
                        // Indexes from 8 upward have no slot, so those items are not shown.
                        continue;
                    }
                    // The filling from here on matches page 0's rows: the same status branches,
                    // flag handling and click rule, applied to the slot's views instead of an
                    // inflated row.
                    team1_view.setText(matchItem.getTeam1());
                    team2_view.setText(matchItem.getTeam2());
                    if (MatchItem.Status.FUTURE == matchItem.getStatus()) { // 未开赛
                        if (!"".equals(matchItem.getDate())) {
                            try {
                                Date date = DateUtil.YYYY_MM_DD.parse(matchItem.getDate());
                                day_view.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                            } catch (ParseException exception) {
                                exception.printStackTrace();
                            }
                        }
                        time_view.setText(matchItem.getTime());
                        day_view.setTypeface(Typeface.DEFAULT);
                        time_view.setTypeface(Typeface.DEFAULT);
                        team1_score.setVisibility(View.GONE);
                        team2_score.setVisibility(View.GONE);
                    } else { // 已开赛
                        team1_score.setVisibility(View.VISIBLE);
                        team2_score.setVisibility(View.VISIBLE);
                        team1_score.setText(matchItem.getScore1());
                        team2_score.setText(matchItem.getScore2());
                        team1_score.setTypeface(Typeface.DEFAULT);
                        team2_score.setTypeface(Typeface.DEFAULT);
                        if (MatchItem.Status.FINISH == matchItem.getStatus()) { // 完赛
                            time_view.setText(matchItem.getTime());
                            if (!"".equals(matchItem.getDate())) {
                                try {
                                    Date date = DateUtil.YYYY_MM_DD.parse(matchItem.getDate());
                                    day_view.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                                } catch (ParseException exception) {
                                    exception.printStackTrace();
                                }
                            }
                        } else { // 直播中
                            time_view.setVisibility(View.GONE);
                            day_view.setText(matchItem.getPeriod_cn());
                        }
                    }
                    if (!"".equals(matchItem.getFlag1())) { // 设置图片
                        Glide.with(team1_icon.getContext()).asBitmap().load(matchItem.getFlag1()).into(team1_icon);
                    } else { // 隐藏
                        team1_icon.setVisibility(View.GONE);
                    }
                    if (!"".equals(matchItem.getFlag2())) { // 设置图片
                        Glide.with(team2_icon.getContext()).asBitmap().load(matchItem.getFlag2()).into(team2_icon);
                    } else { // 隐藏
                        team2_icon.setVisibility(View.GONE);
                    }
                    // On this page the slot's RelativeLayout is the tap target.
                    layout.setOnClickListener(new View.OnClickListener() { // 点击
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(matchItem.getLivecast_id())) {
                                Intent matchDetail = JumpUtil.getMatchDetail(mContext, matchItem.getLivecast_id(), matchItem.toString());
                                if (mContext != null && matchDetail != null) {
                                    mContext.startActivity(matchDetail);
                                }
                            }
                        }
                    });
                }
                break;
            case 2:
                // Page 2's layout has four fixed slots, addressed through the view3_* ids.
                pageView = LayoutInflater.from(mContext).inflate(R.layout.sssdk_against_item3, container, false);
                mViewList.add(pageView);
                // Indexes 0 to 3 map to the first to fourth slots. An empty match4List leaves all
                // four slots as the layout defines them.
                for (int i = 0; i < match4List.size(); i++) {
                    MatchItem matchItem = match4List.get(i);
                    RelativeLayout layout = null;
                    TextView team1_view = null;
                    TextView team2_view = null;
                    ImageView team1_icon = null;
                    ImageView team2_icon = null;
                    TextView team1_score = null;
                    TextView team2_score = null;
                    TextView day_view = null;
                    TextView time_view = null;
                    if (i == 0) {
                        layout = pageView.findViewById(R.id.view3_first_layout);
                        team1_view = pageView.findViewById(R.id.view3_first_team1_view);
                        team2_view = pageView.findViewById(R.id.view3_first_team2_view);
                        team1_icon = pageView.findViewById(R.id.view3_first_team1_icon);
                        team2_icon = pageView.findViewById(R.id.view3_first_team2_icon);
                        team1_score = pageView.findViewById(R.id.view3_first_team1_score);
                        team2_score = pageView.findViewById(R.id.view3_first_team2_score);
                        day_view = pageView.findViewById(R.id.view3_first_day_view);
                        time_view = pageView.findViewById(R.id.view3_first_time_view);
                    } else if (i == 1) {
                        layout = pageView.findViewById(R.id.view3_second_layout);
                        team1_view = pageView.findViewById(R.id.view3_second_team1_view);
                        team2_view = pageView.findViewById(R.id.view3_second_team2_view);
                        team1_icon = pageView.findViewById(R.id.view3_second_team1_icon);
                        team2_icon = pageView.findViewById(R.id.view3_second_team2_icon);
                        team1_score = pageView.findViewById(R.id.view3_second_team1_score);
                        team2_score = pageView.findViewById(R.id.view3_second_team2_score);
                        day_view = pageView.findViewById(R.id.view3_second_day_view);
                        time_view = pageView.findViewById(R.id.view3_second_time_view);
                    } else if (i == 2) {
                        layout = pageView.findViewById(R.id.view3_third_layout);
                        team1_view = pageView.findViewById(R.id.view3_third_team1_view);
                        team2_view = pageView.findViewById(R.id.view3_third_team2_view);
                        team1_icon = pageView.findViewById(R.id.view3_third_team1_icon);
                        team2_icon = pageView.findViewById(R.id.view3_third_team2_icon);
                        team1_score = pageView.findViewById(R.id.view3_third_team1_score);
                        team2_score = pageView.findViewById(R.id.view3_third_team2_score);
                        day_view = pageView.findViewById(R.id.view3_third_day_view);
                        time_view = pageView.findViewById(R.id.view3_third_time_view);
                    } else if (i == 3) {
                        layout = pageView.findViewById(R.id.view3_fourth_layout);
                        team1_view = pageView.findViewById(R.id.view3_fourth_team1_view);
                        team2_view = pageView.findViewById(R.id.view3_fourth_team2_view);
                        team1_icon = pageView.findViewById(R.id.view3_fourth_team1_icon);
                        team2_icon = pageView.findViewById(R.id.view3_fourth_team2_icon);
                        team1_score = pageView.findViewById(R.id.view3_fourth_team1_score);
                        team2_score = pageView.findViewById(R.id.view3_fourth_team2_score);
                        day_view = pageView.findViewById(R.id.view3_fourth_day_view);
                        time_view = pageView.findViewById(R.id.view3_fourth_time_view);
                    } else {
                        // Items past index 3 have no slot and are skipped.
                        continue;
                    }
                    // The status, flag and click handling here is the same as on page 1, applied
                    // to the view3_* views.
                    team1_view.setText(matchItem.getTeam1());
                    team2_view.setText(matchItem.getTeam2());
                    if (MatchItem.Status.FUTURE == matchItem.getStatus()) { // 未开赛
                        if (!"".equals(matchItem.getDate())) {
                            try {
                                Date date = DateUtil.YYYY_MM_DD.parse(matchItem.getDate());
                                day_view.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                            } catch (ParseException exception) {
                                exception.printStackTrace();
                            }
                        }
                        time_view.setText(matchItem.getTime());
                        day_view.setTypeface(Typeface.DEFAULT);
                        time_view.setTypeface(Typeface.DEFAULT);
                        team1_score.setVisibility(View.GONE);
                        team2_score.setVisibility(View.GONE);
                    } else { // 已开赛
                        team1_score.setVisibility(View.VISIBLE);
                        team2_score.setVisibility(View.VISIBLE);
                        team1_score.setText(matchItem.getScore1());
                        team2_score.setText(matchItem.getScore2());
                        team1_score.setTypeface(Typeface.DEFAULT);
                        team2_score.setTypeface(Typeface.DEFAULT);
                        if (MatchItem.Status.FINISH == matchItem.getStatus()) { // 完赛
                            time_view.setText(matchItem.getTime());
                            if (!"".equals(matchItem.getDate())) {
                                try {
                                    Date date = DateUtil.YYYY_MM_DD.parse(matchItem.getDate());
                                    day_view.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                                } catch (ParseException exception) {
                                    exception.printStackTrace();
                                }
                            }
                        } else { // 直播中
                            time_view.setVisibility(View.GONE);
                            day_view.setText(matchItem.getPeriod_cn());
                        }
                    }
                    if (!"".equals(matchItem.getFlag1())) { // 设置图片
                        Glide.with(team1_icon.getContext()).asBitmap().load(matchItem.getFlag1()).into(team1_icon);
                    } else { // 隐藏
                        team1_icon.setVisibility(View.GONE);
                    }
                    if (!"".equals(matchItem.getFlag2())) { // 设置图片
                        Glide.with(team2_icon.getContext()).asBitmap().load(matchItem.getFlag2()).into(team2_icon);
                    } else { // 隐藏
                        team2_icon.setVisibility(View.GONE);
                    }
                    layout.setOnClickListener(new View.OnClickListener() { // 点击
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(matchItem.getLivecast_id())) {
                                Intent matchDetail = JumpUtil.getMatchDetail(mContext, matchItem.getLivecast_id(), matchItem.toString());
                                if (mContext != null && matchDetail != null) {
                                    mContext.startActivity(matchDetail);
                                }
                            }
                        }
                    });
                }
                break;
            case 3:
                // Page 3 has two match slots and a winner area. final_icon is looked up first
                // because the winner block further down changes its image.
                pageView = LayoutInflater.from(mContext).inflate(R.layout.sssdk_afc_against_item4, container, false);
                ImageView final_icon = pageView.findViewById(R.id.final_icon);
                mViewList.add(pageView);
                // Item 0 fills the final_* slot and item 1 the sub_final_* slot; other items are
                // skipped.
                for (int i = 0; i < matchList.size(); i++) {
                    MatchItem matchItem = matchList.get(i);
                    RelativeLayout layout = null;
                    TextView team1_view = null;
                    TextView team2_view = null;
                    ImageView team1_icon = null;
                    ImageView team2_icon = null;
                    TextView team1_score = null;
                    TextView team2_score = null;
                    TextView day_view = null;
                    TextView time_view = null;
                    if (i == 0) {
                        layout = pageView.findViewById(R.id.final_layout);
                        team1_view = pageView.findViewById(R.id.final_team1_view);
                        team2_view = pageView.findViewById(R.id.final_team2_view);
                        team1_icon = pageView.findViewById(R.id.final_team1_icon);
                        team2_icon = pageView.findViewById(R.id.final_team2_icon);
                        team1_score = pageView.findViewById(R.id.final_team1_score);
                        team2_score = pageView.findViewById(R.id.final_team2_score);
                        day_view = pageView.findViewById(R.id.final_day_view);
                        time_view = pageView.findViewById(R.id.final_time_view);
                    } else if (i == 1) {
                        layout = pageView.findViewById(R.id.sub_final_layout);
                        team1_view = pageView.findViewById(R.id.sub_final_team1_view);
                        team2_view = pageView.findViewById(R.id.sub_final_team2_view);
                        team1_icon = pageView.findViewById(R.id.sub_final_team1_icon);
                        team2_icon = pageView.findViewById(R.id.sub_final_team2_icon);
                        team1_score = pageView.findViewById(R.id.sub_final_team1_score);
                        team2_score = pageView.findViewById(R.id.sub_final_team2_score);
                        day_view = pageView.findViewById(R.id.sub_final_day_view);
                        time_view = pageView.findViewById(R.id.sub_final_time_view);
                    } else {
                        // This page has only two slots, so items from index 2 upward are not
                        // shown.
                        continue;
                    }
                    // Names, status details and flag images are filled the same way as on the
                    // other pages.
                    team1_view.setText(matchItem.getTeam1());
                    team2_view.setText(matchItem.getTeam2());
                    if (MatchItem.Status.FUTURE == matchItem.getStatus()) { // 未开赛
                        if (!"".equals(matchItem.getDate())) {
                            try {
                                Date date = DateUtil.YYYY_MM_DD.parse(matchItem.getDate());
                                day_view.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                            } catch (ParseException exception) {
                                exception.printStackTrace();
                            }
                        }
                        time_view.setText(matchItem.getTime());
                        day_view.setTypeface(Typeface.DEFAULT);
                        time_view.setTypeface(Typeface.DEFAULT);
                        team1_score.setVisibility(View.GONE);
                        team2_score.setVisibility(View.GONE);
                    } else { // 已开赛
                        team1_score.setVisibility(View.VISIBLE);
                        team2_score.setVisibility(View.VISIBLE);
                        team1_score.setText(matchItem.getScore1());
                        team2_score.setText(matchItem.getScore2());
                        team1_score.setTypeface(Typeface.DEFAULT);
                        team2_score.setTypeface(Typeface.DEFAULT);
                        if (MatchItem.Status.FINISH == matchItem.getStatus()) { // 完赛
                            time_view.setText(matchItem.getTime());
                            if (!"".equals(matchItem.getDate())) {
                                try {
                                    Date date = DateUtil.YYYY_MM_DD.parse(matchItem.getDate());
                                    day_view.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                                } catch (ParseException exception) {
                                    exception.printStackTrace();
                                }
                            }
                        } else { // 直播中
                            time_view.setVisibility(View.GONE);
                            day_view.setText(matchItem.getPeriod_cn());
                        }
                    }
                    if (!"".equals(matchItem.getFlag1())) { // 设置图片
                        Glide.with(team1_icon.getContext()).asBitmap().load(matchItem.getFlag1()).into(team1_icon);
                    } else { // 隐藏
                        team1_icon.setVisibility(View.GONE);
                    }
                    if (!"".equals(matchItem.getFlag2())) { // 设置图片
                        Glide.with(team2_icon.getContext()).asBitmap().load(matchItem.getFlag2()).into(team2_icon);
                    } else { // 隐藏
                        team2_icon.setVisibility(View.GONE);
                    }
                    // Copies the loop counter into a new local, because the listener may only
                    // capture effectively final variables and i changes on every iteration.
                    int index = i;
                    layout.setOnClickListener(new View.OnClickListener() { // 点击
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(matchItem.getLivecast_id())) {
                                Intent matchDetail = JumpUtil.getMatchDetail(mContext, matchItem.getLivecast_id(), matchItem.toString());
                                if (index == 0) {
                                    mContext.startActivity(matchDetail);
                                } else if (mContext != null && matchDetail != null) {
                                    mContext.startActivity(matchDetail);
                                }
                            }
                        }
                    });
                }
                // The winner block runs only when the page has exactly two matches and both have
                // the FINISH status. In every other case afc_layout keeps its layout visibility
                // and final_icon keeps its layout image.
                if (matchList != null && matchList.size() == 2) {
                    MatchItem finalMatchItem = matchList.get(0);
                    MatchItem thirdMatchItem = matchList.get(1);
                    if (finalMatchItem.getStatus() == MatchItem.Status.FINISH && thirdMatchItem.getStatus() == MatchItem.Status.FINISH) { // 两个都为完赛
                        LinearLayout afc_layout = pageView.findViewById(R.id.afc_layout);
                        // Shows the winner area and switches final_icon to the sssdk_ic_afc_final
                        // drawable.
                        afc_layout.setVisibility(View.VISIBLE);
                        final_icon.setImageResource(R.drawable.sssdk_ic_afc_final);
                        // All four score strings must hold plain integers: Integer.parseInt throws
                        // NumberFormatException otherwise, and nothing here catches it. The sums
                        // pair item 0's team1 with item 1's team2, so the two items are expected
                        // to list the same two teams on swapped sides.
                        int awayCumulativeScore1 = Integer.parseInt(finalMatchItem.getScore1());
                        int awayCumulativeScore2 = Integer.parseInt(thirdMatchItem.getScore2());
                        int homeCumulativeScore1 = Integer.parseInt(thirdMatchItem.getScore1());
                        int homeCumulativeScore2 = Integer.parseInt(finalMatchItem.getScore2());
                        ImageView icon = pageView.findViewById(R.id.winTeam_icon);
                        TextView winTeam_view = pageView.findViewById(R.id.winTeam_view);
                        // Worked example: item 0 ends 2-1 and item 1 ends 1-0. Then totalScore1 =
                        // 2 + 0 = 2 and totalScore2 = 1 + 1 = 2, a tie, so the tiebreak below
                        // decides.
                        int totalScore1 = awayCumulativeScore1 + awayCumulativeScore2;
                        int totalScore2 = homeCumulativeScore1 + homeCumulativeScore2;
                        // A higher total for item 0's team1 names that team and its flag as the
                        // winner.
                        if (totalScore1 > totalScore2) { // 客队总进球 > 主队总进球 客队晋级
                            // HolderUtils sets the winner icon from the flag value. The winner's
                            // name and flag always come from item 0, never from item 1.
                            HolderUtils.setOldTeamIcon(finalMatchItem.getFlag1(), icon);
                            winTeam_view.setText(finalMatchItem.getTeam1());
                        } else if (totalScore1 < totalScore2) { // 客队总进球 < 主队总进球 主队晋级
                            // A higher total for item 0's team2 names that team and its flag
                            // instead.
                            HolderUtils.setOldTeamIcon(finalMatchItem.getFlag2(), icon);
                            winTeam_view.setText(finalMatchItem.getTeam2());
                        } else { // 客队总进球 = 主队总进球 客队客场进球数 > 主队客场进球数 客队晋级
                            // The tiebreak compares item 1's score2 with item 0's score2, the
                            // goals each side scored while listed as team2. In the example, 0 is
                            // not greater than 1, so item 0's team2 is named. An equal tiebreak
                            // also goes to item 0's team2.
                            if (awayCumulativeScore2 > homeCumulativeScore2) {
                                HolderUtils.setOldTeamIcon(finalMatchItem.getFlag1(), icon);
                                winTeam_view.setText(finalMatchItem.getTeam1());
                            } else { // 客队总进球 = 主队总进球 客队客场进球数 <= 主队客场进球数 主队晋级
                                HolderUtils.setOldTeamIcon(finalMatchItem.getFlag2(), icon);
                                winTeam_view.setText(finalMatchItem.getTeam2());
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Adds the page just inflated, the same view returned as the key that destroyItem removes.
        container.addView(pageView);
        // The returned view is the key that the pager later passes to isViewFromObject and
        // destroyItem.
        return pageView;
    }

}
