/*
 * Drives a SectionListView from one flat list where each element is either a group header (display
 * type 0) or a team standings row (display type 1), and the type picks the layout. Every method
 * that replaces or extends the list rebuilds a section index: mPositions maps each row to the
 * number of the header above it, and mSections maps each header number to its row. The
 * SectionListView uses getSectionState, getSectionView and configureSectionView to draw a pinned
 * group header from that index. The header text is reset only when the header row beneath it
 * changes.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.model.table.WorldCupScoreBoardOrderItem;
import cn.com.galvevio.sports.utils.WorldCupUrl;
import cn.com.galvevio.sports.widget.SectionListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class WorldCupSBDetailAdapter extends BaseAdapter implements SectionListView.SectionAdapter{
    
    private LayoutInflater mInflater;
    
    private List<WorldCupScoreBoardOrderItem> mList;
    
    /**
     * A header row fills only groupNameView. A team row fills the other seven fields.
     */
    private static class ViewHolder{
        TextView groupNameView;
        
        ImageView teamIconView;
        
        TextView teamNameView;
        
        TextView totalPointView;
        
        TextView sessionView;
        
        TextView resultView;
        
        TextView goalView;
        
        TextView trueGoalView;
    }
    
    public WorldCupSBDetailAdapter(Context context){
        mInflater = LayoutInflater.from(context);
    }
    
    /**
     * The index has to be rebuilt after every list change, because getSectionForPosition reads
     * mPositions by row position.
     */
    public void setList(List<WorldCupScoreBoardOrderItem> list){
        mList = list;
        super.notifyDataSetChanged();
        updateSectionIndexer();
    }
    
    /**
     * Creates the list on first use and puts the new rows in front. The index is rebuilt even when
     * the input is null or empty.
     */
    public void addListOfTop(List<WorldCupScoreBoardOrderItem> list){
        if (mList == null) {
            mList = new ArrayList<WorldCupScoreBoardOrderItem>();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(0, list);
            notifyDataSetChanged();
        }
        updateSectionIndexer();
    }
    
    public void addList(List<WorldCupScoreBoardOrderItem> list){
        if (mList == null) {
            mList = new ArrayList<WorldCupScoreBoardOrderItem>();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
        updateSectionIndexer();
    }

    public void remove(Object object){
        mList.remove(object);
    }
    
    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public WorldCupScoreBoardOrderItem getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Must match the range of getDisplayType: the list view requires view types from 0 to count
     * minus 1, so display types must stay 0 or 1.
     */
    public int getViewTypeCount() {
        return 2;// 两种类型：group与子项
    }
    
    public int getItemViewType(int position) {
        return getItem(position).getDisplayType();  // group=0, item=1
    }

    @Override
    public boolean isEnabled(int position) {
        return (getItemViewType(position) == 1);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        int type = getItemViewType(position);
        // The list view only recycles rows of the same view type, so a reused holder always has
        // the fields that this type needs.
        if(convertView == null){
            holder = new ViewHolder();
            if(type == 0){
                convertView = mInflater.inflate(R.layout.worldcup_sb_detail_section, null);
                
                holder.groupNameView = (TextView) convertView.findViewById(R.id.group_name);
            }else if(1 == getItemViewType(position)){
                convertView = mInflater.inflate(R.layout.worldcup_sb_detail_sub_item, null);
                
                holder.teamIconView = (ImageView) convertView.findViewById(R.id.team_icon_view);
                holder.teamNameView = (TextView) convertView.findViewById(R.id.team_name_view);
                holder.totalPointView = (TextView) convertView.findViewById(R.id.total_point_view);
                holder.sessionView = (TextView) convertView.findViewById(R.id.session_view);
                holder.resultView = (TextView) convertView.findViewById(R.id.result_view);
                holder.goalView = (TextView) convertView.findViewById(R.id.score_view);
                holder.trueGoalView = (TextView) convertView.findViewById(R.id.fumble_view);
            }
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        
        // convertView may have been created for an earlier item of the same type; the text set
        // below replaces what it showed before.
        WorldCupScoreBoardOrderItem item = mList.get(position);
        
        if (type == 0) {  // group
            setSectionView(item, holder);
        } else if (1 == type){  // item
            setContentView(item, holder);
        }
        
        return convertView;
    }
    
    private void setSectionView(WorldCupScoreBoardOrderItem item, ViewHolder holder){
        // Headers show the group name followed by "组", the same text the pinned header uses in
        // configureSectionView.
        holder.groupNameView.setText(item.getGroupName() + "组");
    }
    
    private void setContentView(WorldCupScoreBoardOrderItem item, ViewHolder holder){
        holder.teamNameView.setText(item.getTeam_cn());
        holder.totalPointView.setText(item.getScore());
        holder.totalPointView.setTypeface(SportsApp.getScoreFace());
        holder.sessionView.setText(item.getCount());
        holder.sessionView.setTypeface(SportsApp.getScoreFace());
        holder.resultView.setText(item.getWin()+"/"+item.getDraw()+"/"+item.getLose());
        holder.resultView.setTypeface(SportsApp.getScoreFace());
        holder.goalView.setText(item.getGoal()+"/"+item.getLose_goal());
        holder.goalView.setTypeface(SportsApp.getScoreFace());
        holder.trueGoalView.setText(item.getTrue_goal());
        holder.trueGoalView.setTypeface(SportsApp.getScoreFace());
        // Team logos load asynchronously through the Universal Image Loader singleton, using a URL
        // built from the item's sl_id.
        ImageLoader.getInstance().displayImage(WorldCupUrl.getTeamLogoUrl(item.getSl_id()), holder.teamIconView);
    }

    private int[] mPositions;
    private SparseIntArray mSections;
    private void updateSectionIndexer()
    {
        int size = getCount();
        mPositions = new int[size];
        mSections = new SparseIntArray();
        // section counts headers seen so far, so each row gets the number of the last header at or
        // before it. For display types [0,1,1,0,1], mSections becomes {0:0, 1:3} and mPositions
        // becomes [0,0,0,1,1]. Rows before the first header would get -1.
        for (int i = 0, section = 0; i < size; i++)
        {
            if (isSection(i))
            {
                mSections.put(section++, i);
            }
            mPositions[i] = section - 1;
        }
    }

    public boolean isSection(int position) {
        // The size check lets getSectionState probe position+1 past the end, where it returns
        // false instead of throwing.
        return position < mList.size() && (getItemViewType(position) == 0);
    }

    public Object[] getSections()
    {
        return null;
    }

    public int getPositionForSection(int section)
    {
        // SparseIntArray.get returns 0 for a section number it does not hold, which points at the
        // first row.
        return mSections.get(section);
    }

    public int getSectionForPosition(int position)
    {
        return mPositions[position];
    }
    
    /**
     * currentPosition caches the header row now shown in the pinned view, and groupNameView caches
     * that view's label. The label is looked up once, from the first section view passed in.
     */
    private int currentPosition = -1;
    private TextView groupNameView;
    /**
     * The pinned header: the same section layout the fragment inflates for this list.
     */
    @Override
    public View getSectionView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.worldcup_sb_detail_section, parent, false);
    }

    /**
     * 状态：0-组，1-内容，2-下组
     */
    @Override
    public int getSectionState(int position) {
        if(position < 0){
            return 0;
        }else{
            if (isSection(position+1)){
                return 2;
            }else{
                return 1;
            }
        }
    }

    @Override
    public void configureSectionView(View section, int position, int alpha) {

        // The row is mapped to its section and the section back to its header row. With the
        // example index above, position 4 gives section 1, which gives header row 3.
        int sec = getSectionForPosition(position);
        int realPositon = getPositionForSection(sec);
        
        if (groupNameView == null) {
            groupNameView = (TextView) section.findViewById(R.id.group_name);
        }
        
        // The label is rewritten only when the header row changes, so scrolling inside one group
        // does not set the text again on every call.
        if (currentPosition != realPositon) {
            currentPosition = realPositon;
            
            WorldCupScoreBoardOrderItem item = mList.get(realPositon);
            
            groupNameView.setText(item.getGroupName() + "组");
        }
    }
}
