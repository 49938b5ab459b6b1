/*
 * First step of the dialog's blurred-backdrop chain. It runs on the UI thread once the panel is
 * laid out, sizes the blur and mask views to the panel's height, then hands the screenshot to a
 * pool thread.
 */
package cn.com.galvevio.sports.share;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.galvevio.sports.R;

import com.lorlator.threadpool.CommonThreadPoolFactory;

class BlurBackgroundRunnable implements Runnable {
    final ShareDialog dialog;
    final Bitmap bitmap;

    BlurBackgroundRunnable(ShareDialog dialog, Bitmap bitmap) {
        this.dialog = dialog;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Posted through the panel view, so the height has been measured by now rather than read
        // as zero before layout.
        int height = dialog.contentView.getHeight();
        ViewGroup.LayoutParams params = dialog.blurView.getLayoutParams();
        params.height = height;
        dialog.blurView.setLayoutParams(params);

        dialog.maskView = (ImageView) dialog.findViewById(R.id.maskview);
        params = dialog.maskView.getLayoutParams();
        params.height = height;
        dialog.maskView.setLayoutParams(params);

        // The crop and blur run off the UI thread, and the measured height travels with them so
        // the crop matches the resized views.
        CommonThreadPoolFactory.getDefaultExecutor().execute(new CaptureBlurRunnable(this, height));
    }
}
