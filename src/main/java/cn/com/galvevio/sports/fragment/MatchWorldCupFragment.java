/*
 * Shows the full World Cup schedule in a list, with a drop-down that filters it by stage, on top
 * of MatchWorldCupScheduleFragment, which supplies the list view, adapter and page-state helpers.
 * Data arrives through refreshData: the first call loads every match, and each call then reapplies
 * the stage named by the drop-down text. Picking a stage in the popup calls filterDate, which
 * swaps the adapter's list. It then calls isShowButton, which turns the today button and its
 * scroll and touch tracking on or off, and scrollToToday, which jumps to the current date. A local
 * broadcast receiver registered in onCreate and removed in onDestroy either resets to the first
 * stage and scrolls to a given date, or asks for a reload. Attention changes flip the is_attention
 * flag of the matching item in place.
 */
package cn.com.galvevio.sports.fragment;

import cn.com.galvevio.sports.worldcup.common.WorldCupUtil;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.MatchWorldCupPaser;
import cn.com.galvevio.sports.sima.SimaSportManager;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.worldcup.base.WorldCupBaseFragment;

import java.util.List;

public class MatchWorldCupFragment extends MatchWorldCupScheduleFragment implements View.OnClickListener {
    /**
     * True until the first refreshData call. Only that call loads the full match list, and only it
     * reports an empty result with code -1.
     */
    private boolean isFirtEnter = true ;
    /**
     * Null until refreshData runs. filterDate reads its stage lists, so callers check it for null
     * before filtering.
     */
    private MatchWorldCupPaser mMatchWorldCupPaser ;//赛程数据
    private CalendarReceiver mCalendarReceiver;
    /**
     * Stage labels from R.array.worldcup_item. A label's index is the position passed to
     * filterDate, so the array order must match the cases of that switch.
     */
    private String[] mSelcets ;
    /**
     * Set by mOnTouchListener: true when the last move event went up the screen. It is passed with
     * the first visible row to the adapter's visibility check for the today button.
     */
    private boolean isup ;
    /**
     * Last touch Y seen by mOnTouchListener. Each move event is compared with it and then replaces
     * it.
     */
    private float lastY ;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One receiver handles both the calendar jump and the tab refresh actions.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("world_cup_calendar");
        intentFilter.addAction("world_cup_tab_refresh");
        mCalendarReceiver = new CalendarReceiver();
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mCalendarReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no broadcasts reach this fragment after it
        // is destroyed.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mCalendarReceiver);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // refreshData loops over mSelcets, so it relies on this having run first.
        initSelcet();
        mRlTop.setVisibility(View.VISIBLE);
        // This runs after initSelcet's isShowButton(0), so the button starts hidden even when
        // today is in the list. Later the scroll listener shows it when needed.
        mBtnToday.setVisibility(View.GONE);
        mBtnToday.setOnClickListener(this);
        mTvJifenbang.setOnClickListener(this);
    }


    /**
     * 刷新数据
     * @param parser
     */
    @Override
    public void refreshData(MatchWorldCupPaser parser) {
        mMatchWorldCupPaser = parser ;
        // Only the first load scrolls to today directly. Later loads reach it through filterDate.
        if(isFirtEnter){
            List<MatchItem> list = parser.getMatchList();
            if(list.size() > 0 ){
                mAdapter.setList(list);
                addFooterView();
                setPageLoaded();
                scrollToToday();
            }else{
                // An empty first load uses code -1, while empty stage filters use -3.
                setPageLoadedDefault(-1) ;
            }

            isFirtEnter = false ;
        }

        // Reapplies the filter whose label equals the drop-down text. On the first call this is
        // label 0, so the full list is set again through filterDate(0). If no label matches, the
        // list stays as it is.
        String match = mTextlist.getText().toString().trim() ;
        for(int i = 0 ; i < mSelcets.length ; i ++){
            String item = mSelcets[i];
            if(match.equals(item)){
                filterDate(i);
            }
        }
    }

    /**
     * 积分榜、对阵图点击
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Nothing runs when the host activity is already destroyed.
        if(AppUtils.assertIsDestory(getActivity())){
            return;
        }

        switch (view.getId()){
            case R.id.tv_jifenbang :
                // The same view acts as either standings or bracket. Its text is set in the
                // popup's item handler: the standings label for positions 0 and 1, the bracket
                // label otherwise.
                if(mTvJifenbang.getText().equals(getResources().getString(R.string.wc_jifenbang))){
                    // The host WorldCupBaseFragment switches to its ranking tab only when it is
                    // the content fragment of a SubActivity. The click event below is sent in any
                    // case.
                    if(getActivity()instanceof SubActivity && ((SubActivity) getActivity()).contentFragment instanceof WorldCupBaseFragment){
                        ((WorldCupBaseFragment)((SubActivity) getActivity()).contentFragment).checkChangeTab("rank_list", "https://worldcup.example/ranking.d.html");
                    }
                    SimaSportManager.getInstance().sendSimaCustomEvent( "CL_worldcup_scoreboard",
                            "custom", "CLICK", "worldcup_schedule",
                            WorldCupBaseFragment.SIMAEventRef, "sinasports", "", "");

                }else{
                    // Any label other than the standings text opens the bracket screen.
                    WorldCupUtil.jumpAgainstPicture(mActivity);
                    SimaSportManager.getInstance().sendSimaCustomEvent( "CL_worldcup_matchmap",
                            "custom", "CLICK", "worldcup_schedule",
                            WorldCupBaseFragment.SIMAEventRef, "sinasports", "", "");
                }


                break;
            case R.id.btn_today :
                // Same jump as after a filter, but triggered by the user.
                scrollToToday();
                SimaSportManager.getInstance().sendSimaCustomEvent( "CL_worldcup_today",
                        "custom", "CLICK", "worldcup_schedule",
                        "worldcup_schedule", "sinasports", "", "");
                break;
        }
    }

    /**
     * 控制listview spinner改变
     */
    private void initSelcet() {
        mSelcets = mContext.getResources().getStringArray(R.array.worldcup_item) ;
        // The drop-down starts on the first stage, in its closed look.
        mTextlist.setText(mSelcets[0]);
        mTextlist.setBackgroundResource(R.drawable.bg_match_worldcup_droplist_close);
        isShowButton(0);
        mIvArrow.setImageResource(R.drawable.ic_arrow_down);
        mTextlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvArrow.setImageResource(R.drawable.ic_arrow_up);
                mTextlist.setBackgroundResource(R.drawable.bg_match_worldcup_droplist_open);
                // Each tap builds a fresh popup, list and adapter, so the highlighted row always
                // reflects the current drop-down text.
                View mPopuView = View.inflate(mContext,R.layout.item_worldcup_list1, null);
                ListView mListview = (ListView) mPopuView.findViewById(R.id.list);
                SpinnerListAdapter mSpinnerListAdapter = new SpinnerListAdapter();
                mListview.setAdapter(mSpinnerListAdapter);
                final PopupWindow mPopupWindow = new PopupWindow(mPopuView,
                        LinearLayout.LayoutParams.WRAP_CONTENT, ListView.LayoutParams.WRAP_CONTENT);

                // Focusable, so the popup takes input focus while it is shown.
                mPopupWindow.setFocusable(true);
                mPopupWindow.setOutsideTouchable(false);
                mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                // Opens under the drop-down text, shifted 2 pixels up.
                mPopupWindow.showAsDropDown(mTextlist, 0, -2);
                mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes mSelcets directly, because SpinnerListAdapter lists
                        // the same array in the same order.
                        String title = mSelcets[position];
                        mTextlist.setText(title);
                        mPopupWindow.dismiss();
                        mIvArrow.setImageResource(R.drawable.ic_arrow_down);
                        // Positions 0 and 1 (all matches and group stage, per filterDate's case
                        // comments) get the standings label. Later stages get the bracket label,
                        // which decides the branch taken in onClick.
                        if(position == 0 || position == 1){
                            mTvJifenbang.setText(getResources().getString(R.string.wc_jifenbang));
                        }else{
                            mTvJifenbang.setText(getResources().getString(R.string.wc_duizhentu));
                        }
                        // Before data arrives, only the label changes. The next refreshData then
                        // filters by that label.
                        if(mMatchWorldCupPaser != null){
                            filterDate(position);
                        }

                    }
                });

                // Restores the closed arrow and background however the popup is closed, including
                // after an item pick.
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mIvArrow.setImageResource(R.drawable.ic_arrow_down);
                        mTextlist.setBackgroundResource(R.drawable.bg_match_worldcup_droplist_close);
                    }
                });

            }
        });
    }

    /**
     * 过滤数据
     * @param position
     */
    private void filterDate(int position) {
        // Each case swaps the adapter's list for one of the parser's stage lists. An empty stage
        // clears the list and shows page code -3. Only cases 0 and 1 add the footer view. Any
        // other position leaves the list unchanged but still runs the two calls after the switch.
        switch (position){
            case 0 ://全部赛事
                List<MatchItem> list0 = mMatchWorldCupPaser.getMatchList();
                if(list0.size() > 0 ){
                    mAdapter.setList(list0);
                    addFooterView();
                    setPageLoaded();
                }else{
                    mAdapter.setClearList(list0);
                    setPageLoadedDefault(-3) ;
                }
                break ;
            case 1 ://小组赛
                List<MatchItem> list1 = mMatchWorldCupPaser.getGroupList();
                if(list1.size() > 0 ){
                    mAdapter.setList(list1);
                    addFooterView();
                    setPageLoaded();
                }else{
                    mAdapter.setClearList(list1);
                    setPageLoadedDefault(-3) ;
                }
                break ;
            case 2 ://1/8复赛
                List<MatchItem> list2 = mMatchWorldCupPaser.getOneEighthList();
                if(list2.size() > 0 ){
                    mAdapter.setList(list2);
                    setPageLoaded();
                }else{
                    mAdapter.setClearList(list2);
                    setPageLoadedDefault(-3) ;
                }
                break;
            case 3 :// 1/4决赛
                List<MatchItem> list3 = mMatchWorldCupPaser.getOneFourList();
                if(list3.size() > 0 ){
                    mAdapter.setList(list3);
                    setPageLoaded();
                }else{
                    mAdapter.setClearList(list3);
                    setPageLoadedDefault(-3) ;
                }
                break;
            case 4 ://半决赛
                List<MatchItem> list4 = mMatchWorldCupPaser.getOneTwoList();
                if(list4.size() > 0 ){
                    mAdapter.setList(list4);
                    setPageLoaded();
                }else{
                    mAdapter.setClearList(list4);
                    setPageLoadedDefault(-3) ;
                }
                break;
            case 5 :
                List<MatchItem> list5 = mMatchWorldCupPaser.getQuarterList();
                if(list5.size() > 0 ){
                    mAdapter.setList(list5);
                    setPageLoaded();
                }else{
                    mAdapter.setClearList(list5);
                    setPageLoadedDefault(-3) ;
                }
                break;
            case 6 :
                List<MatchItem> list6 = mMatchWorldCupPaser.getFinalsList();
                if(list6.size() > 0 ){
                    mAdapter.setList(list6);
                    setPageLoaded();
                }else{
                    mAdapter.setClearList(list6);
                    setPageLoadedDefault(-3) ;
                }
                break;
            default:
                break;
        }
        // Runs after the list swap, so the today button follows the chosen stage.
        isShowButton(position);
        scrollToToday();
    }

    private void isShowButton(int position){
        // The listeners are attached only when the adapter reports today for this position.
        // Otherwise they are removed, so the scroll listener cannot show the button again.
        if(mAdapter.isContainToaday(position)){
            mListView.setOnScrollListener(mOnScrollListener);
            mListView.setOnTouchListener(mOnTouchListener);
            mBtnToday.setVisibility(View.VISIBLE);
        }else{
            mListView.setOnScrollListener(null);
            mListView.setOnTouchListener(null);
            mBtnToday.setVisibility(View.GONE);
        }
    }
    /**
     * 滚动到当前日期
     */
    private void scrollToToday() {
        // Posted, so the selection is applied after the list view has taken in the new adapter
        // data.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                int index =  mAdapter.getCurrentDataPosition();
                mListView.setSelection(index);
            }
        });

    }

    /**
     * 滚动到指定日期
     */
    private void scrollToDate(final String date) {
        // Selects at once. The broadcast receiver delays its call instead.
        int index = mAdapter.getChooseDataPosition(date);
        mListView.setSelection(index);
    }

    /**
     * 关注队伍和比赛通知
     * @param type
     * @param id
     */
    @Override
    public void onAttentionChange(OnAttentionChangeListener.Type type, String id) {
        // Without an id or loaded data there is nothing to match, and the adapter is not
        // refreshed.
        if (TextUtils.isEmpty(id) || mMatchWorldCupPaser == null || mMatchWorldCupPaser.getMatchList() == null) return;
        for (MatchItem item : mMatchWorldCupPaser.getMatchList()) {
            if (!TextUtils.isEmpty(item.getLivecast_id()) && item.getLivecast_id().equals(id)) {
                // The flag is a string. Three spellings of true count as followed and become
                // false, and anything else becomes true. Only the first item with this livecast id
                // is changed.
                if (item.is_attention.equals("true") || item.is_attention.equals("True") || item.is_attention.equals("TRUE")) {
                    item.is_attention = "false";

                } else {
                    item.is_attention = "true";
                }
                break;
            }
        }
        // The adapter is refreshed even when no item matched.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void UpdateTeamNotify() {
        // The list is only redrawn. Team-level follow state is read by the adapter when rows are
        // bound.
        mAdapter.notifyDataSetChanged();
    }

    private class CalendarReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("world_cup_calendar")){
                //切换全部
                if(!mTextlist.getText().equals(mSelcets[0])){
                    // Switches back to the first stage so the target date is in the list. This is
                    // skipped when the first stage is already shown.
                    mTextlist.setText(mSelcets[0]);
                    if(mMatchWorldCupPaser != null){
                        filterDate(0);
                    }
                }

                final String data = intent.getStringExtra("world_cup_calendar");
                // When filterDate ran, its posted scrollToToday executes well before this 200 ms
                // task, so the requested date is the selection that stays.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToDate(data);
                    }
                },200);

            }else if(action.equals("world_cup_tab_refresh")){
                // Reloads through the base class, and the result comes back via refreshData.
                requestData();
            }
        }
    }

    AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The adapter decides from the first visible row and the swipe direction whether
            // today's row is in view. The button is hidden while it is.
            boolean isVisiable = mAdapter.getVisibleItemDate(firstVisibleItem,isup);
            if(isVisiable){
                mBtnToday.setVisibility(View.GONE);
            }else{
                mBtnToday.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * The first touch seeds lastY so the first move has a real point to compare with. The flag is
     * never reset, so later gestures compare against the previous gesture's last Y.
     */
    private  boolean isFirstClick = true ;
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(isFirstClick){
                lastY = event.getY();
                isFirstClick = false ;
            }

            switch (event.getAction()){
                case MotionEvent.ACTION_MOVE:
                    float moveY = event.getY();
                    // Y grows downward, so a smaller Y means the finger moved up.
                    if(moveY < lastY){//向上
                        isup = true ;
                    }else{
                        isup = false ;
                    }
                    lastY = moveY ;
                    break;
            }
            // Returning false leaves the event to the list view, so scrolling still works.
            return false;
        }
    };


    private static class ViewHolder{
        public TextView mTextView ;
        public View divide ;
    }

    /**
     * Lists the same labels as mSelcets for the popup and colors the current selection red.
     */
    public class SpinnerListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mSelcets.length;
        }

        @Override
        public String getItem(int position) {
            return mSelcets[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder ;
            if(convertView ==null){
                convertView = View.inflate(mContext,R.layout.item_worldcup_list2,null);
                TextView tv_spinertext = (TextView) convertView.findViewById(R.id.tv_spinertext);
                View devide = convertView.findViewById(R.id.devide);
                holder = new ViewHolder();
                holder.mTextView = tv_spinertext ;
                holder.divide  = devide ;
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            // The cast requires the root of item_worldcup_list2 to be a LinearLayout.
            LinearLayout layout = (LinearLayout) convertView ;
            // The last row hides its divider, but only when the row has more than one child view.
            if( i  == mSelcets.length-1 && layout.getChildCount() > 1){
                holder.divide.setVisibility(View.GONE);
            }else{
                holder.divide.setVisibility(View.VISIBLE);
            }
            // A row is highlighted by comparing its label with the drop-down's current text.
            String item = mTextlist.getText().toString().trim();
            if(item.equals(getItem(i))){
                holder.mTextView.setTextColor(Color.RED);
            }else{
                holder.mTextView.setTextColor(Color.BLACK);
            }
            holder.mTextView.setText(mSelcets[i]);

            return convertView;
        }
    }

}
