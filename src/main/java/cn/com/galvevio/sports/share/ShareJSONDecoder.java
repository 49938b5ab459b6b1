/*
 * Turns a page's share configuration into per-platform JSON strings keyed def, wb, qq, wx and wxf.
 * parseShareJson reads a default block plus optional weibo, qq, weixin and weixinpyq blocks and
 * serializes title, intro and url at once. Pictures and their types are kept in fields so that
 * decodeAsync can first save base64 pictures to cache files on a background thread and only then
 * build picJson, so decodeAsync requires parseShareJson to have run. parseSpecialShare fills the
 * same strings from a delimited string, while decode and loadPic form a separate single-picture
 * path on the plain fields.
 */
package cn.com.galvevio.sports.share;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;

import com.base.util.BitmapUtil;
import com.base.util.FileUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;

import org.json.JSONObject;

public class ShareJSONDecoder {

    /**
     * Receives the finished picture JSON from decodeAsync on the main thread.
     */
    public interface ShareJsonCallback {
        void onShareJsonReady(String shareJson);
    }

    /**
     * Receives from loadPic either the picture as read or the path of the file the base64 picture
     * was saved to.
     */
    public interface OnPicLoadedListener {
        void onPicLoaded(String coverPath);
    }

    /**
     * title, intro, url, pic and type are set only by decode and read by loadPic; the parse
     * methods do not touch them.
     */
    public String title = "";

    public String intro = "";

    public String url = "";

    public String pic = "";

    private String type = "";

    /**
     * Title JSON object with one entry per platform, written by parseShareJson or
     * parseSpecialShare.
     */
    public String titleJson = "";

    /**
     * parseShareJson does not set this; decodeAsync writes it once the base64 pictures have become
     * file paths.
     */
    public String picJson = "";

    public String introJson = "";

    public String urlJson = "";

    private PlatformAttribute typeAttribute;

    private PlatformAttribute picAttribute;

    /**
     * Turns an empty platform value into the literal text null, the same marker that
     * saveBase64ToFile returns when there is no picture.
     */
    private String nullIfEmpty(String src) {
        return TextUtils.isEmpty(src) ? "null" : src;
    }

    public void parseSpecialShare(String input) {
        if (input == null) return;
        if (TextUtils.isEmpty(input) || !input.contains("special_share:")) {
            return;
        }
        // Cuts exactly the 14 characters of "special_share:", which assumes the input starts with
        // that prefix.
        input = input.substring(14);
        String[] parts = input.split(":::");
        // Expects title:::intro:::pic:::url, e.g. "special_share:T:::I:::p.png:::u" gives four
        // parts; any other count leaves every JSON field unchanged.
        if (parts.length != 4) return;

        String shareTitle = parts[0], shareIntro = parts[1], sharePic = parts[2], shareUrl = parts[3];
        ShareContent defConfig = new ShareContent();
        defConfig.title = shareTitle;
        defConfig.intro = shareIntro;
        defConfig.pic = sharePic;
        defConfig.url = shareUrl;
        ShareContent weibo = new ShareContent();
        weibo.title = shareTitle;
        weibo.intro = shareIntro;
        // Weibo gets no picture here. qq, weixin and weixinFriend stay null, so Gson leaves their
        // keys out.
        weibo.pic = "null";
        weibo.url = shareUrl;

        PlatformAttribute title = new PlatformAttribute();
        title.defaultShare = defConfig.title;
        title.weibo = weibo.title;
        titleJson = new Gson().toJson(title);

        PlatformAttribute intro = new PlatformAttribute();
        intro.defaultShare = defConfig.intro;
        intro.weibo = weibo.intro;
        introJson = new Gson().toJson(intro);

        PlatformAttribute url = new PlatformAttribute();
        url.defaultShare = defConfig.url;
        url.weibo = weibo.url;
        urlJson = new Gson().toJson(url);

        PlatformAttribute pic = new PlatformAttribute();
        pic.defaultShare = defConfig.pic;
        pic.weibo = weibo.pic;
        // picJson is built directly because this path sets neither picAttribute nor typeAttribute
        // and so has nothing for decodeAsync to convert.
        picJson = new Gson().toJson(pic);
    }

    /**
     * 解析拿到的分享数据
     */
    public void parseShareJson(JSONObject jsonObject) {
        if (jsonObject == null) return;
        // 默认配置
        ShareContent defConfig = new ShareContent();
        defConfig.title = jsonObject.optString("title");
        defConfig.intro = jsonObject.optString("intro");
        defConfig.pic = jsonObject.optString("pic");
        defConfig.url = jsonObject.optString("url");
        defConfig.type = jsonObject.optString("type");
        // A base64 picture forces this platform's url to "null"; each platform block below repeats
        // the rule.
        if ("base64".equals(defConfig.type)) {
            defConfig.url = "null";
        }
        // 新浪微博配置
        ShareContent weibo = new ShareContent();
        // A missing platform object leaves all of that platform's values null, so Gson omits them.
        // A present object with missing keys yields "null" strings through nullIfEmpty.
        JSONObject weiboObject = jsonObject.optJSONObject("weibo");
        if (weiboObject != null) {
            weibo.title = nullIfEmpty(weiboObject.optString("title"));
            weibo.intro = nullIfEmpty(weiboObject.optString("intro"));
            weibo.pic = nullIfEmpty(weiboObject.optString("pic"));
            weibo.url = nullIfEmpty(weiboObject.optString("url"));
            weibo.type = nullIfEmpty(weiboObject.optString("type"));
            if ("base64".equals(weibo.type)) {
                weibo.url = "null";
            }
        }
        // QQ配置
        ShareContent qq = new ShareContent();
        JSONObject qqObject = jsonObject.optJSONObject("qq");
        if (qqObject != null) {
            qq.title = nullIfEmpty(qqObject.optString("title"));
            qq.intro = nullIfEmpty(qqObject.optString("intro"));
            qq.pic = nullIfEmpty(qqObject.optString("pic"));
            qq.url = nullIfEmpty(qqObject.optString("url"));
            qq.type = nullIfEmpty(qqObject.optString("type"));
            if ("base64".equals(qq.type)) {
                qq.url = "null";
            }
        }
        // 微信配置
        ShareContent weixin = new ShareContent();
        JSONObject weixinObject = jsonObject.optJSONObject("weixin");
        if (weixinObject != null) {
            weixin.title = nullIfEmpty(weixinObject.optString("title"));
            weixin.intro = nullIfEmpty(weixinObject.optString("intro"));
            weixin.pic = nullIfEmpty(weixinObject.optString("pic"));
            weixin.url = nullIfEmpty(weixinObject.optString("url"));
            weixin.type = nullIfEmpty(weixinObject.optString("type"));
            if ("base64".equals(weixin.type)) {
                weixin.url = "null";
            }
        }
        // 微信朋友圈配置
        ShareContent weixinFriend = new ShareContent();
        JSONObject weixinFriendObject = jsonObject.optJSONObject("weixinpyq");
        if (weixinFriendObject != null) {
            weixinFriend.title = nullIfEmpty(weixinFriendObject.optString("title"));
            weixinFriend.intro = nullIfEmpty(weixinFriendObject.optString("intro"));
            weixinFriend.pic = nullIfEmpty(weixinFriendObject.optString("pic"));
            weixinFriend.url = nullIfEmpty(weixinFriendObject.optString("url"));
            weixinFriend.type = nullIfEmpty(weixinFriendObject.optString("type"));
            if ("base64".equals(weixinFriend.type)) {
                weixinFriend.url = "null";
            }
        }

        // Each attribute regroups one field across platforms; e.g. default title "A" and weibo
        // title "B" with no other blocks gives {"def":"A","wb":"B"}.
        PlatformAttribute title = new PlatformAttribute();
        title.defaultShare = defConfig.title;
        title.weibo = weibo.title;
        title.qq = qq.title;
        title.weixin = weixin.title;
        title.weixinFriend = weixinFriend.title;
        titleJson = new Gson().toJson(title);

        PlatformAttribute intro = new PlatformAttribute();
        intro.defaultShare = defConfig.intro;
        intro.weibo = weibo.intro;
        intro.qq = qq.intro;
        intro.weixin = weixin.intro;
        intro.weixinFriend = weixinFriend.intro;
        introJson = new Gson().toJson(intro);

        PlatformAttribute url = new PlatformAttribute();
        url.defaultShare = defConfig.url;
        url.weibo = weibo.url;
        url.qq = qq.url;
        url.weixin = weixin.url;
        url.weixinFriend = weixinFriend.url;
        urlJson = new Gson().toJson(url);

        // Pictures are not serialized yet, because base64 values are still raw data; decodeAsync
        // replaces them with file paths first.
        picAttribute = new PlatformAttribute();
        picAttribute.defaultShare = defConfig.pic;
        picAttribute.weibo = weibo.pic;
        picAttribute.qq = qq.pic;
        picAttribute.weixin = weixin.pic;
        picAttribute.weixinFriend = weixinFriend.pic;

        // Types are kept only so decodeAsync can tell which pictures are base64.
        typeAttribute = new PlatformAttribute();
        typeAttribute.defaultShare = defConfig.type;
        typeAttribute.weibo = weibo.type;
        typeAttribute.qq = qq.type;
        typeAttribute.weixin = weixin.type;
        typeAttribute.weixinFriend = weixinFriend.type;
    }

    /**
     * Reads the default share values of one page request: title, intro, url, pic and its type.
     */
    public void decode(JSONObject jsonObject) {
        if (jsonObject == null) return;
        title = jsonObject.optString("title");
        intro = jsonObject.optString("intro");
        url = jsonObject.optString("url");
        pic = jsonObject.optString("pic");
        type = jsonObject.optString("type");
    }

    /**
     * Hands on the picture read by decode: a base64 picture is first saved to a cache file and its
     * path given, any other is given as it is.
     */
    @SuppressLint("StaticFieldLeak")
    public void loadPic(final OnPicLoadedListener listener) {
        if (listener == null) return;
        if (!"base64".equals(type)) {
            listener.onPicLoaded(pic);
            return;
        }
        // The decode and the file write run on the AsyncTask background thread; the listener is
        // called on the main thread in onPostExecute.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return saveBase64ToFile("def", pic);
            }

            @Override
            protected void onPostExecute(String coverPath) {
                listener.onPicLoaded(coverPath);
            }
        }.execute();
    }

    /**
     * Converts every base64 platform picture to a cache file path off the main thread, leaves
     * other pictures as they are, and hands the finished picJson to the callback on the main
     * thread.
     */
    @SuppressLint("StaticFieldLeak")
    public void decodeAsync(final ShareJsonCallback callback) {
        if (callback == null) return;
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                // Each platform passes its own file name part, matching its JSON key, to
                // saveBase64ToFile.
                if ("base64".equals(typeAttribute.defaultShare)) {
                    picAttribute.defaultShare = saveBase64ToFile("def", picAttribute.defaultShare);
                }
                if ("base64".equals(typeAttribute.weibo)) {
                    picAttribute.weibo = saveBase64ToFile("wb", picAttribute.weibo);
                }
                if ("base64".equals(typeAttribute.qq)) {
                    picAttribute.qq = saveBase64ToFile("qq", picAttribute.qq);
                }
                if ("base64".equals(typeAttribute.weixin)) {
                    picAttribute.weixin = saveBase64ToFile("wx", picAttribute.weixin);
                }
                if ("base64".equals(typeAttribute.weixinFriend)) {
                    picAttribute.weixinFriend = saveBase64ToFile("wxf", picAttribute.weixinFriend);
                }
                // picJson is assigned on the background thread before onPostExecute delivers the
                // same string.
                picJson = new Gson().toJson(picAttribute);
                return picJson;
            }

            @Override
            protected void onPostExecute(String shareJson) {
                if (callback != null) {
                    callback.onShareJsonReady(shareJson);
                }
            }
        }.execute(picJson);
    }

    /**
     * base64字符串转图片保存
     */
    private String saveBase64ToFile(String fix, String base64Str) {
        // Empty input or the "null" marker returns "null", so a platform without a picture keeps
        // the marker instead of getting a file.
        if (TextUtils.isEmpty(fix) || TextUtils.isEmpty(base64Str) || "null".equals(base64Str)) {
            return "null";
        }
        Bitmap bitmap = FileUtil.base64ToBitmap(base64Str);
        // The png file sits in the app's poster cache, and its name depends on fix.
        File file = new File(FileUtil.getFixCacheFilePath(SportsApp.getContext(), "poster", "poster_cache", fix, "png"));
        BitmapUtil.saveBitmap2File(bitmap, file);
        return file.getAbsolutePath();
    }

    /**
     * Gson writes these fields under the short keys below and omits any field left null.
     */
    private static class PlatformAttribute implements Serializable {

        private static final long serialVersionUID = 4740711715236827563L;

        @SerializedName("def")
        String defaultShare;

        @SerializedName("wb")
        String weibo;

        @SerializedName("qq")
        String qq;

        @SerializedName("wx")
        String weixin;

        @SerializedName("wxf")
        String weixinFriend;
    }

    /**
     * Holds one platform's raw values during parsing and is never serialized itself.
     */
    private static class ShareContent {

        String title;

        String intro;

        String pic;

        String url;

        String type;
    }
}
