/*
 * The presenter builds its page view through bindView, and the view is given the presenter and the
 * list adapter. Requests, refreshes and further pages start in the presenter, while the view shows
 * refreshing, load-more, end-of-list and the normal, loading, error, network error or empty state.
 */
package com.sina.wbsupergroup.display.messagebox.core;

import android.view.ViewGroup;

import com.sina.wbsupergroup.display.messagebox.manager.SubPageContentAdapter;
import com.sina.wbsupergroup.display.messagebox.subPage.DefaultMbSubView;

/**
 * View and presenter of one message-box page (MbSubFragment): the list of messages of one type,
 * paged by since_id ("0" is the first page).
 */
public interface MbSubPagerContract {

    interface View {
        android.view.View createView(ViewGroup viewGroup);

        void setPresenter(Presenter presenter);

        void setAdapter(SubPageContentAdapter adapter);

        /** Loads the first page when the page has unread messages or was never loaded. */
        void autoLoadUnreadData();

        void loadDataByType(String sinceId);

        void setRefreshing(boolean isRefresh);

        void setCouldLoadMore(boolean could);

        void dataToEnd();

        void hideDataToEnd();

        void setStatusNormal();

        void setStatusLoading();

        void setStatusError();

        void setStatusNetError();

        void setStatusEmpty(String msgType);

        void onDestroy();
    }

    interface Presenter {
        android.view.View bindView(ViewGroup container);

        /**
         * Takes the message type, its unread dot id, the callback for the result, an int type and
         * the since_id of the page wanted.
         */
        void requestData(String msgType, String dotId, DefaultMbSubView.RequestCallback callback, int type, String sinceId);

        /** Shows the kept first page of the type, for the types that keep one. */
        void loadFromCache(String msgType);

        void refreshData();

        void loadMore();

        void reLoadMore();
    }
}
