/*
 * Helpers for MediaDataObject video URLs: building cache keys, choosing which URL to play,
 * detecting expired signed URLs and storing a refreshed one. Keys join the object id, a Base64 of
 * the URL path, and a suffix naming which of the object's URLs matched. getVideoSource prefers HD
 * MP4 on Wi-Fi, then SD MP4, then the stream URL. isVideoExpired reports only URLs on anti-leech
 * hosts, and setSsigUpdatedUrl writes the new URL into the slot the old one matched.
 */
package com.sina.wbsupergroup.video.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.sina.wbsupergroup.video.MediaDataObject;
import com.sina.wbsupergroup.video.VideoConstants;
import com.sina.wbsupergroup.video.WBVideoManager;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.NetWorkUtils;
import com.sina.weibo.wcfc.utils.Utils;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 文件描述：针对MediaDataObject的工具类
 */
public class MediaDataObjectUtils {


    private static final String TAG = "MediaDataObjectUtils";

    public static final String SUFFIX_MP4_HD = "_mp4_hd";
    public static final String SUFFIX_MP4_SD = "_mp4_sd";
    public static final String SUFFIX_STREAM_HD = "_stream_hd";
    public static final String SUFFIX_STREAM_SD = "_stream_sd";

    /**
     * Returns an empty string, not null, when the object or its id is missing.
     */
    public static String getMediaIdKey(MediaDataObject mediaDataObject) {
        return mediaDataObject != null && !TextUtils.isEmpty(mediaDataObject.getObjectId()) ? mediaDataObject.getObjectId() : "";
    }

    /**
     * Example: id "a" with a URL equal to the object's SD MP4 URL gives "a_" + Base64(path) +
     * "_mp4_sd"; a URL matching none of the three yields just the id, and a null object or empty
     * URL yields "".
     */
    public static String getMediaIdKeyWithSuffix(MediaDataObject mediaDataObject, String videoUrl) {

        LogUtils.d(TAG, "getMediaIdKey videoUrl = " + videoUrl);
        StringBuffer stringBuffer = new StringBuffer();

        String path = "";

        if (mediaDataObject != null && !TextUtils.isEmpty(videoUrl)) {
            try {
                if (Uri.parse(videoUrl) != null) {
                    path = Uri.parse(videoUrl).getPath();
                    if (!TextUtils.isEmpty(path)) {
                        // Base64.DEFAULT ends its output with a newline, and the final replace
                        // strips it so the key stays on one line.
                        path = Base64.encodeToString(path.getBytes(), Base64.DEFAULT);
                    } else {
                        path = "";
                    }
                }
            } catch (Exception e) {
                path = "";
            }
            stringBuffer.append(mediaDataObject.getObjectId());
            if (TextUtils.equals(videoUrl, mediaDataObject.getMp4HdUrl())) {
                stringBuffer.append("_").append(path).append(SUFFIX_MP4_HD);
            } else if (TextUtils.equals(videoUrl, mediaDataObject.getMp4SdUrl())) {
                stringBuffer.append("_").append(path).append(SUFFIX_MP4_SD);
            } else if (TextUtils.equals(videoUrl, mediaDataObject.getStreamUrl())) {
                stringBuffer.append("_").append(path).append(SUFFIX_STREAM_SD);
            }
        }

        LogUtils.d(TAG, "getMediaIdKey result = " + stringBuffer.toString().replace("\n", ""));
        return stringBuffer.toString().replace("\n", "");
    }

    /**
     * Same key scheme from a bare id, except the suffix is always _mp4_hd whatever the URL.
     */
    public static String getMediaIdKeyWithSuffixTo(String objectId, String videoUrl) {

        LogUtils.d(TAG, "getMediaIdKey videoUrl = " + videoUrl);
        StringBuffer stringBuffer = new StringBuffer();

        String path = "";

        if (!TextUtils.isEmpty(objectId) && !TextUtils.isEmpty(videoUrl)) {
            try {
                if (Uri.parse(videoUrl) != null) {
                    path = Uri.parse(videoUrl).getPath();
                    if (!TextUtils.isEmpty(path)) {
                        path = Base64.encodeToString(path.getBytes(), Base64.DEFAULT);
                    } else {
                        path = "";
                    }
                }
            } catch (Exception e) {
                path = "";
            }
            stringBuffer.append(objectId);
            stringBuffer.append("_").append(path).append(SUFFIX_MP4_HD);
        }

        LogUtils.d(TAG, "getMediaIdKey result = " + stringBuffer.toString().replace("\n", ""));
        return stringBuffer.toString().replace("\n", "");
    }

    public static String getVideoSource(MediaDataObject mediaDataObject) {
        String videoSource = "";
        if (mediaDataObject != null) {
            // HD is used only on Wi-Fi; elsewhere SD wins whenever it exists, even if HD is set.
            if (NetWorkUtils.isWifi(Utils.getContext()) && !TextUtils.isEmpty(mediaDataObject.getMp4HdUrl())) {
                videoSource = mediaDataObject.getMp4HdUrl();
            } else if (!TextUtils.isEmpty(mediaDataObject.getMp4SdUrl())) {
                videoSource = mediaDataObject.getMp4SdUrl();
            } else if (!TextUtils.isEmpty(mediaDataObject.getStreamUrl())) {
                videoSource = mediaDataObject.getStreamUrl();
            }
        }
        return videoSource;
    }

    /**
     * Uses the built-in anti-leech domains unless the video config supplies a non-empty list,
     * which replaces them entirely. Matching is exact and case-insensitive, so a subdomain does
     * not match its parent.
     */
    private static final boolean isCdnAntileechDomain(String host) {
        List<String> antileech_domains = Arrays.asList(VideoConstants.WEIBO_VIDEO_ANTILEECH_DOMAINS_LIST);
        List<String> customeDomains = WBVideoManager.getInstance().getVideoConfig().getAntileech_domains();
        if (customeDomains != null && customeDomains.size() > 0) {
            antileech_domains = customeDomains;
        }
        if (antileech_domains != null && antileech_domains.size() > 0) {
            Iterator iterator = antileech_domains.iterator();
            while (iterator.hasNext()) {
                String domain = (String) iterator.next();
                if (!TextUtils.isEmpty(domain) && domain.equalsIgnoreCase(host)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Expires is read as seconds and multiplied by 1000 for comparison with the current time in
     * ms. Example: Expires=1000 means 1,000,000 ms, so any later time counts as expired.
     */
    public static boolean isVideoExpired(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return false;
        }

        String host = "";
        long expiredStamp = 0;

        try {
            Uri videoUri = Uri.parse(videoUrl);
            host = videoUri.getAuthority();

            String stampTimeStr = videoUri.getQueryParameter("Expires");
            if (!TextUtils.isEmpty(stampTimeStr)) {
                expiredStamp = Long.parseLong(stampTimeStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        long nowStamp = System.currentTimeMillis();
        // Logging only; a formatting failure is caught so it cannot change the result.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(VideoConstants.DATE_FORMAT_TIME);
            LogUtils.d("BaseVideoDisplayer_MediaDataObjectUtils", "isVideoExpired videoUrl = " + videoUrl);
            LogUtils.d("BaseVideoDisplayer_MediaDataObjectUtils", "isVideoExpired host = " + host);
            LogUtils.d("BaseVideoDisplayer_MediaDataObjectUtils", "isVideoExpired expiredTime = " + sdf.format(new Date(expiredStamp * 1000l)));
            LogUtils.d("BaseVideoDisplayer_MediaDataObjectUtils", "isVideoExpired currentTime = " + sdf.format(new Date(nowStamp)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A non-anti-leech host is never expired; on such a host, a missing or unparsable Expires
        // leaves 0 and counts as expired.
        return isCdnAntileechDomain(host) && (expiredStamp == 0 || nowStamp > expiredStamp * 1000L);
    }


    public static boolean isVideoMp4(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return false;
        }
        // URI.create throws on malformed input. Only the path is checked, so "/v.mp4?x=1" still
        // counts as MP4.
        URI uri = URI.create(videoUrl);
        String path = uri.getPath();
        //返回小写字符串
        String endWith = path.toLowerCase().endsWith("mp4") ? "mp4" : "";
        return TextUtils.equals("mp4", endWith);
    }

    /**
     * Does nothing if an argument is missing or the origin matches none of the three URLs;
     * matching goes HD, then SD, then stream, and the first match wins.
     */
    public static void setSsigUpdatedUrl(MediaDataObject mediaDataObject, String originUrl, String ssigUrl) {
        if (mediaDataObject == null || TextUtils.isEmpty(originUrl) || TextUtils.isEmpty(ssigUrl)) {
            return;
        }
        if (TextUtils.equals(originUrl, mediaDataObject.getMp4HdUrl())) {
            mediaDataObject.setMp4HdUrl(ssigUrl);
        } else if (TextUtils.equals(originUrl, mediaDataObject.getMp4SdUrl())) {
            mediaDataObject.setMp4SdUrl(ssigUrl);
        } else if (TextUtils.equals(originUrl, mediaDataObject.getStreamUrl())) {
            mediaDataObject.setStreamUrl(ssigUrl);
        }
    }

}
