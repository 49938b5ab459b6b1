/*
 * Resolves a WeiboContext from a Context, Activity or View, returning an existing one when
 * possible and otherwise wrapping what is available. Each overload falls back to an
 * InternalWeiboContext over the SuperGroupContext singleton, so none of them returns null.
 */
package com.sina.weibo.wcff;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewParent;

import com.sina.weibo.wcff.base.SuperGroupContext;

public class WeiboContextUtils {

    @Deprecated
    public static WeiboContext getWeiboContext(Context context) {
        if (context != null) {
            if (context instanceof WeiboContext) {
                return (WeiboContext) context;
            } else if (context instanceof Activity) {
                return new ActivityWeiboContext((Activity) context);
            } else if (context instanceof AppContext) {
                return new InternalWeiboContext((AppContext) context);
            } else {
                try {
                    if (context instanceof ContextWrapper) {
                        // A base context that is not an Activity throws ClassCastException, which
                        // is caught below, so resolution drops to the fallback.
                        Activity activity = (Activity) ((ContextWrapper) context).getBaseContext();
                        if (activity != null) {
                            return new ActivityWeiboContext(activity);

                        }
                    }
                } catch (Throwable th) {

                }
            }
        }
        return new InternalWeiboContext(SuperGroupContext.getInstance());
    }

    public static WeiboContext getWeiboContext(Activity activity) {
        if (activity != null) {
            // WeiboContext is tested before AppContext because every WeiboContext is also an
            // AppContext and should be returned as it is, not wrapped.
            if (activity instanceof WeiboContext) {
                return (WeiboContext) activity;
            } else if (activity instanceof AppContext) {
                return new InternalWeiboContext((AppContext) activity);
            } else {
                return new ActivityWeiboContext(activity);
            }
        }
        return new InternalWeiboContext(SuperGroupContext.getInstance());
    }

    public static WeiboContext getWeiboContext(View itemView) {
        if (itemView != null) {
            // 向上查找带有 WeiboContext 标记的父 View
            ViewParent parent = itemView.getParent();
            while (parent != null && parent instanceof View) {
                View view = (View) parent;
                Object tag = view.getTag(R.id.sg_wcff_viewtag_weibocontext);
                if (tag != null && tag instanceof WeiboContext) {
                    return (WeiboContext) tag;
                }
                parent = view.getParent();
            }
        }
        Context context = itemView != null ? itemView.getContext() : null;
        // Unlike the Context overload, an Activity context that is not a WeiboContext is not
        // wrapped here; it goes straight to the fallback.
        if (context instanceof WeiboContext) {
            return (WeiboContext) context;
        }
        return new InternalWeiboContext(SuperGroupContext.getInstance());
    }
}
