/*
 * Creates small-page card views for a page type in two steps. getPageViewType maps the page type
 * to a view type, and a static table maps that view type to a BaseSmallPageView subclass, which is
 * built through reflection. A single instance is created lazily on the first getInstance call.
 */
package com.sina.wbsupergroup.card;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.sina.wbsupergroup.card.sdk.debug.WBDebug;
import com.sina.wbsupergroup.card.view.BaseSmallPageView;
import com.sina.wbsupergroup.card.view.NewSmallPageOriView;
import com.sina.wbsupergroup.card.view.SmallPageBigPicView;
import com.sina.wbsupergroup.card.view.SmallPageBigPrintView;
import com.sina.wbsupergroup.card.view.SmallPageVideoPlayerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class SmallPageFactory {

    /**
     * Keyed by view type (0, 2, 4, 14), not by page type; each key maps to the view class it
     * builds.
     */
    private static SparseArray<Class<? extends BaseSmallPageView>> sTypeMap = new SparseArray<>();
    private static SmallPageFactory sInstance;

    static {
        sTypeMap.append(0, NewSmallPageOriView.class);
        sTypeMap.append(2, SmallPageVideoPlayerView.class);
        sTypeMap.append(4, SmallPageBigPicView.class);
        sTypeMap.append(14, SmallPageBigPrintView.class);


    }

    private SmallPageFactory() {
    }

    public static SmallPageFactory getInstance() {
        if (sInstance == null) {
            sInstance = new SmallPageFactory();
        }
        return sInstance;
    }

    /**
     * Example: page type 11 maps to view type 2, giving a new SmallPageVideoPlayerView. An
     * unmapped page type such as 12 yields -1 and returns null without touching the table.
     */
    public BaseSmallPageView getSmallPageView(Context context, int pageType) {
        int viewType = getPageViewType(pageType);
        if(viewType == -1) {
            return null;
        }

        BaseSmallPageView view = getSmallPageViewByViewType(context, viewType, null);
        return view;
    }

    public BaseSmallPageView getSmallPageViewByViewType(Context context, int viewType, View view) {
        Class<? extends BaseSmallPageView> clazz = sTypeMap.get(viewType);
        // A passed view is reused only when its class is exactly the mapped class; a subclass does
        // not match.
        if (view != null && view.getClass().equals(clazz)) {
            return (BaseSmallPageView) view;
        } else {
            Constructor<? extends BaseSmallPageView> constructor = null;
            try {
                // The class needs a constructor taking only a Context. A missing constructor or a
                // failed instantiation falls through to the null return.
                constructor = clazz.getDeclaredConstructor(Context.class);
                constructor.setAccessible(true);
                return constructor.newInstance(context);
            } catch (NoSuchMethodException | IllegalAccessException | InstantiationException ignore) {
            } catch (InvocationTargetException e) {
                // An exception thrown inside the view's constructor is reported, and null is still
                // returned.
                WBDebug.assertNotPossible(e.getMessage(), e);
            }
            return null;
        }
    }

    public int getPageViewType(int pageType) {
        int viewType = -1;
        switch (pageType) {
            case 11:
                viewType = 2;
                break;
            case 13:
                viewType = 4;
                break;
            case 24:
                viewType = 14;
                break;
            // Page type 14 maps to view type 0, not 14. View type 14 belongs to page type 24.
            case 14:
                viewType = 0;
                break;
            default:
                viewType = -1;
                break;
        }
        return viewType;
    }
}
