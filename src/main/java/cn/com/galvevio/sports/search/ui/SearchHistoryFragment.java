/*
 * Shows the search landing screen: hot keyword tags and hot news passed in the host activity's
 * intent, plus the user's recent search keywords kept in shared preferences. The history is one
 * comma-joined string, oldest first, capped at four entries. addSearchHistory rewrites it and
 * getSearchHistoryKeyWordList reads it back reversed. Both tag groups report taps to onTagClick.
 * Intent data is read in onCreate, views are bound in onViewCreated and filled in
 * onActivityCreated, so the code relies on that lifecycle order. A tap either routes to the tag's
 * schema or hands the keyword to the registered OnBundleListener.
 */
package cn.com.galvevio.sports.search.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.HotSearchNewsAdapter;
import cn.com.galvevio.sports.listener.OnBundleListener;
import cn.com.galvevio.sports.parser.HotSearchParser;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.search.widget.tag.TagContainerLayout;
import cn.com.galvevio.sports.search.widget.tag.TagView;

import com.selvolia.ARouter;
import com.base.log.Config;
import com.base.mvp.IBasePresenter;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.base.util.SharedPrefUtil;
import com.lorlator.base.BaseContentMvpFragment;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchHistoryFragment extends BaseContentMvpFragment implements TagView.OnTagClickListener, View.OnClickListener {
    /**
     * Cap on stored history entries; once four are stored, adding a new keyword drops the oldest.
     */
    private static final int MAX_HISTORY_COUNT = 4;
    /**
     * Shared-preference key holding the history as one comma-joined string, oldest entry first and
     * newest last.
     */
    private static final String SEARCH_HISTORY = "search_history";
    public TagContainerLayout keyTagGroup;
    public TagContainerLayout historyTagGroup;
    private RelativeLayout layout_garbage;
    /**
     * Receives keyword searches from tags without a schema; it stays null until
     * setSeachCallbackListener is called, and such taps then do nothing beyond the history update.
     */
    private OnBundleListener mSearchCallbackListener;
    //热搜关键词
    List<HotSearchParser.SearchKeywordInfo> keyWordInfoList = new ArrayList<>();
    //热搜新闻
    List<NewsDataItemBean> hotSearchNews = new ArrayList<>();
    private RecyclerView hotSearchNewsRv;
    private HotSearchNewsAdapter hotSearchNewsAdapter;
    private ImageView hotSearchNewsTopBgIv;
    private ConstraintLayout hotSearchNewsCl;

    @Override
    protected IBasePresenter createPresenter() {
        // The base class needs a presenter, and this screen has no presenter work, so it gets one
        // whose bind and unBind are empty.
        return new EmptyPresenter();
    }


    /**
     * 存取搜索关键字
     */
    public void addSearchHistory(Context context, String keyWord) {
        // An empty string means no history yet, in which case the keyword becomes the whole stored
        // value.
        String searchHistory = SharedPrefUtil.getInstance().getString(context, SEARCH_HISTORY, "");
        if (!TextUtils.isEmpty(searchHistory)) {
            if (searchHistory.contains(",")) {
                StringBuffer sb = new StringBuffer();
                // With two or more entries, the first exact match decides between moving that
                // entry and appending a new one.
                String[] historyArray = searchHistory.split(",");
                int length = historyArray.length;
                int index = -1;
                for (int i = 0; i < length; i++) {
                    if (keyWord.equals(historyArray[i])) {
                        index = i;
                        break;
                    }
                }
                if (-1 != index) {
                    // --length turns the count into the last index; a match there is already
                    // newest, so nothing is written. Example: "a,b,c" plus "c" leaves the history
                    // unchanged.
                    if (--length == index) {
                        return;
                    }
                    //首先清理以前这个搜索词
                    String temp = removeEntry(searchHistory, historyArray[index]);
                    // Moving a match to the end keeps the count unchanged. Example: "a,b,c" plus
                    // "b": removeEntry gives "a,c", then this gives "a,c,b".
                    searchHistory = sb.append(temp).append(",").append(keyWord).toString();
                } else {
                    sb.append(searchHistory);
                    sb.append(",");
                    sb.append(keyWord);
                    searchHistory = sb.toString();
                    if (MAX_HISTORY_COUNT == length) {//size限制为4
                        // length is still the count before appending, so four old entries plus the
                        // new one make five; cutting up to the first comma drops the oldest.
                        // Example: "a,b,c,d" plus "e" gives "a,b,c,d,e", then "b,c,d,e".
                        searchHistory = searchHistory.substring(sb.indexOf(",") + 1);
                    }
                }
            } else {
                // A single stored entry equal to the keyword is already newest, so nothing
                // changes.
                if (keyWord.equals(searchHistory)) {
                    return;
                }
                StringBuffer sb = new StringBuffer();
                searchHistory = sb.append(searchHistory).append(",").append(keyWord).toString();
            }
        } else {
            searchHistory = keyWord;
        }
        // Written on every path that did not return early, and before any view update, so the
        // history is kept even when no view exists yet.
        SharedPrefUtil.getInstance().putString(context, SEARCH_HISTORY, searchHistory);
        // The tags come back newest first. A page opened with a keyword saves it before this
        // fragment has a view, and the tags are then read when the view is made.
        if (getView() != null && getSearchHistoryKeyWordList(getContext()) != null) {
            layout_garbage.setVisibility(View.VISIBLE);
            historyTagGroup.setVisibility(View.VISIBLE);
            // The list is read again from preferences, so the tags reflect the value just stored.
            historyTagGroup.setTags(getSearchHistoryKeyWordList(getContext()));
        }
    }

    /**
     * 获取搜索关键字
     */
    public List<String> getSearchHistoryKeyWordList(Context context) {
        // Returns null rather than an empty list when nothing is stored; callers use null to
        // decide whether to show or hide the history area.
        String searchHistory = SharedPrefUtil.getInstance().getString(context, SEARCH_HISTORY, "");
        Config.e("searchHistory == " + searchHistory);
        if (TextUtils.isEmpty(searchHistory)) {
            return null;
        }
        List<String> result = new ArrayList<String>();
        // A single entry needs no split. Otherwise the stored oldest-first order is reversed, so
        // "a,c,b" yields [b, c, a].
        if (!searchHistory.contains(",")) {
            result.add(searchHistory);
        } else {
            String[] historyArray = searchHistory.split(",");
            if (historyArray != null && historyArray.length > 0) {
                //倒序
                for (int i = historyArray.length - 1; i >= 0; i--) {
                    result.add(historyArray[i]);
                }
            }
        }
        return result;
    }

    /**
     * Removes the first entry exactly equal to entry from a comma-joined history of two or more
     * entries, together with one of its commas.
     */
    private String removeEntry(String history, String entry) {
        // Wrapping in commas lets the first and last entries match the same ",entry," pattern as
        // middle ones, and stops a match on part of a longer entry, such as "a" inside "ab".
        String wrapped = "," + history + ",";
        int index = wrapped.indexOf("," + entry + ",");
        // No exact match leaves the history unchanged.
        if (index == -1) {
            return history;
        }
        // Cuts the leading comma and the entry, keeping the trailing comma as separator, then
        // strips the added outer commas. Example: ",a,b,c," minus "b" at index 2 gives ",a,c," and
        // then "a,c".
        wrapped = wrapped.substring(0, index) + wrapped.substring(index + entry.length() + 1);
        return wrapped.substring(1, wrapped.length() - 1);
    }

    /**
     * True whenever any history string is stored, even a single entry.
     */
    public boolean isHasSearchHistory(Context context) {
        String searchHistory = SharedPrefUtil.getInstance().getString(context, SEARCH_HISTORY, "");
        return !TextUtils.isEmpty(searchHistory);
    }

    /**
     * 清除搜索关键字
     *
     * @param context
     */
    private void clearSearchHistory(Context context) {
        // Stores an empty string rather than removing the key; readers treat empty as no history.
        // The tag group and layout must already be bound in onViewCreated.
        SharedPrefUtil.getInstance().putString(context, SEARCH_HISTORY, "");
        historyTagGroup.removeAllTags();
        layout_garbage.setVisibility(View.GONE);
        historyTagGroup.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_tags, container, false);
    }


    public void setSeachCallbackListener(OnBundleListener listener) {
        mSearchCallbackListener = listener;
    }

    @Override
    protected void refreshLoad() {
        Config.d("do nothing");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both tag groups share this fragment as listener, so onTagClick handles hot keywords and
        // history alike.
        keyTagGroup = (TagContainerLayout) view.findViewById(R.id.tag_group_key);
        ImageView iv_search_garbage = (ImageView) view.findViewById(R.id.iv_search_garbage);
        layout_garbage = (RelativeLayout) view.findViewById(R.id.layout_garbage);
        historyTagGroup = (TagContainerLayout) view.findViewById(R.id.tag_group_history);
        iv_search_garbage.setOnClickListener(this);
        keyTagGroup.setOnTagClickListener(this);
        historyTagGroup.setOnTagClickListener(this);
        hotSearchNewsCl = view.findViewById(R.id.cl_hot_Search_news);
        hotSearchNewsRv = view.findViewById(R.id.rv_hot_search);
        LinearLayoutManager manager = new LinearLayoutManager(view.getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        hotSearchNewsRv.setLayoutManager(manager);
        // Adds 8dp below each news item and 29dp below the last. The adapter field is read only
        // when offsets are measured during layout, after it is assigned below.
        hotSearchNewsRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (view != null && view.getLayoutParams() != null) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                    if (layoutParams.getViewLayoutPosition() == hotSearchNewsAdapter.getItemCount() - 1) {
                        outRect.set(0, 0, 0, DensityUtil.dp2px(view.getContext(),29));
                    } else {
                        outRect.set(0, 0, 0, DensityUtil.dp2px(view.getContext(),8));
                    }
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });
        hotSearchNewsAdapter = new HotSearchNewsAdapter(view.getContext());
        hotSearchNewsRv.setAdapter(hotSearchNewsAdapter);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hot keywords and hot news arrive as serializable intent extras; the casts are unchecked,
        // and when an extra is missing the empty list from the field initializer stays.
        if (getActivity() != null && getActivity().getIntent() != null) {
            Serializable serializable = getActivity().getIntent().getSerializableExtra("EXTRA_DATA");
            if (serializable != null) {
                keyWordInfoList = (List<HotSearchParser.SearchKeywordInfo>) serializable;
            }

            serializable = getActivity().getIntent().getSerializableExtra("HOT_SEARCH_NEWS");
            if (serializable != null) {
                hotSearchNews = (List<NewsDataItemBean>) serializable;
            }

        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Builds three parallel lists so the tag at index i carries the keyword, icon and schema
        // of keyword entry i.
        if (keyWordInfoList != null) {
            List<String> names = new ArrayList<String>();
            List<String> icons = new ArrayList<String>();
            List<String> schemas = new ArrayList<String>();
            for (int i = 0; i < keyWordInfoList.size(); i++) {
                HotSearchParser.SearchKeywordInfo u = keyWordInfoList.get(i);
                names.add(u.keyword);
                icons.add(u.icon);
                schemas.add(u.schema);
            }
            keyTagGroup.setTags(names, null, icons, schemas);
        }
        // With no stored history the area is hidden through clearSearchHistory, which also writes
        // the empty value back.
        if (getSearchHistoryKeyWordList(getContext()) != null) {
            layout_garbage.setVisibility(View.VISIBLE);
            historyTagGroup.setVisibility(View.VISIBLE);
            historyTagGroup.setTags(getSearchHistoryKeyWordList(getContext()));
        } else {
            clearSearchHistory(getContext());
        }
        // The news section is shown only when at least one item came in the intent.
        if (hotSearchNews != null && hotSearchNews.size() > 0){
            hotSearchNewsCl.setVisibility(View.VISIBLE);
            hotSearchNewsAdapter.addAll(hotSearchNews);
            hotSearchNewsAdapter.notifyDataSetChanged();
        }else {
            hotSearchNewsCl.setVisibility(View.GONE);
        }

        ScreenUtils.setNavigationBarBackgroundColor(getContext(), Color.parseColor("#f8f8f8"));
    }

    @Override
    public void onTagClick(int position, String tag, String schema) {
        addSearchHistory(getContext(), tag);
        if (!TextUtils.isEmpty(schema)) {
            if (schema.startsWith("sinasports://")) {
                ARouter.jump(mContext, schema);
            } else {
                String url = "sinasports://web.detail?url=" + schema;
                ARouter.jump(mContext, url);
            }
            Map<String, Object> map = new HashMap<>();
            map.put("content", tag);
            SimaManager.getInstance().sendEventWithAttrs("CL_search_medal", "custom", "CLICK", "", "", "sinasports", map);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("search_key", tag);
            bundle.putString("search_tag", "hostory");
            // An empty tag or an unset listener means no search is started.
            if (!TextUtils.isEmpty(tag)) {
                if (mSearchCallbackListener != null) {
                    mSearchCallbackListener.onBundleEvent(3, bundle);
                }
            }
        }
    }

    /**
     * Required by TagView.OnTagClickListener. Drag, cross and long clicks are ignored here.
     */
    @Override
    public void onSelectedTagDrag(int position, String tag) {

    }

    @Override
    public void onTagCrossClick(int position) {

    }

    @Override
    public void onTagLongClick(int position, String tag) {

    }

    @Override
    public void onClick(View v) {
        // Only the garbage icon is registered with this listener; tapping it wipes all history.
        if (v.getId() == R.id.iv_search_garbage) {
            clearSearchHistory(getContext());
        }
    }
}
