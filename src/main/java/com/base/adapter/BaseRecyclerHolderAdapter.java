/*
 * Backs a RecyclerView with a list of beans framed by header and footer views, each bean drawn by
 * a holder class chosen through a config object. The constructor has the factory read the config
 * into two parallel lists, holder class names and their tag arrays, and the index they share is a
 * bean's view type. getItemViewType matches a bean's tag against those tags, builds its holder
 * bean through transform and caches it per bean. onCreateViewHolder builds the holder from the
 * class name, and bind, attach, detach and recycle hand it that cached holder bean. Removing or
 * replacing a bean also drops its cache entry, so whatever takes its place is transformed again.
 */
package com.base.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.util.BaseLog;
import com.base.bean.BaseBean;
import com.base.bean.BaseViewHolderBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter positions run headers first, then beans, then footers. With 2 headers and 5 beans,
 * position 4 is bean 2 and position 7 is footer 0. A bean's view type is its index into the config
 * lists; a header's is its key, from 10000 up, and a footer's is its key, from 20000 up.
 * Fewer than 10000 config entries and headers keep these ranges apart. None of the list mutators
 * notify, so callers must call the notify methods themselves.
 */
public abstract class BaseRecyclerHolderAdapter<B extends BaseBean> extends RecyclerView.Adapter<MyRecyclerHolder> {

    /**
     * Bean data only; an adapter position is a bean index plus getHeaderCount().
     */
    private List<B> mBeanList = new ArrayList<B>();
    /**
     * Holder bean per data bean, filled lazily by getItemViewType or onBindViewHolder. It is keyed
     * by the bean's equals and hashCode, so two equal beans share one entry and one holder bean.
     */
    private HashMap<B, BaseViewHolderBean> mViewHolderBeanMap = new HashMap<B, BaseViewHolderBean>();
    /**
     * Parallel to mViewTypeClassNameArray: entry i holds the tags that select the holder class at
     * index i, and i is the view type.
     */
    private ArrayList<String[]> mViewTypeTagArray = new ArrayList<String[]>();
    private ArrayList<String> mViewTypeClassNameArray = new ArrayList<String>();

    // header and footer view types are offset from these values
    private static final int INIT_HEADER_TYPE = 10000;
    private static final int INIT_FOOTER_TYPE = 20000;
    /**
     * SparseArrayCompat keeps keys sorted, so valueAt(i) and keyAt(i) belong to header i in
     * display order.
     */
    private SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    private SparseArrayCompat<View> mFooterViews = new SparseArrayCompat<>();
    /**
     * Set on every holder just before each show call in onBindViewHolder.
     */
    private OnViewHolderCallbackListener mViewHolderCallbackListener;

    /**
     * Copied into a holder bean only when it is created, so later changes leave already cached
     * holder beans with the old values.
     */
    public String beyondSection = "";
    public String beyondChannel = "";

    protected LayoutInflater mInflater;
    protected Resources mResources;
    protected final String TAG = getClass().getSimpleName();

    public BaseRecyclerHolderAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mResources = context.getResources();
        // getViewHolderConfig is called from this constructor, so a subclass override runs before
        // the subclass's own field initializers and must not rely on them.
        ViewHolderFactory.INSTANCE.readViewHolderConfig(getViewHolderConfig(), mViewTypeClassNameArray, mViewTypeTagArray);
    }

    /**
     * Returns the live list, so changes made through it skip the null checks and the cache cleanup
     * below.
     */
    public List<B> getBeanList() {
        return mBeanList;
    }

    /**
     * A null bean is ignored and gives false.
     */
    public boolean add(B b) {
        boolean added = false;
        if (b != null) {
            added = mBeanList.add(b);
        }
        return added;
    }

    /**
     * Takes a bean index, not an adapter position; a null bean or an index outside 0..size is
     * dropped silently.
     */
    public void add(int position, B b) {
        if (b != null) {
            if (position >= 0 && position <= mBeanList.size()) {
                mBeanList.add(position, b);
            }
        }
    }

    public boolean addAll(List<B> list) {
        boolean added = false;
        if (list != null && !list.isEmpty()) {
            added = mBeanList.addAll(list);
        }
        return added;
    }

    /**
     * A position outside 0..size, or a null or empty list, leaves the beans unchanged and gives
     * false.
     */
    public boolean addAll(int position, List<B> list) {
        boolean added = false;
        if (position >= 0 && position <= mBeanList.size()) {
            if (list != null && !list.isEmpty()) {
                added = mBeanList.addAll(position, list);
            }
        }
        return added;
    }

    /**
     * Removes the first bean equal to b and returns its adapter position, ready for
     * notifyItemRemoved, or -1 when absent. With 2 headers and b at bean index 3, it returns 5.
     */
    public int remove(B b) {
        int index = -1;
        if (b != null) {
            int pos = mBeanList.indexOf(b);
            if (pos >= 0) {
                if (mBeanList.remove(b)) {
                    int headerCount = getHeaderCount();
                    index = pos + headerCount;
                    mViewHolderBeanMap.remove(b);
                }
            }
        }
        return index;
    }

    /**
     * Takes a bean index and returns the removed bean, or null with nothing changed when the index
     * is out of range.
     */
    public B remove(int index) {
        B b = null;
        if (index >= 0 && index < mBeanList.size()) {
            b = mBeanList.remove(index);
        }
        if (b != null) {
            mViewHolderBeanMap.remove(b);
        }
        return b;
    }

    /**
     * Drops the holder-bean cache along with the beans, so beans added again are transformed
     * again.
     */
    public void clear() {
        mBeanList.clear();
        mViewHolderBeanMap.clear();
    }

    public boolean isEmpty() {
        return mBeanList.isEmpty();
    }

    /**
     * A null or empty list keeps the current beans and returns false; it does not clear the
     * adapter.
     */
    public boolean reset(List<B> list) {
        boolean reseted = false;
        if (list != null && list.size() > 0) {
            clear();
            reseted = mBeanList.addAll(list);
        }
        return reseted;
    }

    /**
     * Replaces the bean at a bean index and drops the old bean's cached holder bean; the new bean
     * is transformed on its next view-type lookup or bind.
     */
    public void reset(int index, B b) {
        if (b != null) {
            if (index >= 0 && index < mBeanList.size()) {
                B old = this.getItem(index);
                if (old != null) {
                    mViewHolderBeanMap.remove(old);
                }
                mBeanList.set(index, b);
            }
        }
    }

    /**
     * Takes a bean index, not an adapter position; gives null when out of range.
     */
    public B getItem(int position) {
        B t = null;
        if (position >= 0 && position < mBeanList.size()) {
            t = mBeanList.get(position);
        }
        return t;
    }

    /**
     * A new header gets a key one above the last, from 10000 up, and getItemViewType and
     * getHeaderView read the key at the position.
     */
    public void addHeaderView(View view) {
        // With keys 10000 and 10001, removing 10000 and adding again gives 10002, so a key is not
        // reused while a later key remains.
        mHeaderViews.put(mHeaderViews.size() == 0 ? INIT_HEADER_TYPE : mHeaderViews.keyAt(mHeaderViews.size() - 1) + 1, view);
    }

    /**
     * Same keying as headers, starting at 20000.
     */
    public void addFooterView(View view) {
        mFooterViews.put(mFooterViews.size() == 0 ? INIT_FOOTER_TYPE : mFooterViews.keyAt(mFooterViews.size() - 1) + 1, view);
    }

    public boolean isContainHeader(View view) {
        int index = mHeaderViews.indexOfValue(view);
        return index >= 0;
    }

    public boolean isContainFooter(View view) {
        int index = mFooterViews.indexOfValue(view);
        return index >= 0;
    }

    /**
     * Headers come first, so a header's index in the sparse array is also its adapter position for
     * the notify call.
     */
    public void removeHeaderView(View view) {
        int index = mHeaderViews.indexOfValue(view);
        if (index >= 0) {
            mHeaderViews.removeAt(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * A header index, which equals its adapter position; gives null outside the header range.
     */
    public View getHeaderView(int position) {
        View view = null;
        if (position >= 0 && position < mHeaderViews.size()) {
            view = mHeaderViews.valueAt(position);
        }
        return view;
    }

    /**
     * A footer's adapter position is headers plus beans plus its index among footers. With 2
     * headers, 5 beans and the second footer, it notifies 8.
     */
    public void removeFooterView(View view) {
        int index = mFooterViews.indexOfValue(view);
        if (index >= 0) {
            mFooterViews.removeAt(index);
            notifyItemRemoved(getHeaderCount() + getBeanCount() + index);
        }
    }

    public int getHeaderCount() {
        return mHeaderViews.size();
    }

    public int getFooterCount() {
        return mFooterViews.size();
    }

    /**
     * Returns null unless overridden; the bundle reaches the factory when a holder of that class
     * is built.
     */
    protected Bundle getViewHolderCreatedBundle(String currClassName) {
        return null;
    }

    /**
     * Passed to the holder's show call on every bind.
     */
    protected Bundle getViewHolderShowBundle(String currClassName) {
        return null;
    }

    protected Bundle getViewHolderDestroyedBundle(String currClassName) {
        return null;
    }

    public void setViewHolderCallbackListener(OnViewHolderCallbackListener listener) {
        mViewHolderCallbackListener = listener;
    }

    public int getBeanCount() {
        return mBeanList.size();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getBeanCount() + getFooterCount();
    }

    /**
     * Builds the holder bean for a bean once its class name is known; the adapter then fills in
     * the view type, tag, class name and the two beyond fields, and caches the result.
     */
    public abstract BaseViewHolderBean transform(String className, B b);

    public abstract ViewHolderConfig getViewHolderConfig();

    /**
     * A null or empty tag, or one that no config entry lists, gives the bean view type -1 and so
     * an empty holder.
     */
    public abstract String getItemViewHolderTag(B itemData);

    @Override
    public int getItemViewType(int position) {
        // -1 is left for a bean whose tag matches nothing; onCreateViewHolder then makes an empty
        // view.
        int viewType = -1;
        if (position >= 0 && position < getHeaderCount()) {
            viewType = mHeaderViews.keyAt(position);
        } else if (position >= getHeaderCount() + getBeanCount()) {
            int footerPos = position - getHeaderCount() - getBeanCount();
            viewType = mFooterViews.keyAt(footerPos);
        } else {
            int dataPos = position - getHeaderCount();
            if (dataPos >= 0 && dataPos < mBeanList.size()) {
                B itemData = mBeanList.get(dataPos);
                if (itemData != null) {
                    // A cached holder bean already carries its view type, so the tag scan runs
                    // only on a bean's first lookup.
                    BaseViewHolderBean viewHolderBean = mViewHolderBeanMap.get(itemData);
                    if (viewHolderBean != null) {
                        viewType = viewHolderBean.mViewType;
                    } else {
                        // match the item's tag against the configured holder tags and cache the holder bean
                        String currTag = getItemViewHolderTag(itemData);
                        if (!TextUtils.isEmpty(currTag)) {
                            int tagTypeLength = mViewTypeTagArray.size();
                            int classNameLength = mViewTypeClassNameArray.size();
                            // Entries are scanned in config order and the first whose tags include
                            // currTag wins, so a tag listed twice maps to the earlier entry. With
                            // entries {"a","b"} and {"c"}, tag "c" gives view type 1.
                            for (int i = 0; i < tagTypeLength; i++) {
                                // Guards against the two parallel lists having different lengths.
                                if (i < classNameLength) {
                                    String[] tags = mViewTypeTagArray.get(i);
                                    if (tags != null && tags.length > 0) {
                                        for (String tag : tags) {
                                            if (!TextUtils.isEmpty(tag)) {
                                                if (tag.equals(currTag)) {
                                                    String currClassName = mViewTypeClassNameArray.get(i);
                                                    viewHolderBean = this.transform(currClassName, itemData);
                                                    viewHolderBean.beyondSection = this.beyondSection;
                                                    viewHolderBean.beyondChannel = this.beyondChannel;
                                                    viewHolderBean.mViewType = i;
                                                    viewHolderBean.mViewHolderTag = currTag;
                                                    viewHolderBean.mViewHolderClassName = currClassName;
                                                    // Because the bean is cached here, onBindViewHolder
                                                    // normally finds its holder bean already prepared.
                                                    mViewHolderBeanMap.put(itemData, viewHolderBean);
                                                    return i;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return viewType;
    }

    /**
     * Headers, footers and unmatched beans give an empty string, since their view types fall
     * outside the class-name list.
     */
    public String getViewHolderClassName(int position) {
        String className = "";
        int viewType = getItemViewType(position);
        if (viewType < mViewTypeClassNameArray.size() && viewType >= 0) {
        	className = mViewTypeClassNameArray.get(viewType);
        }
        return className;
    }

    /**
     * Its mBaseHolder stays null, so bind and the window callbacks skip it.
     */
    private MyRecyclerHolder getEmptyRecyclerHolder(Context context) {
        View view = new View(context);
        MyRecyclerHolder<BaseViewHolderBean> commonRecyclerHolder = new MyRecyclerHolder<>(view);
        return commonRecyclerHolder;
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyRecyclerHolder commonRecyclerHolder = null;
        // Header and footer view types are their keys, so a hit here identifies them; each key has
        // one view, which becomes the holder's itemView.
        if (mHeaderViews.get(viewType) != null) {
            View headerView = mHeaderViews.get(viewType);
            // Width follows the parent's own layout params width; height wraps the content.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(parent.getLayoutParams().width, ViewGroup.LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(lp);
            commonRecyclerHolder = new MyRecyclerHolder<BaseViewHolderBean>(headerView);
        } else if (mFooterViews.get(viewType) != null) {
            View footerView = mFooterViews.get(viewType);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(parent.getLayoutParams().width, ViewGroup.LayoutParams.WRAP_CONTENT);
            footerView.setLayoutParams(lp);
            commonRecyclerHolder = new MyRecyclerHolder<BaseViewHolderBean>(footerView);
        } else if (mViewTypeClassNameArray != null) {
            if (viewType >= 0 && viewType < mViewTypeClassNameArray.size()) {
                String currViewHolderClassName = mViewTypeClassNameArray.get(viewType);
                commonRecyclerHolder = ViewHolderFactory.INSTANCE.build(this.getViewHolderConfig(),
                        currViewHolderClassName, mInflater, parent, viewType,
                        this.getViewHolderCreatedBundle(currViewHolderClassName));
            }
        }
        // Also covers a factory build that failed and returned null.
        if (commonRecyclerHolder == null) {
            commonRecyclerHolder = getEmptyRecyclerHolder(parent.getContext());
        }
        return commonRecyclerHolder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, int position) {
        BaseLog.log("recycler_onBindViewHolder: " + position);
        // Header views are shown as they were added; nothing is bound into them.
        if (position >= 0 && position < getHeaderCount()) {
            return;
        }
        // Positions past the beans are footers and are left as they are.
        if (position < getHeaderCount() + getBeanCount()) {
            if (holder != null && holder.mBaseHolder != null) {
                if (holder.itemView == null) {
                    return;
                }
                B b = mBeanList.get(position - getHeaderCount());
                if (b != null) {
                    BaseViewHolderBean vb = mViewHolderBeanMap.get(b);
                    if (vb != null) {
                        // Exceptions from a holder's show are printed and swallowed, so one
                        // failing item does not stop the bind.
                        try {
                            holder.mBaseHolder.setOnViewHolderCallbackListener(mViewHolderCallbackListener);
                            holder.mBaseHolder.show(holder.itemView.getContext(), holder.itemView, vb, position,
                                    getViewHolderShowBundle(vb.mViewHolderClassName));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Without a cached holder bean, the holder's own view type picks the
                        // class, and the holder bean is built and cached here as getItemViewType
                        // would.
                        int viewType = holder.getItemViewType();
                        if (viewType >= 0 && viewType < mViewTypeClassNameArray.size()) {
                            String viewHolderClassName = mViewTypeClassNameArray.get(viewType);
                            BaseViewHolderBean viewHolderBean = transform(viewHolderClassName, b);
                            if (viewHolderBean != null) {
                                viewHolderBean.beyondSection = this.beyondSection;
                                viewHolderBean.beyondChannel = this.beyondChannel;
                                viewHolderBean.mViewHolderClassName = viewHolderClassName;
                                viewHolderBean.mViewType = viewType;
                                viewHolderBean.mViewHolderTag = getItemViewHolderTag(b);
                                mViewHolderBeanMap.put(b, viewHolderBean);
                                try {
                                    holder.mBaseHolder.setOnViewHolderCallbackListener(mViewHolderCallbackListener);
                                    holder.mBaseHolder.show(holder.itemView.getContext(), holder.itemView, viewHolderBean,
                                            position, getViewHolderShowBundle(viewHolderBean.mViewHolderClassName));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(MyRecyclerHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder != null && holder.mBaseHolder != null) {
            BaseViewHolderBean vb = null;
            // getAdapterPosition can be -1 for a holder no longer in the adapter; that gives a
            // negative dataPos and a null holder bean, and the holder still gets the call.
            int dataPos = holder.getAdapterPosition() - getHeaderCount();
            if (dataPos >= 0 && dataPos < mBeanList.size()) {
                B b = mBeanList.get(dataPos);
                if (b != null) {
                    vb = mViewHolderBeanMap.get(b);
                }
            }
            holder.mBaseHolder.onViewAttachedToWindow(holder.itemView, vb);
            BaseLog.log("recycler_onViewAttachedToWindow: " + holder.getAdapterPosition());
            // set fullspan
            int holderPosition = holder.getLayoutPosition();
            if ((holderPosition >= 0 && holderPosition < getHeaderCount()) ||
                    holderPosition >= getHeaderCount() + getBeanCount()) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp != null && (lp instanceof StaggeredGridLayoutManager.LayoutParams)) {
                    StaggeredGridLayoutManager.LayoutParams cLp = (StaggeredGridLayoutManager.LayoutParams) lp;
                    cLp.setFullSpan(true);
                }
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(MyRecyclerHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder != null && holder.mBaseHolder != null) {
            BaseViewHolderBean vb = null;
            int dataPos = holder.getAdapterPosition() - getHeaderCount();
            if (dataPos >= 0 && dataPos < mBeanList.size()) {
                B b = mBeanList.get(dataPos);
                if (b != null) {
                    vb = mViewHolderBeanMap.get(b);
                }
            }
            holder.mBaseHolder.onViewDetachedFromWindow(holder.itemView, vb);
            BaseLog.log("recycler_onViewDetachedFromWindow: " + holder.getAdapterPosition());
        }
    }

    @Override
    public void onViewRecycled(MyRecyclerHolder holder) {
        super.onViewRecycled(holder);
        if (holder != null && holder.mBaseHolder != null) {
            BaseViewHolderBean vb = null;
            int dataPos = holder.getAdapterPosition() - getHeaderCount();
            if (dataPos >= 0 && dataPos < mBeanList.size()) {
                B b = mBeanList.get(dataPos);
                if (b != null) {
                    vb = mViewHolderBeanMap.get(b);
                }
            }
            // Recycling reaches the holder as its onViewDestroyed hook, possibly with a null
            // holder bean as on attach.
            holder.mBaseHolder.onViewDestroyed(holder.itemView, vb);
            BaseLog.log("recycler_onViewRecycled: " + holder.getAdapterPosition());
        }
    }

    @Override
    public boolean onFailedToRecycleView(MyRecyclerHolder holder) {
        BaseLog.log("recycler_onFailedToRecycleView: " + holder.getAdapterPosition());
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets the span lookup; other layout managers are left unchanged.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The current lookup is kept and wrapped, so bean spans still come from it.
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // This calls getItemViewType, which may transform and cache a bean while the
                    // grid measures spans. With a span count of 3, headers and footers get 3.
                    int viewType = getItemViewType(position);
                    if (mHeaderViews.get(viewType) != null) {
                        return gridLayoutManager.getSpanCount();
                    } else if (mFooterViews.get(viewType) != null) {
                        return gridLayoutManager.getSpanCount();
                    } else {
                        return spanSizeLookup != null ? spanSizeLookup.getSpanSize(position) : 1;
                    }
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * position is an adapter position that counts headers. Only a holder laid out at that position
     * is called, and a null bundle or a missing cached holder bean does nothing.
     */
    public void callItem(RecyclerView mListView, int position, Bundle bundle) {
        if (mListView != null) {
            if (position >= 0 && position < getItemCount()) {
                if (bundle != null) {
                    RecyclerView.ViewHolder vh = mListView.findViewHolderForLayoutPosition(position);
                    if (vh != null && vh instanceof MyRecyclerHolder) {
                        MyRecyclerHolder commonVh = (MyRecyclerHolder) vh;
                        BaseHolder holder = commonVh.mBaseHolder;
                        if (holder != null) {
                            // Maps the adapter position back to a bean index by subtracting the
                            // header count.
                            B b = mBeanList.get(position - getHeaderCount());
                            if (b != null) {
                                BaseViewHolderBean vb = mViewHolderBeanMap.get(b);
                                if (vb != null) {
                                    holder.call(vb, bundle);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
