/*
 * Passes the reply's status object to status(), or calls Failed() when the reply has no status
 * key.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

public class RemindSwitcherParser extends BasicParser {

	public RemindSwitcherParser(String  obj) {
		super(obj);
	}

	@Override
	void result(JSONObject jo) {
	    if(jo.has("status")){
	        	status(jo.optJSONObject("status"));
	    }else {
	        Failed();
	    }	
	}

}
