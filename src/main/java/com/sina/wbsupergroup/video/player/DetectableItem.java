/*
 * Lets a caller get an item's view and switch the item on or off.
 */
package com.sina.wbsupergroup.video.player;

import android.view.View;

public interface DetectableItem {

    View getDetectedView();

    void activate();
    void deactivate();
}
