/*
 * Serializable icon model that holds a scheme, a url, a pressed-state url and a length, all filled
 * from a JSON object by parse.
 */
package com.sina.weibo.wcff.account.model;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONObject;

public class Icon extends JsonDataObject implements Serializable {
    private static final long serialVersionUID = -6084656942576743753L;
    String scheme;
    String url;
    String url_pressed;
	private float mLength;

	@Override
    public Icon initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        return parse(jsonObject);
	}

	public Icon() {

    }

    public Icon(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }
    
    public float getLength() {
		return mLength;
	}

    public String getScheme() {
        return scheme;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlPressed() {
        return url_pressed;
    }
    
    /**
     * Absent string keys become "" through optString. length is only touched when its key exists,
     * so otherwise it keeps its prior value, 0 for a new Icon. A non-numeric value yields NaN.
     */
    protected Icon parse(JSONObject scheme) {
        if (null == scheme) {
            return null;
        }

        this.scheme = scheme.optString("scheme");
        this.url = scheme.optString("url");
        this.url_pressed = scheme.optString("url_pressed");

        if(scheme.has("length")) {
        	this.mLength = (float)scheme.optDouble("length");
        }

        return this;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlPressed(String url_pressed) {
        this.url_pressed = url_pressed;
    }

}
