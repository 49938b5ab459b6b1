/*
 * Callback an adapter or page calls with the clicked child view.
 */
package cn.com.galvevio.sports.inter;

import android.view.View;

/**
 * A click on a view inside a list item or page.
 */
public interface ViewClickListener {

    void onViewClick(View v);
}
