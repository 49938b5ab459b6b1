/*
 * Turns a raw response string into a CommunityDataWithFav built from the nested result.data
 * object. The code is set to 0 only once that object is built, and to -1 for a null or empty
 * string.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityAllForumWithFavParser extends BaseParser {
	private CommunityDataWithFav communityDataWithFav;
	public CommunityDataWithFav getCommunityDataWithFav() {
		return communityDataWithFav;
	}
	@Override
	public void parse(String json) {
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject jsonObj = new JSONObject(json);
				if(jsonObj.has("result")){
					JSONObject object = jsonObj.optJSONObject("result");
					if(object.has("data")){
						JSONObject data = object.optJSONObject("data");
						if(data != null){
							communityDataWithFav = new CommunityDataWithFav(data);
							super.setCode(0);
						}
					}
				}
			} catch (JSONException e) {
				// A malformed string is only logged, so the code and the held result keep their
				// earlier values.
				e.printStackTrace();
			}
		}else{
			super.setCode(-1);
		}
	}

}
