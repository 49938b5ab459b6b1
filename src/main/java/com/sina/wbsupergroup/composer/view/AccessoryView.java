/*
 * Base for the composer's editing views, each bound to one accessory type. A subclass keeps its
 * own accessory, takes new data through updateViewData and reports validity. Whenever its data
 * changes it calls notifyDataChanged, which passes the view's type to the page controller so the
 * page can react to that accessory. setPageController has to be called first, or those reports are
 * dropped.
 */
package com.sina.wbsupergroup.composer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sina.wbsupergroup.composer.send.data.Accessory;
import com.sina.wbsupergroup.composer.send.manage.PageController;

/**
 * A composer part that edits one accessory (text, pictures, video, forwarded post) and tells the
 * page controller when its data changes.
 */
public abstract class AccessoryView<T extends Accessory> extends FrameLayout {
    /**
     * Set only through setPageController; while it is null, changes are not reported anywhere.
     */
    protected PageController mPageController;

    public AccessoryView(Context context) {
        super(context);
    }

    public AccessoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccessoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPageController(PageController pageController) {
        mPageController = pageController;
    }

    /**
     * The accessory type this view edits (Accessory.ACCESSORY_TYPE_*).
     */
    public abstract int getViewType();

    public abstract T getAccessory();

    public abstract void updateViewData(T data);

    public abstract boolean isContentValid();

    public abstract boolean checkContentValid();

    /**
     * Subclasses that count characters override this; views without countable content report 0.
     */
    public int getContentLength() {
        return 0;
    }

    /**
     * Reports getViewType(), not the data itself, so the controller reads the new state back
     * through getAccessory().
     */
    protected void notifyDataChanged() {
        if (mPageController != null) {
            mPageController.dateChanged(getViewType());
        }
    }
}
