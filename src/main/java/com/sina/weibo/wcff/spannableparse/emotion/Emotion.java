/*
 * A serializable value object for one emoticon. It holds the emoticon's chs/cht/en names, an
 * optional resource id (-1 when unset), a position, a local image path and a recent-use
 * description. It is plain getter/setter state, apart from equals, which treats two emotions as
 * the same when their ids match or their chsName matches.
 */
package com.sina.weibo.wcff.spannableparse.emotion;

import android.text.TextUtils;

import java.io.Serializable;

public class Emotion implements Serializable {
    private String chsName;
    private String chtName;
    private String enName;
    /**
     * -1 means no resource id. equals never lets two -1 ids count as a match, and
     * EmotionHelper.isConfigEmotion tests for this value.
     */
    private int resId = -1;
    private int position = 0;
    private String localPath;
    private String recentEmotionDes;


    public Emotion() {
    }

    public Emotion(String chs, String cht, String en, int resId) {
        chsName = chs;
        chtName = cht;
        enName = en;
        this.resId = resId;
    }

    /**
     * Matches when both ids are equal and neither is -1 (5 and 5 match, -1 and -1 do not). It also
     * matches when the other object's chsName is non-empty and equals this one's, so two -1
     * emotions with the same chsName are equal.
     */
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Emotion)) {
            return false;
        }
        Emotion e = (Emotion) obj;

        return (e.getResId() == resId && e.getResId() != -1 && resId != -1)
                || (!TextUtils.isEmpty(e.getChsName()) && e.getChsName().equals(getChsName()));
    }

    public String getChsName() {
        return chsName;
    }

    public String getChtName() {
        return chtName;
    }

    public String getEnName() {
        return enName;
    }

    public String getLocalPath() {
        return localPath;
    }


    public int getPosition() {
        return position;
    }

    public String getRecentEmotionDes() {
        return recentEmotionDes;
    }

    public int getResId() {
        return resId;
    }

    public void setChsName(String chsName) {
        this.chsName = chsName;
    }

    public void setChtName(String chtName) {
        this.chtName = chtName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }


    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }


    public void setPosition(int position) {
        this.position = position;
    }

    public void setRecentEmotionDes(String recentEmotionDes) {
        this.recentEmotionDes = recentEmotionDes;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }


}
