/*
 * One list row that can be filled in two ways. getMyAttentions copies the forum keys, and
 * getPostHotList copies the thread keys plus the optional forum name and the image addresses. The
 * caller sets the row type and flags through setters; neither reader does.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One row of the community lists: a followed forum (type 0) or a thread (types 1 to 4).
 * getMyAttentions reads a forum object, getPostHotList a thread object.
 */
public class PostItem {

	/**
	 * type, isAllPost and gid are written only by their setters, never by the two readers, so type
	 * stays 0 unless the caller sets it.
	 */
	private int type;
	private boolean isAllPost;
	private String forum_name;
	private String gid;

	private String fid;
	private String favId;
	private String name;
	private String icon;

	private String tid;
	private String subject;
	private String sumary;
	private String digest;
	private String displayorder;
	private String replies;
	private String lastpost;
	private String[] imgs;

	/**
	 * Fills only the forum fields. Any thread fields set earlier on the same object are left as
	 * they were.
	 */
	public void getMyAttentions(JSONObject obj) {
		if (obj == null) {
			return;
		}
		fid = obj.optString("fid");
		favId = obj.optString("favid");
		name = obj.optString("name");
		icon = obj.optString("icon");
	}

	public void getPostHotList(JSONObject obj) {
		if (obj == null) {
			return;
		}
		// fid is shared with the forum reader, so reading a thread overwrites a forum id held
		// earlier.
		tid = obj.optString("tid");
		fid = obj.optString("fid");
		subject = obj.optString("subject");
		sumary = obj.optString("sumary");
		digest = obj.optString("digest");
		displayorder = obj.optString("displayorder");
		replies = obj.optString("replies");
		lastpost = obj.optString("lastpost");
		// The name is copied only when the key is present. An answer without it keeps any value
		// set earlier through setForum_name.
		if (obj.has("forum_name")) {
			forum_name = obj.optString("forum_name");
		}
		// imgs stays null when the answer has no array, and an empty array gives a zero-length
		// array. Each entry is read as text by index.
		JSONArray array = obj.optJSONArray("imgs");
		if (array != null) {
			imgs = new String[array.length()];
			for (int i = 0; i < array.length(); i++) {
				imgs[i] = array.optString(i);
			}
		}
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isAllPost() {
		return isAllPost;
	}

	public void setIsAllPost(boolean isAllPost) {
		this.isAllPost = isAllPost;
	}

	public String getForum_name() {
		return forum_name;
	}

	public void setForum_name(String forum_name) {
		this.forum_name = forum_name;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getFid() {
		return fid;
	}

	public String getFavId() {
		return favId;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getTid() {
		return tid;
	}

	public String getSubject() {
		return subject;
	}

	public String getSumary() {
		return sumary;
	}

	public String getDigest() {
		return digest;
	}

	public String getDisplayorder() {
		return displayorder;
	}

	public String getReplies() {
		return replies;
	}

	public String getLastpost() {
		return lastpost;
	}

	public String[] getImgs() {
		return imgs;
	}
}
