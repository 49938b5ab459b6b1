/*
 * A drag-to-reorder RecyclerView adapter over the same header and channel beans, reusing
 * DiyChannelAdapter's view holders and view type constants. Tapping a row reports its current
 * position to the listener. A drag calls onItemMove, which reorders allData in place, while
 * notifyItemMovedMy tells the RecyclerView, and both set isItemMod. getItemDatas exposes that live
 * list so the new order can be read back.
 */
package cn.com.galvevio.sports.adapter;

import android.content.res.Resources;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.DiyChannelOrderActivity;
import cn.com.galvevio.sports.imp.OnRecyclerViewItemClickListener;
import cn.com.galvevio.sports.model.DiyChannelItemBean;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.widget.dragrecycleview.ItemTouchHelperAdapter;

import custom.android.util.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个是拖拽排序的版本
 * @see DiyChannelAdapter
 */
public class DiyChannelAdapterB extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

    private List<DiyChannelItemBean> allData = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Resources mResources ;
	/**
	 * One shared View backs every EmptyVH this adapter creates.
	 */
	private View mEmptyView;

	private OnRecyclerViewItemClickListener mRecyclerViewItemClickListener;

	public DiyChannelAdapterB(@NonNull DiyChannelOrderActivity context){
		mLayoutInflater = LayoutInflater.from(context);
		mResources = context.getResources();
		mEmptyView = new View(context);
	}

	public void setOnRecyclerViewItemClickListener(
			OnRecyclerViewItemClickListener mRecyclerViewItemClickListener) {
		this.mRecyclerViewItemClickListener = mRecyclerViewItemClickListener;
	}


	public List<DiyChannelItemBean> getItemDatas() {
		return allData;
	}

	/**
	 * Copies into the current list without notifying; after setAllData the current list is the
	 * caller's own list, so this clears and refills that list.
	 */
	public void setAllDataNotNotyfy(List<DiyChannelItemBean> allData) {
		if(allData!=null){
			this.allData.clear();
			this.allData.addAll(allData);
		}
	}


	/**
	 * Null is ignored; otherwise the caller's list becomes the backing list, and drags reorder it
	 * directly.
	 */
	public void setAllData(List<DiyChannelItemBean> allData) {
		if(allData!=null){
			this.allData = allData;
			notifyDataSetChanged();
		}
	}


    @Override
    public int getItemViewType(int position) {
        String ty = allData.get(position).getType();

        // Only "1" maps to a header; "2" and every other type, including null, map to a channel
        // row.
        return "1".equals(ty) ? DiyChannelAdapter.TYPEHEAD : "2".equals(ty) ? DiyChannelAdapter.TYPEITEM1 : DiyChannelAdapter.TYPEITEM1;

    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		if (viewType == DiyChannelAdapter.TYPEHEAD) {// 0
			View view = mLayoutInflater.inflate(R.layout.adapter_diychannel_header, parent, false);
			holder = new DiyChannelAdapter.HeaderVH(view);
		} else if (DiyChannelAdapter.TYPEITEM1 == viewType) {// 1
			View view = mLayoutInflater.inflate(R.layout.adapter_diychannel_item, parent, false);
			holder = new DiyChannelAdapter.ItemVH(view);
		} else {// default empty < 0
			holder = new DiyChannelAdapter.EmptyVH(mEmptyView);
		}
		return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		DiyChannelItemBean data = allData.get(position);
		if (holder instanceof DiyChannelAdapter.HeaderVH) {
			((DiyChannelAdapter.HeaderVH) holder).textView.setText(data.getName());
		} else if (holder instanceof DiyChannelAdapter.ItemVH) {
			DiyChannelAdapter.ItemVH itemVH = (DiyChannelAdapter.ItemVH) holder;
			AppUtils.setIcon(data.getLogo(), itemVH.iv_icon, AppUtils.PIC_TYPE.DIY_PIC);
			itemVH.textView.setText(data.getName());
			itemVH.checkBox.setVisibility(View.GONE);
			itemVH.iv_next.setVisibility(View.VISIBLE);
			// Flag 2 gets a flat colour; flags 0 and 1 share the normal group background.
			if (data.getIsChecked() == 2) {
				itemVH.itemView.setBackgroundColor(mResources.getColor(R.color.menu_item_group_bg_p));
			} else {
				itemVH.itemView.setBackgroundResource(R.drawable.bg_menu_item_group);
			}
			holder.itemView.setTag(position);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// setOnRecyclerViewItemClickListener must be called before any click. The
					// position is the holder's current adapter position.
					int pos = holder.getAdapterPosition();
					if (pos == RecyclerView.NO_POSITION) {
						return;
					}
					DiyChannelAdapterB.this.mRecyclerViewItemClickListener.onItemClick(v, pos);
				}
			});
			itemVH.divider_top.setVisibility(View.GONE);
			// Only the last row hides its bottom divider, whereas DiyChannelAdapter hides it
			// before each header.
			if (position == allData.size() - 1) {
				itemVH.divider_bottom.setVisibility(View.GONE);
			} else {
				itemVH.divider_bottom.setVisibility(View.VISIBLE);
			}
		}
    }

    @Override
    public int getItemCount() {
        return allData.size();
    }




	public boolean isItemMod = false;

	/**
	 * A drag moves the row within the list (the touch callback shows the move) and marks the
	 * order as modified.
	 */
	@Override
	public void onItemMove(int fromPosition, int toPosition) {
		// Worked example: moving [a,b,c,d] from 1 to 3 first removes b, leaving [a,c,d], then
		// inserts it at 3 to give [a,c,d,b]. Because removal happens first, toPosition indexes the
		// shortened list.
		allData.add(toPosition, allData.remove(fromPosition));
		isItemMod = true;
	}

	@Override
	public boolean shouldDisableDrag(int position) {
		// Every position, headers included, can be dragged.
		return false;
	}

	public void notifyItemMovedMy(int fromPosition, int toPosition) {

		notifyItemMoved(fromPosition, toPosition);
		Config.e("DEV---drag_move_from = " +
				""+fromPosition+", to = "+toPosition);
		isItemMod = true;
	}





}
