/*
 * Holds the error details of a server reply and classifies them. It is filled either by fastjson
 * binding or field by field in ExceptionHandler. isError reports whether any error is present, the
 * token and password checks compare errno with fixed codes, and isSpecialNetException tests a
 * numeric range. The ignore flags decide whether the message and its code are shown to the user.
 */
package com.sina.weibo.wcff.network.base;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The error message contain the error data return
 * from the server when communication occur error.
 * 
 */
@Keep
public class ErrorMessage implements Serializable {
	public String raw;//原始的返回值
    public String phone;
    /**
     * ExceptionHandler clears this when msg_style.ignore_code is 1, while errno still keeps the
     * code.
     */
    public String code;
	public String phone_list;
	public String retcode;
	public JSONObject accessCode;
	public int isjump;//0不用跳转，1跳转
	public int msgverify;
	/**
	 * errno and errmsg back the ErrorCode and ErrorMessage accessors, and getErrmsg returns the
	 * same errmsg.
	 */
	private String errno;
	private String errmsg;
	private String errtitle;
	private String errurl;
	private String mobile;
    private String type;
    private String okbtntext;
    private String canclebtntext;
    private int ignore;//是否提示msg,1不提示
	private int ignoreCode;//新提示code字段显示：1不显示
	private static final String ERROR_TOKEN_OVERDUE = "21327";
	private static final String ERROR_TOKEN_WRONG = "21332";
	private static final String ERROR_TOKEN_WRONG_NEW = "100002";
	private static final String ERROR_USER_OR_PASSWORD_WRONG = "101";
	private static final long serialVersionUID = -3520141581224797209L;

	public String getCanclebtntext() {
		return canclebtntext;
	}

    public String getErrmsg() {
        return errmsg;
    }
	
	public String getErrorCode() {
		return errno;
	}

	public void setErrorCode(String errorCode) {
		this.errno = errorCode;
	}

	public String getErrorMessage() {
		return errmsg;
	}

	public void setErrorMessage(String errorMessage) {
		this.errmsg = errorMessage;
	}

	public String getErrtitle() {
		return errtitle;
	}

	public void setErrtitle(String errtitle) {
		this.errtitle = errtitle;
	}

	public String getErrurl() {
		return errurl;
	}

	public void setErrorUrl(String errurl) {
		this.errurl = errurl;
	}
	
	public int getIgnore() {
		return ignore;
	}

	public void setIgnore(int ignore) {
		this.ignore = ignore;
	}

	public int getIgnoreCode() {
		return ignoreCode;
	}

	public void setIgnoreCode(int ignoreCode) {
		this.ignoreCode = ignoreCode;
	}

	public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOkbtntext() {
        return okbtntext;
    }
	
	/**
	 * Only one of errno or errmsg needs to be non-empty to count as an error; both null or empty
	 * means no error.
	 */
	public boolean isError(){
		return !TextUtils.isEmpty(errno) || !TextUtils.isEmpty(errmsg);
	}
	
	public boolean isTokenWrong(){
		return ERROR_TOKEN_WRONG.equals(errno)||ERROR_TOKEN_WRONG_NEW.equals(errno);
	}
	
	/**
	 * Matches ERROR_USER_OR_PASSWORD_WRONG or the literal "-100".
	 */
	public boolean isWrongPassword(){
		return ERROR_USER_OR_PASSWORD_WRONG.equals(errno)||"-100".equals(errno);
	}

	public boolean isTokenOverdue() {
		return ERROR_TOKEN_OVERDUE.equals(errno);
	}
	
	/**
	 * Both bounds are exclusive, so errno "200501" gives true and "200500" gives false. Null or
	 * non-numeric text fails parseInt and gives false.
	 */
	public boolean isSpecialNetException() {
		try {
			int errno = Integer.parseInt(this.errno);
			return (errno > 200500 && errno < 200599);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Leaves out the title, type, mobile, button texts and ignore flags.
	 */
	@Override
	public String toString() {
		return "errno:" + errno
				+ ", errmsg:" + errmsg
				+ ", msgverify:" + msgverify
				+ ", phonelist:" + phone_list
				+ ", phone:" + phone
				+ ", code:" + code
				+ ", retcode:" + retcode
                + ", errurl:" + errurl;
	}

}
