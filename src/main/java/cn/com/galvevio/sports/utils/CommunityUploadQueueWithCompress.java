/*
 * Uploads a set of images one at a time, compressing each first. setEverything copies the map's
 * values into a list that fixes the upload order, and startUpload sends index 0. Each success or
 * error for index n starts n+1 until the last, when the whole map goes back to the callback. Each
 * result is written into the map entry whose key is the image's original local path, so the map
 * must be keyed by that path. Progress is reported by index before each image.
 */
package cn.com.galvevio.sports.utils;

import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.PostUploadRequest;

import com.android.volley.VolleyError;

import custom.android.util.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommunityUploadQueueWithCompress implements PostUploadRequest.UploadResponseListener {
    private static CommunityUploadQueueWithCompress instance;
    UploadCallback callback;
    static {
        if (instance == null) {
            instance = new CommunityUploadQueueWithCompress();
        }
    }

    public UploadCallback getCallback() {
        return callback;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    private Map<String,Image4UploadBean> everything;
    /**
     * Queue order follows the map's key iteration order, which for a HashMap is not the insertion
     * order.
     */
    private List<Image4UploadBean> locPath;

    public void setEverything(Map<String,Image4UploadBean> everything) {
        this.everything = everything;
        if (locPath == null) {
            locPath = new ArrayList<Image4UploadBean>(everything.size());

        }
        // Cleared so a reused instance does not keep images from an earlier map.
        locPath.clear();
        Set<String> deamerset = everything.keySet();
        for (String string : deamerset) {
            locPath.add(everything.get(string));
        }
    }
    
    

    public static CommunityUploadQueueWithCompress getInstance(Map<String,Image4UploadBean> everything, UploadCallback callback) {
        if (instance == null) {
            instance = new CommunityUploadQueueWithCompress();
        }
        instance.setEverything(everything);
        instance.setCallback(callback);
        return instance;
    }

    public void startUpload() {
        if (locPath != null && locPath.size() > 0) {
            if (callback != null) {
                callback.onProgressWhere(0);
            }
            uploadImg(locPath.get(0), instance, 0);
        }
    }

    public interface UploadCallback {
        public void onUploadCallback(Map<String,Image4UploadBean> everything);

        public void onProgressWhere(int where);
    }

    @Override
    public void onError(VolleyError volleyError, int order) {
        Config.e("第" + order+"张图，上传失败");
        // A failed image gets an empty remote URL, which also overwrites any URL left from an
        // earlier run.
        everything.get(locPath.get(order).getOriginLocPath()).setRemoteImgUrl("");
        if (order < locPath.size() - 1) {
            if (callback != null) {
                callback.onProgressWhere(order + 1);
            }
            uploadImg(locPath.get(order + 1), instance, order + 1);
        } else {
            if (callback != null) {
                callback.onUploadCallback(everything);
            }
        }
    }

    @Override
    public void toResponse(String remoteurl, int order) {
        everything.get(locPath.get(order).getOriginLocPath()).setRemoteImgUrl(remoteurl);
        if (order < locPath.size() - 1) {
            if (callback != null) {
                callback.onProgressWhere(order + 1);
            }
            uploadImg(locPath.get(order + 1), instance, order + 1);
        } else {
            if (callback != null) {
                callback.onUploadCallback(everything);
            }
        }
    }

    private void uploadImg(Image4UploadBean path, PostUploadRequest.UploadResponseListener listener, int order) {
        // The order is stored on the bean before compression because the request is built later
        // from result.getOrder(). That value comes back to toResponse or onError to pick the next
        // index.
        everything.get(locPath.get(order).getOriginLocPath()).setOrder(order);

        CompressImgUtil.compressSingleImgFile(path, new CompressImgUtil.CompressCallback() {

            @Override
            public void onCompressCallback(Image4UploadBean result) {
                // If the compression callback delivers null, no request is made, no listener
                // method fires and the chain stops without a final callback.
                if (result != null) {
                    // The compressed bytes are copied into the map entry for callers. If the file
                    // was missing or undecodable, the data stays as it was and the request is
                    // still sent.
                    everything.get(result.getOriginLocPath()).setCompressedData(result.getCompressedData());
                    PostUploadRequest req = new PostUploadRequest("https://bar.sportsapp.example/api/upload/uppicpub", result, listener, result.getOrder());
                    Map<String, String> header = new HashMap<String, String>();
                    header.put("REFERER", "http://fans.sportsapp.example");
                    req.setHeader(header);
                    HttpUtil.addImgUploadRequest(req);
                }
            }
        });
    }
}
