/*
 * ListView adapter that shows each map as a two-line row, with the text under "header" as the
 * title and under "row" as the subtitle. Views are recycled through a TitleSubHolder stored in the
 * tag. The row's layout is chosen from its position parity.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.galvevio.sports.adapter.holder.TitleSubHolder;

import com.sina.wbsupergroup.main.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TableAdapter extends BaseAdapter {

    private ArrayList<HashMap<String, Object>> items;

    private Context context;

    public TableAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null is accepted, and getCount then reports 0.
     */
    public void setItems(ArrayList<HashMap<String, Object>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public HashMap<String, Object> getItem(int position) {
        // No bounds or null check, unlike getCount.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        TitleSubHolder holder;
        if (convertView == null) {
            holder = new TitleSubHolder();
            // The layout is picked from the position only at inflation. Position 3 gives 3 % 2 = 1
            // and the light layout, position 2 the medium one. A recycled convertView keeps the
            // layout it was created with.
            if (position % 2 != 0) {
                view = View.inflate(context, R.layout.table_item_light, null);
            } else {
                view = View.inflate(context, R.layout.table_item_medium, null);
            }
            holder.titleTv = (TextView) view.findViewById(R.id.title_tv);
            holder.subTv = (TextView) view.findViewById(R.id.sub_tv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (TitleSubHolder) view.getTag();
        }

        HashMap<String, Object> map = items.get(position);
        bindRow(map, holder);

        return view;
    }

    private void bindRow(HashMap<String, Object> map, TitleSubHolder holder) {

        // Values are cast to String, so a non-String under either key throws ClassCastException,
        // and a missing key passes null.
        holder.titleTv.setText((String) map.get("header"));
        holder.subTv.setText((String) map.get("row"));
    }
}
