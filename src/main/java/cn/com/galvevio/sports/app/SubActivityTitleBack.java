/*
 * Both getters return the same left view of the title bar, so the hosted fragment gets one back
 * control under either name.
 */
package cn.com.galvevio.sports.app;

import android.view.View;

/**
 * Host with a title bar whose back button the hosted fragment handles itself (the message centre,
 * route sinasports://message).
 */
public class SubActivityTitleBack extends SubActivityTitle {

    public View getBackView() {
        return getLeftView();
    }

    public View getTitleBackView() {
        return getLeftView();
    }
}
