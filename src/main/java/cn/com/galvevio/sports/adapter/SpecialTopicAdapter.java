/*
 * Feeds the special topic page's sectioned list, where each DisplayItem's type selects one of nine
 * row layouts. On first inflation, helper methods in SpecialTopicAdapterUtil or
 * JustNewsAdapterUtil build a holder for the row and store it as the view's tag; getView then
 * fills that holder. setList stores the data, also in the static SpecialTopicAdapterUtil.listData,
 * and rebuilds two index arrays that map positions to sections. Title rows are the section heads.
 * SectionListView calls getSectionState, getSectionView and configureSectionView to keep the
 * current title pinned at the top. The column row shows a grid of columns, and tapping one scrolls
 * the list to that column's title row.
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
import cn.com.galvevio.sports.adapter.holder.BasicHolder;
import cn.com.galvevio.sports.adapter.holder.ColumnHolder;
import cn.com.galvevio.sports.adapter.holder.MoreHolder;
import cn.com.galvevio.sports.adapter.holder.NewsAlbumHolder2;
import cn.com.galvevio.sports.adapter.holder.NewsHolder2;
import cn.com.galvevio.sports.adapter.holder.SummaryHolder;
import cn.com.galvevio.sports.adapter.holder.TitleHolder2;
import cn.com.galvevio.sports.adapter.holder.TopicCommentHolder;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.CommentListItem;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.DisplayNews;
import cn.com.galvevio.sports.parser.MoreItem;
import cn.com.galvevio.sports.parser.NavigationItem;
import cn.com.galvevio.sports.parser.SummaryItem;
import cn.com.galvevio.sports.parser.TitleItem;
import cn.com.galvevio.sports.widget.SectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题界面 listview adapter
 */
public class SpecialTopicAdapter extends BaseAdapter implements SectionListView.SectionAdapter{

    /**
     * List that this adapter scrolls with setSelection when a column cell in the grid is tapped.
     */
    private SectionListView listView;

    private LayoutInflater mInflater;

    private SparseIntArray mSections; // 每个段首在列表中的 position
    private int[] mPositions; // 每个 position 所属的 section 序号
    /**
     * List position of the title currently shown in the pinned header; the starting value of -1
     * makes the first configureSectionView call write its text.
     */
    private int currentPosition = -1;
    private String specialTopicId;

    public static final int NONE = -1;
    public static final int TYPE_TITLE = 0; // 标题
    public static final int TYPE_BANNER_PIC = 1; // banner图
    public static final int TYPE_SUMMARY = 2; // 简介
    public static final int TYPE_COLUMN = 3; // 栏目
    public static final int TYPE_NEWS = 4; // 新闻
    public static final int TYPE_VIDEO = 5; // 视频
    public static final int TYPE_ALBUM = 6; // 图集
    public static final int TYPE_COMMENT = 7; // 评论
    public static final int TYPE_MORE = 8; // 查看更多

    private Context context;

    private List<DisplayItem> mData;
    /**
     * Single list reused by every column bind: it is cleared and refilled, then handed to
     * gridAdapter.
     */
    private List<NavigationItem> dataList;
    /**
     * Created lazily on the first column bind and shared by every column row this adapter binds.
     */
    private SpecialTopicGridAdapter gridAdapter;
    /**
     * Positions up to and including this one report section state 0, so no pinned header is drawn
     * there.
     */
    private int firstTitlePos;
    private List<Integer> titles = new ArrayList<Integer>();
    /**
     * True while the grid shows the first seven columns plus a "更多" cell; only the click listener
     * sets it to false, so every later bind shows all the columns.
     */
    private boolean isHide = true;

    public SpecialTopicAdapter(Context context, SectionListView lv) {
        this.context = context;
        this.listView = lv;
        mInflater = LayoutInflater.from(context);
    }

    public void setSpecialTopicId(String specialTopicId) {
        this.specialTopicId = specialTopicId;
    }

    public void setFirstTitlePosPos(int pos) {
        this.firstTitlePos = pos;
    }

    /**
     * A null or empty list is ignored and the previous data stays. Otherwise the list is shared
     * with SpecialTopicAdapterUtil, the views are refreshed and the section arrays are rebuilt for
     * the new size.
     */
    public void setList(List<DisplayItem> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        this.mData = list;
        SpecialTopicAdapterUtil.listData = list;
        notifyDataSetChanged();
        updateSectionIndexer();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public DisplayItem getItem(int position) {
        // Out-of-range positions give null, which getItemViewType turns into NONE.
        return (position < 0 || position >= mData.size()) ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Covers the types 0 to 8; NONE is not one of them.
        return 9;
    }

    /**
     * The item's own type is used, except that a news item is shown as an album when its category
     * id is "2" and it has images; for example, category "2" with an images list gives TYPE_ALBUM.
     */
    @Override
    public int getItemViewType(int position) {
        DisplayItem item = getItem(position);
        int type = NONE;
        if (item == null) {
            return type;
        }
        type = item.getType();
        if (type == TYPE_NEWS) {
            DisplayNews news = (DisplayNews) item.getData();
            if (news == null) {
                return type;
            }
            if ("2".equals(news.getCategoryid()) && news.getImages() != null) {
                type = TYPE_ALBUM;
            }
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // A view is inflated only when none is recycled; the list recycles views by view type, so
        // a reused view's tag already holds the matching holder class.
        if (convertView == null) {
            switch (type) {
                case TYPE_TITLE:
                    convertView = mInflater.inflate(R.layout.item_zt_title, parent, false);
                    SpecialTopicAdapterUtil.getTitleHolder(convertView);
                    break;
                case TYPE_BANNER_PIC:
                    convertView = mInflater.inflate(R.layout.item_zt_banner_pic, parent, false);
                    SpecialTopicAdapterUtil.getBannerPicHolder(convertView);
                    break;
                case TYPE_SUMMARY:
                    convertView = mInflater.inflate(R.layout.item_zt_summary, parent, false);
                    SpecialTopicAdapterUtil.getSummaryHolder(convertView);
                    break;
                case TYPE_COLUMN:
                    convertView = mInflater.inflate(R.layout.item_zt_column, parent, false);
                    SpecialTopicAdapterUtil.getColumnHolder(convertView);
                    break;
                case TYPE_NEWS:
                case TYPE_VIDEO:
                    convertView = mInflater.inflate(
                            R.layout.item_news_content,
                            parent,
                            false);
                    JustNewsAdapterUtil.getNewsHolder(convertView);
                    break;
                case TYPE_ALBUM:
                    convertView = mInflater.inflate(
                            R.layout.item_news_album,
                            parent,
                            false);
                    JustNewsAdapterUtil.getNewsAlbumHolder(convertView);
                    break;
                case TYPE_COMMENT:
                    convertView = mInflater.inflate(R.layout.item_zt_comment, parent, false);
                    SpecialTopicAdapterUtil.getCommentHolder(convertView);
                    break;
                case TYPE_MORE:
                    convertView = mInflater.inflate(R.layout.item_zt_more, parent, false);
                    SpecialTopicAdapterUtil.getMoreHolder(convertView);
                    break;
                default:
                    break;
            }
        }

        // The holder was stored as the tag by the get*Holder call above, or earlier when the
        // recycled view was built; the casts below depend on the type-to-layout pairing staying
        // the same in both switches.
        BasicHolder mHolder = (BasicHolder)convertView.getTag();
        DisplayItem item = getItem(position);
        switch (type) {
            case TYPE_TITLE:
                // Records this title's position every time the row is bound, so the same position
                // can be added more than once.
                titles.add(position);
                TitleItem title = (TitleItem) item.getData();
                SpecialTopicAdapterUtil.setTitleView(title, (TitleHolder2)mHolder);
                break;
            case TYPE_BANNER_PIC:
                String url = (String) item.getData();
                SpecialTopicAdapterUtil.setBannerPicView(url, (BannerPicHolder)mHolder);
                break;
            case TYPE_SUMMARY:
                SummaryItem summary = (SummaryItem) item.getData();
                SpecialTopicAdapterUtil.setSummaryView(summary, ((SummaryHolder) mHolder));
                break;
            case TYPE_COLUMN:
                @SuppressWarnings("unchecked")
                final List<NavigationItem> columns = (List<NavigationItem>)item.getData();
                setColumnsView(columns, ((ColumnHolder)mHolder));
                break;
            case TYPE_NEWS:
            case TYPE_VIDEO:
                DisplayNews news = (DisplayNews)item.getData();
                JustNewsAdapterUtil.setNewsView(news, (NewsHolder2)mHolder);
                break;
            case TYPE_ALBUM:
                DisplayNews album = (DisplayNews) item.getData();
                JustNewsAdapterUtil.setNewsAlbumView(album, (NewsAlbumHolder2)mHolder);
                break;
            case TYPE_COMMENT:
                final CommentListItem comment = (CommentListItem)item.getData();
                SpecialTopicAdapterUtil.setCommentHolder(position, (TopicCommentHolder)mHolder, comment);
                break;
            case TYPE_MORE:
                MoreItem more = (MoreItem) item.getData();
                SpecialTopicAdapterUtil.setMoreView((MoreHolder)mHolder, more);
                break;
            default:
                break;
        }
        return convertView;
    }



    /**
     * Binds the shared grid. With 10 columns and isHide true, the grid gets columns 0 to 6 plus a
     * new item titled "更多" (8 cells). With 7 or fewer columns, or once isHide is false, it gets
     * all the columns.
     */
    private void setColumnsView(final List<NavigationItem> columns, ColumnHolder mHolder) {
        if (gridAdapter == null) {
            gridAdapter = new SpecialTopicGridAdapter(context);
        }
        mHolder.columns.setAdapter(gridAdapter);
        if (dataList == null) {
            dataList = new ArrayList<NavigationItem>();
        } else {
            dataList.clear();
        }
        if (columns.size() >= 8 && isHide) {
            for (int i = 0; i < 7; i++) {
                dataList.add(columns.get(i));
            }
            NavigationItem item = new NavigationItem();
            item.setTitle("更多");
            dataList.add(item);
        } else {
            dataList.addAll(columns);
        }
        gridAdapter.setList(dataList);
        mHolder.columns.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Index 7 is the "更多" cell only while the grid is truncated; tapping it swaps in
                // the full list, and the next bind keeps it because isHide stays false.
                if (7 == pos && isHide) {
                    gridAdapter.setList(columns);
                    isHide = false;
                } else {
                    // Each column item carries the list position to jump to, presumably its title
                    // row; the tap is also logged with this topic's id.
                    listView.setSelection(columns.get(pos).getPosition());
                    LogModel.getInstance().addEvent("special_click", specialTopicId, "type,tag");
                }
            }
        });
    }

    /**
     * Rebuilds the two maps for positions 1 to count-1. For the rows [banner, title, news, news,
     * title, news], mSections becomes {0→1, 1→4} and mPositions becomes [0,0,0,0,1,1]; index 0
     * keeps Java's default of 0 and is never tested as a section.
     */
    public void updateSectionIndexer() {
        int count = getCount();
        mPositions = new int[count];
        mSections = new SparseIntArray();
        for (int i = 1, section = 0; i < count; i++) {
            if (isSection(i)) {
                mSections.put(section++, i);
            }
            mPositions[i] = section - 1;
        }
    }

    /**
     * When position equals the size, getItem returns null, so the type is NONE and the answer is
     * false; positions above the size also give false.
     */
    public boolean isSection(int position) {
        if (position <= mData.size()) {
            return getItemViewType(position) == TYPE_TITLE;
        } else {
            return false;
        }
    }


    /**
     * No section labels are provided.
     */
    public Object[] getSections() {
        return null;
    }

    /**
     * SparseIntArray.get returns 0 for an index that was never stored.
     */
    public int getPositionForSection(int sectionIndex) {
        return mSections.get(sectionIndex);
    }

    public int getSectionForPosition(int position) {
        // The position must be below the count used by the last updateSectionIndexer call.
        return mPositions[position];
    }

    @Override
    public int getSectionState(int position) {
        /* 首个标题之前为 0；下一项为段首时为 2；其余为 1 */
        if(position <= firstTitlePos) {
            return 0;
        }
        // Looking one row ahead lets the list push the pinned header away as the next title
        // arrives; past the last item, isSection is false and the state is 1.
        return isSection(position + 1) ? 2 : 1;
    }

    @Override
    public View getSectionView(ViewGroup root) {
        return mInflater.inflate(R.layout.item_zt_title, root, false);
    }

    /**
     * 获取到某个标签view，在此处添加数据
     * @param section
     * @param position
     */
    @Override
    public void configureSectionView(View section, int position, int state) {
        // Maps the first visible position to its section, then to that section's title row, whose
        // text goes into the header.
        int sectionIndex = getSectionForPosition(position);
        int realPositon = getPositionForSection(sectionIndex);
        if (section.getTag() == null) {
            TitleHolder2 holder = new TitleHolder2();
            holder.title = (TextView) section.findViewById(R.id.tv_title_bar);
            section.setTag(holder);
        }

        TitleHolder2 holder = (TitleHolder2) section.getTag();
        // The header text is rewritten only when the section changes, not on every scroll frame.
        if(currentPosition != realPositon) {
            currentPosition = realPositon;
            DisplayItem item = mData.get(realPositon);
            // If the item's data is not a TitleItem, the exception is printed and the header keeps
            // its old text.
            try{
                TitleItem title = (TitleItem) item.getData();
                holder.title.setText(title.getTitle());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
