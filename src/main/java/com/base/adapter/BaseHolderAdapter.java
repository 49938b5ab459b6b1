/*
 * Drives a list adapter that maps each data item to a view-holder class through a tag. The
 * constructor reads the subclass's config once into two parallel lists, and an index into them is
 * the view type: class names at index i, accepted tags at index i. getItemViewType finds an item's
 * index from its tag, and getView builds or reuses that holder's view. It then turns the item into
 * a holder bean with transform and binds it through show. If any step fails, a blank View stands
 * in. Subclasses provide the config, the per-item tag, the transform and, optionally, bundles for
 * creation and binding.
 */
package com.base.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.base.bean.BaseBean;
import com.base.bean.BaseViewHolderBean;
import com.base.log.BaseLog;

import java.util.ArrayList;

public abstract class BaseHolderAdapter<D extends BaseBean> extends BaseScrollMonitorAdapter<D> {

    /**
     * Entry i lists the tags that select view type i and lines up with mViewTypeClassNameArray;
     * both lists are filled only in the constructor.
     */
    private ArrayList<String[]> mViewTypeTagArray;
    private ArrayList<String> mViewTypeClassNameArray;

    /**
     * Handed to each holder right before show; stays null until setViewHolderCallbackListener is
     * called.
     */
    private OnViewHolderCallbackListener mViewHolderCallbackListener;

    public BaseHolderAdapter(Context context) {
        super(context);

        mViewTypeTagArray = new ArrayList<>();
        mViewTypeClassNameArray = new ArrayList<>();

        // This runs inside the superclass constructor, so an overriding getViewHolderConfig
        // executes before the subclass's own field initializers and must not rely on them.
        ViewHolderFactory.INSTANCE.readViewHolderConfig(
            getViewHolderConfig(), mViewTypeClassNameArray, mViewTypeTagArray);
    }

    /**
     * 获取创建holder之前value~
     *
     * @param viewHolderClassName holder类名
     * @param position bean的位置
     *
     * @return Bundle
     */
    protected Bundle getViewHolderCreatedBundle(String viewHolderClassName, int position) {
        // Asked only when a new holder view is built, not when a recycled one is reused.
        return null;
    }

    /**
     * 获取绑定数据之前的value~
     *
     * @param viewHolderClassName holder类名
     * @param bean BEAN
     * @param position POSITION
     *
     * @return Bundle
     */
    protected Bundle getViewHolderShowBundle(String viewHolderClassName, D bean, int position) {
        // Asked on every bind that reaches show.
        return null;
    }

    /**
     * viewHolder的config
     *
     * @return ViewHolderConfig
     */
    public abstract ViewHolderConfig getViewHolderConfig();

    /**
     * 把一个{@link BaseBean} transform 成{@link BaseViewHolderBean}
     * 这样可以根据ViewHolderBean来做一些自定义判断后,再赋值给Holder
     *
     * @param viewHolderClassName String
     * @param item D extends BaseBean
     * @param <B> B extends BaseViewHolderBean
     *
     * @return B
     */
    public abstract <B extends BaseViewHolderBean> B transform(String viewHolderClassName, D item);

    protected abstract String getItemViewHolderTag(D item);


    @Override
    public D getItem(int position) {
        // An out-of-range position yields null instead of throwing, which getItemViewType and
        // getView check for.
        if (position >= 0 && position < getDataList().size()) {
            return getDataList().get(position);
        }
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per configured holder class, so an empty config gives zero.
        return mViewTypeClassNameArray.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 for an out-of-range position, a null item or an unmatched tag; -1 is the
        // value AdapterView treats as ITEM_VIEW_TYPE_IGNORE.
        if (position >= 0 && position < getCount() && getViewTypeCount() > 0) {
            D itemData = getItem(position);
            if (itemData != null) {
                // The first list index whose tags contain the item's tag wins: with tags
                // [["a","b"],["b"]] an item tagged "b" gets type 0; null or empty tags are
                // skipped.
                for (int i = 0, length = mViewTypeTagArray.size(); i < length; i++) {
                    String[] tagArray = mViewTypeTagArray.get(i);
                    if (tagArray != null && tagArray.length > 0) {
                        for (String t : tagArray) {
                            if (!TextUtils.isEmpty(t) && t.equals(getItemViewHolderTag(itemData))) {
                                return i;
                            }
                        }
                    }
                }
            }
        }
        return -1;
    }

    public void setViewHolderCallbackListener(OnViewHolderCallbackListener listener) {
        this.mViewHolderCallbackListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;

        BaseLog.log((Object) ("TabLoad_getView_start_" + position));

        // A position equal to getCount() passes this check, but getItemViewType returns -1 for it,
        // so it ends with the blank view.
        if (position >= 0 && position <= getCount()) {
            int type = getItemViewType(position);
            if (type >= 0 && type < mViewTypeClassNameArray.size()) {
                String viewHolderClassName = mViewTypeClassNameArray.get(type);

                // A recycled view is reused only if it carries a tag; the list recycles by view
                // type, so that tag is expected to be a holder of the same class.
                if (convertView == null || convertView.getTag() == null) {
                    convertView = ViewHolderFactory.INSTANCE.build(
                        getViewHolderConfig(), viewHolderClassName, mInflater, parent,
                        getViewHolderCreatedBundle(viewHolderClassName, position));
                }
                if (convertView != null) {
                    Object holderObj = convertView.getTag();
                    if (holderObj != null && holderObj instanceof BaseHolder) {
                        BaseHolder holder = (BaseHolder) holderObj;
                        D item = getItem(position);
                        if (item != null) {
                            BaseViewHolderBean viewHolderBean = transform(viewHolderClassName, item);
                            if (viewHolderBean != null) {
                                // Any exception from show is logged and swallowed; itemView then
                                // stays null, so the blank view is returned instead of the partly
                                // bound convertView.
                                try {
                                    holder.setOnViewHolderCallbackListener(mViewHolderCallbackListener);
                                    holder.show(parent.getContext(), convertView, viewHolderBean,
                                        position, getViewHolderShowBundle(viewHolderClassName, item, position));

                                    itemView = convertView;
                                    BaseLog.log((Object) ("TabLoad_getView_success_" + position));
                                } catch (Exception e) {
                                    BaseLog.log((Object) "show() in error");
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
            if (itemView == null) {
                itemView = getEmptyView(parent.getContext());
            }
            // Called for every in-range position with whichever view is returned, the blank one
            // included.
            recordItemMeasure(position, itemView, parent);
        } else {
            itemView = getEmptyView(parent.getContext());
        }
        return itemView;
    }

    /**
     * Builds a fresh empty View on each call; it carries no tag, so it is never reused as a holder
     * view.
     */
    private View getEmptyView(Context context) {
        BaseLog.log((Object) (TAG + ": <<convertView is null>>"));
        return new View(context);
    }
}
