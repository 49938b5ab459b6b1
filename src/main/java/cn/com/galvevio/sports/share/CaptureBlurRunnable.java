/*
 * Runs on a pool thread. It crops the strip of the screenshot behind the panel, blurs it into the
 * dialog's blurBitmap, then posts ApplyBlurRunnable to the main thread.
 */
package cn.com.galvevio.sports.share;

import android.graphics.Bitmap;

import cn.com.galvevio.sports.app.SportsApp;

import com.lorlator.util.UIUtils;
import cn.com.galvevio.sports.image.blur.StackBlur;

class CaptureBlurRunnable implements Runnable {
    final BlurBackgroundRunnable backgroundRunnable;
    final int height;

    CaptureBlurRunnable(BlurBackgroundRunnable backgroundRunnable, int height) {
        this.backgroundRunnable = backgroundRunnable;
        this.height = height;
    }

    @Override
    public void run() {
        if (backgroundRunnable.bitmap != null) {
            // The strip ends 44dp above the bottom of the screenshot. For example, with a 2000 px
            // bitmap, 44dp at 132 px and a height of 600, y is 2000-132-600=1268, so rows 1268 to
            // 1867 are taken. y must stay non-negative.
            backgroundRunnable.dialog.blurBitmap = Bitmap.createBitmap(backgroundRunnable.bitmap, 0, backgroundRunnable.bitmap.getHeight() - UIUtils.dp2px(44.0F) - height, backgroundRunnable.bitmap.getWidth(), height);
            backgroundRunnable.dialog.blurBitmap = StackBlur.blur(backgroundRunnable.dialog.blurBitmap, 25, true);
        }
        // With no screenshot, blurBitmap stays whatever it was, so nothing is posted when it was
        // never set.
        if (backgroundRunnable.dialog.blurBitmap != null) {
            SportsApp.getMainHandler().post(new ApplyBlurRunnable(this));
        }
    }
}
