/*
 * Models a clickable button described by server JSON. initFromJsonObject copies the top-level keys
 * into public fields and the nested "params" object into a JsonButtonParams. The getParam*
 * accessors read that params object and return fixed defaults while it is null. object2JsonObject
 * writes a subset of the fields back into a caller-supplied JSONObject. The nested AlertParam and
 * PopViewHint classes are built from sub-objects during parsing. Entries of "params.menu_list" are
 * parsed into further JsonButton instances, so a button can carry a list of child buttons.
 */
package com.sina.wbsupergroup.sdk.models;

import android.text.TextUtils;

import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The string TYPE_* constants are the values compared against the parsed "type" field, for example
 * in isFollowButton and object2JsonObject. Instances are Serializable, so any field that is not
 * transient is kept when one is written out with Java serialization.
 */
public class JsonButton extends JsonDataObject implements Serializable {
    private static final String TAG = JsonButton.class.getSimpleName();
    private static final long serialVersionUID = -2637417838543706154L;

    public static final String TYPE_LINK = "link";
    public static final String TYPE_WIFI = "wifi";
    public static final String TYPE_FILEDOWNLOAD = "filedownload";
    public static final String TYPE_GROUP_UPGRADE = "group_upgrade";
    public static final String TYPE_GROUP_JOIN = "group_join"; // 群 加入按钮
    public static final String TYPE_GROUP_VIP = "group_vip"; // 群 VIP 按钮
    public static final String TYPE_BATCH_FOLLOW = "batch_follow"; // 关注按钮
    public static final String TYPE_FANGLE_FOLLOW = "fangle_follow"; // 方格关注按钮
    public static final String TYPE_QA_FOLLOW = "qa_follow"; // 问答关注按钮
    public static final String TYPE_MEMBER_ADD_FOLLOW = "members_add"; // 会员按钮
    public static final String TYPE_GROUP_AIRBORN = "group_airborne"; // 飞屏
    public static final String TYPE_USERS_FILTER_CREATE = "users_filter_create";
    public static final String TYPE_USERS_FILTER_DESTROY = "users_filter_destroy";
    public static final String TYPE_USERS_FILTER_REMOVE = "users_filter_remove";
    public static final String TYPE_MEMBERS_DESTROY = "members_destroy";

    public static final String TYPE_CARDLIST_MENUS_GOHOME = "gohome"; //首页频道选择菜单
    public static final String TYPE_CARDLIST_MENUS_ADD_SHORTCUT = "add_shortcut"; //首页频道选择菜单
    public static final String TYPE_CARDLIST_MENUS_REFRESH = "button_menus_refresh"; // 首页刷新按钮
    public static final String TYPE_CARDLIST_MENUS_GOCHANNEL = "gochannel"; // 首页新增版块按钮
    public static final String TYPE_PROFILE_FOLLOW = "profile_follow"; // 个人页关注按钮
    public static final String TYPE_TOOLBAR_MENU_LIST = "toolbar_menu_list"; // 导航菜单
    public static final String TYPE_MBLOG_BUTTONS_LIKE = "mblog_buttons_like"; // 微博点赞
    public static final String TYPE_MBLOG_BUTTONS_FORWARD = "mblog_buttons_forward"; // 微博转发
    public static final String TYPE_MBLOG_BUTTONS_COMMENT = "mblog_buttons_comment"; // 微博评论
    public static final String TYPE_MBLOG_BUTTONS_SHARE = "mblog_buttons_share"; // 微博分享
    public static final String TYPE_MBLOG_MENUS_FAVORITE = "mblog_menus_favorite"; // 微博收藏
    public static final String TYPE_MBLOG_MENUS_FOLLOW = "mblog_menus_follow";
    public static final String TYPE_MBLOG_MENUS_REPORT = "mblog_menus_report"; // 微博举报
    public static final String TYPE_MBLOG_MENUS_NO_INTERST = "mblog_menus_no_interst";
    public static final String TYPE_MBLOG_MENUS_POPULARIZE = "mblog_menus_popularize"; // 微博推广

    public static final String TYPE_MBLOG_MENUS_HIDE_STATUS = "mblog_menus_hide_status"; // 隐藏微博

    public static final String TYPE_MBLOG_PROFILE_PRIVATE = "mblog_menus_profile_private"; // 半公开
    public static final String TYPE_LIKE = "like"; //好友圈点赞类型
    public static final String TYPE_DEFAULT = "default"; // 关注好友
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_RED_ENVELOPE = "red_envelope";
    public static final String TYPE_APP_DOWNLOAD = "app_download";
    public static final String TYPE_CHECKBOX = "checkbox";
    public static final String TYPE_FOLLOW = "follow";
    public static final String TYPE_NOTIFY_PUSH = "notify_push";
    public static final String PARAM_TYPE_ADD_FANS = "add_fans";  // 加粉
    public static final String TYPE_MBLOG_MENUS_DELETE = "mblog_menus_delete"; // 微博删除
    public static final String TYPE_MBLOG_MENUS_REMOVE = "mblog_menus_remove"; // 微博移除
    public static final String TYPE_MBLOG_MENUS_CUSTOM = "mblog_menus_custom";
    public static final String TYPE_MBLOG_MENUS_CANCEL = "mblog_menus_cancel"; // 权益微博取消
    public static final String TYPE_MBLOG_MENUS_FRIEND_CIRCLE = "mblog_menus_friend_circle"; // 微博好友圈
    public static final String TYPE_MBLOG_MENUS_HIDE = "mblog_menus_hide"; //屏蔽一条广告或微博
    public static final String TYPE_MBLOG_SHIELD_BY_HOST = "mblog_menus_block_for_host"; //屏蔽一个用户
    public static final String TYPE_MBLOG_SHIELD_BY_YK = "mblog_menus_block_for_yk"; //屏蔽一个用户
    public static final String TYPE_CAL_EVENTS = "cal_events";

    public static final String TYPE_QUIZ = "user_question_task"         ; //微博粉答题
    public static final String TYPE_FOLLOW_INTIVE = "follow_invite";    //邀请关注活动
    public static final String TYPE_LOCAL_CANCEL_FOLLOW = "local_cancel_follow";  //仅本地移除关注关系
    public static final String TYPE_LOCAL_SHOW_GROUP = "local_show_group";  //仅本地标识为已加群
    public static final String TYPE_MESSAGE_BOX_AT_SHIELD = "shield";         //@我
    public static final String TYPE_HIDDEN_TREND = "hidden";         //不显示趋势
    public static final String TYPE_USER_INTEREST = "user_interest"; //用户兴趣标签

    public static final String BUTTON_STYLE_FILL = "fill";
    public static final String BUTTON_STYLE_STROKE = "stroke";

    public static final String BLOCK_MBLOG_TYPE_PARAM_FOR_HOST = "block_for_host";
    public static final String BLOCK_MBLOG_TYPE_PARAM_FOR_YK = "block_for_yk";

    public static final String TYPE_NO_INTEREST_ACTION_DEL_BY_SINGLE = "0";
    public static final String TYPE_NO_INTEREST_ACTION_DEL_BY_PERSON = "1";

    /**
     * Values of show_loading: 0 (also the result when the key is absent) means show the spinner,
     * and isShowLoading tests against this constant.
     */
    public static final int SHOW_LOADING = 0;
    public static final int SHOW_LOADING_HIDE = 1;
    /**
     * Values for sub_type, read with optInt, so a missing "sub_type" key gives 0, the unclicked
     * value.
     */
    public static final int SUB_TYPE_UNCLICKED = 0;
    public static final int SUB_TYPE_CLICKED = 1;
    public static final String PARAM_TYPE_STATUS = "status";
    public static final String PARAM_TYPE_USER = "user";
    public static final String PARAM_TYPE_PAGE = "page";

    public static final int SYTLE_LINK_LFET_PIC = 1;

    //mac地址，记录发起请求的设备mac地址
    public String mCalled;
    public String mSsid;
    public int mSignal;
    /**
     * Raw "type" string from the JSON; it is "" when the key is absent, and getType also maps null
     * (possible via setType or the no-arg constructor) to "".
     */
    public String type;
    public String name;
    public int sub_type;
    public AlertParam alertParam;
    /**
     * Holds "default_type"; it has no getter and is only read back by object2JsonObject.
     */
    private String mDefaultType;

    public int likeCount;
    public String guideTitle;
    public String guideSubtitle;
    public String title_after_click;
    public String pic;
    public int show_loading; //是否显示转菊花，0显示，1不显示
    public int style;
    public String after_download_name; // 下载完成之后的name字段
    public String after_download_pic; // 下载完成之后的Pic字段

    public String taskid;

    /**
     * actiontype的属性
     * 0 刷新页面
     * 1 页面点赞数加1
     */

    public int actiontype;
    /**
     * Alternative labels taken from "name_succ" and "name_fail"; both are "" when the keys are
     * absent because they are read with optString.
     */
    public String name_succ;
    public String name_fail;

    /**
     * The follow_res_* fields stay null unless a "follow_res" object is present; the
     * unfollow_res_* fields follow the same rule with "unfollow_res".
     */
    public String follow_res_pic;
    public String follow_res_title;
    public String follow_res_title_color;
    public String unfollow_res_pic;
    public String unfollow_res_title;
    public String unfollow_res_title_color;
    /**
     * Filled from the top-level "title_color" key, not from follow_res or unfollow_res.
     */
    public String link_title_color;
    
    public String highlight_bg_color;
	public String normal_bg_color;
	public String title_highlight_color_string;

	public String beside_scheme;
	public int btn_style; //  1是将pic放在左边的样式

    /**
     * Neither monitor field is read by initFromJsonObject; they change only through their setters.
     */
    private String monitorUrl;
    private String monitorMask;

    /**
     * 该参数在单图Feed流的微博数据中返回，用来区分顶踩权益与非顶踩权益
     * <p>
     * 当返回值为0，非顶踩权益 <p/>
     * <p>
     * 当返回值为1，顶踩权益-点赞 <p/>
     * <p>
     * 当返回值为2，顶踩权益-取消点赞 <p/>
     */
    private transient int mLikeAttitudeType;

    // 为true时关注后不再弹出分组弹框
    public boolean isFollowWithoutSelectGroup;

    public static final String DEFAULT_TYPE_SPECIAL_FOLLOW = "special_follow";
    public static final String DEFAULT_TYPE_DELETE_SPECIAL_FOLLOW = "delete_special_follow";

    public static final int TYPE_SHARE_BUTTON_ACTION_COMPOSER = 0;
    public static final int TYPE_SHARE_BUTTON_ACTION_MENU = 1;
    /**
     * Stays null when the JSON has no "params" object; every getParam* accessor checks for that.
     */
    public JsonButtonParams params;

    public int shared_type;
    /**
     * Re-created on every initFromJsonObject call, so getActionlog returns "" rather than null
     * after a parse with no "actionlog" key.
     */
    public ActionLogForGson actionlog;

    /**
     * The only int field parsed with an explicit fallback: a missing "relationship" key gives -1,
     * not 0.
     */
    public int relationship;
    public int can_unfollow;

    public String buttonStyle;

    //发现页Hint气泡文案
    public PopViewHint popViewHint;

    /**
     * Hands the raw JSON text to JsonDataObject; a WeiboParseException thrown there propagates to
     * the caller.
     */
    public JsonButton(String json) throws WeiboParseException {
        super(json);
    }

    /**
     * 反序列化时使用，请勿删除。
     */
    public JsonButton() {

    }
    /**
     * Used for each element of "params.menu_list" so nested buttons are parsed the same way as the
     * outer one.
     */
    public JsonButton(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    /**
     * Reads every key with opt* calls, so missing keys yield "" for strings, 0 for ints and false
     * for booleans instead of throwing. For example, {"type":"follow"} leaves name as "", style as
     * 0 and relationship as -1. Returns this so callers can chain.
     */
    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        mCalled = jsonObject.optString("mac");
        mSsid = jsonObject.optString("ssid");
        mSignal = jsonObject.optInt("signal");
        type = jsonObject.optString("type");
        mDefaultType = jsonObject.optString("default_type");
        sub_type = jsonObject.optInt("sub_type");
        name = jsonObject.optString("name");
        likeCount = jsonObject.optInt("like_count");
        guideTitle = jsonObject.optString("guide_title");
        guideSubtitle = jsonObject.optString("guide_subtitle");
        title_after_click = jsonObject.optString("title_after_click");
        pic = jsonObject.optString("pic");
        show_loading = jsonObject.optInt("show_loading");
        style = jsonObject.optInt("style");

        after_download_name = jsonObject.optString("after_download_name");
        after_download_pic = jsonObject.optString("after_download_pic");

        taskid = jsonObject.optString("taskid");

        actiontype = jsonObject.optInt("action_type");
        name_succ = jsonObject.optString("name_succ");
        name_fail = jsonObject.optString("name_fail");

        // Nested result objects are optional; when one is absent its fields keep their previous
        // values (null on a fresh object).
        JSONObject jsonObject_follow_res = jsonObject.optJSONObject("follow_res");
        if (jsonObject_follow_res != null) {
            follow_res_pic = jsonObject_follow_res.optString("pic");
            follow_res_title = jsonObject_follow_res.optString("title");
            follow_res_title_color = jsonObject_follow_res.optString("title_color");
        }

        JSONObject jsonObject_unfollow_res = jsonObject.optJSONObject("unfollow_res");
        if (jsonObject_unfollow_res != null) {
            unfollow_res_pic = jsonObject_unfollow_res.optString("pic");
            unfollow_res_title = jsonObject_unfollow_res.optString("title");
            unfollow_res_title_color = jsonObject_unfollow_res.optString("title_color");
        }
        link_title_color = jsonObject.optString("title_color");

        beside_scheme = jsonObject.optString("beside_scheme");
        btn_style = jsonObject.optInt("btn_style");

        title_highlight_color_string = jsonObject.optString("title_highlight_color_string");
        normal_bg_color = jsonObject.optString("normal_bg_color");
        highlight_bg_color = jsonObject.optString("highlight_bg_color");

        JSONObject jsonParams = jsonObject.optJSONObject("params");

        // All params-derived state, including the group info, annotations and extparams, is only
        // touched when "params" is an object.
        if (jsonParams != null) {
            // An existing params object is reused, so a second parse overwrites only the fields it
            // sets; values guarded by emptiness checks below, menu_list and extparams entries can
            // survive from the earlier parse.
            if (params == null) {
                params = new JsonButtonParams();
            }
            params.setId(jsonParams.optString("id"));
            params.setType(jsonParams.optString("type"));
            params.setUid(jsonParams.optString("uid"));

            params.setScheme(jsonParams.optString("scheme"));
            params.setAction(jsonParams.optString("action"));
            params.setUnFollowInProfile(jsonParams.optInt("unfollow_in_profile"));
            params.setShowMenuDialog(jsonParams.optBoolean("is_show_menu_dialog"));
            params.setShowSpecialFollowManage(jsonParams.optBoolean("is_show_special_follow_manage"));
            params.setOid(jsonParams.optString("oid"));
            params.setHide_enable(jsonParams.optBoolean("hide_enable"));
            params.setDownloadPackagename(jsonParams.optString("downloadpackagename"));
            params.setListId(jsonParams.optString("list_id"));
            params.setNeedFollow(jsonParams.optInt("need_follow"));
            params.setFlag(jsonParams.optInt("flag"));
            params.setAllow_replenish(jsonParams.optInt("allow_replenish"));
            params.setItemid(jsonParams.optString("itemid"));
            params.setTrend_type(jsonParams.optString("trend_type"));
            params.setTrend_ext(jsonParams.optString("trend_ext"));
            params.setApi_type(jsonParams.optString("api_type"));
            params.setAttitudes_count(jsonParams.optInt("attitudes_count"));
            params.setFill_trend_enable(jsonParams.optInt("fill_trend_enable"));
            params.setNotifyType(jsonParams.optInt("notify_type"));
            // 消息-分享
            params.setTxt_bg(jsonParams.optString("txt_bg"));
            /** ---- 消息分享 Start ---- **/
            String txt_color = jsonParams.optString("txt_color");
            // The text colours are only replaced by non-empty strings, so a missing or ""
            // "txt_color" leaves whatever value params already holds.
            if (!TextUtils.isEmpty(txt_color)) {
                params.setTxt_color(txt_color);
            }
            String txt_color_skin = jsonParams.optString("txt_color_skin");
            if (!TextUtils.isEmpty(txt_color_skin)) {
                params.setTxt_color_skin(txt_color_skin);
            }
            /** ---- 消息分享 End ---- **/
            JSONArray serverMenuList = jsonParams.optJSONArray("menu_list");
            // The menu list is replaced only when the array has at least one entry; an empty array
            // leaves params' existing list untouched.
            if (serverMenuList != null && serverMenuList.length() > 0) {
                ArrayList<JsonButton> localMenuList = new ArrayList<>();
                for (int index = 0; index < serverMenuList.length(); index ++) {
                    // A non-object element makes getJSONObject throw JSONException, which is
                    // logged and skipped. For example, [{...}, "x", {...}] yields a list of two
                    // buttons.
                    try {
                        JsonButton button = new JsonButton(serverMenuList.getJSONObject(index));
                        localMenuList.add(button);
                    } catch (JSONException e) {
                        LogUtils.e(e);
                    }
                }
                params.setMenu_list(localMenuList);
            }
            params.setDisable_group(jsonParams.optInt("disable_group"));
            params.setAble_recommend(jsonParams.optInt("able_recommend"));
            params.setExtName(jsonParams.optString("ext_name"));
            params.setRequest_path(jsonParams.optString("request_path"));

            params.setMax_member(jsonParams.optInt("max_member"));
            params.setMaxAdmin(jsonParams.optInt("max_admin"));
            // "group_info" is a separate object inside params; its "id" is applied after the
            // earlier params "id", so when both exist getParamId returns the group id.
            JSONObject object = jsonParams.optJSONObject("group_info");
            if (object != null) {
                params.setIsMember(object.optInt("is_member"));
                params.setValidateType(object.optInt("validate_type"));
                params.setId(object.optString("id"));
                JSONArray affliationObjects = object.optJSONArray("affiliation_objects");
                if (affliationObjects != null) {
                    // Only the first element of "affiliation_objects" is read; further entries are
                    // ignored, and an empty array or non-object first element leaves the
                    // affiliation id unset.
                    JSONObject portraitObject = affliationObjects.optJSONObject(0);
                    if (portraitObject != null) {
                        params.setAffiliationId(portraitObject.optString("id"));
                    }
                }
            }

            JSONObject annotations = jsonParams.optJSONObject("annotations");
            if (annotations != null) {
                params.setFromSourceId(annotations.optString("from_sourceid"));
                params.setFromSourceName(annotations.optString("from_sourcename"));
            }

            params.setTagId(jsonParams.optString("tag_id"));
            params.setRefreshContainerid(jsonParams.optString("refresh_containerid"));

            // 扩展参数，逐项存入params
           JSONObject obj = jsonParams.optJSONObject("extparams");
            // Each extparams value is fetched with optString, so numbers, booleans and nested JSON
            // are stored as their string form under the same key.
            if (obj != null) {
                Iterator<String> it = obj.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = obj.optString(key);
                    params.putExtparams(key, value);
                }
            }
        }

        // Read from the top level of the button JSON, unlike most flags, which live under
        // "params".
        isFollowWithoutSelectGroup = jsonObject.optBoolean("follow_without_select_group");

        actionlog = new ActionLogForGson();
        actionlog.content = jsonObject.optString("actionlog");
        shared_type = jsonObject.optInt("shared_type");
        // The -1 fallback lets callers tell "no relationship given" apart from a server-sent 0.
        relationship = jsonObject.optInt("relationship", -1);
        can_unfollow = jsonObject.optInt("can_unfollow");

        buttonStyle = jsonObject.optString("button_style");

        // Builds popViewHint from the optional "hint" object; a missing hint keeps any earlier
        // popViewHint.
        initFangleInfo(jsonObject);
        JSONObject alertParamsObj = jsonObject.optJSONObject("alert_params");
        // alertParam is only replaced when "alert_params" is present, so it stays null for buttons
        // without a confirmation dialog.
        if (alertParamsObj != null) {
            alertParam = new AlertParam(alertParamsObj);
        }
        return this;
    }

    private void initFangleInfo(JSONObject jsonObject) {
        JSONObject hintObject = jsonObject.optJSONObject("hint");
        if (hintObject != null) {
            popViewHint = new PopViewHint(hintObject);
        }
    }

    /**
     * Returns 0 when there is no params object, the same value optInt gives when "is_member" is
     * absent.
     */
    public int getIsMember() {
        if (params != null) {
            return params.getIsMember();
        }
        return 0;
    }

    public int getValidateType() {
        if (params != null) {
            return params.getValidateType();
        }
        return 0;
    }

    /**
     * Maps the parsed int flag to a boolean: only the value 1 counts as true; 0, 2 or a missing
     * params all give false.
     */
    public boolean isParamUnFollowInProfile() {
        if (params == null) {
            return false;
        }
        return params.getUnFollowInProfile() == 1 ? true : false;
    }

    /**
     * The string param getters return "" rather than null when params is null, so callers can call
     * equals on the result without a null check.
     */
    public String getParamType() {
        if (params != null) {
            return params.getType();
        }
        return "";
    }

    public String getParamAction() {
        if (params != null) {
            return params.getAction();
        }
        return "";
    }

    public String getParamId() {
        if (params != null) {
            return params.getId();
        }
        return "";
    }

    public String getParamOid() {
        if (params != null) {
            return params.getOid();
        }
        return "";
    }

    public String getParamUid() {
        if (params != null) {
            return params.getUid();
        }
        return "";
    }

    public String getParamDownloadPackagename() {
        if (params != null) {
            return params.getDownloadPackagename();
        }
        return "";
    }

    public String getParamScheme() {
        if (params != null) {
            return params.getScheme();
        }
        return "";
    }

    public String getParamListId() {
        if (params != null) {
            return params.getListId();
        }
        return "";
    }

    /**
     * Defaults to -1 when params is null, while a params object parsed without "need_follow"
     * reports 0, so -1 signals that there was no params block at all.
     */
    public int getParamNeedFollow() {
        if (params != null) {
            return params.getNeedFollow();
        }
        return -1;
    }

    public int getParamFlag() {
        if (params != null) {
            return params.getFlag();
        }
        return -1;
    }

    /**
     * Unlike the other string param getters this returns null, not "", when params is null.
     */
    public String getParamTagId() {
        if (params != null) {
            return params.getTagId();
        }
        return null;
    }

    public JsonButtonParams getParams() {
        return params;
    }

    /**
     * Returns null without a params object; otherwise the map filled from "extparams" during
     * parsing.
     */
    public HashMap<String,String> getExtparamsFromParams() {
        if (params == null) {
            return null;
        }
        return params.getExtparams();
    }

    public boolean isParamShowMenuDialog() {
        if (params == null) {
            return false;
        }
        return params.isShowMenuDialog();
    }

    public boolean isParamShowSpecialFollowManage() {
        if (params == null) {
            return false;
        }
        return params.isShowSpecialFollowManage();
    }

    public int getNotifyType() {
        if (params != null) {
            return params.getNotifyType();
        }
        return 0;
    }

    public AlertParam getAlertParam() {
        return alertParam;
    }

    /**
     * Backed by the "mac" key; null (from setCalled or the no-arg constructor) is reported as "".
     */
    public String getCalled() {
        return mCalled == null ? "" : mCalled;
    }

    public void setCalled(String called) {
        mCalled = called;
    }


    public String getMonitorUrl() {
        return monitorUrl;
    }

    public void setMonitorUrl(String monitorUrl) {
        this.monitorUrl = monitorUrl;
    }

    public String getMonitorMask() {
        return monitorMask;
    }

    public void setMonitorMask(String monitorMask) {
        this.monitorMask = monitorMask;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public String getPic() {
        return pic == null ? "" : pic;
    }

    public String getBesideScheme() {
        return beside_scheme == null ? "" : beside_scheme;
    }

    public int getBtnStyle() {
        return btn_style;
    }

    public String getButtonStyle() {
        return buttonStyle == null ? "" : buttonStyle;
    }

    public int getShowLoading() {
        return show_loading;
    }

    public int getStyle() {
        return style;
    }

    public String getTaskId() {
        return taskid == null ? "" : taskid;
    }

    /**
     * Returns the logged content string, or "" when actionlog was never created.
     */
    public String getActionlog() {
        return actionlog != null ? actionlog.content : "";
    }

    public String getNameSucc() {
        return name_succ;
    }

    public String getNameFail() {
        return name_fail;
    }

    public String getFollow_res_pic() {
        return follow_res_pic;
    }
    public String getFollow_res_title() {
        return follow_res_title;
    }
    public String getFollow_res_title_color() {
        return follow_res_title_color;
    }
    public String getUnfollow_res_pic() {
        return unfollow_res_pic;
    }
    public String getUnfollow_res_title() {
        return unfollow_res_title;
    }
    public String getUnfollow_res_title_color() {
        return unfollow_res_title_color;
    }
    public String getLinkTitleColor() {
        return link_title_color;
    }

    public String getHighlight_bg_color() {
        return highlight_bg_color;
    }

    public String getNormal_bg_color() {
        return normal_bg_color;
    }
    public String getTitle_highlight_color_string() {
        return title_highlight_color_string;
    }

    public int getActionType() {
        return actiontype;
    }

    public int getShared_type() {
        return shared_type;
    }


    /**
     * 单图feed流用操作（顶踩权益）
     *
     * @param type 1-点赞，2-取消点赞
     */
    public void setLikeAttitudeType(int type) {
        // Stored as-is with no range check; 0 (the default) is described as not this feature.
        mLikeAttitudeType = type;
    }

    /**
     * 单图feed流用操作（顶踩权益）
     *
     * @return 1-点赞，2-取消点赞
     */
    public int getLikeAttitudeType() {
        return mLikeAttitudeType;
    }

    /**
     * 判断按钮类型是不是关注类型
     *
     * @return true 代表是关注按钮;  false 代表不是关注按钮;
     */
    public boolean isFollowButton() {
        // getType never returns null, so the comparison cannot fail on a missing type. The match
        // ignores case: "FOLLOW" or "Qa_Follow" return true, while batch_follow and profile_follow
        // return false.
        String param_type = getType();
        if (param_type.equalsIgnoreCase(JsonButton.TYPE_FOLLOW) ||
                param_type.equalsIgnoreCase(JsonButton.TYPE_FANGLE_FOLLOW) ||
                param_type.equalsIgnoreCase(JsonButton.TYPE_QA_FOLLOW)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Confirmation-dialog texts taken from the "alert_params" object; any missing key becomes ""
     * via optString.
     */
    public static class AlertParam implements Serializable {
        // 标题，为空时默认为不显示
        public String alertTitle;
        // 内容，为空时默认为空
        public String alertMessage;
        // 左端第一个按钮上显示的文字，为空时默认为：取消
        public String alertCancel;
        // 右端第一个按钮上显示的文字，为空时默认为：确定
        public String alertOk;

        /**
         * Reads all four keys directly from obj, so the caller must pass a non-null object, as
         * initFromJsonObject does after its null check.
         */
        public AlertParam(JSONObject obj) {
            alertTitle = obj.optString("alert_title");
            alertMessage = obj.optString("alert_message");
            alertCancel = obj.optString("alert_cancel");
            alertOk = obj.optString("alert_ok");
        }
        public String getAlertTitle() {
            return alertTitle;
        }
        public String getAlertMessage(){
            return alertMessage;
        }
        public String getAlertCancel(){
            return alertCancel;
        }
        public String getAlertOk(){
            return alertOk;
        }
    }

    /**
     * Immutable pair of a user id and the follow state to report for it; both values are fixed at
     * construction and have no setters.
     */
    public static class FollowStateEvent {
        private boolean follow;
        private String mUid;

        public FollowStateEvent(String uid, boolean follow) {
            this.follow = follow;
            this.mUid = uid;
        }

        public boolean getFollow() {
            return this.follow;
        }

        public String getUid() {
            return mUid;
        }
    }

    /**
     * Fills the caller's JSONObject in place rather than returning a new one. The top-level keys
     * mirror the parsing keys, and the params sub-object is built through the getParam* accessors,
     * so missing params produce "", -1 or 0 defaults instead of null.
     */
    public void object2JsonObject(JSONObject jsonObject) {

        //统计主数据
        try {
            jsonObject.put("type", type);
            jsonObject.put("default_type", mDefaultType);
            jsonObject.put("sub_type", sub_type);
            jsonObject.put("name", name);
            jsonObject.put("title_after_click", title_after_click);
            jsonObject.put("pic", pic);
            jsonObject.put("beside_scheme", beside_scheme);
            jsonObject.put("btn_style", btn_style);
            jsonObject.put("show_loading", show_loading);
            // The ActionLogForGson object itself is put here, not its content string.
            jsonObject.put("actionlog", actionlog);
            jsonObject.put("shared_type", shared_type);
            jsonObject.put("after_download_name", after_download_name);
            jsonObject.put("after_download_pic", after_download_pic);
            jsonObject.put("name_succ", name_succ);
            jsonObject.put("name_fail", name_fail);
            jsonObject.put("btn_style", btn_style);
            jsonObject.put("beside_scheme", beside_scheme);
            // 统计辅助数据
            JSONObject jsonparams = new JSONObject();

            jsonparams.put("id", getParamId());
            jsonparams.put("type", getParamType());
            jsonparams.put("uid", getParamUid());
            jsonparams.put("scheme", getParamScheme());
            jsonparams.put("action", getParamAction());
            jsonparams.put("oid", getParamOid());

            // Boolean params flags are written as 1 or 0 rather than true or false.
            jsonparams.put("unfollow_in_profile", (isParamUnFollowInProfile()? 1 : 0));
            jsonparams.put("is_show_menu_dialog", (isParamShowMenuDialog()? 1 : 0));
            jsonparams.put("is_show_special_follow_manage", (isParamShowSpecialFollowManage()? 1 : 0));
            jsonparams.put("downloadpackagename", getParamDownloadPackagename());
            jsonparams.put("list_id", getParamListId());
            jsonparams.put("need_follow", getParamNeedFollow());
            jsonparams.put("flag", getParamFlag());

            // This flag is written inside the params object, while initFromJsonObject reads it
            // from the top level.
            jsonparams.put("follow_without_select_group", isFollowWithoutSelectGroup());

            jsonparams.put("notify_type",  getNotifyType());

            // group_info is only emitted for group join and VIP buttons; the comparison is
            // case-sensitive, so "GROUP_JOIN" gets no group_info.
            if (TYPE_GROUP_JOIN.equals(type) || TYPE_GROUP_VIP.equals(type)) {
                JSONObject groupInfo = new JSONObject();
                groupInfo.put("id", getParamId());
                groupInfo.put("is_member", getIsMember());
                groupInfo.put("validate_type", getValidateType());
                jsonparams.put("group_info", groupInfo);
            }

            jsonObject.put("params", jsonparams);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * True when show_loading is 0, which includes buttons parsed without a "show_loading" key.
     */
    public boolean isShowLoading(){
        return show_loading == SHOW_LOADING;
    }

    public void setButtonStyle(String buttonStyle) {
        this.buttonStyle = buttonStyle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameSucc(String name) {
        this.name_succ = name;
    }

    public void setNameFail(String name) {
        this.name_fail = name;
    }
    
    public void setFollow_res_pic(String pic) {
        this.follow_res_pic = pic;
    }
    
    public void setFollow_res_title(String title) {
        this.follow_res_title = title;
    }
    
    public void setFollow_res_title_color(String color) {
        this.follow_res_title_color = color;
    }
    
    public void setUnfollow_res_pic(String pic) {
        this.unfollow_res_pic = pic;
    }
    
    public void setUnfollow_res_title(String title) {
        this.unfollow_res_title = title;
    }
    
    public void setUnfollow_res_title_color(String color) {
        this.unfollow_res_title_color = color;
    }

    /**
     * Creates the holder on demand so the content can be set before any parse has run.
     */
    public void setActionlog(String content) {
        if (actionlog == null) {
            actionlog = new ActionLogForGson();
        }
        actionlog.content = content;
    }
    public void setShowLoading(int showLoading) {
        show_loading = showLoading;
    }

    public void setShared_type(int sharedType) {
        shared_type = sharedType;
    }


    public void setBtnStyle(int btn_style) {
        this.btn_style = btn_style;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

	public void setBesideScheme(String scheme) {
		this.beside_scheme = scheme;
	}

    public void setType(String type) {
        this.type = type;
    }

	public void setNormal_bg_color(String normal_bg_color) {
		this.normal_bg_color = normal_bg_color;
	}
	
	public void setTitle_highlight_color_string(String title_highlight_color_string) {
		this.title_highlight_color_string = title_highlight_color_string;
	}
	
	public void setHighlight_bg_color(String highlight_bg_color) {
		this.highlight_bg_color = highlight_bg_color;
	}

    public boolean isFollowWithoutSelectGroup() {
        return isFollowWithoutSelectGroup;
    }

    /**
     * Bubble texts from the "hint" object; missing "title" or "text" keys give "".
     */
    public static class PopViewHint implements Serializable {
        private static final long serialVersionUID = -260947813738546154L;
        public String title;
        public String text;

        public PopViewHint(JSONObject jsonObject) {
            title = jsonObject.optString("title");
            text = jsonObject.optString("text");
        }
    }

    /**
     * Both hint getters return null when no hint object was parsed, and the text the server sent
     * otherwise.
     */
    public String getHintTitle() {
        if (popViewHint == null) {
            return null;
        }
        return popViewHint.title;
    }

    public String getHintText() {
        if (popViewHint == null) {
            return null;
        }
        return popViewHint.text;
    }
}
