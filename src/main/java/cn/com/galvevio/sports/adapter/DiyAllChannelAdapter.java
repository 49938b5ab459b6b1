/*
 * Backs a list of channel rows grouped under header rows, where each tap checks or unchecks a
 * channel. A tap on a row or its checkbox goes through toggle, which flips the bean's checkStatus,
 * records the change in checkedData and redraws every row with the same channel id. Binding then
 * turns checkStatus into the position-keyed checkedStates map that picks the checked or plain
 * backgrounds. setSortedList swaps in new rows, setData seeds the already chosen channels and
 * getData returns the cleaned checked list to save.
 */
package cn.com.galvevio.sports.adapter;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.config.ChannelConfigBean;
import cn.com.galvevio.sports.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DiyAllChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Activity activity;
    private List<ChannelConfigBean> channels;
    /**
     * Keyed by row position, so entries only mean something for the current rows; each row's entry
     * is refilled from checkStatus when it binds.
     */
    private SparseBooleanArray checkedStates;//状态值数据集合:如果某项被选中，则将其在集合中的状态设置为true  Map<checkedPosition, true>

    /**
     * The checked channels in the order they were checked: the saved choice first, newly checked
     * ones after it.
     */
    private ArrayList<ChannelConfigBean> checkedData = new ArrayList<>();

    public DiyAllChannelAdapter(Activity activity, List<ChannelConfigBean> channels){
        this.activity = activity;
        // The list is kept by reference, not copied.
        this.channels = channels;
        checkedStates = new SparseBooleanArray();
        inflater = activity.getLayoutInflater();
    }

    public void setData(ArrayList<ChannelConfigBean> data) {
        // Copies the given list, so later changes to the caller's list don't reach checkedData;
        // nothing is redrawn here, and a null list throws a NullPointerException.
        checkedData = new ArrayList<>(data);
    }

    /**
     * The checked channels to save: no headers, each id once, in the order they were checked.
     */
    public ArrayList<ChannelConfigBean> getData() {
        ArrayList<ChannelConfigBean> list = new ArrayList<>();
        for (ChannelConfigBean bean : checkedData) {
            // Keeps the first bean per id in check order, e.g. checkedData [A, B, A] gives [A, B];
            // a bean with a null id never matches in indexOf, so each such bean is kept.
            if (bean != null && !ChannelConfigBean.CHANNEL_TYPE_PARENT.equals(bean.type) && indexOf(list, bean.id) < 0) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * The rows: each header followed by its channels, each with its check state.
     */
    public void setSortedList(List<ChannelConfigBean> sortedList) {
        channels = sortedList;
        // checkedStates is keyed by position, so entries left from the old rows could otherwise
        // mark rows of the new list.
        checkedStates.clear();
        notifyDataSetChanged();
    }

    /**
     * Linear scan by id that returns the first match, or -1 when the id is null or absent.
     */
    private static int indexOf(List<ChannelConfigBean> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && id != null && id.equals(list.get(i).id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Checks or unchecks the channel of a row, and every other row of the same channel (a channel
     * may stand under several headers). Greyed channels don't change.
     */
    private void toggle(int position) {
        ChannelConfigBean bean = channels.get(position);
        if (bean == null || bean.checkStatus == ChannelConfigBean.STATE_DISABLE) {
            return;
        }
        // Only a checked channel becomes unchecked; any other status that got past the disable
        // check, including an unknown one, becomes checked.
        short state = bean.checkStatus == ChannelConfigBean.STATE_CHECKED
                ? ChannelConfigBean.STATE_NOT_CHECKED : ChannelConfigBean.STATE_CHECKED;
        if (state == ChannelConfigBean.STATE_CHECKED) {
            // The newest check goes to the end, which keeps checkedData in check order; an
            // unchecked channel loses its first entry with the same id.
            checkedData.add(bean);
        } else {
            int index = indexOf(checkedData, bean.id);
            if (index >= 0) {
                checkedData.remove(index);
            }
        }
        // The same channel can sit under several headers, so every row with its id gets the new
        // status and is redrawn. For example, with one channel at rows 2 and 7, a tap on row 2
        // updates and redraws both. The tapped row itself is matched by position even when its id
        // is null.
        for (int i = 0; i < channels.size(); i++) {
            ChannelConfigBean other = channels.get(i);
            if (i == position || (other != null && bean.id != null && bean.id.equals(other.id))) {
                other.checkStatus = state;
                notifyItemChanged(i);
            }
        }
    }

    /**
     * 更新CheckStates集合
     * @param position
     */
    private void updateCheckState(int position){
        // Status 1 or 2 draws as checked and 0 as unchecked; any other value, or a position beyond
        // the rows, leaves the earlier entry for that position as it was.
        if (position < channels.size() && channels.get(position) != null){
            if (1 == channels.get(position).checkStatus || 2 == channels.get(position).checkStatus){
                checkedStates.put(position, true);//置为true
            }else if (channels.get(position) != null && 0 == channels.get(position).checkStatus){
                checkedStates.put(position, false);//去除原本以为被选中的标志
            }
        }
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type "1" is a header and "2" a channel; anything else, a null row or an out-of-range
        // position gives -1, which onCreateViewHolder turns into a placeholder row.
        if (position > -1 && position < channels.size()){
            String value = channels.get(position) == null ? null : channels.get(position).type;
            if ("1".equals(value)){
                return 0;//header item
            }else if ("2".equals(value)){
                return 1;//normal item
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelConfigBean bean = channels.get(position);
        if (bean == null)
            return;

        if (holder instanceof HeaderVH){
            ((HeaderVH) holder).title.setText(bean.name);
            holder.itemView.setTag(bean.name);
        }else if (holder instanceof ItemVH){
            ItemVH item = (ItemVH)holder;
            // Both listeners read this Integer tag to learn which row to toggle; header rows carry
            // their name instead and get no click listener.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(itemClickListener);
            AppUtils.loadPicture(bean.logo, item.icon, AppUtils.PIC_TYPE.DIY_PIC);
            item.title.setText(bean.name);
            //控制复选框的显示以及checkBox的选择状态
            item.nextArrow.setVisibility(View.GONE);
            item.checkBox.setVisibility(View.VISIBLE);
            //checkBox状态管理
            updateCheckState(position);//更新checkStates集合
            item.checkBox.setOnCheckedChangeListener(checkChangeListener);
            item.checkBox.setTag(position);//复选框标签:当前选中的位置
            // The checked look comes only from these backgrounds; the CheckBox's own checked state
            // is not set here.
            if (checkedStates.get(position, false)){
                item.checkBox.setBackgroundResource(R.drawable.choice_list_ico_hover);
                item.itemView.setBackgroundResource(R.drawable.bg_menu_item_group_checked);
            }else{
                item.checkBox.setBackgroundResource(R.drawable.choice_list_ico);
                item.itemView.setBackgroundResource(R.drawable.bg_menu_item_group);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (null == activity)
            return null;
        if(0 == viewType){//header
            View headerView = inflater.inflate(R.layout.adapter_diychannel_header, parent, false);
            RecyclerView.ViewHolder viewHolder = new HeaderVH(headerView);
            return viewHolder;
        }else if (1 == viewType){//item
            View itemView = inflater.inflate(R.layout.adapter_diychannel_item, parent, false);
            RecyclerView.ViewHolder viewHolder = new ItemVH(itemView);
            return viewHolder;
        }

        // Any other view type, such as the -1 from getItemViewType, gets a bare TextView holder so
        // the list still has a row there.
        return new EmptyVH(new TextView(activity));
    }

    public static class EmptyVH extends RecyclerView.ViewHolder {

        public EmptyVH(View itemView) {
            super(itemView);
        }
    }

    //BaseItemHolder
    public static class ItemVH extends RecyclerView.ViewHolder{

        public ImageView icon;
        public ImageView nextArrow;
        public TextView title;
        public CheckBox checkBox;

        public ItemVH(View itemView) {
            super(itemView);

            icon = (ImageView)itemView.findViewById(R.id.iv_icon);
            nextArrow = (ImageView)itemView.findViewById(R.id.iv_next);
            title = (TextView)itemView.findViewById(R.id.text);
            checkBox = (CheckBox)itemView.findViewById(R.id.checkbox);
        }
    }

    //HeaderHolder
    public static class HeaderVH extends RecyclerView.ViewHolder{

        public TextView title;

        public HeaderVH(View itemView) {
            super(itemView);

            title = (TextView)itemView.findViewById(R.id.tv_header);
        }
    }

    /**
     * Bound to every item row: a tap checks or unchecks the row's channel.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toggle((Integer) v.getTag());
        }
    };

    /**
     * Bound to every item checkbox: a tap on the box does the same as a tap on the row.
     */
    CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // isChecked is ignored: toggle takes the new state from the bean's checkStatus, not
            // from the box.
            toggle((Integer) buttonView.getTag());
        }
    };
}
