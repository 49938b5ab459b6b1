/*
 * Extends the card list adapter so that the whole list can be swapped for one full-height status
 * row showing an error, a no-data prompt or a loading state. When mShowErrorPage is set, getCount
 * reports one row, getItemViewType returns an extra type placed after the parent's types, and
 * getView renders that row. The row is drawn according to mErrPageType. The show* and hideErrView
 * methods flip the flag and call notifyDataSetChanged, or update the row in place when it is
 * already on screen.
 */
package com.sina.wbsupergroup.page.cardlist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.card.sdk.view.EmptyGuideCommonView;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.page.CardListAdapter;
import com.sina.wbsupergroup.page.cardlist.CardListContract;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.exception.EmptyDataException;

public class DefaultCardListAdapter extends CardListAdapter implements CardListContract.AdapterWrapper {

    /**
     * State codes held in mErrPageType; getErrorPage(View, ViewGroup) uses them to pick the
     * renderer, and NONE and EXCEPTION both fall through to the error renderer.
     */
    private static int ERR_TYPE_NONE = 0;
    private static int ERR_TYPE_EXCEPTION = 1;
    private static int ERR_TYPE_NODATA = 2;
    private static int ERR_TYPE_LOADING = 3;

    private EmptyGuideCommonView mErrView;
    private String mNoDataMsg;
    private int mNoDataIconId;

    private Throwable mException;
    private boolean mShowErrorPage;
    private ErrViewClickListener mErrViewClickListener;

    private int mErrPageType = ERR_TYPE_NONE;

    public DefaultCardListAdapter(WeiboContext context) {
        super(context);
    }

    /**
     * Wraps the caller's reload listener so the status row switches to loading mode before the
     * caller's callback runs.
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

        public void setUserClickListener(View.OnClickListener userClickListener) {
            mUserClickListener = userClickListener;
        }
    }

    private void adjustErrViewHeight(ViewGroup root, EmptyGuideCommonView errView) {
        fitChildItemSizeSameAsParent(root, errView);
    }

    private void doHideErrorPage() {
        if (mErrView == null) {
            return;
        }
        mErrView.setVisibility(View.GONE);
        // The reference is dropped as well, so the next time the row is shown it comes from
        // convertView or a newly created view.
        mErrView = null;
    }

    private void doShowErrorPage(EmptyGuideCommonView errView, Throwable e) {
        if (errView == null) {
            return;
        }
        // With no exception stored, the row is left as it was instead of being rebuilt.
        if (e == null) {
            return;
        }

        EmptyGuideCommonView.GuideBuilder builder = new EmptyGuideCommonView.GuideBuilder(true, true, true);
        int emptyResourceId = EmptyGuideCommonView.getPromptPicRes(102);
        builder.setPicResid(emptyResourceId);

        Context ctx = getContext().getSysApplication();
        String emptyDesc = Utils.translationThrowable(ctx, Utils.getRootCause(e));
        // A translated message is shown as the title unless it is empty or matches the generic
        // WeiboIOException text; in that case only the reload button is shown.
        if (!TextUtils.isEmpty(emptyDesc) && !emptyDesc.equals(ctx.getString(R.string.WeiboIOException))) {
            // The check is made on the thrown exception itself, not on the root cause used for the
            // text; empty data gets a title and no reload button.
            if (e instanceof EmptyDataException) {
                builder.setTitle(emptyDesc).setHasButton(false);
            } else {
                // Only a leading bad-network prompt is swapped for its UI wording; the replace
                // call changes every occurrence of that text in the message.
                if (emptyDesc.startsWith(ctx.getResources().getString(R.string.empty_prompt_bad_network))) {
                    emptyDesc = emptyDesc.replace(ctx.getResources().getString(R.string.empty_prompt_bad_network),
                            ctx.getResources().getString(R.string.empty_prompt_bad_network_ui));
                }
                builder.setTitle(emptyDesc).setButtonTitle(getContext().getActivity().getString(R.string.reload)).buttonClick(mErrViewClickListener);
            }
        } else {
            builder.setButtonTitle(getContext().getActivity().getString(R.string.reload)).buttonClick(mErrViewClickListener);
        }
        errView.setVisibility(View.VISIBLE);
        errView.update(builder);
    }

    private void doShowLoadingPage(EmptyGuideCommonView errView){
        if(errView == null){
            return;
        }

        errView.setLoadingMode();
        errView.setVisibility(View.VISIBLE);
    }

    private void doShowNaDataPage(EmptyGuideCommonView errView, String desc, int icon) {
        if(errView == null){
            return;
        }
        // icon 0 means no picture, -1 selects R.drawable.empty_default, and any other value is
        // used as a drawable resource id.
        boolean hasIcon = (icon != 0);
        EmptyGuideCommonView.GuideBuilder builder = new EmptyGuideCommonView.GuideBuilder(hasIcon, true, false);
        builder.setTitle(desc);
        if (hasIcon) {
            int emptyResourceId = -1 == icon ? R.drawable.empty_default : icon;
            builder.setPicResid(emptyResourceId);
        }

        errView.setVisibility(View.VISIBLE);
        errView.update(builder);
    }

    /**
     * Gives errView the height left in root once root's padding and every other visible child are
     * taken away. For example, a root 1000 px high with 20 px top and 20 px bottom padding, plus
     * one visible 200 px header, gives errView 1000-40-200 = 760 px.
     */
    public static void fitChildItemSizeSameAsParent(ViewGroup root, View errView) {
        if (root == null || errView == null) {
            return;
        }

        // 排除其他可见子View的高度
        int emptyHeight = 0;
        for (int index = 0; index < root.getChildCount(); ++index) {
            View item = root.getChildAt(index);
            if ((item != errView) && (item.getVisibility() == View.VISIBLE)) {
                emptyHeight += item.getHeight();
            }
        }

        int maxHeight = root.getHeight() - root.getPaddingTop() - root.getPaddingBottom();
        // When the row already fills the space exactly, the method returns without setting new
        // layout params.
        if (errView.getHeight() + emptyHeight == maxHeight) {
            return;
        }

        emptyHeight = maxHeight - emptyHeight;
        ViewGroup.LayoutParams params = errView.getLayoutParams();
        // A view with no params yet gets AbsListView params, because it is used as a row of a
        // list.
        if (params == null) {
            params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, emptyHeight);
        } else {
            params.height = emptyHeight;
        }
        errView.setLayoutParams(params);
    }

    private int getErrViewType() {
        // The parent's type count is one past its highest type index, so this value cannot clash
        // with any card type; getViewTypeCount adds one to make room for it.
        return super.getViewTypeCount();
    }

    private EmptyGuideCommonView getErrorPage() {
        if (mErrView == null) {
            mErrView = new EmptyGuideCommonView(getContext().getActivity());
            // An empty click listener absorbs taps on the status row so they are not handled as
            // taps on a list item.
            mErrView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // do nothing for consume onclick event
                }
            });
            mErrView.setVisibility(View.VISIBLE);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mErrView.setLayoutParams(params);
        }
        return mErrView;
    }

    @Override
    public int getCount() {
        // While the status row is shown the list has exactly one row, whatever cards the parent
        // holds.
        if (mShowErrorPage) {
            return 1;
        } else {
            int count = super.getCount();
            // When isEmpty() reports true the count becomes 0 even if the parent's count is not.
            if (isEmpty()) {
                count = 0;
            }
            return count;

        }
    }

    @Override
    public PageCardInfo getItem(int position) {
        int realCount = super.getCount();
        // Positions at or past the parent's real count, such as the status row with no cards
        // loaded, return null.
        if (position < realCount) {
            return super.getItem(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int realCount = super.getCount();
        // While the status row is shown, every position uses the extra status type, so recycled
        // card views are not handed to it.
        if (mShowErrorPage) {
            return getErrViewType();
        }
        if (position < realCount) {
            return super.getItemViewType(position);
        }

        return super.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mShowErrorPage) {
            return getErrorPage(convertView, parent);
        }

        View view = super.getView(position, convertView, parent);
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount() + 1;
    }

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

    @Override
    public boolean isShowErrView() {
        return mShowErrorPage;
    }

    @Override
    public void setErrorViewClickListener(View.OnClickListener clickListener) {
        // The wrapper is created only once, so later calls just replace the caller's listener
        // inside it.
        if (mErrViewClickListener == null) {
            mErrViewClickListener = new ErrViewClickListener();
        }
        mErrViewClickListener.setUserClickListener(clickListener);
    }

    @Override
    public void showErrView(Throwable e) {
        mErrPageType = ERR_TYPE_EXCEPTION;
        // On the first call the row is not on screen yet, so the list is refreshed and getView
        // draws it; after that the existing row is updated directly.
        if (!mShowErrorPage) {
            mShowErrorPage = true;
            mException = e;
            notifyDataSetChanged();
        } else {
            mException = e;
            doShowErrorPage(mErrView, mException);
        }
    }

    @Override
    public void showLoadingView() {
        mErrPageType = ERR_TYPE_LOADING;
        // This does not turn the status row on; the loading state is only drawn now if the row is
        // already shown, and otherwise it is remembered for the next time the row is drawn.
        if(mShowErrorPage){
            doShowLoadingPage(mErrView);
        }
    }

    @Override
    public void showNoDataView(String desc, int icon) {
        mErrPageType = ERR_TYPE_NODATA;
        mNoDataMsg = desc;
        mNoDataIconId = icon;
        // The message and icon are stored first, so they are used whether the row is drawn by
        // getView or updated in place.
        if (!mShowErrorPage) {
            mShowErrorPage = true;
            notifyDataSetChanged();
        } else {
            doShowNaDataPage(mErrView, mNoDataMsg, mNoDataIconId);
        }
    }

    private EmptyGuideCommonView getErrorPage(View convertView, ViewGroup root) {
        // A recycled status view is adopted as mErrView; anything else leads to the cached view or
        // a newly created one.
        if(convertView instanceof EmptyGuideCommonView){
            mErrView = (EmptyGuideCommonView) convertView;
        }else {
            getErrorPage();
        }
        if(mErrView != null){
            if(mErrPageType == ERR_TYPE_NODATA){
                doShowNaDataPage(mErrView, mNoDataMsg, mNoDataIconId);
            }else if(mErrPageType == ERR_TYPE_LOADING){
                doShowLoadingPage(mErrView);
            }else {
                doShowErrorPage(mErrView, mException);
            }
        }
        adjustErrViewHeight(root, mErrView);
        return mErrView;

    }
}
