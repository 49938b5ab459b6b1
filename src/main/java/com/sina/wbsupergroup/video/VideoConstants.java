/*
 * Shared video constants: two alpha values, a date-time pattern, one URL query parameter name and
 * a fixed list of host names.
 */
package com.sina.wbsupergroup.video;

public class VideoConstants {


    /**
     * These three are public non-final statics, so any code can reassign them at runtime. The
     * array below is final, but its elements can still be replaced.
     */
    public static float NORMAL_ALPHA = 1.0f;
    public static float TITLE_DARK_ALPHA = 0.3f;
    public static String DATE_FORMAT_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String WEIBO_VIDEO_URL_PARAM_EXPIRES = "Expires";
    public static final String[] WEIBO_VIDEO_ANTILEECH_DOMAINS_LIST =
            new String[]{
                    "us.sinaimg.cn",
                    "locallimit.us.sinaimg.cn",
                    "mp.us.sinaimg.cn",
                    "s3.us.sinaimg.cn",
                    "tc.us.sinaimg.cn",
                    "bjintdl.us.sinaimg.cn",
                    "video.us.sinaimg.cn",
                    "g.us.sinaimg.cn",
                    "v.us.sinaimg.cn",
                    "gslb.miaopai.com",
                    "multimedia.api.weibo.com",
                    "dslb.cdn.krcom.cn",
                    "f.us.sinaimg.cn",
                    "us.cdn.krcom.cn",
                    "fus.cdn.krcom.cn",
                    "f.video.weibocdn.com"
            };

}
