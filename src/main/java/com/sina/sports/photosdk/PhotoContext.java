/*
 * Process-wide holder for the Application that also configures the photo SDK once. init stores the
 * app, builds a PickerConfig with GlideImageLoader and passes it to PhotoSdk.init. The static
 * initialized flag makes any later init call a no-op.
 */
package com.sina.sports.photosdk;

import android.app.Application;
import android.util.Log;

public class PhotoContext {

    private static boolean initialized;
    private static volatile PhotoContext instance;


    private PhotoContext() {
    }

    public static PhotoContext getInstance() {
        if (instance == null) {
            synchronized (PhotoContext.class) {
                if (instance == null) {
                    instance = new PhotoContext();
                }
            }
        }
        return instance;
    }

    public void init(Application app) {
        // Only the first Application passed in is kept; later calls do not replace it.
        if (initialized) {
            return;
        }
        appContext = app;
        initialized = true;

        Log.d("SImagePicker", "SImagePicker.init");
        PickerConfig.Builder builder = new PickerConfig.Builder();
        builder.context(app);
        builder.imageLoader(new GlideImageLoader());
        PickerConfig config = builder.build();
        PhotoSdk.init(config);
    }

    /**
     * Static, so getAppContext can serve callers such as GlideImageLoader without going through
     * getInstance.
     */
    private static Application appContext;

    /**
     * Before init this prints a stack trace and returns null rather than throwing.
     */
    public static Application getAppContext() {
        if (!initialized) {
            try {
                throw new Exception("PhotoContext is not init, please excute init() first");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return appContext;
    }

}
