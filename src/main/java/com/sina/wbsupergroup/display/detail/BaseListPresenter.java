/*
 * An abstract base for paged list presenters. It holds the list items, the hot and related item
 * data, and the paging state: current page, total count and selection. The view is kept directly,
 * while the parent presenter is held through a WeakReferenceDelegate. The page count assumes 20
 * items per page, and the end-of-list and hot-entrance checks are derived from that state and the
 * list contents.
 */
package com.sina.wbsupergroup.display.detail;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.display.detail.utils.WeakReferenceDelegate;
import com.sina.wbsupergroup.feed.model.HotItemData;
import com.sina.wbsupergroup.feed.model.RelatedItemData;
import com.sina.wbsupergroup.foundation.utils.WBPreconditions;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcff.WeiboContext;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListPresenter<T> implements ListContract.Presenter<T> {

    protected final HotItemData mHotItem = new HotItemData();

    protected final RelatedItemData mRelatedItem = new RelatedItemData();

    protected final List<T> mList = new ArrayList<T>();

    protected ListContract.View mView;

    protected ListContract.ParentPresenter mParentPresenter;

    protected int mPage;
    protected int mTotal;
    protected int mSelection;

    protected WeiboContext mWeiboContext;

    public BaseListPresenter(@NonNull WeiboContext weiboContext,
                             @NonNull ListContract.View view,
                             @NonNull ListContract.ParentPresenter parentPresenter) {
        mWeiboContext = weiboContext;
        mView = WBPreconditions.checkNotNull(view);
        // The parent presenter is not stored directly. It is stored as the object returned by
        // binding it to a WeakReferenceDelegate.
        mParentPresenter = new WeakReferenceDelegate<ListContract.ParentPresenter>()
                .bind(WBPreconditions.checkNotNull(parentPresenter));
    }

    @Override
    public HotItemData getHotItemData() {
        return mHotItem;
    }

    @Override
    public int getPage() {
        return mPage;
    }

    // 20 items per page
    @Override
    public int getPageCount() {
        // This is ceiling division. A total of 41 gives 2 + 1 = 3 pages, 40 gives 2 pages, and 0
        // gives 0 pages.
        return (mTotal / 20 +
                (mTotal % 20 == 0 ? 0 : 1));
    }

    @Override
    public RelatedItemData getRelatedItemData() {
        return mRelatedItem;
    }

    @Override
    public int getSelection() {
        return mSelection;
    }

    @Override
    public int getTotal() {
        return mTotal;
    }


    @Override
    public boolean showHotEntrance() {
        // True only when the hot display count is positive and the list holds more items than that
        // count. For example, a count of 3 with 5 items gives true, and a count of 3 with 3 items
        // gives false.
        return !mList.isEmpty() && mList.size() > mHotItem.getHotDisplayCount() &&
                mHotItem.getHotDisplayCount() > 0;
    }

    @Override
    public boolean isEndPage() {
        // When the total is 0 the page count is 0, so any page of 0 or more counts as the last
        // page.
        return getPage() >= getPageCount();
    }

    @Override
    public void loadList(@NonNull ListContract.Repository.ListParam param) {
        WBPreconditions.checkNotNull(param);
        // The base class only checks that the param is present and records its page.
        mPage = param.page;
    }

    /**
     * Left empty here, so the listener is dropped.
     */
    @Override
    public void setOnListItemClickListener(ListContract.OnListItemClickListener<T> listener) {
    }

    @Override
    public void setPage(int page) {
        mPage = page;
    }

    @Override
    public void setSelection(int selection) {
        mSelection = selection;
    }

    @Override
    public void setTotal(int total) {
        // Negative totals are clamped to 0, which keeps the page count from going negative.
        mTotal = total < 0 ? 0 : total;
    }

    protected boolean isTaskRunning(ExtendedAsyncTask task) {
        // Only a task whose status is RUNNING counts, so a null, pending or finished task gives
        // false.
        return task != null && task.getStatus() == ExtendedAsyncTask.Status.RUNNING;
    }
}
