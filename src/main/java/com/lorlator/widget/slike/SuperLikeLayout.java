/*
 * Overlay view that turns each launch into two frames, a burst and a like count, and keeps every
 * unfinished frame in one list that onDraw advances on each animation tick. onDraw drops frames
 * once they stop running and schedules another draw only while some remain, so the loop ends on
 * its own. An existing frame that reports onlyOne is removed when a new count of the same type
 * arrives.
 */
package com.lorlator.widget.slike;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Full-size overlay that plays the like animations: each launch bursts pictures from a point and
 * shows the like count beside it (to the right of a left-hand button, to the left of a right-hand
 * one). A new count replaces the one still showing.
 */
public class SuperLikeLayout extends View {

    /**
     * Two bounds handed to every EruptionAnimationFrame; the frame alone decides what they limit.
     */
    private static final int ERUPTION_MAX = 7;
    private static final int ERUPTION_MIN = 3;

    /**
     * Source of the bitmaps each frame prepares with; launch returns early while it is null.
     */
    private BitmapProvider.Provider provider;
    /**
     * Drawn in list order, so frames from a later launch paint over earlier ones.
     */
    private final List<BaseAnimationFrame> frames = new ArrayList<>();

    public SuperLikeLayout(Context context) {
        super(context);
    }

    public SuperLikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperLikeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProvider(BitmapProvider.Provider provider) {
        this.provider = provider;
    }

    /**
     * Starts the animations at screen point (x, y) for duration ms. Nothing happens without a provider.
     */
    public void launch(int likeCount, int level, int x, int y, long duration, boolean isLeft) {
        if (provider == null) {
            return;
        }
        // x and y are screen coordinates but the canvas uses view coordinates, so subtract the
        // view's screen position: a tap at (300, 900) over a view at (0, 200) starts at (300,
        // 700).
        int[] location = new int[2];
        getLocationOnScreen(location);
        int startX = x - location[0];
        int startY = y - location[1];

        BaseAnimationFrame burst = new EruptionAnimationFrame(ERUPTION_MAX, ERUPTION_MIN, duration);
        burst.prepare(likeCount, level, startX, startY, provider);
        BaseAnimationFrame count = isLeft ? new TextAnimationFrame(duration) : new SmallTextAnimationFrame(duration);
        count.prepare(likeCount, level, startX, startY, provider);

        // Removing through the iterator avoids ConcurrentModificationException; a frame goes only
        // if it reports onlyOne and shares the new count's type.
        Iterator<BaseAnimationFrame> it = frames.iterator();
        while (it.hasNext()) {
            BaseAnimationFrame frame = it.next();
            if (frame.onlyOne() && frame.getType() == count.getType()) {
                it.remove();
            }
        }
        frames.add(burst);
        frames.add(count);
        // Starts the redraw loop; onDraw keeps it going.
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One timestamp for the whole pass so every frame is evaluated at the same instant.
        long now = SystemClock.uptimeMillis();
        Iterator<BaseAnimationFrame> it = frames.iterator();
        while (it.hasNext()) {
            BaseAnimationFrame frame = it.next();
            // Evaluated before the running check, so a finished frame is still evaluated once but
            // never drawn.
            List<Element> elements = frame.evaluateAll(now);
            if (!frame.isRunning(now)) {
                it.remove();
                continue;
            }
            for (Element element : elements) {
                if (element.getBitmap() != null) {
                    canvas.drawBitmap(element.getBitmap(), element.getX(), element.getY(), element.getPaint());
                }
            }
        }
        // Once the list empties no more draws are scheduled until the next launch.
        if (!frames.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
