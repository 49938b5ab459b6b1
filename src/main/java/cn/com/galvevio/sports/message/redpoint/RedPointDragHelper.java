/*
 * Works with RedPointViewHelper: the helper sets the start point and forwards touches, and this
 * class reads the helper's bounds, colours, text or bitmap to draw a copy. On down, the copy is
 * added to the root view's overlay at the start point, and moves carry it with the finger. Up or
 * cancel removes it again and then either hides the badge or redraws it in place. setStartPoint
 * must come before the down event, because both the copy and the dismiss distance start from that
 * point.
 */
package cn.com.galvevio.sports.message.redpoint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drags a badge of RedPointViewHelper: while the finger moves, a copy of the badge follows it over
 * the window (in the root view's overlay). Let go far enough from where it started, a draggable
 * badge is dismissed (hidden); otherwise it goes back to its place.
 */
public class RedPointDragHelper {

    private final RedPointViewHelper helper;
    /**
     * 60 dp in px. A release farther than this in a straight line from the start point dismisses
     * the badge.
     */
    private final float dismissDistance;
    private final DragBadge dragBadge = new DragBadge();
    private View overlayRoot;
    /**
     * Where the root view sits on screen, taken once on down. Raw event coordinates minus this
     * give root-view coordinates for the overlay.
     */
    private final int[] rootLocation = new int[2];
    private float startX;
    private float startY;

    public RedPointDragHelper(Context context, RedPointViewHelper helper) {
        this.helper = helper;
        this.dismissDistance = DensityUtil.dp2px(context, 60.0F);
    }

    /** The badge centre in window coordinates, where the drag starts. */
    public void setStartPoint(float x, float y) {
        startX = x;
        startY = y;
    }

    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                overlayRoot = helper.getRootView();
                if (overlayRoot != null) {
                    overlayRoot.getLocationOnScreen(rootLocation);
                    dragBadge.moveTo(startX, startY);
                    overlayRoot.getOverlay().add(dragBadge);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a root at (0, 72) on screen and a raw touch at (200, 400) put the
                // copy's centre at (200, 328).
                dragBadge.moveTo(event.getRawX() - rootLocation[0], event.getRawY() - rootLocation[1]);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (overlayRoot != null) {
                    overlayRoot.getOverlay().remove(dragBadge);
                    overlayRoot = null;
                }
                // The release point uses the same root coordinates as the start. Example: start
                // (100, 100) and release (150, 150) are about 70.7 px apart, which beats 60 px at
                // density 1, so a draggable badge hides.
                float dx = event.getRawX() - rootLocation[0] - startX;
                float dy = event.getRawY() - rootLocation[1] - startY;
                boolean farEnough = Math.hypot(dx, dy) > dismissDistance;
                // A cancel never dismisses, nor does a badge the helper reports as not draggable.
                // Both just redraw the badge where it was.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && helper.isDraggable() && farEnough) {
                    helper.hide();
                } else {
                    helper.invalidate();
                }
                break;
            default:
                break;
        }
    }

    /** The badge as the helper last drew it, centred on the finger. */
    private class DragBadge extends Drawable {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float centerX;
        private float centerY;

        void moveTo(float x, float y) {
            centerX = x;
            centerY = y;
            RectF badge = helper.getBounds();
            setBounds((int) (x - badge.width()), (int) (y - badge.height()),
                    (int) (x + badge.width()), (int) (y + badge.height()));
            invalidateSelf();
            // Also invalidates the root view, so the overlay redraws with the copy at its new
            // place.
            if (overlayRoot != null) {
                overlayRoot.invalidate();
            }
        }

        @Override
        public void draw(Canvas canvas) {
            RectF badge = helper.getBounds();
            float halfWidth = badge.width() / 2;
            float halfHeight = badge.height() / 2;
            // A badge that shows an image is drawn as its bitmap, offset half a badge up and left
            // of the centre.
            if (helper.isShowingImage() && helper.getBitmap() != null) {
                canvas.drawBitmap(helper.getBitmap(), centerX - halfWidth, centerY - halfHeight, paint);
                return;
            }
            RectF rect = new RectF(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
            paint.setColor(helper.getBgColor());
            // A corner radius of half the height gives a pill shape, or a circle when width equals
            // height.
            canvas.drawRoundRect(rect, halfHeight, halfHeight, paint);
            String text = helper.getText();
            if (!TextUtils.isEmpty(text)) {
                paint.setColor(helper.getTextColor());
                paint.setTextSize(helper.getTextSize());
                paint.setTextAlign(Paint.Align.CENTER);
                // The text is centred on centerX. Its baseline is the rect bottom less the
                // helper's vertical padding and 1 px.
                canvas.drawText(text, centerX, rect.bottom - helper.getPaddingVertical() - 1, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
