/*
 * Base class for the data behind a CommonNavigator. Subclasses supply the tab count, one title
 * view per index and the indicator, and call notifyDataSetChanged when any of these change; the
 * navigator it is set on installs the single observer that rebuilds it.
 */
package com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

import com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator.model.UpdateBundle;

/**
 * Supplies the tabs and the indicator of a CommonNavigator.
 */
public abstract class CommonNavigatorAdapter {
    /**
     * One observer at most: a new one replaces the old, and null detaches it.
     */
    private Runnable mObserver;

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    /**
     * The badge of a tab; none by default.
     */
    public UpdateBundle getUpdateBundle(Context context, int index) {
        return null;
    }

    /**
     * Does nothing until the adapter has been set on a navigator.
     */
    public final void notifyDataSetChanged() {
        if (mObserver != null) {
            mObserver.run();
        }
    }

    public final void setObserver(Runnable observer) {
        mObserver = observer;
    }
}
