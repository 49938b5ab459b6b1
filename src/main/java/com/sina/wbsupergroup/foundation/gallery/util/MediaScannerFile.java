/*
 * Scans a list of files with the media scanner one at a time and forwards each result to an
 * optional listener. ClientProxy steps through the paths: connecting starts the first scan, each
 * completion starts the next one, and the connection is closed after the last.
 */
package com.sina.wbsupergroup.foundation.gallery.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScannerFile {

    /**
     * Uses the application context; returns null if creating or connecting the connection throws.
     */
    public static MediaScannerConnection scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {

        ClientProxy client = new ClientProxy(paths, mimeTypes, callback);
        try {
            MediaScannerConnection connection = new MediaScannerConnection(context.getApplicationContext(), client);
            // Must be set before connect(), because the proxy scans through this connection once
            // the connection is established.
            client.mConnection = connection;

            connection.connect();

            return connection;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static class ClientProxy implements MediaScannerConnection.MediaScannerConnectionClient {
        final String[] mPaths;
        final String[] mMimeTypes;
        final MediaScannerConnection.OnScanCompletedListener mClient;
        MediaScannerConnection mConnection;
        /**
         * Index of the next path to scan, starting at 0.
         */
        int mNextPath;

        ClientProxy(String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener client) {
            mPaths = paths;
            mMimeTypes = mimeTypes;
            mClient = client;
        }

        @Override
        public void onMediaScannerConnected() {
            scanNextPath();
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            if (mClient != null) {
                mClient.onScanCompleted(path, uri);
            }
            scanNextPath();
        }

        void scanNextPath() {
            // With an empty path array the connection is closed right after it connects.
            if (mNextPath >= mPaths.length) {
                mConnection.disconnect();
                return;
            }
            // When mime types are given, that array is indexed like the paths and must be at least
            // as long.
            String mimeType = mMimeTypes != null ? mMimeTypes[mNextPath] : null;
            mConnection.scanFile(mPaths[mNextPath], mimeType);
            mNextPath++;
        }
    }
}
