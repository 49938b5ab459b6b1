/*
 * Turns MatchItem objects into list rows for a SectionListView, with date header rows and a pinned
 * date header. The rows follow the same pipeline as MatchListAdapter: changeToMap groups matches
 * by date, a TreeMap sorted by parsed date merges the groups, changeToList flattens them, and
 * updateSectionIndexer rebuilds the section tables. Unlike setList, setRefreshList replaces all
 * data in an existing map, while addList and addListOfTop merge by date and need setList to have
 * created the map. Further methods find header rows by date string for scrolling, and check dates
 * against a window around the current day. Two of these remember their last answer in fields, so
 * the order of calls matters.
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
import cn.com.galvevio.sports.adapter.holder.DateHolder;
import cn.com.galvevio.sports.adapter.holder.MatchHolder;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.MatchDate;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.DateFormatUtil;
import cn.com.galvevio.sports.widget.SectionListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MatchWorldCupAdapter extends BaseAdapter implements SectionListView.SectionAdapter {
    public static final int DISPLAY_CONTENT = 0;//内容
    public static final int DISPLAY_DATE = 1;//日期
    public static final int DISPLAY_NULL = -1;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<DisplayItem> mList;
    /**
     * Holds each date's rows, oldest date first. Putting a date that is already present replaces
     * its whole list.
     */
    private TreeMap<String,List<DisplayItem>> mDataMap;
    private Comparator<String> mComparator;
    /**
     * Only isContainToaday sets this field, and only its default case resets it to false.
     */
    private boolean isShowToday;
    /**
     * Holds the last answer of getVisibleItemDate, which it returns again for rows that are not
     * headers.
     */
    private boolean isCurrentStatus = true;

    /**
     * Holds the section index of each row, or -1 before the first header.
     */
    private int[] mPositions;
    /**
     * Maps a section index to the row position of its header.
     */
    private SparseIntArray mSections;

    public MatchWorldCupAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Orders date keys by parsed time. A key that fails to parse compares equal to any key, so
        // the TreeMap overwrites an existing entry's list with it.
        mComparator = new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                try {
                    Date l = DateFormatUtil.getDateFormat().parse(lhs);
                    Date r = DateFormatUtil.getDateFormat().parse(rhs);
                    // Returns only the sign, because casting the long gap to int could overflow.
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
        // Sets the flag, then calls super so the override does not clear it again.
        MatchWorldCupAdapterUtil.setUpdate(true);
        super.notifyDataSetChanged();
    }

    /**
     * Replaces all data instead of merging. An empty list clears the rows through setClearList,
     * and then leaves mList null because the rebuilt map is empty. Before setList has ever run,
     * the map is null and only that clearing happens.
     */
    public void setRefreshList(List<MatchItem> list) {
        setClearList(list);
        if (mDataMap == null) {
            return;
        }
        mDataMap.clear();
        mDataMap.putAll(changeToMap(list));
        changeToList();
        updateSectionIndexer();
        notifyDataSetChanged();
    }
    /**
     * Acts only on a null or empty list; any other list is left to the caller.
     */
    public void setClearList(List<MatchItem> list){
        if(list == null || list.size() == 0) {
            mList = null;
            notifyDataSetChanged();
            return;
        }
    }

    /**
     * Merges by date and returns the change in row count, date headers included. For example, 8
     * rows plus one new date with 2 matches gives 11 rows, so it returns 3.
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
     * Merges by date, but calls super directly, so MatchWorldCupAdapterUtil's update flag stays as
     * it was. It needs mDataMap from an earlier non-empty setList.
     */
    public void addList(List<MatchItem> list) {
        if(list != null && list.size() != 0) {
            mDataMap.putAll(changeToMap(list));
            changeToList();
            updateSectionIndexer();
            super.notifyDataSetChanged();
        }
    }

    /**
     * Writes one header row per date followed by its matches, in ascending date order. An empty
     * map leaves mList untouched.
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
     * Groups the matches by date. The previous date is cached, so only a change of date triggers a
     * map lookup, and repeated dates that are not next to each other still share one list.
     */
    private Map<String,List<DisplayItem>> changeToMap(List<MatchItem> src) {
        Map<String,List<DisplayItem>> map = new HashMap<String,List<DisplayItem>>();
        List<DisplayItem> list = null;
        String lastDate = null;
        for(MatchItem match : src) {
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

    /**
     * Every match becomes an ordinary content row; this adapter has no other match layout.
     */
    private DisplayItem newMatchDisplayItem(MatchItem match) {
        return new DisplayItem(DISPLAY_CONTENT, match);
    }

    /**
     * Updates both structures and the section tables, but does not notify. A header whose date
     * loses all its matches stays in place.
     */
    public void remove(Object object){
        mList.remove(object);
        if(mDataMap != null) {
            for(List<DisplayItem> l : mDataMap.values()) {
                l.remove(object);
            }
        }
        updateSectionIndexer();
    }

    @Override
    public void notifyDataSetChanged() {
        // Each refresh through this override clears MatchWorldCupAdapterUtil's update flag.
        MatchWorldCupAdapterUtil.setUpdate(false);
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
        View view;
        int type = getItemViewType(position);
        // A position out of range yields a null view.
        if(DISPLAY_NULL == type) {
            view = null;
        } else {
            if(convertView == null) {
                switch (type) {
                    case DISPLAY_CONTENT:
                        convertView = mInflater.inflate(R.layout.item_match_worldcup_content, parent, false);
                        MatchWorldCupAdapterUtil.getHolder(mContext, convertView);
                        break;
                    case DISPLAY_DATE:
                        convertView = mInflater.inflate(R.layout.item_match_worldcup_date, parent, false);
                        MatchWorldCupAdapterUtil.getHolderDate(convertView);
                        break;
                }
            }
            // The holder comes from the view tag, which must be attached when the row is inflated.
            BasicHolder holder = (BasicHolder) convertView.getTag();
            DisplayItem item = getItem(position);
            MatchDate date;
            MatchItem match;
            switch (type) {
                case DISPLAY_CONTENT:
                    match = (MatchItem) item.getData();
                    MatchWorldCupAdapterUtil.setView(mContext, match, (MatchHolder) holder);
                    break;
                case DISPLAY_DATE:
                    date = (MatchDate) item.getData();
                    MatchWorldCupAdapterUtil.setDateView(date.getDate(), (DateHolder) holder);
                    break;
            }
            view = convertView;
        }

        return view;
    }

    /**
     * For rows [date, match, date, match, match], mSections is {0:0, 1:2} and mPositions is
     * [0,0,1,1,1].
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
        // The position equal to the size passes the bound but maps to DISPLAY_NULL, so it returns
        // false.
        return !isEmpty() && position <= mList.size() ? (DISPLAY_DATE == getItemViewType(position)) : false;
    }

    public Object[] getSections() {
        return null;
    }

    public int getPositionForSection(int section) {
        // A section with no entry, such as -1, returns 0, which is the top row.
        return mSections.get(section);
    }

    public int getSectionForPosition(int position) {
        // position must be between 0 and getCount()-1, or the array access throws.
        return mPositions[position];
    }

    @Override
    public int getSectionState(final int position) {
        if(position < 0 || getCount() == 0) {
            return 0;
        } else {
            // Returns 2 when the following row is a date header, 1 otherwise, and 0 for an empty
            // list or a negative position.
            return isSection(position + 1) ? 2 : 1;
        }
    }

    @Override
    public View getSectionView(ViewGroup root) {
        View view = mInflater.inflate(R.layout.item_match_worldcup_date, root, false);
        return view;
    }

    @Override
    public void configureSectionView(View section, int position, int alpha) {
        // Resolves the visible row to its section's header row and shows that header's date in the
        // pinned view.
        int sectionIndex = getSectionForPosition(position);
        int realPositon = getPositionForSection(sectionIndex);
        // Only the date text view is looked up for this layout's holder, and it is created once
        // per pinned view.
        if(section.getTag() == null) {
            DateHolder holder = new DateHolder();
            holder.date = (TextView) section.findViewById(R.id.tv_data);
            section.setTag(holder);
        }
        DateHolder holder = (DateHolder) section.getTag();
        DisplayItem item = getItem(realPositon);
        if(item != null) {
            MatchDate date = (MatchDate) item.getData();
            MatchWorldCupAdapterUtil.setDateView(date.getDate(), holder);
        }
    }

    /**
     * 获取当前数据的位置
     */
    public int getCurrentDataPosition() {
        // Today is formatted as yyyy-MM-dd through DateFormatUtil's GMT8 format and must exactly
        // match a header's date string. With no match, the method returns 0.
        String todayData = DateFormatUtil.getGMT8Format("yyyy-MM-dd").format(new Date());
        for (int i = 0; i < getCount(); i++) {
            DisplayItem item = getItem(i);
            if (item == null || DISPLAY_DATE != item.getType())
                continue;
            MatchDate date = (MatchDate) item.getData();
            if (todayData.equals(date.getDate())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the row of the header whose date equals the chosen date, or 0 when the input is
     * empty or nothing matches.
     */
    public int getChooseDataPosition(String chooseDatas) {
        if (TextUtils.isEmpty(chooseDatas))
            return 0;
        String chooseData;
        // Input that contains "2018" is taken as a full date string. Other input must have at
        // least 12 characters, or substring throws. For example, if characters 7 to 11 are MM月dd,
        // the result is 2018-MM-dd.
        if (chooseDatas.contains("2018")){
            chooseData = chooseDatas;
        }else {
            // 没有年份时拼上2018
            chooseData = "2018" + "-" + chooseDatas.substring(7, 12).replace("月", "-");
        }

        for (int i = 0; i < getCount(); i++) {
            DisplayItem item = getItem(i);
            if (item == null || DISPLAY_DATE != item.getType())
                continue;
            MatchDate date = (MatchDate) item.getData();
            if (chooseData.equals(date.getDate())) {
                return i;
            }
        }

        return 0;
    }

    /**
     * 返回是否处于有效时间内
     * @param isToday 是否是今天
     */
    public boolean getVisibleItemDate(int position,boolean isToday) {
        // Builds the window bounds in the device's default time zone. The calendar is moved
        // forward 2 days, then back 4, so the bounds are today plus 2 and today minus 2 days.
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();//获得当前时间
        formater.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, 2);
        String afterDate = formater.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, -4);
        String beforDate =  formater.format(c.getTime());

        DisplayItem item = getItem(position);
        // For rows that are not headers, and for positions out of range, the previous result is
        // returned. That result starts as true.
        if (item == null || DISPLAY_DATE != item.getType()){
            return isCurrentStatus;
        }
        MatchDate date = (MatchDate) item.getData();
        String sz1 = date.getDate();
        // Dates become yyyyMMdd integers, so the bound checks are plain numeric comparisons.
        sz1 = sz1.replace("-", "");

        String maxDate = afterDate.replace("-", "");
        String minDate = beforDate.replace("-", "");
        // With T as today's yyyyMMdd value in mid-month, isToday accepts T-2 through T+2.
        // Otherwise both bounds move up by 1, accepting T-1 through T+3.
        if (isToday){ //今天
            if (Integer.parseInt(sz1) <= Integer.parseInt(maxDate) && Integer.parseInt(sz1) >= Integer.parseInt(minDate)){
                isCurrentStatus = true;;
            }else {
                isCurrentStatus = false;
            }
        }else { //其他情况
            if (Integer.parseInt(sz1) <= (Integer.parseInt(maxDate) + 1) && Integer.parseInt(sz1) >= (Integer.parseInt(minDate) + 1)){
                isCurrentStatus = true;
            }else {
                isCurrentStatus = false;
            }
        }
        return isCurrentStatus;
    }

    /**
     * 判断今天是否在有效展示时间内
     */
    public boolean isContainToaday(int position){
        // Calendar.MONTH counts from 0, so 1 is added to get the calendar month number.
        Calendar calendar= Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Cases 0 and 1 only ever set the field to true, so once true it stays true for them until
        // a call with any other position resets it.
        switch (position) {
            case 0:
                if (((month == 6 && day >= 14 && day <= 30)) || ((month == 7 && (day >= 1 && day <=15)))) {
                    isShowToday = true;
                }
                break;
            case 1:
                if ((month == 6 && (day >= 14 && day <=29))) {
                    isShowToday = true;
                }
                break;
            default:
                isShowToday = false;
                break;
        }
        return isShowToday;
    }
}
