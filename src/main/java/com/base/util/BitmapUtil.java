/*
 * Static helpers over android.graphics that make, reshape and encode bitmaps. The shape helpers
 * draw into a new ARGB_8888 bitmap and never recycle the input. The scale helpers return the input
 * itself when given null or a non-positive size. Many methods are alternate names that forward to
 * one worker method, such as the view-capture and long-image ones. All JPEG encoding goes through
 * compressToJpeg, which lowers the quality in steps of ten. The decoding paths pick a power-of-two
 * sample size first, so large pictures decode at a reduced size.
 */
package com.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.base.widget.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap making, scaling, shaping, compressing and saving for the app's share images.
 */
public class BitmapUtil {

    /** Corner bits for clip: 1 top-left, 2 top-right, 4 bottom-right, 8 bottom-left. */
    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 2;
    public static final int CORNER_BOTTOM_RIGHT = 4;
    public static final int CORNER_BOTTOM_LEFT = 8;

    /** A bitmap of one colour. */
    public static Bitmap createBitmap(int width, int height, int color) {
        // Bitmap.createBitmap throws for a zero or negative size, so each side is raised to at
        // least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * The bitmap with the corners named by {@code corners} (CORNER_* bits) rounded to
     * {@code radius} pixels; the other corners stay square.
     */
    public static Bitmap clip(Bitmap bitmap, float radius, int corners) {
        if (bitmap == null) {
            return null;
        }
        // Each set bit gives its corner the radius and every other corner 0. For example, corners
        // = 1 | 2 rounds only the top corners.
        float tl = (corners & CORNER_TOP_LEFT) != 0 ? radius : 0;
        float tr = (corners & CORNER_TOP_RIGHT) != 0 ? radius : 0;
        float br = (corners & CORNER_BOTTOM_RIGHT) != 0 ? radius : 0;
        float bl = (corners & CORNER_BOTTOM_LEFT) != 0 ? radius : 0;
        Path path = new Path();
        // addRoundRect takes eight radii, an x and a y for each corner, clockwise from top-left,
        // which is why each value appears twice.
        path.addRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The path is drawn first as a mask. SRC_IN then keeps bitmap pixels only where that mask
        // is opaque, so reversing the two draws would leave the corners filled.
        canvas.drawPath(path, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /** The bitmap with all four corners rounded to {@code radius} pixels. */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float radius) {
        return clip(bitmap, radius, CORNER_TOP_LEFT | CORNER_TOP_RIGHT | CORNER_BOTTOM_RIGHT | CORNER_BOTTOM_LEFT);
    }

    public static Bitmap toRoundBitmap(Bitmap bitmap, float radius) {
        return getRoundedCornerBitmap(bitmap, radius);
    }

    /** The largest centred circle of the bitmap. */
    public static Bitmap toCircle(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The side of the circle is the shorter edge. The translation centres the picture under
        // it: for 300x200, size is 200 and the shader shifts by -50 in x and 0 in y.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }

    /** An avatar: the round crop of the picture. */
    public static Bitmap getAvatorBitmap(Bitmap bitmap) {
        return toCircle(bitmap);
    }

    /** The bitmap scaled to exactly width x height. */
    public static Bitmap getScaleBitmap(int width, int height, Bitmap bitmap) {
        if (bitmap == null || width <= 0 || height <= 0) {
            // Returns the same object for null input or non-positive sizes, so callers can't
            // assume they got a new bitmap to recycle.
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap resizeBitmap(int width, int height, Bitmap bitmap) {
        return getScaleBitmap(width, height, bitmap);
    }

    public static Bitmap compressByAdoption(Bitmap bitmap, int width, int height) {
        return getScaleBitmap(width, height, bitmap);
    }

    /** The bitmap scaled to the width, keeping its aspect ratio. */
    public static Bitmap scaleBitmap(int width, Bitmap bitmap) {
        if (bitmap == null || width <= 0 || bitmap.getWidth() <= 0) {
            return bitmap;
        }
        // Multiplying in float before dividing avoids integer truncation: 1080x720 scaled to width
        // 540 gives 360. The max keeps a very flat picture at least 1 pixel high.
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Same as scaleBitmap, except the caller chooses whether filtering smooths the result.
     */
    public static Bitmap createScaledBitmap(Bitmap bitmap, int width, boolean filter) {
        if (bitmap == null || width <= 0 || bitmap.getWidth() <= 0) {
            return bitmap;
        }
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }

    /** The bitmap scaled to the height, keeping its aspect ratio. */
    public static Bitmap getScaleHeightBitmap(int height, Bitmap bitmap) {
        if (bitmap == null || height <= 0 || bitmap.getHeight() <= 0) {
            return bitmap;
        }
        // Example: 1080x720 scaled to height 360 gives width 540.
        int width = Math.max(1, Math.round((float) bitmap.getWidth() * height / bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The bitmap scaled to cover width x height, cut to that size around its centre. */
    public static Bitmap getCropCenterBitmap(int width, int height, Bitmap bitmap) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        // The larger of the two ratios makes the picture cover both sides. Example: 400x300 into
        // 200x200 uses 0.667, which scales to 267x200, and the cut then starts 33 px from the
        // left.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // The max guards against rounding to one pixel below the target, which would make the cut
        // fall outside the scaled bitmap.
        int scaledWidth = Math.max(width, Math.round(bitmap.getWidth() * scale));
        int scaledHeight = Math.max(height, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        return Bitmap.createBitmap(scaled, (scaledWidth - width) / 2, (scaledHeight - height) / 2, width, height);
    }

    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // Returns the drawable's own bitmap, not a new one, so recycling the result also affects
        // the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, which here becomes a 1x1 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap drawableToBitamp(Drawable drawable) {
        return drawable2Bitmap(drawable);
    }

    public static Drawable bitmap2Drawable(Bitmap bitmap) {
        // Uses the system Resources, so the drawable takes the system density rather than the
        // app's.
        return bitmap == null ? null : new BitmapDrawable(Resources.getSystem(), bitmap);
    }

    /** A picture file as a drawable; null when it can't be decoded. */
    public static Drawable getDrawable(Resources resources, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
    }

    /** A picture of the app's assets; null when it can't be read. */
    public static Bitmap loadAssetBitmap(Resources resources, String path) {
        InputStream in = null;
        try {
            in = resources.getAssets().open(path);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** A view on screen drawn at its current size; null when it is gone or has no size. */
    public static Bitmap bitmapByView(View view) {
        // A view that is gone or not yet measured has no pixels to draw, and createBitmap would
        // throw on a zero size.
        if (view == null || view.getVisibility() == View.GONE || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap createBitmapByView(View view) {
        return bitmapByView(view);
    }

    public static Bitmap createViewBitmap(View view) {
        return bitmapByView(view);
    }

    public static Bitmap convertViewToBitmap(View view) {
        return bitmapByView(view);
    }

    public static Bitmap getBitmapFromView(View view) {
        return bitmapByView(view);
    }

    /**
     * A view that is not on screen, laid out at the screen width and its own height, then drawn.
     */
    public static Bitmap createUnattachedViewBitmap(View view) {
        if (view == null) {
            return null;
        }
        int width = view.getResources().getDisplayMetrics().widthPixels;
        // EXACTLY pins the width to the screen, while UNSPECIFIED lets the view take as much
        // height as its content needs. Layout must run before draw, or the view would still report
        // a zero size.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return bitmapByView(view);
    }

    /**
     * The bitmaps stacked top to bottom on white, each scaled to the width of the first one, and
     * saved as a JPEG at {@code path}; null bitmaps are skipped.
     */
    public static boolean assembleBitmaps(String path, Bitmap... bitmaps) {
        // The width comes from the first non-null bitmap. An empty or all-null array leaves it at
        // 0 and returns false before anything is allocated.
        int width = 0;
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null) {
                width = bitmap.getWidth();
                break;
            }
        }
        if (width <= 0) {
            return false;
        }
        int height = 0;
        Bitmap[] scaled = new Bitmap[bitmaps.length];
        for (int i = 0; i < bitmaps.length; i++) {
            // Every piece is scaled to that width so the edges line up, and the total height is
            // the sum of the scaled heights.
            scaled[i] = bitmaps[i] == null ? null : scaleBitmap(width, bitmaps[i]);
            if (scaled[i] != null) {
                height += scaled[i].getHeight();
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // JPEG keeps no transparency, so a white background decides what transparent pixels
        // become.
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (Bitmap bitmap : scaled) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, top, null);
                top += bitmap.getHeight();
            }
        }
        boolean saved = saveBitmap2File(result, new File(path), Bitmap.CompressFormat.JPEG);
        // Only the file is returned, so the merged bitmap is recycled at once, whether or not the
        // save worked.
        result.recycle();
        return saved;
    }

    public static boolean combineBitmaps(String path, Bitmap... bitmaps) {
        return assembleBitmaps(path, bitmaps);
    }

    public static boolean mergeToFile(String path, Bitmap... bitmaps) {
        return assembleBitmaps(path, bitmaps);
    }

    public static boolean mergeAndSave(String path, Bitmap... bitmaps) {
        return assembleBitmaps(path, bitmaps);
    }

    public static boolean saveLongImage(String path, Bitmap... bitmaps) {
        return assembleBitmaps(path, bitmaps);
    }

    public static boolean saveBitmap2File(Bitmap bitmap, File file) {
        return saveBitmap2File(bitmap, file, Bitmap.CompressFormat.JPEG);
    }

    /** Writes the bitmap to the file at full quality, making its directory when missing. */
    public static boolean saveBitmap2File(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        if (bitmap == null || bitmap.isRecycled() || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        // The result of mkdirs is not checked. If the directory is still missing, opening the
        // stream throws and the method returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 matters for JPEG and WEBP, while PNG ignores the quality value. The
            // result of compress is returned after flushing.
            boolean ok = bitmap.compress(format, 100, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, File file) {
        return saveBitmap2File(bitmap, file, Bitmap.CompressFormat.JPEG);
    }

    /** Writes the bitmap to the file as a JPEG of at most {@code maxKb} kilobytes. */
    public static boolean saveCompressedStream(Bitmap bitmap, File file, int maxKb) {
        byte[] data = compressToJpeg(bitmap, maxKb);
        return data != null && FileUtil.saveBytesToFile(data, file);
    }

    /** JPEG bytes of the bitmap, lowering the quality until they fit in {@code maxKb} kilobytes. */
    public static byte[] compressToJpeg(Bitmap bitmap, int maxKb) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Stops either when the bytes fit or when quality reaches 10, so the result can still
        // exceed maxKb. Example with maxKb 200: 350 KB at quality 100, 260 KB at 90, 190 KB at 80,
        // so it stops at 80.
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /** The bitmap as it looks after JPEG compression to at most {@code maxKb} kilobytes. */
    public static Bitmap compressUnderSize(Bitmap bitmap, int maxKb) {
        byte[] data = compressToJpeg(bitmap, maxKb);
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** JPEG bytes at full quality. */
    public static byte[] bitmap2Byte(Bitmap bitmap) {
        // Integer.MAX_VALUE / 1024 is the largest limit whose value times 1024 does not overflow,
        // so the loop only lowers quality for output near 2 GB.
        return compressToJpeg(bitmap, Integer.MAX_VALUE / 1024);
    }

    /** JPEG bytes of at most 200 KB, for uploading large pictures. */
    public static byte[] compressImageFromBitmap2Byte(Bitmap bitmap) {
        return compressToJpeg(bitmap, 200);
    }

    /**
     * A picture file as JPEG bytes of at most {@code maxKb} kilobytes, decoded at a size that
     * fits the screen; null when it can't be decoded.
     */
    public static byte[] getCompressedBytes(Context context, String path, int maxKb) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int screen = context.getResources().getDisplayMetrics().widthPixels;
        // The requested size is the screen width by twice the screen width, and both sides of the
        // sampled picture must stay at or above these values.
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, screen, screen * 2);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        byte[] data = compressToJpeg(bitmap, maxKb);
        // Only the bytes are returned, so the decoded bitmap is recycled here.
        bitmap.recycle();
        return data;
    }

    /** Picture bytes decoded at about width x height, sampled down to save memory. */
    public static Bitmap getCompressedBitmap(byte[] data, int width, int height) {
        if (data == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Finds the largest power of two that keeps both sides at or above the requested size.
     * Example: 4000x3000 with a request of 1000x700 goes to 2 and then to 4, giving 1000x750,
     * because 8 would make the width 500. A non-positive request, or an image that failed to
     * decode (size -1), gives 1.
     */
    private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        while (reqWidth > 0 && reqHeight > 0 && width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    public static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        // Closes the stream after reading it to the end, so the caller can't use it again
        // afterwards.
        in.close();
        return out.toByteArray();
    }

    public static void recycleBitmap(Bitmap bitmap) {
        // Skips null and already recycled bitmaps, so it can be called more than once on the same
        // bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** Shows the loading dialog with the message; {@code cancellable} as LoadingDialog takes it. */
    public static LoadingDialog showControlLoading(Activity activity, String message, boolean cancellable) {
        // Showing a dialog on a finishing activity throws, so the method returns null instead and
        // callers must check for it.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setCancellable(cancellable);
        dialog.setMessage(message);
        dialog.show();
        return dialog;
    }
}
