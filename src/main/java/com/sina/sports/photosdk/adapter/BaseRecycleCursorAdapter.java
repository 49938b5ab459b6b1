/*
 * Adapts a Cursor to a RecyclerView with one extra item in front: position 0 is bound with a null
 * cursor, and position n maps to cursor row n-1. Item ids come from the cursor's "_id" column and
 * are declared stable. Observers on the current cursor handle changes: data-set changes set or
 * clear dataValid and refresh the list, while content changes call the onContentChanged hook.
 * swapCursor moves both observers from the old cursor to the new one.
 */
package com.sina.sports.photosdk.adapter;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecycleCursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * The constructor always passes this bit, so both observers are created whenever the adapter
     * is built through it.
     */
    private static final int FLAG_REGISTER_CONTENT_OBSERVER = 2;

    protected boolean dataValid;
    protected Cursor cursor;
    protected Context context;
    protected int rowIdColumn;
    protected CursorContentObserver contentObserver;
    protected DataSetObserver dataSetObserver;

    public BaseRecycleCursorAdapter(Context context, Cursor c) {
        init(context, c, FLAG_REGISTER_CONTENT_OBSERVER);
    }

    void init(Context context, Cursor c, int flags) {
        final boolean cursorPresent = c != null;
        cursor = c;
        dataValid = cursorPresent;
        this.context = context;
        // Needs an "_id" column; getColumnIndexOrThrow throws IllegalArgumentException if it is
        // missing.
        rowIdColumn = cursorPresent ? c.getColumnIndexOrThrow("_id") : -1;
        if ((flags & FLAG_REGISTER_CONTENT_OBSERVER) == FLAG_REGISTER_CONTENT_OBSERVER) {
            contentObserver = new CursorContentObserver();
            dataSetObserver = new CursorDataSetObserver();
        } else {
            contentObserver = null;
            dataSetObserver = null;
        }

        if (cursorPresent) {
            if (contentObserver != null) c.registerContentObserver(contentObserver);
            if (dataSetObserver != null) c.registerDataSetObserver(dataSetObserver);
        }
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        if (dataValid && cursor != null) {
            // Adds one for the leading item, so a cursor with 5 rows gives 6 items; a missing or
            // invalidated cursor gives 0, with no leading item either.
            return cursor.getCount() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        if (position == 0) {
            // The leading item has no cursor row, so it gets no id.
            return RecyclerView.NO_ID;
        }
        if (dataValid && cursor != null && cursor.moveToPosition(position - 1)) {
            return cursor.getLong(rowIdColumn);
        }
        return 0;
    }

    /**
     * Receives null for position 0; for any other position the cursor is already moved to row
     * position-1.
     */
    public abstract void populateHolder(VH holder, Cursor cursor);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Precondition: this must be called only while a valid cursor is attached.
        if (!dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (position == 0) {
            populateHolder(holder, null);
            return;
        }

        // Shifts by one for the leading item, so position 3 reads cursor row 2.
        if (!cursor.moveToPosition(position - 1)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        populateHolder(holder, cursor);
    }

    public Cursor swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            // Swapping in the current cursor returns null rather than that cursor and sends no
            // refresh.
            return null;
        }
        Cursor oldCursor = cursor;
        if (oldCursor != null) {
            if (contentObserver != null) oldCursor.unregisterContentObserver(contentObserver);
            if (dataSetObserver != null) oldCursor.unregisterDataSetObserver(dataSetObserver);
        }
        cursor = newCursor;
        if (newCursor != null) {
            if (contentObserver != null) newCursor.registerContentObserver(contentObserver);
            if (dataSetObserver != null) newCursor.registerDataSetObserver(dataSetObserver);

            rowIdColumn = newCursor.getColumnIndexOrThrow("_id");
            dataValid = true;
            notifyDataSetChanged();
        } else {
            rowIdColumn = -1;
            dataValid = false;
            notifyDataSetChanged();
        }
        // The old cursor is handed back without being closed, so the caller decides its fate.
        return oldCursor;
    }

    // Called when the cursor's content changes; subclasses may override.
    protected void onContentChanged() {

    }

    private class CursorContentObserver extends ContentObserver {

        public CursorContentObserver() {
            // The Handler binds to the Looper of the thread that builds the adapter, and onChange
            // runs on that thread.
            super(new Handler());
        }

        @Override
        public boolean deliverSelfNotifications() {
            // Also delivers changes that the cursor itself triggers.
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            onContentChanged();
        }

    }

    private class CursorDataSetObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            // A requery or content change makes the data usable again, so all items are rebound.
            dataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            // After invalidation getItemCount returns 0, and onBindViewHolder would throw if
            // called.
            dataValid = false;
            notifyDataSetChanged();
        }

    }

}
