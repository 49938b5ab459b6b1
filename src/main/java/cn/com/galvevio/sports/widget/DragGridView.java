/*
 * Reorders grid cells by dragging them. A long press, caught by the listener installed in the
 * constructor, calls startDrag. startDrag records the pressed position, snapshots the cell into a
 * bitmap and asks the adapter to hide that cell. onTouchEvent then moves the hidden item along as
 * the finger crosses other cells, while dispatchDraw paints the snapshot under the finger. On lift
 * or cancel, drop clears the drag state and calls the listener only if the order changed. The last
 * touch coordinates are shared by all three steps.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.com.galvevio.sports.adapter.ChannelOrderAdapter;
import cn.com.galvevio.sports.adapter.DragGridBaseAdapter;

/**
 * A grid whose cells are reordered by dragging: a long press lifts a cell (its picture follows the
 * finger and its place shows empty), moving over another cell moves it there, and lifting the
 * finger drops it and reports the new order. The adapter must be a DragGridBaseAdapter; the fixed
 * positions of a ChannelOrderAdapter neither move nor take another cell.
 */
public class DragGridView extends GridView {

    public interface OnItemChangeListerner {
        void itemChanged();
    }

    private OnItemChangeListerner mOnItemChangeListerner;
    /**
     * Adapter position of the item being dragged. INVALID_POSITION means no drag is running, and
     * onTouchEvent then behaves exactly as a plain GridView.
     */
    private int mDragPosition = INVALID_POSITION;
    /**
     * Set once any swap happens during the current drag, so a press and release without a move
     * reports no change.
     */
    private boolean mChanged;
    private Bitmap mDragImage;
    /**
     * Last finger position in view coordinates, written at the start of every onTouchEvent.
     */
    private int mTouchX, mTouchY;
    /**
     * Finger position inside the lifted cell at the moment of the long press. Subtracting it when
     * drawing keeps the picture under the finger at the spot where it was grabbed.
     */
    private int mOffsetX, mOffsetY;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Installed on GridView through super so the long press starts the drag. Returning true
        // from startDrag consumes the long press.
        super.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return startDrag(view, position);
            }
        });
    }

    public void setOnItemChangeListerner(OnItemChangeListerner listener) {
        mOnItemChangeListerner = listener;
    }

    private boolean startDrag(View view, int position) {
        // No drag without a DragGridBaseAdapter or on a fixed cell. Returning false leaves the
        // long press unconsumed.
        if (!(getAdapter() instanceof DragGridBaseAdapter) || isFixed(position)) {
            return false;
        }
        mDragPosition = position;
        mChanged = false;
        // Example: a cell whose left edge is at 100, pressed at x 120, gives an offset of 20. When
        // the finger is later at x 300, dispatchDraw paints the picture at 280.
        mOffsetX = mTouchX - view.getLeft();
        mOffsetY = mTouchY - view.getTop();
        // Bitmap.createBitmap throws for a zero width or height. A cell not laid out yet therefore
        // drags without a floating picture.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            mDragImage = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(mDragImage));
        }
        ((DragGridBaseAdapter) getAdapter()).setHideItem(position);
        return true;
    }

    /**
     * A position is fixed when getFixedPos(i) returns it for any index i from 0 to getCount minus
     * 1. Adapters that are not a ChannelOrderAdapter have no fixed cells.
     */
    private boolean isFixed(int position) {
        if (getAdapter() instanceof ChannelOrderAdapter) {
            ChannelOrderAdapter adapter = (ChannelOrderAdapter) getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getFixedPos(i) == position) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Recorded before anything else so that startDrag, fired later by the long-press timer,
        // and dispatchDraw read the latest finger position.
        mTouchX = (int) ev.getX();
        mTouchY = (int) ev.getY();
        if (mDragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition(mTouchX, mTouchY);
                // A move happens only onto a real, different, non-fixed cell. The adapter reorders
                // the items, the hidden marker follows the dragged item to its new place, and
                // mDragPosition tracks it so the next swap starts from there.
                if (position != INVALID_POSITION && position != mDragPosition && !isFixed(position)) {
                    DragGridBaseAdapter adapter = (DragGridBaseAdapter) getAdapter();
                    adapter.reorderItems(mDragPosition, position);
                    adapter.setHideItem(position);
                    mDragPosition = position;
                    mChanged = true;
                }
                // Redrawn on every move so the floating picture follows the finger even when no
                // swap happens.
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drop();
                break;
            default:
                break;
        }
        // Every event is consumed while dragging, so the grid does not scroll under the drag.
        return true;
    }

    private void drop() {
        removeDragImage();
        // Passing INVALID_POSITION to the adapter shows every cell again. The listener then hears
        // of the drop at most once per drag, and only when something moved.
        mDragPosition = INVALID_POSITION;
        ((DragGridBaseAdapter) getAdapter()).setHideItem(INVALID_POSITION);
        if (mChanged && mOnItemChangeListerner != null) {
            mOnItemChangeListerner.itemChanged();
        }
        mChanged = false;
    }

    /**
     * Takes away the lifted cell's picture, as when the page closes during a drag.
     */
    public void removeDragImage() {
        if (mDragImage != null) {
            mDragImage.recycle();
            mDragImage = null;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragImage != null) {
            // Drawn after the children so the picture floats above every cell.
            canvas.drawBitmap(mDragImage, mTouchX - mOffsetX, mTouchY - mOffsetY, null);
        }
    }
}
