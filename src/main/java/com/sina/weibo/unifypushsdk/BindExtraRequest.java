/*
 * Holds one bind or unbind request for a vendor push id, identified by bid, regid, extra id and
 * gdid. There are factory methods for the three request shapes, plus a JSON form for storing a
 * request. toJson and fromJson use the same keys, so a request survives a round trip, except for
 * ua, which the JSON leaves out. equals compares only the ids, so two requests for the same device
 * ids match even when their bind flag or user differ.
 */
package com.sina.weibo.unifypushsdk;

import android.text.TextUtils;

import com.sina.weibo.unifypushsdk.utils.PushLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BindExtraRequest {

    public static final String TAG = "BindExtraRequest";

    /**
     * True for a bind request and false for an unbind request; fromJson reads it as false when the
     * key is absent.
     */
    public boolean isBind;

    public int appId;

    public int bid;

    public String gdid;

    public String regid;

    public String extraId;

    public String ua;

    public String uid;

    /**
     * An empty regid or extraId stays null instead of being stored. appId, gdid and ua keep their
     * defaults.
     */
    public static BindExtraRequest createBind(int bid, String regid, String extraId, String uid) {
        BindExtraRequest request = new BindExtraRequest();
        request.setBind(true);
        request.setBid(bid);

        if (!TextUtils.isEmpty(regid)) {
            request.setRegid(regid);
        }
        if (!TextUtils.isEmpty(extraId)) {
            request.setExtraId(extraId);
        }
        request.setUid(uid);
        return request;
    }

    /**
     * regid and extraId are set to empty strings, not null, so this request is unequal to a bind
     * request whose ids are null. isRegistered returns false for it because regid is empty.
     */
    public static BindExtraRequest createUnbind(int bid) {
        BindExtraRequest request = new BindExtraRequest();
        request.setBind(false);
        request.setBid(bid);
        request.setRegid("");
        request.setExtraId("");
        return request;
    }

    public int getBid() {
        return bid;
    }


    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getRegid() {
        return regid;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares bid, gdid, extraId and regid only and ignores isBind, appId, ua and uid. A
        // field that is null on both sides counts as equal.
        if (obj == null || !(obj instanceof BindExtraRequest)) return false;

        BindExtraRequest request = (BindExtraRequest) obj;
        if (bid != request.getBid()) return false;
        if (gdid != null ? !gdid.equals(request.getGdid()) : request.getGdid() != null)
            return false;
        if (extraId != null ? !extraId.equals(request.getExtraId()) : request.getExtraId() != null)
            return false;
        if (regid != null ? !regid.equals(request.getRegid()) : request.getRegid() != null)
            return false;
        return true;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Needs both a non-empty regid and a non-zero bid; for example, bid 3 with a null regid gives
     * false.
     */
    public boolean isRegistered() {
        return !TextUtils.isEmpty(regid) && bid != 0;
    }

    public boolean hasGdid() {
        return !TextUtils.isEmpty(gdid);
    }

    /**
     * Sets only gdid and the bind flag. bid stays 0, so isRegistered is false for such a request.
     */
    public static BindExtraRequest createBindByGdid(String gdid) {
        BindExtraRequest request = new BindExtraRequest();
        request.setBind(true);
        request.setGdid(gdid);
        return request;
    }

    public boolean isBind() {
        return isBind;
    }

    @Override
    public String toString() {
        return "BindExtraRequest{" +
                "isBind=" + isBind +
                ", appId=" + appId +
                ", bid=" + bid +
                ", gdid='" + gdid + '\'' +
                ", regid='" + regid + '\'' +
                ", extraid='" + extraId + '\'' +
                ", ua='" + ua + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }

    /**
     * Returns null when the text does not parse as a JSON object. A missing key gives 0 for the
     * ints, false for isBind and null for the strings.
     */
    public static BindExtraRequest fromJson(String json) {
        BindExtraRequest request = null;
        try {
            JSONObject jsonObj = new JSONObject(json);
            request = new BindExtraRequest();
            request.setAppId(jsonObj.optInt("appId", 0));
            request.setBid(jsonObj.optInt("bid", 0));
            request.setRegid(jsonObj.optString("regid", null));
            request.setExtraId(jsonObj.optString("extraid", null));
            request.setGdid(jsonObj.optString("gdid", null));
            request.setBind(jsonObj.optBoolean("isBind"));
            request.setUid(jsonObj.optString("uid", null));
            PushLogUtil.d(TAG, "jsonToRequest: " + request.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public String getGdid() {
        return gdid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setGdid(String gdid) {
        this.gdid = gdid;
    }

    public String getUa() {
        return ua;
    }

    public void setRegid(String regid) {
        this.regid = regid;
    }

    public String getExtraId() {
        return extraId;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    /**
     * Android's JSONObject drops a key whose value is null, and fromJson then reads that field
     * back as null. Returns null if building the JSON throws.
     */
    public static String toJson(BindExtraRequest request) {
        JSONObject json = new JSONObject();
        String retStr;
        try {
            json.put("appId", request.getAppId());
            json.put("bid", request.getBid());
            json.put("regid", request.getRegid());
            json.put("extraid", request.getExtraId());
            json.put("gdid", request.getGdid());
            json.put("isBind", request.isBind());
            json.put("uid", request.getUid());
            retStr = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            retStr = null;
        }
        return retStr;
    }
}
