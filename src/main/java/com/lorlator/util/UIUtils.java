/*
 * Static helpers that convert between dp, sp and pixels, wrap resource lookups and inflation,
 * adjust view margins and measure views. They also parse HTML and scale or JPEG-compress bitmaps.
 * compressImageToByte2 lowers JPEG quality step by step until the output drops below a size limit
 * in KB. wxThumbCompressImageToByte crops very tall images before handing them to that same
 * compression.
 */
package com.lorlator.util;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.base.util.ScreenUtils;
import com.lorlator.LorlaTor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Every lookup goes through LorlaTor.getContext(), which must be set before any of these are
 * called.
 */
public final class UIUtils {

    public static int dp2px(final float dpValue) {
        final float scale = LorlaTor.getContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round: 10dp at density 2.75 gives 27.5 + 0.5 = 28; for
        // negatives the cast truncates toward zero, so -10dp gives -27.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(final float pxValue) {
        final float scale = LorlaTor.getContext().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(final float spValue) {
        // scaledDensity includes the user's font-size setting, so results change with that setting
        // as well as screen density.
        final float fontScale = LorlaTor.getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int px2sp(final float pxValue) {
        final float fontScale = LorlaTor.getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }


    public static int getDimens(@DimenRes int id) {
        return getResources().getDimensionPixelSize(id);
    }


    public static String getString(@StringRes int id) {
        return getResources().getString(id);
    }

    public static View inflate(@LayoutRes int resource) {
        // With a null root the layout's own layout_ attributes are not applied; use the
        // three-argument form to keep them.
        return LayoutInflater.from(LorlaTor.getContext()).inflate(resource, null, false);
    }

    public static View inflate(@LayoutRes int resource, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(LorlaTor.getContext()).inflate(resource, root, attachToRoot);
    }

    public static String[] getStringArray(@ArrayRes int id) {
        return getResources().getStringArray(id);
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        return getResources().getDrawable(id);
    }

    public static int getColor(@ColorRes int id) {
        return getResources().getColor(id);
    }

    public static ColorStateList getColorStateList(@ColorRes int id) {
        return getResources().getColorStateList(id);
    }

    public static Resources getResources() {
        return LorlaTor.getContext().getResources();
    }

    public static Bitmap getBitmap(@DrawableRes int id) {
        // Throws ClassCastException when the drawable is not a BitmapDrawable, for example a
        // vector or shape drawable.
        return ((BitmapDrawable) getDrawable(id)).getBitmap();
    }

    public static ColorStateList setSelectorColor(int selectedColor, int normalColor) {
        // The first matching state wins: an unchecked view gets selectedColor, a checked one gets
        // normalColor, and the empty state set also yields selectedColor.
        final int[] colors = new int[]{selectedColor, normalColor, selectedColor};
        final int[][] states = new int[3][];
        states[0] = new int[]{-android.R.attr.state_checked};
        states[1] = new int[]{android.R.attr.state_checked};
        states[2] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }

    public static ViewGroup.LayoutParams setViewMargin(View view, int left, int top, int right, int bottom) {
        if (view == null || view.getLayoutParams() == null) {
            return null;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Plain LayoutParams are converted to MarginLayoutParams that keep width and height, and
        // the returned object is the one now set on the view.
        ViewGroup.MarginLayoutParams margin = lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp :
                new ViewGroup.MarginLayoutParams(lp);
        margin.setMargins(left, top, right, bottom);
        view.setLayoutParams(margin);
        return margin;
    }


    public static int getMeasuredWidth(View view) {
        int width = 0;
        if (view != null) {
            // UNSPECIFIED in both directions measures the view's natural size regardless of its
            // parent and replaces any earlier measure result on the view.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = view.getMeasuredWidth();
        }
        return width;
    }

    public static int getMeasuredHeight(View view) {
        int height = 0;
        if (view != null) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = view.getMeasuredHeight();
        }
        return height;
    }


    public static Spanned fromHtmlText(String str) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//做兼容
            // Flag 0 is FROM_HTML_MODE_LEGACY, matching what the one-argument call does on older
            // versions.
            return Html.fromHtml(str, 0);
        } else {
            return Html.fromHtml(str);
        }

    }


    public static Bitmap resizeImage(Bitmap bitmap, int w, int h) {
        Bitmap BitmapOrg = bitmap;
        int width = BitmapOrg.getWidth();
        int height = BitmapOrg.getHeight();
        int newWidth = w;
        int newHeight = h;

        // Each axis scales independently, so aspect ratio is not kept: 200x100 to 100x100 gives
        // factors 0.5 and 1.0.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, width,
                height, matrix, true);
        return resizedBitmap;
    }

    public static byte[] compressImageToByte2(Bitmap image, float size) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            int options = 100;
            // 循环判断压缩后图片是否不小于size kb，是则继续压缩
            while (baos.toByteArray().length / 1024 >= size) {
                // 重置baos即让下一次的写入覆盖之前的内容
                baos.reset();
                // 将图片流以当前options的质量重新写入到输出流中
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);
                // Quality goes 100, 95 ... 5, then 1; the loop stops right after the quality-1
                // pass, and the check below decides on that last result.
                if (options == 1) {
                    break;
                }
                options -= 5;// 每次都减少5
                if (options <= 0) {
                    options = 1;
                }
            }
            // Returns null when even quality 1 is not below the limit, so callers must handle
            // null.
            if (baos.toByteArray().length / 1024 >= size) {
                return null;
            }
            //返回压缩后的图片流
            return baos.toByteArray();


        } catch (Exception error) {
            error.printStackTrace();
            return null;
        } finally {
            try {
                //关闭流
                baos.close();
            } catch (IOException error) {
                error.printStackTrace();
            }
        }
    }

    public static byte[] wxThumbCompressImageToByte(Bitmap image, float size) {

        int screenHeight = ScreenUtils.getScreenHeight(LorlaTor.getContext());
        //图片高度达到屏幕高度两倍以上时先裁剪
        int bili = image.getHeight() / screenHeight;
        if (bili >= 2) {
            // Takes the top-left region sized a tenth of the image width by a tenth of the screen
            // height, for example 108x200 for a 1080-wide image on a 2000px screen.
            Bitmap createBitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth() / 10, screenHeight / 10);
            Bitmap bitmap2 = createBitmap;
            //将图片压缩

            return compressImageToByte2(bitmap2, size);


        }
        return compressImageToByte2(image, size);
    }
}
