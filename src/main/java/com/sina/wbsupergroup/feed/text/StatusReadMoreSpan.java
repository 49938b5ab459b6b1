/*
 * Builds the clickable "read more" span for a feed post and decides what a tap on it does. The
 * span keeps the context and the item delegate only through weak references, so it does not keep
 * them alive. `update` can point a reused span at a new context and delegate. On click, the
 * delegate's current status is read and one of three paths runs: a long post opens its
 * continue-tag scheme, a span marked as sub opens the source post's detail, and anything else asks
 * the delegate to expand the text.
 */
package com.sina.wbsupergroup.feed.text;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sina.wbsupergroup.feed.utils.DetailConstants;
import com.sina.wbsupergroup.feed.view.MblogContentHolder;
import com.sina.wbsupergroup.sdk.models.ContinueTag;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.utils.WeiboClicker;
import com.sina.weibo.wcff.utils.SchemeUtils;

import java.lang.ref.WeakReference;

public class StatusReadMoreSpan extends WeiboClicker {

    /**
     * Weak references keep the span, which lives inside the text, from holding the context or
     * delegate alive; once either is collected, `onClick` does nothing.
     */
    private WeakReference<Context> mContext;
    private WeakReference<MblogContentHolder.MblogItemDelegate> mDelegate;
    private boolean mIsSub;

    public StatusReadMoreSpan(Context context, boolean isSub, MblogContentHolder.MblogItemDelegate delegate) {
        doUpdate(context, delegate);
        mDelegate = new WeakReference<MblogContentHolder.MblogItemDelegate>(delegate);
        mIsSub = isSub;
    }

    private void doUpdate(Context context, MblogContentHolder.MblogItemDelegate mblogItemDelegate) {
        mContext = new WeakReference<Context>(context);
        mDelegate = new WeakReference<MblogContentHolder.MblogItemDelegate>(mblogItemDelegate);
    }

    /**
     * Opens the status's continue-tag scheme and passes the serialized status under `KEY_MBLOG`;
     * it returns without action when any argument or the tag is null, or when the scheme is empty.
     */
    private static void readMoreContinue(Context context, Status status, MblogContentHolder.MblogItemDelegate delegate){
        if(context == null || delegate == null || status == null) {
            return;
        }
        ContinueTag continueTag = status.getContinueTag();
        if (continueTag == null) {
            return;
        }
        String scheme = continueTag.getScheme();
        if (!TextUtils.isEmpty(scheme)){
            Bundle bundle = new Bundle();
            bundle.putString(DetailConstants.KEY_MBLOG, status.toJSONString());
            SchemeUtils.openSchemeWithContext(context, scheme, bundle);
        }
    }

    @Override
    public void onClick(View widget) {
        Context context = mContext.get();
        MblogContentHolder.MblogItemDelegate delegate = mDelegate.get();
        if(context == null || delegate == null || delegate.getMBlog() == null) {
            return;
        }
        Status status = delegate.getMBlog();
        // A long post takes priority over `mIsSub`, so even a sub span on a long post goes through
        // the continue tag.
        if(status.isLongStatus()) {
            readMoreContinue(context, status, delegate);
        } else if(mIsSub) {
            delegate.startToSrcDetailWeibo();
        } else {
            delegate.readMore();
        }
    }

    /**
     * Rebinds the span when a recycled holder gets a new context or delegate; `mIsSub` keeps its
     * constructor value.
     */
    public void update(Context context, MblogContentHolder.MblogItemDelegate mblogItemDelegate) {
        doUpdate(context, mblogItemDelegate);
    }
}
