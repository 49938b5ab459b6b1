/*
 * Shows the channels the user has chosen as a drag-sortable list, with an arrow on each row
 * instead of a checkbox. It reuses the header, item and empty holders of DiyAllChannelAdapter. A
 * drag reported through onItemMove reorders the backing list in place and sets editable. A row tap
 * passes the holder's current position to the ItemClickListener set on the adapter.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.config.ChannelConfigBean;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.widget.dragrecycleview.ItemTouchHelperAdapter;

import cn.com.galvevio.sports.listener.ItemClickListener;

import java.util.List;

public class DiyCheckedChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ItemTouchHelperAdapter {

    /**
     * Held by reference and never copied: both drags and getData work on the caller's list.
     */
    private List<ChannelConfigBean> channels;
    private LayoutInflater inflater;
    private Resources resources;
    private View emptyView;

    private ItemClickListener itemClickListener;

    /**
     * Set once the user has moved a channel; the page then saves the new order.
     */
    public boolean editable;

    /**
     * The inflater and resources come from the given context; emptyView becomes the row for any
     * view type that is neither header nor item.
     */
    public DiyCheckedChannelAdapter(Context context, List<ChannelConfigBean> chosenchannels, View emptyView){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resources = context.getResources();
        DiyCheckedChannelAdapter.this.emptyView = emptyView;
        this.channels = chosenchannels;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * The list is kept by reference: drags reorder the caller's list.
     */
    public void setData(List<ChannelConfigBean> data) {
        channels = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so the caller sees drags in their new order.
     */
    public List<ChannelConfigBean> getData() {
        return channels;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike DiyAllChannelAdapter, only "1" yields a header; every other type, including null,
        // is drawn as a channel row.
        String value = channels.get(position).type;
        if ("1".equals(value)){
            return 0;//header item
        }else if ("2".equals(value)){
            return 1;//normal item
        }
        return 1;//normal item
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelConfigBean bean = channels.get(position);
        if (holder instanceof DiyAllChannelAdapter.HeaderVH){
            ((DiyAllChannelAdapter.HeaderVH) holder).title.setText(bean.name);
        }else if (holder instanceof DiyAllChannelAdapter.ItemVH){
            DiyAllChannelAdapter.ItemVH item = (DiyAllChannelAdapter.ItemVH)holder;
            AppUtils.loadPicture(bean.logo, item.icon, AppUtils.PIC_TYPE.DIY_PIC);
            item.title.setText(bean.name);
            //控制复选框的显示以及checkBox的选择状态
            item.checkBox.setVisibility(View.GONE);//disappear checkbox
            item.nextArrow.setVisibility(View.VISIBLE);
            // Status 2 gets the menu_item_group_bg_p colour; every other status gets the usual
            // item background.
            if (bean.checkStatus == 2){
                item.itemView.setBackgroundColor(resources.getColor(R.color.menu_item_group_bg_p));
            }else{
                item.itemView.setBackgroundResource(R.drawable.bg_menu_item_group);
            }
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A drag moves rows without rebinding them, so the click reads the holder's
                    // current adapter position rather than the position tag set at bind time.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(v, pos);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(0 == viewType){//header
            View headerView = inflater.inflate(R.layout.adapter_diychannel_header, parent, false);
            RecyclerView.ViewHolder viewHolder = new DiyAllChannelAdapter.HeaderVH(headerView);
            return viewHolder;
        }else if (1 == viewType){//item
            View itemView = inflater.inflate(R.layout.adapter_diychannel_item, parent, false);
            RecyclerView.ViewHolder viewHolder = new DiyAllChannelAdapter.ItemVH(itemView);
            return viewHolder;
        }

        return new DiyAllChannelAdapter.EmptyVH(emptyView);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Remove then insert moves one row and shifts the rows between; e.g. [A, B, C, D] moved
        // from 1 to 3 becomes [A, C, D, B].
        ChannelConfigBean item = channels.get(fromPosition);
        channels.remove(fromPosition);
        channels.add(toPosition, item);
        // Set on every move, even one whose from and to are equal, and never cleared by this
        // adapter.
        editable = true;
    }

    @Override
    public boolean shouldDisableDrag(int position) {//不禁用拖动
        // Every row, headers included, may be dragged.
        return false;
    }
}
