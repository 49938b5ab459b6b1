/*
 * Holds a parsed security-check reply: the encoded ticket, domain, expiry and allowed API names
 * read from a "result" object. It also holds a safe-domain list and a plain ticket, which are
 * filled only through the add and set methods. Both lists are created lazily by their getters or
 * by initFromJsonObject.
 */
package com.sina.wbsupergroup.jsbridge.models;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SecurityCheckResult extends JsonDataObject implements Serializable {
    private static final long serialVersionUID = 1247433972953447811L;
    private String encodeTicket;
    private String encodeDomain;
    private long expireTime;
    private List<String> accessApiList;
    private List<String> safeDomainList;
    private String ticket;

    public SecurityCheckResult(JSONObject object) throws WeiboParseException {
        super(object);
    }

    public SecurityCheckResult(String json) throws WeiboParseException {
        super(json);
    }

    public void addAccessApis(List<String> apis) {
        this.accessApiList.addAll(apis);
    }

    public void addSafeDomains(List<String> domains) {
        this.safeDomainList.addAll(domains);
    }

    public void clearAccessApis() {
        this.accessApiList.clear();
    }

    /**
     * Creates an empty list on first use and returns the live list, so changes a caller makes
     * affect this object.
     */
    public List<String> getAccessApiList() {
        if (this.accessApiList == null) {
            this.accessApiList = new ArrayList<>();
        }

        return this.accessApiList;
    }

    public String getEncodeDomain() {
        return this.encodeDomain;
    }

    public String getEncodeTicket() {
        return this.encodeTicket;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public List<String> getSafeDomainList() {
        if (this.safeDomainList == null) {
            this.safeDomainList = new ArrayList<>();
        }

        return this.safeDomainList;
    }

    public String getTicket() {
        return this.ticket;
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject object) {
        if (this.accessApiList == null) {
            this.accessApiList = new ArrayList<>();
        }

        if (this.safeDomainList == null) {
            this.safeDomainList = new ArrayList<>();
        }

        JSONObject resultObject = object.optJSONObject("result");
        if (resultObject != null) {
            this.encodeTicket = resultObject.optString("ticket");
            this.expireTime = resultObject.optLong("expire_time");
            this.encodeDomain = resultObject.optString("domain");
            JSONArray apis = resultObject.optJSONArray("apis");
            if (apis != null) {
                for (int i = 0; i < apis.length(); ++i) {
                    String api = apis.optString(i);
                    this.accessApiList.add(api);
                }
            }
        }

        return this;
    }

    public void setEncodeDomain(String encodeDomain) {
        this.encodeDomain = encodeDomain;
    }

    public void setEncodeTicket(String encodeTicket) {
        this.encodeTicket = encodeTicket;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
