/*
 * Feeds a ListView for a video detail screen: an optional detail row kept at index 0, then a title
 * row and one row per related video. The setters rebuild mList through changeVideoDetailList and
 * changeVideoList, then run updateSectionIndexer before notifyDataSetChanged so the section arrays
 * match the new rows. getView builds a holder for each row type and binds it, and the
 * SectionAdapter methods let SectionListView pin the title row as a floating header. The fields
 * pos (selected row) and isShow (a flag sent to the detail holder and updated by it) keep their
 * values across rebinds.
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
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.DisplayNews;
import cn.com.galvevio.sports.parser.VideoParser;
import cn.com.galvevio.sports.utils.StaticVariable;
import cn.com.galvevio.sports.widget.SectionListView;

import com.base.adapter.BaseHolder;
import com.base.adapter.OnViewHolderCallbackListener;
import com.base.adapter.ViewHolderFactory;
import com.base.bean.BaseBean;
import com.base.bean.BaseViewHolderBean;
import com.base.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class BaseSectionVideoAdapter extends BaseAdapter implements SectionListView.SectionAdapter {

    /**
     * Row type codes stored in each DisplayItem and returned by getItemViewType; the detail row,
     * when present, is always at index 0.
     */
    public static final int DISPLAY_VIDEO = 1;
    public static final int DISPLAY_VIDEO_TITLE = 2;
    public static final int DISPLAY_VIDEO_DETAIL = 3;
    private LayoutInflater mInflater;

    private List<DisplayItem> mList;

    /**
     * Section start last bound into the pinned header; it starts at -1, which no row index
     * matches, so the first configureSectionView call always binds.
     */
    private int currentPosition = -1;

    /**
     * Sent to the detail holder on every bind and overwritten by that holder's callback; it starts
     * true, and the setters only ever force it back to true, never to false.
     */
    private boolean isShow = true;

    /**
     * Maps each section number to the row index of its title row; rebuilt by updateSectionIndexer.
     */
    private SparseIntArray mSections;

    /**
     * For each row, the number of the section it belongs to, or -1 for rows before the first
     * title.
     */
    private int[] mPositions;

    private Context mContext;

    List<DisplayItem> displayList;

    /**
     * Row drawn with the selected background in getView; callers update it only when the new value
     * is not past the last row.
     */
    private int pos;

    Bundle bundleV;

    private final String TAG = "ADAPTER_" + getClass().getSimpleName();

    private int padding;

    private ListView mListView;

    public BaseSectionVideoAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        padding = mContext.getResources().getDimensionPixelOffset(R.dimen.news_content_padding);
    }

    public void setVideoDetail(VideoParser videoParser) {
        // Replaces or inserts the detail row while keeping the related rows, then re-indexes the
        // sections before notifying.
        this.mList = changeVideoDetailList(videoParser);
        updateSectionIndexer();
        super.notifyDataSetChanged();
    }

    public void setVideoDetail(DisplayNews videoParser) {
        this.mList = changeVideoDetailList(videoParser);
        updateSectionIndexer();
        super.notifyDataSetChanged();
    }

    public void setSingalVideo(VideoParser videoParser, List<DisplayNews> displayList, int p) {
        // The detail row is set first so that changeVideoList finds it at index 0 and keeps it
        // while replacing every row after it.
        mList = changeVideoDetailList(videoParser);
        mList = changeVideoList(displayList);
        updateSectionIndexer();
        // A p past the last row leaves the previous selection in place.
        if (p <= mList.size() - 1) pos = p;
        if (displayList == null || displayList.size() <= 1) {
            isShow = true;
        }
        super.notifyDataSetChanged();
    }

    public void setVideoList(DisplayNews videoParser, List<DisplayNews> displayList, int p) {
        mList = changeVideoDetailList(videoParser);
        mList = changeVideoList(displayList);
        updateSectionIndexer();
        if (p <= mList.size() - 1) pos = p;
        if (displayList == null || displayList.size() <= 1) {
            isShow = true;
        }
        super.notifyDataSetChanged();
    }

    /**
     * If mList already holds items, the new rows replace all rows after the detail row.
     */
    public void setVideoList(List<DisplayNews> displayList) {
        mList = changeVideoList(displayList);
        updateSectionIndexer();
        super.notifyDataSetChanged();
    }

    private List<DisplayItem> changeVideoDetailList(VideoParser videoParser) {
        // Writes straight into mList: a detail row already at index 0 is replaced, otherwise the
        // new one is inserted in front, so there is never more than one detail row at the front.
        DisplayItem videoItem = new DisplayItem(DISPLAY_VIDEO_DETAIL, videoParser);
        if (mList == null || mList.isEmpty()) {
            mList = new ArrayList<DisplayItem>();
            mList.add(videoItem);
        } else {
            if (mList.get(0).getType() == DISPLAY_VIDEO_DETAIL) {
                mList.set(0, videoItem);
            } else {
                mList.add(0, videoItem);
            }
        }
        return mList;
    }

    private List<DisplayItem> changeVideoDetailList(DisplayNews videoParser) {
        // Same placement rule as the VideoParser overload, for a DisplayNews source.
        DisplayItem videoItem = new DisplayItem(DISPLAY_VIDEO_DETAIL, videoParser);
        if (mList == null || mList.isEmpty()) {
            mList = new ArrayList<DisplayItem>();
            mList.add(videoItem);
        } else {
            if (mList.get(0).getType() == DISPLAY_VIDEO_DETAIL) {
                mList.set(0, videoItem);
            } else {
                mList.add(0, videoItem);
            }
        }
        return mList;
    }

    /**
     * Builds a title row plus one DISPLAY_VIDEO row per entry. A null or empty input adds nothing,
     * not even the title. The rows replace those after the detail row of mList when it has items;
     * otherwise the new list is returned on its own.
     */
    private List<DisplayItem> changeVideoList(List<DisplayNews> displayNewsList) {
        // displayList is a field and is rebuilt from scratch on every call.
        displayList = new ArrayList<DisplayItem>();
        DisplayItem videotitle;
        if (displayNewsList != null && !displayNewsList.isEmpty()) {
            videotitle = new DisplayItem(DISPLAY_VIDEO_TITLE, new BaseBean());
            displayList.add(videotitle);
            for (DisplayNews videoList : displayNewsList) {
                videotitle = new DisplayItem(DISPLAY_VIDEO, videoList);
                displayList.add(videotitle);
            }
        }
        List<DisplayItem> extraData;
        if (mList != null && !mList.isEmpty()) {
            // Example: mList [detail, title, v1, v2] with three new items becomes [detail, title,
            // n1, n2, n3]; with an empty input it shrinks to [detail].
            int keep = mList.get(0).getType() == DISPLAY_VIDEO_DETAIL ? 1 : 0;
            // Clearing the subList view removes that range from mList itself.
            mList.subList(keep, mList.size()).clear();
            mList.addAll(displayList);
            extraData = mList;

        } else {
            extraData = displayList;
        }
        return extraData;
    }

    public void setListView(ListView listView) {
        this.mListView = listView;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public DisplayItem getItem(int position) {
        // Positions outside the list give null, which getItemViewType turns into -1.
        if (mList != null && position >= 0 && position <= mList.size() - 1)
            return mList.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        DisplayItem item = getItem(position);
        return item == null ? -1 : item.getType();
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public boolean isEnabled(int position) {
        // Title rows cannot be clicked or selected; every other type, including -1, is enabled.
        return (getItemViewType(position) != DISPLAY_VIDEO_TITLE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        int type = getItemViewType(position);
        // ListView hands back a recycled view of the same view type, which already carries its
        // holder as its tag, so holders are built only for fresh views.
        if (convertView == null) {
            switch (type) {
                case DISPLAY_VIDEO:
                    convertView = ViewHolderFactory.INSTANCE.build(ConfigAppViewHolder.class, "news", mInflater, parent, null);
                    break;
                case DISPLAY_VIDEO_TITLE:
                    convertView = ViewHolderFactory.INSTANCE.build(ConfigAppViewHolder.class, "video_detail_list_title", mInflater, parent, null);

                    break;
                case DISPLAY_VIDEO_DETAIL:
                    convertView = ViewHolderFactory.INSTANCE.build(ConfigAppViewHolder.class, "video_detail_info", mInflater, parent, null);
                    break;
            }
        }
        if (convertView != null) {
            BaseHolder viewHolder = (BaseHolder) convertView.getTag();
            DisplayItem item = mList.get(position);
            switch (type) {
                case DISPLAY_VIDEO:
                    try {
                        viewHolder.show(mContext, convertView, (BaseViewHolderBean) item.getData(), position, null);
                        // The selected row gets a highlight color; every other video row gets the
                        // normal item background.
                        if (pos == position) {
                            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.video_play_item_select));
                        } else {
                            convertView.setBackgroundResource(R.drawable.bg_item_news_content);
                        }
                        // Padding is set again after the background change because a new
                        // background drawable can replace the view's padding.
                        convertView.setPadding(padding, padding, padding, padding);
                        view = convertView;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case DISPLAY_VIDEO_TITLE:
                    // The title holder gets no bean, only the fixed title text under the key
                    // "title".
                    bundleV = new Bundle(1);
                    bundleV.putString("title", "相关视频");
                    try {
                        viewHolder.show(mContext, convertView, null, position, bundleV);
                        view = convertView;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case DISPLAY_VIDEO_DETAIL:
                    // The detail holder reports its isShow state back through this callback, so
                    // the next bind sends it the same value.
                    viewHolder.setOnViewHolderCallbackListener(new OnViewHolderCallbackListener() {
                        @Override
                        public void callback(View itemView, int position, Bundle bundle) {
                            if (null != bundle) {
                                isShow = bundle.getBoolean("isShow");
                            }
                        }
                    });
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isShow", isShow);
                    // isInit true marks a full bind from getView; the in-place refresh in
                    // notifyVideoDetailChange sends false.
                    bundle.putBoolean("isInit", true);
                    try {
                        viewHolder.show(mContext, convertView, (BaseViewHolderBean) item.getData(), position, bundle);
                        view = convertView;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // A bind that throws, or a type with no case such as -1, yields a blank View instead of
        // null.
        if (view == null) {
            view = getEmptyView(parent.getContext());
        }

        return view;
    }

    private View getEmptyView(Context context) {
        View view;
        Logger.e(TAG + ": <<convertView is null>>");
        view = new View(context);
        return view;
    }

    /**
     * Example: rows [detail, title, v1, v2] give mSections {0 -> 1} and mPositions [-1, 0, 0, 0],
     * because only row 1 is a title and the detail row comes before it.
     */
    private void updateSectionIndexer() {
        int count = this.getCount();
        mPositions = new int[count];

        mSections = new SparseIntArray();
        int sectionCount = 0;

        for (int i = 0; i < count; i++) {

            if (this.isSection(i)) {
                mSections.put(sectionCount++, i);
            }

            // 记录每个position所属section的序号
            mPositions[i] = sectionCount - 1;
        }
    }

    public int getPositionForSection(int section) {
        // SparseIntArray.get returns 0 for an unknown key, so section -1 (rows before the first
        // title) maps to row 0.
        return this.mSections.get(section);
    }

    public int getSectionForPosition(int position) {
        return mPositions[position];
    }

    public boolean isSection(int position) {

        // Positions past the end count as non-sections, so getSectionState can safely check the
        // row after the last one.
        if (position < mList.size()) {
            return DISPLAY_VIDEO_TITLE == getItemViewType(position);
        } else {
            return false;
        }

    }

    @Override
    public int getSectionState(int sectionPosition) {
        // No header is shown while the detail row is at the given position.
        if (DISPLAY_VIDEO_DETAIL == getItemViewType(sectionPosition)) {
            return 0; // 隐藏
        }

        if (sectionPosition < 0) {
            return 0; // 隐藏
        }
        // State 2 when the next row starts a new section, otherwise 1; for example, title followed
        // by v1 gives 1.
        boolean isSolid = isSection(sectionPosition + 1);

        // 2: next item starts a new section, 1: header stays
        if (isSolid) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public View getSectionView(ViewGroup parent) {
        return ViewHolderFactory.INSTANCE.build(ConfigAppViewHolder.class, "video_detail_list_title", mInflater, parent, null);
    }

    @Override
    public void configureSectionView(View v, int position, int state) {
        // Example: in [detail, title, v1, v2], position 3 is in section 0, whose title sits at row
        // 1.
        int sectionPosition = getSectionForPosition(position);
        int realPosition = getPositionForSection(sectionPosition);
        if (v.getTag() == null) {
            v = ViewHolderFactory.INSTANCE.build(ConfigAppViewHolder.class, "news", mInflater, null, null);
        }
        BaseHolder viewHolder = (BaseHolder) v.getTag();
        // The header is rebound only when the section start changes, so scrolling within one
        // section does not rebind it on each call.
        if (currentPosition == realPosition) {
            return;
        }
        currentPosition = realPosition;
        bundleV = new Bundle(1);
        bundleV.putString("title", "相关视频");
        try {
            viewHolder.show(mContext, v, null, position, bundleV);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyVideoDetailChange(VideoParser videoParser) {
        // Rebinds the detail row's existing view in place, with position 0 and isInit false, only
        // when the detail row is the first visible row; otherwise nothing happens and no notify is
        // sent.
        int firstPosition = mListView.getFirstVisiblePosition();
        if (getItemViewType(firstPosition) == DISPLAY_VIDEO_DETAIL) {

            View view = mListView.getChildAt(firstPosition);
            BaseHolder viewHolder = (BaseHolder) view.getTag();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShow", isShow);
            bundle.putBoolean("isInit", false);
            try {
                viewHolder.show(mContext, view, videoParser, 0, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void notifyVideoDetailChange(DisplayNews videoParser) {
        // Same in-place refresh as the VideoParser overload, for a DisplayNews source.
        int firstPosition = mListView.getFirstVisiblePosition();
        if (getItemViewType(firstPosition) == DISPLAY_VIDEO_DETAIL) {

            View view = mListView.getChildAt(firstPosition);
            BaseHolder viewHolder = (BaseHolder) view.getTag();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShow", isShow);
            bundle.putBoolean("isInit", false);
            try {
                viewHolder.show(mContext, view, videoParser, 0, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void setVideoType(boolean isSigal, List<DisplayNews> displayList) {
        // Only ever sets isShow to true, for a single video with at most one related item, and
        // sends no notify.
        if (isSigal) {
            if (displayList == null || displayList.size() <= 1) {
                isShow = true;
            }
        }
    }

    /**
     * 选中并标记已读
     *
     * @param p 点击item的position
     */
    public void setSelect(int p, boolean isnotify) {
        // Only the upper bound is checked; for a negative p, pos is still set, but getItem returns
        // null, so nothing is marked read.
        if (mList != null && p <= mList.size() - 1) {
            pos = p;
            DisplayItem item = getItem(pos);
            if (item != null && item.getType() == DISPLAY_VIDEO) {
                DisplayNews news = (DisplayNews) item.getData();
                // Only video rows are marked read, keyed by the news URL.
                StaticVariable.addReaded(news.getUrl());
            }
            // With isnotify false the new selection shows only after the next notify.
            if (isnotify) {
                super.notifyDataSetChanged();
            }
        }
    }
}
