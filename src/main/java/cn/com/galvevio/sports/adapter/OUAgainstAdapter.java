/*
 * Builds the four pages of a ViewPager from four lists of MatchItem, one page per position.
 * Positions 0, 1 and 2 draw their rows from the first, second and third list. Position 3 reads
 * only the first entry of the fourth list, and adds a winner block once that match is finished.
 * Each instantiateItem call inflates a new page, fills it from each match's status (scheduled date
 * and time, scores, or a period label), and attaches click handlers that open a match screen
 * through JumpUtils. It then adds the page to the container and returns the page view as its own
 * key, and getPageWidth makes the first three pages narrower than the last.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.glide.ImageLoader;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.JumpUtils;

import com.base.util.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * PagerAdapter whose page key is the page View itself. The match lists are kept by reference and
 * read only when a page is built, so a page shows the list contents at that moment, and later
 * changes appear only in pages built after them.
 */
public class OUAgainstAdapter extends PagerAdapter {
    /**
     * Used both to inflate every layout and to start the match activity from click handlers; the
     * handlers skip startActivity when it is null.
     */
    private Context context;
    /**
     * Rows for page 0; every entry is shown, each in its own inflated row.
     */
    private List<MatchItem> matchList1;
    /**
     * Rows for page 1; only indexes 0 to 7 have a slot in that layout, and later entries are
     * skipped.
     */
    private List<MatchItem> matchList2;
    /**
     * Rows for page 2; only indexes 0 to 3 have a slot in that layout.
     */
    private List<MatchItem> matchList3;
    /**
     * Source for page 3; only element 0 is read, and an empty list leaves that page as inflated.
     */
    private List<MatchItem> finalMatchList;

    /**
     * Collects each page view as it is inflated. instantiateItem appends to it on every call and
     * destroyItem does not remove from it, so a page rebuilt after being destroyed is appended
     * again.
     */
    private List<View> pageViews;

    /**
     * Stores the lists in page order. Each list must be non-null by the time its page is built,
     * because instantiateItem calls size() on the list for whichever page it is building.
     */
    public OUAgainstAdapter(Context context, List<MatchItem> list1, List<MatchItem> list2, List<MatchItem> list3, List<MatchItem> list4) {
        this.context = context;
        this.matchList1 = list1;
        this.matchList2 = list2;
        this.matchList3 = list3;
        this.finalMatchList = list4;
        // Starts empty and is filled only by instantiateItem.
        pageViews = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // Fixed at four pages regardless of list sizes, matching the four cases of the switch in
        // instantiateItem, so an empty list still yields its page.
        return 4;
    }

    /**
     * Width as a fraction of the pager width. Pages 0 to 2 get 0.6, leaving 0.4 of the pager for
     * the page that follows, and page 3 fills the pager. For a 1000 px wide pager, pages 0 to 2
     * are 600 px wide and page 3 is 1000 px.
     */
    @Override
    public float getPageWidth(int position) {
        if (position == 3) {
            return 1.0f;
        }
        return 0.6f;
    }

    /**
     * instantiateItem returns the inflated View as the key object, so reference identity is enough
     * to tie a key to its view.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The object is the View returned by instantiateItem, so the cast holds and only that page is
     * detached from the pager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Inflates and fills the page for the given position, adds it to the container and returns it.
     * Nothing is cached: returning to a destroyed page inflates its layout again, rereads its
     * list, starts its image loads again and attaches new listeners.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Every case of the switch assigns this, and positions run from 0 to getCount() - 1, so
        // all four are covered.
        View itemView = null;
        switch (position) {
            case 0:
                // attachToRoot is false, so the page gets layout params from the container without
                // being attached yet. It is attached once, by the addView after the switch.
                itemView = LayoutInflater.from(context).inflate(R.layout.against_item1, container, false);
                pageViews.add(itemView);
                // Page 0 has no fixed slots, unlike pages 1 to 3. Rows are appended to this layout
                // one per match, in list order.
                LinearLayout matchLayout = (LinearLayout) itemView.findViewById(R.id.match_layout);
                for (int i = 0; i < matchList1.size(); i++) {
                    final MatchItem match = matchList1.get(i);
                    // A new row is inflated for each match and added before its views are filled,
                    // so the row count equals matchList1.size(). An empty list leaves the layout
                    // with no rows.
                    View teamItemView = LayoutInflater.from(context).inflate(R.layout.against_team_layout, container, false);
                    matchLayout.addView(teamItemView);

                    TextView team1_view = (TextView) teamItemView.findViewById(R.id.team1_view);
                    TextView team2_view = (TextView) teamItemView.findViewById(R.id.team2_view);
                    ImageView team1_icon = (ImageView) teamItemView.findViewById(R.id.team1_icon);
                    ImageView team2_icon = (ImageView) teamItemView.findViewById(R.id.team2_icon);
                    TextView team1_score = (TextView) teamItemView.findViewById(R.id.team1_score);
                    TextView team2_score = (TextView) teamItemView.findViewById(R.id.team2_score);
                    TextView day_view = (TextView) teamItemView.findViewById(R.id.day_view);
                    TextView time_view = (TextView) teamItemView.findViewById(R.id.time_view);
                    team1_view.setText(match.getTeam1());
                    team2_view.setText(match.getTeam2());
                    // The status picks one of three display states. FUTURE shows date and time in
                    // the digit typeface and hides both scores. FINISH shows both scores plus date
                    // and time. Any other status shows the scores, hides the time and puts
                    // getPeriod_cn() into the day view.
                    if (MatchItem.Status.FUTURE == match.getStatus()) {
                        // Only an exactly empty date string skips parsing, leaving the day view
                        // with its layout text. A date that fails to parse with
                        // DateUtil.YYYY_MM_DD is logged and also leaves the day view unchanged.
                        // Otherwise the date is rendered again with
                        // DateUtil.simpleDateFormat_MM_DD.
                        if (!"".equals(match.getDate())) {
                            Date date;
                            try {
                                date = DateUtil.YYYY_MM_DD.parse(match.getDate());
                                day_view.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }
                        // The time is set whether or not a date was shown.
                        time_view.setText(match.getTime());
                        day_view.setTypeface(SportsApp.getDigitTypeface());
                        time_view.setTypeface(SportsApp.getDigitTypeface());
                        team1_score.setVisibility(View.GONE);
                        team2_score.setVisibility(View.GONE);
                    } else {
                        // Visibility is set explicitly in both branches even though each row is
                        // newly inflated.
                        team1_score.setVisibility(View.VISIBLE);
                        team2_score.setVisibility(View.VISIBLE);
                        team1_score.setText(match.getScore1());
                        team2_score.setText(match.getScore2());
                        team1_score.setTypeface(SportsApp.getDigitTypeface());
                        team2_score.setTypeface(SportsApp.getDigitTypeface());
                        // Within the non-FUTURE branch, FINISH keeps the time view and fills it
                        // with the match time. The digit typeface reaches the day and time views
                        // only in the FUTURE branch; here it is applied to the scores only.
                        if (MatchItem.Status.FINISH == match.getStatus()) {

                            time_view.setText(match.getTime());

                            if (!"".equals(match.getDate())) {
                                Date date = null;
                                try {
                                    date = DateUtil.YYYY_MM_DD.parse(match.getDate());
                                    day_view.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // Hiding the time view also removes its space from the layout, and the
                            // day view then holds the period label instead of a date.
                            time_view.setVisibility(View.GONE);
                            day_view.setText(match.getPeriod_cn());
                        }
                    }

                    // An exactly empty flag hides the icon, and any other value is passed to
                    // ImageLoader as a bitmap source. Nothing makes the icon visible again, which
                    // works here because every view is newly inflated.
                    if (!"".equals(match.getFlag1())) {

                        ImageLoader.with(team1_icon.getContext()).asBitmap().load(match.getFlag1()).into(team1_icon);
                    } else {
                        team1_icon.setVisibility(View.GONE);
                    }

                    if (!"".equals(match.getFlag2())) {

                        ImageLoader.with(team2_icon.getContext()).asBitmap().load(match.getFlag2()).into(team2_icon);
                    } else {
                        team2_icon.setVisibility(View.GONE);
                    }
                    // The whole row is clickable. match is final, so each listener keeps its own
                    // row's item.
                    teamItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // TextUtils.isEmpty treats null and "" alike, so a missing livecast id
                            // makes the click do nothing.
                            if(!TextUtils.isEmpty(match.getLivecast_id())){
                                // The match's toString() is passed with the livecast id to build
                                // the intent. If JumpUtils returns null, nothing is started.
                                Intent intent = JumpUtils.getMatchIntent(context, match.getLivecast_id(), match.toString());
                                if(context != null && intent != null){
                                    context.startActivity(intent);
                                }
                            }
                        }
                    });
                }
                break;
            case 1:

                // Page 1's layout holds eight pre-built slots rather than a container for inflated
                // rows.
                itemView = LayoutInflater.from(context).inflate(R.layout.against_item2, container, false);
                pageViews.add(itemView);

                // Iterates the whole list, but only indexes that find a slot below do any work.
                for (int i = 0; i < matchList2.size(); i++) {
                    final MatchItem match = matchList2.get(i);
                    RelativeLayout layout;
                    TextView team1_view;
                    TextView team2_view;
                    ImageView team1_icon;
                    ImageView team2_icon;
                    TextView team1_score;
                    TextView team2_score;
                    TextView day_view;
                    TextView time_view;
                    // The index picks a slot by id prefix, with 0 to 7 mapping to first through
                    // eight. Any index from 8 on reaches the final else and is skipped, so with
                    // ten matches the last two never show. Slots without a match keep their layout
                    // defaults and get no click listener.
                    if (i == 0) {
                        layout = (RelativeLayout) itemView.findViewById(R.id.view2_first_layout);
                        team1_view = (TextView) itemView.findViewById(R.id.view2_first_team1_view);
                        team2_view = (TextView) itemView.findViewById(R.id.view2_first_team2_view);
                        team1_icon = (ImageView) itemView.findViewById(R.id.view2_first_team1_icon);
                        team2_icon = (ImageView) itemView.findViewById(R.id.view2_first_team2_icon);
                        team1_score = (TextView) itemView.findViewById(R.id.view2_first_team1_score);
                        team2_score = (TextView) itemView.findViewById(R.id.view2_first_team2_score);
                        day_view = (TextView) itemView.findViewById(R.id.view2_first_day_view);
                        time_view = (TextView) itemView.findViewById(R.id.view2_first_time_view);
                    } else if (i == 1) {

                        layout = (RelativeLayout) itemView.findViewById(R.id.view2_second_layout);
                        team1_view = (TextView) itemView.findViewById(R.id.view2_second_team1_view);
                        team2_view = (TextView) itemView.findViewById(R.id.view2_second_team2_view);
                        team1_icon = (ImageView) itemView.findViewById(R.id.view2_second_team1_icon);
                        team2_icon = (ImageView) itemView.findViewById(R.id.view2_second_team2_icon);
                        team1_score = (TextView) itemView.findViewById(R.id.view2_second_team1_score);
                        team2_score = (TextView) itemView.findViewById(R.id.view2_second_team2_score);
                        day_view = (TextView) itemView.findViewById(R.id.view2_second_day_view);
                        time_view = (TextView) itemView.findViewById(R.id.view2_second_time_view);
                    } else if (i == 2) {

                        layout = (RelativeLayout) itemView.findViewById(R.id.view2_third_layout);
                        team1_view = (TextView) itemView.findViewById(R.id.view2_third_team1_view);
                        team2_view = (TextView) itemView.findViewById(R.id.view2_third_team2_view);
                        team1_icon = (ImageView) itemView.findViewById(R.id.view2_third_team1_icon);
                        team2_icon = (ImageView) itemView.findViewById(R.id.view2_third_team2_icon);
                        team1_score = (TextView) itemView.findViewById(R.id.view2_third_team1_score);
                        team2_score = (TextView) itemView.findViewById(R.id.view2_third_team2_score);
                        day_view = (TextView) itemView.findViewById(R.id.view2_third_day_view);
                        time_view = (TextView) itemView.findViewById(R.id.view2_third_time_view);
                    } else if (i == 3) {

                        layout = (RelativeLayout) itemView.findViewById(R.id.view2_fourth_layout);
                        team1_view = (TextView) itemView.findViewById(R.id.view2_fourth_team1_view);
                        team2_view = (TextView) itemView.findViewById(R.id.view2_fourth_team2_view);
                        team1_icon = (ImageView) itemView.findViewById(R.id.view2_fourth_team1_icon);
                        team2_icon = (ImageView) itemView.findViewById(R.id.view2_fourth_team2_icon);
                        team1_score = (TextView) itemView.findViewById(R.id.view2_fourth_team1_score);
                        team2_score = (TextView) itemView.findViewById(R.id.view2_fourth_team2_score);
                        day_view = (TextView) itemView.findViewById(R.id.view2_fourth_day_view);
                        time_view = (TextView) itemView.findViewById(R.id.view2_fourth_time_view);
                    } else if (i == 4) {

                        layout = (RelativeLayout) itemView.findViewById(R.id.view2_five_layout);
                        team1_view = (TextView) itemView.findViewById(R.id.view2_five_team1_view);
                        team2_view = (TextView) itemView.findViewById(R.id.view2_five_team2_view);
                        team1_icon = (ImageView) itemView.findViewById(R.id.view2_five_team1_icon);
                        team2_icon = (ImageView) itemView.findViewById(R.id.view2_five_team2_icon);
                        team1_score = (TextView) itemView.findViewById(R.id.view2_five_team1_score);
                        team2_score = (TextView) itemView.findViewById(R.id.view2_five_team2_score);
                        day_view = (TextView) itemView.findViewById(R.id.view2_five_day_view);
                        time_view = (TextView) itemView.findViewById(R.id.view2_five_time_view);
                    } else if (i == 5) {

                        layout = (RelativeLayout) itemView.findViewById(R.id.view2_six_layout);
                        team1_view = (TextView) itemView.findViewById(R.id.view2_six_team1_view);
                        team2_view = (TextView) itemView.findViewById(R.id.view2_six_team2_view);
                        team1_icon = (ImageView) itemView.findViewById(R.id.view2_six_team1_icon);
                        team2_icon = (ImageView) itemView.findViewById(R.id.view2_six_team2_icon);
                        team1_score = (TextView) itemView.findViewById(R.id.view2_six_team1_score);
                        team2_score = (TextView) itemView.findViewById(R.id.view2_six_team2_score);
                        day_view = (TextView) itemView.findViewById(R.id.view2_six_day_view);
                        time_view = (TextView) itemView.findViewById(R.id.view2_six_time_view);
                    } else if (i == 6) {

                        layout = (RelativeLayout) itemView.findViewById(R.id.view2_seven_layout);
                        team1_view = (TextView) itemView.findViewById(R.id.view2_seven_team1_view);
                        team2_view = (TextView) itemView.findViewById(R.id.view2_seven_team2_view);
                        team1_icon = (ImageView) itemView.findViewById(R.id.view2_seven_team1_icon);
                        team2_icon = (ImageView) itemView.findViewById(R.id.view2_seven_team2_icon);
                        team1_score = (TextView) itemView.findViewById(R.id.view2_seven_team1_score);
                        team2_score = (TextView) itemView.findViewById(R.id.view2_seven_team2_score);
                        day_view = (TextView) itemView.findViewById(R.id.view2_seven_day_view);
                        time_view = (TextView) itemView.findViewById(R.id.view2_seven_time_view);
                    } else if (i == 7) {

                        layout = (RelativeLayout) itemView.findViewById(R.id.view2_eight_layout);
                        team1_view = (TextView) itemView.findViewById(R.id.view2_eight_team1_view);
                        team2_view = (TextView) itemView.findViewById(R.id.view2_eight_team2_view);
                        team1_icon = (ImageView) itemView.findViewById(R.id.view2_eight_team1_icon);
                        team2_icon = (ImageView) itemView.findViewById(R.id.view2_eight_team2_icon);
                        team1_score = (TextView) itemView.findViewById(R.id.view2_eight_team1_score);
                        team2_score = (TextView) itemView.findViewById(R.id.view2_eight_team2_score);
                        day_view = (TextView) itemView.findViewById(R.id.view2_eight_day_view);
                        time_view = (TextView) itemView.findViewById(R.id.view2_eight_time_view);
                    } else {
                        // Moves to the next index without touching any view. Every later index is
                        // also above 7, so the rest of the loop does nothing.
                        continue;
                    }

                    // From here each slot is filled by the same status, date, flag and click rules
                    // as the rows on page 0.
                    team1_view.setText(match.getTeam1());
                    team2_view.setText(match.getTeam2());

                    if (MatchItem.Status.FUTURE == match.getStatus()) {
                        if (!"".equals(match.getDate())) {
                            Date date;
                            try {
                                date = DateUtil.YYYY_MM_DD.parse(match.getDate());
                                day_view.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }
                        time_view.setText(match.getTime());
                        day_view.setTypeface(SportsApp.getDigitTypeface());
                        time_view.setTypeface(SportsApp.getDigitTypeface());
                        team1_score.setVisibility(View.GONE);
                        team2_score.setVisibility(View.GONE);
                    } else {
                        team1_score.setVisibility(View.VISIBLE);
                        team2_score.setVisibility(View.VISIBLE);
                        team1_score.setText(match.getScore1());
                        team2_score.setText(match.getScore2());
                        team1_score.setTypeface(SportsApp.getDigitTypeface());
                        team2_score.setTypeface(SportsApp.getDigitTypeface());
                        if (MatchItem.Status.FINISH == match.getStatus()) {

                            time_view.setText(match.getTime());

                            if (!"".equals(match.getDate())) {
                                Date date = null;
                                try {
                                    date = DateUtil.YYYY_MM_DD.parse(match.getDate());
                                    day_view.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            time_view.setVisibility(View.GONE);
                            day_view.setText(match.getPeriod_cn());
                        }
                    }

                    if (!"".equals(match.getFlag1())) {

                        ImageLoader.with(team1_icon.getContext()).asBitmap().load(match.getFlag1()).into(team1_icon);
                    } else {
                        team1_icon.setVisibility(View.GONE);
                    }

                    if (!"".equals(match.getFlag2())) {

                        ImageLoader.with(team2_icon.getContext()).asBitmap().load(match.getFlag2()).into(team2_icon);
                    } else {
                        team2_icon.setVisibility(View.GONE);
                    }

                    // The listener goes on the slot's RelativeLayout, so each slot opens only its
                    // own match.
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(!TextUtils.isEmpty(match.getLivecast_id())){
                                Intent intent = JumpUtils.getMatchIntent(context, match.getLivecast_id(), match.toString());
                                if(context != null && intent != null){
                                    context.startActivity(intent);
                                }
                            }
                        }
                    });
                }

                break;
            case 2:

                // Page 2 uses the same fixed-slot approach as page 1, with four slots.
                itemView = LayoutInflater.from(context).inflate(R.layout.against_item3, container, false);
                pageViews.add(itemView);

                // As on page 1, the loop covers the full list and the slot chain below decides
                // which entries appear.
                for (int i = 0; i < matchList3.size(); i++) {
                    final MatchItem match = matchList3.get(i);
                    RelativeLayout layout;
                    TextView team1_view;
                    TextView team2_view;
                    ImageView team1_icon;
                    ImageView team2_icon;
                    TextView team1_score;
                    TextView team2_score;
                    TextView day_view;
                    TextView time_view;
                    // Indexes 0 to 3 map to the first through fourth slots; index 4 and above are
                    // skipped.
                    if (i == 0) {

                        layout = (RelativeLayout) itemView.findViewById(R.id.view3_first_layout);
                        team1_view = (TextView) itemView.findViewById(R.id.view3_first_team1_view);
                        team2_view = (TextView) itemView.findViewById(R.id.view3_first_team2_view);
                        team1_icon = (ImageView) itemView.findViewById(R.id.view3_first_team1_icon);
                        team2_icon = (ImageView) itemView.findViewById(R.id.view3_first_team2_icon);
                        team1_score = (TextView) itemView.findViewById(R.id.view3_first_team1_score);
                        team2_score = (TextView) itemView.findViewById(R.id.view3_first_team2_score);
                        day_view = (TextView) itemView.findViewById(R.id.view3_first_day_view);
                        time_view = (TextView) itemView.findViewById(R.id.view3_first_time_view);

                    } else if (i == 1) {

                        layout = (RelativeLayout) itemView.findViewById(R.id.view3_second_layout);
                        team1_view = (TextView) itemView.findViewById(R.id.view3_second_team1_view);
                        team2_view = (TextView) itemView.findViewById(R.id.view3_second_team2_view);
                        team1_icon = (ImageView) itemView.findViewById(R.id.view3_second_team1_icon);
                        team2_icon = (ImageView) itemView.findViewById(R.id.view3_second_team2_icon);
                        team1_score = (TextView) itemView.findViewById(R.id.view3_second_team1_score);
                        team2_score = (TextView) itemView.findViewById(R.id.view3_second_team2_score);
                        day_view = (TextView) itemView.findViewById(R.id.view3_second_day_view);
                        time_view = (TextView) itemView.findViewById(R.id.view3_second_time_view);
                    } else if (i == 2) {

                        layout = (RelativeLayout) itemView.findViewById(R.id.view3_third_layout);
                        team1_view = (TextView) itemView.findViewById(R.id.view3_third_team1_view);
                        team2_view = (TextView) itemView.findViewById(R.id.view3_third_team2_view);
                        team1_icon = (ImageView) itemView.findViewById(R.id.view3_third_team1_icon);
                        team2_icon = (ImageView) itemView.findViewById(R.id.view3_third_team2_icon);
                        team1_score = (TextView) itemView.findViewById(R.id.view3_third_team1_score);
                        team2_score = (TextView) itemView.findViewById(R.id.view3_third_team2_score);
                        day_view = (TextView) itemView.findViewById(R.id.view3_third_day_view);
                        time_view = (TextView) itemView.findViewById(R.id.view3_third_time_view);
                    } else if (i == 3) {

                        layout = (RelativeLayout) itemView.findViewById(R.id.view3_fourth_layout);
                        team1_view = (TextView) itemView.findViewById(R.id.view3_fourth_team1_view);
                        team2_view = (TextView) itemView.findViewById(R.id.view3_fourth_team2_view);
                        team1_icon = (ImageView) itemView.findViewById(R.id.view3_fourth_team1_icon);
                        team2_icon = (ImageView) itemView.findViewById(R.id.view3_fourth_team2_icon);
                        team1_score = (TextView) itemView.findViewById(R.id.view3_fourth_team1_score);
                        team2_score = (TextView) itemView.findViewById(R.id.view3_fourth_team2_score);
                        day_view = (TextView) itemView.findViewById(R.id.view3_fourth_day_view);
                        time_view = (TextView) itemView.findViewById(R.id.view3_fourth_time_view);
                    } else {
                        // Same skip as on page 1, here for every index above 3.
                        continue;
                    }
                    // Filling follows the same rules as on pages 0 and 1.
                    team1_view.setText(match.getTeam1());
                    team2_view.setText(match.getTeam2());

                    if (MatchItem.Status.FUTURE == match.getStatus()) {
                        if (!"".equals(match.getDate())) {
                            Date date;
                            try {
                                date = DateUtil.YYYY_MM_DD.parse(match.getDate());
                                day_view.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }
                        time_view.setText(match.getTime());
                        day_view.setTypeface(SportsApp.getDigitTypeface());
                        time_view.setTypeface(SportsApp.getDigitTypeface());
                        team1_score.setVisibility(View.GONE);
                        team2_score.setVisibility(View.GONE);
                    } else {
                        team1_score.setVisibility(View.VISIBLE);
                        team2_score.setVisibility(View.VISIBLE);
                        team1_score.setText(match.getScore1());
                        team2_score.setText(match.getScore2());
                        team1_score.setTypeface(SportsApp.getDigitTypeface());
                        team2_score.setTypeface(SportsApp.getDigitTypeface());
                        if (MatchItem.Status.FINISH == match.getStatus()) {

                            time_view.setText(match.getTime());

                            if (!"".equals(match.getDate())) {
                                Date date = null;
                                try {
                                    date = DateUtil.YYYY_MM_DD.parse(match.getDate());
                                    day_view.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            time_view.setVisibility(View.GONE);
                            day_view.setText(match.getPeriod_cn());
                        }
                    }

                    if (!"".equals(match.getFlag1())) {

                        ImageLoader.with(team1_icon.getContext()).asBitmap().load(match.getFlag1()).into(team1_icon);
                    } else {
                        team1_icon.setVisibility(View.GONE);
                    }

                    if (!"".equals(match.getFlag2())) {

                        ImageLoader.with(team2_icon.getContext()).asBitmap().load(match.getFlag2()).into(team2_icon);
                    } else {
                        team2_icon.setVisibility(View.GONE);
                    }

                    // Each slot gets its own click handling, as on page 1.
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(!TextUtils.isEmpty(match.getLivecast_id())){
                                Intent intent = JumpUtils.getMatchIntent(context, match.getLivecast_id(), match.toString());
                                if(context != null && intent != null){
                                    context.startActivity(intent);
                                }
                            }
                        }
                    });
                }

                break;
            case 3:

                // Page 3 shows one match together with a winner area.
                itemView = LayoutInflater.from(context).inflate(R.layout.against_item4, container, false);
                pageViews.add(itemView);
                //最终战
                if (finalMatchList.size() > 0) {
                    // Only the first element of finalMatchList is used. When the list is empty
                    // this block is skipped, and the page is added with its inflated defaults and
                    // no click listener.
                    final MatchItem match = finalMatchList.get(0);
                    RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.final_layout);

                    TextView team1_view = (TextView) itemView.findViewById(R.id.final_team1_view);
                    TextView team2_view = (TextView) itemView.findViewById(R.id.final_team2_view);
                    ImageView team1_icon = (ImageView) itemView.findViewById(R.id.final_team1_icon);
                    ImageView team2_icon = (ImageView) itemView.findViewById(R.id.final_team2_icon);
                    TextView team1_score = (TextView) itemView.findViewById(R.id.final_team1_score);
                    TextView team2_score = (TextView) itemView.findViewById(R.id.final_team2_score);
                    TextView day_view = (TextView) itemView.findViewById(R.id.final_day_view);
                    TextView time_view = (TextView) itemView.findViewById(R.id.final_time_view);
                    // team_layout holds the winner area, and final_icon is replaced only when the
                    // match has finished.
                    View team_layout = itemView.findViewById(R.id.final_team_layout);
                    ImageView final_icon = (ImageView) itemView.findViewById(R.id.final_icon);
                    // Hidden before the status check, so any status other than FINISH leaves the
                    // winner area off.
                    team_layout.setVisibility(View.GONE);
                    team1_view.setText(match.getTeam1());
                    team2_view.setText(match.getTeam2());

                    // The same three status states as on the other pages, with the winner step
                    // added to FINISH.
                    if (MatchItem.Status.FUTURE == match.getStatus()) {
                        if (!"".equals(match.getDate())) {
                            Date date;
                            try {
                                date = DateUtil.YYYY_MM_DD.parse(match.getDate());
                                day_view.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }
                        time_view.setText(match.getTime());
                        day_view.setTypeface(SportsApp.getDigitTypeface());
                        time_view.setTypeface(SportsApp.getDigitTypeface());
                        team1_score.setVisibility(View.GONE);
                        team2_score.setVisibility(View.GONE);
                    } else {
                        // Scores are shown for every non-FUTURE status, including FINISH, where
                        // they are also read as integers below.
                        team1_score.setVisibility(View.VISIBLE);
                        team2_score.setVisibility(View.VISIBLE);
                        team1_score.setText(match.getScore1());
                        team2_score.setText(match.getScore2());
                        team1_score.setTypeface(SportsApp.getDigitTypeface());
                        team2_score.setTypeface(SportsApp.getDigitTypeface());
                        if (MatchItem.Status.FINISH == match.getStatus()) {

                            time_view.setText(match.getTime());

                            if (!"".equals(match.getDate())) {
                                Date date = null;
                                try {
                                    date = DateUtil.YYYY_MM_DD.parse(match.getDate());
                                    day_view.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            // On FINISH, the ic_ou_final drawable replaces the layout's icon and
                            // the winner area is shown.
                            final_icon.setImageResource(R.drawable.ic_ou_final);
                            team_layout.setVisibility(View.VISIBLE);
                            // Both scores must be decimal integer strings, since Integer.parseInt
                            // throws NumberFormatException otherwise. Team 1 wins only with a
                            // strictly higher score: "3" against "1" picks team 1, while "1"
                            // against "3" and "2" against "2" both pick team 2.
                            int score1 = Integer.parseInt(match.getScore1());
                            int score2 = Integer.parseInt(match.getScore2());
                            ImageView win_team_icon = (ImageView) itemView.findViewById(R.id.winTeam_icon);
                            TextView win_team = (TextView) itemView.findViewById(R.id.winTeam_view);
                            if (score1 > score2) {
                                // The winner's flag is loaded through AppUtils.loadPicture with
                                // the TEAM_PIC type, while the two team icons below use
                                // ImageLoader.
                                AppUtils.loadPicture(match.getFlag1(), win_team_icon, AppUtils.PIC_TYPE.TEAM_PIC);
                                win_team.setText(match.getTeam1());
                            } else {
                                AppUtils.loadPicture(match.getFlag2(), win_team_icon, AppUtils.PIC_TYPE.TEAM_PIC);
                                win_team.setText(match.getTeam2());
                            }
                        } else {
                            // For a status that is neither FUTURE nor FINISH, the period label
                            // goes into the day view, the time is hidden and the winner area stays
                            // hidden.
                            time_view.setVisibility(View.GONE);
                            day_view.setText(match.getPeriod_cn());
                        }
                    }

                    // Flags follow the same empty-string rule as on the other pages, applied after
                    // the winner step.
                    if (!"".equals(match.getFlag1())) {

                        ImageLoader.with(team1_icon.getContext()).asBitmap().load(match.getFlag1()).into(team1_icon);
                    } else {
                        team1_icon.setVisibility(View.GONE);
                    }

                    if (!"".equals(match.getFlag2())) {

                        ImageLoader.with(team2_icon.getContext()).asBitmap().load(match.getFlag2()).into(team2_icon);
                    } else {
                        team2_icon.setVisibility(View.GONE);
                    }

                    // The listener is on final_layout only, so a tap elsewhere on page 3 does
                    // nothing.
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(!TextUtils.isEmpty(match.getLivecast_id())){
                                Intent intent = JumpUtils.getMatchIntent(context, match.getLivecast_id(), match.toString());
                                if(context != null && intent != null){
                                    context.startActivity(intent);
                                }
                            }
                        }
                    });
                }

                break;

        }

        //将当前页面加入到viewpager中

        container.addView(itemView);

        // Returning the view itself is what lets isViewFromObject and destroyItem treat the key as
        // the page.
        return itemView;
    }
}
