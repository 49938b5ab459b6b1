/*
 * Builds a team's data screen by adding inflated rows straight into a ViewGroup, rather than
 * serving a list view. Each added Table gives an optional grey title row followed by a table row
 * whose holder DataAdapterUtil creates. The table's type selects which DataAdapterUtil method
 * fills it. mList only tracks what was added so getCount can report it.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.BasicHolder;
import com.lorlator.TableHolder;
import cn.com.galvevio.sports.adapter.holder.TitleHolder;
import cn.com.galvevio.sports.model.table.Table;

import java.util.ArrayList;
import java.util.List;

public class TeamDataAdapter {
    LayoutInflater mInflater;
    List<Table> mList;
    ViewGroup mParent;

    public TeamDataAdapter(ViewGroup parent) {
        Context context = parent.getContext();
        mInflater = LayoutInflater.from(context);
        mParent = parent;
    }

    /**
     * Only replaces the stored list; no views are added or removed.
     */
    public void setList(List<Table> list) {
        mList = list;
    }

    /**
     * Adds the table to the list and inflates its rows into the parent at once, so the calls to
     * add set the on-screen order.
     */
    public void add(Table t) {
        if (mList == null) {
            mList = new ArrayList<Table>();
        }
        mList.add(t);
        addView(t, mParent);
    }

    /**
     * Drops the list and every child view; a later add starts a new list.
     */
    public void clear() {
        mList = null;
        mParent.removeAllViews();
    }

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * The title row always goes into mParent, while the table row goes into the parent passed in;
     * add passes mParent, so both land in the same container.
     */
    public void addView(Table table, ViewGroup parent) {
        int type = table.getType();
        View convertView;
        BasicHolder mHolder;
        // Tables with an empty or null title get no title row.
        if (!TextUtils.isEmpty(table.getTitle())) {
            convertView = mInflater.inflate(R.layout.item_data_title, mParent, false);
            convertView.setBackgroundColor(0xffebebeb);
            mParent.addView(convertView);
            TitleHolder titleHolder = DataAdapterUtil.getTitleHolder(convertView);
            DataAdapterUtil.setTitleView(table, titleHolder);
        }
        convertView = mInflater.inflate(R.layout.item_data_table, parent, false);
        DataAdapterUtil.getTableHolder(convertView);
        parent.addView(convertView);
        mHolder = (BasicHolder) convertView.getTag();
        // Type 1 fills base info, types 2 to 4 share the team order layout, 5 fills players and 6
        // fills uniforms; any other type leaves the table row unfilled.
        switch (type) {
            case 1:
                DataAdapterUtil.setTeamBaseInfo(table, (TableHolder) mHolder);
                break;
            case 2:
                DataAdapterUtil.setTeamOrderOfTeam(table, (TableHolder) mHolder);
                break;
            case 3:
                DataAdapterUtil.setTeamOrderOfTeam(table, (TableHolder) mHolder);
                break;
            case 4:
                DataAdapterUtil.setTeamOrderOfTeam(table, (TableHolder) mHolder);
                break;
            case 5:
                DataAdapterUtil.setTeamPlayers(table, (TableHolder) mHolder);
                break;
            case 6:
                DataAdapterUtil.setFootUniforms(table, (TableHolder) mHolder);
                break;
            default:
                break;
        }
    }
}
