/*
 * Plain holder for one feedback record: device identifiers, ad unit and line item ids, a timestamp
 * and an error code, each reached through a getter and setter that do no checks.
 */
package cn.com.galvevio.sax.mob.common;

public class FeedBackJson {

    private String did;

    private String adunitId;

    private String lineItemId;

    /**
     * Stays 0 until setTimestamp is called; no unit is applied here.
     */
    private long timestamp;

    private String deviceId;

    /**
     * A primitive int, so an unset record reports 0 rather than null.
     */
    private int errCode;

    private String ldid;

    public String getAdunitId() {
        return adunitId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDid() {
        return did;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getLdid() {
        return ldid;
    }

    public String getLineItemId() {
        return lineItemId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setAdunitId(String adunitId) {
        this.adunitId = adunitId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setLdid(String ldid) {
        this.ldid = ldid;
    }

    public void setLineItemId(String lineItemId) {
        this.lineItemId = lineItemId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
