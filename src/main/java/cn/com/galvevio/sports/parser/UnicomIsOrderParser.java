/*
 * Reads a JSON reply about a subscription order: its numeric status plus the order fields under
 * data. It stores a cancel end time through UnicomUrl as a side effect of construction.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.utils.UnicomUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class UnicomIsOrderParser {
    
    public static final int STATUS_ENORDER = -1;
    public static final int STATUS_ORDER = 0;
	
	/**
	 * Stays -2 when the reply is empty, has no status key, or fails to parse. It is compared
	 * against STATUS_ENORDER (-1) and STATUS_ORDER (0).
	 */
	private int status = -2;
	private String usermob;
	private String cpid;
	private String spid;
	private String type;
	private String ordertime;
	private String canceltime;
	private String endtime;
	private String iscard;
	private String channelcode;

	
	public UnicomIsOrderParser(String obj) {
		if (!TextUtils.isEmpty(obj)) {
			// A parse failure is only printed. Fields keep their defaults, and if status already
			// parsed when data fails, it keeps its parsed value.
			try {
				JSONObject jo = new JSONObject(obj);
				if (jo.has("status")) {
					status = jo.getInt("status");
				}
				if (jo.has("data")) {
					parseData(jo.optJSONObject("data"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
	private void parseData(JSONObject date) {
		this.usermob =  date.optString("usermob");
		this.cpid = date.optString("cpid");
		this.spid = date.optString("spid");
		this.type = date.optString("type");
		this.ordertime = date.optString("ordertime");
		this.canceltime = date.optString("canceltime");
		this.endtime = date.optString("endtime");
		this.iscard = date.optString("iscard");
		this.channelcode = date.optString("channelcode");
		
		// Type "1" with a non-empty endtime stores that endtime and stops. Type "0" stores "0".
		// Any other case, such as type "1" with an empty endtime, stores nothing. For example,
		// type "1" and endtime "20240101" save "20240101".
		if(!TextUtils.isEmpty(type)){
			boolean	b  =type.equals("1") ;
			if(!TextUtils.isEmpty(endtime) & b){
				UnicomUrl.saveCancelOrderEndTime(endtime);
				return;
			}
		}
		if(!TextUtils.isEmpty(type)){
			if(type.equals("0")){
				UnicomUrl.saveCancelOrderEndTime("0");
			}
		}
	}
	
	 public int getStatus() {
	        return status;
	    }
	 
	 public String getUsermob() {
	        return usermob;
	    }
	 public String getCpid() {
	        return cpid;
	    }
	 public String getSpid() {
	        return spid;
	    }
	 public String getType() {
	        return type;
	    }
	 public String getOrdertime() {
	        return ordertime;
	    }
	 public String getCanceltime() {
	        return canceltime;
	    }
	 public String getEndtime() {
	        return endtime;
	    }
	 public String getIscard() {
	        return iscard;
	    }
	 public String getChannelcode() {
	        return channelcode;
	    }
	 
}
