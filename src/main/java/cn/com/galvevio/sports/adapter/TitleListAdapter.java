/*
 * ListView adapter that holds a replaceable list of ColumnItems and shows each one's title in a
 * row view. setItems swaps the list and notifies the view, and getView reuses convertView with its
 * TitleHolder tag so a row inflates and looks up its TextView only once.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.galvevio.sports.adapter.holder.TitleHolder;
import cn.com.galvevio.sports.parser.ColumnItem;

import com.sina.wbsupergroup.main.R;

import java.util.List;

/**
 * ListView adapter that shows one title row per ColumnItem.
 */
public class TitleListAdapter extends BaseAdapter{
    /**
     * Null until setItems is called; getCount treats null as an empty list.
     */
    private List<ColumnItem> items;
    private LayoutInflater inflater;

    public TitleListAdapter(Context context){
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<ColumnItem> items) {
        // The list is kept by reference, so later edits by the caller appear after the next
        // notifyDataSetChanged.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ColumnItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list is replaced or reordered.
        return position;
    }

    /**
     * 数据选择显示
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TitleHolder holder;

        // A null convertView means there is no row to reuse: inflate one and store a holder with
        // its TextView as the tag; otherwise take the holder from the tag.
        if (convertView == null){
            //加载view
            convertView = inflater.inflate(R.layout.layout_title_list_item, null);
            holder = new TitleHolder();
            //text view 标题
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        }else{
            holder = (TitleHolder) convertView.getTag();
        }

        ColumnItem horizontalItem = getItem(position);
        //标题显示
        holder.title.setText(horizontalItem.getTitle());

        return convertView;
    }
}
