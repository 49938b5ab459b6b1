/*
 * Contract for a view that shows a blog's pictures: it hands out the blog and each picture's size
 * variant by index, and writes a GIF's rectangle into a caller-supplied Rect.
 */
package com.sina.wbsupergroup.video;

import android.graphics.Rect;

import com.sina.wbsupergroup.sdk.models.PicInfoSize;
import com.sina.wbsupergroup.sdk.models.Status;

/**
 * A view that shows a blog's pictures, GIFs among them: the blog, the size of each picture and the
 * place of a GIF in the grid.
 */
public interface GifGrid {
    Status getBlog();

    PicInfoSize getPicSizeInfoAt(int index);

    void gifRectAt(int position, Rect outRect);
}
