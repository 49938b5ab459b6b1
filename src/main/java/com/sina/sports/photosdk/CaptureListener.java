/*
 * A single callback with no arguments, so the listener gets no position or photo and decides
 * itself what a capture does.
 */
package com.sina.sports.photosdk;

/**
 * Told when the capture tile ahead of the photo grid is tapped.
 */
public interface CaptureListener {

    void onCapture();
}
