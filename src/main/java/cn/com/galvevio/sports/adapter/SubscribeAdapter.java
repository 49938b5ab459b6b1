/*
 * Lists subscribed authors, inflating one item_my_subscribe row per author and reusing rows
 * through a holder stored in the tag. setItems swaps the list and refreshes the view. getView
 * fills the picture, name, formatted time and title, hides the divider on the last row and shows a
 * red dot when the item asks for one.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.config.bean.SubscribeAuthorItem;
import cn.com.galvevio.sports.utils.AppUtils;

import com.base.util.DateUtil;

import java.util.List;

public class SubscribeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<SubscribeAuthorItem> items;

    class SubscribeViewHolder{
        public ImageView iconView;
        public ImageView redTipView;
        public TextView nameView;
        public TextView dateView;
        public TextView titleView;
        public View bottomLine;
    }

    public SubscribeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<SubscribeAuthorItem> items) {
        // A null list is ignored: the previous items stay and no refresh is sent.
        if (items == null) return;
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public SubscribeAuthorItem getItem(int position) {
        // Positions outside 0 to size-1 give null instead of throwing.
        return position < 0 || position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubscribeViewHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new SubscribeViewHolder();
            view = inflater.inflate(R.layout.item_my_subscribe, parent, false);
            holder.iconView = (ImageView) view.findViewById(R.id.iv_icon);
            holder.redTipView = (ImageView) view.findViewById(R.id.iv_red_tip);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.dateView = (TextView) view.findViewById(R.id.tv_date);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.bottomLine = view.findViewById(R.id.bottom_line);
            view.setTag(holder);
        } else {
            holder = (SubscribeViewHolder) convertView.getTag();
        }
        // Reads the list directly rather than through getItem, so the position must be in range.
        SubscribeAuthorItem item = items.get(position);
        AppUtils.loadPicture(item.pic, holder.iconView, AppUtils.PIC_TYPE.NEWS_PIC);
        holder.nameView.setText(item.name);
        holder.dateView.setText(DateUtil.getScanTime(item.ctime));
        holder.titleView.setText(item.title);
        // The divider is hidden only on the last row, for example at position 4 of 5 items, and is
        // turned back on for every other row because rows are recycled.
        if(position == items.size()-1){
            holder.bottomLine.setVisibility(View.GONE);
        }else{
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        // The red dot follows each item's isShowRedPoint flag and is set both ways, so a reused
        // row does not keep an old dot.
        if(item.isShowRedPoint){
            holder.redTipView.setVisibility(View.VISIBLE);
        }else{
            holder.redTipView.setVisibility(View.GONE);
        }
        return view;
    }

}
