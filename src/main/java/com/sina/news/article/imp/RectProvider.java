/*
 * Supplies the currently visible rectangle on request.
 */
package com.sina.news.article.imp;

import android.graphics.Rect;

public interface RectProvider {
     Rect getVisibleRect();
}
