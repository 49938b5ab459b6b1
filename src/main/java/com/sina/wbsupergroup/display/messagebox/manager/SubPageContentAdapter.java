/*
 * Holds message rows for a RecyclerView and binds each row to a SubPageContentItemHolder inflated
 * from sub_page_content_item_holder_layout. addData appends a page of results, setData replaces
 * them and clearData empties the list. Each of these calls notifyDataSetChanged after a change.
 * getItemData returns null for positions outside the list, and binding skips such rows.
 */
package com.sina.wbsupergroup.display.messagebox.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.messagebox.commonview.BaseRecyclerAdapter;
import com.sina.wbsupergroup.display.messagebox.commonview.BaseRecyclerHolder;
import com.sina.wbsupergroup.display.messagebox.model.MbRequestResultItem;
import com.sina.wbsupergroup.display.messagebox.subPage.SubPageContentItemHolder;

import java.util.ArrayList;

public class SubPageContentAdapter extends BaseRecyclerAdapter {

    private Context mContext;

    private ArrayList<MbRequestResultItem> mDatas;


    public SubPageContentAdapter(Context context) {
        this.mContext = context;
        mDatas = new ArrayList<>();
    }

    /**
     * A null or empty batch is ignored. Otherwise rows are appended, so 10 existing rows plus 5
     * new ones gives 15.
     */
    public void addData(ArrayList<MbRequestResultItem> datas) {
        if (datas == null || datas.size() == 0) {
            return;
        }
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public void bindItemViewHolder(BaseRecyclerHolder holder, int position) {
        MbRequestResultItem itemData = getItemData(position);
        if (itemData != null) {
            // The cast holds because onCreateViewHolder returns only SubPageContentItemHolder.
            SubPageContentItemHolder contentItemHolder = (SubPageContentItemHolder) holder;
            contentItemHolder.loadData(itemData, position);
        }
    }

    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public MbRequestResultItem getItemData(int position) {
        if (position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }

    /**
     * Null or empty input leaves the current rows in place; clearData is the way to empty the
     * list.
     */
    public void setData(ArrayList<MbRequestResultItem> datas) {
        if (datas == null || datas.size() == 0) {
            return;
        }
        mDatas.clear();

        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SubPageContentItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sub_page_content_item_holder_layout, parent, false);
        // The holder is given this adapter as well as the context.
        return new SubPageContentItemHolder(view, mContext, this);
    }
}
