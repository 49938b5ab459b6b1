/*
 * Backs a ListView of feed posts. A shared utility class builds and fills each row's holder, and
 * the filter string from the constructor is passed to it on every bind. setList replaces the data,
 * addList appends to it, and single items can be replaced or dropped by position. Each change
 * calls notifyDataSetChanged.
 */
package com.sina.sports.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;

import com.base.adapter.BaseObjectAdapter;
import com.sina.sports.community.adapter.viewholder.FeedPostListHolder;
import com.sina.sports.community.bean.FeedPostItemBean;
import com.sina.sports.community.utlis.FeedPostListAdapterUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedPostAdapter extends BaseObjectAdapter<FeedPostItemBean> {
    private Context context;
    private String filterStr;

    public FeedPostAdapter(Context context, String filterStr){
        super(context);
        this.context = context;
        this.filterStr = filterStr;
    }


    /**
     * Creates the backing list if none exists, empties it, then reuses addList, so the view is
     * notified once.
     */
    public void setList(List<FeedPostItemBean> mData) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.clear();
        addList(mData);
    }

    public void addList(List<? extends FeedPostItemBean> list) {
        addAll(list);
        notifyDataSetChanged();
    }

    public void clearList() {
        clear();
        notifyDataSetChanged();
    }



    /**
     * 刷新item
     */
    public void notifyDataSetItemChanged(int pos, FeedPostItemBean itemBean){
        // A bean with deleted == 1 is removed by object equality, not by pos. Any other bean
        // overwrites index pos, which must be within the list's bounds.
        if(itemBean.deleted == 1){
            mDataList.remove(itemBean);
        }else{
            mDataList.set(pos, itemBean);
        }

        notifyDataSetChanged();
    }

    /**
     * 获取最后一条数据
     */
    public FeedPostItemBean getLastData(){
        // Returns null for a missing or empty list, so callers must check before use.
        if(mDataList != null && mDataList.size()>0) {
            return mDataList.get(mDataList.size() - 1);
        }
        return null;
    }




    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The holder is built only when a row is first inflated. The next step reads it back from
        // the view's tag, so the utility call is expected to store it there.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_feed_post, parent, false);
            FeedPostListAdapterUtil.getPostListHolder(convertView);
        }

        FeedPostListHolder mHolder = (FeedPostListHolder) convertView.getTag();
        FeedPostItemBean itemBean = getItem(position);
        // Runs for new and recycled rows alike, so every field must be rebound here.
        FeedPostListAdapterUtil.setPostListData(mHolder, position, itemBean,context, filterStr);
        return convertView;
    }



}
