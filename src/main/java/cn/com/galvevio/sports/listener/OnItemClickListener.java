/*
 * Callback for a tap on a list item, giving the tapped View and its position.
 */
package cn.com.galvevio.sports.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
