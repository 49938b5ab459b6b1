/*
 * After the base parse, reads the "blogbody" string from the "data" object and URL-decodes it as
 * UTF-8. It writes the decoded text back into that same object, so getJson returns the whole reply
 * with the body decoded.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsBolgParser extends BaseParser {

	@Override
	public void parse(String response) {
	    super.parse(response);
	    if(getObj().has("data")){
	        parseData(getObj().optJSONObject("data"));
	    }
	}
	
	private void parseData(JSONObject data){
	    if(data == null){
	        return;
	    }
	    
	    String blogbody = data.optString("blogbody");
	    // An empty or missing body leaves the code as the base parse set it.
	    if(TextUtils.isEmpty(blogbody)){
	        return;
	    }
	    
	    try {
            // URLDecoder also turns '+' into a space, not only %XX sequences.
            blogbody = URLDecoder.decode(blogbody, "UTF-8");
            data.put("blogbody", blogbody);
            // Set to 0 only after decoding and writing back both succeed.
            setCode(0);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}
	
	public String getJson(){
	    return getObj().toString();
	}
}
