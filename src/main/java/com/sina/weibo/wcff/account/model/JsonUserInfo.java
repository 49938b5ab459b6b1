/*
 * Holds one user record from a server response as public fields, filled by initFromJsonObject from
 * org.json keys. Most keys match the field name; credit_score, urank and switch_unread_feed feed
 * differently spelled fields. Getters mostly turn null strings into "". Identity in equals and
 * hashCode rests on getId, which prefers idstr over id. The avatar and vip interfaces are answered
 * by mapping avatar types onto the three image URL fields and exposing level, the verified flag
 * and the verified types.
 */
package com.sina.weibo.wcff.account.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;
import com.sina.weibo.wcff.network.base.GsonResultParser;
import com.sina.weibo.wcff.network.parser.Parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 对应返回结果中的用户信息
 */
@Parser(GsonResultParser.class)
@Keep
public class JsonUserInfo extends JsonDataObject implements Serializable, IVipInterface, IAvatarUrlInterface{

	private static final long serialVersionUID = 1413119938299303738L;

	public static final int MEMBER_TYPE_NORMAL = 0;
	public static final int MEMBER_TYPE_EXPIRED_VIP = 2;

	public static final int VERIFIED_TYPE_EXT_DEFAULT = 0;

	public String id;
	public String idstr;
	public String screen_name; //昵称
	public String name; //用户名
	public String gender;
	public String province;
	public String city;
	public String location;
	public String description;
	public String scheme;
    public String url;
	public boolean verified;

	public String profile_image_url; //头像地址
	
	public int mbtype; //会员类型
	public int mbrank; //会员等级
	
	public String domain;
	public String weihao; //微号

    /**
     * 用户可能存在多个标签
     */
    public List<Icon> icons;

    public boolean follow_me;
    public boolean allow_all_act_msg;
    public int allow_msg;

    /**
     * 备注
     */
    public String remark;

    public String gidstr;

    /**
     * Both start at -1, and initFromJsonObject never assigns them.
     */
    public int start = -1;
    public int end = -1;
    public int level;           // 微博等级
	public String type;

    /**
     * @see VERIFIED_TYPE_EXT_DEFAULT
     */
	public int verified_type_ext;

    public String distance;

    public String origin;
	/**
	 * 个人信用积分
	 */
    public String creditScore;
	/**
	 * 是否被对方拉黑
	 */
	public boolean is_blocked;
	public String extdesc;
	public String info;
	public int is_new;

	public int add_top_follow_card;

	/**
	 * 未返回时为 -1
	 */
	public int close_friends_type;

	public int bi_followers_count;

	public int story_read_state;

	public String story_id;

	public int switchUnreadFeed;

	public String pic_bg_new;
	/**
	 * 生日
	 */
	public String birthday;
	public String email;
	public String qq;
	public String msn;
	public int online_status;
	public String status_id;
	public int favourites_count;
	public int followers_count;
	public int friends_count;
	public int statuses_count;
	/**
	 * 是否开启了位置服务
	 */
	public boolean geo_enabled;
	public String created_at;
	
	public boolean following;
	public int friendships_relation;
	public boolean allow_all_comment;
	/**
	 * 用户语言版本
	 */
	public String lang;
	public String avatar_large;
	public String avatar_hd;
	/**
	 * 用户认证的类型
	 */
	public int verified_type;
	public String verified_reason;
	public long time;

    public int top_mblog_expired;

    public String new_cover_scheme;

    public String new_cover_cid;
    public int is_vip_cover_overdue;
    public String cover_overdue_scheme;
	/**
	 * 是否需要绑定手机号码
	 */
	public int is_need_bindphone;

	public int is_page;

    public String unicom_free_pc;

	public int uRank;

	public String isp;

	public String reasonnum;

	public String reason;

	public int cover_image_phone_level;

	public JsonUserInfo() {

	}

	/**
	 * Parsing goes through the inherited initFromJsonString, so a malformed string surfaces as
	 * WeiboParseException.
	 */
	public JsonUserInfo(String jsonObject) throws WeiboParseException {
		initFromJsonString(jsonObject);
	}

	public JsonUserInfo(JSONObject jsonObject) throws WeiboParseException {
		super(jsonObject);
	}

	/**
	 * Input must be non-null. "&amp;" is replaced first, so "&amp;lt;" ends up as "<" rather than
	 * "&lt;".
	 */
	public static String parseSpecialChar(String decription) {
		String result = decription.replace("&amp;", "&");
		result = result.replace("&lt;", "<");
		result = result.replace("&gt;", ">");
		result = result.replace("&apos;", "\'");
		result = result.replace("&quot;", "\"");
		return result;
	}

	@Override
	public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {     
		id = jsonObject.optString("id");
		idstr = jsonObject.optString("idstr");
		screen_name = jsonObject.optString("screen_name");
		gender = jsonObject.optString("gender");
		profile_image_url = jsonObject.optString("profile_image_url");
		followers_count = jsonObject.optInt("followers_count");
		verified = jsonObject.optBoolean("verified");
		verified_type = jsonObject.optInt("verified_type");
        level = jsonObject.optInt("level");
		province = jsonObject.optString("province");
		city = jsonObject.optString("city");
		location = jsonObject.optString("location");
		friends_count = jsonObject.optInt("friends_count");
		statuses_count = jsonObject.optInt("statuses_count");
		is_new = jsonObject.optInt("is_new");
		add_top_follow_card = jsonObject.optInt("add_top_follow_card");
		favourites_count = jsonObject.optInt("favourites_count");
		created_at = jsonObject.optString("created_at");
		// optString yields "" for an absent key, so parseSpecialChar always gets a non-null string
		// here.
		description = parseSpecialChar(jsonObject.optString("description"));
		name = jsonObject.optString("name");
		
		domain = jsonObject.optString("domain");
        following = jsonObject.optBoolean("following");
        allow_all_act_msg = jsonObject.optBoolean("allow_all_act_msg");
        remark = jsonObject.optString("remark");
        geo_enabled = jsonObject.optBoolean("geo_enabled");
        allow_all_comment = jsonObject.optBoolean("allow_all_comment");
        avatar_large = jsonObject.optString("avatar_large");
        avatar_hd = jsonObject.optString("avatar_hd");
        verified_reason = jsonObject.optString("verified_reason");
        follow_me = jsonObject.optBoolean("follow_me");
        online_status = jsonObject.optInt("online_status");
        status_id = jsonObject.optString("status_id");
        bi_followers_count = jsonObject.optInt("bi_followers_count");
        
        lang = jsonObject.optString("lang");
        distance = jsonObject.optString("distance");
        extdesc = jsonObject.optString("extdesc");
        info = jsonObject.optString("info");
        mbtype = jsonObject.optInt("mbtype");
        mbrank = jsonObject.optInt("mbrank");
        origin = jsonObject.optString("origin");
        creditScore = jsonObject.optString("credit_score");
        is_blocked = jsonObject.optBoolean("is_blocked");
        verified_type_ext = jsonObject.optInt("verified_type_ext", VERIFIED_TYPE_EXT_DEFAULT);
        gidstr = jsonObject.optString("gidstr");

		// -1 marks the key as absent; a key that is present but not numeric reads as 0 through
		// optInt.
		if(jsonObject.has("close_friends_type")) {
			close_friends_type = jsonObject.optInt("close_friends_type");
		} else {
			close_friends_type = -1;
		}
		pic_bg_new = jsonObject.optString("pic_bg_new");
		birthday = jsonObject.optString("birthday");
		email = jsonObject.optString("email");
		url = jsonObject.optString("url");
		qq = jsonObject.optString("qq");
		msn = jsonObject.optString("msn");
		type = jsonObject.optString("type");
		weihao = jsonObject.optString("weihao");
        allow_msg = jsonObject.optInt("allow_msg");
        cover_image_phone_level = jsonObject.optInt("cover_image_phone_level");
        unicom_free_pc = jsonObject.optString("unicom_free_pc");
		// An absent key gives "", a value of "0" gives null, and any other value is kept as sent.
		if ("0".equals(unicom_free_pc)) {
			unicom_free_pc = null;
		}
        scheme =  jsonObject.optString("scheme");
        is_page = jsonObject.optInt("is_page");
		reasonnum = jsonObject.optString("reasonnum");
		reason = jsonObject.optString("reason");
		time = jsonObject.optLong("time");
		uRank = jsonObject.optInt("urank");
		top_mblog_expired = jsonObject.optInt("top_mblog_expired");
		new_cover_cid = jsonObject.optString("new_cover_cid");
		new_cover_scheme = jsonObject.optString("new_cover_scheme");
		is_vip_cover_overdue = jsonObject.optInt("is_vip_cover_overdue");
		cover_overdue_scheme = jsonObject.optString("cover_overdue_scheme");
		is_need_bindphone = jsonObject.optInt("is_need_bindphone");
        // These fallbacks are -1 rather than 0, so a missing switch_unread_feed or
        // story_read_state is distinguishable from an explicit 0.
        switchUnreadFeed = jsonObject.optInt("switch_unread_feed", -1);
		isp = jsonObject.optString("isp");
		story_read_state =jsonObject.optInt("story_read_state",-1);
		// The explicit null fallback leaves story_id null when the key is absent, unlike the other
		// string fields, which become "".
		story_id = jsonObject.optString("story_id",null);
        // icons is replaced only when the key holds an array; otherwise it keeps its previous
        // value, which is null for a fresh instance. Entries are wrapped in Icon and kept in array
        // order.
        JSONArray iconJsonArray = jsonObject.optJSONArray("icons");
        if(iconJsonArray != null) {
            icons = new ArrayList<Icon>();
            for (int i=0; i<iconJsonArray.length(); i++) {
                Icon icon = new Icon(iconJsonArray.optJSONObject(i));
                icons.add(icon);
            }
        }
		return null;
	}

	public boolean isPage() {
		// Only the value 1 counts; 0, 2 or a missing key (read as 0) all give false.
		return is_page == 1;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	public boolean isVerified() {
		return verified;
	}

	/**
	 * Falls back from idstr to id to "", so the result is never null. For example, idstr "" with
	 * id "123" gives "123", and both unset gives "".
	 */
	public String getId() {
		if (!TextUtils.isEmpty(idstr)) {
			return idstr;
		} else {
			return id == null ? "" : id;
		}
	}

	public void setId(String userId) {
		this.id = userId;
	}

	public String getProfileImageUrl() {
		return profile_image_url == null ? "" : profile_image_url;
	}

	public void setProfileImageUrl(String url) {
		this.profile_image_url = url;
	}

	public String getName() {
		return name == null ? "" : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getScreenName() {
		return screen_name == null ? "" : screen_name;
	}

	public void setScreenName(String screenName) {
		this.screen_name = screenName;
	}

	public String getDescription() {
		return description == null ? "" : description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLocation() {
		return location == null ? "" : location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public boolean getFollowing() {
		return following;
	}

	public void setFollowing(boolean following) {
		this.following = following;
	}

	public String getType() {
		return type == null ? "" : type ;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRemark() {
		return remark == null ? "" : remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAvatarLarge() {
		return avatar_large == null ? "" : avatar_large;
	}

	public void setAvatarLarge(String avatar_large) {
		this.avatar_large = avatar_large;
	}

	public String getAvatarHd() {
		return avatar_hd == null ? "" : avatar_hd;
	}

	public String getScheme() {
		return scheme;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	@Override
	public int getLevelForVip(){
        return level;
    }

	@Override
	public int getVerifiedForVip() {
		// The boolean flag is exposed as 1 or 0, the same way getVerified does.
		return verified ? 1 : 0;
	}

    @Override
    public int getVerifiedTypeExtForVip() {
        return verified_type_ext;
    }

    public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Raw mbtype from the JSON, compared against MEMBER_TYPE_NORMAL (0) or MEMBER_TYPE_EXPIRED_VIP
	 * (2).
	 */
	public int getMember_type() {
		return mbtype;
	}

	public int getMember_rank() {
		return mbrank;
	}

	public int getVerifiedType() {
		return verified_type;
	}

    @Override
    public int getVerifiedTypeForVip() {
        return verified_type;
    }

	public int getVerified() {
		return verified ? 1 : 0;
	}

    public int getVerified_type_ext() {
        return verified_type_ext;
    }

	public String getInfo() {
		return info == null ? "" : info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getLang() {
		return lang == null ? "" : lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getDistance() {
		return distance == null ? "" : distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + getId().hashCode();
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (JsonUserInfo.class != obj.getClass())
			return false;
		JsonUserInfo other = (JsonUserInfo) obj;
		if (!this.getId().equals(other.getId()))
			return false;
		return true;
	}

	@Override
	public String key() {
		return id;
	}

	@Override
	public String getAvatarUrl(AvatarUrlType avatarUrlType) {
		switch (avatarUrlType){
			case HD:
				return getAvatarHd();
			case LARGE:
				return getAvatarLarge();
			case PROFILE:
				return getProfileImageUrl();
			default:
				return getProfileImageUrl();
		}
	}

	public List<Icon> getIcons() {
		return icons;
	}
}
