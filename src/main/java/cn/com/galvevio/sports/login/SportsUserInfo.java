/*
 * Holds the signed-in user's profile, login source and per-token cookies as a process-wide
 * singleton, stored with SerializeTool under the name in FILE_NAME. Callers fill it through the
 * setters. save writes it to disk and copies the uid into the "weibo_uid" preference. read
 * replaces the singleton with the stored copy, and clear blanks the fields and clears both stored
 * copies. From pairs each login source with a site string, and getFrom(String) maps such a string
 * back to its constant.
 */
package cn.com.galvevio.sports.login;

import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;

import com.base.util.SerializeTool;
import com.base.util.SharedPreferencesUtil;

import java.io.Serializable;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SportsUserInfo implements Serializable {
    private static final String FILE_NAME = "SportsUserInfo";
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built object;
     * read also swaps this reference under the same class lock.
     */
    private static volatile SportsUserInfo sInstance;
    private String uid;
    private String avatarLarge;
    private String nickName;
    private String gender;
    private String birthday;
    private String constellation;
    private String userSub;
    private String sid;
    private From from = From.NONE;

    /**
     * Maps a token to one string that holds one or more cookie headers separated by "\n";
     * getCookies(String) parses it back. Starts empty with an initial capacity of four.
     */
    private Map<String, String> cookies = new HashMap<>(4);

    /**
     * Creates the instance lazily and does not load the stored copy, so its string fields stay
     * null until setters or read fill them.
     */
    public static SportsUserInfo getInstance() {
        if (sInstance == null) {
            synchronized (SportsUserInfo.class) {
                if (sInstance == null) {
                    sInstance = new SportsUserInfo();
                }
            }
        }
        return sInstance;
    }

    /**
     * Profile strings become "" rather than null, the source becomes NONE and the cookie map is
     * emptied in place, not replaced. SerializeTool then clears the stored file and the
     * "weibo_uid" preference is blanked.
     */
    public void clear() {
        this.uid = "";
        this.avatarLarge = "";
        this.from = From.NONE;
        this.nickName = "";
        this.userSub = "";
        this.gender = "";
        this.birthday = "";
        this.constellation = "";
        this.cookies.clear();
        SerializeTool.clear(SportsApp.getContext(), SportsUserInfo.class, FILE_NAME);
        SharedPreferencesUtil.put(SportsApp.getContext(), "weibo_uid", "");
    }

    public From getFrom() {
        return from;
    }

    public String getAvatarLarge() {
        return avatarLarge;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getConstellation() {
        return constellation;
    }


    /**
     * Returns the live map rather than a copy, so a caller's edits change what save writes.
     */
    public Map<String, String> getCookies() {
        return cookies;
    }

    /**
     * Splits the stored value on "\n" and parses each non-empty piece with HttpCookie.parse, which
     * can yield several cookies per piece; "a=1\nb=2" gives cookies a and b. Returns null when the
     * token has no entry, the value is empty or nothing parses, so it never returns an empty list.
     * A malformed piece makes HttpCookie.parse throw IllegalArgumentException, which is not caught
     * here.
     */
    public List<HttpCookie> getCookies(String token) {
        String tempCookie = cookies.get(token);

        if (TextUtils.isEmpty(tempCookie))
            return null;

        String[] cookies = tempCookie.split("\n");
        if (cookies.length > 0) {
            List<HttpCookie> cookieList = new ArrayList<>();
            for (String cookie : cookies) {
                if (TextUtils.isEmpty(cookie)) {
                    continue;
                }
                List<HttpCookie> cookieTemp = HttpCookie.parse(cookie);
                if (cookieTemp != null && !cookieTemp.isEmpty()) {
                    cookieList.addAll(cookieTemp);
                }
            }
            if (cookieList.isEmpty()) {
                return null;
            }
            return cookieList;
        }
        return null;
    }

    public String getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }


    public String getSid() {
        return sid;
    }

    public String getUid() {
        return uid;
    }

    public String getUserSub() {
        return userSub;
    }

    /**
     * Replaces the singleton with the object SerializeTool reads back, or with a new empty one
     * when nothing is stored, and returns it. The receiver is left unchanged, and references taken
     * earlier from getInstance still point to the old object.
     */
    public SportsUserInfo read() {
        synchronized (SportsUserInfo.class) {
            sInstance = (SportsUserInfo) SerializeTool.read(SportsApp.getContext(), SportsUserInfo.class, FILE_NAME);
            if (sInstance == null) {
                sInstance = new SportsUserInfo();
            }
        }
        return sInstance;
    }

    /**
     * Writes this object to FILE_NAME, then stores the uid of getInstance() rather than of this
     * under "weibo_uid"; the two match when save is called on the singleton.
     */
    public void save() {
        SerializeTool.keep(SportsApp.getContext(), this, FILE_NAME);
        SharedPreferencesUtil.put(SportsApp.getContext(), "weibo_uid", SportsUserInfo
                .getInstance().getUid());
    }

    public void setAvatarLarge(String avatarLarge) {
        this.avatarLarge = avatarLarge;
    }

    public void setBirthday(String birthDay) {
        this.birthday = birthDay;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    /**
     * A null or empty map is ignored and the previous cookies are kept; otherwise the caller's map
     * is stored as is, so later changes to it show up here.
     */
    public void setCookies(Map<String, String> cookies) {
        if (cookies != null && !cookies.isEmpty()) {
            this.cookies = cookies;
        }
    }

    public void setFrom(From from) {
        this.from = from;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserSub(String userSub) {
        this.userSub = userSub;
    }

    /**
     * Each constant carries the site string for that login source, and NONE uses "".
     */
    public static enum From {
        NONE(""),
        PHONE("mobile"),
        WEIBO("weibo"),
        WECHAT("wechat"),
        QQ("qq"),
        WECHATV2("wechatv2"),
        QQV2("qqv2");


        public String site;

        From(String site) {
            this.site = site;
        }

        public String value() {
            return site;
        }
    }

    /**
     * Reverses From.site, so "qqv2" gives QQV2, and any unknown string, including "", gives NONE.
     * A null argument throws NullPointerException, because a switch on a String calls hashCode on
     * it.
     */
    public From getFrom(String from) {
        switch (from) {
            case "mobile":
                return From.PHONE;
            case "weibo":
                return From.WEIBO;
            case "wechat":
                return From.WECHAT;
            case "qq":
                return From.QQ;
            case "wechatv2":
                return From.WECHATV2;
            case "qqv2":
                return From.QQV2;
            default:
                return From.NONE;
        }
    }

    /**
     * Fixed so that files written by save still deserialize in read after compatible changes to
     * the fields.
     */
    private static final long serialVersionUID = -3366874966870215962L;
}
