/*
 * Draws a level background bitmap with the like count digits and level bitmap laid over it, at
 * fixed dp positions on screen. The start point only decides left or right alignment. Elements are
 * built once in prepare with absolute coordinates, and evaluate leaves them unchanged. The list
 * order is background first, then the digits from most significant, then the level bitmap.
 */
package com.lorlator.widget.slike;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.lorlator.LorlaTor;

import java.util.ArrayList;
import java.util.List;

/**
 * 此时有bg图
 */

public class TextWithBgAnimationFrame extends BaseAnimationFrame {


    public static final int TYPE = 5;
    int likeCount;
    int level;

    public TextWithBgAnimationFrame(long duration) {
        super(duration);
    }

    @Override
    protected List<Element> generatedElements(int startX, int startY, BitmapProvider.Provider provider) {
        List<Element> elements = new ArrayList<>();
        Bitmap bottomBitmap = provider.getLevelBgBitmap(level);
        int bgX = 0;
        // Start points left of the screen middle put the background 76 dp from the left edge;
        // others put its left edge 177 dp in from the right edge.
        if (startX < ScreenUtils.getScreenWidth(LorlaTor.getContext()) / 2) {
            bgX = DensityUtil.dp2px(LorlaTor.getContext(), 76); //左对齐
        } else {
            bgX = ScreenUtils.getScreenWidth(LorlaTor.getContext()) - DensityUtil.dp2px(LorlaTor.getContext(), 177); //右对齐
        }
        int bgY = 0;
        // Level 0 uses a different vertical offset for the background and, below, for the text
        // than all other levels.
        if (level == 0) {
            bgY = DensityUtil.dp2px(LorlaTor.getContext(), 86);
        } else {
            bgY = DensityUtil.dp2px(LorlaTor.getContext(), 80);
        }
        elements.add(new TextWithBgElement(bottomBitmap, bgX, bgY));
        int mLikeCount = likeCount;
        int digits = String.valueOf(mLikeCount).length();
        // Same leading-digit extraction as TextAnimationFrame, e.g. 305 gives 3, 0, 5.
        int divisor = (int) Math.pow(10, digits - 1);
        int textY=0;
        if (level == 0) {
            textY= 14 ;
        } else {
            textY= 19 ;
        }
        while (digits > 0) {
            int digit = mLikeCount / divisor;
            // Steps each earlier digit 8 dp left of the last one. For three digits x offsets are
            // 16, 24 and 32 dp; above five digits the offset turns negative and falls left of bgX.
            int textX = (digits - 1) * 8;
            // The second-to-last digit sits 2 dp lower than the others.
            if (digits == 2) {
                elements.add(new TextWithBgElement(provider.getNumberBitmap(digit), bgX + DensityUtil.dp2px(LorlaTor.getContext(), 32 - textX), bgY + DensityUtil.dp2px(LorlaTor.getContext(), textY + 2)));
            } else {
                elements.add(new TextWithBgElement(provider.getNumberBitmap(digit), bgX + DensityUtil.dp2px(LorlaTor.getContext(), 32 - textX), bgY + DensityUtil.dp2px(LorlaTor.getContext(), textY)));
            }
            mLikeCount = mLikeCount % divisor;
            divisor = divisor / 10;
            digits--;
        }
        // Level bitmap sits 44 dp into the background, right of the last digit at 32 dp.
        elements.add(new TextWithBgElement(provider.getLevelBitmap(level), bgX + DensityUtil.dp2px(LorlaTor.getContext(), 44), bgY + DensityUtil.dp2px(LorlaTor.getContext(), textY)));
        return elements;
    }

    @Override
    public void prepare(int likeCount, int level, int startX, int startY, BitmapProvider.Provider provider) {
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

    public static class TextWithBgElement implements Element {
        private Bitmap bitmap;
        private int x, y;

        /**
         * Both coordinates are absolute screen pixels, not offsets from the frame's start point.
         */
        public TextWithBgElement(Bitmap bitmap, int startX, int startY) {
            this.bitmap = bitmap;
            this.x = startX;
            this.y = startY;
        }

        @Override
        public void evaluate(int startX, int startY, double timeMillis) {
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
