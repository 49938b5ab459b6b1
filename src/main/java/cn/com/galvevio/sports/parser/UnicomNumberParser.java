/*
 * Extracts the mobile number and the flowwarn flag, either from a JSON reply or from the query
 * string of a redirect URI. mob is passed through URLDecoder in both cases.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import java.net.URI;
import java.net.URLDecoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UnicomNumberParser {
	private String mob;
	/**
	 * Defaults to 1 whenever the JSON has no flowwarn key or the URI has no flowwarn parameter.
	 */
	private int flowwarn = 1;

	public UnicomNumberParser(String obj) {
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jo = new JSONObject(obj);
				mob = jo.optString("mob");
				// A missing mob key gives "" from optString, which decodes to "", so mob is
				// non-null after a successful parse.
				mob =  URLDecoder.decode(mob);
				if(jo.has("flowwarn"))
				flowwarn = jo.optInt("flowwarn");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
	public UnicomNumberParser(URI location) {
        List<NameValuePair> sl = URLEncodedUtils.parse(location, "utf-8");
        for (NameValuePair nvp : sl) {
            String name = nvp.getName();
            if ("mob".equals(name)) {
                mob = nvp.getValue();
                mob =  URLDecoder.decode(mob);
            }else if("flowwarn".equals(name)){
            	// A non-numeric flowwarn value throws NumberFormatException out of the
            	// constructor.
            	flowwarn = Integer.valueOf(nvp.getValue());
            }
        }
	}
	public int getFlowwarn() {
		return flowwarn;
	}
	public String getMob() {
		return mob;
	}
}
