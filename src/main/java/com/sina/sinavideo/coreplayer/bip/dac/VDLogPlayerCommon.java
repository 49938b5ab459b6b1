/*
 * Builds and sends one player log event as an HTTP GET URL. request() calls getUrl(), which takes
 * the shared query from getUrlBuilder() (the event type le, the global app info from VDdac, then
 * the fields of the VDLogPlayerPublic object) and lets the subclass's buildUri append its
 * event-specific fields. The setArg overloads are the single way fields enter the URL: each writes
 * "&name=value", skips null, empty or -1 values, encodes text, and flattens lists and maps into
 * comma-separated strings. The instance holds the public object, the HTTP config and the last URL
 * it built.
 */
package com.sina.sinavideo.coreplayer.bip.dac;

import com.sina.sinavideo.coreplayer.CoreVideoConfig;
import com.sina.sinavideo.coreplayer.simplehttp.HttpUtils;
import com.sina.sinavideo.coreplayer.simplehttp.http.HttpManager;
import com.sina.sinavideo.coreplayer.simplehttp.http.common.DefaultCallback;
import com.sina.sinavideo.coreplayer.simplehttp.http.common.params.RequestParams;
import com.sina.sinavideo.coreplayer.simplehttp.http.config.HttpConfig;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

/**
 * dac数据上传基类。
 */
public abstract class VDLogPlayerCommon {
    /**
     * 播放时的状态回调中播放出错回调。
     */
    public final static int DLT_PLAY_ERROR = 1;
    /**
     * 播放时的状态回调中播放器已开始回调。
     */
    public final static int DLT_PLAY_START = 2;
    /**
     * 播放时的状态回调中第一帧播放回调。
     */
    public final static int DLT_PLAY_FIRST_KEYFRAME = 3;
    /**
     * 播放时的状态回调中播放完成回调。
     */
    public final static int DLT_PLAY_END = 4;
    /**
     * 播放时的状态回调中播放器还活着的信号。
     */
    public final static int DLT_PLAY_ONLINE_STATUS = 5;
    /**
     * 播放时的状态回调中播放器卡顿。
     */
    public final static int DLT_PLAY_VIDEO_CATON = 6;
    /**
     * 播放时的状态回调中播放器暂停。
     */
    public final static int DLT_PLAY_PAUSE = 7;
    /**
     * 播放时的状态回调中播放器seek
     */
    public final static int DLT_PLAY_SEEK = 8;
    /**
     * 播放时的状态回调中播放器码率切换。
     */
    public final static int DLT_PLAY_CHANGE_BITRATE = 9;
    /**
     * 播放时的状态回调中播放器全屏状态切换。
     */
    public final static int DLT_PLAY_FULL_SCREEN = 10;
    /**
     * 播放时的状态回调中播放器亮屏状态切换。
     */
    public final static int DLT_PLAY_CHANGE_LUMINANCE = 11;
    /**
     * 播放时的状态回调中播放器声音模式切换。
     */
    public final static int DLT_PLAY_CHANGE_VOLUME = 12;

    /**
     * 公共字段类
     */
    private VDLogPlayerPublic pub;
    /**
     * 播放器状态信息
     */
    private long le;

    /**
     * Created on this instance's first request() and handed to HttpManager.getInstance().init, so
     * every new instance calls init again on its first request.
     */
    HttpConfig config;
    /**
     * The base already carries the '?', which is why every setArg writes its field as
     * "&name=value".
     */
    public final static String LOG_UPLOAD_NETNAME = "http://beacon.galvevio.com.cn/l.gif?snvd";
    /**
     * Written by each getUrl call with the URL it returned.
     */
    private String lastUrl;

    /**
     * le is the event type sent as the "le" field; subclasses pass one of the DLT_ constants, such
     * as VDLogPlayerError with DLT_PLAY_ERROR.
     */
    public VDLogPlayerCommon(long le) {
        super();
        this.le = le;
    }

    public long getLe() {
        return le;
    }

    public void setLe(long le) {
        this.le = le;
    }

    /**
     * net请求的地址
     */
    public String getUrl() {
        // The common fields come first; buildUri then adds the subclass fields after them.
        StringBuilder sb = getUrlBuilder();
        // 创建好请求参数串
        buildUri(sb);
        String requestUrl = sb.toString();
        lastUrl = requestUrl;

        // 返回请求地址
        return requestUrl;
    }

    /**
     * 获取公共参数
     */
    protected StringBuilder getUrlBuilder() {
        StringBuilder sb = new StringBuilder();
        sb.append(LOG_UPLOAD_NETNAME);

        // With no object set through set_public_object, an empty one is made and kept, so later
        // calls reuse the same instance.
        if (pub == null) {
            pub = new VDLogPlayerPublic();
        }

        // 当前时间和开始时间的插值。
        long curTimeMillis = System.currentTimeMillis() - pub.ts;
        // Elapsed seconds since pub.ts, for example 2500 ms gives 2.5; the double is boxed and
        // goes through the Object overload, so it is sent as "2.5".
        double sts = ((double) curTimeMillis) / 1000;

        this.setArg(sb, "le", le);
        // 全局SDK配置
        VDLogGlobalInfo globalInfo = VDdac.getGlobalConfig();
        // Without global info, none of the app and device fields appear in the URL.
        if (globalInfo != null) {
            this.setArg(sb, "app", globalInfo.getApp());
            this.setArg(sb, "appv", globalInfo.getAppv());
            this.setArg(sb, "asi", globalInfo.getAsi());
            this.setArg(sb, "gusr", globalInfo.getGusr());
            this.setArg(sb, "uid", globalInfo.getUid());
            this.setArg(sb, "dv", globalInfo.getDv());
            this.setArg(sb, "ape", globalInfo.getApe());
            this.setArg(sb, "os", globalInfo.getOs());
            this.setArg(sb, "did", globalInfo.getDid());
            this.setArg(sb, "aif", globalInfo.getAif());
        }

        this.setArg(sb, "tpxi", pub.tpxi);
        this.setArg(sb, "ctext", pub.ctext);
        this.setArg(sb, "cont", pub.cont);
        this.setArg(sb, "sid", pub.sid);
        // Integer division, so a ts of 1700 ms is sent as 1.
        this.setArg(sb, "ts", pub.ts / 1000);// 转成秒
        this.setArg(sb, "sno", pub.sno);
        this.setArg(sb, "sts", sts);
        this.setArg(sb, "vpid", pub.vpid);
        this.setArg(sb, "fcid", pub.fcid);
        this.setArg(sb, "vtl", pub.vtl);
        this.setArg(sb, "psrc", pub.psrc);
        this.setArg(sb, "purl", pub.purl);
        this.setArg(sb, "lov", pub.lov);
        this.setArg(sb, "vot", pub.vot);
        this.setArg(sb, "lt", pub.lt);
        this.setArg(sb, "vqual", pub.vqual);
        this.setArg(sb, "vd", pub.vd);
        this.setArg(sb, "vwd", pub.vwd);

        this.setArg(sb, "vht", pub.vht);
        this.setArg(sb, "atq", pub.atq);
        this.setArg(sb, "kbps", pub.kbps);
        this.setArg(sb, "ppos", pub.ppos);

        this.setArg(sb, "vsrc", pub.vsrc);
        // A fixed log format version, sent with every event.
        this.setArg(sb, "logv", "1.0.4");

        return sb;
    }

    /**
     * 执行http请求
     */
    public void request() {
        // The URL is built before the HTTP setup, and getUrl also updates lastUrl.
        String uri = getUrl();
        // 初始化异步HttpUtils
        if (config == null) {
            config = new HttpConfig();
            // Retry count 1 is set before init, so it applies to the requests that follow.
            config.setRetryCount(1);
            HttpManager.getInstance().init(config);
        }
        // 创建post/get请求参数
        RequestParams params = new RequestParams();
        // 设置自定义的User-Agent
        params.addHeader("User-Agent", CoreVideoConfig.getUserAgent());
        params.setUri(uri);
        // 异步请求
        HttpUtils.get(params, new DefaultCallback() {

            @Override
            public void onError(Throwable error, boolean isOnCallback) {
            }

            @Override
            public void onSuccess(String result) {
            }
        });

    }

    /**
     * 创建请求url
     */
    protected abstract void buildUri(StringBuilder sb);

    /**
     * 设置String 类型的参数
     */
    public void setArg(java.lang.StringBuilder sb, String Name, String value) {
        // Values that VDDacUtils.emptyCheck rejects leave no field at all; if encoding throws, the
        // trace is printed and the value is appended as it was.
        if (VDDacUtils.emptyCheck(value))
            return;
        try {
            value = VDDacUtils.encodeIgnore(value, "utf-8", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sb.append('&');
        sb.append(Name);
        sb.append('=');
        sb.append(value);
    }

    /**
     * 设置long/int 的参数，值为-1时不设置
     */
    public void setArg(java.lang.StringBuilder sb, String Name, long value) {
        // Only -1 means unset; 0 and any other value are appended.
        if (value == -1) {
            return;
        }
        sb.append('&');
        sb.append(Name);
        sb.append('=');
        sb.append(value);
    }

    /**
     * 直接调用toString的类型。
     */
    public void setArg(java.lang.StringBuilder sb, String Name, Object value) {
        // Non-null values go through the String overload, so they get the same empty check and
        // encoding.
        if (value == null) {
            return;
        }

        this.setArg(sb, Name, value.toString());
    }

    /**
     * 设置参数boolean 类型的参数
     */
    public void setArg(java.lang.StringBuilder sb, String Name, boolean value) {
        // Never skipped; false is sent as "&name=0" and true as "&name=1".
        sb.append('&');
        sb.append(Name);
        sb.append('=');
        sb.append(value ? 1 : 0);
    }

    /**
     * 设置字符串链表类的参数
     */
    public void setArg(java.lang.StringBuilder sb, String Name,
            List<String> value) {
        // Empty items are dropped and the rest are joined by commas, so ["a", "", "b"] becomes
        // "a,b"; the joined text then goes through the String overload, which encodes it once more
        // as a whole.
        if (value == null || value.size() <= 0) {
            return;
        }
        StringBuilder tmp = new StringBuilder();
        for (String v : value) {
            if (VDDacUtils.emptyCheck(v)) {
                continue;
            }
            try {
                v = VDDacUtils.encodeMark(v, "utf-8", "%,");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            tmp.append(v);
            tmp.append(',');
        }
        // Drops the trailing comma. If every item was empty, tmp stays empty and the String
        // overload omits the field.
        if (tmp.length() > 0) {
            tmp.deleteCharAt(tmp.length() - 1);
        }

        this.setArg(sb, Name, tmp.toString());
    }

    /**
     * 设置map类型的参数
     */
    public void setArg(
            java.lang.StringBuilder sb,
            String Name,
            HashMap<String, String> value) {
        // Entries become "key:value" joined by commas, in HashMap iteration order; an entry with
        // an empty value is left out, key included.
        if (value == null || value.size() <= 0) {
            return;
        }
        StringBuilder tmp = new StringBuilder();
        for (java.util.Map.Entry<String, String> en : value.entrySet()) {
            String v = en.getValue();
            if (VDDacUtils.emptyCheck(v)) {
                continue;
            }
            try {
                v = VDDacUtils.encodeMark(v, "utf-8", "%,:");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            tmp.append(VDDacUtils.UrlEncode_ex(en.getKey(), "%,:"));
            tmp.append(':');
            tmp.append(v);
            tmp.append(',');
        }
        if (tmp.length() > 0) {
            tmp.deleteCharAt(tmp.length() - 1);
        }

        this.setArg(sb, Name, tmp.toString());
    }

    /**
     * 设置公共类
     */
    public void set_public_object(VDLogPlayerPublic pub) {
        // Passing null makes the next getUrlBuilder create a fresh empty public object.
        this.pub = pub;
    }
}
