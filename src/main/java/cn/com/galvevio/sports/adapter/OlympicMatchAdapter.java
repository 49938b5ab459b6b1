/*
 * Keeps match rows and date-header rows in one list and serves them to a list with a pinned date
 * header. Each change to the list (addAll, setList, addTopList) ends in updateSectionIndexer,
 * which rebuilds two lookup tables mapping rows to sections and sections to header rows.
 * getItemViewHolderTag maps each item's mViewHolderType to one of the three tags registered in
 * getTypeViewHolders. The section list calls getSectionView once for the header view, then
 * getSectionState and configureSectionView, which read those tables to show the date of the
 * section a row belongs to.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.DateHolder;
import cn.com.galvevio.sports.adapter.holder.KanViewHolderConfig;
import cn.com.galvevio.sports.bean.OlympicMatchItem;
import cn.com.galvevio.sports.utils.DateFormatUtil;
import cn.com.galvevio.sports.widget.SectionListView;

import com.base.adapter.BaseHolderAdapter;
import com.base.adapter.ViewHolderConfig;
import com.base.bean.BaseViewHolderBean;

import java.text.ParseException;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * 赛事 adapter
 */
public class OlympicMatchAdapter extends BaseHolderAdapter<OlympicMatchItem> implements SectionListView.SectionAdapter {
    public static final int TYPE_OLYMPIC_MATCH_ITEM = 1;
    public static final int TYPE_OLYMPIC_MATCH_DATE = 2;
    public static final int TYPE_OLYMPIC_MATCH_EMPTY = 3;

    /**
     * Per-row section index: for each row, the number of the last date row at or before it, or -1
     * for rows before the first date row.
     */
    private HashSet<OlympicMatchItem> mHashSet;
    private int[] mPositions;
    /**
     * Section index to row position of its date row.
     */
    private SparseIntArray mSections;

    public OlympicMatchAdapter(Context context) {
        super(context);
    }

    /**
     * Rebuilds the section tables after appending, since every header lookup depends on them;
     * always reports true.
     */
    public boolean addAll(List<OlympicMatchItem> collection) {
        getDataList().addAll(collection);

        updateSectionIndexer();

        return true;
    }

    /**
     * Clears then goes through addAll, so the section tables are rebuilt for the new contents.
     */
    public void setList(List<OlympicMatchItem> collection) {
        if (getDataList() != null) {
            getDataList().clear();
        }

        addAll(collection);
    }

    /**
     * Orders by parsed StartBjDate, and for equal times puts a date row ahead of the other item.
     * If either date fails to parse, the pair compares as equal (0).
     */
    private Comparator<OlympicMatchItem> mComparator = new Comparator<OlympicMatchItem>() {
        @Override
        public int compare(OlympicMatchItem lhs, OlympicMatchItem rhs) {
            Date l = null;
            Date r = null;
            try {
                l = DateFormatUtil.getDateFormat().parse(lhs.StartBjDate);
                r = DateFormatUtil.getDateFormat().parse(rhs.StartBjDate);
                long deta = l.getTime() - r.getTime();
                if (deta > 0) {
                    return 1;
                } else if (deta < 0) {
                    return -1;
                } else if (deta == 0) {
                    if (lhs.mViewHolderType == TYPE_OLYMPIC_MATCH_DATE) {
                        return -1;
                    } else if (rhs.mViewHolderType == TYPE_OLYMPIC_MATCH_DATE) {
                        return 1;
                    }
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            return 0;
        }
    };

    /**
     * Prepending shifts every existing row's position, so the whole index has to be rebuilt.
     */
    public void addTopList(Collection<OlympicMatchItem> collection) {
        getDataList().addAll(0,collection);
        updateSectionIndexer();
    }

    @Override
    public ViewHolderConfig getViewHolderConfig() {
        return new KanViewHolderConfig();
    }

    public void getTypeViewHolders(LinkedList<String> viewTypeList) {
        viewTypeList.add("olympic_match_list");
        viewTypeList.add("olympic_match_list_date");
        viewTypeList.add("olympic_match_list_empty");
    }

    /**
     * Items with an unknown mViewHolderType get an empty tag.
     */
    @Override
    public String getItemViewHolderTag(OlympicMatchItem sourceData) {
        String tag = "";
        switch (sourceData.mViewHolderType) {
            case TYPE_OLYMPIC_MATCH_ITEM:
                tag = "olympic_match_list";
                break;
            case TYPE_OLYMPIC_MATCH_DATE:
                tag = "olympic_match_list_date";
                break;
            case TYPE_OLYMPIC_MATCH_EMPTY:
                tag = "olympic_match_list_empty";
                break;
            default:
                break;
        }
        return tag;
    }

    @Override
    public BaseViewHolderBean transform(String viewHolderTag, OlympicMatchItem sourceBean) {
        return sourceBean;
    }

    /**
     * For example, rows typed [DATE, ITEM, ITEM, DATE, ITEM] give mSections {0→0, 1→3} and
     * mPositions [0, 0, 0, 1, 1]. A list starting with an ITEM row gives that row -1.
     */
    private void updateSectionIndexer() {
        int count = getCount();
        mPositions = new int[count];
        mSections = new SparseIntArray();
        for (int i = 0, index = 0; i < count; i++) {
            int sectionPosition = i;
            if (isSection(sectionPosition)) {
                mSections.put(index++, sectionPosition);
            }
            mPositions[sectionPosition] = index - 1;
        }
    }

    /**
     * True only for a non-empty list where the base adapter reports the date view type for that
     * row.
     */
    public boolean isSection(int position) {
        return !isEmpty() && position <= getDataList().size()
                && TYPE_OLYMPIC_MATCH_DATE == getItemViewType(position);
    }

    @Override
    public int getSectionState(int position) {
        return position < 0 || getCount() == 0 ? 0
                : isSection(position + 1) ? 2
                : 1;

    }

    private int getSectionForPosition(int position) {
        return mPositions[position];
    }

    private int getPositionForSection(int section) {
        return mSections.get(section);
    }

    @Override
    public View getSectionView(ViewGroup container) {
        // 8dp of vertical padding converted to pixels; at density 2.0 that is 16px top and bottom.
        View view = mInflater.inflate(R.layout.item_olympic_match_date, container, false);
        float density = view.getResources().getDisplayMetrics().density;
        int padding = (int) (8.0f * density);
        view.setPadding(0, padding, 0, padding);
        return view;
    }

    @Override
    public void configureSectionView(View sectionView, int section, int section_status) {
        int sectionPosition = getSectionForPosition(section);
        int itemPosition = getPositionForSection(sectionPosition);
        // Builds the holder only once per header view and caches it in the tag, so later calls
        // skip findViewById.
        if (sectionView.getTag() == null) {
            DateHolder holder = new DateHolder();
            holder.date = (TextView) sectionView.findViewById(R.id.tv_date);
            holder.week = (TextView) sectionView.findViewById(R.id.tv_week);
            sectionView.setTag(holder);
        }

        DateHolder holder = (DateHolder) sectionView.getTag();
        OlympicMatchItem item = getItem(itemPosition);
        if (item != null) {
            MatchAdapterUtil.setDateView(item.StartBjDate, holder);
        }
    }
}
