/*
 * Receives the new video status as a plain string from the match page.
 */
package com.lorlator.imp;

/**
 * Told by LorlaTor.notifyVideoStatus when the match video starts, pauses or stops.
 */
public interface OnVideoStatusChangedListener {
    void videoStatusChanged(String status);
}
