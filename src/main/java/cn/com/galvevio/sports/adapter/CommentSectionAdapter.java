/*
 * Merges a hot and a latest comment list into one flat list for a sectioned list view, optionally
 * putting a title item before each non-empty group. setData builds the list, records headerCount
 * and rebuilds the per-position section index, which getSectionState and configureSectionView then
 * read to draw the pinned title. insertItem and appendItems change the list in place and rebuild
 * the index each time, so the index matches the list before the view is notified. Rows are drawn
 * in one of three view types, with binding delegated to CommentViewHelper and DisplayItemHelper.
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

import cn.com.galvevio.sports.adapter.holder.FeedItemHolder;
import cn.com.galvevio.sports.adapter.holder.RoomChatHolder;
import cn.com.galvevio.sports.adapter.holder.SingleTextHolder;
import cn.com.galvevio.sports.parser.CommentListItem;
import cn.com.galvevio.sports.widget.SectionListView;

import com.sina.wbsupergroup.main.R;

import java.util.ArrayList;
import java.util.List;

public class CommentSectionAdapter extends BaseAdapter implements SectionListView.SectionAdapter {

    /**
     * When true, mergeSections adds a title item before each non-empty group, getSectionState
     * reports pinned-title states and headerCount counts the titles.
     */
    private boolean withSectionTitles = false;
    /**
     * When true, every row is view type 2, so no row counts as a title item and the section index
     * stays empty.
     */
    private boolean useAltLayout = false;
    private List<CommentListItem> items;
    private LayoutInflater inflater;
    private SparseIntArray sectionStarts;
    /**
     * Section number of each position, or -1 for a position before the first title; sectionStarts
     * maps each section number to the position of its title.
     */
    private int[] itemSectionIndex;
    /**
     * Start position whose title was last written into the pinned view, so the text is set again
     * only when the section changes.
     */
    private int lastConfiguredSection = -1;
    /**
     * Position where insertItem places a new comment, just past the hot group and its titles; -1
     * blocks insertion.
     */
    public int headerCount = -1;
    private Callback2 callback;

    public CommentSectionAdapter(Context ctx, Callback2 callback, boolean withSectionTitles, boolean useAltLayout) {
        inflater = LayoutInflater.from(ctx);
        this.withSectionTitles = withSectionTitles;
        this.useAltLayout = useAltLayout;
        this.callback = callback;
    }

    /**
     * Hot comments come first, then latest ones; a null or empty list adds neither items nor its
     * title.
     */
    private List<CommentListItem> mergeSections(List<CommentListItem> nss, List<CommentListItem> hss) {
        List<CommentListItem> items = new ArrayList<>();
        if (hss != null && !hss.isEmpty()) {
            if (withSectionTitles) {
                items.add(new CommentListItem("热门评论"));
            }
            items.addAll(hss);
        }
        if (nss != null && !nss.isEmpty()) {
            if (withSectionTitles) {
                items.add(new CommentListItem("最新评论"));
            }
            items.addAll(nss);
        }
        return items;
    }

    /**
     * Example with titles and 5 hot comments: hot title at 0, hot comments at 1 to 5, latest title
     * at 6, so headerCount is 7, the first latest slot. With titles but no hot comments it is 1,
     * just after the latest title; without titles it is the hot count, or 0.
     */
    private void updateHeaderCount(List<CommentListItem> nss, List<CommentListItem> hss) {
        if (nss == null || nss.isEmpty()) {
            headerCount = -1;
        }
        if (!withSectionTitles) {
            if (hss != null && !hss.isEmpty()) {
                headerCount = hss.size();
            } else {
                headerCount = 0;
            }
        } else {
            if (hss != null && !hss.isEmpty()) {
                headerCount = hss.size() + 2;
            } else {
                headerCount = 1;
            }
        }

    }

    /**
     * headerCount and the section index are computed from the new list before the view is told to
     * redraw.
     */
    public void setData(List<CommentListItem> nss, List<CommentListItem> hss) {
        this.items = mergeSections(nss, hss);
        updateHeaderCount(nss, hss);
        rebuildSectionIndex();
        notifyDataSetChanged();
    }

    @Override
    public void configureSectionView(View section, int position, int alpha) {
        // With no title items every position maps to section -1; sectionStarts has no such key and
        // SparseIntArray.get returns 0 for a missing key, so position 0 is used as the start.
        int sectionIndex = getSectionIndex(position);
        int sectionStart = getSectionStart(sectionIndex);
        // The holder for the pinned view is created once and kept in its tag.
        if (section.getTag() == null) {
            SingleTextHolder textHolder = new SingleTextHolder();
            textHolder.textView = (TextView) section.findViewById(R.id.tv_title);
            section.setTag(textHolder);
        }
        SingleTextHolder textHolder = (SingleTextHolder) section.getTag();
        if (lastConfiguredSection != sectionStart) {
            lastConfiguredSection = sectionStart;
            CommentListItem si = getItem(sectionStart);
            if (si != null && textHolder != null && textHolder.textView != null) {
                textHolder.textView.setText(si.getAddTitle());
            }
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Type 1 marks a title item, one with a non-empty add-title; in the alternate layout every row
     * is type 2 regardless.
     */
    @Override
    public int getItemViewType(int position) {
        CommentListItem feedItem = getItem(position);
        if (useAltLayout) {
            return 2;
        }
        return feedItem != null && !TextUtils.isEmpty(feedItem.getAddTitle()) ? 1 : 0;
    }

    @Override
    public CommentListItem getItem(int position) {
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public View getSectionView(ViewGroup parent) {
        return inflater.inflate(R.layout.items_type_text, parent, false);
    }

    @Override
    public int getSectionState(int position) {
        // Returns 2 when the next position is a title, meaning the current section ends here,
        // otherwise 1; without titles, or for a negative position or empty list, 0.
        if (position < 0 || getCount() == 0) {
            return 0;
        }
        if (withSectionTitles) {
            return isTitleItem(position + 1) ? 2 : 1;
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);

        if (convertView == null) {
            if (viewType == 1) {
                convertView = inflater.inflate(R.layout.items_type_text, parent, false);
                DisplayItemHelper.createHolder(convertView);
            } else if (viewType == 2) {
                convertView = inflater.inflate(R.layout.item_live_room_simple, parent, false);
                CommentViewHelper.createHolder(convertView);
            } else {
                convertView = inflater.inflate(R.layout.fragment_home_feed_item_single_picture, parent, false);
                CommentViewHelper.createViewHolder(convertView);
            }
        }

        CommentListItem feedItem = getItem(position);
        if (feedItem != null) {
            Object holder = convertView.getTag();
            // Type 1 shows the title text, type 2 the chat-style row, and any other type the full
            // comment row with its callback.
            if (viewType == 1) {
                SingleTextHolder textHolder = (SingleTextHolder) holder;
                textHolder.textView.setText(getItem(position).getAddTitle());
            } else if (viewType == 2) {
                RoomChatHolder textHolder = (RoomChatHolder) convertView.getTag();
                CommentViewHelper.bind(textHolder, getItem(position));
            } else {
                Object holder1 = convertView.getTag();
                CommentViewHelper.bindComment(position, getItem(position), (FeedItemHolder) holder1, inflater, callback);
            }
        }
        return convertView;
    }

    public void insertItem(CommentListItem item) {
        // Insertion is refused unless an item already sits at headerCount; with headerCount 7 the
        // list needs at least 8 items, so at least one latest comment must exist.
        if (items == null || items.isEmpty() || headerCount > items.size() - 1) {
            return;
        } else if (headerCount >= 0) {
            items.add(headerCount, item);
            rebuildSectionIndex();
            notifyDataSetChanged();
        }
    }

    /**
     * On an empty adapter the new items become the latest group through setData, getting a title
     * if titles are on; otherwise they are added at the end with no title.
     */
    public void appendItems(List<CommentListItem> items2) {
        if (getCount() == 0) {
            setData(items2, null);
        } else {
            items.addAll(items2);
            rebuildSectionIndex();
            notifyDataSetChanged();
        }
    }

    /**
     * Needs rebuildSectionIndex to have run and position to be within the list.
     */
    public int getSectionIndex(int position) {
        return itemSectionIndex[position];
    }

    public boolean isTitleItem(int position) {
        if (position >= items.size()) {
            return false;
        }
        return getItemViewType(position) == 1;
    }

    private void rebuildSectionIndex() {
        int count = getCount();
        itemSectionIndex = new int[count];
        sectionStarts = new SparseIntArray();
        int section = 0;
        // For [title, a, b, title, c] this yields sectionStarts {0 to 0, 1 to 3} and
        // itemSectionIndex [0, 0, 0, 1, 1].
        for (int i = 0; i < count; i++) {
            if (isTitleItem(i)) {
                sectionStarts.put(section++, i);
            }
            itemSectionIndex[i] = section - 1;
        }
    }

    public int getSectionStart(int sectionIndex) {
        return sectionStarts.get(sectionIndex);
    }

    /**
     * replay receives a comment's mid and nick when its content or source is tapped;
     * notifyDataChange receives the row position after its replies are expanded.
     */
    public interface Callback2 {
        void replay(String message_id, String nickName);

        void notifyDataChange(int position);
    }
}
