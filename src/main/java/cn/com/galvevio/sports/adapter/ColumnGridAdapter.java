/*
 * Supplies the cells of a column grid, where each cell inflates item_zt_gridview_column and shows
 * one ColumnItem's title. The list comes in through setItems and is read in place, so a caller
 * that changes the list and calls setItems again sees the change.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.ColumnItem;

import com.lorlator.TitleHolder;

import java.util.List;

public class ColumnGridAdapter extends BaseAdapter {
    private List<ColumnItem> items;
    private LayoutInflater mInflater;

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public long getItemId(int i) {
        return i;
    }

    public ColumnGridAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference rather than a copy, then asks the attached grid to redraw.
     * Passing null makes getCount report zero.
     */
    public void setItems(List<ColumnItem> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getCount() {
        List<ColumnItem> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public ColumnItem getItem(int position) {
        // There is no range or null check here, so it relies on being called only for positions
        // below getCount.
        return this.items.get(position);
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        TitleHolder titleHolder;
        // Only a fresh view is inflated and given a TitleHolder as its tag. Recycled views reuse
        // that holder, so the tag must stay a TitleHolder.
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.item_zt_gridview_column, (ViewGroup) null);
            titleHolder = new TitleHolder();
            titleHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(titleHolder);
        } else {
            titleHolder = (TitleHolder) convertView.getTag();
        }
        ColumnItem item = getItem(position);
        titleHolder.title.setText(item.getTitle());
        return convertView;
    }
}
