/*
 * Contract for the image backend: file downloads sync or async, bitmap loads by listener, target
 * or blocking call, view and GIF loads, cache clearing, and pausing or resuming a context's
 * requests.
 */
package cn.com.galvevio.sports.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.sina.wbsupergroup.expose.image.SimpleTarget;

import java.io.File;

public interface ImageLoader {
    File downloadSync(ImageRequestConfig config);
    void downloadAsync(ImageRequestConfig config);
    void loadBitmapWithTarget(ImageRequestConfig config, SimpleTarget target);
    Bitmap loadBitmapSync(ImageRequestConfig config);
    void clearDiskCache();
    void clearMomory();
    void loadIntoView(ImageRequestConfig config);
    void loadBitmapAsync(ImageRequestConfig config);
    void pause(Context context);
    void resume(Context context);
    void loadGif(ImageRequestConfig config, SimpleTarget target);
}
