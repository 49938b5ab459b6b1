/*
 * Feeds a pager with four bracket pages of matches, one page per list handed to the constructor.
 * The first list becomes rows inflated into a container. The second and third fill eight and four
 * fixed slots of their layouts, and the fourth fills two fixed slots on a full-width last page.
 * Each bound match follows the same status rules: a scheduled match shows date and time, a
 * finished one shows scores with date and time, and any other status shows scores with a period
 * label. Tapping a match with a livecast id opens the intent JumpUtils builds, and the last page
 * also names an overall winner once both of its matches are finished. The view returned by
 * instantiateItem is the page key that isViewFromObject and destroyItem rely on.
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

import com.base.util.DateUtil;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.glide.ImageLoader;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.JumpUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 亚冠联赛对阵
 *
 */

public class AfcAgainstAdapter extends PagerAdapter {

    /**
     * Matches for page 0. Each one gets its own inflated row, so this list may be any length, and
     * an empty list leaves the page's match_layout with no rows.
     */
    private List<MatchItem> firstList;

    /**
     * Matches for page 1, bound by index to eight fixed slots of against_item2. Entries past index
     * 7 are skipped, and slots with no entry keep whatever the inflated layout shows.
     */
    private List<MatchItem> secondList;

    /**
     * Matches for page 2, bound by index to four fixed slots of against_item3. Entries past index
     * 3 are skipped.
     */
    private List<MatchItem> thirdList;

    /**
     * Matches for the last page: index 0 fills final_layout, index 1 fills sub_final_layout, and
     * further entries bind nothing. When it holds exactly two matches and both are finished, they
     * are scored together to pick the winner shown in afc_layout.
     */
    private List<MatchItem> finalList;

    /**
     * Inflated pages, one appended per instantiateItem call. Pages are added and removed by the
     * view itself, not read back from here by position.
     */
    private List<View> pageViews;

    /**
     * Used to inflate every page and row, and by the click listeners to build and start the
     * livecast intent.
     */
    private Context context;

    /**
     * Stores the four list references as given. Rows are built from their contents only when
     * instantiateItem runs, so a page reflects a list as it stood when that page was last
     * instantiated.
     */
    public AfcAgainstAdapter(Context context,List<MatchItem> firstList,List<MatchItem> secondList,List<MatchItem> thirdList,List<MatchItem> finalList){
        this.context = context;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.finalList = finalList;
        pageViews = new ArrayList<>();
    }
    /**
     * The page count is fixed at four, whatever the lists hold, so the switch in instantiateItem
     * only sees positions 0 to 3.
     */
    @Override
    public int getCount() {
        return 4;
    }

    /**
     * Returns the fraction of the pager's width that a page takes. Each of the three earlier pages
     * takes 0.6, so page 0 fills 60% and part of page 1 shows beside it. Position 3 takes the full
     * width.
     */
    @Override
    public float getPageWidth(int position) {
        return position == 3 ? 1f : 0.6f;
    }

    /**
     * This is an identity check. instantiateItem returns the page view itself as its key, so a
     * view matches a key only when they are the same object.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Runs when the pager lets go of a page. A later visit to that position calls instantiateItem
     * again, which inflates and fills a fresh view.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page view returned as the key by instantiateItem, so it is removed directly.
        container.removeView((View) object);
    }

    /**
     * Builds the page for a position: it inflates the layout, binds matches from the matching
     * list, adds the view to container and returns it as the key. Every call inflates new views,
     * so the text and visibility set here always start from the layout's defaults.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Each of the four cases assigns this, and they cover every position getCount allows, so
        // it is non-null by the time it reaches container.addView.
        View view = null;
        LayoutInflater layoutInflater = null;
        switch(position){
            case 0:
                layoutInflater = LayoutInflater.from(context);
                // Inflated with attachToRoot false, so the layout params come from container while
                // the view is added explicitly at the end of the method.
                view = layoutInflater.inflate(R.layout.against_item1, container, false);
                pageViews.add(view);
                // Rows for page 0 go into this container in list order, so the first match of
                // firstList is the first child.
                LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.match_layout);
                // Walks all of firstList. Unlike the later pages, there is no cap on how many
                // matches appear.
                for (int i = 0; i < firstList.size(); i++) {
                    final MatchItem match = firstList.get(i);
                    // A new row per match. It is inflated against container only for its layout
                    // params, then added to match_layout, not to container.
                    View rowView = LayoutInflater.from(context).inflate(R.layout.against_team_layout, container, false);
                    // The row joins the page before its fields are filled, so its text and icons
                    // are set on views already in the hierarchy.
                    layout1.addView(rowView);
                    TextView team1 = (TextView) rowView.findViewById(R.id.team1_view);
                    TextView team2 = (TextView) rowView.findViewById(R.id.team2_view);
                    ImageView team1_icon = (ImageView) rowView.findViewById(R.id.team1_icon);
                    ImageView team2_icon = (ImageView) rowView.findViewById(R.id.team2_icon);
                    TextView score1_view = (TextView) rowView.findViewById(R.id.team1_score);
                    TextView score2_view = (TextView) rowView.findViewById(R.id.team2_score);
                    TextView day = (TextView) rowView.findViewById(R.id.day_view);
                    TextView time = (TextView) rowView.findViewById(R.id.time_view);

                    // Team names are set for every status. The rest of the row depends on
                    // getStatus.
                    team1.setText(match.getTeam1());
                    team2.setText(match.getTeam2());
                    // Scheduled match: shows day and time, and removes both score views.
                    if (MatchItem.Status.FUTURE == match.getStatus()){   //未赛
                        // An empty date skips parsing and leaves day with the layout's text. A
                        // date that YYYY_MM_DD cannot parse is only logged, with the same
                        // result, while time is still set below.
                        if (!"".equals(match.getDate())){
                            try {
                                Date date = DateUtil.YYYY_MM_DD.parse(match.getDate());
                                // Reformats the date from the YYYY_MM_DD pattern into the
                                // month-day pattern of simpleDateFormat_MM_DD.
                                day.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        time.setText(match.getTime());
                        // The app typeface goes on day and time only in this branch. The other
                        // branches apply it to the two scores instead.
                        day.setTypeface(SportsApp.getTypeface());
                        time.setTypeface(SportsApp.getTypeface());

                        // GONE rather than INVISIBLE, so the score views take no space in the row.
                        score1_view.setVisibility(View.GONE);
                        score2_view.setVisibility(View.GONE);
                    }else {
                        final String score1 = match.getScore1();
                        String score2 = match.getScore2();
                        score1_view.setVisibility(View.VISIBLE);
                        score2_view.setVisibility(View.VISIBLE);
                        score1_view.setText(score1);
                        score2_view.setText(score2);
                        score1_view.setTypeface(SportsApp.getTypeface());
                        score2_view.setTypeface(SportsApp.getTypeface());

                        // Finished match: keeps time and date beside the scores, reading the date
                        // the same way as a scheduled match.
                        if (MatchItem.Status.FINISH == match.getStatus()) { //结束比赛
                            time.setText(match.getTime());
                            if (!"".equals(match.getDate())){
                                try {
                                    Date date = DateUtil.YYYY_MM_DD.parse(match.getDate());
                                    day.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        else {
                            // Neither FUTURE nor FINISH: the time view is removed and the day view
                            // shows getPeriod_cn instead of a date, so the match reads as scores
                            // plus that label.
                            time.setVisibility(View.GONE);
                            day.setText(match.getPeriod_cn());
                        }
                    }
                    // Only an exactly empty string hides the icon. Any other value, null included
                    // since "".equals(null) is false, is handed to ImageLoader and loaded as a
                    // bitmap.
                    if(!"".equals(match.getFlag1())){
                        ImageLoader.with(team1_icon.getContext()).asBitmap().load(match.getFlag1()).into(team1_icon);
                    }else {
                        team1_icon.setVisibility(View.GONE);
                    }

                    if (!"".equals(match.getFlag2())){

                        // The second team's flag follows the same empty-string rule as the first.
                        ImageLoader.with(team2_icon.getContext()).asBitmap().load(match.getFlag2()).into(team2_icon);
                    }else {
                        team2_icon.setVisibility(View.GONE);
                    }

                    // The listener captures this row's match through the final local, so each row
                    // opens its own livecast.
                    rowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // TextUtils.isEmpty is true for both null and an empty id, so a row
                            // without a livecast id does nothing when tapped.
                            if (!TextUtils.isEmpty(match.getLivecast_id())) {
                                // Passes the match id plus match.toString() to JumpUtils, which
                                // decides what intent, if any, to return.
                                Intent intent = JumpUtils.getLivecastIntent(context,match.getLivecast_id(),match.toString());
                                // Skips startActivity when there is no context or
                                // getLivecastIntent returned null.
                                if (context != null && intent != null) {
                                    context.startActivity(intent);
                                }
                            }
                        }
                    });
                }
                break;
            // Page 1 uses a layout with eight named slots instead of inflated rows, so the list
            // index picks the slot.
            case 1:
                layoutInflater = LayoutInflater.from(context);
                view = layoutInflater.inflate(R.layout.against_item2, container, false);
                pageViews.add(view);
                // For example, a secondList of size 3 fills the first, second and third slots and
                // leaves the other five as the layout shows them.
                for(int i = 0;i< secondList.size();i++){
                    final MatchItem match = secondList.get(i);

                    TextView team1 ;
                    TextView team2 ;
                    ImageView team1_icon ;
                    ImageView team2_icon ;
                    TextView score1_view ;
                    TextView score2_view ;
                    TextView day ;
                    TextView time;
                    // These locals start unassigned. Every branch for indices 0 to 7 assigns all
                    // nine, and the last branch continues, so nothing below reads an unassigned
                    // local.
                    RelativeLayout layout;

                    if (i==0){
                        layout = (RelativeLayout) view.findViewById(R.id.view2_first_layout);
                        team1 = (TextView) view.findViewById(R.id.view2_first_team1_view);
                        team2 = (TextView) view.findViewById(R.id.view2_first_team2_view);
                        team1_icon = (ImageView) view.findViewById(R.id.view2_first_team1_icon);
                        team2_icon = (ImageView) view.findViewById(R.id.view2_first_team2_icon);
                        score1_view = (TextView) view.findViewById(R.id.view2_first_team1_score);
                        score2_view = (TextView) view.findViewById(R.id.view2_first_team2_score);
                        day = (TextView) view.findViewById(R.id.view2_first_day_view);
                        time = (TextView) view.findViewById(R.id.view2_first_time_view);
                    }else if (i==1){
                        layout = (RelativeLayout) view.findViewById(R.id.view2_second_layout);
                        team1 = (TextView) view.findViewById(R.id.view2_second_team1_view);
                        team2 = (TextView) view.findViewById(R.id.view2_second_team2_view);
                        team1_icon = (ImageView) view.findViewById(R.id.view2_second_team1_icon);
                        team2_icon = (ImageView) view.findViewById(R.id.view2_second_team2_icon);
                        score1_view = (TextView) view.findViewById(R.id.view2_second_team1_score);
                        score2_view = (TextView) view.findViewById(R.id.view2_second_team2_score);
                        day = (TextView) view.findViewById(R.id.view2_second_day_view);
                        time = (TextView) view.findViewById(R.id.view2_second_time_view);

                    }else if (i==2){
                        layout = (RelativeLayout) view.findViewById(R.id.view2_third_layout);
                        team1 = (TextView) view.findViewById(R.id.view2_third_team1_view);
                        team2 = (TextView) view.findViewById(R.id.view2_third_team2_view);
                        team1_icon = (ImageView) view.findViewById(R.id.view2_third_team1_icon);
                        team2_icon = (ImageView) view.findViewById(R.id.view2_third_team2_icon);
                        score1_view = (TextView) view.findViewById(R.id.view2_third_team1_score);
                        score2_view = (TextView) view.findViewById(R.id.view2_third_team2_score);
                        day = (TextView) view.findViewById(R.id.view2_third_day_view);
                        time = (TextView) view.findViewById(R.id.view2_third_time_view);
                    }else if (i==3){
                        layout = (RelativeLayout) view.findViewById(R.id.view2_fourth_layout);
                        team1 = (TextView) view.findViewById(R.id.view2_fourth_team1_view);
                        team2 = (TextView) view.findViewById(R.id.view2_fourth_team2_view);
                        team1_icon = (ImageView) view.findViewById(R.id.view2_fourth_team1_icon);
                        team2_icon = (ImageView) view.findViewById(R.id.view2_fourth_team2_icon);
                        score1_view = (TextView) view.findViewById(R.id.view2_fourth_team1_score);
                        score2_view = (TextView) view.findViewById(R.id.view2_fourth_team2_score);
                        day = (TextView) view.findViewById(R.id.view2_fourth_day_view);
                        time = (TextView) view.findViewById(R.id.view2_fourth_time_view);
                    }else if (i==4){
                        layout = (RelativeLayout) view.findViewById(R.id.view2_five_layout);
                        team1 = (TextView) view.findViewById(R.id.view2_five_team1_view);
                        team2 = (TextView) view.findViewById(R.id.view2_five_team2_view);
                        team1_icon = (ImageView) view.findViewById(R.id.view2_five_team1_icon);
                        team2_icon = (ImageView) view.findViewById(R.id.view2_five_team2_icon);
                        score1_view = (TextView) view.findViewById(R.id.view2_five_team1_score);
                        score2_view = (TextView) view.findViewById(R.id.view2_five_team2_score);
                        day = (TextView) view.findViewById(R.id.view2_five_day_view);
                        time = (TextView) view.findViewById(R.id.view2_five_time_view);
                    }else if (i==5){
                        layout = (RelativeLayout) view.findViewById(R.id.view2_six_layout);
                        team1 = (TextView) view.findViewById(R.id.view2_six_team1_view);
                        team2 = (TextView) view.findViewById(R.id.view2_six_team2_view);
                        team1_icon = (ImageView) view.findViewById(R.id.view2_six_team1_icon);
                        team2_icon = (ImageView) view.findViewById(R.id.view2_six_team2_icon);
                        score1_view = (TextView) view.findViewById(R.id.view2_six_team1_score);
                        score2_view = (TextView) view.findViewById(R.id.view2_six_team2_score);
                        day = (TextView) view.findViewById(R.id.view2_six_day_view);
                        time = (TextView) view.findViewById(R.id.view2_six_time_view);
                    }else if (i==6){
                        layout = (RelativeLayout) view.findViewById(R.id.view2_seven_layout);
                        team1 = (TextView) view.findViewById(R.id.view2_seven_team1_view);
                        team2 = (TextView) view.findViewById(R.id.view2_seven_team2_view);
                        team1_icon = (ImageView) view.findViewById(R.id.view2_seven_team1_icon);
                        team2_icon = (ImageView) view.findViewById(R.id.view2_seven_team2_icon);
                        score1_view = (TextView) view.findViewById(R.id.view2_seven_team1_score);
                        score2_view = (TextView) view.findViewById(R.id.view2_seven_team2_score);
                        day = (TextView) view.findViewById(R.id.view2_seven_day_view);
                        time = (TextView) view.findViewById(R.id.view2_seven_time_view);
                    }else if (i==7){
                        layout = (RelativeLayout) view.findViewById(R.id.view2_eight_layout);
                        team1 = (TextView) view.findViewById(R.id.view2_eight_team1_view);
                        team2 = (TextView) view.findViewById(R.id.view2_eight_team2_view);
                        team1_icon = (ImageView) view.findViewById(R.id.view2_eight_team1_icon);
                        team2_icon = (ImageView) view.findViewById(R.id.view2_eight_team2_icon);
                        score1_view = (TextView) view.findViewById(R.id.view2_eight_team1_score);
                        score2_view = (TextView) view.findViewById(R.id.view2_eight_team2_score);
                        day = (TextView) view.findViewById(R.id.view2_eight_day_view);
                        time = (TextView) view.findViewById(R.id.view2_eight_time_view);
                    }else {
                        // Index 8 and above has no slot on this page and is skipped.
                        continue;
                    }
                    // From here the slot is filled by the same status, flag and click rules as a
                    // page 0 row.
                    team1.setText(match.getTeam1());
                    team2.setText(match.getTeam2());
                    if (MatchItem.Status.FUTURE == match.getStatus()){   //未赛
                        if (!"".equals(match.getDate())){
                            try {
                                Date date = DateUtil.YYYY_MM_DD.parse(match.getDate());
                                day.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        time.setText(match.getTime());
                        day.setTypeface(SportsApp.getTypeface());
                        time.setTypeface(SportsApp.getTypeface());

                        score1_view.setVisibility(View.GONE);
                        score2_view.setVisibility(View.GONE);
                    }else {
                        final String score1 = match.getScore1();
                        String score2 = match.getScore2();
                        score1_view.setVisibility(View.VISIBLE);
                        score2_view.setVisibility(View.VISIBLE);
                        score1_view.setText(score1);
                        score2_view.setText(score2);
                        score1_view.setTypeface(SportsApp.getTypeface());
                        score2_view.setTypeface(SportsApp.getTypeface());

                        if (MatchItem.Status.FINISH == match.getStatus()) { //结束比赛
                            time.setText(match.getTime());
                            if (!"".equals(match.getDate())){
                                try {
                                    Date date = DateUtil.YYYY_MM_DD.parse(match.getDate());
                                    day.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        else {
                            time.setVisibility(View.GONE);
                            day.setText(match.getPeriod_cn());
                        }
                    }
                    // Flags use the same empty-string check as page 0: an empty value removes the
                    // icon instead of loading it.
                    if(!"".equals(match.getFlag1())){
                        ImageLoader.with(team1_icon.getContext()).asBitmap().load(match.getFlag1()).into(team1_icon);
                    }else{team1_icon.setVisibility(View.GONE);}

                    if (!"".equals(match.getFlag2())){

                        ImageLoader.with(team2_icon.getContext()).asBitmap().load(match.getFlag2()).into(team2_icon);
                    }else{ team2_icon.setVisibility(View.GONE);}

                    // The click target is the slot's whole RelativeLayout, so a tap anywhere in
                    // the slot opens that match's livecast.
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(match.getLivecast_id())) {
                                Intent intent = JumpUtils.getLivecastIntent(context,match.getLivecast_id(),match.toString());
                                if (context != null && intent != null) {
                                    context.startActivity(intent);
                                }
                            }
                        }

                    });
                }
                break;
            // Page 2 works like page 1, but with four slots named view3_first to view3_fourth.
            case 2:
                layoutInflater = LayoutInflater.from(context);
                view = layoutInflater.inflate(R.layout.against_item3, container, false);
                pageViews.add(view);
                // For example, a thirdList of size 6 fills the four slots and skips indices 4 and
                // 5 through the continue below.
                for(int i = 0;i< thirdList.size();i++){
                    final MatchItem match = thirdList.get(i);

                    TextView team1 ;
                    TextView team2 ;
                    ImageView team1_icon ;
                    ImageView team2_icon ;
                    TextView score1_view ;
                    TextView score2_view ;
                    TextView day ;
                    TextView time;
                    RelativeLayout layout;

                    if (i==0){
                        layout = (RelativeLayout) view.findViewById(R.id.view3_first_layout);
                        team1 = (TextView) view.findViewById(R.id.view3_first_team1_view);
                        team2 = (TextView) view.findViewById(R.id.view3_first_team2_view);
                        team1_icon = (ImageView) view.findViewById(R.id.view3_first_team1_icon);
                        team2_icon = (ImageView) view.findViewById(R.id.view3_first_team2_icon);
                        score1_view = (TextView) view.findViewById(R.id.view3_first_team1_score);
                        score2_view = (TextView) view.findViewById(R.id.view3_first_team2_score);
                        day = (TextView) view.findViewById(R.id.view3_first_day_view);
                        time = (TextView) view.findViewById(R.id.view3_first_time_view);
                    }else if (i==1){
                        layout = (RelativeLayout) view.findViewById(R.id.view3_second_layout);
                        team1 = (TextView) view.findViewById(R.id.view3_second_team1_view);
                        team2 = (TextView) view.findViewById(R.id.view3_second_team2_view);
                        team1_icon = (ImageView) view.findViewById(R.id.view3_second_team1_icon);
                        team2_icon = (ImageView) view.findViewById(R.id.view3_second_team2_icon);
                        score1_view = (TextView) view.findViewById(R.id.view3_second_team1_score);
                        score2_view = (TextView) view.findViewById(R.id.view3_second_team2_score);
                        day = (TextView) view.findViewById(R.id.view3_second_day_view);
                        time = (TextView) view.findViewById(R.id.view3_second_time_view);

                    }else if (i==2){
                        layout = (RelativeLayout) view.findViewById(R.id.view3_third_layout);
                        team1 = (TextView) view.findViewById(R.id.view3_third_team1_view);
                        team2 = (TextView) view.findViewById(R.id.view3_third_team2_view);
                        team1_icon = (ImageView) view.findViewById(R.id.view3_third_team1_icon);
                        team2_icon = (ImageView) view.findViewById(R.id.view3_third_team2_icon);
                        score1_view = (TextView) view.findViewById(R.id.view3_third_team1_score);
                        score2_view = (TextView) view.findViewById(R.id.view3_third_team2_score);
                        day = (TextView) view.findViewById(R.id.view3_third_day_view);
                        time = (TextView) view.findViewById(R.id.view3_third_time_view);
                    }else if (i==3){
                        layout = (RelativeLayout) view.findViewById(R.id.view3_fourth_layout);
                        team1 = (TextView) view.findViewById(R.id.view3_fourth_team1_view);
                        team2 = (TextView) view.findViewById(R.id.view3_fourth_team2_view);
                        team1_icon = (ImageView) view.findViewById(R.id.view3_fourth_team1_icon);
                        team2_icon = (ImageView) view.findViewById(R.id.view3_fourth_team2_icon);
                        score1_view = (TextView) view.findViewById(R.id.view3_fourth_team1_score);
                        score2_view = (TextView) view.findViewById(R.id.view3_fourth_team2_score);
                        day = (TextView) view.findViewById(R.id.view3_fourth_day_view);
                        time = (TextView) view.findViewById(R.id.view3_fourth_time_view);
                    }else {
                        // No slot exists past the fourth on this page.
                        continue;
                    }
                    team1.setText(match.getTeam1());
                    team2.setText(match.getTeam2());
                    // Status rules match the earlier pages: scheduled hides the scores, finished
                    // shows scores with date and time, and any other status shows scores with
                    // getPeriod_cn in the day view.
                    if (MatchItem.Status.FUTURE == match.getStatus()){   //未赛
                        if (!"".equals(match.getDate())){
                            try {
                                Date date = DateUtil.YYYY_MM_DD.parse(match.getDate());
                                day.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        time.setText(match.getTime());
                        day.setTypeface(SportsApp.getTypeface());
                        time.setTypeface(SportsApp.getTypeface());

                        score1_view.setVisibility(View.GONE);
                        score2_view.setVisibility(View.GONE);
                    }else {
                        final String score1 = match.getScore1();
                        String score2 = match.getScore2();
                        score1_view.setVisibility(View.VISIBLE);
                        score2_view.setVisibility(View.VISIBLE);
                        score1_view.setText(score1);
                        score2_view.setText(score2);
                        score1_view.setTypeface(SportsApp.getTypeface());
                        score2_view.setTypeface(SportsApp.getTypeface());

                        if (MatchItem.Status.FINISH == match.getStatus()) { //结束比赛
                            time.setText(match.getTime());
                            if (!"".equals(match.getDate())){
                                try {
                                    Date date = DateUtil.YYYY_MM_DD.parse(match.getDate());
                                    day.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        else {
                            time.setVisibility(View.GONE);
                            day.setText(match.getPeriod_cn());
                        }
                    }
                    if(!"".equals(match.getFlag1())){
                        ImageLoader.with(team1_icon.getContext()).asBitmap().load(match.getFlag1()).into(team1_icon);
                    }else{team1_icon.setVisibility(View.GONE);}

                    if (!"".equals(match.getFlag2())){

                        ImageLoader.with(team2_icon.getContext()).asBitmap().load(match.getFlag2()).into(team2_icon);
                    }else{ team2_icon.setVisibility(View.GONE);}

                    // Each slot's listener holds its own match, so the four slots open different
                    // livecasts.
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(match.getLivecast_id())) {
                                Intent intent = JumpUtils.getLivecastIntent(context,match.getLivecast_id(),match.toString());
                                if (context != null && intent != null) {
                                    context.startActivity(intent);
                                }
                            }
                        }

                    });
                }
                break;
            // Last page: two named slots, a winner area and final_icon. The last two change only
            // when both matches of finalList are finished.
            case 3:
                layoutInflater = LayoutInflater.from(context);
                view = layoutInflater.inflate(R.layout.afc_against_item4, container, false);
                // Looked up before the loop and held as a final local, so the winner block after
                // the loop can set its image once both matches are bound.
                final ImageView final_icon = (ImageView) view.findViewById(R.id.final_icon);
                pageViews.add(view);
                // Only indices 0 and 1 bind anything. With more entries the loop keeps running but
                // no branch matches.
                for(int i = 0; i<finalList.size();i++){
                    final MatchItem match = finalList.get(i);
                    if (i==0){
                        // Index 0 goes to the final_layout slot, using the same status and flag
                        // rules as the other pages.
                        final RelativeLayout layout2 = (RelativeLayout) view.findViewById(R.id.final_layout);
                        TextView team1 = (TextView) view.findViewById(R.id.final_team1_view);
                        TextView team2 = (TextView) view.findViewById(R.id.final_team2_view);
                        ImageView team1_icon = (ImageView) view.findViewById(R.id.final_team1_icon);
                        ImageView team2_icon = (ImageView) view.findViewById(R.id.final_team2_icon);
                        TextView score1_view = (TextView) view.findViewById(R.id.final_team1_score);
                        TextView score2_view = (TextView) view.findViewById(R.id.final_team2_score);
                        TextView day = (TextView) view.findViewById(R.id.final_day_view);
                        TextView time = (TextView) view.findViewById(R.id.final_time_view);
                        team1.setText(match.getTeam1());
                        team2.setText(match.getTeam2());


                        if (MatchItem.Status.FUTURE == match.getStatus()){   //未赛
                            if (!"".equals(match.getDate())){
                                try {
                                    Date date = DateUtil.YYYY_MM_DD.parse(match.getDate());
                                    day.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            time.setText(match.getTime());
                            day.setTypeface(SportsApp.getTypeface());
                            time.setTypeface(SportsApp.getTypeface());

                            score1_view.setVisibility(View.GONE);
                            score2_view.setVisibility(View.GONE);
                        }else {
                            final String score1 = match.getScore1();
                            String score2 = match.getScore2();
                            score1_view.setVisibility(View.VISIBLE);
                            score2_view.setVisibility(View.VISIBLE);
                            score1_view.setText(score1);
                            score2_view.setText(score2);
                            score1_view.setTypeface(SportsApp.getTypeface());
                            score2_view.setTypeface(SportsApp.getTypeface());

                            if (MatchItem.Status.FINISH == match.getStatus()) { //结束比赛
                                time.setText(match.getTime());
                                if (!"".equals(match.getDate())){
                                    try {
                                        Date date = DateUtil.YYYY_MM_DD.parse(match.getDate());
                                        day.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            else {
                                time.setVisibility(View.GONE);
                                day.setText(match.getPeriod_cn());
                            }
                        }
                        if(!"".equals(match.getFlag1())){
                            ImageLoader.with(team1_icon.getContext()).asBitmap().load(match.getFlag1()).into(team1_icon);
                        }else{team1_icon.setVisibility(View.GONE);}

                        if (!"".equals(match.getFlag2())){

                            ImageLoader.with(team2_icon.getContext()).asBitmap().load(match.getFlag2()).into(team2_icon);
                        }else{ team2_icon.setVisibility(View.GONE);}

                        // Tapping final_layout opens the livecast of the first entry of finalList
                        // when its id is not empty.
                        layout2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(match.getLivecast_id())) {
                                    Intent intent = JumpUtils.getLivecastIntent(context,match.getLivecast_id(),match.toString());
                                    context.startActivity(intent);
                                }
                            }
                        });

                    }else if (i==1){

                        // Index 1 goes to the sub_final slot, bound the same way as index 0.
                        RelativeLayout layout2 = (RelativeLayout) view.findViewById(R.id.sub_final_layout);
                        TextView team1 = (TextView) view.findViewById(R.id.sub_final_team1_view);
                        TextView team2 = (TextView) view.findViewById(R.id.sub_final_team2_view);
                        ImageView team1_icon = (ImageView) view.findViewById(R.id.sub_final_team1_icon);
                        ImageView team2_icon = (ImageView) view.findViewById(R.id.sub_final_team2_icon);
                        TextView score1_view = (TextView) view.findViewById(R.id.sub_final_team1_score);
                        TextView score2_view = (TextView) view.findViewById(R.id.sub_final_team2_score);
                        TextView day = (TextView) view.findViewById(R.id.sub_final_day_view);
                        TextView time = (TextView) view.findViewById(R.id.sub_final_time_view);
                        team1.setText(match.getTeam1());
                        team2.setText(match.getTeam2());


                        if (MatchItem.Status.FUTURE == match.getStatus()){   //未赛
                            if (!"".equals(match.getDate())){
                                try {
                                    Date date = DateUtil.YYYY_MM_DD.parse(match.getDate());
                                    day.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            time.setText(match.getTime());
                            day.setTypeface(SportsApp.getTypeface());
                            time.setTypeface(SportsApp.getTypeface());

                            score1_view.setVisibility(View.GONE);
                            score2_view.setVisibility(View.GONE);
                        }else {
                            final String score1 = match.getScore1();
                            String score2 = match.getScore2();
                            score1_view.setVisibility(View.VISIBLE);
                            score2_view.setVisibility(View.VISIBLE);
                            score1_view.setText(score1);
                            score2_view.setText(score2);
                            score1_view.setTypeface(SportsApp.getTypeface());
                            score2_view.setTypeface(SportsApp.getTypeface());

                            if (MatchItem.Status.FINISH == match.getStatus()) { //结束比赛
                                time.setText(match.getTime());
                                if (!"".equals(match.getDate())){
                                    try {
                                        Date date = DateUtil.YYYY_MM_DD.parse(match.getDate());
                                        day.setText(DateUtil.simpleDateFormat_MM_DD.format(date));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            else {
                                time.setVisibility(View.GONE);
                                day.setText(match.getPeriod_cn());
                            }
                        }
                        if(!"".equals(match.getFlag1())){
                            ImageLoader.with(team1_icon.getContext()).asBitmap().load(match.getFlag1()).into(team1_icon);
                        }else{team1_icon.setVisibility(View.GONE);}

                        if (!"".equals(match.getFlag2())){

                            ImageLoader.with(team2_icon.getContext()).asBitmap().load(match.getFlag2()).into(team2_icon);
                        }else{ team2_icon.setVisibility(View.GONE);}

                        // Tapping sub_final_layout opens the livecast of the second entry, with
                        // the same null checks on context and intent as the earlier pages.
                        layout2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(match.getLivecast_id())) {
                                    Intent intent = JumpUtils.getLivecastIntent(context,match.getLivecast_id(),match.toString());
                                    if(context !=null&&intent != null){
                                        context.startActivity(intent);
                                    }
                                }
                            }
                        });

                    }
                }

                // Both legs of the final finished: decide the winner on aggregate, then away goals
                if (finalList != null&& finalList.size() == 2) {
                    // item1 is the match bound to final_layout, and item2 is the one bound to
                    // sub_final_layout.
                    MatchItem item1 = finalList.get(0);
                    MatchItem item2 = finalList.get(1);
                    // Nothing below runs unless both statuses are FINISH. Otherwise afc_layout and
                    // final_icon keep what the inflated layout gives them.
                    if (item1.getStatus() == MatchItem.Status.FINISH && item2.getStatus() == MatchItem.Status.FINISH) {
                        LinearLayout drawView = view.findViewById(R.id.afc_layout);
                        // afc_layout is made visible only here, so the winner area appears only
                        // after both matches are finished.
                        drawView.setVisibility(View.VISIBLE);
                        final_icon.setImageResource(R.drawable.ic_afc_final);

                        // i1 and i2 hold item1's first and second scores, and i11 and i22 hold
                        // item2's.
                        String s1 = item1.getScore1();
                        // Each score must be a plain decimal integer string at this point, since
                        // Integer.parseInt throws NumberFormatException otherwise.
                        int i1 = Integer.parseInt(s1);
                        String s22 = item2.getScore2();
                        int i22 = Integer.parseInt(s22);
                        String s11 = item2.getScore1();
                        int i11 = Integer.parseInt(s11);
                        String s2 = item1.getScore2();
                        int i2 = Integer.parseInt(s2);

                        ImageView winTeamIcon = view.findViewById(R.id.winTeam_icon);
                        TextView winTeamText = view.findViewById(R.id.winTeam_view);
                        // Totals pair item1's first score with item2's second, and item2's first
                        // with item1's second, so item1's first team is taken to be listed second
                        // in item2. For example, item1 0-1 and item2 2-1 give i1+i22 = 0+1 = 1
                        // against i11+i2 = 2+1 = 3, so item1's second team is shown.
                        if (i1+i22 > i11+i2) {
                            // In every branch the winner's flag and name are read from item1,
                            // choosing its first or second team, and the flag goes through
                            // AppUtils.loadPic as a team picture.
                            AppUtils.loadPic(item1.getFlag1(),winTeamIcon, AppUtils.PIC_TYPE.TEAM_PIC);
                            winTeamText.setText(item1.getTeam1());
                        } else if (i1+i22 < i11+i2) {
                            AppUtils.loadPic(item1.getFlag2(),winTeamIcon, AppUtils.PIC_TYPE.TEAM_PIC);
                            winTeamText.setText(item1.getTeam2());
                        } else {
                            // Level totals: compares i22, item1's first team's score in item2,
                            // with i2, item1's second team's score in item1. For example, item1
                            // 2-1 and item2 2-1 give 3 against 3, and i22 = 1 is not greater than
                            // i2 = 1, so item1's second team is shown, as on any other tie of
                            // these two numbers.
                            if (i22 > i2) {
                                AppUtils.loadPic(item1.getFlag1(),winTeamIcon, AppUtils.PIC_TYPE.TEAM_PIC);
                                winTeamText.setText(item1.getTeam1());
                            } else {
                                AppUtils.loadPic(item1.getFlag2(),winTeamIcon, AppUtils.PIC_TYPE.TEAM_PIC);
                                winTeamText.setText(item1.getTeam2());
                            }
                        }
                    }
                }
                // The winner block runs only for position 3, after both slots have been bound.
                break;
        }
        // Adds the page just built, the same view returned as the key that destroyItem removes.
        container.addView(view);
        // This view is the key that isViewFromObject compares by identity and destroyItem casts
        // back to View for removal.
        return view;
    }
}
