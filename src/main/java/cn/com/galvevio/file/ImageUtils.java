/*
 * Static wrappers over BitmapFactory. The sized decode first reads only the image bounds, picks a
 * power-of-two inSampleSize from them, and then decodes again.
 */
package cn.com.galvevio.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Decoding of the cached image files of SinaFileManager. A file that can't be decoded gives null.
 */
public class ImageUtils
{
    public static Bitmap decodeFile(String path)
    {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Decodes at the largest power-of-two reduction that still keeps the image at least h by w;
     * h or w of 0 or less decodes at full size.
     */
    public static Bitmap decodeFile(String path, int h, int w)
    {
        if (h <= 0 || w <= 0)
        {
            return decodeFile(path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only pass returns no bitmap. For an unreadable file outHeight and outWidth
        // stay -1, so the loop keeps 1 and the second decode gives null.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles while one more halving still meets both h and w. For a 1000x800 image with h=200
        // and w=200: 2 gives 500x400, 4 gives 250x200, and 8 would give 125x100, so sampleSize
        // ends at 4.
        while (options.outHeight / (sampleSize * 2) >= h && options.outWidth / (sampleSize * 2) >= w)
        {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    @SuppressWarnings("deprecation")
    public static Drawable bitmapToDrawable(Bitmap bm)
    {
        // The deprecated constructor takes no Resources, so the drawable uses the default density.
        return new BitmapDrawable(bm);
    }
}
