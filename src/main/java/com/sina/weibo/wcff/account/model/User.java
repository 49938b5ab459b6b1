/*
 * Serializable account record holding a user's id, session values, display fields and a
 * common-or-visitor type, which the annotation says is parsed from network results by
 * GsonResultParser. Fields are read and written through plain getters and setters. isValid checks
 * only the uid, and cloneSafe builds a field-by-field copy.
 */
package com.sina.weibo.wcff.account.model;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.sina.weibo.wcff.network.base.GsonResultParser;
import com.sina.weibo.wcff.network.parser.Parser;

import java.io.Serializable;

/**
 * 用户实体类
 *
 */
@Parser(GsonResultParser.class)
@Keep
public class User implements Serializable, Cloneable{

    /**
     * 普通用户
     */
    public static final int TYPE_COMMON = 0;
    /**
     * 游客模式用户
     */
    public static final int TYPE_VISITOR = 1;

    /**
     * 用户id
     */
    @NonNull
    private String uid;

    /**
     * 一些公用参数
     */
    private String gsid; //gsid
    private String aid; //aid
    private String name; //昵称
    public String pass; //密码
    private String screen_name;
    private String portrait_url;
    private String token;
    /**
     * Defaults to TYPE_COMMON, so a user built by either constructor counts as common until
     * setUserType is called.
     */
    private int userType = TYPE_COMMON;
    /**
     * Marked transient, so Java serialization leaves it out and a deserialized User reports
     * hasInit() false until init() is called again.
     */
    private transient boolean init = false;

    public User(@NonNull String uid , String screen_name ,@NonNull String token) {
        this.uid = uid;
        this.screen_name = screen_name;
        this.token = token;
    }



    public User() {
    }

    /**
     * Copies every field except portrait_url and init by plain assignment, so the copy has a null
     * portrait_url and hasInit() false. A field added to User is carried over only if it is also
     * assigned here.
     */
    public User cloneSafe(){
        User newUser = new User();
        newUser.uid = uid;
        newUser.gsid = gsid;
        newUser.aid = aid;
        newUser.name = name;
        newUser.pass = pass;
        newUser.screen_name = screen_name;
        newUser.userType = userType;
        newUser.token = token;
        return newUser;
    }


    public String getAid() {
        return aid;
    }

    public String getGsid() {
        return gsid;
    }

    public String getName() {
        return name;
    }

    public String getPortrait_url() {
        return portrait_url;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public int getUserType() {
        return userType;
    }

    public boolean hasInit() {
        return init;
    }

    public void init() {
        this.init = true;
    }

    /**
     * 返回当前用户是否有效（用户id是否为空）
     */
    public boolean isValid() {
        // TextUtils.isEmpty treats both null and "" as empty, so a User from the no-arg
        // constructor stays invalid until setUid gets a non-empty id.
        return !TextUtils.isEmpty(this.uid);
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setGsid(String gsid) {
        this.gsid = gsid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortrait_url(String portrait_url) {
        this.portrait_url = portrait_url;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        return "token:" + token + ",aid:" + aid + ", name:" + name + ", uid:" + uid + ", gsid:" + gsid;
    }


}
