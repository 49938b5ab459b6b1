/*
 * Callback receiving the view whose badge was dismissed by dragging.
 */
package com.lorlator.widget.redpoint;

/**
 * Told when the user drags a badge away.
 */
public interface RedPointDragDismissDelegate {
    void onDismiss(RedPointAble redPointAble);
}
