/*
 * Backs a RecyclerView that shows a host-team slot, then followed teams and players, then one
 * split cell, then recommended teams and players. mAllData holds the beans, with the host bean
 * kept at index 0. focusCount and recommendCount, not the list size, drive getItemCount and where
 * the split cell sits. Binding stores a string flag and the adapter position in view tags. The
 * single onClick reads those tags back to open pages, subscribe or unsubscribe, and it updates the
 * counts and the list locally without waiting for the request.
 */
package cn.com.galvevio.sports.worldcup.adapter;

import cn.com.galvevio.sports.worldcup.common.WorldCupUtil;
import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.glide.GlideCircleTransform;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.ViewUtils;
import cn.com.galvevio.sports.worldcup.bean.WcTeamBean;
import cn.com.galvevio.sports.worldcup.common.WcLoginClickListener;
import cn.com.galvevio.sports.worldcup.common.WorldCupRequestHelper;

import com.bumptech.glide.Glide;

import custom.android.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.Collections;

public class WcFeedTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private static final String TAG = "WcFeedTeamAdapter";
    /**
     * Values stored under R.id.tag_flag on clickable views; onClick switches on them to choose the
     * action, so a new action needs both a tag here and a case there.
     */
    private static final String HOST_TAG = "HOST_TAG";
    private static final String CHANGE_TAG = "CHANGE_TAG";
    private static final String DEL_TAG = "DEL_TAG";
    private static final String URL_TAG = "URL_TAG";
    private static final String ADD_TAG = "ADD_TAG";
    private static final String MORE_TAG = "MORE_TAG";
    private Context mContext;

    /**
     * View types returned by getItemViewType: ITEM_TYPE_SPLIT only at the split position,
     * ITEM_TYPE_CONTENT everywhere else.
     */
    private static final int ITEM_TYPE_CONTENT = 0;
    private static final int ITEM_TYPE_SPLIT = 1;
    /**
     * Type codes for addData, saying whether the batch sets focusCount or recommendCount.
     */
    public static final short FOCUS_TYPE = 1;
    public static final short RECOMMEND_TYPE = 2;

    private LayoutInflater mInflater;
    /**
     * Number of split cells added to getItemCount; it stays 1 in this class, and 0 would make
     * isSplitView always false.
     */
    private int mSplitCount = 1;
    /**
     * Icons given to focusTv through setCompoundDrawables, which uses each drawable's own bounds,
     * so the constructor sets them first.
     */
    private Drawable iconChangeDrawable;
    private Drawable iconFollowDrawable;
    private Drawable iconAddDrawable;
    private WorldCupRequestHelper requestHelper;
    /**
     * Sorted list of all beans, host bean first; positions stored in view tags index into it
     * directly.
     */
    private ArrayList<WcTeamBean> mAllData = new ArrayList<>();
    /**
     * Used only to scroll to a newly followed item in onClick.
     */
    private RecyclerView mRecyclerView;

    /**
     * With a null context the constructor returns at once, leaving mAllData empty, focusCount at
     * 0, and no inflater or icons.
     */
    public WcFeedTeamAdapter(Context mContext, RecyclerView mRecyclerView) {
        if (mContext == null) {
            return;
        }
        this.mContext = mContext;
        requestHelper = WorldCupRequestHelper.getInstance();
        this.mRecyclerView = mRecyclerView;
        mInflater = LayoutInflater.from(mContext);
        // 占位 主队信息
        placeholderHostBean();

        // 初始化 更换/已关注/加关注 图标
        iconChangeDrawable = ContextCompat.getDrawable(this.mContext, R.drawable.icon_change);
        // Bounds from the minimum size are needed because setCompoundDrawables, unlike the
        // intrinsic-bounds variant, draws nothing useful for a drawable with empty bounds.
        iconChangeDrawable.setBounds(0, 0, iconChangeDrawable.getMinimumWidth(), iconChangeDrawable.getMinimumHeight());
        iconFollowDrawable = ContextCompat.getDrawable(this.mContext, R.drawable.icon_follow);
        iconFollowDrawable.setBounds(0, 0, iconFollowDrawable.getMinimumWidth(), iconFollowDrawable.getMinimumHeight());
        iconAddDrawable = ContextCompat.getDrawable(this.mContext, R.drawable.icon_add);
        iconAddDrawable.setBounds(0, 0, iconAddDrawable.getMinimumWidth(), iconAddDrawable.getMinimumHeight());
    }

    /**
     * Builds the host slot from the saved host id, name and change status, and inserts it at index
     * 0 with focusCount reset to 1; the constructor and clearData both call it on an empty list.
     */
    private void placeholderHostBean() {
        WcTeamBean hostBean = new WcTeamBean();
        hostBean.isHost = true;
        hostBean.isFocused = true;
        // fuidType "1" makes clicks on the host open the team page and makes its image load as a
        // team picture.
        hostBean.fuidType = "1";
        String hostId = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "host_team_id", "");
        String hostName = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "host_team_name", "");
        String hostStatus = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "change_host_status", "");
        // Status mapping: "finish" and "error" both give FINISH with the saved id and name,
        // "loading" gives LOADING, and "unselect" or an empty value gives UNSELECT; any other
        // non-empty value leaves hostStatus unset.
        if (!TextUtils.isEmpty(hostStatus)) {
            if ("finish".equals(hostStatus) || "error".equals(hostStatus)) {
                WcTeamBean bean = getHostData();
                // When a host bean is already at index 0, only its id, name and status are
                // refreshed and row 0 is redrawn; no second host bean is added and focusCount is
                // not touched.
                if (bean != null) {// 已经注入 主队信息
                    bean.teamId = hostId;
                    bean.name = hostName;
                    bean.hostStatus = WcTeamBean.Status.FINISH;
                    notifyItemChanged(0);
                    return;
                } else {
                    hostBean.teamId = hostId;
                    hostBean.name = hostName;
                    hostBean.hostStatus = WcTeamBean.Status.FINISH;
                }
            } else if ("loading".equals(hostStatus)) {
                hostBean.hostStatus = WcTeamBean.Status.LOADING;
            } else if ("unselect".equals(hostStatus)) {
                hostBean.hostStatus = WcTeamBean.Status.UNSELECT;
            }
        } else {
            hostBean.hostStatus = WcTeamBean.Status.UNSELECT;
        }
        // Index 0 keeps the host ahead of the data that addData appends and sorts.
        mAllData.add(0, hostBean);
        focusCount = 1;
    }

    /**
     * Row counts used by getItemCount; focusCount includes the host slot.
     */
    private int focusCount = 0;
    private int recommendCount = 0;

    /**
     * Appends a batch and derives one count from it. With FOCUS_TYPE, four beans and splitFlag
     * set, size becomes 3 and focusCount becomes 4: three followed items plus the host. All beans
     * are still added before the list is sorted and fully redrawn.
     */
    public void addData(ArrayList<WcTeamBean> datas, short type, boolean splitFlag) {
        int size = datas.size();
        // With splitFlag set, one bean in the batch is not counted as a row.
        if (splitFlag) {
            size--;
        }
        if (type == FOCUS_TYPE) {
            this.focusCount = size + 1;
        } else if (type == RECOMMEND_TYPE) {
            this.recommendCount = size;
        }
        this.mAllData.addAll(datas);
        sortAndNotify();
    }

    /**
     * Empties the list and puts a fresh host slot back at index 0; it does not notify the view
     * itself.
     */
    public void clearData() {
        if (!this.mAllData.isEmpty()) {
            this.mAllData.clear();
        }
        // 重新注入 数据
        placeholderHostBean();
    }

    /**
     * Returns the bean at index 0 only if it is flagged as host, so it gives null on an empty
     * list.
     */
    public WcTeamBean getHostData() {
        if (!this.mAllData.isEmpty()) {
            WcTeamBean bean = mAllData.get(0);
            if (bean.isHost) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Ordering comes from WcTeamBean's own comparison; the whole list is redrawn because positions
     * can move anywhere.
     */
    public void sortAndNotify() {
        Collections.sort(this.mAllData);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so callers' changes affect the adapter directly.
     */
    public ArrayList<WcTeamBean> getAllData() {
        return this.mAllData;
    }

    @Override
    public int getItemViewType(int position) {
        return isSplitView(position) ? ITEM_TYPE_SPLIT : ITEM_TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_CONTENT) {
            return new TeamViewHolder(mInflater.inflate(R.layout.wc_cell_feed_focus_item, parent, false));
        } else if (viewType == ITEM_TYPE_SPLIT) {
            return new SplitViewHolder(mInflater.inflate(R.layout.wc_cell_feed_focus_item_1, parent, false));
        } else {
            // Only the two types above are ever produced by getItemViewType.
            return null;
        }
    }

    /**
     * 主队 和 已关注的 数量
     */
    public int getFocusItemCount() {
        return focusCount;
    }

    public int getRecommendItemCount() {
        return recommendCount;
    }

    /**
     * Changes the count without notifying the view; a refresh has to come from elsewhere.
     */
    public void setRecommendCount(int count) {
        recommendCount = count;
    }

    @Override
    public void onClick(View v) {
        // Views without a flag are ignored, and so are clicks when the context check reports it
        // destroyed.
        if (null == v.getTag(R.id.tag_flag) || AppUtils.assertIsDestory(mContext)) {
            return;
        }
        String flag = (String) v.getTag(R.id.tag_flag);
        switch (flag){
            case HOST_TAG:
                // The host button only opens the team selection when no host id or name has been
                // saved.
                String hostId = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "host_team_id", "");
                String hostName = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "host_team_name", "");
                if (TextUtils.isEmpty(hostId) || TextUtils.isEmpty(hostName)) {// 没有设置主队
                    WorldCupUtil.jumpToWorldCupFlag(mContext, true);
                }
                break;
            case CHANGE_TAG:
                WorldCupUtil.jumpToWorldCupFlag(mContext, true);
                break;
            case URL_TAG:
                // The position comes from the tag set in onBindViewHolder and is range-checked
                // against mAllData before use.
                Integer pos = (Integer) v.getTag(R.id.tag_info);
                if(pos >= 0 && pos < mAllData.size()){
                    WcTeamBean teamBean = mAllData.get(pos);
                    if (teamBean != null) {
                        // For the host bean, an empty id or name is filled from the saved values;
                        // with no saved host, the team selection opens instead of a detail page.
                        if (teamBean.isHost) {// 跳转主队信息
                            String hostId1 = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "host_team_id", "");
                            String hostName1 = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "host_team_name", "");
                            if (!TextUtils.isEmpty(hostId1) && !TextUtils.isEmpty(hostName1)) {
                                if (TextUtils.isEmpty(teamBean.teamId) || TextUtils.isEmpty(teamBean.name)) {// 空值让使用 SharedPrefUtil 的值
                                    teamBean.teamId = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "host_team_id", "");
                                    teamBean.name = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "host_team_name", "");
                                }
                            } else {// 没有主队
                                WorldCupUtil.jumpToWorldCupFlag(mContext, true);
                                // This break leaves the whole switch, so no detail page is opened.
                                break;
                            }
                        }
                        // fuidType "1" opens the team page by teamId, and "2" opens the player
                        // page by fuid; any other value opens nothing.
                        if ("1".equals(teamBean.fuidType)) {
                            JumpUtil.jumpToWorldCupSuperTeamPage(mContext, teamBean.teamId, teamBean.name);
                        } else if ("2".equals(teamBean.fuidType)) {
                            JumpUtil.jumpToWorldCupSuperPlayerPage(mContext, teamBean.fuid, teamBean.name);
                        }
                    }
                }
                break;
            case DEL_TAG:
                Integer delPos = (Integer) v.getTag(R.id.tag_info);
                if(delPos >= 0 && delPos < mAllData.size()){
                    WcTeamBean delBean = mAllData.get(delPos);
                    if (delBean != null) {
                        if ("1".equals(delBean.fuidType)) {
                            // No callback is passed, so the row is removed below whatever the
                            // request's outcome.
                            requestHelper.unsubscribeTeam(delBean.teamId, null);
                        } else if ("2".equals(delBean.fuidType)) {
                            requestHelper.unsubscribePlayer(delBean.fuid, null);
                        }
                        // Removed rows are always followed items, so only focusCount drops and the
                        // split cell moves up by one.
                        this.focusCount--;
                        // intValue() selects ArrayList.remove(int index) instead of
                        // remove(Object), which would look for an Integer element.
                        this.mAllData.remove(delPos.intValue());
                        notifyItemRemoved(delPos);
                        // Rows after the removed one must be rebound so their position tags stay
                        // current. Example: with 6 rows left after removing row 2, rows 2 to 4 are
                        // rebound (count 6 - 2 = 4).
                        if (delPos.intValue() != getItemCount()) {
                            notifyItemRangeChanged(delPos.intValue(), getItemCount() - delPos);
                        }
                    }
                }
                break;
            case ADD_TAG:
                Integer addPos = (Integer) v.getTag(R.id.tag_info);
                if(addPos >= 0 && addPos < mAllData.size()){
                    WcTeamBean addBean = mAllData.get(addPos);
                    if (addBean != null) {
                        if ("1".equals(addBean.fuidType)) {
                            requestHelper.subscribeTeam(addBean.teamId, null);
                        } else if ("2".equals(addBean.fuidType)) {
                            requestHelper.subscribePlayer(addBean.fuid, null);
                        }
                        // A recommended item becomes a followed one: it moves from one count to
                        // the other, and its flags change before sorting so it sorts among the
                        // followed items.
                        this.recommendCount--;
                        this.focusCount++;
                        addBean.isFocused = true;
                        addBean.isRecommend = false;
                        // 排序 并通知数据更新
                        sortAndNotify();
                        // 滑动到刚添加关注的位置
                        int newPos = 0;
                        // Finds the item's new index after sorting by matching teamId for teams or
                        // fuid for players among followed beans; newPos stays 0 if nothing
                        // matches.
                        if ("1".equals(addBean.fuidType)) {
                            for (int i = 0; i < mAllData.size(); i++) {
                                WcTeamBean bean = mAllData.get(i);
                                if (bean.isFocused && addBean.teamId.equals(bean.teamId)) {
                                    newPos = i;
                                    break;
                                }
                            }
                        } else if ("2".equals(addBean.fuidType)) {
                            for (int i = 0; i < mAllData.size(); i++) {
                                WcTeamBean bean = mAllData.get(i);
                                if (bean.isFocused && addBean.fuid.equals(bean.fuid)) {
                                    newPos = i;
                                    break;
                                }
                            }
                        }
                        // Scrolls to the newly followed item, or to the start when no match was
                        // found.
                        mRecyclerView.smoothScrollToPosition(newPos);
                    }
                }
                break;
            case MORE_TAG:
                // The split cell's click goes to the subscribe page.
                WorldCupUtil.toWordCupSubscribe(mContext);
                break;
        }
    }

    private boolean isSplitView(int position) {
        // The split cell sits right after the host and followed rows. Example: focusCount 4 puts
        // it at position 4.
        return mSplitCount != 0 && position == getFocusItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Team rows are filled from mAllData at the same index as the adapter position.
        if(viewHolder instanceof TeamViewHolder){
            // getItemCount comes from the counts and not from the list size, so positions past the
            // list end are skipped.
            if(position < this.mAllData.size()){
                WcTeamBean teamBean = this.mAllData.get(position);
                TeamViewHolder teamViewHolder = (TeamViewHolder) viewHolder;
                boolean resetClicked = false;
                RecyclerView.LayoutParams itemViewParams = (RecyclerView.LayoutParams) teamViewHolder.itemView.getLayoutParams();
                // Host row: margins on both sides, the host marker, and a label and button action
                // chosen by host status.
                if (teamBean.isHost){// 设置主队
                    itemViewParams.setMargins(AppUtils.dipToPixels(mContext, 10),0,AppUtils.dipToPixels(mContext, 10),0);
                    ViewUtils.VISIBLE(teamViewHolder.hostIv);
                    teamViewHolder.itemView.setBackgroundResource(R.drawable.shape_host_gradient_90);
                    // LOADING shows the loading image instead of the team image and keeps
                    // CHANGE_TAG; FINISH shows the change icon with CHANGE_TAG; any other status
                    // shows HOST_TAG, which only opens selection when no host is saved.
                    switch (teamBean.getHostStatus()){
                        case LOADING:
                            ViewUtils.setText(teamViewHolder.focusTv, "更换主队中");
                            teamViewHolder.focusLl.setTag(R.id.tag_flag, CHANGE_TAG);
                            teamViewHolder.focusTv.setCompoundDrawables(null, null, null, null);
                            ViewUtils.VISIBLE(teamViewHolder.loadingIv);
                            ViewUtils.GONE(teamViewHolder.teamIv);
                            break;
                        case FINISH:
                            ViewUtils.setText(teamViewHolder.focusTv, "更换主队");
                            teamViewHolder.focusLl.setTag(R.id.tag_flag, CHANGE_TAG);
                            teamViewHolder.focusTv.setCompoundDrawables(this.iconChangeDrawable, null, null, null);
                            ViewUtils.GONE(teamViewHolder.loadingIv);
                            ViewUtils.VISIBLE(teamViewHolder.teamIv);
                            break;
                        default:
                            // Marks the host-selection state so the item click is wrapped like the
                            // button click below.
                            resetClicked = true;
                            ViewUtils.setText(teamViewHolder.focusTv, "选择主队");
                            teamViewHolder.focusLl.setTag(R.id.tag_flag, HOST_TAG);
                            teamViewHolder.focusTv.setCompoundDrawables(this.iconChangeDrawable, null, null, null);
                            ViewUtils.GONE(teamViewHolder.loadingIv);
                            ViewUtils.VISIBLE(teamViewHolder.teamIv);
                            break;
                    }
                    // Both the position and a true tag_boolean are stored for the host button;
                    // other rows store false.
                    teamViewHolder.focusLl.setTag(R.id.tag_info, position);
                    teamViewHolder.focusLl.setTag(R.id.tag_boolean, true);
                    teamViewHolder.focusLl.setBackgroundResource(R.drawable.shape_focus_gradient_90);
                }else {
                    if (teamBean.isFocused){// 已经关注
                        itemViewParams.setMargins(0,0,AppUtils.dipToPixels(mContext, 10),0);
                        ViewUtils.GONE(teamViewHolder.loadingIv);
                        ViewUtils.VISIBLE(teamViewHolder.teamIv);
                        ViewUtils.GONE(teamViewHolder.hostIv);
                        teamViewHolder.itemView.setBackgroundResource(R.drawable.shape_border_gray);
                        ViewUtils.setText(teamViewHolder.focusTv, "已关注");
                        teamViewHolder.focusTv.setCompoundDrawables(this.iconFollowDrawable, null, null, null);
                        teamViewHolder.focusLl.setTag(R.id.tag_flag, DEL_TAG);
                        teamViewHolder.focusLl.setTag(R.id.tag_info, position);
                        teamViewHolder.focusLl.setTag(R.id.tag_boolean, false);
                        teamViewHolder.focusLl.setBackgroundResource(R.drawable.shape_focus_gradient);
                    } else if (teamBean.isRecommend) {// 未关注 就是推荐
                        itemViewParams.setMargins(0,0, AppUtils.dipToPixels(mContext,10), 0);
                        ViewUtils.GONE(teamViewHolder.loadingIv);
                        ViewUtils.VISIBLE(teamViewHolder.teamIv);
                        ViewUtils.GONE(teamViewHolder.hostIv);
                        teamViewHolder.itemView.setBackgroundResource(R.drawable.shape_border_gray);
                        ViewUtils.setText(teamViewHolder.focusTv, "加关注");
                        teamViewHolder.focusTv.setCompoundDrawables(this.iconAddDrawable, null, null, null);
                        teamViewHolder.focusLl.setTag(R.id.tag_flag, ADD_TAG);
                        teamViewHolder.focusLl.setTag(R.id.tag_info, position);
                        teamViewHolder.focusLl.setTag(R.id.tag_boolean, false);
                        teamViewHolder.focusLl.setBackgroundResource(R.drawable.shape_focus_gradient_90);
                    } else {// 既非关注 也非推荐
                        // A bean that is neither followed nor recommended gets no tags, listeners
                        // or image here.
                        return;
                    }
                }

                // Whole-item clicks carry URL_TAG and the position, which onClick uses to open the
                // team or player page.
                teamViewHolder.itemView.setTag(R.id.tag_info, position);
                teamViewHolder.itemView.setTag(R.id.tag_flag, URL_TAG);
                // Item clicks go straight to this adapter, except in the host-selection state,
                // where they go through WcLoginClickListener; the follow button always does.
                if(!resetClicked){
                    teamViewHolder.itemView.setOnClickListener(this);
                }else {
                    teamViewHolder.itemView.setOnClickListener(new WcLoginClickListener(this));
                }
                teamViewHolder.focusLl.setOnClickListener(new WcLoginClickListener(this));

                // The team image is hidden only for a LOADING host. Otherwise any running loading
                // animation is cleared before the picture loads, so a recycled view does not keep
                // spinning.
                if(ViewUtils.isShow(teamViewHolder.teamIv)) {// 显示图标 更换加载动画
                    teamViewHolder.loadingIv.clearAnimation();
                    String picUrl = "";
                    int placeHolderPic = -1;
                    // The picture address and placeholder depend on fuidType; other types load an
                    // empty address with no valid placeholder.
                    if("1".equals(teamBean.fuidType)){
                        picUrl = String.format("http://www.sinaimg.cn/lf/sports/wc_2018/team/%s.png", teamBean.teamId);
                        placeHolderPic = R.drawable.pic_team_android;
                    }else if("2".equals(teamBean.fuidType)){
                        picUrl = String.format("http://www.sinaimg.cn/ty/opta/players/%s.jpg", teamBean.fuid);
                        placeHolderPic = R.drawable.pic_img_android;
                    }
                    Glide.with(mContext).asBitmap().load(picUrl)
                            .dontAnimate()
                            .centerCrop()
                            .placeholder(placeHolderPic)
                            .transform(new GlideCircleTransform(mContext, 0.5f, mContext.getResources().getColor(R.color.c_dddddd)))
                            .into(teamViewHolder.teamIv);
                } else if(ViewUtils.isShow(teamViewHolder.loadingIv)){// 加载动画
                    // Only the LOADING host reaches here, and it gets the rotating loading
                    // animation.
                    teamViewHolder.loadingIv.startAnimation(AnimationUtils.loadAnimation(this.mContext, R.anim.rotate_host_loading));
                }
                teamViewHolder.nameTv.setText(teamBean.name);
            }
        }else if(viewHolder instanceof SplitViewHolder){
            // The split cell gets side margins on both sides at position 0, which happens only
            // when focusCount is 0, and a right margin only in every other place.
            RecyclerView.LayoutParams itemViewParams = (RecyclerView.LayoutParams) ((SplitViewHolder)viewHolder).itemView.getLayoutParams();
            if(position == 0){
                itemViewParams.setMargins(AppUtils.dipToPixels(mContext, 10),0,AppUtils.dipToPixels(mContext, 10),0);
            }else {
                itemViewParams.setMargins(AppUtils.dipToPixels(mContext, 0),0,AppUtils.dipToPixels(mContext, 10),0);
            }
            ((SplitViewHolder)viewHolder).itemView.setTag(R.id.tag_flag, MORE_TAG);
            ((SplitViewHolder)viewHolder).itemView.setOnClickListener(new WcLoginClickListener(this));
        }
    }

    @Override
    public int getItemCount() {
        // The extra split cell is counted between the two groups. Example: focusCount 3, one split
        // and recommendCount 5 give 9 rows.
        return getFocusItemCount() + mSplitCount + getRecommendItemCount();
    }

    /**
     * Holds the views of one team or player row, looked up once when the holder is created.
     */
    class TeamViewHolder extends RecyclerView.ViewHolder{
        ImageView hostIv;
        ImageView loadingIv;
        ImageView teamIv;
        TextView nameTv;
        LinearLayout focusLl;
        TextView focusTv;

        public TeamViewHolder(View convertView) {
            super(convertView);
            hostIv = (ImageView) convertView.findViewById(R.id.host_iv);
            loadingIv = (ImageView) convertView.findViewById(R.id.loading_iv);
            teamIv = (ImageView) convertView.findViewById(R.id.team_iv);
            nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            focusLl = (LinearLayout) convertView.findViewById(R.id.focus_ll);
            focusTv = (TextView) convertView.findViewById(R.id.focus_tv);
        }
    }

    /**
     * Holder for the split cell; its margins, flag and listener are set in onBindViewHolder.
     */
    class SplitViewHolder extends RecyclerView.ViewHolder {
        SplitViewHolder(View convertView) {
            super(convertView);
        }
    }
}
