/*
 * Callbacks for a typed resource's ready, started, failed and cleared load states.
 */
package com.sina.wbsupergroup.expose.image;

import android.graphics.drawable.Drawable;

public interface SimpleTarget<R> {
    void onResourceReady(R resource);

    void onLoadStarted(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);

    void onLoadCleared(Drawable placeholder);
}
