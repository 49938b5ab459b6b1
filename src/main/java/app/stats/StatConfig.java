/*
 * Fluent settings holder. Each setter stores its value unchecked and returns this, so calls chain,
 * as in new StatConfig().setAppKey(k).setWm(w). Getters return the stored values, null for
 * anything never set.
 */
package app.stats;

/**
 * What StatManager.init is given about the app: its key, channel marks and the user ids.
 */
public class StatConfig {

    /**
     * Nothing here is required or validated, so a reader must handle null for any field.
     */
    private String appKey;
    private String wm;
    private String chwm;
    private String from;
    /**
     * extraInfo is carried as an opaque string, stored and returned exactly as given.
     */
    private String extraInfo;
    private String newUid;
    private String ssoUid;

    public String getAppKey() {
        return appKey;
    }

    public StatConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getWm() {
        return wm;
    }

    public StatConfig setWm(String wm) {
        this.wm = wm;
        return this;
    }

    public String getChwm() {
        return chwm;
    }

    public StatConfig setChwm(String chwm) {
        this.chwm = chwm;
        return this;
    }

    public String getFrom() {
        return from;
    }

    public StatConfig setFrom(String from) {
        this.from = from;
        return this;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public StatConfig setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public String getNewUid() {
        return newUid;
    }

    public StatConfig setNewUid(String newUid) {
        this.newUid = newUid;
        return this;
    }

    public String getSsoUid() {
        return ssoUid;
    }

    public StatConfig setSsoUid(String ssoUid) {
        this.ssoUid = ssoUid;
        return this;
    }
}
