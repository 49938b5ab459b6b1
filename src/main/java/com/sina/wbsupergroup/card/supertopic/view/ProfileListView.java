/*
 * Lets the drags that start on the shared header go to a PagePullDownView, set through
 * setReceiveView, instead of to the list itself.
 */
package com.sina.wbsupergroup.card.supertopic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The card list of a super-topic page under the shared header. Drags that start on the header go to
 * the page's pull-down view, so pulling there refreshes the page as a pull on the list does.
 */
public class ProfileListView extends InnerListView {

    private PagePullDownView mReceiveView;

    public ProfileListView(Context context) {
        super(context);
    }

    public ProfileListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReceiveView(PagePullDownView receiveView) {
        mReceiveView = receiveView;
    }

    @Override
    public View getReceiveView() {
        // Falls back to the list itself while no view is set, as InnerListView does.
        return mReceiveView != null ? mReceiveView : this;
    }
}
