/*
 * Serializable bag of button parameters: dozens of private fields with plain getters and setters,
 * a string-to-string extra-parameter map, and constants for group join and validation states. No
 * method derives one field from another. The only computed values are the two text colors, which
 * are parsed from stored strings on every get. Some string getters replace null with an empty
 * string while others return the raw value, so callers must know which kind they are calling.
 */
package com.sina.wbsupergroup.sdk.models;

import android.graphics.Color;

import com.sina.wbsupergroup.sdk.utils.UIUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class JsonButtonParams implements Serializable {

    public static final String UNFOLLOW_TITLE = "unfollow_title";
    private static final long serialVersionUID = 8285045674313761260L;
    /**
     * Defaults to false and changes only through setShowMenuDialog.
     */
    private boolean isShowMenuDialog;

    public boolean isShowMenuDialog() {
        return isShowMenuDialog;
    }

    public void setShowMenuDialog(boolean showMenuDialog) {
        isShowMenuDialog = showMenuDialog;
    }


    /**
     * Starts as an empty map so putExtparams works on a new instance. Passing null to setExtparams
     * makes a later putExtparams throw NullPointerException. getExtparams returns this same map
     * object, so changes made through it show up here.
     */
    private HashMap<String, String> extparams = new HashMap<>();
    private int validate_type; //参数控制分组是否需要验证 0 不需要验证 1 需要验证
    private int needFollow;
    private String api_type;
    private String type;
    private String request_path;
    /**
     * The list is stored and returned as the same object; neither the getter nor the setter makes
     * a copy.
     */
    private ArrayList<JsonButton> menu_list;
    private int notify_type; //获取微博接口返回的当前群的开通状态
    private int flag;
    private int is_memeber;
    private String ext_name;
    private String txt_color;
    private String txt_bg;
    private String txt_color_skin;
    private String item_id;
    private String action;
    private int max_member;
    private String oid;
    private int max_admin;//可设最大管理员数
    private String uid;
    private String id;
    private String tag_id;
    private int disable_group;
    private int allow_replenish;//允许补签
    private String scheme;
    private int attitudes_count;
    private String from_sourceid;
    private String from_sourcename;
    private boolean hide_enable;
    private String trend_ext;
    private String trend_type;
    private int fill_trend_enable;
    private String itemid;
    private boolean isShowSpecialFollowManage;
    private String listId;//用于单双向关注列表，关系管理页面的查询
    private String affiliation_id;
    private String refresh_containerid;
    private int unFollowInProfile;
    private String downloadpackagename;
    private int able_recommend;//能否引导推荐好友

    /**
     * Adds one entry, and a duplicate key overwrites the earlier value.
     */
    public void putExtparams(String key, String value) {
        extparams.put(key, value);
    }

    public HashMap<String, String> getExtparams() {
        return extparams;
    }

    public void setExtparams(HashMap<String, String> extparams) {
        this.extparams = extparams;
    }

    /**
     * validate_type defaults to 0, which its field comment gives as meaning no validation is
     * needed.
     */
    public void setValidateType(int validate_type) {
        this.validate_type = validate_type;
    }

    public int getValidateType() {
        return validate_type;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    public void setNeedFollow(int followType) {
        this.needFollow = followType;
    }

    public int getNeedFollow() {
        return needFollow;
    }

    public void setType(String type) {
        this.type = type;
    }


    public void setRequest_path(String request_path) {
        this.request_path = request_path;
    }

    public String getRequest_path() {
        return request_path;
    }

    public ArrayList<JsonButton> getMenu_list() {
        return menu_list;
    }

    public void setMenu_list(ArrayList<JsonButton> menu_list) {
        this.menu_list = menu_list;
    }

    public int getNotifyType() {
        return notify_type;
    }

    public void setNotifyType(int notify_type) {
        this.notify_type = notify_type;
    }

    /**
     * Returns the raw int, which is 0 on a new instance, the same value as
     * JSON_BUTTON_PARAMS_GROUP_JOIN_IS_NOT_MEMEBER.
     */
    public int getIsMember() {
        return is_memeber;
    }

    public void setIsMember(int is_memeber) {
        this.is_memeber = is_memeber;
    }

    public void setExtName(String ext_name) {
        this.ext_name = ext_name;
    }

    public String getExtName() {
        return ext_name;
    }

    public void setTxt_color(String txt_color) {
        this.txt_color = txt_color;
    }

    /**
     * The color is parsed from the stored string on every call, with Color.GRAY passed to
     * UIUtils.parseColor as the fallback argument.
     */
    public int getTxt_color() {
        return UIUtils.parseColor(txt_color, Color.GRAY);
    }

    public void setTxt_bg(String txt_bg) {
        this.txt_bg = txt_bg;
    }

    /**
     * Unlike the two color getters, the background is returned as the raw stored string without
     * parsing.
     */
    public String getTxt_bg() {
        return txt_bg;
    }

    public void setTxt_color_skin(String txt_color_skin) {
        this.txt_color_skin = txt_color_skin;
    }

    /**
     * Works like getTxt_color, but parses the skin variant of the text color with the same
     * Color.GRAY fallback argument.
     */
    public int getTxt_color_skin() {
        return UIUtils.parseColor(txt_color_skin, Color.GRAY);
    }

    public void setItemId(String item_id) {
        this.item_id = item_id;
    }

    public String getItemId() {
        return item_id;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Returns an empty string instead of null. getType, getId, getUid, getOid, getScheme and
     * getDownloadPackagename follow the same rule.
     */
    public String getAction() {
        return action == null ? "" : action;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public int getMax_member() {
        return max_member;
    }

    public void setMax_member(int max_member) {
        this.max_member = max_member;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getOid() {
        return oid == null ? "" : oid;
    }

    public void setTagId(String tag_id) {
        this.tag_id = tag_id;
    }

    /**
     * Returns null when unset. So do the item ids, api type, source id and name, trend fields,
     * list id, affiliation id and refresh container id.
     */
    public String getTagId() {
        return tag_id;
    }

    public void setMaxAdmin(int max_admin) {
        this.max_admin = max_admin;
    }

    public int getMaxAdmin() {
        return max_admin;
    }

    public void setDisable_group(int disable_group) {
        this.disable_group = disable_group;
    }

    public int getDisable_group() {
        return disable_group;
    }

    public void setAllow_replenish(int allow_replenish) {
        this.allow_replenish = allow_replenish;
    }

    public int getAllow_replenish() {
        return allow_replenish;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getScheme() {
        return scheme == null ? "" : scheme;
    }

    public void setApi_type(String api_type) {
        this.api_type = api_type;
    }

    public String getApi_type() {
        return api_type;
    }

    public void setAttitudes_count(int attitudes_count) {
        this.attitudes_count = attitudes_count;
    }

    public int getAttitudes_count() {
        return attitudes_count;
    }

    public void setFromSourceId(String from_sourceid) {
        this.from_sourceid = from_sourceid;
    }

    public String getFromSourceId() {
        return from_sourceid;
    }

    public void setFromSourceName(String from_sourcename) {
        this.from_sourcename = from_sourcename;
    }

    public String getFromSourceName() {
        return from_sourcename;
    }

    public void setHide_enable(boolean hide_enable) {
        this.hide_enable = hide_enable;
    }

    public boolean isHide_enable() {
        return hide_enable;
    }

    public void setTrend_ext(String trend_ext) {
        this.trend_ext = trend_ext;
    }

    public String getTrend_ext() {
        return trend_ext;
    }

    public void setTrend_type(String trend_type) {
        this.trend_type = trend_type;
    }

    public String getTrend_type() {
        return trend_type;
    }

    public void setFill_trend_enable(int fill_trend_enable) {
        this.fill_trend_enable = fill_trend_enable;
    }

    public int getFill_trend_enable() {
        return fill_trend_enable;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getItemid() {
        return itemid;
    }

    public void setShowSpecialFollowManage(boolean showSpecialFollowManage) {
        isShowSpecialFollowManage = showSpecialFollowManage;
    }

    public boolean isShowSpecialFollowManage() {
        return isShowSpecialFollowManage;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public String getListId() {
        return listId;
    }

    public String getAffiliationId() {
        return affiliation_id;
    }

    public void setAffiliationId(String affiliation_id) {
        this.affiliation_id = affiliation_id;
    }

    public void setRefreshContainerid(String refresh_containerid) {
        this.refresh_containerid = refresh_containerid;
    }

    public String getRefreshContainerid() {
        return refresh_containerid;
    }

    public void setUnFollowInProfile(int unfollow_in_profile) {
        this.unFollowInProfile = unfollow_in_profile;
    }

    public int getUnFollowInProfile() {
        return unFollowInProfile;
    }

    public void setDownloadPackagename(String downloadpackagename) {
        this.downloadpackagename = downloadpackagename;
    }

    public String getDownloadPackagename() {
        return downloadpackagename == null ? "" : downloadpackagename;
    }

    public int getAble_recommend() {
        return able_recommend;
    }

    public void setAble_recommend(int able_recommend) {
        this.able_recommend = able_recommend;
    }

    private static final int DEFAULT_COLOR = 0xFF888888;

    /**
     * 0 未加入
     * 1 已加入
     * 2 申请加入
     */
    public static final int JSON_BUTTON_PARAMS_GROUP_JOIN_IS_NOT_MEMEBER = 0;
    /**
     * Together with the 0 value above, these give three distinct join states, but no method in
     * this class compares any field against them.
     */
    public static final int JSON_BUTTON_PARAMS_GROUP_JOIN_IS_MEMEBER = 1;
    public static final int JSON_BUTTON_PARAMS_GROUP_JOIN_IS_APPLYING = 2;

    /**
     * These match the values the validate_type comment describes: 1 means validation is needed and
     * 0 means it is not.
     */
    public static final int JSON_BUTTON_PARAMS_GROUP_JOIN_IS_VALIDATE = 1;
    public static final int JSON_BUTTON_PARAMS_GROUP_JOIN_IS_NOT_VALIDATE = 0;
    /**
     * getType never returns null, so comparing it with this constant from either side cannot throw
     * NullPointerException.
     */
    public static final String TYPE_OLYMPIC_CARD_CHEER = "cheer";

}
