/*
 * Holds the three strings of a connection result, each set through its own setter, and picks one
 * of them as the identifier.
 */
package com.sina.push.response;

import android.text.TextUtils;

public class ConnectResult {
    private String result;
    private String gdid;
    private String connType;
    
    
    
	public void setResult(String result) {
		this.result = result;
	}
	public void setGdid(String gdid) {
		this.gdid = gdid;
	}
	public void setConnType(String conType) {
		this.connType = conType;
	}
    
    public String toString() {
    	return "Result = Result:" + this.result + " gdid:" + this.gdid + " conn_type:" + this.connType;
    }

	/**
	 * Returns gdid when it is non-empty, else connType when it is non-empty, else null;
	 * TextUtils.isEmpty treats null and "" the same.
	 */
	public String getIdentifier() {
		if (!TextUtils.isEmpty(gdid)) {
			return gdid;
		} else if (!TextUtils.isEmpty(connType)){
			return connType;
		} else {
			return null;
		}
	}
    
}
