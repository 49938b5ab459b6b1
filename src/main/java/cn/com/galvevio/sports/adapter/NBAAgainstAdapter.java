/*
 * Shows a playoff bracket as four swipeable pages, one per round, each built when the pager asks
 * for it. Page 0 draws list8 as one inflated row per matchup, so any number of items fits. Pages 1
 * and 2 fill fixed slots in their layouts: four for list4 and two for list2. Page 3 draws only the
 * first item of list1 and adds a winner banner once that series is over. Every matchup gets names,
 * scores in the shared score typeface, team icons and status styling. Tapping it opens that
 * pairing's playoff view through JumpUtil with both team ids.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.parser.NBAAgainstItem;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.JumpUtil;

import java.util.ArrayList;
import java.util.List;

public class NBAAgainstAdapter extends PagerAdapter {

    /**
     * Used for every inflation in instantiateItem and as the start point for navigation in the
     * click listeners.
     */
    private Context mContext;
    /**
     * Receives each page view as instantiateItem builds it.
     */
    private List<View> mViewList;
    /**
     * Each round list is held by reference and read only when its page is built. The list for a
     * page must be non-null by then, since its size() is called.
     */
    private List<NBAAgainstItem> match8List;
    private List<NBAAgainstItem> match4List;
    private List<NBAAgainstItem> match2List;
    private List<NBAAgainstItem> matchList;

    public NBAAgainstAdapter(Context context, List<NBAAgainstItem> list8, List<NBAAgainstItem> list4, List<NBAAgainstItem> list2, List<NBAAgainstItem> list1){
        mContext = context;
        this.match8List = list8;
        this.match4List = list4;
        this.match2List = list2;
        this.matchList = list1;
        mViewList = new ArrayList<>();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page view that instantiateItem returned, so the cast holds and this
        // removal undoes the addView there.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the same 0 to 3 order as the pages in instantiateItem. Any other position
        // gives a null title.
        CharSequence mTitle = null;
        switch (position) {
            case 0:
                mTitle = "第一轮";
                break;
            case 1:
                mTitle = "分区半决赛";
                break;
            case 2:
                mTitle = "分区决赛";
                break;
            case 3:
                mTitle = "总决赛";
                break;
            default:
                break;
        }
        return mTitle;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The slot variables live outside the switch so that on pages 1 and 2 each loop pass can
        // point them at a different slot. One shared block of binding code then fills whichever
        // slot was picked.
        View view = null;
        LinearLayout layout = null;
        TextView team1View = null,team2View = null;
        ImageView team1Icon = null,team2Icon = null;
        TextView team1Score = null,team2Score = null;
        ImageView team1Status = null,team2Status = null;


        switch (position){
            case 0: //第一轮
                view = LayoutInflater.from(mContext).inflate(R.layout.against_item1,container,false);

                mViewList.add(view);

                // Page 0 has no fixed slots. Each matchup inflates its own row and appends it in
                // list order, so an empty list8 gives an empty page.
                LinearLayout lt = view.findViewById(R.id.match_layout);
                for(int i = 0; i < match8List.size(); i++){
                    // Declared final so the click listener below can capture it. Each row's
                    // listener then keeps its own item.
                    final NBAAgainstItem item = match8List.get(i);
                    // Inflated with attachToRoot false so the row takes its layout params from lt.
                    // It is then added by hand, one per pass.
                    View subView = LayoutInflater.from(mContext).inflate(R.layout.nba_against_team_layout,lt,false);
                    lt.addView(subView);

                    TextView team1View1 = subView.findViewById(R.id.team1_view);
                    TextView team2View1 = subView.findViewById(R.id.team2_view);

                    ImageView team1Icon1 = subView.findViewById(R.id.team1_icon);
                    ImageView team2Icon1 = subView.findViewById(R.id.team2_icon);

                    TextView team1Score1 = subView.findViewById(R.id.team1_score);
                    TextView team2Score1 = subView.findViewById(R.id.team2_score);

                    ImageView team1Status1 = subView.findViewById(R.id.team1_status);
                    ImageView team2Status1 = subView.findViewById(R.id.team2_status);

                    team1View1.setText(item.getTeam1Name());
                    team2View1.setText(item.getTeam2Name());

                    team1Score1.setText(item.getTeam1Score());
                    team2Score1.setText(item.getTeam2Score());
                    team1Score1.setTypeface(SportsApp.getScoreFace());
                    team2Score1.setTypeface(SportsApp.getScoreFace());

                    AppUtils.setIcon(item.getTeam1Icon(),team1Icon1, AppUtils.PIC_TYPE.TEAM_PIC);
                    AppUtils.setIcon(item.getTeam2Icon(),team2Icon1, AppUtils.PIC_TYPE.TEAM_PIC);

                    // Status 1 hides both scores. Status 2 gives an ongoing background. Status 3
                    // gives a finished background and shows one winner marker. Any other status
                    // leaves the layout's defaults. getFinalTeam equal to 1 marks team 1, and any
                    // other value marks team 2. For example, status 3 with finalTeam 2 makes only
                    // team2Status1 visible.
                    switch (item.getStatus()){
                        case 1://未开
                            team1Score1.setVisibility(View.GONE);
                            team2Score1.setVisibility(View.GONE);
                            break;
                        case 2: //进行中
                            subView.setBackgroundResource(R.drawable.bg_nba_against_ongoing_corners);
                            break;
                        case 3: //完结
                            subView.setBackgroundResource(R.drawable.bg_nba_against_final_corners);
                            if(item.getFinalTeam() == 1){
                                team1Status1.setVisibility(View.VISIBLE);
                            } else {
                                team2Status1.setVisibility(View.VISIBLE);
                            }
                            break;
                    }

                    // The whole row is the tap target. It passes the captured item's two team ids,
                    // so each row opens its own pairing.
                    subView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转
                            JumpUtil.nbaPlayoffMatch(mContext, item.getTeam1Id(), item.getTeam2Id());
                        }
                    });
                }
                break;
            case 1: //半决赛
                // Page 1 uses a layout with four named slots, one per matchup index.
                view = LayoutInflater.from(mContext).inflate(R.layout.nba_against_item2,container,false);
                mViewList.add(view);

                for(int i = 0; i < match4List.size(); i++){
                    final NBAAgainstItem item = match4List.get(i);
                    // Only indices 0 to 3 have slots in this layout. For each of those, the nine
                    // view references are repointed to that slot's views before the shared binding
                    // below runs.
                    if(i == 0 ) {
                        layout = view.findViewById(R.id.view2_first_layout);
                        team1View = view.findViewById(R.id.view2_first_team1_view);
                        team2View = view.findViewById(R.id.view2_first_team2_view);
                        team1Icon = view.findViewById(R.id.view2_first_team1_icon);
                        team2Icon = view.findViewById(R.id.view2_first_team2_icon);
                        team1Score = view.findViewById(R.id.view2_first_team1_score);
                        team2Score = view.findViewById(R.id.view2_first_team2_score);
                        team1Status = view.findViewById(R.id.view2_first_team1_status);
                        team2Status = view.findViewById(R.id.view2_first_team2_status);
                    } else if (i == 1){
                        layout = view.findViewById(R.id.view2_second_layout);
                        team1View = view.findViewById(R.id.view2_second_team1_view);
                        team2View = view.findViewById(R.id.view2_second_team2_view);
                        team1Icon = view.findViewById(R.id.view2_second_team1_icon);
                        team2Icon = view.findViewById(R.id.view2_second_team2_icon);
                        team1Score = view.findViewById(R.id.view2_second_team1_score);
                        team2Score = view.findViewById(R.id.view2_second_team2_score);
                        team1Status = view.findViewById(R.id.view2_second_team1_status);
                        team2Status = view.findViewById(R.id.view2_second_team2_status);
                    }else if(i == 2){
                        layout = view.findViewById(R.id.view2_third_layout);
                        team1View = view.findViewById(R.id.view2_third_team1_view);
                        team2View = view.findViewById(R.id.view2_third_team2_view);
                        team1Icon = view.findViewById(R.id.view2_third_team1_icon);
                        team2Icon = view.findViewById(R.id.view2_third_team2_icon);
                        team1Score = view.findViewById(R.id.view2_third_team1_score);
                        team2Score = view.findViewById(R.id.view2_third_team2_score);
                        team1Status = view.findViewById(R.id.view2_third_team1_status);
                        team2Status = view.findViewById(R.id.view2_third_team2_status);
                    }else if(i == 3){
                        layout = view.findViewById(R.id.view2_fourth_layout);
                        team1View = view.findViewById(R.id.view2_fourth_team1_view);
                        team2View = view.findViewById(R.id.view2_fourth_team2_view);
                        team1Icon = view.findViewById(R.id.view2_fourth_team1_icon);
                        team2Icon = view.findViewById(R.id.view2_fourth_team2_icon);
                        team1Score = view.findViewById(R.id.view2_fourth_team1_score);
                        team2Score = view.findViewById(R.id.view2_fourth_team2_score);
                        team1Status = view.findViewById(R.id.view2_fourth_team1_status);
                        team2Status = view.findViewById(R.id.view2_fourth_team2_status);
                    }
                    // Binding shared by all four slots. It writes into whatever views the index
                    // branch above selected.
                    team1View.setText(item.getTeam1Name());
                    team2View.setText(item.getTeam2Name());

                    team1Score.setText(item.getTeam1Score());
                    team2Score.setText(item.getTeam2Score());
                    team1Score.setTypeface(SportsApp.getScoreFace());
                    team2Score.setTypeface(SportsApp.getScoreFace());

                    AppUtils.setIcon(item.getTeam1Icon(),team1Icon, AppUtils.PIC_TYPE.TEAM_PIC);
                    AppUtils.setIcon(item.getTeam2Icon(),team2Icon, AppUtils.PIC_TYPE.TEAM_PIC);

                    // Same status rules as page 0, but the background goes on the slot's
                    // container, layout, instead of a separate row.
                    switch (item.getStatus()){
                        case 1://未开
                            team1Score.setVisibility(View.GONE);
                            team2Score.setVisibility(View.GONE);
                            break;
                        case 2: //进行中
                            layout.setBackgroundResource(R.drawable.bg_nba_against_ongoing_corners);
                            break;
                        case 3: //完结
                            layout.setBackgroundResource(R.drawable.bg_nba_against_final_corners);
                            if(item.getFinalTeam() == 1){
                                team1Status.setVisibility(View.VISIBLE);
                            } else {
                                team2Status.setVisibility(View.VISIBLE);
                            }
                            break;
                    }

                    // Attached to the slot's container, so a tap anywhere inside that matchup
                    // opens it.
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转
                            JumpUtil.nbaPlayoffMatch(mContext, item.getTeam1Id(), item.getTeam2Id());
                        }
                    });
                }
                break;
            case 2: //分区决赛
                // Page 2 follows the page 1 pattern with a two-slot layout.
                view = LayoutInflater.from(mContext).inflate(R.layout.nba_against_item3,container,false);
                mViewList.add(view);
                for(int i = 0; i < match2List.size(); i++){
                    final NBAAgainstItem item = match2List.get(i);
                    // Only indices 0 and 1 have slots here.
                    if(i == 0 ) {
                        layout = view.findViewById(R.id.view3_first_layout);
                        team1View = view.findViewById(R.id.view3_first_team1_view);
                        team2View = view.findViewById(R.id.view3_first_team2_view);
                        team1Icon = view.findViewById(R.id.view3_first_team1_icon);
                        team2Icon = view.findViewById(R.id.view3_first_team2_icon);
                        team1Score = view.findViewById(R.id.view3_first_team1_score);
                        team2Score = view.findViewById(R.id.view3_first_team2_score);
                        team1Status = view.findViewById(R.id.view3_first_team1_status);
                        team2Status = view.findViewById(R.id.view3_first_team2_status);
                    } else if (i == 1){
                        layout = view.findViewById(R.id.view3_second_layout);
                        team1View = view.findViewById(R.id.view3_second_team1_view);
                        team2View = view.findViewById(R.id.view3_second_team2_view);
                        team1Icon = view.findViewById(R.id.view3_second_team1_icon);
                        team2Icon = view.findViewById(R.id.view3_second_team2_icon);
                        team1Score = view.findViewById(R.id.view3_second_team1_score);
                        team2Score = view.findViewById(R.id.view3_second_team2_score);
                        team1Status = view.findViewById(R.id.view3_second_team1_status);
                        team2Status = view.findViewById(R.id.view3_second_team2_status);
                    }
                    team1View.setText(item.getTeam1Name());
                    team2View.setText(item.getTeam2Name());

                    team1Score.setText(item.getTeam1Score());
                    team2Score.setText(item.getTeam2Score());

                    team1Score.setTypeface(SportsApp.getScoreFace());
                    team2Score.setTypeface(SportsApp.getScoreFace());

                    AppUtils.setIcon(item.getTeam1Icon(),team1Icon, AppUtils.PIC_TYPE.TEAM_PIC);
                    AppUtils.setIcon(item.getTeam2Icon(),team2Icon, AppUtils.PIC_TYPE.TEAM_PIC);

                    // The status codes mean the same as on the other pages: 1 not started, 2 in
                    // progress, 3 finished.
                    switch (item.getStatus()){
                        case 1://未开
                            team1Score.setVisibility(View.GONE);
                            team2Score.setVisibility(View.GONE);
                            break;
                        case 2: //进行中
                            layout.setBackgroundResource(R.drawable.bg_nba_against_ongoing_corners);
                            break;
                        case 3: //完结
                            layout.setBackgroundResource(R.drawable.bg_nba_against_final_corners);
                            if(item.getFinalTeam() == 1){
                                team1Status.setVisibility(View.VISIBLE);
                            } else {
                                team2Status.setVisibility(View.VISIBLE);
                            }
                            break;
                    }

                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转
                            JumpUtil.nbaPlayoffMatch(mContext, item.getTeam1Id(), item.getTeam2Id());
                        }
                    });
                }
                break;
            case 3: //总决赛
                // Page 3 shows the final series plus an extra winner area.
                view = LayoutInflater.from(mContext).inflate(R.layout.nba_against_item4,container,false);
                mViewList.add(view);

                // The loop runs over all of list1, but only index 0 is drawn. An empty list1
                // leaves the layout as inflated.
                for(int i = 0; i < matchList.size(); i++){
                    final NBAAgainstItem item = matchList.get(i);
                    if(i == 0 ) {
                        LinearLayout layout1 = view.findViewById(R.id.final_layout);
                        TextView team1View1 = view.findViewById(R.id.final_team1_view);
                        TextView team2View1 = view.findViewById(R.id.final_team2_view);
                        ImageView team1Icon1 = view.findViewById(R.id.final_team1_icon);
                        ImageView team2Icon1 = view.findViewById(R.id.final_team2_icon);
                        TextView team1Score1 = view.findViewById(R.id.final_team1_score);
                        TextView team2Score1 = view.findViewById(R.id.final_team2_score);
                        ImageView team1Status1 = view.findViewById(R.id.final_team1_status);
                        ImageView team2Status1 = view.findViewById(R.id.final_team2_status);

                        View winTeamLayout = view.findViewById(R.id.nba_layout);
                        ImageView zongIcon = view.findViewById(R.id.final_icon);
                        ImageView winTeamIcon = view.findViewById(R.id.winTeam_icon);
                        TextView winTeamName = view.findViewById(R.id.winTeam_view);
                        // The winner area starts hidden, so only a finished series (status 3)
                        // shows a champion. Status 1 and 2 keep it out of sight.
                        winTeamLayout.setVisibility(View.GONE);

                        team1View1.setText(item.getTeam1Name());
                        team2View1.setText(item.getTeam2Name());

                        team1Score1.setText(item.getTeam1Score());
                        team2Score1.setText(item.getTeam2Score());
                        team1Score1.setTypeface(SportsApp.getScoreFace());
                        team2Score1.setTypeface(SportsApp.getScoreFace());

                        AppUtils.setIcon(item.getTeam1Icon(),team1Icon1, AppUtils.PIC_TYPE.TEAM_PIC);
                        AppUtils.setIcon(item.getTeam2Icon(),team2Icon1, AppUtils.PIC_TYPE.TEAM_PIC);

                        switch (item.getStatus()){
                            case 1://未开
                                team1Score1.setVisibility(View.GONE);
                                team2Score1.setVisibility(View.GONE);
                                break;
                            case 2: //进行中
                                layout1.setBackgroundResource(R.drawable.bg_nba_against_ongoing_corners);
                                break;
                            case 3: //完结
                                layout1.setBackgroundResource(R.drawable.bg_nba_against_final_corners);
                                // In the finished case the round's icon is swapped and the winner
                                // area appears. The winner area shows whichever team getFinalTeam
                                // picks: 1 for team 1, anything else for team 2. That team's
                                // marker beside the score is shown too.
                                zongIcon.setImageResource(R.drawable.ic_nba_final);
                                winTeamLayout.setVisibility(View.VISIBLE);
                                if(item.getFinalTeam() == 1){
                                    AppUtils.setIcon(item.getTeam1Icon(),winTeamIcon, AppUtils.PIC_TYPE.TEAM_PIC);
                                    winTeamName.setText(item.getTeam1Name());
                                    team1Status1.setVisibility(View.VISIBLE);
                                } else {
                                    winTeamName.setText(item.getTeam2Name());
                                    AppUtils.setIcon(item.getTeam2Icon(),winTeamIcon, AppUtils.PIC_TYPE.TEAM_PIC);
                                    team2Status1.setVisibility(View.VISIBLE);
                                }
                                break;
                        }

                        // The tap opens the final pairing's view with both team ids, as on the
                        // other pages.
                        layout1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转
                                JumpUtil.nbaPlayoffMatch(mContext, item.getTeam1Id(), item.getTeam2Id());
                            }
                        });
                    }
                }
                break;
        }

        // getCount limits positions to 0 to 3, and every one of those has a case, so view is
        // always set here. The same view is returned as the pager's key object.
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        // Fixed at the four rounds. It does not depend on how many items the lists hold.
        return 4;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity match works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public float getPageWidth(int position) {
        // The first three pages each take 60% of the pager width, so the next round peeks in from
        // the side. The final takes the full width. For example, on a 1000 px pager pages 0 to 2
        // are 600 px wide and page 3 is 1000 px.
        return position == 3 ? 1f : 0.6f;
    }

}
