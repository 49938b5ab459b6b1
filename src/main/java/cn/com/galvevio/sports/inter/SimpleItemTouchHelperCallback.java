/*
 * Lets users reorder list rows by vertical drag, with no swiping. For a DiyCheckedChannelAdapter,
 * onMove swaps two rows in a copy of its data, swaps their view tags and divider visibility, and
 * hands the copy back. onSelectedChanged and onMoved record where a drag began and where it last
 * landed, and the listener gets both when the drag ends. Rows listed in disableList cannot be
 * dragged, and other rows cannot be swapped into them.
 */
package cn.com.galvevio.sports.inter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.View;

import cn.com.galvevio.sports.adapter.DiyAllChannelAdapter;
import cn.com.galvevio.sports.adapter.DiyCheckedChannelAdapter;
import cn.com.galvevio.sports.app.DiyChannelCheckedActivity;
import cn.com.galvevio.sports.config.ChannelConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Simple touch helper
 *
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * These hold the drag's start position and the latest position from onMoved. The value -1
     * means there has been no drag or no move yet.
     */
    private int mFromPosition = -1;
    private int mTargetPosition = -1;

    private DiyChannelCheckedActivity.OnItemDragChangedListener mItemDragChangedListener;
    private View mCurrDragView;
    /**
     * These are adapter positions that stay fixed; null lets every row move. Each constructor sets
     * only this list or only the listener.
     */
    ArrayList<Integer> disableList;

    public SimpleItemTouchHelperCallback(
            DiyChannelCheckedActivity.OnItemDragChangedListener listener) {
        this.mItemDragChangedListener = listener;
    }

    public SimpleItemTouchHelperCallback(ArrayList<Integer> disableList){
        this.disableList = disableList;
    }


    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder srcHolder,
                          RecyclerView.ViewHolder targetHolder) {
        if (recyclerView.getAdapter() != null
                && recyclerView.getAdapter() instanceof DiyCheckedChannelAdapter) {
            DiyCheckedChannelAdapter adapterB
                    = (DiyCheckedChannelAdapter) recyclerView.getAdapter();
            if (adapterB == null) return false;
            List<ChannelConfigBean> allData = new ArrayList<>();
            allData.addAll(adapterB.getItemDatas());

            int fromPosition = srcHolder.getAdapterPosition();
            int toPosition = targetHolder.getAdapterPosition();

            // The move is rejected if either position is beyond the last index or if either is a
            // locked position.
            if (fromPosition > allData.size() - 1
                    || toPosition > allData.size() - 1) {
                return  false;
            }

            if (disableList != null && (disableList.contains(fromPosition)
                    || disableList.contains(toPosition))){
                return false;
            }

            Collections.swap(allData, fromPosition, toPosition);

            // Each row's tag must hold an Integer. The tags are swapped along with the data.
            int tagFrom = (int) srcHolder.itemView.getTag();
            srcHolder.itemView.setTag(targetHolder.itemView.getTag());
            targetHolder.itemView.setTag(tagFrom);

            // The dragged row now sits at toPosition and the target row at fromPosition, so each
            // hides its bottom divider only if it is now last. With 5 rows, dragging row 1 onto
            // row 4 hides the dragged row's divider and shows the other row's.
            if (srcHolder instanceof DiyAllChannelAdapter.ItemVH) {
                final DiyAllChannelAdapter.ItemVH holderA = (DiyAllChannelAdapter.ItemVH) srcHolder;
                if (toPosition == adapterB.getItemCount() -1) {
                    holderA.divider_bottom.setVisibility(View.GONE);
                } else {
                    holderA.divider_bottom.setVisibility(View.VISIBLE);
                }
            }
            if (targetHolder instanceof DiyAllChannelAdapter.ItemVH) {
                final DiyAllChannelAdapter.ItemVH holderB = (DiyAllChannelAdapter.ItemVH) targetHolder;
                if (fromPosition == adapterB.getItemCount() -1) {
                    holderB.divider_bottom.setVisibility(View.GONE);
                } else {
                    holderB.divider_bottom.setVisibility(View.VISIBLE);
                }
            }

            // The data is replaced without a full refresh, and then only the move is announced.
            adapterB.setAllDataNotNotify(allData);
            adapterB.notifyItemMovedMy(fromPosition, toPosition);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                        int fromPos, RecyclerView.ViewHolder target,
                        int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        // This runs after every step, so it keeps the most recent drop position of the drag.
        this.mTargetPosition = toPos;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);

        // The view is saved at drag start because ItemTouchHelper may pass a null holder when the
        // state returns to idle.
        if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
            mFromPosition = viewHolder.getLayoutPosition();
            mTargetPosition = -1;
            mCurrDragView = viewHolder.itemView;
        }
        // The idle state ends a drag. mTargetPosition stays -1 if the row never moved.
        if (mItemDragChangedListener != null && actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            mItemDragChangedListener.onDrag(mCurrDragView, mFromPosition, mTargetPosition);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {

        // Locked rows get no flags. Swipe flags are always 0, so onSwiped stays empty.
        if (disableList != null
                && disableList.contains(viewHolder.getAdapterPosition())){
            return makeMovementFlags(0, 0);
        } else {
            return makeMovementFlags(ItemTouchHelper.DOWN | ItemTouchHelper.UP, 0);
        }
    }
}
