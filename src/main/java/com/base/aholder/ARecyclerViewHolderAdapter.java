/*
 * Adapts a list of beans of type B to a RecyclerView and places header views before them and
 * footer views after them. The first time getItemViewType sees a bean, it maps the bean to a tag
 * with getItemViewHolderTag and turns it into an AHolderBean with transform. That AHolderBean is
 * cached per bean, and its provider index becomes the bean's view type. onCreateViewHolder builds
 * header and footer holders from stored views and bean holders through AHolderProvider, and
 * onBindViewHolder passes the cached AHolderBean to the holder's AHolderView. Visibility,
 * lifecycle, configuration and scroll events are forwarded to the AHolderViews of the currently
 * attached children. The bean-editing methods change only data and never notify RecyclerView, so
 * callers must do that.
 */
package com.base.aholder;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.base.aholder.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses supply the bean-to-tag mapping and the AHolderBean conversion, and may override the
 * two Bundle hooks to pass extra arguments when holders are built and shown.
 */
public abstract class ARecyclerViewHolderAdapter<B> extends RecyclerView.Adapter<ARecyclerViewHolder> {

    //header与footer
    private static final int INIT_HEADER_TYPE = 10000;
    /**
     * Header keys start at 10000 and footer keys at 20000, and those keys double as view types, so
     * a bean view type equal to a header or footer key would be built as that header or footer.
     */
    private static final int INIT_FOOTER_TYPE = 20000;
    /**
     * Holds beans only; adapter position = header count + index here, so with 2 headers the bean
     * at index 0 sits at adapter position 2.
     */
    private final List<B> mBeanList = new ArrayList<>();//列表
    /**
     * Cache filled lazily by getItemViewType; keyed by the bean's equals/hashCode, so two equal
     * beans share one AHolderBean. A key mapped to null is treated as missing and rebuilt on the
     * next lookup.
     */
    private final HashMap<B, AHolderBean> mViewHolderBeanMap = new HashMap<>();
    /**
     * Keys are sorted view types, so keyAt(i) and valueAt(i) follow the on-screen header order and
     * index i is also the adapter position of that header.
     */
    private final SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    /**
     * Same layout as the header array; footer index i is at adapter position header count + bean
     * count + i.
     */
    private final SparseArrayCompat<View> mFooterViews = new SparseArrayCompat<>();
    protected final String TAG = ARecyclerViewHolderAdapter.class.getSimpleName();
    /**
     * Handed to AHolderProvider.build for every bean holder created.
     */
    protected LayoutInflater mInflater;
    protected Resources mResources;
    /**
     * Set on each AHolderView at every bind, so a listener changed later reaches views only when
     * they are bound again.
     */
    private OnAHolderCallbackListener mAHolderCallbackListener;
    //用户是否可见
    private boolean mUserVisibleHint = true;
    //是否隐藏
    private boolean mHidden;

    /**
     * The context is used only here, to obtain the inflater and resources; no reference to it is
     * stored.
     */
    public ARecyclerViewHolderAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mResources = context.getResources();
    }

    /*
     * method:   getItemViewHolderTag
     * describe:   获取itemView的holder标签
     * parameter:   bean
     * return:   String
     * */
    public abstract String getItemViewHolderTag(B bean);

    /*
     * method:   getEmptyRecyclerHolder
     * describe:   空的holder，避免viewholder为null，报空指针异常
     * */
    private ARecyclerViewHolder getEmptyRecyclerHolder(Context context) {
        // A bare View keeps onCreateViewHolder from returning null, which RecyclerView does not
        // accept.
        return new ARecyclerViewHolder(new View(context));
    }

    /*
     * method:   transform
     * describe:   传入的B转为AHolderBean
     * parameter:   aHolderTag
     * parameter:   bean
     * return:   AHolderBean
     * */
    public abstract AHolderBean transform(String aHolderTag, B bean);

    /*
     * method:   setAHolderViewBuildBundle
     * describe:   设置AHolderView的构造Bundle
     * parameter:   viewType
     * return:   Bundle
     * */
    protected Bundle setAHolderViewBuildBundle(int viewType) {
        // Called once per created bean holder with its view type; the default gives an empty
        // Bundle.
        return new Bundle();
    }

    /*
     * method:   setAHolderViewShowBundle
     * describe:   设置AHolderView的显示Bundle
     * parameter:   aHolderTag
     * return:   Bundle
     * */
    protected Bundle setAHolderViewShowBundle(String aHolderTag) {
        // Called on every bind with the bean's tag, so a subclass can vary the show arguments per
        // tag.
        return new Bundle();
    }

    /*
     * method:   add
     * describe:   添加元素
     * parameter:   bean
     * return:   是否成功
     * */
    public boolean add(B bean) {
        // Null beans are rejected; duplicates are allowed, and because the cache is keyed by
        // equality they share one cached AHolderBean.
        return bean != null && mBeanList.add(bean);
    }

    /*
     * method:   add
     * describe:   添加元素到指定位置
     * parameter:   index
     * parameter:   bean
     * return:   void
     * */
    public void add(int index, B bean) {
        if (bean == null) {
            return;
        }
        // index equal to size is accepted and appends; anything outside 0..size is ignored
        // silently.
        if (index < 0 || index > mBeanList.size()) {
            return;
        }
        mBeanList.add(index, bean);
    }

    /*
     * method:   addAll
     * describe:   添加集合元素
     * parameter:   beans
     * return:   是否成功
     * */
    public boolean addAll(List<B> beans) {
        // A null or empty list returns false; null elements inside the list are not filtered out.
        return beans != null && !beans.isEmpty() && mBeanList.addAll(beans);
    }

    /*
     * method:   addAll
     * describe:   添加集合元素到指定位置
     * parameter:   index
     * parameter:   beans
     * return:   是否成功
     * */
    public boolean addAll(int index, List<B> beans) {
        // Index is a bean index, not an adapter position, so headers are not counted.
        if (index < 0 || index > mBeanList.size()) {
            return false;
        }
        return beans != null && !beans.isEmpty() && mBeanList.addAll(index, beans);
    }

    /*
     * method:   addFooterView
     * describe:   添加底部View
     * parameter:   view
     * return:   void
     * */
    public void addFooterView(View view) {
        // The footer key is one more than the largest footer key in use, so the first footer
        // gets 20000.
        mFooterViews.put(mFooterViews.size() == 0 ? INIT_FOOTER_TYPE : mFooterViews.keyAt(mFooterViews.size() - 1) + 1, view);
    }

    /*
     * method:   addHeaderView
     * describe:   添加头部View
     * parameter:   view
     * return:   void
     * */
    public void addHeaderView(View view) {
        // The header key is one more than the largest header key in use, so the first header
        // gets 10000.
        mHeaderViews.put(mHeaderViews.size() == 0 ? INIT_HEADER_TYPE : mHeaderViews.keyAt(mHeaderViews.size() - 1) + 1, view);
    }

    /*
     * method:   callItem
     * describe:   调用指定位置Item的AHolder
     * parameter:   recyclerView
     * parameter:   position
     * parameter:   bundle
     * return:   是否调用成功
     * */
    public boolean callItem(RecyclerView recyclerView, int position, Bundle bundle) {
        // Each failed check returns false instead of throwing, so the caller can only tell that
        // the call did not reach a view.
        if (recyclerView == null) {
            return false;
        }
        if (position < 0 || position >= getItemCount()) {
            return false;
        }
        if (bundle == null) {
            return false;
        }
        // Returns null when that position has no laid-out view (for example, scrolled off), which
        // fails the instanceof check below.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        if (!(holder instanceof ARecyclerViewHolder)) {
            return false;
        }
        AHolderView view = ((ARecyclerViewHolder) holder).mAHolderView;
        if (view == null) {
            return false;
        }
        // Converts adapter position to bean index; a header or footer position falls outside the
        // bean range and returns false.
        int _position = position - getHeaderCount();
        if (_position < 0 || _position >= mBeanList.size()) {
            return false;
        }
        B _bean = mBeanList.get(_position);
        if (_bean == null) {
            return false;
        }
        // Works only after getItemViewType has cached an AHolderBean for this bean, which
        // RecyclerView triggers before binding.
        AHolderBean aHolderBean = mViewHolderBeanMap.get(_bean);
        if (aHolderBean == null) {
            return false;
        }
        view.call(aHolderBean, bundle);
        return true;
    }

    /*
     * method:   clear
     * describe:   清空
     * return:   void
     * */
    public void clear() {
        // The cache is cleared along with the list so stale AHolderBeans are not reused for beans
        // added later.
        mBeanList.clear();
        mViewHolderBeanMap.clear();
    }

    /*
     * method:   getBeanCount
     * describe:   获取Bean列表的数量
     * return:   int
     * */
    public int getBeanCount() {
        return mBeanList.size();
    }

    /*
     * method:   getBeanList
     * describe:   获取Bean列表
     * return:   List<B>
     * */
    public List<B> getBeanList() {
        // Returns the adapter's own list, so edits made through it skip the null checks here and
        // leave cached AHolderBeans in place.
        return mBeanList;
    }

    /*
     * method:   getFooterCount
     * describe:   获取底部View列表数量
     * return:   int
     * */
    public int getFooterCount() {
        return mFooterViews.size();
    }

    /*
     * method:   getHeaderCount
     * describe:   获取头部View列表数量
     * return:   int
     * */
    public int getHeaderCount() {
        return mHeaderViews.size();
    }

    /*
     * method:   getHeaderView
     * describe:   获取指定位置的头部View
     * parameter:   position
     * return:   View
     * */
    public View getHeaderView(int position) {
        if (position < 0 || position >= mHeaderViews.size()) {
            return null;
        }
        // valueAt follows key order, which is insertion order because each new header takes a
        // larger key.
        return mHeaderViews.valueAt(position);
    }

    /*
     * method:   getItem
     * describe:   获取指定位置的Bean，注意跟position的区别
     * parameter:   position
     * return:   B
     * */
    public B getItem(int position) {
        // Takes a bean index; an adapter position must first be reduced by getHeaderCount().
        if (position < 0 || position >= mBeanList.size()) {
            return null;
        }
        return mBeanList.get(position);
    }

    /*
     * method:   getItemCount
     * describe:   获取item数量
     * return:   int
     * */
    @Override
    public int getItemCount() {
        // For example, 2 headers, 3 beans and 1 footer give 6 items.
        return getHeaderCount() + getBeanCount() + getFooterCount();
    }

    /*
     * method:   getItemId
     * describe:   获取item的id
     * parameter:   position
     * return:   long
     * */
    @Override
    public long getItemId(int position) {
        // Positions past the footer range, or a null bean, fall back to the position itself.
        long lId = position;
        if (position >= 0 && position < getHeaderCount()) {
            // With 2 headers, position 1 gives id 10001.
            lId = INIT_HEADER_TYPE + position;
        } else if (position >= getHeaderCount() + getBeanCount()) {
            // With 2 headers and 3 beans, position 5 is footer 0 and gives id 20000.
            lId = position - getHeaderCount() - getBeanCount() + INIT_FOOTER_TYPE;
        } else {
            int _position = position - getHeaderCount();
            if (_position >= 0 && _position < mBeanList.size()) {
                B bean = mBeanList.get(_position);
                if (bean != null) {
                    // Bean ids come from hashCode, so equal beans, or beans whose hashes collide,
                    // report the same id.
                    lId = bean.hashCode();
                }
            }
        }
        Logger.e("getItemId: position = " + position + ", id = " + lId);
        return lId;
    }

    /*
     * method:   getItemViewType
     * describe:   获取item的类型，首次获取时转换并缓存AHolderBean
     * parameter:   position
     * return:   int
     * */
    @Override
    public int getItemViewType(int position) {
        Logger.e("getItemViewType: position = " + position);
        if (position >= 0 && position < getHeaderCount()) {
            // The header at index position returns its own key; for example, the first header
            // added gives 10000.
            return mHeaderViews.keyAt(position);
        } else if (position >= getHeaderCount() + getBeanCount()) {
            // With 2 headers, 5 beans and 1 footer, position 7 maps to footer index 0 and returns
            // that footer's key.
            return mFooterViews.keyAt(position - getHeaderCount() - getBeanCount());
        } else {
            int _position = position - getHeaderCount();
            if (_position >= 0 && _position < mBeanList.size()) {
                B bean = mBeanList.get(_position);
                if (bean != null) {
                    AHolderBean aHolderBean = mViewHolderBeanMap.get(bean);
                    // Cache hit: no tag lookup or transform runs again for this bean.
                    if (aHolderBean != null) {
                        return aHolderBean.mViewTypeInAdapter;
                    }
                    String tag = getItemViewHolderTag(bean);
                    // An empty tag leaves the bean uncached and returns -1 below.
                    if (!TextUtils.isEmpty(tag)) {
                        aHolderBean = transform(tag, bean);
                        // A null transform result is not cached, so transform runs again on every
                        // later call for this bean.
                        if (aHolderBean == null) {
                            return -1;
                        }
                        // The provider fills the class name and index for the tag; the index is
                        // both the view type and the key used later by getClassByIndex.
                        String className = AHolderProvider.INSTANCE.getClassByTag(tag);
                        int aHolderIndex = AHolderProvider.INSTANCE.getIndexByTag(tag);
                        aHolderBean.mViewTypeInAdapter = aHolderIndex;
                        aHolderBean.mAHolderTag = tag;
                        aHolderBean.mAHolderViewClassName = className;
                        // Caching here is what lets onBindViewHolder and callItem find the
                        // AHolderBean later.
                        mViewHolderBeanMap.put(bean, aHolderBean);
                        return aHolderIndex;
                    }
                }
            }
        }
        return -1;
    }

    /*
     * method:   getViewHolderBean
     * describe:   获取 ViewHolder Bean
     * parameter:   bean
     * return:   AHolderBean
     * */
    public AHolderBean getViewHolderBean(B bean) {
        // Only reads the cache; it does not trigger transform, so it returns null for beans never
        // given a view type.
        if (bean == null) {
            return null;
        }
        AHolderBean aHolderBean = mViewHolderBeanMap.get(bean);
        return aHolderBean;
    }

    /*
     * method:   getViewHolderClassName
     * describe:   获取 ViewHolder 的 ClassName
     * parameter:   position
     * return:   String
     * */
    public String getViewHolderClassName(int position) {
        // May run transform and cache the bean as a side effect of getItemViewType.
        int viewType = getItemViewType(position);
        if (viewType < 0) {
            return "";
        }
        // For header and footer positions the view type is a header or footer key, and it is still
        // passed to the provider.
        return AHolderProvider.INSTANCE.getClassByIndex(viewType);
    }

    /*
     * method:   isContainFooter
     * describe:   是否包含底部View
     * return:   boolean
     * */
    public boolean isContainFooter(View view) {
        // SparseArrayCompat.indexOfValue compares by identity, so only the same View instance
        // matches.
        return mFooterViews.indexOfValue(view) >= 0;
    }

    /*
     * method:   isContainHeader
     * describe:   是否包含头部View
     * return:   boolean
     * */
    public boolean isContainHeader(View view) {
        return mHeaderViews.indexOfValue(view) >= 0;
    }

    /*
     * method:   isEmpty
     * describe:   是否为空
     * return:   boolean
     * */
    public boolean isEmpty() {
        // Counts beans only; headers and footers do not make the adapter non-empty here.
        return mBeanList.isEmpty();
    }

    /*
     * method:   onAttachedToRecyclerView
     * describe:   recyclerview绑定adapter
     * parameter:   recyclerView
     * return:   void
     * */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        Logger.e("recycler_onAttachedToRecyclerView");
        // Only GridLayoutManager gets a span lookup; StaggeredGridLayoutManager is handled per
        // view in onViewAttachedToWindow.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The lookup already installed is captured so non-header and non-footer spans keep
            // their existing behavior.
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            //头部与底部占满整行，其余沿用原有的SpanSizeLookup
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Goes through the adapter's getItemViewType, so computing spans can also
                    // transform and cache beans.
                    int itemViewType = getItemViewType(position);
                    if (mHeaderViews.get(itemViewType) != null) {
                        return gridLayoutManager.getSpanCount();
                    } else if (mFooterViews.get(itemViewType) != null) {
                        return gridLayoutManager.getSpanCount();
                    }
                    if (spanSizeLookup != null) {
                        return spanSizeLookup.getSpanSize(position);
                    } else {
                        return 1;
                    }
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    /*
     * method:   onBindViewHolder
     * describe:   绑定
     * parameter:   viewholder
     * parameter:   position
     * return:   void
     * */
    @Override
    public void onBindViewHolder(@NonNull ARecyclerViewHolder viewHolder, int position) {
        Logger.e("recycler_onBindViewHolder: " + position);
        // Header and footer views are static, so there is nothing to bind.
        if (position >= 0 && position < getHeaderCount()) {
            return;
        }
        if (position >= getHeaderCount() + getBeanCount()) {
            return;
        }
        // Checked before the bean lookup, so placeholder holders and header/footer holders are
        // skipped.
        if (viewHolder.mAHolderView == null) {
            return;
        }
        // Safe index: the two checks above keep position - headerCount within 0..beanCount-1.
        B _bean = mBeanList.get(position - getHeaderCount());
        if (_bean == null) {
            return;
        }
        AHolderBean aHolderBean = mViewHolderBeanMap.get(_bean);
        // No cached AHolderBean, for example after removeViewHolderBean, means no show call until
        // getItemViewType rebuilds it.
        if (aHolderBean == null) {
            return;
        }
        try {
            viewHolder.mAHolderView.setOnAHolderCallbackListener(mAHolderCallbackListener);
            // Receives the full adapter position, including headers, not the bean index.
            viewHolder.mAHolderView.show(viewHolder.itemView.getContext(), viewHolder.itemView, aHolderBean, position, setAHolderViewShowBundle(aHolderBean.mAHolderTag));
        } catch (Exception e) {
            // An exception thrown by a holder's show is printed and swallowed, so one faulty item
            // does not stop the list from binding.
            e.printStackTrace();
        }
    }

    /*
     * method:   onConfigurationChanged
     * describe:   配置变更分发
     * parameter:   recyclerView
     * parameter:   newConfig
     * return:   void
     * */
    public void onConfigurationChanged(RecyclerView recyclerView, @NonNull Configuration newConfig) {
        if (recyclerView == null) {
            return;
        }
        // Only attached children are reached; views in RecyclerView's cache or pool do not get
        // this event.
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = recyclerView.getChildAt(i);
            if (view != null) {
                RecyclerView.ViewHolder temp = recyclerView.getChildViewHolder(view);
                if (temp instanceof ARecyclerViewHolder) {
                    AHolderView aHolderView = ((ARecyclerViewHolder) temp).mAHolderView;
                    if (aHolderView != null) {
                        aHolderView.onConfigurationChanged(newConfig);
                    }
                }
            }
        }
    }

    /*
     * method:   onCreateViewHolder
     * describe:   创建
     * parameter:   parent
     * parameter:   viewType
     * return:   ViewHolder
     * */
    @NonNull
    @Override
    public ARecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Logger.e("onCreateViewHolder: viewType = " + viewType);
        ARecyclerViewHolder holder;
        // Headers and footers are matched by view type, which is their key in the SparseArray
        // (starting at INIT_HEADER_TYPE or INIT_FOOTER_TYPE).
        if (mHeaderViews.get(viewType) != null) {
            // The stored View itself becomes the itemView, so each header or footer has exactly
            // one view instance.
            View view = mHeaderViews.get(viewType);
            if (view == null) {
                holder = null;
            } else {
                // A View can have only one parent, and Android throws when a view that already has
                // one is added again, so any earlier parent is removed first.
                if (view.getParent() != null) {
                    if (view.getParent() instanceof RecyclerView) {
                        RecyclerView recyclerView = (RecyclerView) view.getParent();
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            // Removal through the layout manager keeps RecyclerView's child
                            // bookkeeping consistent; the view is removed directly only when no
                            // manager is set.
                            layoutManager.removeView(view);
                        } else {
                            recyclerView.removeView(view);
                        }
                    } else if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                }
                // Width copies the RecyclerView's own layout width setting and height wraps
                // content.
                view.setLayoutParams(new ViewGroup.LayoutParams(parent.getLayoutParams().width, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new ARecyclerViewHolder(view);
            }
        } else if (mFooterViews.get(viewType) != null) {
            View view = mFooterViews.get(viewType);
            if (view == null) {
                holder = null;
            } else {
                if (view.getParent() != null) {
                    if (view.getParent() instanceof RecyclerView) {
                        RecyclerView recyclerView = (RecyclerView) view.getParent();
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            layoutManager.removeView(view);
                        } else {
                            recyclerView.removeView(view);
                        }
                    } else if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                }
                view.setLayoutParams(new ViewGroup.LayoutParams(parent.getLayoutParams().width, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new ARecyclerViewHolder(view);
            }
        } else {
            // For bean types the view type is the provider index set in getItemViewType, so it
            // resolves back to the holder class for that tag.
            String className = AHolderProvider.INSTANCE.getClassByIndex(viewType);
            holder = AHolderProvider.INSTANCE.build(className, mInflater, parent, setAHolderViewBuildBundle(viewType));
        }
        if (holder == null) {
            // A null holder from the provider or a missing header/footer view yields the blank
            // placeholder instead.
            return getEmptyRecyclerHolder(parent.getContext());
        }
        if (holder.mAHolderView != null) {
            // New holders receive the last visibility and hidden state so they match children
            // already updated by setUserVisibleHint and onHiddenChanged.
            holder.mAHolderView.setUserVisibleHint(mUserVisibleHint);
            holder.mAHolderView.onHiddenChanged(mHidden);
        }
        return holder;
    }

    /*
     * method:   onDetachedFromRecyclerView
     * describe:   recyclerview解绑adapter
     * parameter:   recyclerView
     * return:   void
     * */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        Logger.e("recycler_onDetachedFromRecyclerView");
    }

    /*
     * method:   onFailedToRecycleView
     * describe:   视图回收失败
     * parameter:   holder
     * return:   boolean
     * */
    @Override
    public boolean onFailedToRecycleView(ARecyclerViewHolder holder) {
        Logger.e("recycler_onFailedToRecycleView: " + holder.getAdapterPosition());
        return super.onFailedToRecycleView(holder);
    }

    /*
     * method:   onHiddenChanged
     * describe:   是否隐藏
     * return:   void
     * */
    public void onHiddenChanged(RecyclerView recyclerView, boolean hidden) {
        // Stored even when recyclerView is null so holders created later start with this state.
        this.mHidden = hidden;

        if (recyclerView == null) {
            return;
        }
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = recyclerView.getChildAt(i);
            if (view != null) {
                RecyclerView.ViewHolder temp = recyclerView.getChildViewHolder(view);
                if (temp instanceof ARecyclerViewHolder) {
                    AHolderView aHolderView = ((ARecyclerViewHolder) temp).mAHolderView;
                    if (aHolderView != null) {
                        aHolderView.onHiddenChanged(hidden);
                    }
                }
            }
        }
    }

    /*
     * method:   onPause
     * describe:   onPause
     * return:   void
     * */
    public void onPause(RecyclerView recyclerView) {

        // Pause and resume are not stored, so holders created afterwards do not receive them.
        if (recyclerView == null) {
            return;
        }
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = recyclerView.getChildAt(i);
            if (view != null) {
                RecyclerView.ViewHolder temp = recyclerView.getChildViewHolder(view);
                if (temp instanceof ARecyclerViewHolder) {
                    AHolderView aHolderView = ((ARecyclerViewHolder) temp).mAHolderView;
                    if (aHolderView != null) {
                        aHolderView.onPause();
                    }
                }
            }
        }
    }

    /*
     * method:   onResume
     * describe:   onResume
     * return:   void
     * */
    public void onResume(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = recyclerView.getChildAt(i);
            if (view != null) {
                RecyclerView.ViewHolder temp = recyclerView.getChildViewHolder(view);
                if (temp instanceof ARecyclerViewHolder) {
                    AHolderView aHolderView = ((ARecyclerViewHolder) temp).mAHolderView;
                    if (aHolderView != null) {
                        aHolderView.onResume();
                    }
                }
            }
        }
    }

    /*
     * method:   onScrollIDLE
     * describe:   滚动结束分发
     * return:   void
     * */
    public void onScrollIDLE(RecyclerView recyclerView, int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition, int firstVisibleItemPosition, int lastVisibleItemPosition, int firstCachedRvPosition, int lastCachedRvPosition) {
        if (recyclerView == null) {
            return;
        }
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = recyclerView.getChildAt(i);
            if (view == null) {
                continue;
            }
            RecyclerView.ViewHolder temp = recyclerView.getChildViewHolder(view);
            if (!(temp instanceof ARecyclerViewHolder)) {
                continue;
            }
            AHolderView aHolderView = ((ARecyclerViewHolder) temp).mAHolderView;
            if (aHolderView == null) {
                continue;
            }
            // Converts the adapter position to a bean index; header and footer children are
            // skipped.
            int index = temp.getAdapterPosition() - getHeaderCount();
            if (index < 0 || index >= mBeanList.size()) {
                continue;
            }
            // The first flag is true when the bean index is within the completely visible range
            // passed in, inclusive at both ends.
            aHolderView.onScrollIDLE(
                    index >= firstCompletelyVisibleItemPosition && index <= lastCompletelyVisibleItemPosition
                    , index >= lastVisibleItemPosition && index <= firstCachedRvPosition
            );
        }
    }

    /*
     * method:   onViewAttachedToWindow
     * describe:   绑定window，此方法跟onViewDetachedFromWindow相对应
     * parameter:   holder
     * return:   void
     * */
    @Override
    public void onViewAttachedToWindow(@NonNull ARecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        AHolderView view = holder.mAHolderView;
        if (view != null) {
            view.onViewAttachedToWindow(holder.itemView);
            Logger.e("recycler_onViewAttachedToWindow");
        }
        int position = holder.getLayoutPosition();
        // Header and footer positions, checked by layout position, are the only views set to full
        // span.
        if ((position >= 0 && position < getHeaderCount()) || position >= getHeaderCount() + getBeanCount()) {
            //瀑布流中头部与底部占满整行
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    /*
     * method:   onViewDetachedFromWindow
     * describe:   脱离window，此方法跟onViewAttachedToWindow相对应
     * parameter:   holder
     * return:   void
     * */
    @Override
    public void onViewDetachedFromWindow(@NonNull ARecyclerViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        AHolderView view = holder.mAHolderView;
        if (view == null) {
            return;
        }
        view.onViewDetachedFromWindow(holder.itemView);
        Logger.e("recycler_onViewDetachedFromWindow");
    }

    /*
     * method:   onViewRecycled
     * describe:   视图回收
     * parameter:   holder
     * return:   void
     * */
    @Override
    public void onViewRecycled(@NonNull ARecyclerViewHolder holder) {
        super.onViewRecycled(holder);
        AHolderView view = holder.mAHolderView;
        if (view == null) {
            return;
        }
        // Recycling is reported to the AHolderView as destruction of its view.
        view.onViewDestroyed(holder.itemView);
        Logger.e("recycler_onViewRecycled");
    }

    /*
     * method:   remove
     * describe:   移除bean
     * parameter:   bean
     * return:   移除的position
     * */
    public int remove(B bean) {
        if (bean == null) {
            return -1;
        }
        // indexOf finds the first equal bean, so with duplicates the first one is removed.
        int position = mBeanList.indexOf(bean);
        if (position < 0) {
            return -1;
        }

        if (mBeanList.remove(bean)) {

            // Returns the adapter position, for example index 0 with 2 headers gives 2, ready for
            // notifyItemRemoved.
            position = getHeaderCount() + position;

            //防止有残余的viewholderbean
            mViewHolderBeanMap.remove(bean);

            return position;
        }
        return -1;
    }

    /*
     * method:   removeAll
     * describe:   移除start到end区间的bean
     * parameter:   start
     * parameter:   end
     * return:   void
     * */
    public void removeAll(int start, int end) {
        // start and end are inclusive bean indices; any bound out of range or start > end removes
        // nothing.
        if (start < 0) {
            return;
        }
        if (end < 0) {
            return;
        }
        if (start >= mBeanList.size()) {
            return;
        }
        if (end >= mBeanList.size()) {
            return;
        }
        if (start > end) {
            return;
        }
        if (start == end) {
            remove(start);
            return;
        }
        // Each removal at start shifts the rest down, so end - start + 1 removals at the same
        // index clear the whole range; for example start 2 and end 4 remove index 2 three times.
        for (int i = start; i <= end; i++) {
            remove(start);
        }
    }

    /*
     * method:   removeFooterView
     * describe:   移除底部的View
     * parameter:   view
     * return:   void
     * */
    public void removeFooterView(View view) {
        int index = mFooterViews.indexOfValue(view);
        if (index < 0) {
            return;
        }
        //移除并刷新view
        mFooterViews.removeAt(index);
        // The footer's adapter position is header count + bean count + its index.
        notifyItemRemoved(getHeaderCount() + getBeanCount() + index);
    }

    /*
     * method:   removeHeaderView
     * describe:   移除头部的View
     * parameter:   view
     * return:   void
     * */
    public void removeHeaderView(View view) {
        int index = mHeaderViews.indexOfValue(view);
        if (index < 0) {
            return;
        }
        //移除并刷新view
        mHeaderViews.removeAt(index);
        // A header's index in the key-ordered array equals its adapter position, because headers
        // come first.
        notifyItemRemoved(index);
    }

    /*
     * method:   remove
     * describe:   移除指定位置的bean
     * parameter:   position
     * return:   移除了的元素
     * */
    public B remove(int position) {
        B bean = null;

        if (position >= 0 && position < mBeanList.size()) {
            // A null element stored through addAll or reset is still removed from the list but
            // reported as null, and no cache entry is touched.
            bean = mBeanList.remove(position);
        }
        if (bean != null) {
            //防止有残余的viewholderbean
            mViewHolderBeanMap.remove(bean);
            return bean;
        }
        return null;
    }

    /*
     * method:   removeViewHolderBean
     * describe:   移除ViewHolder Bean，修改ViewHolder等地方通常会用到
     * parameter:   bean
     * return:   void
     * */
    public void removeViewHolderBean(B bean) {
        if (bean == null) {
            return;
        }
        AHolderBean aHolderBean = mViewHolderBeanMap.get(bean);
        if (aHolderBean == null) {
            return;
        }
        //保留key，仅置空对应的AHolderBean
        mViewHolderBeanMap.put(bean, null);
    }

    /*
     * method:   reset
     * describe:   重置
     * parameter:   beans
     * return:   重置是否成功
     * */
    public boolean reset(List<B> beans) {
        if (beans == null) {
            return false;
        }
        // An empty or null list returns false and leaves the current beans untouched.
        if (beans.size() <= 0) {
            return false;
        }
        // clear() also drops the cache, so every new bean is transformed again on first use.
        clear();
        return mBeanList.addAll(beans);
    }

    /*
     * method:   reset
     * describe:   重置指定位置的bean
     * parameter:   position
     * parameter:   bean
     * return:   void
     * */
    public void reset(int position, B bean) {
        if (bean == null) {
            return;
        }
        if (position < 0 || position >= mBeanList.size()) {
            return;
        }
        B _bean = getItem(position);
        if (_bean != null) {
            // The old bean's cache is dropped so the new bean at this index gets its own
            // AHolderBean; if both are equal, the new one is transformed again.
            mViewHolderBeanMap.remove(_bean);
        }
        mBeanList.set(position, bean);
    }

    /*
     * method:   setUserVisibleHint
     * describe:   设置 用户是否可见
     * parameter:   userVisibleHint
     * return:   void
     * */
    public void setUserVisibleHint(RecyclerView recyclerView, boolean userVisibleHint) {
        // Kept so holders created later in onCreateViewHolder start with the same hint.
        this.mUserVisibleHint = userVisibleHint;
        if (recyclerView == null) {
            return;
        }
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = recyclerView.getChildAt(i);
            if (view != null) {
                RecyclerView.ViewHolder temp = recyclerView.getChildViewHolder(view);
                if (temp instanceof ARecyclerViewHolder) {
                    AHolderView aHolderView = ((ARecyclerViewHolder) temp).mAHolderView;
                    if (aHolderView != null) {
                        aHolderView.setUserVisibleHint(userVisibleHint);
                    }
                }
            }
        }
    }

    /*
     * method:   setViewHolderCallbackListener
     * describe:   AHolderView监听回调监听
     * parameter:   onAHolderCallbackListener
     * return:   void
     * */
    public void setViewHolderCallbackListener(OnAHolderCallbackListener onAHolderCallbackListener) {
        // Not pushed to existing views; each view picks it up on its next bind.
        this.mAHolderCallbackListener = onAHolderCallbackListener;
    }

}
