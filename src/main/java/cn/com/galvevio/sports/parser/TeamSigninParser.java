/*
 * Parses a sign-in reply and maps its outcome to a code and a message. parse sets the code to -1
 * before doing anything, so empty input, malformed JSON or a missing "result" all stay failures.
 * parseResult then reads the status and, on failure, inspects the error value in "data".
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamSigninParser extends BaseParser{

	@Override
	public void parse(String src) {
		setCode(-1);
		if(TextUtils.isEmpty(src)) return;
		try {
			JSONObject j = new JSONObject(src);
			if (j.has("result")) {
				parseResult(j.optJSONObject("result"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void parseResult(JSONObject node) {
		if(node==null)return;
		parseStatus(node.optJSONObject("status"));
		// Success is reported as 1 here, not 0, so callers of this parser test for 1.
		if(getCode()==0)
		{
			setCode(1);
		}
		else
		{
			if(node.has("data"))
			{
				int code=node.optInt("data");
				// -2006 (already signed in) gives code -2. Every other value gives -1, with the
				// value appended to the message except for -2001. Without "data", the code and
				// message stay as parseStatus left them.
				switch (code) {
				case -2001:
					setCode(-1);
					setMsg("");
					break;
				case -2006:
					setCode(-2);
					setMsg("你已经签到过了");		
					break;
				default:
					setCode(-1);
					setMsg("操作失败，请稍后再试!错误码"+code);
					break;
				}
			}
		}
	}

}
