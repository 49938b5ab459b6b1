/*
 * Holds one Weibo post parsed from its JSON form, reading fields from the top-level status, its
 * nested retweeted_status and its nested user. It also carries bitmaps that callers attach after
 * loading images. The no-argument constructor leaves every field null or false.
 */
package cn.com.galvevio.sports.weibo;

import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;

import org.json.JSONObject;

public class WeiboItem {

	private String uid = null;
	private String text = null;
	private String text_retweeted = null;
	/**
	 * Counts are kept as the string form of the JSON values.
	 */
	private String reposts_count = null;
	private String comments_count = null;
	private String weibo_id = null;
	private String source = null;
	private String created_at = null;
	private String thumbnail_pic = null;
	/**
	 * The repeat picture fields hold the pictures of the top-level status, while thumbnail_pic and
	 * bmiddle_pic hold those of the retweeted status.
	 */
	private String repeat_thumbnail_pic = null;
	private String profile_image_url = null;
	private boolean verified = false;
	private String screen_name = null;
	private String bmiddle_pic = null;
	private String repeat_bmiddle_pic = null;
	
	/**
	 * Bitmaps are never filled from JSON; callers set them through the setters.
	 */
	private Bitmap icon_user = null;
	private Bitmap icon_middle = null;
	private Bitmap icon_repeat = null;
	
	public WeiboItem(){
		
	}
	
	public WeiboItem(JSONObject jsonObject){
		if(jsonObject != null){
			// optString turns missing keys into empty strings, so these fields are empty rather
			// than null; the retweeted and user fields stay null when their nested object is
			// absent.
			this.text = jsonObject.optString("text");
			this.reposts_count = jsonObject.optString("reposts_count");
			this.comments_count = jsonObject.optString("comments_count");
			this.source = jsonObject.optString("source");
			this.weibo_id = jsonObject.optString("id");
			this.repeat_thumbnail_pic = jsonObject.optString("thumbnail_pic");
			this.repeat_bmiddle_pic = jsonObject.optString("bmiddle_pic");
			if(!TextUtils.isEmpty(source)){
				// Keeps only the text of the HTML source field; for example, a link tag around an
				// app name leaves just the name.
				this.source = Html.fromHtml(source).toString(); 
			}
			this.created_at = jsonObject.optString("created_at");
			setRetweeted_status(jsonObject);
			setUser(jsonObject);
		}
	}
	
	private void setRetweeted_status(JSONObject jsonObject){
		// Only the text and pictures of the reposted post are read; its author and counts are not.
		JSONObject object = jsonObject.optJSONObject("retweeted_status");
		if(object != null){
			this.text_retweeted = object.optString("text");
			this.thumbnail_pic = object.optString("thumbnail_pic");
			this.bmiddle_pic = object.optString("bmiddle_pic");
		}
	}
	
	private void setUser(JSONObject jsonObject){
		JSONObject object = jsonObject.optJSONObject("user");
		// Without a user object, screen_name, profile_image_url and uid stay null and verified
		// stays false.
		if(object == null){
			return;
		}
		this.screen_name = object.optString("screen_name");
		this.profile_image_url = object.optString("profile_image_url");
		this.verified = object.optBoolean("verified");
		// uid is the author's id from the user object, not the post id, which is weibo_id.
		this.uid = object.optString("id");
	}
	
	public String getUid() {
		return uid;
	}

	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getText_retweeted() {
		return text_retweeted;
	}
	public void setText_retweeted(String text_retweeted) {
		this.text_retweeted = text_retweeted;
	}
	public String getReposts_count() {
		return reposts_count;
	}
	public void setReposts_count(String reposts_count) {
		this.reposts_count = reposts_count;
	}
	public String getComments_count() {
		return comments_count;
	}
	public void setComments_count(String comments_count) {
		this.comments_count = comments_count;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getCreated_at() {
		return created_at;
	}
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
	public String getThumbnail_pic() {
		return thumbnail_pic;
	}
	public void setThumbnail_pic(String thumbnail_pic) {
		this.thumbnail_pic = thumbnail_pic;
	}
	public String getProfile_image_url() {
		return profile_image_url;
	}
	public void setProfile_image_url(String profile_image_url) {
		this.profile_image_url = profile_image_url;
	}
	public boolean isVerified() {
		return verified;
	}
	public void setVerified(boolean verified) {
		this.verified = verified;
	}
	public String getScreen_name() {
		return screen_name;
	}
	public void setScreen_name(String screen_name) {
		this.screen_name = screen_name;
	}
	public Bitmap getIcon_user() {
		return icon_user;
	}
	public void setIcon_user(Bitmap icon_user) {
		this.icon_user = icon_user;
	}
	public Bitmap getIcon_middle() {
		return icon_middle;
	}
	public void setIcon_middle(Bitmap icon_middle) {
		this.icon_middle = icon_middle;
	}

	public String getBmiddle_pic() {
		return bmiddle_pic;
	}

	public void setBmiddle_pic(String bmiddle_pic) {
		this.bmiddle_pic = bmiddle_pic;
	}

	public String getWeibo_id() {
		return weibo_id;
	}

	public void setWeibo_id(String weibo_id) {
		this.weibo_id = weibo_id;
	}

	/**
	 * The repeat pictures have only getters, so the JSON constructor is the only way to set them.
	 */
	public String getRepeat_bmiddle_pic() {
		return repeat_bmiddle_pic;
	}

	public String getRepeat_thumbnail_pic() {
		return repeat_thumbnail_pic;
	}

	public void setIcon_repeat(Bitmap icon_repeat) {
		this.icon_repeat = icon_repeat;
	}

	public Bitmap getIcon_repeat() {
		return icon_repeat;
	}

	
}
