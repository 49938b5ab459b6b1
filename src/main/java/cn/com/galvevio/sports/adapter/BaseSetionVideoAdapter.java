/*
 * Feeds a sectioned ListView on a video page. Its rows are an optional detail row at index 0, then
 * a title row, then one row per related video. Each setter rebuilds mList through the change
 * helpers, which edit the current list in place, then rebuilds the section index and notifies the
 * list. getView builds holders through ViewHolderFactory and binds them with Bundles, and the
 * SectionAdapter methods read mSections and mPositions to place the pinned header. setListView
 * must be called before notifyVideoDetailChange, and pos marks the highlighted video row.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.ViewHolderConstants;
import cn.com.galvevio.sports.feed.NewsItemConfig;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.DisplayNews;
import cn.com.galvevio.sports.parser.VideoParser;
import cn.com.galvevio.sports.utils.StaticVariable;
import cn.com.galvevio.sports.widget.SectionListView;

import com.base.adapter.BaseHolder;
import com.base.adapter.OnViewHolderCallbackListener;
import com.base.adapter.ViewHolderFactory;
import com.base.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class BaseSetionVideoAdapter extends BaseAdapter implements SectionListView.SectionAdapter {
    /**
     * Row types stored in each DisplayItem; they pick the holder layout in getView and mark title
     * rows in isSection.
     */
    public static final int DISPLAY_VIDEO = 0;
    public static final int DISPLAY_VIDEO_TITLE = 1;
    public static final int DISPLAY_VIDEO_DETAIL = 2;
    /**
     * Argument bundle for the title, recreated on each bind of a title row and on each header
     * change.
     */
    Bundle bundleV;
    List<DisplayItem> displayList;
    /**
     * List index of the title row last drawn in the pinned header; -1 makes the first
     * configureSectionView call draw it.
     */
    private int currentPosition = -1;
    /**
     * Maps section number to the list index of its title row.
     */
    private SparseIntArray mSections;
    /**
     * Maps each list index to its section number, or -1 for rows before the first title.
     */
    private int[] mPositions;
    private List<DisplayItem> mList;
    private LayoutInflater mInflater;
    private Context mContext;

    private int padding;
    /**
     * Expanded state of the detail row; it is passed to the holder on each bind and updated by the
     * holder's callback.
     */
    private boolean isShow = true;
    /**
     * Index in mList of the video row drawn with the selected colour.
     */
    private int pos;
    private ListView mListView;

    public BaseSetionVideoAdapter(Context mContext) {
        this.mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        // Reapplied to each video row in getView after its background is set.
        padding = mContext.getResources().getDimensionPixelOffset(R.dimen.news_content_padding);
    }

    public void setVideoDetail(VideoParser parser) {
        this.mList = changeVideoDetailList(parser);
        updateSectionIndexer();
        super.notifyDataSetChanged();
    }

    public void setVideoDetail(DisplayNews displayNews) {
        this.mList = changeVideoDetailList(displayNews);
        updateSectionIndexer();
        super.notifyDataSetChanged();
    }

    /**
     * The detail row is set first so that changeVideoList keeps it at index 0 and replaces
     * everything after it.
     */
    public void setSingalVideo(VideoParser parser, List<DisplayNews> list, int position) {
        this.mList = changeVideoDetailList(parser);
        this.mList = changeVideoList(list);
        updateSectionIndexer();
        // A position past the end leaves the previous highlight unchanged.
        if (position <= mList.size() - 1) pos = position;
        // With one related video or none, isShow is forced to true.
        if (list == null || list.size() <= 1) isShow = true;
        super.notifyDataSetChanged();
    }

    public void setVideoList(DisplayNews news, List<DisplayNews> list, int position) {
        this.mList = changeVideoDetailList(news);
        this.mList = changeVideoList(list);
        updateSectionIndexer();
        if (position <= mList.size() - 1) pos = position;
        if (list == null || list.size() <= 1) isShow = true;
        super.notifyDataSetChanged();
    }

    public void setVideoList(List<DisplayNews> list) {
        this.mList = changeVideoList(list);
        updateSectionIndexer();
        super.notifyDataSetChanged();
    }

    /**
     * Replaces the detail row if index 0 already holds one, or else inserts it at the front so
     * that existing rows shift down; with no list, a new one holding only this row is made. The
     * list is edited in place, so the return value is mList itself.
     */
    private List<DisplayItem> changeVideoDetailList(VideoParser parser) {
        DisplayItem item = new DisplayItem(DISPLAY_VIDEO_DETAIL, parser);
        if (mList != null && !mList.isEmpty()) {
            if (mList.get(0).getType() == DISPLAY_VIDEO_DETAIL) {
                mList.set(0, item);
            } else {
                mList.add(0, item);
            }
        } else {
            mList = new ArrayList<>();
            mList.add(item);
        }
        return mList;
    }

    private List<DisplayItem> changeVideoDetailList(DisplayNews displayNews) {
        DisplayItem item = new DisplayItem(DISPLAY_VIDEO_DETAIL, displayNews);
        if (mList != null && !mList.isEmpty()) {
            if (mList.get(0).getType() == DISPLAY_VIDEO_DETAIL) {
                mList.set(0, item);
            } else {
                mList.add(0, item);
            }
        } else {
            mList = new ArrayList<>();
            mList.add(item);
        }
        return mList;
    }


    /**
     * Builds a title row followed by one video row per item, or no rows for a null or empty list,
     * then swaps these in after any detail row. Example: [DETAIL, TITLE, V1] with three new items
     * becomes [DETAIL, TITLE, V1', V2', V3']. Without a current list the new rows become the list,
     * with no detail row.
     */
    private List<DisplayItem> changeVideoList(List<DisplayNews> list) {
        displayList = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            displayList.add(new DisplayItem(DISPLAY_VIDEO_TITLE, new BaseBean()));
            for (DisplayNews item : list) {
                displayList.add(new DisplayItem(DISPLAY_VIDEO, item));
            }
        }
        if (mList != null && !mList.isEmpty()) {
            int keep = mList.get(0).getType() == DISPLAY_VIDEO_DETAIL ? 1 : 0;
            // subList().clear() drops the old title and video rows in place while keeping the
            // detail row at index 0.
            mList.subList(keep, mList.size()).clear();
            mList.addAll(displayList);
            return mList;
        }
        return displayList;
    }

    public void setListView(ListView mListView) {
        this.mListView = mListView;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public DisplayItem getItem(int position) {
        if (mList != null && position <= mList.size() - 1) {
            return mList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public boolean isEnabled(int position) {
        // Title rows cannot be clicked or selected.
        return getItemViewType(position) != DISPLAY_VIDEO_TITLE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        BaseHolder holder;
        // Only a null convertView gets a new view; recycled views come back for the same view
        // type, so the holder in the tag matches type.
        if (convertView == null) {
            switch (type) {
                case DISPLAY_VIDEO:
                    convertView = ViewHolderFactory.INSTANCE.build(NewsItemConfig.class, ViewHolderConstants.NEWS, mInflater, parent, null);
                    break;
                case DISPLAY_VIDEO_TITLE:
                    convertView = ViewHolderFactory.INSTANCE.build(NewsItemConfig.class, ViewHolderConstants.VIDEO_DETAIL_LIST_TITLE, mInflater, parent, null);
                    break;
                case DISPLAY_VIDEO_DETAIL:
                    convertView = ViewHolderFactory.INSTANCE.build(NewsItemConfig.class, ViewHolderConstants.VIDEO_DETAIL_INFO, mInflater, parent, null);
                    break;
            }
        }
        // Each view built by the factory carries its BaseHolder as its tag.
        holder = (BaseHolder) convertView.getTag();
        DisplayItem item = mList.get(position);
        switch (type) {
            case DISPLAY_VIDEO:
                holder.show((BaseBean) item.getData(), null, mContext);
                // The highlighted row gets a flat colour and the others the normal item
                // background; padding is set after the background.
                if (pos == position) {
                    convertView.setBackgroundColor(mContext.getResources().getColor(R.color.video_play_item_select));
                } else {
                    convertView.setBackgroundResource(R.drawable.bg_item_news_content);
                }
                convertView.setPadding(padding, padding, padding, padding);
                break;
            case DISPLAY_VIDEO_TITLE:
                bundleV = new Bundle(1);
                bundleV.putString("title", "相关视频");
                holder.show((BaseBean) item.getData(), bundleV, mContext);
                break;
            case DISPLAY_VIDEO_DETAIL:
                // The listener is set again on each bind so that toggles inside the holder write
                // back to isShow, which the next bind passes in.
                holder.setOnViewHolderCallbackListener(new OnViewHolderCallbackListener() {
                    @Override
                    public void callback(Bundle bundle) {
                        if (bundle != null) {
                            BaseSetionVideoAdapter.this.isShow = bundle.getBoolean("isShow");
                        }
                    }
                });
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShow", isShow);
                // isInit true marks a full bind from getView, while notifyVideoDetailChange passes
                // false for the row already on screen.
                bundle.putBoolean("isInit", true);
                holder.show((BaseBean) item.getData(), bundle, mContext);
                break;
        }
        return convertView;
    }

    /**
     * Decodes desc twice with Html.fromHtml, so escaped markup such as &lt;b&gt;x&lt;/b&gt; first
     * becomes <b>x</b> and then plain x. A leading two-character full-width indent is dropped, and
     * each later one gets a newline before it so that later paragraphs start on new lines. The
     * text is then placed into the video_header_movie_space string; null or empty input is
     * returned unchanged.
     */
    public String formatDesc(String desc) {
        String desc2 = desc;
        if (!TextUtils.isEmpty(desc)) {
            desc2 = Html.fromHtml(Html.fromHtml(desc).toString()).toString().trim();
            if (desc2.startsWith("　　")) {
                desc2 = desc2.replaceFirst("　　", "");
            }
            desc2 = desc2.replaceAll("<p>", "<br>").replaceAll("</p>", "</br>").replaceAll("　　", "\n　　");
            desc2 = mContext.getResources().getString(R.string.video_header_movie_space, desc2);
        }

        return desc2;
    }

    //初始化分组索引数组
    private void updateSectionIndexer() {
        //getCount获取的是ListView的条目数
        final int count = getCount();
        //创建mPositions，数组的下标为ListView的条目索引
        //值为该条目所在分组的索引
        mPositions = new int[count];
        mSections = new SparseIntArray();
        int sack = 0;
        // Example: rows [DETAIL, TITLE, V1, V2] give mSections {0:1} and mPositions [-1, 0, 0, 0],
        // since the detail row comes before any title.
        for (int i = 0; i < count; i++) {
            //是否为分组标题
            if (isSection(i)) {
                mSections.put(sack++, i);
            }

            mPositions[i] = sack - 1;//当前的分组
        }
    }

    public int getPositionForSection(int section) {
        // A section number not in mSections returns 0, the SparseIntArray default.
        return mSections.get(section);
    }

    public int getSectionForPosition(int position) {
        // position must be below the count at the last rebuild, since mPositions is sized then.
        return mPositions[position];
    }

    public boolean isSection(int position) {
        // Positions at or past the end count as non-sections, which lets getSectionState probe
        // position + 1 on the last row.
        return position < mList.size() ? DISPLAY_VIDEO_TITLE == getItemViewType(position) : false;
    }

    @Override
    public int getSectionState(int position) {
        // Returns 0 for a negative position or the detail row, 2 when the next row is a title, and
        // 1 otherwise. With [DETAIL, TITLE, V1, V2], position 0 gives 0 and positions 1 to 3 give
        // 1.
        if (position < 0 || getItemViewType(position) == DISPLAY_VIDEO_DETAIL) {
            return 0;
        } else if (isSection(position + 1)) {
            return 2;
        }
        return 1;
    }

    @Override
    public View getSectionView(ViewGroup viewGroup) {
        return ViewHolderFactory.INSTANCE.build(NewsItemConfig.class, ViewHolderConstants.VIDEO_DETAIL_LIST_TITLE, mInflater, viewGroup, null);
    }

    @Override
    public void configureSectionView(View v, int position, int alpha) {
        // Maps the row to its section's title row; the holder is redrawn only when that title
        // index changes, so scrolling within one section does no rebinding.
        int sectionForPosition = getSectionForPosition(position);
        int realPositon = getPositionForSection(sectionForPosition);
        if (v.getTag() == null) {
            v = ViewHolderFactory.INSTANCE.build(NewsItemConfig.class, ViewHolderConstants.NEWS, mInflater, null, null);
        }
        BaseHolder holder = (BaseHolder) v.getTag();

        if (currentPosition != realPositon) {
            currentPosition = realPositon;
            bundleV = new Bundle(1);
            bundleV.putString("title", "相关视频");
            holder.show(null, bundleV, mContext);
        }
    }

    public void notifyVideoDetailChange(VideoParser videoParser) {
        // The detail holder is updated in place only when the first visible row is the detail row;
        // otherwise nothing is redrawn until the next getView.
        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        int type = getItemViewType(firstVisiblePosition);
        if (type == DISPLAY_VIDEO_DETAIL) {
            View view = mListView.getChildAt(firstVisiblePosition);
            BaseHolder holder = (BaseHolder) view.getTag();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShow", isShow);
            bundle.putBoolean("isInit", false);
            holder.show(videoParser, bundle, mContext);
        }
    }

    public void notifyVideoDetailChange(DisplayNews videoParser) {
        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        int type = getItemViewType(firstVisiblePosition);
        if (type == DISPLAY_VIDEO_DETAIL) {
            View view = mListView.getChildAt(firstVisiblePosition);
            BaseHolder holder = (BaseHolder) view.getTag();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShow", isShow);
            bundle.putBoolean("isInit", false);
            holder.show(videoParser, bundle, mContext);
        }
    }

    public void setVideoType(boolean isFrist, List<DisplayNews> list) {
        // Only a first call with at most one related video forces isShow to true; any other call
        // leaves it as it is.
        if (isFrist && (list == null || list.size() <= 1)) isShow = true;
    }

    public void setSelect(int pos, boolean notify) {
        // A pos past the end, or no list, is ignored.
        if (mList == null || pos > mList.size() - 1) return;
        this.pos = pos;
        DisplayItem item = getItem(this.pos);
        if (item != null && item.getType() == DISPLAY_VIDEO) {
            DisplayNews newsItem = (DisplayNews) item.getData();
            // Selecting a video row records its URL as read through StaticVariable.
            StaticVariable.addReaded(newsItem.getUrl());
        }
        // notify false lets the caller put off the redraw.
        if (notify) {
            super.notifyDataSetChanged();
        }
    }
}
