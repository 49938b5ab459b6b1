/*
 * Sits on BaseObjectAdapter's mDataList and maps each PostItem to one of three row layouts by its
 * type. CommunityPostListAdapterUtil builds each row's holder, which getView later reads back from
 * the view's tag, and the same helper binds the data. For thread rows the helper is also told
 * whether the next item has a different type. setList clears the list and then reuses addList, so
 * both paths notify exactly once.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.PostHeaderHolder;
import cn.com.galvevio.sports.adapter.holder.PostListHolder;
import cn.com.galvevio.sports.adapter.holder.PostTopHolder;
import cn.com.galvevio.sports.parser.PostItem;

import com.base.adapter.BaseObjectAdapter;

/**
 * The rows of the forum lists, by PostItem type: 0 a followed board, 4 a pinned thread, 1 to 3 a
 * thread (drawn by CommunityPostListAdapterUtil in the form of its type). A thread row that is
 * the last of its kind drops its bottom line.
 */
public class CommunityPostsAdapter extends BaseObjectAdapter<PostItem> {

    /**
     * These are view type indices, not PostItem types. They must stay within 0 to
     * getViewTypeCount() - 1.
     */
    private static final int VIEW_BOARD = 0;
    private static final int VIEW_TOP = 1;
    private static final int VIEW_POST = 2;

    public CommunityPostsAdapter(Context context) {
        super(context);
    }

    public void setList(List<PostItem> list) {
        mDataList.clear();
        addList(list);
    }

    @Override
    public void addList(List<? extends PostItem> items) {
        // A null list still notifies, so setList(null) empties the shown list.
        if (items != null) {
            addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        int type = getItem(position).getType();
        // For example, type 0 gives VIEW_BOARD, type 4 gives VIEW_TOP, and 1, 2, 3 or any other
        // value gives VIEW_POST.
        return type == 0 ? VIEW_BOARD : type == 4 ? VIEW_TOP : VIEW_POST;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostItem item = getItem(position);
        int viewType = getItemViewType(position);
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            if (viewType == VIEW_BOARD) {
                convertView = inflater.inflate(R.layout.item_community_post_header, parent, false);
                // The holder is read back from the tag further down, so each helper call here must
                // leave it on the view.
                CommunityPostListAdapterUtil.getHeaderHolder(convertView);
            } else if (viewType == VIEW_TOP) {
                convertView = inflater.inflate(R.layout.item_community_post_top, parent, false);
                CommunityPostListAdapterUtil.getPostTopHolder(convertView);
            } else {
                convertView = inflater.inflate(R.layout.item_community_post, parent, false);
                CommunityPostListAdapterUtil.getPostListHolder(convertView);
            }
        }
        if (viewType == VIEW_BOARD) {
            CommunityPostListAdapterUtil.setHeaderData((PostHeaderHolder) convertView.getTag(), item);
        } else if (viewType == VIEW_TOP) {
            CommunityPostListAdapterUtil.setPostTopData((PostTopHolder) convertView.getTag(), item);
        } else {
            // The first test stops the last row from reading past the list. For example, types 1,
            // 1, 2 mark rows 1 and 2 as last.
            boolean isLast = position == getCount() - 1 || getItem(position + 1).getType() != item.getType();
            CommunityPostListAdapterUtil.setPostListData((PostListHolder) convertView.getTag(), item, isLast, item.getType(), mContext);
        }
        return convertView;
    }
}
