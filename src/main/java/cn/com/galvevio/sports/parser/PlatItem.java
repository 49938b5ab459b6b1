/*
 * Fills a forum record from JSON. Two entry points read different answers and both end in the same
 * private parse, which copies five keys into read-only fields.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

/**
 * A community forum (plate): its id, name, icon and follower count; favid is non-empty when the
 * user follows it.
 */
public class PlatItem {

	private String fid;
	private String name;
	private String icon;
	private String favid;
	private String favtimes;

	/**
	 * Reads the forum object of a post page's "data".
	 */
	public void parserPostPlatInfo(JSONObject json) {
		// A post page may wrap the forum in a "forum" object. If it does not, the fields are read
		// from json itself, and a null json leaves everything unset.
		JSONObject forum = json == null ? null : json.optJSONObject("forum");
		parse(forum != null ? forum : json);
	}

	/**
	 * Reads one forum of the recommended list.
	 */
	public void parserRecommendAttentions(JSONObject json) {
		parse(json);
	}

	/**
	 * optString turns missing keys into "", so after a parse every field is non-null. They stay
	 * null only before any parse or when json is null.
	 */
	private void parse(JSONObject json) {
		if (json == null) {
			return;
		}
		fid = json.optString("fid");
		name = json.optString("name");
		icon = json.optString("icon");
		favid = json.optString("favid");
		favtimes = json.optString("favtimes");
	}

	public String getFid() {
		return fid;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getFavid() {
		return favid;
	}

	public String getFavtimes() {
		return favtimes;
	}
}
