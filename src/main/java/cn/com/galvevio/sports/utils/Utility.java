/*
 * Measures every row of a ListView's adapter and fixes the list's height to the sum of the rows
 * plus the dividers.
 */
package cn.com.galvevio.sports.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List helpers of the World Cup pages, whose lists sit inside a scrolling page.
 */
public class Utility {

    /**
     * Gives a list nested in a scrolling page the height of all its rows and dividers, so that it
     * shows every row instead of one.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Each row may be at most as wide as the list, while the UNSPECIFIED height lets it take
        // its natural height, so wrapped text is counted.
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with no recycled view, so it is measured from its own
            // layout.
            View row = adapter.getView(i, null, listView);
            row.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows. For example, 3 rows of 50 px with a 2 px divider give
        // 150 + 2*2 = 154, and an empty adapter gives 0.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
