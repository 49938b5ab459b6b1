/*
 * Base for timed like animations: a subclass fills elements in prepare, then the owner calls
 * evaluateAll with the current time on each frame and isRunning to decide when to drop the frame.
 * The clock starts on the first evaluateAll rather than at prepare. reset clears both the clock
 * and the elements, so a frame object can be prepared again.
 */
package com.lorlator.widget.slike;

import java.util.ArrayList;
import java.util.List;

/**
 * One animation of a SuperLikeLayout (a burst of pictures, a count, ...): prepare builds its
 * elements from a start point and a BitmapProvider; it then runs for duration ms, its elements
 * moved by evaluate at each drawing.
 */
public abstract class BaseAnimationFrame {

    protected final long duration;
    protected List<Element> elements = new ArrayList<>();
    protected int startX;
    protected int startY;
    /**
     * -1 means not started yet, and isRunning reports true until the first evaluation.
     */
    private long startTime = -1;

    public BaseAnimationFrame(long duration) {
        this.duration = duration;
    }

    protected abstract List<Element> generatedElements(int startX, int startY, BitmapProvider.Provider provider);

    public abstract void prepare(int likeCount, int level, int startX, int startY, BitmapProvider.Provider provider);

    public abstract int getType();

    /**
     * true for a frame of which only the newest one is shown (a new count replaces the old one).
     */
    public boolean onlyOne() {
        return false;
    }

    protected void reset() {
        startTime = -1;
        // Assigns a new list instead of clearing it, so a list returned earlier by evaluateAll is
        // left as it was.
        elements = new ArrayList<>();
    }

    protected void setStartPoint(int x, int y) {
        startX = x;
        startY = y;
    }

    /**
     * Moves every element to the given time and returns them; the first call starts the clock.
     */
    public List<Element> evaluateAll(long now) {
        if (startTime < 0) {
            startTime = now;
        }
        for (Element element : elements) {
            // Each element gets the milliseconds elapsed since the first call; a start at 1000 and
            // a now of 1250 give 250.
            element.evaluate(startX, startY, now - startTime);
        }
        return elements;
    }

    /**
     * Runs while elapsed time is below duration: with duration 500 and start 1000, a now of 1499
     * still runs and 1500 ends.
     */
    public boolean isRunning(long now) {
        return startTime < 0 || now - startTime < duration;
    }
}
