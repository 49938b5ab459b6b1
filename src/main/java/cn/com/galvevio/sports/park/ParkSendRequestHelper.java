/*
 * Publishes a community post with text, topics, images, a share card and a location. Setters fill
 * shared fields, then checkBindThenPublish starts an asynchronous chain: a mobile-binding check,
 * then uploadCover for the share image, then uploadImages for the gallery images in one
 * RequestBatch, and finally publish, which builds the JSON body and sends it with signed headers.
 * Each step calls the next one from its callback, and all of them read and write the same fields,
 * so changing a field mid-chain changes what is sent. Results go to OperationListener.
 */
package cn.com.galvevio.sports.park;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.parser.BaseParser;

import com.android.volley.Request;
import com.base.bean.NameValuePair;

import cn.com.galvevio.sports.inter.ResponseListener;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.request.RequestUtils;
import netkit.http.core.api.request.UploadRequest;

import com.obneren.batch.RequestBatch;
import com.obneren.batch.BatchCallback;
import common.util.log.LogUtils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParkSendRequestHelper {
    /**
     * publish removes tag markers from this field itself, so after a publish it no longer holds
     * the text as it was set.
     */
    private String content = "";//图文内容
    private String imagePath = "";//分享的imagePath
    /**
     * Stays empty when there is no share image, or when its upload fails or returns no key;
     * publish sends it as kte.key.
     */
    private String picKey = "";//分享的imagePath上传后的key
    private String title = "";//分享的标题文案
    private String link = "";//跳转webURL
    private String latitude = "";//纬度
    private String longitude = "";//经度
    private String place = "";//位置名称

    /**
     * Sent as the pop array, and also used by publish to strip #tag# markers from content.
     */
    private List<String> tags;
    /**
     * Built by setImages: each value starts empty and is overwritten with the server key after
     * upload, and list order is kept for imgs.
     */
    List<NameValuePair<String, String>> images;

    /**
     * Optional; every call site checks it for null, so without a listener the chain runs silently.
     */
    OperationListener listener;

    private ParkSendRequestHelper() {
    }

    /**
     * The only way to get an instance, since the constructor is private; the setters return this
     * for chaining.
     */
    public static ParkSendRequestHelper create() {
        return new ParkSendRequestHelper();
    }

    /**
     * Uploads the share image, if there is one, with the user's SUB cookie. It always goes on to
     * uploadImages, whether the upload succeeds, fails or there is nothing to upload.
     */
    void uploadCover(final Context context) {
        if (TextUtils.isEmpty(imagePath)) {
            uploadImages(context);
            return;
        }
        Map<String, String> header = new HashMap<>(2);
        header.put("Referer", "http://portal.example");
        header.put("Cookie", "SUB=" + AccountUtils.getSubToken());
        UploadRequest uploadRequest = new UploadRequest("http://community.example/plus/api/post/tangy");
        uploadRequest.setFileField("picture");
        uploadRequest.setFilePath(imagePath);
        uploadRequest.setHeader(header);
        uploadRequest.setCallback(new UploadRequest.Callback() {
            @Override
            public void onSuccess(Object tag, BaseParser parser) {
                // A null object, a missing data object or an empty key leaves picKey at its
                // previous value instead of clearing it.
                JSONObject obj = parser.getObj();
                if (obj != null) {
                    JSONObject dataObj = obj.optJSONObject("data");
                    String key = dataObj == null ? "" : dataObj.optString("key");
                    if (!TextUtils.isEmpty(key)) {
                        picKey = key;
                    }
                }
                uploadImages(context);
            }

            @Override
            public void onFailure() {
                // A failed cover upload does not stop the chain; the post goes out without a cover
                // key.
                picKey = "";
                uploadImages(context);
            }
        });
        uploadRequest.upload();
    }

    public ParkSendRequestHelper setListener(OperationListener listener) {
        this.listener = listener;
        return this;
    }

    public ParkSendRequestHelper setTags(List<String> tags) {
        this.tags = tags;
        return this;
    }

    public ParkSendRequestHelper setContent(String content) {
        this.content = content;
        return this;
    }

    public ParkSendRequestHelper setShareInfo(String title, String imagePath, String link) {
        this.title = title;
        this.imagePath = imagePath;
        this.link = link;
        return this;
    }

    /**
     * Rebuilds the list from scratch and drops null and empty paths; for example ["a.jpg", "",
     * "b.jpg"] gives two pairs with empty values. Passing null clears any earlier list, so publish
     * then sends an empty imgs array.
     */
    public ParkSendRequestHelper setImages(List<String> imageList) {
        if (imageList != null) {
            images = new ArrayList<>();
            for (String item : imageList) {
                if (!TextUtils.isEmpty(item)) {
                    NameValuePair<String, String> image = new NameValuePair<>(item, "");
                    images.add(image);
                }
            }
        } else {
            if (images != null) {
                images.clear();
                images = null;
            }
        }
        return this;
    }

    /**
     * 上传图片，全部完成后发文
     *
     * name    本地图片路径
     * value    上传后返回的key
     */
    void uploadImages(final Context context) {
        // With no images or no context, uploading is skipped and publish runs straight away.
        if (images != null && !images.isEmpty() && context != null) {
            RequestBatch queue = RequestBatch.create();
            // A one-element array lets the anonymous callbacks set a flag shared by the whole
            // batch.
            final boolean[] failed = {false};
            queue.setListener(new BatchCallback() {
                @Override
                public void onRequestFinished(Request<?> request) {

                }

                @Override
                public void onBatchFinished() {
                    // A single failed upload cancels the post: the listener gets opType 1 with
                    // code -1, and publish is not called.
                    if (failed[0]) {
                        if (null != listener) {
                            listener.onOperationResult(1, -1, "");
                        }
                        return;
                    }
                    publish();
                }
            });

            // Null entries, empty paths and paths whose file does not exist are skipped. Those
            // entries keep an empty value, which publish still adds to imgs.
            for (int i = 0, l = images.size(); i < l; i++) {
                NameValuePair<String, String> temp = images.get(i);
                if (temp != null) {
                    String path = temp.getName();
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        if (file.exists()) {
                            Map<String, String> header = new HashMap<>(2);
                            header.put("Referer", "http://portal.example");
                            header.put("Cookie", "SUB=" + AccountUtils.getSubToken());

                            UploadRequest uploadRequest = new UploadRequest("http://community.example/plus/api/post/tangy");
                            uploadRequest.setFileField("picture");
                            // Unlike the cover, which uses setFilePath, gallery images go through
                            // setCompressImagePath with setCompressSize(200).
                            uploadRequest.setCompressImagePath(path);
                            uploadRequest.setCompressSize(200);
                            uploadRequest.setHeader(header);
                            uploadRequest.setCallback(new UploadRequest.Callback() {
                                @Override
                                public void onSuccess(Object tag, BaseParser parser) {
                                    JSONObject obj = parser.getObj();
                                    if (obj != null) {
                                        JSONObject dataObj = obj.optJSONObject("data");
                                        String value = dataObj == null ? "" : dataObj.optString("key");
                                        // The callback has no index of its own, so the entry is
                                        // found again by rebuilding each tag as path plus index
                                        // and comparing it with the request tag. The same path at
                                        // two indexes still maps to the right entry.
                                        for (int i = 0, l = images.size(); i < l; i++) {
                                            NameValuePair<String, String> temp = images.get(i);
                                            if (temp != null && !TextUtils.isEmpty(temp.getName())) {
                                                String id = temp.getName() + i;
                                                if (id.equals(tag)) {
                                                    temp.setValue(value);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // Reported once per successful image as opType 0, separately
                                    // from the final opType 1 result of the post.
                                    if(null != listener){
                                        listener.onOperationResult(0, parser.getCode(), parser.getMsg());
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    failed[0] = true;
                                }
                            });
                            // The tag is the path plus the index: "/sdcard/a.jpg" at index 2 gives
                            // "/sdcard/a.jpg2", which keeps two uploads of the same file apart.
                            uploadRequest.setTag(path + i);
                            queue.add(uploadRequest);
                        }
                    }
                }
            }
            queue.execute();
        } else {
            publish();
        }
    }

    public ParkSendRequestHelper setLocation(String latitude, String longitude, String place) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.place = place;
        return this;
    }

    /**
     * Entry point of the chain: asks the account service whether the current uid has a bound
     * mobile, and only then starts uploadCover; otherwise the listener gets opType 1 with code
     * 10001.
     */
    public void checkBindThenPublish(final Context context) {

        ParserRequest isBoundRequest = new ParserRequest<>("https://account.example/uc/api/proxy/isbind_mobile", (String) null, new IsBoundMobileParser(), new ResponseListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // IsBoundMobileParser sets code 0 only for a confirmed binding, so a null parser
                // or any other code counts as unbound.
                if (parser != null && parser.getCode() == 0) {
                    uploadCover(context);
                } else {
                    if(null != listener){
                        listener.onOperationResult(1, 10001, "");
                    }
                }
            }
        });
        Map<String, String> header = new HashMap<>(1);
        header.put("Referer", "http://portal.example");
        isBoundRequest.setHeader(header);
        Map<String, String> value = new HashMap<>();
        value.put("uid", AccountUtils.getUid());
        value.put("type", "2");
        isBoundRequest.setParams(value);
        RequestUtils.addParserRequest(isBoundRequest);
    }

    /**
     * 发文
     */
    void publish() {
        String jsonStr = "";
        //去掉图文文案里多余的标签
        if (tags != null) {
            for (int i = 0, n = tags.size(); i < n; i++) {
                String temp = tags.get(i);
                if (!TextUtils.isEmpty(temp)) {
                    String keyword = "#" + temp + "# ";
                    if (content.contains(keyword)) {
                        content = content.replace(keyword, "");
                    } else {
                        keyword = "#" + temp + "#";
                        if (content.contains(keyword)) {
                            content = content.replace(keyword, "");
                        }
                    }
                }
            }
        }
        //组装发文的图片数据结构
        List imageList = new ArrayList(images == null ? 0 : images.size());
        if (images != null) {
            for (int i = 0, size = images.size(); i < size; i++) {
                NameValuePair<String, String> value = images.get(i);
                if (value != null) {
                    imageList.add(value.getValue());
                }
            }
        }

        // If building the JSON throws, jsonStr stays empty, and the request below is skipped
        // without calling the listener.
        try {
            JSONObject json = new JSONObject();
            json.put("sirup", content); //图文内容
            json.put("pop", new JSONArray(tags)); //话题
            json.put("imgs", new JSONArray(imageList)); //图片key

            JSONObject interact = new JSONObject(); //分享信息
            interact.put("key", picKey);
            interact.put("title", title);
            interact.put("link", link);
            json.put("kte", interact);

            JSONObject location = new JSONObject(); //经纬度
            location.put("lng", longitude);
            location.put("lat", latitude);
            json.put("lal", location);

            json.put("place", place);

            jsonStr = json.toString();

            LogUtils.debug("JSON = " + jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(jsonStr)) {
            ParserRequest request = new ParserRequest<>("http://community.example/plus/api/post/salute", (String) null, new BaseParser(), new ResponseListener() {
                @Override
                public void onProgressUpdate(BaseParser parser) {
                    // Final result of the chain, reported as opType 1 with the server's code and
                    // message.
                    if(null != listener){
                        listener.onOperationResult(1, parser.getCode(), parser.getMsg());
                    }
                }
            });

            long time = System.currentTimeMillis();
            // The signature is SHA-1 over a fixed prefix, the uid and the current time joined by
            // newlines. It is taken as a lowercase hex string and then Base64-encoded from that
            // string's bytes, not from the raw digest.
            String sign = "YOUR_SIGN_SECRET\n" + AccountUtils.getUid() + "\n" + time;
            sign = Base64.encodeToString(sha1(sign).getBytes(), Base64.NO_WRAP);

            Map<String, String> header = new HashMap<>(4);
            header.put("Referer", "http://portal.example");
            header.put("Cookie", "SUB=" + AccountUtils.getSubToken());
            // The same time value that was hashed is sent in x-pa-timestamp, so both headers must
            // come from this one call.
            header.put("x-pa-authorization", "YOUR_CLIENT_ID:" + sign);
            header.put("x-pa-timestamp", String.valueOf(time));

            request.setHeader(header);

            Map<String, String> value = new HashMap<>();
            value.put("postData", jsonStr);
            request.setParams(value);
            RequestUtils.addParserRequest(request);
        }
    }

    /**
     * Returns an empty string for null input or when SHA-1 is unavailable; otherwise it returns a
     * 40-character hex digest of the string's default-charset bytes.
     */
    private String sha1(String str) {
        if (str == null) {
            return "";
        }
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(str.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        if (messageDigest == null) {
            return "";
        }
        return toHex(messageDigest.digest());
    }

    /**
     * Pads each byte to two lowercase hex digits: 0x0A gives "0a", and -1 gives "ff" after masking
     * with 0xFF.
     */
    private String toHex(byte bytes[]) {
        if (bytes == null) {
            return "";
        }
        String result = "";
        int i = 0;
        while (i < bytes.length) {
            String s = Integer.toHexString(0xFF & bytes[i]);
            if (s.length() == 1) {
                result += "0" + s;
            } else {
                result += s;
            }
            i++;
        }
        return result;
    }


    /**
     * opType 0 reports one image upload with the server's code. opType 1 reports the end of the
     * chain: -1 for a failed image batch, 10001 for no bound mobile, and otherwise the publish
     * response's code and message.
     */
    public interface OperationListener{

        /**
         * 异步操作结果回调
         */

        void onOperationResult(int opType,int code , String msg);
    }

    /**
     * Sets code 0 only when the retcode string equals 20000000 and data.isbind is true; an empty,
     * malformed or any other response sets -1.
     */
    class IsBoundMobileParser extends BaseParser {
        @Override
        public void parse(String dataStr) {
            if (!TextUtils.isEmpty(dataStr)) {
                try {
                    JSONObject json = new JSONObject(dataStr);
                    String retcode = json.optString("retcode");
                    if ("20000000".equals(retcode)) {
                        JSONObject data = json.optJSONObject("data");
                        if (data != null && data.optBoolean("isbind")) {
                            setCode(0);
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            setCode(-1);
        }
    }
}
