package com.sina.wbsupergroup.feed.view;

import com.sina.wbsupergroup.sdk.utils.MultiPictureHelper;

/**
 * Told by a picture view the size its container needs once the picture is shown.
 */
public interface OnLayoutUpdateListener {
    void onLayoutUpdate(MultiPictureHelper.Picture picture, int w, int h);
}
