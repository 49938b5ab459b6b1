/*
 * Builds a search bar from the v_search layout; tapping it opens SearchActivity using the tapped
 * view's own context. A null context gives a null view, so callers must check the result.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SearchActivity;

public class SearchView {


    private SearchView() {

    }

    public static View getSearchView(Context context) {
        View view = null;
        if (context != null) {
            // Inflated without a parent, so the root's XML layout params apply only once the
            // caller adds the view.
            view = LayoutInflater.from(context).inflate(R.layout.v_search, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToSearch(v.getContext());
                }
            });
        }
        return view;
    }

    private static void jumpToSearch(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }
}
