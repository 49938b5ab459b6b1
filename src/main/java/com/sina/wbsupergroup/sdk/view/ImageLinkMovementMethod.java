/*
 * Routes touch events on a TextView's spannable text to two kinds of span: ClickableImageSpan,
 * which gets onActionDown, onActionUp or onActionCancel depending on whether the point lies inside
 * it, and ClickableSpan, which is selected on down and clicked on up. Each onTouchEvent overload
 * turns the touch into a character offset, remembers the span it hit in lastTouchSpan or
 * lastClickSpan, and clears that field on up, on cancel or in onPerformLongClick. One shared
 * instance holds these fields, so the methods expect a single gesture at a time across every
 * widget that uses it, arriving as down, then moves, then up or cancel.
 */
package com.sina.wbsupergroup.sdk.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * LinkMovementMethod not support image,
 * This ImageLinkMovementMethod handles both ClickableImageSpan and ClickableSpan touches
 */
public class ImageLinkMovementMethod extends LinkMovementMethod {

    /**
     * Image span that received onActionDown in the current gesture; null when no image is pressed.
     */
    private ClickableImageSpan lastTouchSpan;
    /**
     * Text span hit in the current gesture; while it is non-null, ACTION_UP calls its onClick.
     */
    private ClickableSpan lastClickSpan;
    /**
     * Buffer that holds the selection for lastClickSpan, held weakly so the text can still be
     * collected; only onPerformLongClick reads it, to clear that selection.
     */
    private WeakReference<Spannable> lastBufferReference;
    /**
     * Horizontal probe distance in pixels. A touch counts as being on text only when the offsets
     * at x and at x + 90 differ, so a touch in the empty area past the end of a line's text, where
     * both map to the line end, never reaches a text span.
     */
    private int FIX_LENGTH = 90;

    private static ImageLinkMovementMethod sInstance;

    /**
     * Lazily creates and returns one instance for every caller, so the touch state in the fields
     * is shared as well.
     */
    public static MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new ImageLinkMovementMethod();
        }

        return sInstance;
    }

    /**
     * A span is usable only while it is attached and non-empty: getSpanStart returns -1 for a span
     * that is no longer in the buffer, and a zero-length span has end equal to start.
     */
    private boolean isSpanValid(Spannable buffer, ClickableSpan span) {
        int start = buffer.getSpanStart(span);
        int end = buffer.getSpanEnd(span);
        return start >= 0 && end > start;
    }

    private void saveBackground(TextView widget) {

    }

    private void restoreBackground(TextView widget) {

    }

    /**
     * Records the span and its buffer, then presses the widget and selects the span's text range,
     * so the link stays highlighted until the selection is removed.
     */
    private void onTouchClickableSpan(TextView widget, Spannable buffer, ClickableSpan span) {
        lastClickSpan = span;
        lastBufferReference = new WeakReference<Spannable>(buffer);
        saveBackground(widget);
        widget.requestFocus();
        widget.setPressed(true);
        widget.invalidate();
        Selection.setSelection(buffer, buffer.getSpanStart(span), buffer.getSpanEnd(span));
    }

    /**
     * Drops both pending spans, so the ACTION_UP that ends a long press neither fires an image
     * span's onActionUp nor a text span's onClick; the image span gets onActionCancel instead.
     */
    public void onPerformLongClick(TextView widget) {
        if (lastTouchSpan != null) {
            lastTouchSpan.onActionCancel(widget);
            lastTouchSpan = null;
        }
        if (lastClickSpan != null && lastBufferReference.get() != null) {
            Selection.removeSelection(lastBufferReference.get());
            lastClickSpan = null;
        }
    }

    /**
     * Handles touches on image spans (ClickableImageSpan) and clickable text spans
     */
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        int result = 0;
        Layout layout;
        int line;
        int off;
        int offRange;
        ClickableSpan[] links;
        ClickableImageSpan[] imageLinks;

        int x = (int) event.getX();
        int y = (int) event.getY();

        // Moves from view coordinates to layout coordinates: subtracting the total padding, which
        // includes compound drawables, and adding the scroll offset makes the point match what
        // Layout measures.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();
        if (action == MotionEvent.ACTION_DOWN) {
            layout = widget.getLayout();
            line = layout.getLineForVertical(y);
            off = layout.getOffsetForHorizontal(line, x);
            // Example: on a line whose text ends at offset 20, a tap to the right of the text
            // gives off = offRange = 20, so the text-span branch is skipped and the event is only
            // consumed.
            offRange = layout.getOffsetForHorizontal(line, x + FIX_LENGTH);

            // getSpans(off, off, ...) returns the spans that cover the offset, and only the first
            // one is used. result is set even when the point falls outside the image bounds, so
            // the event is consumed either way.
            imageLinks = buffer.getSpans(off, off, ClickableImageSpan.class);
            if (imageLinks != null && imageLinks.length != 0) {
                ClickableImageSpan imageSpan = imageLinks[0];
                if (imageSpan != null) {
                    if (imageSpan.isPointInSpan(x, y)) {
                        lastTouchSpan = imageLinks[0];
                        lastTouchSpan.onActionDown(widget);
                    } else {
                        imageSpan.onActionCancel(widget);
                    }
                }
                result = 1;
            }
            // Hitting a valid text span returns at once and skips the removeSelection at the end,
            // so the selection set for the link stays visible while the finger is down.
            if (off != offRange) {
                links = buffer.getSpans(off, off, ClickableSpan.class);
                if (links != null && links.length != 0) {
                    ClickableSpan span = links[0];
                    if (span != null) {
                        if (isSpanValid(buffer, span)) {
                            onTouchClickableSpan(widget, buffer, span);
                            return true;
                        }
                    }
                }
            } else {
                result = 1;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            // An image is picked up during a move only when none is pressed, so sliding onto an
            // image after missing it on down still presses it.
            if (lastTouchSpan == null) {// avoid move outside
                layout = widget.getLayout();
                line = layout.getLineForVertical(y);
                off = layout.getOffsetForHorizontal(line, x);

                imageLinks = buffer.getSpans(off, off, ClickableImageSpan.class);
                if (imageLinks != null && imageLinks.length != 0) {
                    ClickableImageSpan imageSpan = imageLinks[0];
                    if (imageSpan != null) {
                        if (imageSpan.isPointInSpan(x, y)) {
                            lastTouchSpan = imageLinks[0];
                            lastTouchSpan.onActionDown(widget);
                        } else {
                            imageSpan.onActionCancel(widget);
                        }
                    }
                    result = 1;
                }
            }

            // Sliding off the pressed image cancels it and clears lastTouchSpan, so the later
            // ACTION_UP does nothing for that image.
            if(lastTouchSpan != null && !lastTouchSpan.isPointInSpan(x, y)) {
                lastTouchSpan.onActionCancel(widget);
                lastTouchSpan = null;
                result = 1;
            }

            // A text span can also be selected during a move when none was hit on down. Once set,
            // it stays set even if the finger leaves it, and ACTION_UP still clicks it.
            if (lastClickSpan == null) {// avoid move outside
                layout = widget.getLayout();
                line = layout.getLineForVertical(y);
                off = layout.getOffsetForHorizontal(line, x);
                offRange = layout.getOffsetForHorizontal(line, x + FIX_LENGTH);
                if (off != offRange) {
                    links = buffer.getSpans(off, off, ClickableSpan.class);
                    if (links != null && links.length != 0) {
                        ClickableSpan span = links[0];
                        if (span != null) {
                            if (isSpanValid(buffer, span)) {
                                onTouchClickableSpan(widget, buffer, span);
                                return true;
                            }
                        }
                    }
                } else {
                    result = 1;
                }
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // The image gets onActionUp only if the finger lifts inside it, and onActionCancel
            // otherwise.
            if (lastTouchSpan != null) {
                if (lastTouchSpan.isPointInSpan(x, y)) {
                    lastTouchSpan.onActionUp(widget);
                } else {
                    lastTouchSpan.onActionCancel(widget);
                }
                lastTouchSpan = null;
                result = 1;
            }
            // The text span is clicked on lift wherever the finger ends up.
            if (lastClickSpan != null) {
                lastClickSpan.onClick(widget);
                restoreBackground(widget);
                lastClickSpan = null;
                result = 1;
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            if (lastTouchSpan != null) {
                lastTouchSpan.onActionCancel(widget);
                lastTouchSpan = null;
                result = 1;
            }
            if (lastClickSpan != null) {
                lastClickSpan = null;
                restoreBackground(widget);
                result = 1;
            }
        }
        // Every handled case clears the selection and consumes the event. Returning false leaves
        // an unhandled touch, such as a down on plain text, unconsumed.
        if(result != 0) {
            Selection.removeSelection(buffer);
            return true;
        }
        return false;
    }

    /**
     * Handles touches on image spans (ClickableImageSpan) and clickable text spans
     */
    public boolean onTouchEvent(LayoutTextView widget, Spannable buffer, MotionEvent event) {
        // This overload runs only when the caller's static type is LayoutTextView, not through the
        // TextView dispatch. It follows the steps of the TextView version, but offsets by plain
        // padding and, after each selection change, passes the buffer back to setText and then
        // invalidates.
        int action = event.getAction();
        int result = 0;
        Layout layout;
        int line;
        int off;
        int offRange;
        ClickableSpan[] links;
        ClickableImageSpan[] imageLinks;

        int x = (int) event.getX();
        int y = (int) event.getY();

        // Only plain padding is subtracted here, whereas the TextView version uses
        // getTotalPaddingLeft and getTotalPaddingTop.
        x -= widget.getPaddingLeft();
        y -= widget.getPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();
        if (action == MotionEvent.ACTION_DOWN) {
            layout = widget.getLayout();
            line = layout.getLineForVertical(y);
            off = layout.getOffsetForHorizontal(line, x);
            offRange = layout.getOffsetForHorizontal(line, x + FIX_LENGTH);

            imageLinks = buffer.getSpans(off, off, ClickableImageSpan.class);
            if (imageLinks != null && imageLinks.length != 0) {
                ClickableImageSpan imageSpan = imageLinks[0];
                if (imageSpan != null) {
                    if (imageSpan.isPointInSpan(x, y)) {
                        lastTouchSpan = imageLinks[0];
                        lastTouchSpan.onActionDown(widget);
                    } else {
                        imageSpan.onActionCancel(widget);
                    }
                }
                result = 1;
            }
            if (off != offRange) {
                links = buffer.getSpans(off, off, ClickableSpan.class);
                if (links != null && links.length != 0) {
                    ClickableSpan span = links[0];
                    if (span != null) {
                        if (isSpanValid(buffer, span)) {
                            lastClickSpan = span;
                            lastBufferReference = new WeakReference<Spannable>(buffer);
                            widget.requestFocus();
                            widget.setPressed(true);
                            Selection.setSelection(buffer, buffer.getSpanStart(span), buffer.getSpanEnd(span));
                            widget.setText(buffer);
                            widget.invalidate();
                            return true;
                        }
                    }
                }
            } else {
                result = 1;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (lastTouchSpan == null) {// avoid move outside
                layout = widget.getLayout();
                line = layout.getLineForVertical(y);
                off = layout.getOffsetForHorizontal(line, x);

                imageLinks = buffer.getSpans(off, off, ClickableImageSpan.class);
                if (imageLinks != null && imageLinks.length != 0) {
                    ClickableImageSpan imageSpan = imageLinks[0];
                    if (imageSpan != null) {
                        if (imageSpan.isPointInSpan(x, y)) {
                            lastTouchSpan = imageLinks[0];
                            lastTouchSpan.onActionDown(widget);
                        } else {
                            imageSpan.onActionCancel(widget);
                        }
                    }
                    result = 1;
                }
            }

            if(lastTouchSpan != null && !lastTouchSpan.isPointInSpan(x, y)) {
                lastTouchSpan.onActionCancel(widget);
                lastTouchSpan = null;
                result = 1;
            }

            // Unlike the TextView version, selecting a text span during a move removes the
            // selection instead of setting it and does not return early, so the closing block runs
            // as well; ACTION_UP still clicks the span.
            if (lastClickSpan == null) {// avoid move outside
                layout = widget.getLayout();
                line = layout.getLineForVertical(y);
                off = layout.getOffsetForHorizontal(line, x);
                offRange = layout.getOffsetForHorizontal(line, x + FIX_LENGTH);
                if (off != offRange) {
                    links = buffer.getSpans(off, off, ClickableSpan.class);
                    if (links != null && links.length != 0) {
                        ClickableSpan span = links[0];
                        if (span != null) {
                            if (isSpanValid(buffer, span)) {
                                lastClickSpan = span;
                                lastBufferReference = new WeakReference<Spannable>(buffer);
                                widget.requestFocus();
                                widget.setPressed(true);
                                widget.invalidate();
                                Selection.removeSelection(buffer);
                                widget.setText(buffer);
                                widget.invalidate();
                                result = 1;
                            }
                        }
                    }
                } else {
                    result = 1;
                }
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (lastTouchSpan != null) {
                if (lastTouchSpan.isPointInSpan(x, y)) {
                    lastTouchSpan.onActionUp(widget);
                } else {
                    lastTouchSpan.onActionCancel(widget);
                }
                lastTouchSpan = null;
                result = 1;
            }
            if (lastClickSpan != null) {
                lastClickSpan.onClick(widget);
                lastClickSpan = null;
                result = 1;
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            if (lastTouchSpan != null) {
                lastTouchSpan.onActionCancel(widget);
                lastTouchSpan = null;
                result = 1;
            }
            if (lastClickSpan != null) {
                lastClickSpan = null;
                result = 1;
            }
        }
        // Clears the selection, sets the buffer again and redraws, then consumes the event.
        if(result != 0) {
            Selection.removeSelection(buffer);
            widget.setText(buffer);
            widget.invalidate();
            return true;
        }
        return false;
    }
}
