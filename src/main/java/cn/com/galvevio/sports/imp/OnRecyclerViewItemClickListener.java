/*
 * Callback for a click on a RecyclerView item, with its view and position.
 */
package cn.com.galvevio.sports.imp;

import android.view.View;

public interface OnRecyclerViewItemClickListener {

    void onItemClick(View view, int position);

}
