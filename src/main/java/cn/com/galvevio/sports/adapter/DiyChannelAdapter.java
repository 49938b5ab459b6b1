/*
 * A RecyclerView adapter for a channel picker made of group headers (type "1") and selectable
 * channels (type "2"), where the same channel can appear under several headers. Tapping a row or
 * its checkbox flips the selection for that position and for every other row with the same id.
 * Each flip updates the bean's isChecked flag and the checkedData list, then rebinds the row.
 * Binding copies the bean flag into checkedMap, which the next toggle reads, so the map holds each
 * row's state as of its last bind. getCheckedData returns the selection without headers or
 * duplicate ids.
 */
package cn.com.galvevio.sports.adapter;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.model.DiyChannelItemBean;
import cn.com.galvevio.sports.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DiyChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	public static final byte TYPEHEAD = 0;
    public static final byte TYPEITEM1 = 1;

	/**
	 * key-posttion
	 * value-boolean: ischecked ,true or false
	 */
	private SparseBooleanArray checkedMap = new SparseBooleanArray();
	private List<DiyChannelItemBean> allData = new ArrayList<>();
	/**
	 * Can hold the same channel more than once when it is listed under several headers;
	 * getCheckedData removes the repeats.
	 */
	private ArrayList<DiyChannelItemBean> checkedData = new ArrayList<>(); //这个是checked的集合，checkedChanged的时候就会有变化
	private Activity context;


	public DiyChannelAdapter(@NonNull Activity context){
        this.context = context;
	}

	CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The tag is the adapter position set in onBindViewHolder; the new state is the
			// inverse of the last bound state in checkedMap, not the isChecked argument.
			int pos = (int) buttonView.getTag();

			boolean bool = checkedMap.get(pos);
			checkOrNot(pos, !bool,true);
		}
	};
	View.OnClickListener onClickListenerCheck =  new View.OnClickListener() {
		@Override
		public void onClick(View buttonView) {
			int pos = (int) buttonView.getTag();

			boolean bool = checkedMap.get(pos);
			checkOrNot(pos, !bool,false);
		}
	};


	private void checkOrNot(int pos,boolean isChecked,boolean isCompoundButton){
		// Worked example: channel id "7" sits at positions 2 and 5, both unchecked. A tap on 2
		// checks 2, then the loop finds position 5 with the same id and checks it too, so
		// checkedData gains two entries for id "7".
		onItemCheckChanged(pos, isChecked, !isCompoundButton);

		String checkedDataId = "";
		// A null bean or an empty id skips the sync loop, so only pos changes.
		if(allData.get(pos)!=null){
			checkedDataId = allData.get(pos).getId();
		}
		//相同ID的其他项同步选中状态
		if (!TextUtils.isEmpty(checkedDataId)) {
			for (int i = 0; i < allData.size(); i++) {
				if(checkedDataId.equals(allData.get(i).getId())
						&&pos!=i){
					onItemCheckChanged(i, isChecked);
				}
			}
		}
	}

	private void onItemCheckChanged(int pos,boolean isChecked){
		onItemCheckChanged(pos, isChecked, true);
	}
	private void onItemCheckChanged(int pos,boolean isChecked,boolean isNotify) {

		// Unchecking removes just the first checkedData entry with this id; in the example above,
		// unchecking position 2 removes one id "7" entry and the synced call for position 5
		// removes the other.
		if(!isChecked) {
			String thisId = allData.get(pos).getId();

			for(int i = 0;i<checkedData.size();i++){
				if(checkedData.get(i).getId().equals(thisId)) {
					checkedData.remove(i);
					break;
				}
			}
			allData.get(pos).setIsChecked((short) 0);
		}else{
			if(allData.get(pos)!=null){
				allData.get(pos).setIsChecked((short) 1);
				checkedData.add(allData.get(pos));
			}
		}
        // Rebinding the row runs handlerCheckedState, which refreshes checkedMap from the new flag
        // before the next toggle reads it.
        notifyItemChanged(pos);
	}

	/**
	 * Replaces the selection wholesale without touching the beans' flags or checkedMap; the list
	 * is new, but the beans in it are shared with the caller.
	 */
	public void setCheckedData(ArrayList<DiyChannelItemBean> data){
		if(checkedData==null){
			checkedData = new ArrayList<>();
		}
		checkedData.clear();
		checkedData.addAll(data);
	}


    public ArrayList<DiyChannelItemBean> getCheckedData(){
        ArrayList<DiyChannelItemBean> list = new ArrayList<>();
        // Keeps the first entry for each id, e.g. [A(7), B(9), A(7)] gives [A(7), B(9)].
        for (int i = 0; i < checkedData.size(); i++) {
            if(checkedData.get(i)==null)continue;
            if("1".equals(checkedData.get(i).getType())) continue; //不把title也加进去
            if(!alreadyHaveSameId(list,checkedData.get(i).getId())){
                list.add(checkedData.get(i));
            }
        }
        return list;
    }
    /**
     * 判断已经选中的id集合中，是否存在重复ID，
     *
     * @param ids      已经选中的集合
     * @param targetId 目标ID
     * @return true - has same id, false - miss same id
     */
    public static boolean alreadyHaveSameId(ArrayList<DiyChannelItemBean> ids, String targetId) {
        // A null or empty targetId always yields false, so entries without an id are never counted
        // as duplicates and are all kept.
        boolean isHVsame = false;
        if(!TextUtils.isEmpty(targetId)){

            for (int i = 0; i < ids.size(); i++) {
                if(ids.get(i)==null) continue;
                if(ids.get(i)!=null&&targetId.equals(ids.get(i).getId())) {
                    isHVsame = true;
                    break;
                }
            }
        }
        return isHVsame;
    }

	private void handlerCheckedState(int i){
		if(i>=allData.size()) return;
		if(allData.get(i)==null) return; //异常状况有这种
		// Flags 1 and 2 both count as checked and 0 as unchecked; any other value leaves the
		// position's previous map entry unchanged.
		if (allData.get(i).getIsChecked()==1
				|| allData.get(i).getIsChecked()==2) {
			checkedMap.put(i, true);

		}else if(allData.get(i)!=null&&allData.get(i).getIsChecked()==0){
			checkedMap.put(i, false);
		}
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list show through here. checkedMap
	 * is not reset, so its entries keyed by old positions stay until each row is rebound.
	 */
	public void setAllData(List<DiyChannelItemBean> allData) {
		this.allData = allData;
		notifyDataSetChanged();
	}

    @Override
    public int getItemViewType(int position) {
        // Positions out of range and types other than "1" or "2" give -1. onCreateViewHolder turns
        // -1 into an EmptyVH around a plain TextView.
        if(position > -1 && position< allData.size() && allData.get(position)!=null){
            String ty = allData.get(position).getType();
            if("1".equals(ty)){
                return TYPEHEAD;
            }else if("2".equals(ty)){
                return TYPEITEM1;
            }
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if(context == null)
            return holder;
        if (viewType == TYPEHEAD) {// 0
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_diychannel_header,parent,false);
            holder = new HeaderVH(view);
        } else if (TYPEITEM1 == viewType) {// 1
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_diychannel_item, parent, false);
            holder = new ItemVH(view);
        }else{
            holder = new EmptyVH(new TextView(context));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		DiyChannelItemBean data = allData.get(position);
		if(data!=null){
			if (holder instanceof HeaderVH) {
                ((HeaderVH) holder).textView.setText(data.getName());
                holder.itemView.setTag(data.getName());
            } else if (holder instanceof ItemVH) {
                ItemVH itemVH = (ItemVH) holder;
                // This position tag is what both listeners read to find the bean.
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(onClickListenerCheck);
                AppUtils.setIcon(data.getLogo(),itemVH.iv_icon, AppUtils.PIC_TYPE.DIY_PIC);
                itemVH.textView.setText(data.getName());
                itemVH.iv_next.setVisibility(View.GONE);
                itemVH.checkBox.setVisibility(View.VISIBLE);

				// Must run before the background choice below, which reads checkedMap.
				handlerCheckedState(position);
				itemVH.checkBox.setOnCheckedChangeListener(checkedChangeListener);
				itemVH.checkBox.setTag(position);

				if(checkedMap.get(position,false)){
					itemVH.checkBox.setBackgroundResource(R.drawable.choice_list_ico_hover);
					itemVH.itemView.setBackgroundResource(R.drawable.bg_menu_item_group_checked);

				}else{
					itemVH.checkBox.setBackgroundResource(R.drawable.choice_list_ico);
					itemVH.itemView.setBackgroundResource(R.drawable.bg_menu_item_group);
				}

                itemVH.divider_top.setVisibility(View.GONE);
                // The bottom divider is hidden when the next row starts a new group; past the last
                // row getItemViewType returns -1, so the final item keeps its divider.
                if(getItemViewType(position+1)== TYPEHEAD){
                    itemVH.divider_bottom.setVisibility(View.GONE);
                }else{
                    itemVH.divider_bottom.setVisibility(View.VISIBLE);
                }

			}

        }
    }

    @Override
    public int getItemCount() {
        return allData.size();
    }

    public static class ItemVH extends RecyclerView.ViewHolder {
        public ImageView iv_icon, iv_next;
        public TextView textView;
        public CheckBox checkBox;
        public View divider_top,divider_bottom;

        public ItemVH(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            iv_next = (ImageView) itemView.findViewById(R.id.iv_next);
            textView = (TextView) itemView.findViewById(R.id.text);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);

            divider_top = itemView.findViewById(R.id.divider_top);
            divider_bottom = itemView.findViewById(R.id.divider_bottom);
        }
    }
    public static class HeaderVH extends RecyclerView.ViewHolder {
        public TextView textView;

        public HeaderVH(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_header);
        }
    }
    public static class EmptyVH extends RecyclerView.ViewHolder {

        public EmptyVH(View view) {
            super(view);
        }
    }


}
