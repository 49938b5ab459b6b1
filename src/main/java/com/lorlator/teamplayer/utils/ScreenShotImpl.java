/*
 * Single-method callback: the page captures itself and reports back through the given listener.
 */
package com.lorlator.teamplayer.utils;

import com.lorlator.base.BaseTeamPlayerFragment;

/**
 * A content page that can capture itself for the long-image share of its host page.
 */
public interface ScreenShotImpl {
    void screenShot(BaseTeamPlayerFragment.OnScreenShotCompletedListener shotCompletedListener);
}
