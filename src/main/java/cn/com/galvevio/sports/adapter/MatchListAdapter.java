/*
 * Turns a list of MatchItem objects into list rows for a SectionListView. Each date gets a header
 * row followed by that date's matches, and the date header can stay pinned at the top. changeToMap
 * groups the incoming matches by date string. The groups are merged into a TreeMap sorted by
 * parsed date, changeToList flattens that map into mList, and updateSectionIndexer rebuilds the
 * row and section tables that the section methods read. setList must first run with a non-empty
 * list, because only it creates the TreeMap that setRefreshList, addList and addListOfTop write
 * into. Row binding is handed to MatchAdapterUtil, whose update flag setList sets true and every
 * other refresh here sets false.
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

public class MatchListAdapter extends BaseAdapter implements SectionListView.SectionAdapter {
    public static final int DISPLAY_CONTENT = 0;//内容
    public static final int DISPLAY_DATE = 1;//日期
    public static final int DISPLAY_NONAGAINST = 2;//无对阵
    public static final int DISPLAY_NULL = -1;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<DisplayItem> mList;
    /**
     * Maps each date string to that date's rows, and iterates oldest date first through
     * mComparator. putAll with a date that is already present replaces that date's whole list
     * instead of appending to it.
     */
    private TreeMap<String,List<DisplayItem>> mDataMap;
    private Comparator<String> mComparator;

    /**
     * Holds, for each row, the index of the section it belongs to. Rows before the first header
     * get -1.
     */
    private int[] mPositions;
    /**
     * Maps a section index to the row position of that section's date header.
     */
    private SparseIntArray mSections;

    public MatchListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Orders date keys by their parsed time. A key that fails to parse compares equal to
        // everything, so the TreeMap overwrites the list of whichever entry it is first compared
        // with.
        mComparator = new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                try {
                    Date l = DateFormatUtil.getDateFormat().parse(lhs);
                    Date r = DateFormatUtil.getDateFormat().parse(rhs);
                    // Only the sign of the difference is returned, because casting a millisecond
                    // gap to int could overflow and reverse the order.
                    long deta = l.getTime() - r.getTime();
                    if(deta > 0)
                        return 1;
                    else if(deta < 0)
                        return -1;
                    return 0;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        };
    }

    /**
     * Rebuilds everything from scratch. A null or empty list only empties the visible rows, and
     * the map keeps its old contents.
     */
    public void setList(List<MatchItem> list) {
        if(list == null || list.size() == 0) {
            mList = null;
            notifyDataSetChanged();
            return;
        }

        if(mDataMap == null) {
            mDataMap = new TreeMap<String,List<DisplayItem>>(mComparator);
        } else {
            mDataMap.clear();
        }
        mDataMap.putAll(changeToMap(list));
        changeToList();
        updateSectionIndexer();
        // Calls super directly so the overridden notifyDataSetChanged does not reset the update
        // flag that was just set.
        MatchAdapterUtil.setUpdate(true);
        super.notifyDataSetChanged();
    }

    /**
     * Merges by date into the current data. When nothing is shown yet, it falls back to setList,
     * which also creates the map on first use.
     */
    public void setRefreshList(List<MatchItem> list) {
        if(getCount() == 0) {
            setList(list);
            return;
        }
        mDataMap.putAll(changeToMap(list));
        changeToList();
        updateSectionIndexer();
        notifyDataSetChanged();
    }

    /**
     * Returns how many rows the merge added, date headers included. For example, 10 rows plus one
     * new date with 3 matches gives 14 rows, so it returns 4. Replacing an existing date's list
     * can make the result smaller or negative.
     */
    public int addListOfTop(List<MatchItem> list) {
        int size = 0;
        if(list != null && list.size() != 0) {
            size = getCount();
            mDataMap.putAll(changeToMap(list));
            changeToList();
            updateSectionIndexer();
            notifyDataSetChanged();
            size = getCount() - size;
        }
        return size;
    }

    /**
     * Needs a prior non-empty setList, because mDataMap is only created there.
     */
    public void addList(List<MatchItem> list) {
        if(list != null && list.size() != 0) {
            mDataMap.putAll(changeToMap(list));
            changeToList();
            updateSectionIndexer();
            notifyDataSetChanged();
        }
    }

    /**
     * Flattens the map into one header row per date followed by that date's rows, in ascending
     * date order. An empty map leaves mList as it was.
     */
    private void changeToList() {
        if(!mDataMap.isEmpty()) {
            if(mList == null) {
                mList = new ArrayList<DisplayItem>();
            } else {
                mList.clear();
            }
            for (Map.Entry<String, List<DisplayItem>> entry : mDataMap.entrySet()) {
                String key = entry.getKey();
                mList.add(newDateDisplayItem(key));
                List<DisplayItem> l = entry.getValue();
                mList.addAll(l);
            }
        }
    }

    /**
     * Groups matches by date in a fresh HashMap. Matches with the same date but not next to each
     * other still land in one list, through the containsKey lookup.
     */
    private Map<String,List<DisplayItem>> changeToMap(List<MatchItem> src) {
        Map<String,List<DisplayItem>> map = new HashMap<String,List<DisplayItem>>();
        List<DisplayItem> list = null;
        String lastDate = null;
        for(MatchItem match : src) {
            // The lookup runs only when the date changes from the previous match, so a run of
            // same-date matches reuses the current list.
            if(!match.getDate().equals(lastDate)) {
                lastDate = match.getDate();

                if(map.containsKey(lastDate)) {
                    list = map.get(lastDate);
                } else {
                    list = new ArrayList<DisplayItem>();
                    map.put(lastDate, list);
                }
            }
            if(list != null)
                list.add(newMatchDisplayItem(match));
        }
        return map;
    }

    private DisplayItem newDateDisplayItem(String date) {
        MatchDate dateItem = new MatchDate();
        dateItem.setDate(date);
        return new DisplayItem(DISPLAY_DATE, dateItem);
    }

    private DisplayItem newMatchDisplayItem(MatchItem match) {
        // Display type 1 selects the no-opponent layout; any other value uses the normal content
        // row.
        if(1 == match.getDisplayType()) {
            return new DisplayItem(DISPLAY_NONAGAINST, match);
        } else {
            return new DisplayItem(DISPLAY_CONTENT, match);
        }
    }

    /**
     * Scans backwards for the last row whose match has FINISH status, and returns 0 when there is
     * none.
     */
    public int getLastFinishPosition() {
        if(this.isEmpty()) return 0;

        // Stops before index 0, which changeToList always fills with a date header.
        for(int i = getCount() - 1; i > 0; i--) {
            DisplayItem item = getItem(i);
            if(item != null && DISPLAY_DATE != item.getType()) {
                MatchItem data = (MatchItem) item.getData();
                if(data.getStatus() == MatchItem.Status.FINISH) {
                    return i;
                }
            }

        }
        return 0;
    }

    /**
     * Removes the row from both the flat list and the per-date lists. A date header stays even
     * when its last match is removed.
     */
    public void remove(Object object){
        mList.remove(object);
        if(mDataMap != null) {
            for(List<DisplayItem> l : mDataMap.values()) {
                l.remove(object);
            }
        }
        // Refreshes the section tables but does not notify, so the caller must call
        // notifyDataSetChanged afterwards.
        updateSectionIndexer();
    }

    @Override
    public void notifyDataSetChanged() {
        // Every refresh that goes through this override clears MatchAdapterUtil's update flag.
        MatchAdapterUtil.setUpdate(false);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public DisplayItem getItem(int position) {
        return (mList == null || position < 0 || position >= mList.size()) ? null : mList.get(position);
    }

    public MatchItem getMatch(int position) {
        return isEnabled(position) ? (MatchItem) getItem(position).getData() : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Counts the three real row types: content, date and no-opponent.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        DisplayItem curr = getItem(position);
        return curr == null ? DISPLAY_NULL : curr.getType();
    }

    @Override
    public boolean isEnabled(int position) {
        // Only match rows can be clicked; headers and positions out of range cannot.
        return getItemViewType(position) != DISPLAY_DATE && getItemViewType(position) != DISPLAY_NULL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        int type = getItemViewType(position);
        // A position with no row yields no view.
        if(DISPLAY_NULL == type) {
            view = null;
        } else {
            if(convertView == null) {
                switch (type) {
                    case DISPLAY_CONTENT:
                        convertView = mInflater.inflate(R.layout.item_match_content, parent, false);
                        MatchAdapterUtil.getHolder(mContext, convertView);
                        break;
                    case DISPLAY_DATE:
                        convertView = mInflater.inflate(R.layout.item_match_date, parent, false);
                        MatchAdapterUtil.getHolderDate(convertView);
                        break;
                    case DISPLAY_NONAGAINST:
                        convertView = mInflater.inflate(R.layout.item_match_content_nonagainst, parent, false);
                        MatchAdapterUtil.getHolderNon(convertView);
                        break;
                }
            }
            // Reads the holder from the view's tag, so that tag must be set when a row is
            // inflated.
            BasicHolder holder = (BasicHolder) convertView.getTag();
            DisplayItem item = getItem(position);
            MatchDate date;
            MatchItem matchNon;
            MatchItem match;
            switch (type) {
                case DISPLAY_CONTENT:
                    match = (MatchItem) item.getData();
                    MatchAdapterUtil.setView(mContext, match, (MatchHolder) holder);
                    break;
                case DISPLAY_DATE:
                    date = (MatchDate) item.getData();
                    MatchAdapterUtil.setDateView(date.getDate(), (DateHolder) holder);
                    break;
                case DISPLAY_NONAGAINST:
                    matchNon = (MatchItem) item.getData();
                    MatchAdapterUtil.setViewNon(mContext, matchNon, (MatchHolder) holder);
                    break;
            }
            view = convertView;
        }

        return view;
    }

    /**
     * For rows [date, match, match, date, match], mSections becomes {0:0, 1:3} and mPositions
     * becomes [0,0,0,1,1].
     */
    private void updateSectionIndexer() {
        int count = getCount();
        mPositions = new int[count];
        mSections = new SparseIntArray();

        int position = 0;
        for(int i = 0; i < count; i++) {
            if(isSection(i)) {
                mSections.put(position++, i);
            }
            mPositions[i] = position - 1;
        }
    }

    public boolean isSection(int position) {
        // A position equal to the size passes the bound check but then maps to DISPLAY_NULL, so it
        // returns false.
        return !isEmpty() && position <= mList.size() ? (DISPLAY_DATE == getItemViewType(position)) : false;
    }

    public Object[] getSections() {
        return null;
    }

    public int getPositionForSection(int section) {
        // A missing section, including -1, returns SparseIntArray's default of 0.
        return mSections.get(section);
    }

    public int getSectionForPosition(int position) {
        // position must lie in 0 to getCount()-1, or the array access throws.
        return mPositions[position];
    }

    @Override
    public int getSectionState(final int position) {
        if(position < 0 || getCount() == 0) {
            return 0;
        } else {
            // Returns 2 when the next row starts a new date section, 1 inside a section, and 0
            // when the list is empty or the position is negative.
            return isSection(position + 1) ? 2 : 1;
        }
    }

    @Override
    public View getSectionView(ViewGroup root) {
        View view = mInflater.inflate(R.layout.item_match_date, root, false);
        return view;
    }

    @Override
    public void configureSectionView(View section, int position, int alpha) {
        // Maps the visible position to its section, then to that section's header row, and binds
        // that header's date into the pinned view.
        int sectionIndex = getSectionForPosition(position);
        int realPositon = getPositionForSection(sectionIndex);
        // Attaches a DateHolder to the pinned view the first time it is configured; later calls
        // reuse it.
        if(section.getTag() == null) {
            DateHolder holder = new DateHolder();
            holder.date = (TextView) section.findViewById(R.id.tv_date);
            holder.week = (TextView) section.findViewById(R.id.tv_week);
            section.setTag(holder);
        }
        DateHolder holder = (DateHolder) section.getTag();
        DisplayItem item = getItem(realPositon);
        if(item != null) {
            MatchDate date = (MatchDate) item.getData();
            MatchAdapterUtil.setDateView(date.getDate(), holder);
        }
    }
}
