/*
 * Lets the user reorder grid items by dragging. A long press checks the adapter and snapshots the
 * pressed cell into a translucent bitmap, hides the real cell and marks the drag active. Moves
 * then shift that bitmap with the finger, and when the finger is over another draggable cell the
 * adapter reorders its items and the tracked position follows. On release or cancel the cells are
 * shown again and the drop listener is told. The adapter must implement
 * DynamicGridAdapterInterface, and the frame layout set here is invalidated together with the grid
 * on every move.
 */
package com.sina.wbsupergroup.composer.view.dynamic.dynamicgrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A grid whose items can be reordered by dragging: a long press lifts the item (its image hovers
 * over the DynamicGridFrameLayout), moving over another cell swaps them through the adapter, and
 * releasing drops it.
 */
public class DynamicGridView extends GridView {
    /**
     * Alpha on the 0 to 255 scale, so the lifted image is drawn at about 78% opacity.
     */
    private static final int HOVER_ALPHA = 200;

    public interface OnDropListener {
        void onActionDrop();
    }

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    private OnDropListener mDropListener;
    private OnDragListener mDragListener;
    /**
     * Invalidated together with the grid while dragging and told setHoverInvisible on drop; while
     * it is null, only the grid redraws.
     */
    private DynamicGridFrameLayout mFrameLayout;
    private BitmapDrawable mHoverCell;
    /**
     * Cell bounds captured when the drag starts; every move offsets a copy of these, so the hover
     * image never drifts from accumulated rounding.
     */
    private final Rect mHoverCellOriginalBounds = new Rect();
    private final Rect mHoverCellCurrentBounds = new Rect();
    private boolean mDragging;
    private boolean mWobbleInEditMode;
    /**
     * Adapter position of the dragged item, updated after each swap so it always points at where
     * the item now sits.
     */
    private int mMobilePosition = INVALID_POSITION;
    /**
     * Touch-down point, the reference for how far the finger has moved during a drag.
     */
    private int mDownX;
    private int mDownY;

    public DynamicGridView(Context context) {
        this(context, null);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A long press starts the drag; returning true when it starts consumes the press, so no
        // item click follows.
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return startDrag(position);
            }
        });
    }

    public void setOnDropListener(OnDropListener listener) {
        mDropListener = listener;
    }

    public void setOnDragListener(OnDragListener listener) {
        mDragListener = listener;
    }

    public void setFrameLayout(DynamicGridFrameLayout frameLayout) {
        mFrameLayout = frameLayout;
    }

    public void setWobbleInEditMode(boolean wobbleInEditMode) {
        mWobbleInEditMode = wobbleInEditMode;
    }

    public BitmapDrawable getHoverDrawable() {
        return mHoverCell;
    }

    /**
     * Resets the drag state and shows every visible cell again; it does not clear the hover
     * drawable or call the drop listener.
     */
    public void stopEditMode() {
        mDragging = false;
        mMobilePosition = INVALID_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    private DynamicGridAdapterInterface getDynamicAdapter() {
        ListAdapter adapter = getAdapter();
        // Any other adapter gives null, which makes every position undraggable.
        return adapter instanceof DynamicGridAdapterInterface ? (DynamicGridAdapterInterface) adapter : null;
    }

    /**
     * The last position can only be dragged, or swapped into, when lastIsEnabled() is true: with 5
     * items, position 4 is refused otherwise.
     */
    private boolean isDraggable(int position) {
        DynamicGridAdapterInterface adapter = getDynamicAdapter();
        if (adapter == null || position == INVALID_POSITION) {
            return false;
        }
        int last = getAdapter().getCount() - 1;
        return adapter.lastIsEnabled() || position < last;
    }

    private boolean startDrag(int position) {
        if (!isDraggable(position)) {
            return false;
        }
        // Child views are indexed from the first visible row: with first visible position 3,
        // position 5 is child 2.
        View child = getChildAt(position - getFirstVisiblePosition());
        // Bitmap.createBitmap rejects a zero width or height, so a cell that is not laid out yet
        // cannot be lifted.
        if (child == null || child.getWidth() == 0 || child.getHeight() == 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
        child.draw(new Canvas(bitmap));
        mHoverCell = new BitmapDrawable(getResources(), bitmap);
        mHoverCell.setAlpha(HOVER_ALPHA);
        mHoverCellOriginalBounds.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
        mHoverCellCurrentBounds.set(mHoverCellOriginalBounds);
        mHoverCell.setBounds(mHoverCellCurrentBounds);
        // The real cell is hidden so that only the moving snapshot shows where the item is.
        child.setVisibility(View.INVISIBLE);
        mMobilePosition = position;
        mDragging = true;
        if (mDragListener != null) {
            mDragListener.onDragStarted(position);
        }
        // Redraws both the grid and the frame layout so the hover image shows right away, before
        // any move.
        invalidateHover();
        return true;
    }

    private void invalidateHover() {
        if (mFrameLayout != null) {
            mFrameLayout.invalidate();
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = (int) event.getX();
                mDownY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // Bounds are original plus total finger offset: cell (0,0,100,100), down at
                    // (50,50), finger at (80,120) gives (30,70,130,170).
                    mHoverCellCurrentBounds.set(mHoverCellOriginalBounds);
                    mHoverCellCurrentBounds.offset(x - mDownX, y - mDownY);
                    mHoverCell.setBounds(mHoverCellCurrentBounds);
                    // The swap test uses the finger point, not the centre of the hover image.
                    swapIfOver(x, y);
                    invalidateHover();
                    // Consumed so the GridView does not scroll or handle the move while an item is
                    // held.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    drop();
                    return true;
                }
                break;
            default:
                break;
        }
        // Every other event, including the down that leads to a long press, goes through normal
        // GridView handling.
        return super.onTouchEvent(event);
    }

    private void swapIfOver(int x, int y) {
        int target = pointToPosition(x, y);
        // Moving over the item's own cell, empty space or a non-draggable cell, such as a disabled
        // last item, changes nothing.
        if (target == INVALID_POSITION || target == mMobilePosition || !isDraggable(target)) {
            return;
        }
        int from = mMobilePosition;
        // isDraggable(target) already confirmed that the adapter implements the interface, so this
        // is not null here.
        getDynamicAdapter().reorderItems(from, target);
        mMobilePosition = target;
        if (mDragListener != null) {
            mDragListener.onDragPositionsChanged(from, target);
        }
        // After the adapter reorders, the grid rebinds its children; just before the next frame,
        // the cell now at the mobile position is hidden and all others shown. The listener removes
        // itself, so it runs once per swap.
        getViewTreeObserver().addOnPreDrawListener(new android.view.ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                for (int i = 0; i < getChildCount(); i++) {
                    // Checks mDragging again because the finger may have been lifted before this
                    // frame was drawn.
                    boolean mobile = mDragging && getFirstVisiblePosition() + i == mMobilePosition;
                    getChildAt(i).setVisibility(mobile ? View.INVISIBLE : View.VISIBLE);
                }
                return true;
            }
        });
    }

    private void drop() {
        // The hover image is dropped, not animated back; the cells become visible at their new
        // places.
        mDragging = false;
        mHoverCell = null;
        if (mFrameLayout != null) {
            mFrameLayout.setHoverInvisible();
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
        // Called after the cells are visible again, so the listener sees the final layout.
        if (mDropListener != null) {
            mDropListener.onActionDrop();
        }
    }
}
