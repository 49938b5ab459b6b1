/*
 * Builds a right-side menu as an expandable list of groups (Weibo login, followed matches,
 * followed teams, settings, and optionally a lottery entry and a logout entry), filled from local
 * tables. The nested fragment builds the groups in initData. updateUser then starts background
 * requests for the Weibo profile and lottery status, and their results reach MyHandler as messages
 * that edit the group list and redraw it. mGroupList and mChildList are shared by every method
 * that edits the menu and are handed together to the adapter through setData. A unicom flow-pack
 * button changes visibility and artwork through a listener registered with ListenerManager, and
 * WeiboUser parses the profile JSON.
 */
package cn.com.galvevio.sports.app;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.ExpandableListRightMenuAdapter;
import cn.com.galvevio.sports.client.AttentionsItem;
import cn.com.galvevio.sports.client.LotteryTicket;
import cn.com.galvevio.sports.client.MainHotItem;
import cn.com.galvevio.sports.db.MainHotTable;
import com.lorlator.util.SharedPreferenceData;
import cn.com.galvevio.sports.db.TeamAttentionsTable;
import cn.com.galvevio.sports.db.UsersInfoTable;
import cn.com.galvevio.sports.inter.ListenerManager;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.inter.OnUnicomChangeListener;
import cn.com.galvevio.sports.model.UnicomFlowPack;
import cn.com.galvevio.sports.prompt.DialogUtil;
import cn.com.galvevio.sports.utils.SinaUrl;
import cn.com.galvevio.sports.utils.SportsUtil;
import cn.com.galvevio.utils.SinaUtils;
import cn.com.galvevio.weibo.LoginRegisterWeibo;

import custom.android.net.ProtocolParser;
import custom.android.net.ProtocolRunnable;
import custom.android.util.Config;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself only calls super in onCreate; the menu UI lives in the static fragment
 * below.
 */
public class MenuRightActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns a new menu fragment on every call.
     */
    public static Fragment newFragment(Bundle args) {
        Fragment fragment = new MMenuRightFragment();
        return fragment;
    }

    public static class MMenuRightFragment extends Fragment {
        private View mLeftView;
        ExpandableListView mEListView;
        ExpandableListRightMenuAdapter mAdapter;
        /**
         * Top-level menu entries; initData fixes their order as weibo 0, match 1, team 2, setting
         * 3, and initMatch, initTeam and addMyLottery rely on those positions.
         */
        List<AttentionsItem> mGroupList;
        /**
         * Child lists by group; only index 2 (the team group) holds a real list, the rest hold
         * null.
         */
        List<List<AttentionsItem>> mChildList;
        /**
         * Profile request thread and lottery request thread, kept so a new request can interrupt
         * one still running.
         */
        Thread mThread1,mThread2;
        /**
         * Stays null until initHandler runs in onActivityCreated, so nothing may send messages
         * before that.
         */
        private MyHandler mHandler = null;
        private String uid,access_token;
        private String weiboHeadImgUrl = null;
        LotteryTicket mLotteryTicket = null;
        /**
         * Set when message 8 arrives; ResetUserMessage uses it to keep or remove the lottery
         * group.
         */
        private boolean mLotteryUser = false;

        private ImageView im_unicom = null;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated with a null parent, so the root gets no layout params from a container.
            mLeftView = inflater.inflate(R.layout.fragment_menu_right,null);
            mEListView = (ExpandableListView) mLeftView.findViewById(R.id.elv_menu);
            // A null indicator removes the default expand arrow; expansion is shown by the
            // adapter's own button instead.
            mEListView.setGroupIndicator(null);
            im_unicom = (ImageView) mLeftView.findViewById(R.id.btn_liantong_sub);
            return mLeftView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // The adapter needs the activity, so it is created here rather than in onCreateView.
            mAdapter = new ExpandableListRightMenuAdapter(getActivity());

            mEListView.setOnGroupClickListener(mOnGroupClickListener);
            mEListView.setOnChildClickListener(mOnChildClickListener);

            mAdapter.setOnChildButtonClickListener(mMenuChildButtonClickListener);
            mAdapter.setOnExpandButtonClickListener(new ExpandableListRightMenuAdapter.MenuRightExpandButtonClickListener() {
                @Override
                public void onClick(View v, boolean hasExpand, int groupPosition) {
                    // The view passed in is cast to ExpandableListView, so the adapter must supply
                    // the list itself as v.
                    if (hasExpand) {
                        ((ExpandableListView)v).collapseGroup(groupPosition);
                    } else {
                        // Team rows are reloaded from the table before expanding so the children
                        // match the current follows.
                        initTeam();
                        ((ExpandableListView)v).expandGroup(groupPosition);
                        mEListView.setSelectedGroup(groupPosition);
                    }
                }
            });
            im_unicom.setOnClickListener(viewClickListener);
            // Order matters: initData needs mAdapter for setData, and initHandler must run before
            // updateUser because the request callbacks send messages to mHandler.
            initData();
            initHandler();
            updateUser();
            // Paired with removeListener in onDestroyView so the application object does not keep
            // calling into a destroyed view.
            SportsApp.getInstance_2().addListener(mOnAttentionChangeListener);

            // Registered under key 1; the callback only toggles the unicom button.
            ListenerManager.addListener(1,
                    new OnUnicomChangeListener(){

                        @Override
                        public void refresh(boolean is3G, boolean isOrder) {
                            changeUnicomState(is3G,isOrder);

                        }
                });
        }

         @Override
             public void onResume() {
             super.onResume();
             // When a user is logged in but the last group is not yet logout, message 6 refreshes
             // the profile and appends the logout entry; checking the last group avoids adding it
             // twice.
             if(UsersInfoTable.hadUserLogin()){
                 if(!mAdapter.getGroupObject(mAdapter.getGroupCount()-1).getMatch_type().equals("logout")){
                     mHandler.sendEmptyMessage(6);
                 }
             }

         }
        @Override
        public void onDestroyView() {
            super.onDestroyView();

            SportsApp.getInstance_2().removeListener(mOnAttentionChangeListener);
        }

        /**
         * Not 3G hides the button. Ordered shows the subscribed image, which is replaced by the
         * cancel image when readCancelOrderEndTime is true. Not ordered shows the unsubscribed
         * image and opens the 3G dialog only once, while mainHotHasShowed is false and
         * readNOTPrompt is false.
         */
        final void changeUnicomState(boolean is3G,boolean isOrder){
            if(is3G){
                im_unicom.setVisibility(View.VISIBLE);
                if(isOrder){
                    im_unicom.setBackgroundResource(R.drawable.btn_unicom_subscription);
                    // Setting this shared flag suppresses the unsubscribed-state dialog for the
                    // rest of the app's life.
                    SportsApp.getInstance_2().mainHotHasShowed=true;
                    Config.i(SinaUrl.readCancelOrderEndTime());
                    if(SinaUrl.readCancelOrderEndTime()){
                        im_unicom.setBackgroundResource(R.drawable.btn_uncicom_cancle_subscription);
                    }
                }else{
                    im_unicom.setBackgroundResource(R.drawable.btn_unicom_unsubscription);
                    if(!SportsApp.getInstance_2().mainHotHasShowed && !SinaUrl.readNOTPrompt()){
                        DialogUtil.showUnicom3G(getActivity());
                        SportsApp.getInstance_2().mainHotHasShowed=true;
                    }
                }
            }else{
                im_unicom.setVisibility(View.GONE);
            }
        }


        private View.OnClickListener viewClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                case R.id.ReLayout_user:
                case R.id.iv_user_head:
                    // A logged-in user gets no action; otherwise the Weibo login flow opens.
                    if(UsersInfoTable.hadUserLogin()){
                        return;
                    }else{
                        LoginRegisterWeibo.NotShowDialog(getActivity());
                    }
                    break;
                case R.id.btn_liantong_sub:
                    Config.e(UnicomFlowPack.isOrder());
                    // 3G without an order starts ordering: Order when readCookie is true,
                    // otherwise SmsNumber to obtain a number first. Any other state uses the same
                    // order path if readCancelOrderEndTime is true, else cancels the order.
                    if(UnicomFlowPack.is3G()&&!UnicomFlowPack.isOrder()){
                        if(SinaUrl.readCookie()){
                            UnicomFlowPack.Order(getActivity());
                        }else{
                            UnicomFlowPack.SmsNumber(getActivity());
                        }
                    }else{
                        if(SinaUrl.readCancelOrderEndTime()){
                            if(SinaUrl.readCookie()){
                                UnicomFlowPack.Order(getActivity());
                            }else{
                                UnicomFlowPack.SmsNumber(getActivity());
                            }
                        }else{
                            UnicomFlowPack.cancelOrder(getActivity());
                        }
                    }
                    break;
                }

            }
        };

        /**
         * Only redraws; the team children are reloaded from the table the next time the team group
         * expands.
         */
        private OnAttentionChangeListener mOnAttentionChangeListener = new OnAttentionChangeListener(){

            @Override
            public void onAttentionChanged(Type type, From from) {
                mAdapter.notifyDataSetChanged();
            }

        };

        /**
         * Rebuilds both lists from scratch and sets the adapter, so calling it again discards any
         * lottery or logout entries.
         */
        public void initData(){
            mGroupList = new ArrayList<AttentionsItem>();
            mChildList = new ArrayList<List<AttentionsItem>>();
            // groupList is declared further down; it holds the followed matches whose status is 1.
            groupList = new ArrayList<MainHotItem>();
            AttentionsItem item = null;
            //微博登录group
            item = new AttentionsItem();
            item.setTeam_name("微博");
            item.setMatch_type("weibo");
            mGroupList.add(item);
            mChildList.add(null);

            //我的比赛group
            AttentionsItem myMatchs = new AttentionsItem();
            myMatchs.setTeam_name("我的比赛");
            myMatchs.setMatch_type("match");
            // Logos are stored as drawable resource ids converted to strings for the adapter.
            myMatchs.setTeam_logo(String.valueOf(R.drawable.ic_menu_group_my_match));
            MainHotItem matchItem = null;
            Cursor matchCur = MainHotTable.getCursor("attention");
            if(matchCur != null && matchCur.getCount() > 0){
                while(matchCur.moveToNext()){
                    matchItem = new MainHotItem(matchCur);
                    if(matchItem != null && matchItem.getStatus() == 1){
                        groupList.add(matchItem);
                    }
                }
            }
            // The match group's flag is the count of status-1 rows, e.g. 5 attention rows of which
            // 3 have status 1 gives flag 3.
            myMatchs.setFlag(groupList.size());
            matchCur.close();
            mGroupList.add(myMatchs);
            //我的比赛child null
            mChildList.add(null);

            //我的球队group
            AttentionsItem group = new AttentionsItem();
            group.setTeam_name("我的球队");
            group.setMatch_type("team");
            group.setTeam_logo(String.valueOf(R.drawable.ic_menu_group_my_team));
            mGroupList.add(group);
            //我的球队child
            List<AttentionsItem> list = new ArrayList<AttentionsItem>();
            mChildList.add(list);
            AttentionsItem teamItem = null;
            Cursor teamCur = TeamAttentionsTable.getCursor();
            // An empty table yields one "tips" placeholder row, which onChildClick ignores.
            if(teamCur != null && teamCur.getCount()>0){
                while(teamCur.moveToNext()){
                    teamItem = new AttentionsItem(teamCur);
                    list.add(teamItem);
                }
            }else{
                teamItem = new AttentionsItem();
                teamItem.setTeam_name("你还木有关注的球队噢！");
                teamItem.setMatch_type("tips");
                list.add(teamItem);
            }
            teamCur.close();

            //设置group
            item = new AttentionsItem();
            item.setTeam_name("设置");
            item.setMatch_type("setting");
            item.setTeam_logo(String.valueOf(R.drawable.ico_title_setting_p));
            mGroupList.add(item);
            //设置child null
            mChildList.add(null);

            //开始设置数据
            mAdapter.setData(mGroupList, mChildList);
            mEListView.setAdapter(mAdapter);
        }
        /**
         * Requires the match group at index 1; it refreshes only the count flag, because that
         * group has no children.
         */
        public void initMatch(){
            if(mGroupList == null || mGroupList.size() < 2){
                return ;
            }
            AttentionsItem matchItem = mGroupList.get(1);
            // Cleared first so repeated calls do not add the same matches twice.
            groupList.clear();
            //我的比赛
            MainHotItem  item = null;
            Cursor cur = MainHotTable.getCursor("attention");
            if(cur != null && cur.getCount() > 0){
                while(cur.moveToNext()){
                    item = new MainHotItem(cur);
                    if(item != null && item.getStatus() == 1){
                        groupList.add(item);
                    }
                }
            }
            matchItem.setFlag(groupList.size());
            cur.close();
            //刷新列表
            mAdapter.notifyDataSetChanged();
        }
        /**
         * Edits the list object already held at mChildList index 2 in place, so the adapter sees
         * the change after notifyDataSetChanged without a new setData.
         */
        public void initTeam(){
            if(mChildList == null || mChildList.size() < 3){
                return ;
            }
            List<AttentionsItem> list = mChildList.get(2);
            AttentionsItem team = null;
            list.clear();
            Cursor teamCur = TeamAttentionsTable.getCursor();
            if(teamCur != null && teamCur.getCount()>0){
                while(teamCur.moveToNext()){
                    team = new AttentionsItem(teamCur);
                    list.add(team);
                }
            }else{
                team = new AttentionsItem();
                team.setTeam_name("你还木有关注的球队噢！");
                team.setMatch_type("tips");
                list.add(team);
            }
            teamCur.close();
            //重新刷新数据
            mAdapter.notifyDataSetChanged();
        }
    //登录后在group末尾加退出登录项，并刷新
        private void addUserLogOut(){
            AttentionsItem item = mGroupList.get(mGroupList.size()-1);
            if(item.getMatch_type().equals("logout")){

            }else{
                item = new AttentionsItem();
                item.setTeam_name("退出登录");
                item.setMatch_type("logout");
                item.setTeam_logo(String.valueOf(R.drawable.user_logout));
                mGroupList.add(item);
                mChildList.add(null);
            }
            mAdapter.notifyDataSetChanged();
        }
        /**
         * Inserts the lottery group at index 3, just before settings, and appends a null child
         * entry. A second call finds lottery at 3 and only redraws.
         */
        private void addMyLottery(){
            AttentionsItem item = mGroupList.get(3);
            if(item.getMatch_type().equals("lottery")){

            }else{
                item = new AttentionsItem();
                item.setTeam_name("我的彩票");
                item.setMatch_type("lottery");
                item.setTeam_logo(String.valueOf(R.drawable.ic_menu_group_my_lottery));
                mGroupList.add(3, item);
                mChildList.add(null);
            }
            mAdapter.notifyDataSetChanged();
        }
        /**
         * Dispatches on the group's match_type. Returning true consumes every click, so expansion
         * happens only where this code calls it.
         */
        ExpandableListView.OnGroupClickListener mOnGroupClickListener = new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                    int groupPosition, long id) {
                AttentionsItem item = mAdapter.getGroupObject(groupPosition);
                String id_str = item.getMatch_type();

                if(id_str.equals("match")){
                    if(mMenuRightGroupClickListener != null){
                        mMenuRightGroupClickListener.onGroupClick(item);
                    }
                }else if(id_str.equals("team")){
                    if(parent.isGroupExpanded(groupPosition)){
                        parent.collapseGroup(groupPosition);
                    }else{
                        initTeam();
                        parent.expandGroup(groupPosition);
                        mEListView.setSelectedGroup(groupPosition); //scrollTo selected item
                    }
                }else if(id_str.equals("weibo")){
                    Config.e(UsersInfoTable.hadUserLogin());
                    if(UsersInfoTable.hadUserLogin()){
                        return true;
                    }else{
                        SinaUtils.hideInputMethod(getActivity(), getView());
                        LoginRegisterWeibo.NotShowDialog(getActivity());
                    }
                }else if(id_str.equals("setting")){
                    SportsUtil.startSettingActivity(getActivity());
                }else if(id_str.equals("lottery")){
                    //我的彩票
                    Intent intent = SportsUtil.getSecondActivityIntent(getActivity(), 2);
                    intent.putExtra("key_title", "我的彩票");
                    intent.putExtra("TYPE", "lettory");
                    intent.putExtra("key_url",
                            mLotteryTicket.getUserCenterUrl());
                    getActivity().startActivity(intent);
                }else if(id_str.equals("logout")){
                    //注销登录
                    UserLogOut();
                    // Logout clears the Weibo icon, removes the clicked group, then removes
                    // lottery at index 3 if present. For example, groups weibo, match, team,
                    // lottery, setting, logout lose logout (position 5) and then lottery, leaving
                    // four.
                    AttentionsItem w_item = mGroupList.get(0);
                    w_item.setWeibo_icon(null);
                    mGroupList.remove(groupPosition);
                    if(mGroupList.get(3).getMatch_type().equals("lottery")){
                        mGroupList.remove(3);
                    }
                    mAdapter.setData(mGroupList, mChildList);
                }
                return true;
            }
        };

        ExpandableListView.OnChildClickListener mOnChildClickListener = new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                    int groupPosition, int childPosition, long id) {
                // The placeholder "tips" row is not forwarded. Returning false in every case
                // leaves the list's default child handling in place.
                if(mMenuChildClickListener != null){
                    AttentionsItem item = mAdapter.getChild(groupPosition,childPosition);
                    if(item.getMatch_type().equals("tips")){
                        return false;
                    }
                    mMenuChildClickListener.onChildClick(item);
                }
                return false;
            }
        };
        /*
         * 获取组被点击的回调
         */
        public interface MenuRightGroupClickListener{
            boolean onGroupClick(AttentionsItem item);
        }
        MenuRightGroupClickListener mMenuRightGroupClickListener;
        public void setMenuRightGroupClickListener(MenuRightGroupClickListener l){
            mMenuRightGroupClickListener = l;
        }
        /*
         * 获取孩子被点击的回调
         */
        public interface MenuRightChildClickListener{
            boolean onChildClick(AttentionsItem item);
        }
        MenuRightChildClickListener mMenuChildClickListener;
        public void setMenuChildClickListener(MenuRightChildClickListener l){
            mMenuChildClickListener = l;
        }
        /*
         * 获取孩子按钮点击的回调
         */
        private ExpandableListRightMenuAdapter.MenuRightChildButtonClickListener mMenuChildButtonClickListener;
        public void setMenuChildButtonClickListener(ExpandableListRightMenuAdapter.MenuRightChildButtonClickListener l){
            mMenuChildButtonClickListener = l;
        }

        private void initHandler() {
            mHandler = new MyHandler();
        }

        public MyHandler getHandler(){
            return mHandler;
        }
    /*
     * 处理刷新用户信息、列表及彩票入口的消息
     */
        public class MyHandler extends Handler{
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case 6:
                    //刷新用户信息
                    updateUser();
                    addUserLogOut();
                    break;
                case 7:
                    //刷新列表信息
                    mAdapter.notifyDataSetChanged();
                    break;
                case 8:
                	mLotteryUser = true;
                    addMyLottery();
                    break;
                }
            }
        }
        //重新填充用户信息
        private void ResetUserMessage(){
            if(UsersInfoTable.hadUserLogin()){
                addUserLogOut();
                if(mLotteryUser){
                    addMyLottery();
                }
            }else{
                if(mLotteryUser){
                    return ;
                }else{
                    AttentionsItem item = mGroupList.get(3);
                    if(item.getMatch_type().equals("lottery")){
                        mGroupList.remove(3);
                        mAdapter.setData(mGroupList, mChildList);
                    }
                }
            }
        }
        private List<MainHotItem> groupList;
        //删除用户
        final void UserLogOut(){
            UsersInfoTable.deleteUsersInfo(UsersInfoTable.UsersType.Weibo);

            mAdapter.notifyDataSetChanged();
        }
        //更新用户信息
        public void updateUser() {
            // With no stored row, uid and access_token keep their earlier values.
            ContentValues c = UsersInfoTable
                    .getUsersInfo(UsersInfoTable.UsersType.Weibo);
            if (c != null) {
                uid = c.getAsString("uid");
                access_token = c.getAsString("token");
            }
            // A request still running is interrupted before a new one starts.
            if(mThread1!=null && mThread1.isAlive()){
                mThread1.interrupt();
            }
            // A profile request is made only when both uid and token are non-empty.
            if (!(TextUtils.isEmpty(uid) || TextUtils.isEmpty(access_token))) {
                HttpUriRequest httpUriRequest = SinaUrl.getUserInfor(uid,
                        access_token);
                mThread1 = new Thread(
                        new ProtocolRunnable(httpUriRequest, new ProtocolParser() {

                            @Override
                            public void receive(String data) {
                                // Results that arrive while the fragment is not visible are
                                // dropped.
                                if(isVisible()){
                                    initWeiboData(new WeiboUser(data));
                                }
                            }
                        }));
                mThread1.start();
            }
            // Runs even with no profile request; requestLotteryData itself skips an empty uid.
            requestLotteryData(uid);
        }
        //请求彩票信息
        private void requestLotteryData(String uid){
            // Same interrupt-then-restart pattern as the profile thread.
            if(mThread2!=null && mThread2.isAlive()){
                mThread2.interrupt();
            }
            if (!(TextUtils.isEmpty(uid) )) {
                HttpUriRequest httpUriRequest=SinaUrl.getLotteryUrl(uid);
                mThread2 = new Thread(new ProtocolRunnable(httpUriRequest, new ProtocolParser() {

                    @Override
                    public void receive(String data) {
                        if(isVisible()) {
                            initLotteryData(new LotteryTicket(data));
                        }
                    }
                }));
                mThread2.start();
            }
        }
        //分析并填充彩票数据
        final void initLotteryData(LotteryTicket item){
            // Only tickets whose getUser is true are kept and trigger message 8; others change
            // nothing.
            if(item!=null){
                if(item.getUser()){
                    mLotteryTicket=item;
                    mHandler.sendEmptyMessage(8);
                }
            }
        }
        //填充微博数据
        final void initWeiboData(WeiboUser item){
            // A non-empty uid stores nick and head URL in the users table and the description in
            // shared preferences. Message 7 is sent either way to redraw the list.
            if(item!=null){
                if(!TextUtils.isEmpty(item.getUid())){
                    ContentValues v=new ContentValues();
                    v.put("nick", item.getNick());
                    v.put("headurl",item.getHeadurl());
                    SharedPreferenceData.writeStringSp(getActivity(), R.string.key_user_description, item.getDescription());
                    UsersInfoTable.updateUsersInfo(item.getUid(), v);
                }
                mHandler.sendEmptyMessage(7);
            }
        }

    }





    /**
     * Profile fields read from a JSON string. optString gives an empty string for a missing key,
     * while empty or invalid JSON leaves every field null.
     */
    public static class WeiboUser {
        private String uid;
        private String nick;
        private String headurl;
        private String description;
        public WeiboUser(String json) {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(json);
                    if (jsonObject != null) {
                        uid = jsonObject.optString("id");
                        nick = jsonObject.optString("name");
                        headurl = jsonObject.optString("profile_image_url");
                        description = jsonObject.optString("description");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        public String getUid() {
            return uid;
        }

        public String getNick() {
            return nick;
        }

        public String getHeadurl() {
            return headurl;
        }

        public String getDescription() {
            return description;
        }
    }


}
