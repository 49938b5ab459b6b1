/*
 * Decodes a user profile and derives verified_ic_type from three verification keys.
 */
package cn.com.galvevio.sports.feed.newsbean;

import android.text.TextUtils;

import com.obneren.jsonreader.JsonReaderField;
import com.rentarex.bean.BaseJSONParserBean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBean extends BaseJSONParserBean{

	@JsonReaderField
	public String id;
	@JsonReaderField
	public String screenName;
	@JsonReaderField
	public String avatar;
	@JsonReaderField
	public String avatarLarge;
	@JsonReaderField
	public String profileUrl;

	/**
	 * 0 means no badge; decodeJSON can set 1, 2 or 3 but never resets it, so a bean decoded twice
	 * keeps an earlier badge when the new data matches no case.
	 */
	public int verified_ic_type = 0;

	@Override
	public void decodeJSON(String json) throws JSONException {
		if (TextUtils.isEmpty(json)) {
			return;
		}

		JSONObject jsonObject = new JSONObject(json);

		id = jsonObject.optString("id");
		screenName = jsonObject.optString("screen_name");
		// avatar is read from avatar_hd, not from a key named avatar.
		avatar = jsonObject.optString("avatar_hd");
		avatarLarge = jsonObject.optString("avatar_large");
		profileUrl = jsonObject.optString("profile_url");

		boolean verified = false;

		String isVerified = jsonObject.optString("verified");
		if (!TextUtils.isEmpty(isVerified)){
			try {
				// parseBoolean does not throw; only text equal to true, ignoring case, gives true.
				verified = Boolean.parseBoolean(isVerified);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		int verifiedTypeInner = 0;
		String verified_type = jsonObject.optString("verified_type");
		if (!TextUtils.isEmpty(verified_type)){
			try {
				// Non-numeric text is caught and leaves the value 0, the same as a missing key.
				verifiedTypeInner = Integer.parseInt(verified_type);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		int verified_type_ext = 0;
		String verifiedTypeExt = jsonObject.optString("verified_type_ext");
		if (!TextUtils.isEmpty(verifiedTypeExt)){
			try {
				verified_type_ext = Integer.parseInt(verifiedTypeExt);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Verified with verified_type 0 gives 1 when the extension is 0 and 2 when it is 1, and
		// verified_type 1 to 7 gives 3. For example, verified true with verified_type 3 gives 3,
		// while verified_type 0 with extension 2, or any unverified user, leaves the field
		// unchanged.
		if (verified){
			if (verifiedTypeInner == 0){
				if (verified_type_ext == 0){
					verified_ic_type = 1;
				} else if (1 == verified_type_ext){
					verified_ic_type = 2;
				}
			} else if (verifiedTypeInner >= 1 && verifiedTypeInner <= 7){
				verified_ic_type = 3;
			}
		}
	}

}
