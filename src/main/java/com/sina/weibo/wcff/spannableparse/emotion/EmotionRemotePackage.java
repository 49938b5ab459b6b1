package com.sina.weibo.wcff.spannableparse.emotion;

/**
 * A package the emotion server offers: its id and the address of its zip archive.
 */
public class EmotionRemotePackage {
    public String id;
    public String download_url;
}
