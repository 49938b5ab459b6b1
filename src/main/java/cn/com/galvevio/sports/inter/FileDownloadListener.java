/*
 * Download outcome in Volley terms: the finished file, or the VolleyError that stopped it.
 */
package cn.com.galvevio.sports.inter;

import com.android.volley.VolleyError;

import java.io.File;

/**
 * Outcome of a file download.
 */
public interface FileDownloadListener {

    void onComplete(File file);

    void onError(VolleyError error);
}
