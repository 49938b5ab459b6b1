/*
 * Runs a chain of uploads over a list of byte arrays held by one shared instance. startUpload
 * begins at index 0, and each toResponse or onError for index n moves on to n+1. At the last
 * index, the collected remote URLs go to the callback. Progress is reported by index before each
 * step. getInstance replaces the list and callback on that same instance, so calling it while a
 * chain runs changes what the running chain reads.
 */
package cn.com.galvevio.sports.utils;

import cn.com.galvevio.sports.request.PostUploadRequest;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class CommunityUploadQueue implements PostUploadRequest.UploadResponseListener {
    private static CommunityUploadQueue instance;
    UploadCallback callback;
    /**
     * Collects remote URLs in arrival order. A failed image adds nothing, so with one failure
     * among three images the list holds two entries and positions no longer match image indexes.
     */
    List<String> remoteUrls;
    static {
        if (instance == null) {
            instance = new CommunityUploadQueue();
        }
    }

    public UploadCallback getCallback() {
        return callback;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    private List<byte[]> compressedList;

    public List<byte[]> getCompressedList() {
        return compressedList;
    }

    public void setCompressedList(List<byte[]> compressedList) {
        this.compressedList = compressedList;
    }

    public static CommunityUploadQueue getInstance(List<byte[]> compressedList, UploadCallback callback) {
        if (instance == null) {
            instance = new CommunityUploadQueue();
        }
        instance.setCompressedList(compressedList);
        instance.setCallback(callback);
        return instance;
    }

    public void startUpload() {
        if (remoteUrls == null) {
            remoteUrls = new ArrayList<String>(getCompressedList().size());
        }
        // Cleared on every start so a reused instance does not carry URLs from the previous run.
        remoteUrls.clear();
        // An empty or null list sends nothing and never reaches the callback.
        if (compressedList != null && compressedList.size() > 0) {
            if (callback != null) {
                callback.onProgressWhere(0);
            }
            uploadImg(compressedList.get(0), instance, 0);
        }
    }

    public interface UploadCallback {
        public void onUploadCallback(List<String> remoteUrls);

        public void onProgressWhere(int where);
    }

    @Override
    public void onError(VolleyError volleyError, int order) {
        // Example with three images: an error at order 1 passes 1 < 2 and moves to index 2. An
        // error at order 2 fails 2 < 2 and ends the chain with whatever URLs were gathered.
        if (order < getCompressedList().size() - 1) {
            if (callback != null) {
                callback.onProgressWhere(order + 1);
            }
            uploadImg(compressedList.get(order + 1), instance, order + 1);
        } else {
            if (callback != null) {
                callback.onUploadCallback(remoteUrls);
            }
        }
    }

    @Override
    public void toResponse(String remoteurl, int order) {
        if (remoteUrls == null) {
            remoteUrls = new ArrayList<String>(getCompressedList().size());
        }
        remoteUrls.add(remoteurl);
        if (order < getCompressedList().size() - 1) {
            if (callback != null) {
                callback.onProgressWhere(order + 1);
            }
            uploadImg(compressedList.get(order + 1), instance, order + 1);
        } else {
            if (callback != null) {
                callback.onUploadCallback(remoteUrls);
            }
        }
    }

    public static void uploadImg(byte[] path, PostUploadRequest.UploadResponseListener listener, int order) {
    }
}
