/*
 * Holds a QQ user's profile in public fields and fills them from the SDK's JSON reply in
 * parseQQUser. Being Serializable, an instance can be put into an Intent or Bundle.
 */
package cn.com.galvevio.sports.login;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONObject;

public class QQUserInfo implements Serializable {
    public boolean is_lost;
    public String nickname;
    public String gender;
    public String province;
    public String city;
    public String year;
    public String constellation;
    public String figureurl;
    public String figureurl_1;
    public String figureurl_2;
    public String figureurl_qq_1;
    public String figureurl_qq_2;

    public QQUserInfo(boolean is_lost, String nickname) {
        this.is_lost = is_lost;
        this.nickname = nickname;
    }

    /**
     * Each catch only prints the stack trace. The method therefore returns null if the first step
     * throws, or the last instance built before a later step throws.
     */
    public QQUserInfo getInstance() {
        QQUserInfo qqUserInfo = null;
        Constructor<QQUserInfo> constructor;
        try {
            // Tries three reflective ways of creating an instance
            qqUserInfo = QQUserInfo.class.newInstance();
            constructor = QQUserInfo.class.getConstructor();
            qqUserInfo = constructor.newInstance();
            constructor = QQUserInfo.class.getConstructor(boolean.class, String.class);
            qqUserInfo = constructor.newInstance(true,"xx");
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return qqUserInfo;
    }

    /**
     * optString returns an empty string for a missing key, so absent fields become empty rather
     * than null. is_lost is false only for the exact value 0: is_lost 0 gives false, while is_lost
     * 1 or a missing key gives true.
     */
    public void parseQQUser(JSONObject json) {
        if (null == json) {
            return;
        }
        is_lost = !"0".equals(json.optString("is_lost"));
        this.nickname = json.optString("nickname");
        String male = json.optString("gender");
        this.gender = "".equals(male) ?"":"" ;
        this.province = json.optString("province");
        this.city = json.optString("city");
        this.year = json.optString("year");
        this.constellation = json.optString("constellation");
        this.figureurl = json.optString("figureurl");
        this.figureurl_1 = json.optString("figureurl_1");
        this.figureurl_2 = json.optString("figureurl_2");
        this.figureurl_qq_1 = json.optString("figureurl_qq_1");
        this.figureurl_qq_2 = json.optString("figureurl_qq_2");
    }

}
