/*
 * Drives a detail list whose row 0 is a header built from a video or news item (type 3),
 * optionally followed by one title row (type 2) and one news row per related entry (type 1). The
 * setters rewrite the shared items list in place, then rebuildSectionIndex recomputes the section
 * of each position before notifyDataSetChanged. That index feeds the SectionListView callbacks
 * getSectionState and configureSectionView. getView builds each row through AHolder by its type
 * and falls back to a blank View whenever a row cannot be shown. isShow carries the header's state
 * from its holder callback into later show calls.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.HeaderHolder;
import cn.com.galvevio.sports.adapter.holder.NewsHolder;
import cn.com.galvevio.sports.adapter.holder.VideoDetailListTitleHolder;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.DisplayNews;
import cn.com.galvevio.sports.parser.VideoParser;

import com.base.aholder.AHolder;
import com.base.aholder.AHolderBean;
import com.base.aholder.AHolderView;
import com.base.aholder.OnAHolderCallbackListener;
import com.base.bean.BaseBean;
import com.base.log.Config;
import com.lorlator.util.StaticVariable;
import com.lorlator.widget.SectionListView;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailAdapter extends BaseAdapter implements SectionListView.SectionAdapter {

    private Context context;
    private List<DisplayItem> items;
    private LayoutInflater inflater;
    // 当前点击的位置
    private int selectedPosition ;
    /**
     * sectionPositions[i] is the section index of row i, or -1 for rows before the first title.
     */
    private int[] sectionPositions;
    /**
     * Maps each section index to the row position of its title.
     */
    private SparseIntArray sectionMap;
    List<DisplayItem> relatedItems;
    private int padding;
    /**
     * Title position last drawn into the pinned header; -1 makes the first configureSectionView
     * call draw it.
     */
    private int currentSection = -1;
    /**
     * Last value reported by the header holder's callback, sent back in every header show bundle;
     * set to true again when there is at most one related entry.
     */
    private boolean isShow = true;
    private final String TAG = "ADAPTER_" + VideoDetailAdapter.class.getSimpleName();
    /**
     * Needed by the refreshFirstVisible methods and set only through setListView.
     */
    private ListView listView;
    public VideoDetailAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // Padding re-applied to each news row in getView.
        padding = this.context.getResources().getDimensionPixelOffset(R.dimen.news_content_padding);
    }

    public void setVideoData(VideoParser videoItem) {
        items = prependVideoItem(videoItem);
        rebuildSectionIndex();
        super.notifyDataSetChanged();
    }


    /**
     * A header already at row 0 is replaced, so repeated calls keep a single header; otherwise the
     * new header is inserted at the front. The same items list is changed and returned.
     */
    private List<DisplayItem> prependVideoItem(VideoParser parser) {
        DisplayItem item = new DisplayItem(3, parser);
        if (items == null || items.isEmpty()) {
            items = new ArrayList<>();
            items.add(item);
        } else {
            if (items.get(0).getType() == 3) {
                items.set(0, item);
            } else {
                items.add(0, item);
            }
        }
        return items;
    }

    @Override
    public int getViewTypeCount() {
        // The types in use are 1, 2 and 3, all below this count.
        return 5;
    }

    @Override
    public boolean isEnabled(int position) {
        // Title rows cannot be clicked or selected.
        if (getItemViewType(position) == 2) {//相关新闻标题
            return false;
        }
        return true;
    }

    /**
     * Gives 0 for the header row or a negative position, 2 when the next row is a title, otherwise
     * 1. For rows [header, title, news, news, title, news], position 0 gives 0, position 3 gives 2
     * and position 2 gives 1.
     */
    @Override
    public int getSectionState(int position) {
        if (getItemViewType(position) == 3) {//列表头部视频区
            return 0;
        }
        if (position < 0) {
            return 0;
        }
        // isTitleItem bounds-checks position + 1, so the last row gives 1.
        if (isTitleItem(position + 1)) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public View getSectionView(ViewGroup parent) {
        return inflater.inflate(R.layout.activity_video_header, parent, false);
    }

    @Override
    public void configureSectionView(View header, int position, int state) {
        if (null == header || header.getTag() == null) {
            return;
        }
        // The position is mapped to its section and back to that section's title row, e.g.
        // position 3 in [header, title, news, news] gives section 0 and then row 1. The header is
        // shown again only when this title row changes, not on every call.
        int sectionIndex = sectionToPosition(positionToSection(position));
        AHolderView holderView = (AHolderView) header.getTag();
        if (currentSection != sectionIndex) {
            currentSection = sectionIndex;

            // The pinned header is shown with a fixed title under the "title" key and no data
            // bean.
            extras = new Bundle(1);
            extras.putString("title", "相关视频");
            try {
                if (null != holderView) {
                    holderView.show(context, header, null, position, extras);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public int getItemViewType(int position) {
        DisplayItem item = getItem(position);
        // -1 when there is no item at the position.
        return null == item ? -1 : item.getType();
    }

    @Override
    public DisplayItem getItem(int position) {
        // Only the upper bound is checked here.
        return (null == items || position > items.size() - 1) ? null : items.get(position);
    }

    Bundle extras;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AHolderView holderView;
        int type = getItemViewType(position);
        // A new view is created only when ListView passes no recycled one; recycled views come
        // matched to the type from getItemViewType.
        if (convertView == null) {
            switch (type) {
                case 1:
                    convertView = AHolder.createView(NewsHolder.class.getName(), inflater, parent, null);
                    break;
                case 3:
                    convertView = AHolder.createView(HeaderHolder.class.getName(), inflater, parent, null);
                    break;
                case 2:
                    convertView = AHolder.createView(VideoDetailListTitleHolder.class.getName(), inflater, parent, null);
                    break;
            }

        }
        if (null != convertView) {
            holderView = (AHolderView) convertView.getTag();
            DisplayItem item = items.get(position);
            if (holderView != null && item != null) {
                switch (type) {
                    case 1:
                        try {
                            holderView.show(context, convertView, (AHolderBean) item.getData(), position, null);
                            // Only the selected news row gets the highlight colour; the others get
                            // the normal item background.
                            if (selectedPosition == position ) {
                                convertView.setBackgroundColor(context.getResources().getColor(R.color.video_play_item_select));
                            } else {
                                convertView.setBackgroundResource(R.drawable.sssdk_bg_item_news_content);
                            }
                            // Padding is set after the background because a background drawable
                            // that has its own padding can replace the view's padding.
                            convertView.setPadding(padding, padding, padding, padding);
                        } catch (Exception e) {
                            e.printStackTrace();
                            convertView = null;
                        }
                        break;
                    case 3:
                        // The callback copies the holder's reported state into isShow, so later
                        // show calls, the refresh methods included, pass that state back.
                        holderView.setOnAHolderCallbackListener(new OnAHolderCallbackListener() {
                            @Override
                            public void callback(View view, int position, Bundle data) {
                                if (data != null) {
                                    isShow = data.getBoolean("isShow");
                                }
                            }
                        });

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isShow", isShow);
                        // isInit is true for a full bind here and false in the refreshFirstVisible
                        // methods.
                        bundle.putBoolean("isInit", true);
                        try {
                            holderView.show(context, convertView, (AHolderBean) item.getData(), position, bundle);
                        } catch (Exception e) {
                            convertView = null;
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        extras = new Bundle(1);
                        extras.putString("title", "相关视频");
                        try {
                            holderView.show(context, convertView, null, position, extras);
                        } catch (Exception e) {
                            convertView = null;
                            e.printStackTrace();
                        }
                        break;
                    default:
                        convertView = null;
                        break;
                }
            } else {
                convertView = null;
            }
        }
        // A missing holder, an unknown type or an exception during show all end here, so getView
        // never returns null.
        if (null == convertView) {
            convertView = createEmptyView(parent.getContext());
        }
        return convertView;
    }

    private View createEmptyView(Context context) {
        Config.e(TAG + ": <<convertView is null>>");
        return new View(context);
    }

    /**
     * The header goes in first and the related rows are then placed after it. Because
     * prependNewsItem leaves items non-empty, buildNewsItems takes its clear-and-append branch,
     * and a null news list keeps the previous rows after the header.
     */
    public void setNewsData(DisplayNews header, List<DisplayNews> news, int position) {
        items = prependNewsItem(header);
        items = buildNewsItems(news);
        rebuildSectionIndex();
        // The selection changes only if it fits the new list; a negative position is not rejected.
        if (position <= items.size() - 1) {
            selectedPosition = position;
        }
        // isShow is reset to true when news is null, empty or holds one entry; with more entries
        // it keeps its last value.
        if (news != null && news.size() > 1) {
        } else {
            isShow = true;
        }
        super.notifyDataSetChanged();
    }

    /**
     * Only the header row is replaced; the rows after it stay.
     */
    public void setNews(DisplayNews header) {
        items = prependNewsItem(header);
        rebuildSectionIndex();
        super.notifyDataSetChanged();
    }

    /**
     * Runs the same sequence as setNewsData.
     */
    public void refreshNewsData(DisplayNews header, List<DisplayNews> news, int position) {
        items = prependNewsItem(header);
        items = buildNewsItems(news);
        rebuildSectionIndex();
        if (position <= items.size() - 1) {
            selectedPosition = position;
        }
        if (news != null && news.size() > 1) {
        } else {
            isShow = true;
        }
        super.notifyDataSetChanged();
    }

    /**
     * Uses the same replace-or-insert rule as prependVideoItem, with a news header.
     */
    private List<DisplayItem> prependNewsItem(DisplayNews header) {
        DisplayItem item = new DisplayItem(3, header);
        if (items == null || items.isEmpty()) {
            items = new ArrayList<>();
            items.add(item);
        } else {
            if (items.get(0).getType() == 3) {
                items.set(0, item);
            } else {
                items.add(0, item);
            }
        }
        return items;
    }

    /**
     * Adds a title row only when news is non-empty, then one type 1 row per entry. The rows
     * replace any earlier rows after the first item when there are any.
     */
    private List<DisplayItem> buildNewsItems(List<DisplayNews> news) {
        if (news == null) {
            return items;
        }
        relatedItems = new ArrayList<>();
        if (!news.isEmpty()) {
            DisplayItem item = new DisplayItem(2, new BaseBean());
            relatedItems.add(item);
        }
        for (DisplayNews newsItem : news) {
            DisplayItem item = new DisplayItem(1, newsItem);
            relatedItems.add(item);
        }
        // Empty only when no header exists yet; the fresh list then becomes items through the
        // caller's assignment.
        if (items == null || items.isEmpty()) {
            return relatedItems;
        } else {
            // Clearing the subList view removes rows 1 to the end in place, which keeps the header
            // at row 0.
            items.subList(1, items.size()).clear();
            items.addAll(relatedItems);
            return items;
        }
    }



    public int positionToSection(int position) {
        return sectionPositions[position];
    }

    public boolean isTitleItem(int position) {
        if (position >= items.size()) {
            return false;
        }
        return 2 == getItemViewType(position);

    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * For rows [header, title, news, news] this gives sectionPositions {-1, 0, 0, 0} and
     * sectionMap {0 -> 1}. It must run after every change to items, because positionToSection
     * indexes this array by position.
     */
    private void rebuildSectionIndex() {
        final int LEN = getCount();
        sectionPositions = new int[LEN];
        sectionMap = new SparseIntArray();
        int sectionIndex = 0;
        for (int i = 0; i < LEN; i++) {
            if (isTitleItem(i)) {
                sectionMap.put(sectionIndex, i);
                sectionIndex++;
            }
            sectionPositions[i] = sectionIndex - 1;
        }
    }

    public int sectionToPosition(int sectionIndex) {
        // SparseIntArray.get returns 0 for a section index that has no entry.
        return sectionMap.get(sectionIndex);
    }

    /**
     * Redraws the header in place without notifyDataSetChanged and with isInit false, only when
     * the first visible position holds the header type. setListView must have been called first.
     */
    public void refreshFirstVisibleVideo(VideoParser videoItem) {
        int index = listView.getFirstVisiblePosition();
        if (getItemViewType(index) != 3) {
            return;
        }
        View view = listView.getChildAt(index);
        AHolderView holderView = (AHolderView) view.getTag();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShow", isShow);
        bundle.putBoolean("isInit", false);
        try {
            if (null != holderView) {
                holderView.show(context, view, videoItem, 0, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新头部tag
     */
    public void refreshFirstVisibleNews(DisplayNews newsContent) {
        int index = listView.getFirstVisiblePosition();
        if (getItemViewType(index) != 3) {
            return;
        }
        View view = listView.getChildAt(index);
        AHolderView holderView = (AHolderView) view.getTag();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShow", isShow);
        bundle.putBoolean("isInit", false);
        try {
            if (null != holderView) {
                holderView.show(context, view, newsContent, 0, bundle);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置当前选中的position
     *
     * @param isNotifyChange 是否需要notifyChange刷新界面
     */
    public void setSelectedPosition(int position, boolean isNotifyChange) {
        // A null list or a position past the end is ignored; a negative position is not rejected.
        if (items==null||position>items.size()-1){
            return;
        }
        this.selectedPosition = position;
        DisplayItem item = getItem(selectedPosition);
        // Selecting a news row records its URL through StaticVariable.addReaded; the data is cast
        // to DisplayNews, which is how buildNewsItems creates type 1 rows.
        if (item != null && item.getType() == 1) {
            String url = ((DisplayNews) item.getData()).getUrl();
            StaticVariable.addReaded(url);
        }
        // Without the flag, the highlight moves only on the next redraw.
        if (isNotifyChange){
            super.notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay stable when rows are inserted or
        // removed.
        return position;
    }
}
