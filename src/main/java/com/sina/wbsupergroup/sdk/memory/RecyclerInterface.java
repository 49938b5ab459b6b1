package com.sina.wbsupergroup.sdk.memory;

/**
 * A list item view that frees its bitmaps and listeners when the list recycles it.
 */
public interface RecyclerInterface {
    void release();
}
