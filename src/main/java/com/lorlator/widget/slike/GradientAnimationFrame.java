/*
 * Lays out a fan of small bitmaps that move in straight lines at constant speed, with no gravity,
 * reusing the parent's prepare to regenerate elements. Angles step by 8 degrees per element.
 * Random offsets choose which elements in a repeating pattern are faster or larger.
 */
package com.lorlator.widget.slike;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.lorlator.match.livenew.LiveUtils;

import java.util.ArrayList;
import java.util.List;

public class GradientAnimationFrame extends EruptionAnimationFrame {

    public static final int TYPE = 3;

    public GradientAnimationFrame(int elementSize, long duration) {
        // Passing the same value as min and max makes elementMaxSize the exact element count.
        super(elementSize, elementSize, duration);
    }

    @Override
    protected List<Element> generatedElements(int startX, int startY, BitmapProvider.Provider provider) {
        List<Element> elements = new ArrayList<Element>(elementMaxSize);
        // Random phase shifts which positions in the 4-element speed cycle get the faster speed,
        // so the pattern varies between bursts.
        int speedGradientIndex = LiveUtils.getRandom(0, 3);
        int sizeGradientIndex = LiveUtils.getRandom(0, 2);
        for (int i = 0; i < elementMaxSize; i++) {
            // One element in every four gets 120 plus the larger random range; the rest get 120
            // plus the smaller one. With index 1, elements 3, 7, 11 are the fast ones.
            int speed = (0 == ((i + speedGradientIndex) % 4)) ? 120 + LiveUtils.getRandom(50, 60) : 120 + LiveUtils.getRandom(10, 45);
            Bitmap bitmapSrc = provider.getRandomBitmap();
            // One element in every three, shifted by sizeGradientIndex, gets the larger size
            // range.
            int newSize = (0 == ((i + sizeGradientIndex) % 3)) ? LiveUtils.getRandom(20, 30) : LiveUtils.getRandom(5, 15);
            Bitmap tempBitmap = Bitmap.createScaledBitmap(bitmapSrc, newSize, newSize, false);
            // Angle i * 8 degrees, so element 0 points right at 0 and element 10 at 80 degrees;
            // paint is null.
            elements.add(new GradientElement(i * 8, speed, tempBitmap, null));
        }
        return elements;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    public static class GradientElement implements Element {
        private Bitmap bitmap;
        private Paint paint;
        private int x, y;
        private double angle;
        private double speed;

        public GradientElement(double angle, double speed, Bitmap bitmap, Paint paint) {
            this.angle = angle;
            this.speed = speed;
            this.bitmap = bitmap;
            this.paint = paint;
        }

        @Override
        public void evaluate(int startX, int startY, double timeMillis) {
            double time = timeMillis / 1000;
            double vx = speed * Math.cos( Math.PI*angle/180);
            double vy = -speed * Math.sin( Math.PI*angle/180);

            x = (int) (startX + vx * time - bitmap.getWidth()/2);
            // Unlike EruptionElement, y has no gravity term, so the path stays straight.
            y = (int) (startY + vy * time - bitmap.getHeight()/2);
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
