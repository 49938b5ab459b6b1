/*
 * No-argument hook the host implements to supply a poster when sharing asks for one.
 */
package com.lorlator.imp;

/**
 * Called by LorlaTor.sharePoster when the share sheet asks for a poster of the current page.
 */
public interface OnSharePosterListener {
    void onSharePoster();
}
