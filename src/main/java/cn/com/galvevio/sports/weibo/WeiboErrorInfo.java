/*
 * Parses a Weibo API error body into its message, numeric code and request path, and names a few
 * known error codes. The constructor stores parsed values as they are, while the string setters
 * first pass their input through SinaHttpUtils.decodeURL.
 */
package cn.com.galvevio.sports.weibo;

import cn.com.galvevio.sports.share.SinaHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboErrorInfo {

	//已经关注
	public static final int Already_Followed = 20506;
	//已经收藏
	public static final int Already_Favorite = 20704;
	//用户不存在，请检查id或uid是否正确
	public static final int User_Not_Exists = 20003;
	public static final int UserID_Password_Error = 21325;
	public static final int Token_Overdue = 21327;
	public static final int Repeat_Content = 20019;
	
	private String request = null;
	/**
	 * Stays -1 when the input is null or not valid JSON; valid JSON without error_code gives 0,
	 * because optInt defaults to 0.
	 */
	private int error_code = -1;
	private String error = null;

	/**
	 * Parsing never fills this; only setError_CN sets it.
	 */
	private String error_CN = null;
	
	public WeiboErrorInfo(String json){
		if(json != null){
			try {
				JSONObject jsonObj = new JSONObject(json);
				if(jsonObj != null){
					// Missing keys become empty strings, not null.
					error = jsonObj.optString("error");
					error_code = jsonObj.optInt("error_code");
					request = jsonObj.optString("request");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public String getRequest() {
		return request;
	}
	public void setRequest(String request) {
		this.request = SinaHttpUtils.decodeURL(request);
	}
	public int getError_code() {
		return error_code;
	}
	public void setError_code(int error_code) {
		this.error_code = error_code;
	}
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = SinaHttpUtils.decodeURL(error);
	}
	public String getError_CN() {
		return error_CN;
	}
	public void setError_CN(String error_CN) {
		this.error_CN = SinaHttpUtils.decodeURL(error_CN);
	}
	
	
}
