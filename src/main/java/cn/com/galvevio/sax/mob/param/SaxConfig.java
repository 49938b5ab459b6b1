/*
 * Holds the optional style and condition objects for the jump interactions: click, combined,
 * custom guide, gesture, go, hand, shake and slide. Every getter returns non-null, but in two
 * ways. Seven of them create a default and store it, so edits to the returned object persist. The
 * other eight return a new default on each call and store nothing, so edits to it are lost. A
 * setter replaces the stored object, and setting null brings back the getter's default behavior.
 */
package cn.com.galvevio.sax.mob.param;

import androidx.annotation.NonNull;

public class SaxConfig {
    private SaxClickCondition clickJumpCondition;
    private SaxClickLocal clickLocal;
    private SaxClickStyle clickStyle;
    private SaxCombinedClickStyle combinedClickStyle;
    private SaxCombinedSlideStyle combinedSlideStyle;
    private SaxCustomGuideDrawStyle customGuideDrawStyle;
    private SaxCustomGuideSlideStyle customGuideSlideStyle;
    private SaxGestureRecognitionCondition gestureRecognitionCondition;
    private SaxGoStyle goStyle;
    private SaxHandStyle handStyle;
    private SaxShakeCondition shakeJumpCondition;
    private SaxShakeStyle shakeStyle;
    private BaseSaxSlideCondition slideJumpCondition;
    private SaxSlideScreenStyle slideScreenStyle;
    private SaxSlideUpStyle slideUpStyle;

    @NonNull
    public SaxClickCondition getClickJumpCondition() {
        // Creates the condition on the first call and keeps it, so later calls return that same
        // object and changes made to it persist.
        return ((clickJumpCondition == null) ? (clickJumpCondition = new SaxClickCondition()) : clickJumpCondition);
    }

    @NonNull
    public SaxClickLocal getClickLocal() {
        // Not stored: each call without a set value gives a new SaxClickLocal, so configure one
        // and pass it to setClickLocal to keep it.
        return (clickLocal == null) ? (new SaxClickLocal()) : clickLocal;
    }

    @NonNull
    public SaxClickStyle getClickStyle() {
        // Not stored, so a new SaxClickStyle with text style 1 and margin 6 is returned each time
        // until setClickStyle is called.
        return (clickStyle == null) ? (new SaxClickStyle()) : clickStyle;
    }

    @NonNull
    public SaxCombinedClickStyle getCombinedClickStyle() {
        // Created and kept on the first call. Because no setter exists for this field, the stored
        // object is the only way to customize the combined click style.
        return ((combinedClickStyle == null) ? (combinedClickStyle = new SaxCombinedClickStyle()) : combinedClickStyle);
    }

    @NonNull
    public SaxCombinedSlideStyle getCombinedSlideStyle() {
        // Not stored: returns a new instance per call until a value is set.
        return ((combinedSlideStyle == null) ? (new SaxCombinedSlideStyle()) : combinedSlideStyle);
    }

    @NonNull
    public SaxCustomGuideDrawStyle getCustomGuideDrawStyle() {
        // Created on the first call and kept, so edits persist across calls.
        return ((customGuideDrawStyle == null) ? (customGuideDrawStyle = new SaxCustomGuideDrawStyle()) : customGuideDrawStyle);
    }

    @NonNull
    public SaxCustomGuideSlideStyle getCustomGuideSlideStyle() {
        // Created on the first call and kept, so edits persist across calls.
        return ((customGuideSlideStyle == null) ? (customGuideSlideStyle = new SaxCustomGuideSlideStyle()) : customGuideSlideStyle);
    }

    @NonNull
    public SaxGestureRecognitionCondition getGestureRecognitionCondition() {
        // Created on the first call and kept, so edits persist across calls.
        return ((gestureRecognitionCondition == null) ? (gestureRecognitionCondition = new SaxGestureRecognitionCondition())
                : gestureRecognitionCondition);
    }

    @NonNull
    public SaxGoStyle getGoStyle() {
        // Not stored: each call gives a new SaxGoStyle with its built-in defaults.
        return ((goStyle == null) ? (new SaxGoStyle()) : goStyle);
    }

    @NonNull
    public SaxHandStyle getHandStyle() {
        // Not stored: returns a new instance per call until setHandStyle is called.
        return ((handStyle == null) ? (new SaxHandStyle()) : handStyle);
    }

    @NonNull
    public SaxShakeCondition getShakeJumpCondition() {
        // Created on the first call and kept, so edits persist across calls.
        return ((shakeJumpCondition == null) ? (shakeJumpCondition = new SaxShakeCondition()) : shakeJumpCondition);
    }

    @NonNull
    public SaxShakeStyle getShakeStyle() {
        // Not stored: returns a new instance per call until setShakeStyle is called.
        return ((shakeStyle == null) ? (new SaxShakeStyle()) : shakeStyle);
    }

    @NonNull
    public BaseSaxSlideCondition getSlideJumpCondition() {
        // Creates and keeps a plain BaseSaxSlideCondition when none has been set. A subclass can
        // be supplied through the setter.
        return ((slideJumpCondition == null) ? (slideJumpCondition = new BaseSaxSlideCondition()) : slideJumpCondition);
    }

    @NonNull
    public SaxSlideScreenStyle getSlideScreenStyle() {
        // Not stored: returns a new instance per call until setSlideScreenStyle is called.
        return ((slideScreenStyle == null) ? (new SaxSlideScreenStyle()) : slideScreenStyle);
    }

    @NonNull
    public SaxSlideUpStyle getSlideUpStyle() {
        // Not stored: returns a new instance per call until setSlideUpStyle is called.
        return ((slideUpStyle == null) ? (new SaxSlideUpStyle()) : slideUpStyle);
    }

    public void setClickJumpCondition(SaxClickCondition clickJumpCondition) {
        this.clickJumpCondition = clickJumpCondition;
    }

    public void setClickLocal(SaxClickLocal clickLocal) {
        this.clickLocal = clickLocal;
    }

    public void setClickStyle(SaxClickStyle clickStyle) {
        this.clickStyle = clickStyle;
    }

    public void setCombinedSlideStyle(SaxCombinedSlideStyle combinedSlideStyle) {
        this.combinedSlideStyle = combinedSlideStyle;
    }

    public void setCustomGuideDrawStyle(SaxCustomGuideDrawStyle customGuideDrawStyle) {
        this.customGuideDrawStyle = customGuideDrawStyle;
    }

    public void setCustomGuideSlideStyle(SaxCustomGuideSlideStyle customGuideSlideStyle) {
        this.customGuideSlideStyle = customGuideSlideStyle;
    }

    public void setGestureRecognitionCondition(SaxGestureRecognitionCondition gestureRecognitionCondition) {
        this.gestureRecognitionCondition = gestureRecognitionCondition;
    }

    public void setGoStyle(SaxGoStyle goStyle) {
        this.goStyle = goStyle;
    }

    public void setHandStyle(SaxHandStyle handStyle) {
        this.handStyle = handStyle;
    }

    public void setShakeJumpCondition(SaxShakeCondition shakeJumpCondition) {
        this.shakeJumpCondition = shakeJumpCondition;
    }

    public void setShakeStyle(SaxShakeStyle shakeStyle) {
        this.shakeStyle = shakeStyle;
    }

    public void setSlideJumpCondition(BaseSaxSlideCondition slideJumpCondition) {
        this.slideJumpCondition = slideJumpCondition;
    }

    public void setSlideScreenStyle(SaxSlideScreenStyle slideScreenStyle) {
        this.slideScreenStyle = slideScreenStyle;
    }

    public void setSlideUpStyle(SaxSlideUpStyle slideUpStyle) {
        this.slideUpStyle = slideUpStyle;
    }
}
