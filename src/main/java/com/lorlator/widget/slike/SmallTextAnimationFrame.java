/*
 * Shows the like count as digit bitmaps followed by the level bitmap, using tighter 50-pixel
 * spacing than TextAnimationFrame. It also keeps the start point unshifted, and it reuses the
 * parent's likeCount and level fields and its TextElement type.
 */
package com.lorlator.widget.slike;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class SmallTextAnimationFrame extends TextAnimationFrame {

    public static final int TYPE = 4;

    public SmallTextAnimationFrame(long duration) {
        super(duration);
    }

    @Override
    protected List<Element> generatedElements(int startX, int startY, BitmapProvider.Provider provider) {
        List<Element> elements = new ArrayList<>();
        int mLikeCount = likeCount;
        // Digits are read most significant first: for 305, divisor 100 yields 3, then 0 from 5 /
        // 10, then 5 from 5 / 1. A count of 0 gives one digit 0.
        int digits = String.valueOf(mLikeCount).length();
        int divisor = (int) Math.pow(10, digits - 1);
        while (digits > 0) {
            int digit = mLikeCount / divisor;
            // 计算起始点.
            elements.add(new TextElement(provider.getNumberBitmap(digit), startX - digits * 50));
            mLikeCount = mLikeCount % divisor;
            divisor = divisor / 10;
            digits--;
        }
        Bitmap bottomBitmap = provider.getLevelBitmap(level);
        elements.add(new TextElement(bottomBitmap, startX + 5));
        return elements;
    }

    @Override
    public void prepare(int likeCount, int level, int startX, int startY, BitmapProvider.Provider provider) {
        reset();
        setStartPoint(startX, startY);
        // Both fields must be set before generatedElements, which reads them rather than its
        // arguments.
        this.likeCount = likeCount;
        this.level = level;
        elements = generatedElements(startX, startY, provider);
    }

    @Override
    public int getType() {
        return TYPE;
    }

}
