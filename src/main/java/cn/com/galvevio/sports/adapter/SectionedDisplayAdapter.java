/*
 * Turns a list of DisplayItems into rows of nine view types, picking the layout and binder from
 * each item's type, and supplies a pinned section header to SectionListView. Title rows of type 0
 * mark where sections start. rebuildSectionIndex records each position's section and each
 * section's title position, and configureSectionView reads those tables to show the current title.
 * setItems replaces the data and then rebuilds the tables. A type-3 row holds a grid of columns
 * that can be shortened behind a "more" entry and that moves the list to a column's position when
 * tapped.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.galvevio.sports.adapter.holder.EllipsizingFeedHolder;
import cn.com.galvevio.sports.adapter.holder.GridHolder;
import cn.com.galvevio.sports.adapter.holder.ImageItemHolder;
import cn.com.galvevio.sports.adapter.holder.MultiTextHolder;
import cn.com.galvevio.sports.adapter.holder.NewsViewHolder;
import cn.com.galvevio.sports.adapter.holder.SingleTextHolder;
import cn.com.galvevio.sports.adapter.holder.TextOnlyHolder;
import cn.com.galvevio.sports.adapter.holder.TextPairHolder;
import cn.com.galvevio.sports.model.StatisticsLogger;
import cn.com.galvevio.sports.parser.CommentListItem;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.DisplayNews;
import cn.com.galvevio.sports.parser.ColumnItem;
import cn.com.galvevio.sports.parser.IntStringHolder;
import cn.com.galvevio.sports.parser.KeyValue;
import cn.com.galvevio.sports.parser.TitleItem;
import cn.com.galvevio.sports.widget.SectionListView;

import com.sina.wbsupergroup.main.R;

import java.util.ArrayList;
import java.util.List;

public class SectionedDisplayAdapter extends BaseAdapter implements SectionListView.SectionAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<DisplayItem> displayItems;
    private List<ColumnItem> horizontalItems;
    private TitleListAdapter horizontalAdapter;
    /**
     * While this is true, lists of 8 or more columns are cut to seven entries plus a "more" entry;
     * tapping that entry sets it to false.
     */
    private boolean horizontalExpanded = true;
    /**
     * List position of the title last shown in the pinned header; it starts at -1, so the first
     * configure call always sets the text.
     */
    private int lastSection = -1;
    /**
     * Maps a section number to the list position of its title row.
     */
    private SparseIntArray sectionStarts;
    /**
     * Maps a list position to its section number; sized to the count at the last rebuild.
     */
    private int[] sectionIndexMap;
    /**
     * Positions up to and including this value report no pinned header.
     */
    private int headerCount;
    private String channelTag;
    private SectionListView sectionListView;
    /**
     * Gets a title row's position appended on every bind, so a position appears again each time
     * its row is rebound.
     */
    private List<Integer> headerPositions = new ArrayList<>();

    public SectionedDisplayAdapter(Context context, SectionListView sectionListView) {
        this.context = context;
        this.sectionListView = sectionListView;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return displayItems == null ? 0 : displayItems.size();
    }

    @Override
    public DisplayItem getItem(int position) {
        if (position < 0 || position >= displayItems.size()) return null;
        return displayItems.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every type returned below, from 0 to 8; type 6 only comes from the type-4
        // rewrite.
        return 9;
    }

    @Override
    public int getItemViewType(int position) {
        DisplayItem item = getItem(position);
        // -1 is ListView's ignore type, so a null entry's view is not recycled into another row.
        if (item == null) {
            return -1;
        }

        int type = item.getType();
        // news of category "2" with images uses the image layout
        if (type == 4) {
            // Type-4 items are cast to DisplayNews; for example, category "2" with a non-null
            // image list becomes type 6, and any other category stays 4.
            DisplayNews displayNews = (DisplayNews) item.getData();
            if (displayNews != null && "2".equals(displayNews.getCategoryid())
                    && displayNews.getImages() != null) {
                type = 6;
            }
        }
        return type;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Only new views are inflated, and the bind step below reads the tag and casts it by type,
        // so each create helper has to leave its holder there.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = inflater.inflate(R.layout.item_comment_title, parent, false);
                    CommentListAdapterHelper.createTitleViewHolder(convertView);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.item_commentlist_pic, parent, false);
                    CommentListAdapterHelper.createPicViewHolder(convertView);
                    break;
                case 2:
                    convertView = inflater.inflate(R.layout.item_comment_twotext, parent, false);
                    CommentListAdapterHelper.createTwoTextViewHolder(convertView);
                    break;
                case 3:
                    convertView = inflater.inflate(R.layout.item_comment_gridview, parent, false);
                    CommentListAdapterHelper.createGridViewHolder(convertView);
                    break;
                // Types 4 and 5 share one layout and one binder.
                case 4:
                case 5:
                    convertView = inflater.inflate(R.layout.item_feed_news_v2, parent, false);
                    NewsItemBinder.createNewsHolder(convertView);
                    break;
                case 6:
                    convertView = inflater.inflate(R.layout.item_feed_news_images, parent, false);
                    NewsItemBinder.createImagesHolder(convertView);
                    break;
                case 7:
                    convertView = inflater.inflate(R.layout.item_commentlist_hot, parent, false);
                    CommentListAdapterHelper.createCommentViewHolder(convertView);
                    break;
                case 8:
                    convertView = inflater.inflate(R.layout.item_commentlist_more, parent, false);
                    CommentListAdapterHelper.createProgressViewHolder(convertView);
                    break;

            }
        }

        Object holder = convertView.getTag();
        DisplayItem item = getItem(position);
        switch (type) {
            case 0:
                headerPositions.add(position);
                CommentListAdapterHelper.bindTitleItem((TitleItem)item.getData(), (SingleTextHolder) holder);
                break;
            case 1:
                CommentListAdapterHelper.loadTopicPicture((String) item.getData(), (ImageItemHolder) holder);
                break;
            case 2:
                CommentListAdapterHelper.bindTwoTextItem((KeyValue) item.getData(), (TextPairHolder) holder);
                break;
            case 3:
                // Type-3 data is cast to a list of ColumnItem.
                bindHorizontal((List<ColumnItem>) item.getData(), (GridHolder) holder);
                break;
            case 4:
            case 5:
                NewsItemBinder.bindNews((DisplayNews) item.getData(), (NewsViewHolder) holder);
                break;
            case 6:
                NewsItemBinder.bindImagesHolder((DisplayNews) item.getData(), (MultiTextHolder) holder);
                break;
            case 7:
                CommentListItem comment = (CommentListItem) item.getData();
                CommentListAdapterHelper.bindCommentItem(position, (EllipsizingFeedHolder) holder, comment);
                break;
            case 8:
                IntStringHolder info = (IntStringHolder) item.getData();
                CommentListAdapterHelper.bindMoreCommentsItem((TextOnlyHolder) holder, info);
                break;
        }
        return convertView;
    }

    @Override
    public View getSectionView(ViewGroup parent) {
        // The pinned header uses the same layout as an inline title row.
        return inflater.inflate(R.layout.item_comment_title, parent, false);
    }

    @Override
    public int getSectionState(int position) {
        // For example, with headerCount 2, positions 0 to 2 give 0. After that the result is 2
        // when the next row is a title row and 1 otherwise. At the last position the lookup one
        // past the end gets a null item and type -1, so it gives 1.
        if (position <= headerCount) return 0;
        return isSectionHeader(position + 1) ? 2 : 1;
    }

    @Override
    public void configureSectionView(View header, int position, int state) {

        // This value is the list position of the section's title row: the position maps to a
        // section number, and that number maps to its title's position.
        int sectionIndex = getSectionStart(getSectionIndex(position));
        // The holder is created once for the reused header view.
        if (header.getTag() == null) {
            SingleTextHolder holder = new SingleTextHolder();
            holder.textView = header.findViewById(R.id.tv_title);
            header.setTag(holder);
        }
        SingleTextHolder titleHolder = (SingleTextHolder) header.getTag();
        // The text changes only when the section does, so scrolling within one section leaves it
        // alone; only TitleItem data sets it.
        if (lastSection != sectionIndex) {
            lastSection = sectionIndex;
            DisplayItem item = displayItems.get(sectionIndex);
            if (item == null) {
                return;
            }

            try {
                if (titleHolder != null && titleHolder.textView != null) {
                    Object data = item.getData();
                    if (data instanceof TitleItem) {
                        TitleItem title = (TitleItem) data;
                        titleHolder.textView.setText(title.getTitle());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getSectionIndex(int position) {
        // Throws for positions at or beyond the count of the last rebuild, so the index must match
        // the current data.
        return sectionIndexMap[position];
    }

    public boolean isSectionHeader(int position) {
        // A position equal to the size passes this check, but getItem returns null there, so the
        // result is still false.
        if (position > displayItems.size()) {
            return false;
        }
        return getItemViewType(position) == 0;
    }

    /**
     * getSectionState treats positions up to this value as having no pinned header.
     */
    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    public void setChannelTag(String channelTag) {
        // Sent as an attribute of the grid click event.
        this.channelTag = channelTag;
    }

    public void setItems(List<DisplayItem> items) {
        // Null or empty input is ignored and the previous data is kept.
        if (items == null || items.size() == 0) return;
        displayItems = items;
        notifyDataSetChanged();
        // Runs after the list is replaced because it reads getCount and each item's type.
        rebuildSectionIndex();
    }

    private void bindHorizontal(List<ColumnItem> items, GridHolder holder) {
        // One grid adapter and one backing list are shared by every type-3 row and refilled on
        // each bind.
        if (horizontalAdapter == null) {
            horizontalAdapter = new TitleListAdapter(context);
        }

        holder.gridView.setAdapter(horizontalAdapter);

        // 设置真实数据
        if (horizontalItems == null) {
            horizontalItems = new ArrayList<>();
        } else {
            horizontalItems.clear();
        }
        // while collapsed, show the first seven entries and a "more" entry
        if (items.size() >= 8 && horizontalExpanded) {
            // For example, 10 columns give entries 0 to 6 plus the added "more" item, 8 in all; 7
            // or fewer columns, or a false flag, show the list unchanged.
            for (int i = 0; i < 7; i++) {
                horizontalItems.add(items.get(i));
            }
            ColumnItem temp = new ColumnItem();
            temp.setTitle("更多");
            horizontalItems.add(temp);
        } else {
            horizontalItems.addAll(items);
        }
        horizontalAdapter.setItems(horizontalItems);

        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping index 7 while the flag is true shows every column, clears the flag and
                // returns before logging. Any other tap selects that column's list position, which
                // lines up because shortened entries 0 to 6 are the first seven columns.
                if (7 == position && horizontalExpanded) {
                    horizontalAdapter.setItems(items);
                    horizontalExpanded = !horizontalExpanded;
                    return;
                } else {
                    sectionListView.setSelection(items.get(position).getPosition());

                }
                StatisticsLogger.getInstance().onEventWithAttrs("special_click", channelTag,
                        new String[]{"type,tag"});
            }
        });
    }

    // maps each position to its section and each section to its header position
    public void rebuildSectionIndex() {
        // For example, types [4, 0, 4, 4, 0, 4] give starts {0→1, 1→4} and a map of [0, 0, 0, 0,
        // 1, 1]. Position 0 is never tested and keeps the array's default 0, and any rows between
        // position 1 and the first title would get -1.
        int count = getCount();
        sectionIndexMap = new int[count];
        int sectionIndex = 0;
        sectionStarts = new SparseIntArray();
        for (int i = 1; i < count; i++) {
            if (isSectionHeader(i)) {
                sectionStarts.put(sectionIndex, i);
                sectionIndex++;
            }
            sectionIndexMap[i] = sectionIndex - 1;
        }
    }

    public int getSectionStart(int sectionIndex) {
        // SparseIntArray returns 0 for a missing key, so -1 or an unknown section points at
        // position 0.
        return sectionStarts.get(sectionIndex);
    }
}
