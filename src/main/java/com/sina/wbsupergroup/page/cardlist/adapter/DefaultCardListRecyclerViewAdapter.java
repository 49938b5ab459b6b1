/*
 * Lets a card list adapter replace all of its cards with one full-height status row that shows an
 * error, a loading spinner or a no-data prompt. While mShowErrorPage is set, the item count drops
 * to 1. That row gets an extra view type, numbered just past the base adapter's types, so it never
 * clashes with a card type. The show methods record which page to draw in mErrPageType, then
 * either trigger a rebind, which builds the view through getErrorPage, or update the live view
 * directly. hideErrView drops the view and brings the cards back.
 */
package com.sina.wbsupergroup.page.cardlist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.card.sdk.view.EmptyGuideCommonView;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.page.CardListRecyclerViewAdapter;
import com.sina.wbsupergroup.page.cardlist.CardListContract;
import com.sina.weibo.wcff.WeiboContext;

public class DefaultCardListRecyclerViewAdapter extends CardListRecyclerViewAdapter implements CardListContract.AdapterWrapper {

    /**
     * True while the single status row replaces the cards. getItemCount and getItemViewType read
     * it, and the show methods use it to choose between rebinding and updating in place.
     */
    private boolean mShowErrorPage;
    private Throwable mException;
    private int mNoDataIconId;
    private String mNoDataMsg;
    /**
     * Current status view, either built on demand or taken from a recycled holder. It is set back
     * to null on hide, so the next show builds or adopts a fresh one.
     */
    private EmptyGuideCommonView mErrView;
    /**
     * Selects the page getErrorPage draws. Any value other than no-data or loading, including
     * none, falls through to the error page.
     */
    private int mErrPageType = ERR_TYPE_NONE;
    private ErrViewClickListener mErrViewClickListener;

    /**
     * Page kinds stored in mErrPageType.
     */
    private static int ERR_TYPE_NONE = 0;
    private static int ERR_TYPE_EXCEPTION = 1;
    private static int ERR_TYPE_NODATA = 2;
    private static int ERR_TYPE_LOADING = 3;

    public DefaultCardListRecyclerViewAdapter(WeiboContext context) {
        super(context);
    }

    /**
     * Stretches the status view to fill whatever height the other visible children leave in the
     * list.
     */
    private void adjustErrViewHeight(ViewGroup parent, EmptyGuideCommonView errView) {
        fitChildItemSizeSameAsParent(parent, errView);
    }

    private void doHideErrorPage() {
        if (mErrView == null) return;
        mErrView.setVisibility(View.GONE);
        mErrView = null;
    }

    /**
     * Shows the message when it is non-empty and differs from the generic IO error string,
     * swapping a leading bad-network prompt for its UI wording. Otherwise a fixed fallback text is
     * used. Both cases show picture 103 and a reload button wired to the shared click wrapper.
     */
    private void doShowErrorPage(EmptyGuideCommonView errView, Throwable e) {
        if (errView == null) return;
        Context context = getContext().getSysApplication();
        String errMsg = e.getMessage();
        EmptyGuideCommonView.GuideBuilder builder = new EmptyGuideCommonView.GuideBuilder(true, true, true);

        if (!TextUtils.isEmpty(errMsg) && !errMsg.equals(context.getString(R.string.WeiboIOException))) {
            if (errMsg.startsWith(context.getResources().getString(R.string.empty_prompt_bad_network))) {
                errMsg = errMsg.replace(context.getResources().getString(R.string.empty_prompt_bad_network),
                        context.getResources().getString(R.string.empty_prompt_bad_network_ui));
            }
            builder.setTitle(errMsg)
                    .setPicResid(EmptyGuideCommonView.getPromptPicRes(103))
                    .setButtonTitle(getContext().getActivity().getString(R.string.reload))
                    .buttonClick(mErrViewClickListener);

        } else {
            // Fixed fallback for an empty message or the generic IO error.
            errMsg = "网络不可用，请检查网络设置";
            builder.setTitle(errMsg)
                    .setPicResid(EmptyGuideCommonView.getPromptPicRes(103))
                    .setButtonTitle(getContext().getActivity().getString(R.string.reload))
                    .buttonClick(mErrViewClickListener);
        }

        errView.setVisibility(View.VISIBLE);
        errView.update(builder);
    }

    private void doShowLoadingPage(EmptyGuideCommonView errView) {
        if (errView == null) return;
        errView.setLoadingMode();
        errView.setVisibility(View.VISIBLE);
    }

    /**
     * An iconResId of 0 hides the picture, -1 selects the default empty drawable, and any other
     * value is used as the resource id itself.
     */
    private void doShowNaDataPage(EmptyGuideCommonView errView, String message, int iconResId) {
        if (errView == null) return;
        boolean hideImage = iconResId == 0;
        EmptyGuideCommonView.GuideBuilder builder = new EmptyGuideCommonView.GuideBuilder(!hideImage, true, false);
        builder.setTitle(message);
        if (!hideImage) {
            iconResId = iconResId == -1 ? R.drawable.empty_default : iconResId;
            builder.setPicResid(iconResId);
        }

        errView.setVisibility(View.VISIBLE);
        errView.update(builder);
    }

    /**
     * Sets the last child's height so that it and the other visible children exactly fill the
     * parent's content area. Example: a parent 1000 high with 20 top and 20 bottom padding gives
     * 960; if the other visible children add up to 300, the child gets 660. If the heights already
     * add up to 960, nothing is changed.
     */
    public static void fitChildItemSizeSameAsParent(ViewGroup parent, View lastChild) {
        if (parent == null || lastChild == null) return;

        int itemHeightExceptLastChild = 0;

        // 所有显示的 item 的高度，除去最后一个
        for (int i = 0; i < parent.getChildCount(); i++) {
            // Skips the target view and hidden children, so only space already taken counts.
            View child = parent.getChildAt(i);
            if (child == lastChild) continue;
            if (child.getVisibility() != View.VISIBLE) continue;
            itemHeightExceptLastChild += child.getHeight();
        }

        int contentHeight = parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
        if (lastChild.getHeight() + itemHeightExceptLastChild == contentHeight) {
            return;
        }

        int height = contentHeight - itemHeightExceptLastChild;
        ViewGroup.LayoutParams layoutParams = lastChild.getLayoutParams();

        // A view with no params gets RecyclerView params of full width and the computed height.
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            layoutParams.height = height;
        }

        lastChild.setLayoutParams(layoutParams);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The status row's type equals the base type count, one past the highest base type, which is
     * why getViewTypeCount adds one.
     */
    private int getErrViewType() {
        return super.getViewTypeCount();
    }

    /**
     * Builds the status view once per show cycle. It starts hidden and full-size until a doShow
     * method makes it visible and adjustErrViewHeight sizes it.
     */
    private EmptyGuideCommonView getErrorPage() {
        if (mErrView == null) {
            mErrView = new EmptyGuideCommonView(getContext().getActivity());
            // Registering a listener, even an empty one, makes the view clickable, so it absorbs
            // taps in its area.
            mErrView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            mErrView.setVisibility(View.GONE);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mErrView.setLayoutParams(layoutParams);
        }

        return mErrView;
    }

    /**
     * Adopts convertView when it is already a status view, otherwise falls back to the cached or
     * newly built one. It then draws the page chosen by mErrPageType and refits the view's height
     * to the parent.
     */
    private EmptyGuideCommonView getErrorPage(View convertView, ViewGroup parent) {
        if (convertView instanceof EmptyGuideCommonView) {
            mErrView = (EmptyGuideCommonView) convertView;
        } else {
            getErrorPage();
        }

        if (mErrView != null) {
            if (mErrPageType == ERR_TYPE_NODATA) {
                doShowNaDataPage(mErrView, mNoDataMsg, mNoDataIconId);
            } else if (mErrPageType == ERR_TYPE_LOADING) {
                doShowLoadingPage(mErrView);
            } else {
                doShowErrorPage(mErrView, mException);
            }

        }
        adjustErrViewHeight(parent, mErrView);
        return mErrView;
    }

    @Override
    public int getCount() {
        if (mShowErrorPage) {
            return 1;
        }
        int count = super.getCount();
        // Returns 0 when the base adapter reports empty, otherwise the base count.
        return isEmpty() ? 0 : count;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount() + 1;
    }

    /**
     * In status mode every position maps to the status type. Outside status mode, positions past
     * the base count also get that type.
     */
    @Override
    public int getItemViewType(int position) {
        int count = super.getCount();
        if (mShowErrorPage) {
            return getErrViewType();
        } else if (position < count) {
            return super.getItemViewType(position);
        }

        return super.getViewTypeCount();
    }

    /**
     * Positions beyond the base items, including the status row, have no card and return null.
     */
    @Override
    public PageCardInfo getItem(int position) {
        int count = super.getCount();
        if (position < count) {
            return super.getItem(position);
        }
        return null;
    }

    /**
     * Same rule as getCount: 1 in status mode, otherwise 0 for an empty base adapter or the base
     * count.
     */
    @Override
    public int getItemCount() {
        if (mShowErrorPage) {
            return 1;
        }
        int count = super.getCount();
        return isEmpty() ? 0 : count;
    }

    /**
     * The status holder keeps the parent, so later binds can resize the view against it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == getErrViewType()) {
            return new NormalViewHolder(getErrorPage(null, parent), parent);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rebinding the status holder points mErrView at that holder's view and redraws it, so the
        // current mErrPageType and message appear after notifyDataSetChanged. The base bind still
        // runs afterwards.
        if (mShowErrorPage && holder instanceof NormalViewHolder) {
            getErrorPage(holder.itemView, ((NormalViewHolder) holder).parent);
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public boolean isShowErrView() {
        return mShowErrorPage;
    }

    /**
     * One wrapper is created on the first call and kept. Later calls only swap the user listener
     * it forwards to.
     */
    @Override
    public void setErrorViewClickListener(View.OnClickListener clickListener) {
        if (mErrViewClickListener == null) {
            mErrViewClickListener = new ErrViewClickListener();
        }
        mErrViewClickListener.setUserClickListener(clickListener);
    }

    /**
     * The first call switches to status mode and rebinds. A later call while the row is already
     * shown just redraws the existing view with the new throwable.
     */
    @Override
    public void showErrView(Throwable e) {
        mErrPageType = ERR_TYPE_EXCEPTION;
        if (!mShowErrorPage) {
            mShowErrorPage = true;
            // notifyDataSetChanged 的时候会调用 getErrorPage
            mException = e;
            notifyDataSetChanged();
        } else {
            mException = e;
            doShowErrorPage(mErrView, mException);
        }
    }

    /**
     * Redraws only when the status row is already shown. Otherwise it just records the kind, and a
     * later show call overwrites it.
     */
    @Override
    public void showLoadingView() {
        mErrPageType = ERR_TYPE_LOADING;
        if (mShowErrorPage) {
            doShowLoadingPage(mErrView);
        }
    }

    /**
     * The message and icon are stored first, so a rebind through getErrorPage draws the same page
     * as the in-place update.
     */
    @Override
    public void showNoDataView(String message, int iconResId) {
        mErrPageType = ERR_TYPE_NODATA;
        mNoDataMsg = message;
        mNoDataIconId = iconResId;
        if (!mShowErrorPage) {
            mShowErrorPage = true;
            // notifyDataSetChanged 的时候会调用 getErrorPage
            notifyDataSetChanged();
        } else {
            doShowNaDataPage(mErrView, mNoDataMsg, mNoDataIconId);
        }
    }

    /**
     * Clears the status state, hides and releases the view, then rebinds so the cards come back. A
     * call when nothing is shown does nothing.
     */
    @Override
    public void hideErrView() {
        if (mShowErrorPage) {
            mShowErrorPage = false;
            mException = null;
            mErrPageType = ERR_TYPE_NONE;
            doHideErrorPage();
            notifyDataSetChanged();
        }
    }

    /**
     * Wraps the caller's listener so that each click on the reload button first switches the
     * status view to its loading spinner, then forwards the click.
     */
    private class ErrViewClickListener implements View.OnClickListener {
        private View.OnClickListener mUserClickListener;

        @Override
        public void onClick(View v) {
            mErrView.setLoadingMode();
            if (mUserClickListener != null) {
                mUserClickListener.onClick(v);
            }
        }

        public void setUserClickListener(View.OnClickListener clickListener) {
            this.mUserClickListener = clickListener;
        }
    }

}
