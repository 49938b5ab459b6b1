/*
 * Adapts the feed's RecyclerView-style NewsFeedAdapter to a ListView adapter. The data list lives
 * in the base adapter, and syncRows copies it into the feed adapter before any row is built.
 * getView maps each ListView row view to the holder made for it and to its view type. A row view
 * is reused only when the type still matches; otherwise a new holder and view are made. Weak maps
 * tie holders to views without keeping recycled views alive.
 */
package cn.com.galvevio.sports.feed.newslist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.base.adapter.BaseScrollMonitorAdapter;
import com.base.adapter.OnViewHolderCallbackListener;
import com.base.aholder.AHolderView;
import com.base.aholder.ARecyclerViewHolder;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The news feed as a ListView adapter, for the list screens on fragment.BaseFeedNewsListFragment
 * (NewsListProjectFragment2 and the pages on it). The rows are NewsDataItemBeans held here; each row
 * is built and shown by the feed's own holder table (display_tpl -> holder) through a NewsFeedAdapter,
 * which is handed this list whenever the data changes.
 */
public class NewsFeedListViewAdapter extends BaseScrollMonitorAdapter<NewsDataItemBean> {

    /**
     * Builds and binds the holders; it needs its own copy of the rows, which syncRows keeps equal
     * to this adapter's list.
     */
    private final NewsFeedAdapter mFeedAdapter;
    /** The holder built for each row view, and the view type it was built for. */
    private final Map<View, WeakReference<ARecyclerViewHolder>> mHolders = new WeakHashMap<>();
    /**
     * Keyed weakly by row view, so entries go away with views the ListView drops.
     */
    private final Map<View, Integer> mViewTypes = new WeakHashMap<>();

    public NewsFeedListViewAdapter(Context context) {
        this(context, new NewsFeedAdapter(context));
    }

    /** The list over the rows of the given feed adapter (one that builds its holders its own way, as the recommend list's). */
    public NewsFeedListViewAdapter(Context context, NewsFeedAdapter feedAdapter) {
        super(context);
        mFeedAdapter = feedAdapter;
    }

    /** The listener that the rows' holders call back. */
    public void setViewHolderCallbackListener(OnViewHolderCallbackListener listener) {
        // Adapts the listener's callback method to the feed adapter's listener type; null clears
        // it.
        mFeedAdapter.setViewHolderCallbackListener(listener == null ? null : listener::callback);
    }

    @Override
    public NewsDataItemBean getItem(int position) {
        // Positions outside the list (the load-more footer) give null.
        return position >= 0 && position < getCount() ? getDataList().get(position) : null;
    }

    @Override
    public void notifyDataSetChanged() {
        // The rows are copied first, so the feed adapter already has the new data when the
        // ListView redraws.
        syncRows();
        super.notifyDataSetChanged();
    }

    /**
     * Replaces all of the feed adapter's rows with the current list, so positions in both match
     * one to one.
     */
    private void syncRows() {
        mFeedAdapter.clear();
        mFeedAdapter.addAll(getDataList());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Catches a list changed without notifyDataSetChanged(): a count mismatch, say 20 here
        // against 10 there, resyncs before positions are looked up.
        if (mFeedAdapter.getBeanCount() != getCount()) {
            syncRows();
        }
        // Taken from the feed adapter, so each row's holder type comes from the feed's own holder
        // table for that bean.
        int viewType = mFeedAdapter.getItemViewType(position);
        WeakReference<ARecyclerViewHolder> holderRef = convertView == null ? null : mHolders.get(convertView);
        ARecyclerViewHolder holder = holderRef == null ? null : holderRef.get();
        // The weak reference may be cleared while the view lives on; if the view's tag is still
        // its AHolderView, a new holder is rebuilt around that view.
        if (holder == null && convertView != null && convertView.getTag() instanceof AHolderView) {
            // A collected holder is wrapped again around its view, whose tag is its AHolderView.
            holder = new ARecyclerViewHolder(convertView);
            holder.mAHolderView = (AHolderView) convertView.getTag();
        }
        Integer holderType = convertView == null ? null : mViewTypes.get(convertView);
        // A view recorded for another type, or one with no recorded type, is not reused. For
        // example, a view made for type 3 offered at a type 5 position gets a new holder and view.
        if (holder == null || holderType == null || holderType != viewType) {
            holder = mFeedAdapter.onCreateViewHolder(parent, viewType);
            mHolders.put(holder.itemView, new WeakReference<>(holder));
            mViewTypes.put(holder.itemView, viewType);
        }
        mFeedAdapter.onBindViewHolder(holder, position);
        // Runs after binding, so it gets the row as filled for this position.
        recordItemMeasure(position, holder.itemView, parent);
        return holder.itemView;
    }
}
