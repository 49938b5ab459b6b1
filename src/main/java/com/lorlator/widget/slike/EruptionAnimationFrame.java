/*
 * Builds a burst of bitmaps that fly out from a start point and fall back under gravity, one
 * animation frame type among several. prepare rebuilds the element list on each call, so every
 * burst gets a new random count, direction, speed, size and alpha per element. Each
 * EruptionElement keeps its launch angle and speed and recomputes its top-left corner from elapsed
 * time in evaluate.
 */
package com.lorlator.widget.slike;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.lorlator.match.livenew.LiveUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 松开点赞时的爆炸动画
 */
public class EruptionAnimationFrame extends BaseAnimationFrame {
    public static final int TYPE = 1;
    /**
     * Upper bound on elements per burst, and the exact count when the minimum is 0 or not below
     * it.
     */
    int elementMaxSize;
    int elementMinSize;

    public EruptionAnimationFrame(int elementMaxSize, int elementMinSize, long duration) {
        super(duration);
        this.elementMaxSize = elementMaxSize;
        this.elementMinSize = elementMinSize;
    }

    @Override
    protected List<Element> generatedElements(int startX, int startY, BitmapProvider.Provider provider) {
        // Count example: min 4, max 8 gives 4 + round(random * 4), so any value from 4 to 8; min 0
        // or min >= max gives exactly max.
        int count = elementMaxSize;
        if (this.elementMinSize != 0 && this.elementMinSize < this.elementMaxSize) {
            count = this.elementMinSize + (int) Math.round(Math.random() * (this.elementMaxSize - this.elementMinSize));
        }
        List<Element> elements = new ArrayList<Element>(count);
        // The provider must return at least count bitmaps, because the loop indexes this list by
        // i.
        List<Bitmap> bitmapList = provider.getRandomBitmaps(count);
        for (int i = 0; i < count; i++) {
            // Each element gets a 60-degree sector starting at i * 60 and a random offset of 0 to
            // 45 degrees inside it, e.g. i = 2 gives 120 to 165 degrees; beyond six elements the
            // sectors wrap past 360.
            double angle = Math.random() * 45 + i * 60;
            // Launch speed of 800 to 1000 pixels per second, since evaluate converts time to
            // seconds.
            double speed = Math.random() * 200 + 800;
            int size = LiveUtils.getRandom(60, 102);
            Bitmap bitmap = Bitmap.createScaledBitmap(bitmapList.get(i), size, size, false);
            Paint paint = new Paint();
            paint.setAlpha(LiveUtils.getRandom(20, 255));
            elements.add(new EruptionElement(angle, speed, bitmap, paint));
        }
        return elements;
    }

    @Override
    public void prepare(int likeCount, int level, int startX, int startY, BitmapProvider.Provider provider) {
        reset();
        setStartPoint(startX, startY);
        elements = generatedElements(startX, startY, provider);
    }

    @Override
    public int getType() {
        return TYPE;
    }

    public static class EruptionElement implements Element {
        private final static float GRAVITY = 800;
        private Bitmap bitmap;
        private Paint paint;
        private int x, y;
        private double angle;
        private double speed;

        /**
         * Leaves paint null, unlike the four-argument constructor.
         */
        public EruptionElement(double angle, double speed, Bitmap bitmap) {
            this.angle = angle;
            this.speed = speed;
            this.bitmap = bitmap;
        }
        public EruptionElement(double angle, double speed, Bitmap bitmap, Paint paint) {
            this.angle = angle;
            this.speed = speed;
            this.bitmap = bitmap;
            this.paint = paint;
        }

        @Override
        public void evaluate(int startX, int startY, double timeMillis) {
            double time = timeMillis / 1000;
            double vx = speed * Math.cos( Math.PI*angle/180);
            // Negated because screen y grows downward, so a positive sine moves the element up.
            double vy = -speed * Math.sin( Math.PI*angle/180);

            x = (int) (startX + vx * time - (int)(bitmap.getWidth()/2));
            // Gravity adds 800 * t^2 / 2 downward. Example: angle 90, speed 800, t = 0.5 s gives y
            // = startY - 400 + 100 - h/2, so 300 px above the start point, centred by half the
            // bitmap height.
            y = (int) (startY + vy * time + GRAVITY * time * time / 2-(int)(bitmap.getHeight()/2));
        }

        @Override
        public Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        public Paint getPaint() {
            return paint;
        }

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getY() {
            return y;
        }
    }

}
