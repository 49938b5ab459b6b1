/*
 * Feeds a SectionListView with a mixed list of DisplayItem rows and supplies the pinned section
 * header that stays at the top while scrolling. setItems installs the list, and buildSectionIndex
 * then maps each row to its section; getSectionState, configureSectionView and isSectionHeader
 * read that map, and rows of view type 0 count as headers. getView picks one of nine layouts by
 * view type, builds its holder through TopicViewBinder or NewsCellHelper, then binds the row's
 * data. A column row hosts a nested grid whose adapter, item list and collapsed flag live on this
 * adapter, and clicking a column jumps the outer list to that column's row.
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

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.BannerPicHolder;
import cn.com.galvevio.sports.adapter.holder.ColumnHolder;
import cn.com.galvevio.sports.adapter.holder.TopicCommentHolder;
import cn.com.galvevio.sports.adapter.holder.PhotoTextHolder;
import cn.com.galvevio.sports.adapter.holder.MoreHolder;
import cn.com.galvevio.sports.adapter.holder.NewsContentHolder;
import cn.com.galvevio.sports.adapter.holder.SummaryHolder;
import cn.com.galvevio.sports.adapter.holder.TitleHolder2;
import cn.com.galvevio.sports.model.AppStatManager;
import cn.com.galvevio.sports.parser.CommentListItem;
import cn.com.galvevio.sports.parser.ColumnItem;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.DisplayNews;
import cn.com.galvevio.sports.parser.KeyValuePair;
import cn.com.galvevio.sports.parser.ParseStatus;

import com.lorlator.TitleItem;
import com.lorlator.widget.SectionListView;

import java.util.ArrayList;
import java.util.List;

public class TopicSectionAdapter extends BaseAdapter implements SectionListView.SectionAdapter {
    private List<ColumnItem> columnItems;
    /**
     * Last position that belongs to the page header. At or before it, getSectionState hides the
     * pinned header.
     */
    private int headerEnd;
    private String statPage;
    private ColumnGridAdapter columnAdapter = null;
    private List<DisplayItem> items = null;
    /**
     * Holds the position of the header row whose title was last written into the pinned view. It
     * starts at -1, so the first configure call always binds.
     */
    private int lastSectionIndex = -1;
    private LayoutInflater inflater = null;
    private Context context = null;
    /**
     * Shared by every column grid this adapter binds. Once one grid is expanded the flag stays
     * false, so later binds show full lists.
     */
    private boolean collapsed = true;
    /**
     * Maps a section number to the position of that section's header row.
     */
    private SparseIntArray sectionPositions = null;
    /**
     * For each position, the number of the section it falls in, as filled by buildSectionIndex.
     */
    private int[] sectionIndexes = null;
    private SectionListView listView = null;
    private List<Integer> titlePositions = new ArrayList();

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    public TopicSectionAdapter(Context context, SectionListView listView) {
        this.context = context;
        this.listView = listView;
        this.inflater = LayoutInflater.from(context);
    }

    @Override // android.widget.BaseAdapter, android.widget.ListAdapter
    public int getViewTypeCount() {
        // Types 0 through 8 match the cases in getView. Type 5 shares the news layout of type 4,
        // and getItemViewType turns some type 4 rows into type 6.
        return 9;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getItemViewType(int position) {
        DisplayItem displayItem = getItem(position);
        if (displayItem != null) {
            int type = displayItem.getType();
            // Only news rows (type 4) are refined further; every other row uses its own type
            // directly.
            if (type != 4) {
                return type;
            }
            DisplayNews displayNews = (DisplayNews) displayItem.getData();
            // A news row whose data has category id "2" and a non-null image list becomes the
            // album cell, type 4 + 2 = 6. Category "2" with null images, or any other category,
            // stays 4.
            return (displayNews == null || !"2".equals(displayNews.getCategoryid()) || displayNews.getImages() == null) ? type : type + 2;
        }
        // An out-of-range position gets -1, which isSectionHeader treats as not a header.
        return -1;
    }

    @Override // com.lorlator.widget.SectionListView.SectionAdapter
    public int getSectionState(int position) {
        // Inside the page header nothing is pinned. Further down, the pinned header is pushed up
        // if the next row starts a new section, and otherwise simply shows. position + 1 may equal
        // the item count; isSectionHeader returns false there.
        if (position > this.headerEnd) {
            return isSectionHeader(position + 1) ? SECTION_PUSHED_UP : SECTION_VISIBLE;
        }
        return SECTION_GONE;
    }

    @Override // com.lorlator.widget.SectionListView.SectionAdapter
    public View getSectionView(ViewGroup viewGroup) {
        return this.inflater.inflate(R.layout.item_zt_title, viewGroup, false);
    }

    @Override // com.lorlator.widget.SectionListView.SectionAdapter
    public void configureSectionView(View view, int position, int alpha) {
        // Turns the first visible position into its section number, then into the position of that
        // section's header row. A position before the first header has section -1, which
        // SparseIntArray.get maps to its default 0.
        int sectionPosition = getSectionPosition(getSectionIndex(position));
        if (view.getTag() == null) {
            TitleHolder2 newHolder = new TitleHolder2();
            newHolder.title = (TextView) view.findViewById(R.id.tv_title_bar);
            view.setTag(newHolder);
        }
        TitleHolder2 holder = (TitleHolder2) view.getTag();
        // Rebinds only when the pinned section changes, so repeated scroll callbacks inside one
        // section skip the lookup and the setText.
        if (this.lastSectionIndex != sectionPosition) {
            this.lastSectionIndex = sectionPosition;
            DisplayItem displayItem = this.items.get(sectionPosition);
            if (displayItem == null || holder == null) {
                return;
            }
            try {
                if (holder.title != null) {
                    Object data = displayItem.getData();
                    // Only TitleItem data carries a title; any other data leaves the previous text
                    // in place.
                    if (data instanceof TitleItem) {
                        holder.title.setText(((TitleItem) data).getTitle());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        // A fresh view is inflated for its type and gets its holder as the tag. A recycled view
        // arrives with a matching holder, because ListView recycles only within the same view
        // type.
        if (convertView == null) {
            switch (itemViewType) {
                case 0:
                    convertView = this.inflater.inflate(R.layout.item_zt_title, parent, false);
                    TopicViewBinder.createTitleBarHolder(convertView);
                    break;
                case 1:
                    convertView = this.inflater.inflate(R.layout.item_zt_banner_pic, parent, false);
                    TopicViewBinder.createBannerHolder(convertView);
                    break;
                case 2:
                    convertView = this.inflater.inflate(R.layout.item_zt_summary, parent, false);
                    TopicViewBinder.createNewsSummaryHolder(convertView);
                    break;
                case 3:
                    convertView = this.inflater.inflate(R.layout.item_zt_column, parent, false);
                    TopicViewBinder.createColumnHolder(convertView);
                    break;
                case 4:
                case 5:
                    convertView = this.inflater.inflate(R.layout.item_news_content, parent, false);
                    NewsCellHelper.createNewsHolder(convertView);
                    break;
                case 6:
                    convertView = this.inflater.inflate(R.layout.item_news_album, parent, false);
                    NewsCellHelper.createImageNewsHolder(convertView);
                    break;
                case 7:
                    convertView = this.inflater.inflate(R.layout.item_zt_comment, parent, false);
                    TopicViewBinder.createCommentHolder(convertView);
                    break;
                case 8:
                    convertView = this.inflater.inflate(R.layout.item_zt_more, parent, false);
                    TopicViewBinder.createLoadMoreHolder(convertView);
                    break;
            }
        }
        Object tag = convertView.getTag();
        DisplayItem item = getItem(position);
        // Each cast below expects the holder created for the same type above, so an inflate case
        // and its bind case must change together.
        switch (itemViewType) {
            case 0:
                // The position is appended on every bind of a title row, so scrolling back over a
                // title adds it again.
                this.titlePositions.add(Integer.valueOf(position));
                TopicViewBinder.bindTitleBar((TitleItem) item.getData(), (TitleHolder2) tag);
                break;
            case 1:
                TopicViewBinder.bindBannerPic((String) item.getData(), (BannerPicHolder) tag);
                break;
            case 2:
                TopicViewBinder.bindNewsSummary((KeyValuePair) item.getData(), (SummaryHolder) tag);
                break;
            case 3:
                bindColumnGrid((List) item.getData(), (ColumnHolder) tag);
                break;
            case 4:
            case 5:
                NewsCellHelper.bindNews((DisplayNews) item.getData(), (NewsContentHolder) tag);
                break;
            case 6:
                NewsCellHelper.fillImageNewsCell((DisplayNews) item.getData(), (PhotoTextHolder) tag);
                break;
            case 7:
                CommentListItem commentListItem = (CommentListItem) item.getData();
                TopicViewBinder.bindComment(position, (TopicCommentHolder) tag, commentListItem);
                break;
            case 8:
                TopicViewBinder.bindLoadMore((MoreHolder) tag, (ParseStatus) item.getData());
                break;
        }
        return convertView;
    }

    public int getSectionIndex(int position) {
        // Valid only after buildSectionIndex has sized the array to the current item count.
        return this.sectionIndexes[position];
    }

    public boolean isSectionHeader(int position) {
        // position may equal the item count, as when getSectionState passes position + 1. getItem
        // returns null there, and the type comes back -1.
        return position <= this.items.size() && getItemViewType(position) == 0;
    }

    public void setHeaderEnd(int headerEnd) {
        this.headerEnd = headerEnd;
    }

    @Override // android.widget.Adapter
    public DisplayItem getItem(int position) {
        // One past the end, or any other out-of-range position, yields null instead of an
        // exception.
        if (position < 0 || position >= this.items.size()) {
            return null;
        }
        return this.items.get(position);
    }

    public void setStatPage(String statPage) {
        this.statPage = statPage;
    }

    public void setItems(List<DisplayItem> list) {
        // A null or empty list is ignored, and the previous items stay in place.
        if (list == null || list.size() == 0) {
            return;
        }
        this.items = list;
        notifyDataSetChanged();
        // Rebuilt after the new list is installed, so sectionIndexes has one entry per row again.
        buildSectionIndex();
    }

    private void bindColumnGrid(final List<ColumnItem> list, ColumnHolder columnHolder) {
        // One grid adapter and one backing list serve every column row. Each bind refills
        // columnItems and hands it to that adapter.
        if (this.columnAdapter == null) {
            this.columnAdapter = new ColumnGridAdapter(this.context);
        }
        columnHolder.columns.setAdapter(this.columnAdapter);
        if (this.columnItems == null) {
            this.columnItems = new ArrayList();
        } else {
            this.columnItems.clear();
        }
        // While collapsed, show the first seven columns followed by a "more" entry
        if (list.size() >= 8 && this.collapsed) {
            for (int i = 0; i < 7; i++) {
                this.columnItems.add(list.get(i));
            }
            // The placeholder has only a title. With 10 columns the grid shows 8 cells: columns 0
            // to 6, then this entry at index 7.
            ColumnItem columnItem = new ColumnItem();
            columnItem.setTitle("更多");
            this.columnItems.add(columnItem);
        } else {
            this.columnItems.addAll(list);
        }
        this.columnAdapter.setItems(this.columnItems);
        columnHolder.columns.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override // android.widget.AdapterView.OnItemClickListener
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Index 7 while collapsed is the placeholder, so the grid switches to the full
                // list and the flag flips. After that, index 7 is the real eighth column. Every
                // other click indexes the full list, which matches the cells shown because the
                // first seven are the same.
                if (7 == position && TopicSectionAdapter.this.collapsed) {
                    TopicSectionAdapter.this.columnAdapter.setItems(list);
                    TopicSectionAdapter.this.collapsed = false;
                    return;
                }
                // Scrolls the outer list to the row stored in the column's position, then records
                // a stat event tagged with the page passed to setStatPage.
                TopicSectionAdapter.this.listView.setSelection(list.get(position).getPosition());
                AppStatManager.getInstance().trackEventWithArgs("special_click", TopicSectionAdapter.this.statPage, new String[]{"type,tag"});
            }
        });
    }

    /**
     * Position 0 is skipped and keeps entry 0. Each header found gets the next section number, and
     * every position from it on maps to that number until the next header; positions before the
     * first header get -1. For types 1, 0, 4, 4, 0, 7, the headers at 1 and 4 become sections 0
     * and 1, and sectionIndexes is 0, 0, 0, 0, 1, 1.
     */
    public void buildSectionIndex() {
        int count = getCount();
        this.sectionIndexes = new int[count];
        this.sectionPositions = new SparseIntArray();
        int sectionIndex = 0;
        for (int position = 1; position < count; position++) {
            if (isSectionHeader(position)) {
                this.sectionPositions.put(sectionIndex, position);
                sectionIndex++;
            }
            this.sectionIndexes[position] = sectionIndex - 1;
        }
    }

    public int getSectionPosition(int sectionIndex) {
        // Unknown section numbers, including -1, return SparseIntArray's default 0.
        return this.sectionPositions.get(sectionIndex);
    }
}
