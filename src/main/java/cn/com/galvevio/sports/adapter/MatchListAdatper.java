/*
 * Turns a flat list of matches into list rows grouped by date, one date header followed by that
 * date's matches, with dates in chronological order, and exposes them to a ListView and to
 * SectionListView's pinned header. Every public loader merges new groups into mDataMap, then
 * changeToList rebuilds mList from it, then updateSectionIndexer rebuilds the section tables from
 * mList; that order matters because the indexer reads row types through mList. mDataMap holds the
 * groups and mList is always derived from it, so edits must reach both. A date already present in
 * mDataMap has its whole group replaced by the incoming one, not appended to.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.BasicHolder;
import cn.com.galvevio.sports.adapter.holder.DateHolder;
import cn.com.galvevio.sports.adapter.holder.MatchHolder;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.MatchDate;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.DateFormatUtil;
import cn.com.galvevio.sports.widget.SectionListView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * MatchListAdatper
 * <p>
 * 赛程适配器
 */
public class MatchListAdatper extends BaseAdapter implements SectionListView.SectionAdapter {

    /**
     * Returned by getItemViewType for positions outside mList; it is not one of the three counted
     * view types.
     */
    public static final int DISPLAY_NULL = -1;
    /** 赛程种类 */
    public static final int DISPLAY_CONTENT = 0;
    /** 日期种类 */
    public static final int DISPLAY_DATE = 1;
    /** 无对阵内容 */
    public static final int DISPLAY_NONAGAINST = 2;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<DisplayItem> mList;

    /**
     * Date string to that date's match rows, kept in chronological order by mComparator.
     */
    private TreeMap<String, List<DisplayItem>> mDataMap;
    /**
     * For each row, the index of the section (date header) it falls under.
     */
    private int[] mPositions;
    /**
     * Section index to the row position of its date header.
     */
    private SparseIntArray mSections;
    private Comparator<String> mComparator;

    /**
     * <p>
     * Description: 构造方法
     * <p>
     *
     * @param context 上下文
     */
    public MatchListAdatper(Context context) {

        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // Parses both keys with the shared date format and orders by time; if either key fails to
        // parse the result is 0, so the TreeMap treats the two keys as the same key.
        mComparator = new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {

                try {
                    Date l = DateFormatUtil.getDateFormat().parse(lhs);
                    Date r = DateFormatUtil.getDateFormat().parse(rhs);
                    long deta = l.getTime() - r.getTime();
                    if (deta > 0) {
                        return 1;
                    } else if (deta < 0) {
                        return -1;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 0;

            }
        };
    }

    /**
     * <p>
     * Description: 添加数据
     * <p>
     *
     * @param list 数据列表
     */
    public void setList(List<MatchItem> list) {
        // Empty or null input clears the visible rows but keeps mDataMap, so getCount becomes 0
        // and a later setRefreshList takes the full-replace path.
        if (list == null || list.size() == 0) {
            mList = null;
            notifyDataSetChanged();
            return;
        }
        // Clearing the map makes setList a full replacement rather than a merge.
        if (mDataMap == null) {
            mDataMap = new TreeMap<String, List<DisplayItem>>(mComparator);
        } else {
            mDataMap.clear();
        }

        // changeToMap builds an unordered HashMap; copying it into the TreeMap is what sorts the
        // dates.
        mDataMap.putAll(changeToMap(list));

        changeToList();

        updateSectionIndexer();

        // Sets the update flag to true and calls super directly, because the overridden
        // notifyDataSetChanged would reset the flag to false.
        MatchAdapterUtil.setUpdate(true);
        super.notifyDataSetChanged();
    }

    /**
     * Replaces everything when nothing is shown yet; otherwise merges, keeping dates absent from
     * the new list and replacing groups for dates present in it.
     */
    public void setRefreshList(List<MatchItem> list) {
        if (getCount() == 0) {
            setList(list);
        } else {
            mDataMap.putAll(changeToMap(list));
            changeToList();
            updateSectionIndexer();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the change in row count, e.g. 10 rows plus a new date with 3 matches gives 14 rows
     * and returns 4, header included; replacing an existing date's group can give 0 or a negative
     * result.
     */
    public int addListOfTop(List<MatchItem> list) {
        if (list == null || list.size() == 0) {
            return 0;
        }

        int count = getCount();
        mDataMap.putAll(changeToMap(list));
        changeToList();
        updateSectionIndexer();
        notifyDataSetChanged();
        return getCount() - count;
    }

    /**
     * <p>
     * Description: 追加数据
     * <p>
     *
     * @param list 数据列表
     */
    public void addList(List<MatchItem> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        mDataMap.putAll(changeToMap(list));

        changeToList();

        updateSectionIndexer();
        notifyDataSetChanged();
    }

    /**
     * Leaves mList untouched when the map is empty, so earlier rows stay visible.
     */
    private void changeToList() {
        if (mDataMap.isEmpty()) {
            return;
        }
        if (mList == null) {
            mList = new ArrayList<DisplayItem>();
        } else {
            mList.clear();
        }
        // Each date emits a fresh header row before its matches, so the first row is always a
        // header when the map is not empty.
        for (Map.Entry<String, List<DisplayItem>> entry : mDataMap.entrySet()) {
            String key = entry.getKey();
            mList.add(newDateDisplayItem(key));
            List<DisplayItem> list = entry.getValue();
            mList.addAll(list);
        }
    }

    /**
     * Looks up the target group only when the date differs from the previous item, so runs of the
     * same date reuse one list; a date that reappears later still joins its earlier group through
     * containsKey.
     */
    private Map<String, List<DisplayItem>> changeToMap(List<MatchItem> src) {
        // 将数据按照日期分类
        Map<String, List<DisplayItem>> map = new HashMap<String, List<DisplayItem>>();
        List<DisplayItem> list = null;
        String lastDate = null;
        for (MatchItem match : src) {
            if (!match.getDate().equals(lastDate)) {
                lastDate = match.getDate();
                if (map.containsKey(lastDate)) {
                    list = map.get(lastDate);
                } else {
                    list = new ArrayList<DisplayItem>();
                    map.put(lastDate, list);
                }
            }
            if (list != null) {
                list.add(newMatchDisplayItem(match));
            }
        }
        return map;
    }

    private DisplayItem newDateDisplayItem(String date) {
        MatchDate item = new MatchDate();
        item.setDate(date);

        return new DisplayItem(DISPLAY_DATE, item);
    }

    private DisplayItem newMatchDisplayItem(MatchItem match) {
        // A display type of 1 marks a match shown without an opponent layout.
        if (1 == match.getDisplayType()) {
            return new DisplayItem(DISPLAY_NONAGAINST, match);
        }
        return new DisplayItem(DISPLAY_CONTENT, match);

    }

    /**
     * Scans backward from the last row, skipping headers, and returns the row of the latest
     * finished match, or 0 when none is found. Row 0 is never checked, which is fine because
     * changeToList always puts a header there.
     */
    public int getLastFinishPosition() {
        if (isEmpty()) {
            return 0;
        }

        for (int i = getCount() - 1; i > 0; i--) {
            DisplayItem item = getItem(i);
            if (item != null && DISPLAY_DATE != item.getType()) {
                MatchItem data = (MatchItem) item.getData();
                if (data.getStatus() == MatchItem.Status.FINISH) {
                    return i;
                }
            }
        }

        return 0;
    }

    /** The row of the match with this live cast id, or 0 when no row holds it. */
    public int getPosition(String livecastId) {
        // livecastId is dereferenced on every match row, so it must not be null.
        for (int i = 0; i < getCount(); i++) {
            DisplayItem item = getItem(i);
            if (item != null && DISPLAY_DATE != item.getType() && item.getData() instanceof MatchItem
                    && livecastId.equals(((MatchItem) item.getData()).getLivecast_id())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Removes the item from both the flat list and every date group so a later rebuild does not
     * bring it back. It does not notify the view, and an emptied date keeps its header.
     */
    public void remove(Object object) {
        mList.remove(object);
        if (mDataMap != null) {
            for (List<DisplayItem> l : mDataMap.values()) {
                l.remove(object);
            }
        }
        updateSectionIndexer();
    }

    @Override
    public void notifyDataSetChanged() {
        // Every refresh except setList goes through here and signals the update flag as false.
        MatchAdapterUtil.setUpdate(false);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public DisplayItem getItem(int position) {
        return mList == null || position < 0 || position >= mList.size() ? null : mList.get(position);

    }

    public MatchItem getMatch(int position) {
        // Headers and out-of-range positions are not enabled, so they yield null instead of a
        // failed cast.
        return isEnabled(position) ? (MatchItem) getItem(position).getData() : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the type values 0, 1 and 2; DISPLAY_NULL is only returned outside the list.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        DisplayItem curr = getItem(position);
        return curr == null ? DISPLAY_NULL : curr.getType();
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != DISPLAY_DATE && getItemViewType(position) != DISPLAY_NULL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        BasicHolder holder = null;
        int type = getItemViewType(position);

        if (DISPLAY_NULL == type) {
            return null;
        }
        // The tag is read and cast to BasicHolder below, so each of these holder calls must leave
        // its holder in the view's tag.
        if (view == null) {
            switch (type) {
                case DISPLAY_DATE:
                    view = mInflater.inflate(R.layout.item_match_date, parent, false);
                    MatchAdapterUtil.getHolderDate(view);
                    break;
                case DISPLAY_CONTENT:
                    view = mInflater.inflate(R.layout.item_match_content, parent, false);
                    MatchAdapterUtil.getHolder(mContext, view);
                    break;
                case DISPLAY_NONAGAINST:

                    view = mInflater.inflate(R.layout.item_match_content_nonagainst, parent, false);
                    MatchAdapterUtil.getHolderNon(view);
                    break;
                default:
                    break;
            }
        }
        holder = (BasicHolder) view.getTag();
        DisplayItem item = getItem(position);
        MatchItem match = null;
        switch (type) {
            case DISPLAY_DATE:
                MatchDate date = (MatchDate) item.getData();
                MatchAdapterUtil.setDateView(date.getDate(), (DateHolder) holder);
                break;
            case DISPLAY_CONTENT:
                match = (MatchItem) item.getData();
                MatchAdapterUtil.setView(mContext, match, (MatchHolder) holder);
                break;
            case DISPLAY_NONAGAINST:
                match = (MatchItem) item.getData();
                MatchAdapterUtil.setViewNon(mContext, match, (MatchHolder) holder);
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * Counts headers while walking the rows, e.g. rows H,M,M,H,M give mSections {0→0, 1→3} and
     * mPositions [0,0,0,1,1]; a row before any header would get -1.
     */
    private void updateSectionIndexer() {
        int count = getCount();
        mPositions = new int[count];
        mSections = new SparseIntArray();
        for (int i = 0, index = 0; i < count; i++) {
            if (isSection(i)) {
                mSections.put(index++, i);
            }
            mPositions[i] = index - 1;
        }
    }

    /**
     * 判断是否是分区(日期)
     */
    public boolean isSection(int position) {
        // position equal to the size is let through; getItemViewType then returns DISPLAY_NULL, so
        // the result is false.
        return !isEmpty() && position <= mList.size() ? DISPLAY_DATE == getItemViewType(position) : false;
    }

    public Object[] getSections() {
        return null;
    }

    /**
     * Unknown sections yield SparseIntArray's default of 0.
     */
    public int getPositionForSection(int section) {
        return mSections.get(section);
    }

    public int getSectionForPosition(int position) {
        // Indexes the array directly, so position must be within the current row count.
        return mPositions[position];
    }

    /**
     * Returns 0 for negative positions or an empty list, 2 when the next row starts a new date, so
     * the current row ends its section, and 1 otherwise.
     */
    @Override
    public int getSectionState(int position) {
        if (position < 0 || getCount() == 0) {
            return 0;
        }
        if (isSection(position + 1)) {
            return 2;
        }
        return 1;
    }

    @Override
    public View getSectionView(ViewGroup root) {
        return mInflater.inflate(R.layout.item_match_date, root, false);
    }

    @Override
    public void configureSectionView(View section, int position, int alpha) {

        int sectionIndex = getSectionForPosition(position);
        int realPositon = getPositionForSection(sectionIndex);
        if (section.getTag() == null) {
            DateHolder holder = new DateHolder();
            holder.date = (TextView) section.findViewById(R.id.tv_date);
            holder.week = (TextView) section.findViewById(R.id.tv_week);
            section.setTag(holder);
        }
        DateHolder holder = (DateHolder) section.getTag();
        DisplayItem item = getItem(realPositon);
        if (item != null) {
            MatchDate date = (MatchDate) item.getData();
            MatchAdapterUtil.setDateView(date.getDate(), holder);
        }
    }

}
