/*
 * Captures a web fragment's WebView as one full-height bitmap and turns it into a long image for a
 * share dialog. shareLongImage starts the capture on the UI thread. With QR content, a QR code is
 * generated on a pool thread, drawn onto the capture on the UI thread, and the image is saved on a
 * pool thread. Without it, a footer view is rendered and joined to the capture in the background.
 * Successful branches end by posting to the main handler, which calls ShareResultCallback and so
 * opens the dialog. The field imagePath is set for each capture and read by all later stages, so
 * overlapping captures share it.
 */
package cn.com.galvevio.sports.helper;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.base.BaseWebFragment;
import cn.com.galvevio.sports.common.Marker;
import cn.com.galvevio.sports.share.LongImageShareInfo;
import cn.com.galvevio.sports.share.RefreshShareComponent;
import cn.com.galvevio.sports.share.ShareDialog;
import cn.com.galvevio.sports.task.ShortUrlConverter;

import com.base.log.Config;
import com.base.util.BitmapUtil;
import com.base.util.ProcessUtil;
import com.base.util.ScreenShotUtil;
import com.base.widget.LoadingDialog;
import com.lorlator.teamplayer.widget.LongShareBottomView;
import com.lorlator.threadpool.CommonThreadPoolFactory;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.QrUtils;
import com.lorlator.util.UIUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.UUID;

public class CaptureShareHelper implements Marker<BaseWebFragment> {

    /**
     * Held weakly so a pending capture or pool task does not keep a closed fragment alive.
     */
    private WeakReference<BaseWebFragment> fragmentRef;

    /**
     * Path of the PNG in the external cache for the current capture, given a fresh random name
     * each time captureWebView runs; background tasks read it after the capture call has returned.
     */
    String imagePath;

    public CaptureShareHelper(BaseWebFragment baseWebFragment) {
        fragmentRef = new WeakReference<>(baseWebFragment);
    }

    /**
     * Callers must treat null as a signal to stop; it comes back both after clearFragment and when
     * ProcessUtil reports the fragment destroyed.
     */
    public BaseWebFragment getFragment() {
        BaseWebFragment fragment = fragmentRef.get();
        if (ProcessUtil.assertIsDestroy(fragment)) {
            return null;
        }
        return fragment;
    }

    public void shareLongImage(final String shareUrl, final String title, final String content
            , final RefreshShareComponent.RefreshListener refreshListener) {
        final LongImageShareInfo longImageShareInfo = new LongImageShareInfo();
        longImageShareInfo.title = "news_long";
        longImageShareInfo.refreshListener = refreshListener;
        // Runs on the main thread once the image is written, mapping its main path, shortened url,
        // second image path and title onto the dialog.
        captureWebView(shareUrl, title, content, new ShareResultCallback() {
            @Override
            public void onShareResult(String path, String url, String ImgPath, String title) {
                showShareDialog(path, shareUrl, url, title, ImgPath, longImageShareInfo);
            }
        });
    }

    @UiThread
    private void showShareDialog(String imagePath, String shareUrl, String url, String title, String shareImgPath, LongImageShareInfo longImageShareInfo) {
        // shareUrl must be non-null; an empty one ends here with no dialog.
        if (shareUrl.isEmpty()) return;
        BaseWebFragment fragment = getFragment();
        if (fragment == null) return;
        longImageShareInfo.imageUrl = "file://" + imagePath;
        // An empty second path, which the footer branch always passes, makes content2 fall back to
        // the long image itself.
        if ("".equals(shareImgPath)) {
            longImageShareInfo.content2 = longImageShareInfo.imageUrl;
        } else {
            longImageShareInfo.content2 = "file://" + shareImgPath;
        }

        // The title falls back first to the page title, then to a fixed placeholder, and a null
        // url becomes "", so picUrls never holds a null.
        if (TextUtils.isEmpty(title)) {
            title = fragment.mWebView.getTitle();
            if (TextUtils.isEmpty(title)) {
                title = "网页";
            }
        }
        if (url == null) {
            url = "";
        }
        longImageShareInfo.picUrls = new String[]{title, url};
        new ShareDialog(fragment.getActivity(), longImageShareInfo, 5).show();
    }

    @UiThread
    private void captureWebView(final String shareUrl, final String title, final String content, final ShareResultCallback shareResultCallback) {
        final BaseWebFragment fragment = getFragment();
        if (fragment == null || ProcessUtil.assertIsDestroy(fragment)) return;
        final WebView webView = fragment.mWebView;
        // With no WebView or no external cache dir, nothing happens and no message is shown.
        if (webView != null && SportsApp.getContext().getExternalCacheDir() != null) {
            // Gives <cache>/webview_share_<uuid>.png; the second image's name is later derived
            // from this one.
            imagePath = SportsApp.getContext().getExternalCacheDir().getAbsolutePath() + File.separator + "webview_share_" + UUID.randomUUID() + ".png";
            // A page that is still loading only gets a toast.
            if (fragment.isLoadFinish()) {
                final LoadingDialog loadingDialog = BitmapUtil.showControlLoading(fragment.getActivity(), UIUtils.getString(R.string.sssdk_share_long_image_loding), false);
                // Measuring with UNSPECIFIED on both axes lets the WebView report its full content
                // size rather than the viewport, and layout applies that size so draw renders the
                // whole page.
                webView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                webView.layout(0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight());
                webView.setDrawingCacheEnabled(true);
                webView.buildDrawingCache();
                // RGB_565 takes 2 bytes per pixel, so a 1080 x 10000 page needs about 21.6 MB,
                // half of what ARGB_8888 would need.
                Bitmap captureBitmap = Bitmap.createBitmap(webView.getMeasuredWidth(), webView.getMeasuredHeight(), Bitmap.Config.RGB_565);
                final Canvas canvas = new Canvas(captureBitmap);
                Paint paint = new Paint();
                int iHeight = webView.getMeasuredHeight();
                canvas.drawBitmap(captureBitmap, 0, iHeight, paint);
                // Paints the page into captureBitmap; the same canvas is kept so the QR overlay
                // can draw onto it later.
                webView.draw(canvas);
                webView.destroyDrawingCache();

                // Non-empty content selects the QR branch, which draws onto the page itself; empty
                // content selects the footer branch.
                if (!TextUtils.isEmpty(content)) {
                    drawQrOntoCapture(shareUrl, title, content, shareResultCallback, webView,
                            loadingDialog, captureBitmap, canvas);
                } else {
                    buildShareImage(shareUrl, title, shareResultCallback, fragment,
                            loadingDialog, captureBitmap);
                }
            } else {
                SportsToast.showToast("页面加载中，请稍后再试");
            }
        }
    }

    /**
     * Renders the footer view to a bitmap on the calling thread, then hands the capture and footer
     * to a pool thread to be joined into imagePath.
     */
    private void buildShareImage(final String shareUrl, final String title, final ShareResultCallback callback,
                                 final BaseWebFragment fragment, final Dialog dialog, final Bitmap captureBitmap) {
        View shareView = new LongShareBottomView(fragment.getContext(), "web");
        final Bitmap footer = ScreenShotUtil.screenShotForNewView(shareView);
        //异步合成图片
        CommonThreadPoolFactory.getDefaultExecutor().execute(
                new AssembleShareImageTask(captureBitmap, footer, shareUrl, callback, title, dialog));
    }

    /**
     * Only forwards to generateQrCode, with a QrOverlayCallback holding everything the overlay and
     * save steps need.
     */
    private void drawQrOntoCapture(final String shareUrl, final String title, String qrContent,
                                   final ShareResultCallback callback, final WebView webView,
                                   final Dialog dialog, final Bitmap captureBitmap, final Canvas canvas) {
        generateQrCode(qrContent, new QrOverlayCallback(
                webView, canvas, captureBitmap, shareUrl, callback, title, dialog));
    }

    /**
     * Draws the large code over the small one already on the canvas and saves the result to a
     * sibling file, for example a/b.png gives a/b_qq.png. Both codes are centred and have their
     * bottoms 50dp above the page bottom, so the larger one covers the smaller. The main image was
     * saved before this, so the two files differ only in the code.
     */
    @WorkerThread
    final String drawQrAndSave(Canvas canvas, Bitmap qrBitmap, int left, int
            top, Bitmap captureBitmap) {
        canvas.drawBitmap(qrBitmap, left, top, null);
        String qqQrPath = "";
        if (!TextUtils.isEmpty(imagePath)) {
            qqQrPath = imagePath.substring(0, imagePath.indexOf(".png")) + "_qq.png";
        }
        BitmapUtil.saveBitmap2File(captureBitmap, new File(qqQrPath));
        return qqQrPath;
    }

    /**
     * Empty content calls back at once on the current thread with the bundled logo and no large
     * code; otherwise both codes are built on a pool thread and delivered on the main thread.
     */
    private void generateQrCode(String url, @NonNull QrCodeCallback callback) {
        if (TextUtils.isEmpty(url)) {
            Config.d("CaptureShareHelper 默认二维码");
            callback.onQrCodeCreated(BitmapFactory.decodeResource(UIUtils.getResources(), R.drawable.qr_code_logo), null);
            return;
        }
        CommonThreadPoolFactory.getDefaultExecutor().execute(new QrGenerateTask(url, callback));
    }

    /**
     * Afterwards getFragment returns null, so callbacks that check it stop there.
     */
    public void clearFragment() {
        if (fragmentRef.get() != null) {
            fragmentRef.clear();
        }
    }

    /**
     * shareBitmap is the code drawn onto the visible capture; qrBitmap is the larger one and may
     * be null.
     */
    interface QrCodeCallback {
        void onQrCodeCreated(Bitmap shareBitmap, Bitmap qrBitmap);
    }

    /**
     * path is the main image, url the shortened share url, shareImagePath the second image or "",
     * and title is passed through unchanged.
     */
    interface ShareResultCallback {
        void onShareResult(String path, String url, String shareImagePath, String title);
    }

    /**
     * Runs on a pool thread, where joining the bitmaps into imagePath and shortening the url may
     * block, then posts the result to the main thread.
     */
    class AssembleShareImageTask implements Runnable {
        final Bitmap captureBitmap;
        final Bitmap footer;
        final String shareUrl;
        final ShareResultCallback callback;
        final String title;
        final Dialog dialog;

        AssembleShareImageTask(Bitmap captureBitmap, Bitmap footer, String shareUrl, ShareResultCallback callback, String title, Dialog dialog) {
            this.captureBitmap = captureBitmap;
            this.footer = footer;
            this.shareUrl = shareUrl;
            this.callback = callback;
            this.title = title;
            this.dialog = dialog;
        }

        @Override
        public void run() {
            BitmapUtil.assembleBitmaps(imagePath, captureBitmap, footer);
            final String url = ShortUrlConverter.compressUrl(shareUrl);
            SportsApp.getMainHandler().post(new ShareImageReadyRunnable(url));
        }

        class ShareImageReadyRunnable implements Runnable {
            final String url;

            ShareImageReadyRunnable(String url) {
                this.url = url;
            }

            @Override
            public void run() {
                callback.onShareResult(imagePath, url, "", title);
                dialog.dismiss();
                // Both bitmaps are recycled only after the callback, once the file is written, and
                // are unusable from here on.
                captureBitmap.recycle();
                footer.recycle();
            }
        }
    }

    /**
     * Receives the codes on the main thread, draws the small one onto the capture, and passes the
     * rest to a pool thread.
     */
    class QrOverlayCallback implements QrCodeCallback {
        final WebView webView;
        final Canvas canvas;
        final Bitmap captureBitmap;
        final String shareUrl;
        final ShareResultCallback callback;
        final String title;
        final Dialog dialog;

        QrOverlayCallback(WebView webView, Canvas canvas, Bitmap captureBitmap, String shareUrl, ShareResultCallback callback, String title, Dialog dialog) {
            this.webView = webView;
            this.canvas = canvas;
            this.captureBitmap = captureBitmap;
            this.shareUrl = shareUrl;
            this.callback = callback;
            this.title = title;
            this.dialog = dialog;
        }

        @Override
        public void onQrCodeCreated(Bitmap smallQr, Bitmap bigQr) {
            final boolean contextIsUseless = getFragment() == null;
            if (contextIsUseless) return;
            final int measuredWidth = webView.getMeasuredWidth();
            final int measuredHeight = webView.getMeasuredHeight();
            // Centres the small code horizontally; for example, a width of 1080 px and a 240 px
            // code give left = 540 - 120 = 420.
            int left = measuredWidth / 2 - smallQr.getWidth() / 2;
            int top = measuredHeight - smallQr.getHeight() - UIUtils.dp2px(50.0F);
            canvas.drawBitmap(smallQr, left, top, null);
            CommonThreadPoolFactory.getDefaultExecutor().execute(
                    new SaveLongImageTask(bigQr, measuredWidth, measuredHeight, smallQr));
        }

        /**
         * On a pool thread, saves the capture with the small code to imagePath; when a large code
         * exists, it then overlays that code and saves the second file.
         */
        class SaveLongImageTask implements Runnable {

            final Bitmap qrLarge;
            final int width;
            final int height;
            final Bitmap qrSmall;

            SaveLongImageTask(Bitmap bigQr, int width, int height, Bitmap smallQr) {
                this.qrLarge = bigQr;
                this.width = width;
                this.height = height;
                this.qrSmall = smallQr;
            }

            @Override
            public void run() {
                final File file = new File(imagePath);
                final boolean result = BitmapUtil.saveBitmap2File(captureBitmap, file);
                // A failed save only dismisses the loading dialog; no share result is delivered.
                if (result) {
                    final String url = ShortUrlConverter.compressUrl(shareUrl);
                    String qqQrPath = "";
                    if (qrLarge != null) {
                        int left = width / 2 - qrLarge.getWidth() / 2;
                        int top = height - qrLarge.getHeight() - UIUtils.dp2px(50.0F);
                        qqQrPath = drawQrAndSave(canvas, qrLarge, left, top, captureBitmap);
                    }
                    final String finalQqQrPath = qqQrPath;
                    SportsApp.getMainHandler().post(new ShareCompleteRunnable(url, finalQqQrPath));
                } else {
                    dialog.dismiss();
                }
                Config.d("CaptureShareHelper longImage " + captureBitmap.getByteCount() +
                        ", w = " + captureBitmap.getWidth() + ",h = " + captureBitmap.getHeight());
                // Recycling happens whether or not the save succeeded, so captureBitmap and the
                // canvas drawing into it must not be used afterwards.
                captureBitmap.recycle();
                qrSmall.recycle();
                if (qrLarge != null) {
                    qrLarge.recycle();
                }
            }

            /**
             * Delivers both paths on the main thread and closes the loading dialog.
             */
            class ShareCompleteRunnable implements Runnable {
                final String url;

                final String qrPath;

                ShareCompleteRunnable(String url, String qrPath) {
                    this.url = url;
                    this.qrPath = qrPath;
                }

                @Override
                public void run() {
                    callback.onShareResult(imagePath, url, qrPath, title);
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * Builds two codes from the same content on a pool thread, 80dp for the page and 100dp for the
     * second image, both with the same centre logo.
     */
    class QrGenerateTask implements Runnable {
        final String content;
        final QrCodeCallback callback;

        QrGenerateTask(String content, QrCodeCallback callback) {
            this.content = content;
            this.callback = callback;
        }

        @Override
        public void run() {
            //展示版本生成二维码
            Bitmap qrDraw = QrUtils.create(content, UIUtils.dp2px(80.0F),
                    UIUtils.dp2px(80.0F),
                    BitmapFactory.decodeResource(UIUtils.getResources(), R.drawable.qr_code_center));
            //to qq二维码生成
            Bitmap qrQq = QrUtils.create(content, UIUtils.dp2px(100.0F),
                    UIUtils.dp2px(100.0F),
                    BitmapFactory.decodeResource(UIUtils.getResources(), R.drawable.qr_code_center));

            SportsApp.getMainHandler().post(new QrResultRunnable(qrDraw, qrQq));
        }

        class QrResultRunnable implements Runnable {
            final Bitmap qrSmall;
            final Bitmap qrLarge;

            QrResultRunnable(Bitmap qrSmall, Bitmap qrLarge) {
                this.qrSmall = qrSmall;
                this.qrLarge = qrLarge;
            }

            @Override
            public void run() {
                // Only when both codes are null is the bundled logo used, with no large code.
                if (qrSmall == null && qrLarge == null) {
                    Config.d("CaptureShareHelper 默认二维码");
                    callback.onQrCodeCreated(BitmapFactory.decodeResource(UIUtils.getResources(), R.drawable.qr_code_logo), null);
                } else {
                    Config.d("CaptureShareHelper 生成二维码");
                    callback.onQrCodeCreated(qrSmall, qrLarge);
                }
            }
        }
    }
}
