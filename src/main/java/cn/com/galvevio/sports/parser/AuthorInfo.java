/*
 * Holds an author's profile read from JSON, plus whether the signed-in account subscribes to that
 * author.
 */
package cn.com.galvevio.sports.parser;

import cn.com.galvevio.sports.db.MySubscribeTable;
import cn.com.galvevio.sports.login.AccountUtils;

import com.base.bean.BaseBean;

import java.io.Serializable;

import org.json.JSONObject;

public class AuthorInfo extends BaseBean implements Serializable {

    /**
     * Not taken from the JSON: parserInfo looks it up in MySubscribeTable for the current account
     * uid and this author's uid.
     */
    public boolean isSubs;
    public String m_logo;
    public String uname;
    public String m_intro;
    public String uid;
    public int subscribe;
    public String system_tags;
    public String lastpubdate;
    public String m_type;
    public String m_type_sub;

    public void parserInfo(JSONObject json){
        if(json == null)
            return;
        m_logo = json.optString("m_logo");
        uname = json.optString("uname");
        m_intro = json.optString("m_intro");
        uid = json.optString("uid");
        subscribe = json.optInt("subscribe");
        system_tags = json.optString("system_tags");
        lastpubdate = json.optString("lastpubdate");
        m_type = json.optString("m_type");
        m_type_sub = json.optString("m_type_sub");

        // Must run after uid has been read, because the lookup is keyed by it.
        isSubs = MySubscribeTable.isSubscribed(AccountUtils.getUid(), uid);
    }

    @Override
    public String toString() {
        // Covers only logo, name and intro, with no separator between each key and its value.
        return "m_logo"+m_logo+",uname"+uname+",m_intro"+m_intro;
    }
}
