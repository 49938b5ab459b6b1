/*
 * Presenter contract for a page stream: a refresh with flags for manual and showLoading, and a
 * setter for the listener that receives loaded card lists.
 */
package com.sina.wbsupergroup.card.fragment;

public interface PageStreamContract {
    interface Presenter {
        void refresh(boolean manual, boolean showLoading);

        void setOutputResultListener(PageBaseFragment.OutputRequestResult outputResultListener);
    }
}
