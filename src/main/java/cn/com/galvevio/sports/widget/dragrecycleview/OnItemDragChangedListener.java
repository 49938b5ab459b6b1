/*
 * Callback interface that receives an item view along with its from and to positions.
 */
package cn.com.galvevio.sports.widget.dragrecycleview;

import android.view.View;

public interface OnItemDragChangedListener {

    void onDrag(View itemView, int fromPostion, int toPosition);
}
