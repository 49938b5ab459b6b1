/*
 * Final UI-thread step of the blur chain: it shows the dialog's blurred bitmap in the mask view,
 * reaching the dialog through the capture and background runnables.
 */
package cn.com.galvevio.sports.share;

class ApplyBlurRunnable implements Runnable {
    final CaptureBlurRunnable captureRunnable;

    ApplyBlurRunnable(CaptureBlurRunnable captureRunnable) {
        this.captureRunnable = captureRunnable;
    }

    @Override
    public void run() {
        captureRunnable.backgroundRunnable.dialog.maskView.setImageBitmap(captureRunnable.backgroundRunnable.dialog.blurBitmap);
    }
}
