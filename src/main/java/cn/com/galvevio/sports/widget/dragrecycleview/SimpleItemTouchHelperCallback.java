/*
 * ItemTouchHelper asks getMovementFlags whether and how a held row may move, and calls onMove each
 * time the row passes over another row. It reports the start and end of the drag through
 * onSelectedChanged. The callback keeps the start position, the latest target and the dragged view
 * between these calls, and hands them to the listener once the helper goes idle.
 */
package cn.com.galvevio.sports.widget.dragrecycleview;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

/**
 * Long-press drag for an ItemTouchRecycleView: items move in every direction on a grid and up or
 * down in a list; a drag onto or from a position the adapter disables (shouldDisableDrag) is
 * refused; each move is handed to the adapter (onItemMove) and shown. No swipe. A drag listener
 * hears, when the row is let go, where it started and where it ended.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;
    private OnItemDragChangedListener mDragChangedListener;
    private View mDragView;
    /**
     * Start of the current drag, or -1 when none is in progress; the -1 keeps the idle report from
     * firing without a drag.
     */
    private int mFromPosition = -1;
    private int mToPosition = -1;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter, OnItemDragChangedListener listener) {
        this(adapter);
        mDragChangedListener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (mAdapter == null || mAdapter.shouldDisableDrag(viewHolder.getAdapterPosition())) {
            // Neither drag nor swipe flags are set, so this row cannot be picked up.
            return makeMovementFlags(0, 0);
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // A row without an adapter position (-1) or a disabled target refuses the move, and the
        // row stays put.
        if (mAdapter == null || from < 0 || to < 0 || mAdapter.shouldDisableDrag(to)) {
            return false;
        }
        // The data is moved before the notification so the list redraws in the new order.
        // mToPosition keeps the latest target, so passing from 2 over 3 and then 4 leaves it at 4.
        mAdapter.onItemMove(from, to);
        recyclerView.getAdapter().notifyItemMoved(from, to);
        mToPosition = to;
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            mDragView = viewHolder.itemView;
            mFromPosition = viewHolder.getAdapterPosition();
            mToPosition = mFromPosition;
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && mFromPosition >= 0) {
            if (mDragChangedListener != null) {
                // Example: a row picked up at 2 and dropped after moving to 4 reports 2 and 4; a
                // row put back where it started reports the same position twice.
                mDragChangedListener.onDrag(mDragView, mFromPosition, mToPosition);
            }
            mFromPosition = -1;
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
