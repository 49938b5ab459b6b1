/*
 * Shows CustomHomeItem objects, each with a title, a description and a check box. The checked
 * state is kept on the item objects themselves, so whoever handed in the list reads the user's
 * choices from those same objects. setItems copies only the references into the adapter's own list
 * and redraws.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.CustomHomeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The columns the user can put on the home screen: each row shows a column's title and
 * description, and a tap on the row checks or unchecks it.
 */
public class CustomHomeAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<CustomHomeItem> items = new ArrayList<>();

    public CustomHomeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<CustomHomeItem> list) {
        // Passing null clears the list.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public CustomHomeItem getHomeItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_custom_home, parent, false);
        }
        final CustomHomeItem item = items.get(position);
        // No holder is kept, so the views are looked up on every bind.
        final CheckBox checkBox = convertView.findViewById(R.id.cb_custom_home);
        ((TextView) convertView.findViewById(R.id.tv_custom_home_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_custom_home_desc)).setText(item.getDescription());
        checkBox.setChecked(item.isChecked());
        // A fresh listener is set on every bind, so a recycled row toggles the item it now shows
        // rather than the one it showed before. For example, a tap turns a checked item unchecked,
        // and the box follows the item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setChecked(!item.isChecked());
                checkBox.setChecked(item.isChecked());
            }
        });
        return convertView;
    }
}
