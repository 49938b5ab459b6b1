/*
 * Parses one live-room socket message: the top-level keys "s", "r", "t", "u" and "b" fill the
 * sender's user info, room number, time, id and bonus, and the object under "c" goes to the
 * subclass through parseSelf. Subclasses get the parse either from the String constructor or by
 * calling tryParse themselves. A malformed message is logged and leaves the fields unset.
 */
package cn.com.galvevio.sports.model;

import android.os.Build;
import android.text.TextUtils;

import com.base.bean.BaseBean;

import custom.android.util.Config;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间socketRecv基类
 */
public abstract class LiveWsBean extends BaseBean{
    /**
     * Holds the whole parsed message, so subclasses can read keys beyond those copied into fields
     * here.
     */
    protected JSONObject obj;
    protected BaseUserInfo baseUserInfo = new BaseUserInfo();

    protected String roomNum;
    protected String unixTime;
    protected String uuid;
    public String bonus;

    /**
     * 初始化
     */
    public LiveWsBean() {}

    /**
     * 初始化，并解析json字符串
     * @param json json字符串
     */
    public LiveWsBean(String json) {
        tryParse(json);
    }

    /**
     * 尝试json字符串解析
     * @param json json字符串
     */
    protected void tryParse(String json){
        if (TextUtils.isEmpty(json)) return;
        try {
            // On API level 10 and below, a leading U+FEFF byte order mark is cut off before the
            // text reaches JSONObject.
            if (Build.VERSION.SDK_INT <= 10){
                if (json!=null && json.startsWith("\ufeff")){
                    json = json.substring(1);
                }
            }
            obj = new JSONObject(json);
            // Each key is read only when present, so a missing key leaves its field as it was
            // (null on a fresh bean).
            if (obj.has("s")) baseUserInfo.parseS(obj.optJSONObject("s"));
            if (obj.has("r")) roomNum = obj.optString("r");
            if (obj.has("t")) unixTime = obj.optString("t");
            if (obj.has("u")) uuid = obj.optString("u");
            if (obj.has("b")) bonus = obj.optString("b");
            if (obj.has("c")){
                JSONObject cObj = obj.optJSONObject("c");
                // optJSONObject gives null when "c" is a string, array or null, so parseSelf runs
                // only for an object value.
                if (null != cObj){
                    //c的json串
                    parseSelf(cObj);
                }
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, so on failure obj keeps its previous
            // value and no field is touched.
            Config.e(e.getMessage());
        }
    }

    /**
     * Receives the "c" object, never null, after the common fields are already set.
     */
    public abstract void parseSelf(JSONObject cObj);

    /**
     * 用户基本信息类
     */
    class BaseUserInfo implements Serializable{
        protected String headpic;
        protected String uid;
        protected String nickname;

        public BaseUserInfo(){}

        /**
         * 解析"s"json
         * @param o json串
         */
        private void parseS(JSONObject o) {
            // A null or absent "s" object leaves all three user fields unset.
            if (null != o){
                //用户信息
                if (o.has("nickname")) nickname = o.optString("nickname");
                if (o.has("headpic")) headpic = o.optString("headpic");
                if (o.has("uid")) uid = o.optString("uid");
            }
        }
    }
}
