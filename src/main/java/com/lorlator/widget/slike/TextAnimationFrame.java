/*
 * Shows the like count as a row of digit bitmaps ending in a level bitmap, all anchored to a start
 * point shifted 350 pixels right. prepare stores likeCount and level, then generates one
 * TextElement per decimal digit plus the level element. Each element's x is fixed at construction.
 * evaluate sets y above the start point and ignores elapsed time.
 */
package com.lorlator.widget.slike;

import android.graphics.Bitmap;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class TextAnimationFrame extends BaseAnimationFrame {

    public static final int TYPE = 2;
    int likeCount;
    int level;

    public TextAnimationFrame(long duration) {
        super(duration);
    }

    @Override
    protected List<Element> generatedElements(int startX, int startY, BitmapProvider.Provider provider) {
        List<Element> elements = new ArrayList<>();
        int mLikeCount = likeCount;
        int digits = String.valueOf(mLikeCount).length();
        // Highest power of ten not above the count, e.g. 100 for 305; each pass takes the leading
        // digit and drops it.
        int divisor = (int) Math.pow(10, digits - 1);
        while (digits > 0) {
            int digit = mLikeCount / divisor;
            // 计算起始点.
            elements.add(new TextElement(provider.getNumberBitmap(digit), startX - (digits * 110 - digits * 20)));
            mLikeCount = mLikeCount % divisor;
            divisor = divisor / 10;
            digits--;
        }
        Bitmap bottomBitmap = provider.getLevelBitmap(level);
        elements.add(new TextElement(bottomBitmap, startX ));
        return elements;
    }

    @Override
    public void prepare(int likeCount, int level, int startX, int startY, BitmapProvider.Provider provider) {
        // The shift happens before setStartPoint, so the stored start point and every element x
        // use the shifted value.
        startX = startX +350;
        reset();
        setStartPoint(startX, startY);
        this.likeCount = likeCount;
        this.level = level;
        elements = generatedElements(startX, startY, provider);
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public boolean onlyOne() {
        return true;
    }

    public static class TextElement implements Element {
        private Bitmap bitmap;
        private int x, y;

        /**
         * x is fixed here; y stays 0 until evaluate runs.
         */
        public TextElement(Bitmap bitmap, int startX) {
            this.bitmap = bitmap;
            this.x = startX;
        }

        @Override
        public void evaluate(int startX, int startY, double timeMillis) {
            // Places the bitmap's top 1.3 bitmap heights above startY; elapsed time and startX are
            // not used.
            this.y = startY - (int) (bitmap.getHeight() * 1.3d);
        }

        @Override
        public Bitmap getBitmap() {
            return bitmap;
        }
        @Override
        public Paint getPaint() {
            return null;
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
