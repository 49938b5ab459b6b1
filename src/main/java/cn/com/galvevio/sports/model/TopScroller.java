/*
 * Keeps a ViewGroup scrolled in step with a list. The exposed OnTopScrollListener derives the
 * list's pixel offset on every scroll callback and applies it to the view with scrollTo.
 */
package cn.com.galvevio.sports.model;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import custom.android.util.Config;

public class TopScroller {

    private final ViewGroup mScrollView;
    private final AbsListView.OnScrollListener mOnTopScrollListener;

    private int mHeight;

    public TopScroller(ViewGroup scrollView) {
        mScrollView = scrollView;
        mOnTopScrollListener = new OnTopScrollListener();
    }

    private void initData() {
        if (mHeight == 0) {
            mHeight = mScrollView.getHeight();
        }
    }

    public class OnTopScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            initData();
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            View first = view.getChildAt(0);
            // The offset assumes every row has the first visible child's height. With rows 120 px
            // tall, firstVisibleItem 3 and that child's top at -40, y = 3*120 + 40 = 400. With no
            // children, y is 0.
            int y = first == null ? 0 : firstVisibleItem * first.getHeight() - first.getTop();
            Config.e("Y:" + y);
            mScrollView.scrollTo(0, y);
        }
    }

    public AbsListView.OnScrollListener getmOnTopScrollListener() {
        return mOnTopScrollListener;
    }
}
