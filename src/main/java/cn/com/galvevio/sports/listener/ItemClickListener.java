/*
 * Callback reporting a clicked view together with its adapter position.
 */
package cn.com.galvevio.sports.listener;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view,int adapterPosition);
}
