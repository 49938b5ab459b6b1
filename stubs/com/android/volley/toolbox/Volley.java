/* Stand-in for the app's forked Volley HTTP library: the ready-made queue over HttpURLConnection. */
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

import java.io.File;

public class Volley {

    /** A started queue with a disk cache in the app's cache directory. */
    public static RequestQueue newRequestQueue(Context context) {
        File cacheDir = new File(context.getCacheDir(), "volley");
        RequestQueue<Object> queue = new RequestQueue<>(new DiskBasedCache<>(cacheDir), new BasicNetwork<>(new HurlStack()));
        queue.start();
        return queue;
    }
}
