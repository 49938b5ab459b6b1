/*
 * Serves a flat comment list made from a hot-comments group followed by a latest-comments group,
 * with optional header rows, to a section list view that pins the current header at the top. The
 * two groups are merged into one list, and a header row is treated as its own view type. After
 * every change, updateSectionIndexer rebuilds the tables that map rows to sections and back. The
 * adapter also records commitSuccessPosition, the index where a comment the user just posted is
 * inserted so that it appears first among the latest comments. Row binding is handed to
 * CommentAdapterUtil, and expand and reply taps reach the listener given to the constructor.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.BasicHolder;
import cn.com.galvevio.sports.adapter.holder.CommentHolder;
import cn.com.galvevio.sports.adapter.holder.TitleHolder2;
import cn.com.galvevio.sports.parser.CommentListItem;
import cn.com.galvevio.sports.widget.SectionListView;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter implements SectionListView.SectionAdapter {

    private List<CommentListItem> mList;
    /**
     * Header row whose title is currently shown in the pinned section view; -1 means none has been
     * shown yet.
     */
    private int currentPosition = -1;
    /**
     * Index of the first latest comment in the merged list, which is where a newly posted comment
     * goes.
     */
    public int commitSuccessPosition = -1;
    private LayoutInflater mInflater;
    private NotifyDataLisenter mNotifyDataLisenter;
    /**
     * For each row, the index of the section it belongs to, or -1 for rows before the first
     * header.
     */
    private int[] mPositions;
    /**
     * Maps each section index to the row position of its header.
     */
    private SparseIntArray mSections;
    private boolean hasSection;

    public interface NotifyDataLisenter {
        void notifyDataChange(int position);

        void replay(String mid);
    }

    public CommentListAdapter(Context context, NotifyDataLisenter l, boolean hasSection) {
        mInflater = LayoutInflater.from(context);
        this.hasSection = hasSection;
        mNotifyDataLisenter = l;
    }

    /**
     * The steps run in this order because the insertion index and the section tables both depend
     * on the newly merged list.
     */
    public void setList(List<CommentListItem> list, List<CommentListItem> hotList) {
        mList = changeList(list, hotList);
        setCommitSuccessPosition(list, hotList);
        updateSectionIndexer();
        notifyDataSetChanged();
    }

    /**
     * Without headers, the latest group starts right after the hot items. With headers, the hot
     * header and the latest header come first: 3 hot items give 0 hot header, 1 to 3 hot items, 4
     * latest header, and so index 5 (3 + 2). With no hot items and headers, index 0 is the latest
     * header, so the value is 1.
     */
    private void setCommitSuccessPosition(List<CommentListItem> list, List<CommentListItem> hotList) {
        if (list == null || list.isEmpty()) commitSuccessPosition = -1;
        if (!hasSection) {
            if (hotList != null && !hotList.isEmpty()) {
                commitSuccessPosition = hotList.size();
            } else {
                commitSuccessPosition = 0;
            }
        } else {
            if (hotList != null && !hotList.isEmpty()) {
                commitSuccessPosition = hotList.size() + 2;
            } else {
                commitSuccessPosition = 1;
            }
        }
    }

    public void addCommitSuccessItem(CommentListItem item) {
        // Inserts only when the index falls inside the current list. An empty list, or an index
        // equal to or past its size, drops the item without showing it.
        if (mList == null || mList.isEmpty() || commitSuccessPosition > mList.size() - 1 || commitSuccessPosition < 0) {
            return;
        }
        mList.add(commitSuccessPosition, item);
        updateSectionIndexer();
        notifyDataSetChanged();
    }

    /**
     * Returns a new list, so the caller's lists are never changed by later inserts. A header is
     * added only before a non-empty group, and only when sections are enabled.
     */
    private List<CommentListItem> changeList(List<CommentListItem> list, List<CommentListItem> hotList) {
        List<CommentListItem> finalList = new ArrayList<CommentListItem>();
        if (hotList != null && !hotList.isEmpty()) {
            if (hasSection) {
                finalList.add(new CommentListItem("热门评论"));
            }
            finalList.addAll(hotList);
        }
        if (list != null && !list.isEmpty()) {
            if (hasSection) {
                finalList.add(new CommentListItem("最新评论"));
            }
            finalList.addAll(list);
        }
        return finalList;
    }

    /**
     * When the adapter has no rows yet, this builds the list fresh with no hot group. Otherwise
     * the items are appended to the end, which does not move commitSuccessPosition.
     */
    public void addList(List<CommentListItem> list) {
        if (getCount() == 0) {
            setList(list, null);
        } else {
            mList.addAll(list);
            updateSectionIndexer();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CommentListItem getItem(int position) {
        return mList != null && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        CommentListItem item = getItem(position);
        // Type 1 is a header row, meaning an item with a non-empty added title; every other item
        // is type 0, a comment row.
        return item != null && !TextUtils.isEmpty(item.getAddTitle()) ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated. Each creation helper sets up the view's holder, and
        // getCommentHolder stores it as the tag that the binding step below reads back.
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case 1:
                    convertView = mInflater.inflate(R.layout.activity_video_header, parent, false);
                    NewsAdapterUtils.getNewsTitleHolder(convertView);
                    break;
                default:
                    convertView = mInflater.inflate(R.layout.item_comment, parent, false);
                    CommentAdapterUtil.getCommentHolder(convertView);
                    break;
            }
        }
        if (getItem(position) != null) {
            BasicHolder holder = (BasicHolder) convertView.getTag();
            switch (getItemViewType(position)) {
                case 1:
                    ((TitleHolder2) holder).title.setText(getItem(position).getAddTitle());
                    break;
                default:
                    holder = (CommentHolder) convertView.getTag();
                    CommentAdapterUtil.setCommetView(position, getItem(position), (CommentHolder) holder,
                            mInflater, mNotifyDataLisenter);
                    break;
            }
        }
        return convertView;
    }

    /**
     * Assigns each row to the most recent header at or before it. For example, the rows [header,
     * a, b, header, c] give mSections {0:0, 1:3} and mPositions [0, 0, 0, 1, 1]. With no headers
     * every row maps to -1 and mSections stays empty.
     */
    private void updateSectionIndexer() {
        int count = getCount();
        mPositions = new int[count];
        mSections = new SparseIntArray();
        int positionsCounter = 0;
        for (int i = 0; i < count; i++) {
            if (isSection(i)) {
                mSections.put(positionsCounter++, i);
            }
            mPositions[i] = positionsCounter - 1;
        }
    }

    public int getPositionForSection(int section) {
        // SparseIntArray returns 0 for a section it does not hold, so -1 or any unknown section
        // resolves to row 0.
        return mSections.get(section);
    }

    public int getSectionForPosition(int position) {
        return mPositions[position];
    }

    public boolean isSection(int position) {
        // Positions at or past the end of the list count as non-headers, which lets
        // getSectionState check position + 1 on the last row.
        return position < mList.size() ? getItemViewType(position) == 1 : false;
    }

    @Override
    public int getSectionState(int position) {
        // Returns 0 when sections are off, the list is empty or the position is negative. It
        // returns 2 when the next row is a header, and 1 otherwise.
        return position < 0 || getCount() == 0 || !hasSection ? 0 :
                isSection(position + 1) ? 2 : 1;
    }

    @Override
    public View getSectionView(ViewGroup parent) {
        return mInflater.inflate(R.layout.activity_video_header, parent, false);
    }

    @Override
    public void configureSectionView(View section, int position, int state) {
        // Finds the header row that owns this position and sets its title only when that header
        // changes, so scrolling within one section does not reset the text.
        int sectionForPosition = getSectionForPosition(position);
        int realPositon = getPositionForSection(sectionForPosition);
        // The pinned view is created once by getSectionView, so its holder is built lazily the
        // first time it is configured.
        if (section.getTag() == null) {
            TitleHolder2 holder = new TitleHolder2();
            holder.title = (TextView) section.findViewById(R.id.tv_title);
            section.setTag(holder);
        }
        TitleHolder2 holder = (TitleHolder2) section.getTag();
        if (currentPosition != realPositon) {
            currentPosition = realPositon;
            CommentListItem item = getItem(realPositon);
            if (item != null) {
                holder.title.setText(item.getAddTitle());
            }
        }
    }
}
