/*
 * Declares one method for handing an OuterScroller to the adapter that implements it.
 */
package com.sina.wbsupergroup.card.sdk.view.mhvp;

import com.sina.wbsupergroup.expose.biz.mhvp.OuterScroller;

public interface OuterPagerAdapter {
    void setOuterScroller(OuterScroller outerScroller);
}
