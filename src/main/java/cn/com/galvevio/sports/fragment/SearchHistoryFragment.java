/*
 * Keeps recent search keywords in shared preferences as one comma-joined string, oldest first,
 * which addSearchHistory caps at ten entries. It lists them newest first between a title header
 * and a clear-all footer. Tapping an entry below the top row moves it to the newest end of the
 * stored string, and any tapped entry goes to the SearchCallbackListener as a bundle tagged as a
 * history search. Each change is a read-modify-write of the same preference key, and the adapter
 * is refilled from getSearchHistoryKeyWordList when it must match the stored order. Clearing the
 * history, or deleting its only entry, reports callback code 0, and touching the list reports code
 * 4.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.BaseSprotAdapter;
import cn.com.galvevio.sports.imp.SearchCallbackListener;

import custom.android.util.Config;
import custom.android.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryFragment extends BaseSportFragment {
    /**
     * Limit kept by addSearchHistory: adding a new keyword to a history of exactly this many
     * entries drops the oldest one.
     */
    private static final int MAX_HISTORY_COUNT = 10;

    /**
     * Preference key for the whole history string, for example "a,b,c", where c is the newest.
     */
    private static final String SEARCH_HISTORY = "search_history";
    private int mPadding;

    private ListView mLVHistory;
    private SearchHistoryAdapter mSearchHistoryAdapter;

    private SearchCallbackListener mSearchCallbackListener;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_history, null);
        mLVHistory = (ListView) view.findViewById(R.id.lv_search_history);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mPadding must be read before the header and footer are built below, because both use it
        // as their padding.
        mPadding = mContext.getResources().getDimensionPixelSize(
                R.dimen.search_history_item_padding);

        mSearchHistoryAdapter = new SearchHistoryAdapter(mContext);

        mLVHistory.addHeaderView(getHeaderView(mContext));
        mLVHistory.addFooterView(getFooterView(mContext));
        // Rows come from the stored string in reverse, so the newest keyword is the first row
        // under the header.
        mSearchHistoryAdapter.addAll(getSearchHistoryKeyWordList(mContext));
        mLVHistory.setAdapter(mSearchHistoryAdapter);

        mLVHistory.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mSearchCallbackListener != null) {
                    mSearchCallbackListener.callback(4, null);
                }
                // Returning false leaves the touch to the ListView, so scrolling and item clicks
                // still work after the callback.
                return false;
            }
        });
        mLVHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The range check skips the header row and the clear footer, so only keyword rows
                // start a search.
                if (position >= mLVHistory.getHeaderViewsCount()
                        && position < mLVHistory.getHeaderViewsCount() + mSearchHistoryAdapter.getCount()) {
                    String currString = mSearchHistoryAdapter.getItem(position - mLVHistory.getHeaderViewsCount());
                    Bundle bundle = new Bundle();
                    bundle.putString(SearchDataListFragment.SEARCH_KEY, currString);
                    bundle.putString(SearchDataListFragment.SEARCH_TAG, SearchDataListFragment.SEARCH_TAG_HISTORY);
                    // The first keyword row is already the newest, so only lower rows are
                    // reordered: the entry is removed, then appended at the newest end. The
                    // visible rows are not refilled here, so they keep their old order.
                    if (mLVHistory.getHeaderViewsCount() != position) {
                        deleteHistory(v.getContext(), position == mSearchHistoryAdapter.getCount() - 1, currString);
                        addSearchHistory(v.getContext(), currString);
                    }
                    if (mSearchCallbackListener != null) {
                        // Code 3 carries the bundle with the keyword and the history tag, which
                        // the search list reads back as SEARCH_KEY and SEARCH_TAG.
                        mSearchCallbackListener.callback(3, bundle);
                    }
                }
            }
        });
    }

    public void setSeachCallbackListener(SearchCallbackListener seachCallbackListener) {
        mSearchCallbackListener = seachCallbackListener;
    }

    private View getHeaderView(Context context) {
        // Built in code rather than inflated; it is added as a header, so it shifts every keyword
        // row's list position by one.
        TextView tv = new TextView(context);
        tv.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        tv.setBackgroundResource(android.R.color.white);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(mPadding, mPadding, mPadding, mPadding);
        tv.setText(R.string.search_history);
        return tv;
    }

    private View getFooterView(Context context) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        tv.setBackgroundResource(R.drawable.bg_selector_search_detail_item);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(mPadding, mPadding, mPadding, mPadding);
        tv.setText(R.string.clear_search_history);
        // The footer row is itself the clear-all button, and it appears even when the history is
        // empty.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored string and the adapter are both emptied, and callback 0 tells the
                // listener that no history is left.
                clearSearchHistory(mContext);
                mSearchHistoryAdapter.clear();
                mSearchHistoryAdapter.notifyDataSetChanged();
                if (mSearchCallbackListener != null) {
                    mSearchCallbackListener.callback(0, null);
                }
            }
        });
        return tv;
    }

    /**
     * 判断是否有搜索历史
     *
     * @param context 上下文
     * @return 搜索历史是否有内容
     */
    public boolean isHasSearchHistory(Context context) {
        // An empty stored string means no history; any non-empty value counts, even a single
        // keyword.
        String searchHistory = SharedPrefUtil.getInstance().getString(context, SEARCH_HISTORY, "");
        return !TextUtils.isEmpty(searchHistory);
    }

    public void addSearchHistory(Context context, String keyWord) {
        String searchHistory = SharedPrefUtil.getInstance().getString(context, SEARCH_HISTORY, "");
        String finalHistoryContent;
        // Three shapes are handled: an empty store, several comma-joined entries, and one entry
        // without a comma.
        if (TextUtils.isEmpty(searchHistory)) {
            finalHistoryContent = keyWord;
        } else if (searchHistory.contains(",")) {
            StringBuffer sb = new StringBuffer();
            String[] array = searchHistory.split(",");
            int arraySize = array.length;
            int theSameItemIndex = -1;
            for (int i = 0; i < arraySize; i++) {
                if (keyWord.equals(array[i])) {
                    theSameItemIndex = i;
                    break;
                }
            }
            // A keyword already present is moved rather than duplicated. For example, "a,b,c" plus
            // "b" removes b and appends it, giving "a,c,b"; "a,b,c" plus "c" returns at once
            // because c is already newest.
            if (-1 != theSameItemIndex) {
                if (arraySize - 1 == theSameItemIndex) {//点击的就是最后一个，就不涉及历史记录的变化，直接返回
                    return;
                }
                searchHistory = removeEntry(searchHistory, array[theSameItemIndex]);
                sb.append(searchHistory).append(",").append(keyWord);
                finalHistoryContent = sb.toString();
            } else {
                // A new keyword is appended. With ten stored, the eleven-entry string is cut after
                // its first comma, so "k1,k2,...,k10,new" becomes "k2,...,k10,new", dropping the
                // oldest.
                sb.append(searchHistory).append(",").append(keyWord);
                finalHistoryContent = sb.toString();
                if (MAX_HISTORY_COUNT == arraySize) {//如果 已经达到了最大值10，就去掉最后一个
                    finalHistoryContent = finalHistoryContent.substring(sb.indexOf(",") + 1);
                }
            }
        } else {
            // A single stored keyword is left as it is when repeated; otherwise the new one
            // follows it after a comma.
            if (keyWord.equals(searchHistory)) {
                return;
            }
            StringBuffer sb = new StringBuffer();
            sb.append(searchHistory).append(",").append(keyWord);
            finalHistoryContent = sb.toString();
        }
        // One write stores the result; the early returns above leave the preference untouched.
        SharedPrefUtil.getInstance().putString(context, SEARCH_HISTORY, finalHistoryContent);
    }

    /**
     * 删除某条历史记录
     *
     * @param context 上下文
     * @param isTheLast 是否是最后一条
     * @param content 内容
     * @return boolean 是否删光了
     */
    private boolean deleteHistory(Context context, boolean isTheLast, String content) {
        String searchHistory = SharedPrefUtil.getInstance().getString(context, SEARCH_HISTORY, "");
        boolean isEmptyOfHistory = false;
        // A string without a comma holds at most one keyword, so it is wiped whatever content is.
        // Only this case reports the history as emptied.
        if (!searchHistory.contains(",")) {
            searchHistory = "";
            isEmptyOfHistory = true;
            SharedPrefUtil.getInstance().putString(context, SEARCH_HISTORY, searchHistory);
        } else {
            // The entry goes with one of its commas, wherever it stands, so isTheLast is not needed.
            searchHistory = removeEntry(searchHistory, content);
            SharedPrefUtil.getInstance().putString(context, SEARCH_HISTORY, searchHistory);
        }
        return isEmptyOfHistory;
    }

    /**
     * Removes the first entry exactly equal to entry from a comma-joined history of two or more
     * entries, together with one of its commas.
     */
    private String removeEntry(String history, String entry) {
        // Wrapping in commas lets an entry match only as ",entry,", so a keyword contained in
        // another one is not hit. For example, "a,b,c" minus "b" becomes ",a,b,c,", matches at 2,
        // drops ",b" to leave ",a,c,", and then loses the outer commas to give "a,c".
        String wrapped = "," + history + ",";
        int index = wrapped.indexOf("," + entry + ",");
        if (index == -1) {
            // An entry that is not found returns the history unchanged.
            return history;
        }
        wrapped = wrapped.substring(0, index) + wrapped.substring(index + entry.length() + 1);
        return wrapped.substring(1, wrapped.length() - 1);
    }

    /**
     * 清空历史
     */
    private void clearSearchHistory(Context context) {
        SharedPrefUtil.getInstance().putString(context, SEARCH_HISTORY, "");
    }

    public List<String> getSearchHistoryKeyWordList(Context context) {
        String searchHistory = SharedPrefUtil.getInstance().getString(context, SEARCH_HISTORY, "");
        Config.e("searchHistory == " + searchHistory);
        // An empty store returns null rather than an empty list. Otherwise entries are added from
        // the last stored to the first, so "a,b,c" yields [c, b, a].
        List<String> data = null;
        if (!TextUtils.isEmpty(searchHistory)) {
            data = new ArrayList<>();
            if (!searchHistory.contains(",")) {
                data.add(searchHistory);
            } else {
                String[] array = searchHistory.split(",");
                if (array != null && array.length > 0) {
                    int size = array.length;
                    for (int i = size - 1; i >= 0; i--) {
                        data.add(array[i]);
                    }
                }
            }
        }
        return data;
    }

    /**
     * Row views are recycled through ViewHolder. Each bind sets a new delete listener, so the
     * captured position and keyword match the row now shown.
     */
    private class SearchHistoryAdapter extends BaseSprotAdapter<String> {
        private Context mContext;
        private LayoutInflater mInflater;

        public SearchHistoryAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final String currString = getItem(position);
            ViewHolder mHolder;
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_search_history, null);
                mHolder.mTVContent = (TextView) convertView.findViewById(R.id.tv_search_history_content);
                mHolder.mIVDelete = (ImageView) convertView.findViewById(R.id.iv_search_history_delete);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            mHolder.mTVContent.setText(currString);
            mHolder.mIVDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // deleteHistory returns true only when the store held one entry and is now
                    // empty; then the listener gets code 0 and the adapter is left as it is.
                    // Otherwise the list is rebuilt from the updated store, so the removed row
                    // disappears.
                    boolean isdeleteToNull = deleteHistory(v.getContext(), position == getCount() - 1, currString);
                    if (isdeleteToNull) {
                        if (mSearchCallbackListener != null) {
                            mSearchCallbackListener.callback(0, null);
                        }
                    } else {
                        mSearchHistoryAdapter.clear();
                        mSearchHistoryAdapter.addAll(getSearchHistoryKeyWordList(v.getContext()));
                        mSearchHistoryAdapter.notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the two row children on the recycled view's tag, so rebinding skips findViewById.
     */
    class ViewHolder {
        TextView mTVContent;
        ImageView mIVDelete;
    }
}
