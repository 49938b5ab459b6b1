/*
 * Decodes a user profile from JSON and derives an integer badge type, verified_ic_type, from three
 * verification fields. Each verification field is parsed independently, with fallbacks, before the
 * mapping is applied.
 */
package com.lorlator.trends.bean;

import android.text.TextUtils;

import com.obneren.jsonreader.JsonReaderField;
import com.rentarex.bean.BaseJSONParserBean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBean extends BaseJSONParserBean {
	@JsonReaderField
	public String id;
	@JsonReaderField
	public String avatar;
	@JsonReaderField
	public String screenName;
	@JsonReaderField
	public String profileUrl;
	@JsonReaderField
	public String avatarLarge;
	public String link;
	
	/** 
	 * 0: none, otherwise derived from verified / verified_type / verified_type_ext
	 */
	public int verified_ic_type=0;
	
	  @Override
	public void decodeJSON(String json) throws JSONException {
		  // Empty input is ignored and every field keeps its previous value.
		  if (!TextUtils.isEmpty(json)) {
			  JSONObject jsonObject = new JSONObject(json);
			  // JSON keys differ from field names: screenName comes from screen_name, and avatar
			  // comes from avatar_hd.
			  id = jsonObject.optString("id");
			  screenName = jsonObject.optString("screen_name");
			  avatar = jsonObject.optString("avatar_hd");
				avatarLarge = jsonObject.optString("avatar_large");
				profileUrl = jsonObject.optString("profile_url");
			  link = jsonObject.optString("_link");
				// Each verification value falls back to false or 0 when empty. An unparseable
				// integer is also reduced to 0, and its error is only printed, so decoding
				// continues.
				String verifiedStr = jsonObject.optString("verified");

				boolean verifiedFlag = false;

				try {
					if (!TextUtils.isEmpty(verifiedStr))
						verifiedFlag = Boolean.parseBoolean(verifiedStr);
				} catch (Exception e) {
					e.printStackTrace();
				}

				String verifiedTypeStr = jsonObject.optString("verified_type");

				int verifiedType = 0;

				try {
					if (!TextUtils.isEmpty(verifiedTypeStr))
						verifiedType = Integer.parseInt(verifiedTypeStr);
				} catch (Exception e) {
					e.printStackTrace();
				}

				String verifiedTypeExtStr = jsonObject
						.optString("verified_type_ext");

				int verifiedTypeExt = 0;

				try {
					if (!TextUtils.isEmpty(verifiedTypeExtStr))
						verifiedTypeExt = Integer.parseInt(verifiedTypeExtStr);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Mapping: verified with type 0 gives 1 when ext is 0 and 2 when ext is 1.
				// Verified with a type from 1 to 7 gives 3. Any other case leaves the previous
				// value, which is 0 on a fresh object. Example: verified "true" with type "3"
				// gives 3.
				if (verifiedFlag) {

					if (verifiedType == 0) {
						if (verifiedTypeExt == 0) {
							verified_ic_type = 1;
						} else if (1 == verifiedTypeExt) {
							verified_ic_type = 2;
						}
					} else if (verifiedType >= 1 && verifiedType <= 7) {
						verified_ic_type = 3;
					}
				}
		  }
		}
}
