/*
 * Exposes a view's image transform matrix and its displayed bitmap width and height.
 */
package com.sina.wbsupergroup.gallery.view.splitDraggableView;

import android.graphics.Matrix;

public interface IPicMatrixAgent {

    Matrix getPicMatrix();

    int getDisplayBitmapWidth();

    int getDisplayBitmapHeight();


}
