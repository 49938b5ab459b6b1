/*
 * Adapts a list of parsed message items to list rows, inflating one item_message_push layout per
 * row and reusing rows through a holder kept in the view tag. setItems only swaps the list
 * reference and does not refresh the list, so the caller must call notifyDataSetChanged
 * afterwards. getView formats the display time and the item time through DateUtil, then hides or
 * clears each part whose text comes out empty.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.MessageBoxParser;

import com.base.util.DateUtil;

import java.util.List;

public class MessageBoxAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<MessageBoxParser.MessageItem> items;

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
     */
    class MessageBoxViewHolder {
        TextView tipView;
        TextView timeView;
        TextView titleView;
        LinearLayout contentLayout;
        TextView contentView;
    }

    public MessageBoxAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<MessageBoxParser.MessageItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows show before setItems is called.
        return items == null ? 0 : items.size();
    }

    @Override
    public MessageBoxParser.MessageItem getItem(int position) {
        // Returns null only when no list is set; a position outside the list still throws from
        // List.get.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageBoxViewHolder holder;
        View view = convertView;
        // Inflates with the parent but with attachToRoot false, so the row gets the parent's
        // layout params and the ListView attaches it itself.
        if (view == null) {
            view = inflater.inflate(R.layout.item_message_push, parent, false);
            holder = new MessageBoxViewHolder();
            holder.tipView = (TextView) view.findViewById(R.id.tv_message_box_tip);
            holder.timeView = (TextView) view.findViewById(R.id.tv_message_box_time);
            holder.titleView = (TextView) view.findViewById(R.id.tv_message_box_title);
            holder.contentLayout = (LinearLayout) view.findViewById(R.id.ll_message_box_content);
            holder.contentView = (TextView) view.findViewById(R.id.tv_message_box_content);
            view.setTag(holder);
        } else {
            holder = (MessageBoxViewHolder) view.getTag();
        }
        // These defaults stay empty when the item is null, which hides the tip, title and content
        // and clears the time.
        String displayTimeTip = "";
        String title = "";
        String content = "";
        String time = "";
        MessageBoxParser.MessageItem item = getItem(position);
        if(null != item){
            displayTimeTip = DateUtil.getDateFormat_MM_DD(item.displayTime);
            title = item.title;
            content = item.content;
            time = DateUtil.getNewsTime(item.dateTime);
        }
        // Each field sets both text and visibility because a recycled row may still show the
        // previous item's values.
        if(TextUtils.isEmpty(displayTimeTip)){
            holder.tipView.setText("");
            holder.tipView.setVisibility(View.GONE);
        }else{
            holder.tipView.setText(displayTimeTip);
            holder.tipView.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(title)){
            holder.titleView.setVisibility(View.GONE);
            holder.titleView.setText("");
        }else{
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(title);
        }
        if(TextUtils.isEmpty(content)){
            holder.contentLayout.setVisibility(View.GONE);
            holder.contentView.setText("");
        }else{
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.contentView.setText(content);
            // Asks for a fresh measure after the content text changes in a reused row.
            holder.contentView.requestLayout();
        }
        // The time view's visibility is never changed in this adapter; it is only cleared, so its
        // space stays in the row.
        if(TextUtils.isEmpty(time)){
            holder.timeView.setText("");
        }else{
            holder.timeView.setText(time);
        }
        return view;
    }
}
