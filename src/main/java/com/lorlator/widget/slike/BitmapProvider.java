/*
 * A Builder reads resource id arrays from typed arrays, each with a default resource, and build
 * hands them to a private Provider. Lookups by index fall back to the default when the array is
 * missing, the index is out of range or the entry has no id. Random picks choose uniformly among
 * the burst pictures. Nothing is cached, so every call decodes a new bitmap from resources.
 */
package com.lorlator.widget.slike;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Pictures for the like animations: the burst pictures, the digits 0-9 and the level labels, each
 * from a typed array of drawables, with a default drawable for missing entries.
 */
public class BitmapProvider {

    /**
     * Interface the animation frames take, so they depend only on these lookups and not on where
     * pictures come from.
     */
    public interface Provider {
        Bitmap getRandomBitmap();

        List<Bitmap> getRandomBitmaps(int count);

        Bitmap getNumberBitmap(int number);

        Bitmap getLevelBitmap(int level);

        /**
         * Background of the count of a level; the level picture itself.
         */
        Bitmap getLevelBgBitmap(int level);
    }

    /**
     * Each setter reads and recycles its TypedArray at once, so the array must not be used after
     * it is passed in. A setter that is never called leaves its ids null, and every lookup in that
     * array then uses its default.
     */
    public static class Builder {
        private final Context context;
        private int[] drawableIds;
        private int defaultDrawable;
        private int[] numberIds;
        private int defaultNumber;
        private int[] levelIds;
        private int defaultLevel;
        private int[] levelBgIds;
        private int defaultLevelBg;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDrawableArray(TypedArray array, int defaultRes) {
            drawableIds = readIds(array);
            defaultDrawable = defaultRes;
            return this;
        }

        public Builder setNumberDrawableArray(TypedArray array, int defaultRes) {
            numberIds = readIds(array);
            defaultNumber = defaultRes;
            return this;
        }

        public Builder setLevelDrawableArray(TypedArray array, int defaultRes) {
            levelIds = readIds(array);
            defaultLevel = defaultRes;
            return this;
        }

        public Builder setLevelBgDrawableArray(TypedArray array, int defaultRes) {
            levelBgIds = readIds(array);
            defaultLevelBg = defaultRes;
            return this;
        }

        /**
         * Entries without a resource id read as 0, which load treats as empty and replaces with
         * the default.
         */
        private static int[] readIds(TypedArray array) {
            int[] ids = new int[array.length()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = array.getResourceId(i, 0);
            }
            array.recycle();
            return ids;
        }

        /**
         * The level background array and its default are set after construction, because the
         * constructor takes only the other three arrays.
         */
        public Provider build() {
            DefaultProvider provider = new DefaultProvider(context.getResources(), drawableIds, defaultDrawable,
                    numberIds, defaultNumber, levelIds, defaultLevel);
            provider.levelBgIds = levelBgIds;
            provider.defaultLevelBg = defaultLevelBg;
            return provider;
        }
    }

    private static class DefaultProvider implements Provider {
        private final Resources res;
        private final int[] drawableIds;
        private final int defaultDrawable;
        private final int[] numberIds;
        private final int defaultNumber;
        private final int[] levelIds;
        private final int defaultLevel;
        private final Random random = new Random();
        /**
         * Not final, because Builder.build fills these after construction.
         */
        private int[] levelBgIds;
        private int defaultLevelBg;

        DefaultProvider(Resources res, int[] drawableIds, int defaultDrawable, int[] numberIds, int defaultNumber,
                        int[] levelIds, int defaultLevel) {
            this.res = res;
            this.drawableIds = drawableIds;
            this.defaultDrawable = defaultDrawable;
            this.numberIds = numberIds;
            this.defaultNumber = defaultNumber;
            this.levelIds = levelIds;
            this.defaultLevel = defaultLevel;
        }

        /**
         * Index lookup with fallback: with ids of length 10, index 12 loads defaultRes, while
         * index 3 with a nonzero id loads that id.
         */
        private Bitmap load(int[] ids, int index, int defaultRes) {
            int id = ids != null && index >= 0 && index < ids.length && ids[index] != 0 ? ids[index] : defaultRes;
            Bitmap bitmap = BitmapFactory.decodeResource(res, id);
            if (bitmap == null) {
                // Shape drawables do not decode; draw them at their own size.
                Drawable drawable = res.getDrawable(id);
                // The size is clamped to at least 1 by 1, since a drawable without an intrinsic
                // size reports -1 and createBitmap rejects non-positive sizes.
                int w = Math.max(1, drawable.getIntrinsicWidth());
                int h = Math.max(1, drawable.getIntrinsicHeight());
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(canvas);
            }
            return bitmap;
        }

        @Override
        public Bitmap getRandomBitmap() {
            // With no burst array the index is -1, so load uses defaultDrawable.
            int size = drawableIds == null ? 0 : drawableIds.length;
            return load(drawableIds, size == 0 ? -1 : random.nextInt(size), defaultDrawable);
        }

        @Override
        public List<Bitmap> getRandomBitmaps(int count) {
            // A count of zero gives an empty list; a negative count makes the ArrayList
            // constructor throw.
            List<Bitmap> list = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                // Each entry is picked and decoded separately, so the same picture can appear more
                // than once.
                list.add(getRandomBitmap());
            }
            return list;
        }

        @Override
        public Bitmap getNumberBitmap(int number) {
            // number indexes the digit array directly, so an index outside that array gets
            // defaultNumber.
            return load(numberIds, number, defaultNumber);
        }

        @Override
        public Bitmap getLevelBitmap(int level) {
            // level indexes the level array directly, with defaultLevel for an index outside it.
            return load(levelIds, level, defaultLevel);
        }

        @Override
        public Bitmap getLevelBgBitmap(int level) {
            // Without a level background array the level picture stands in for it.
            if (levelBgIds == null) {
                return getLevelBitmap(level);
            }
            // Uses defaultLevelBg, not the level picture, when a background array exists but has
            // no entry for this level.
            return load(levelBgIds, level, defaultLevelBg);
        }
    }
}
