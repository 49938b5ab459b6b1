/*
 * Collects the values handed to the host for a third-party ad request. It is filled only through
 * setters and holds only primitives and strings. Fields that are never set stay false, 0 or null.
 */
package cn.com.galvevio.sax.mob.param;

/**
 * 请求第三方广告时交给宿主的参数
 */
public class TripartiteApiParams {
    private boolean requestSax;
    private String materialIds;
    private String preload;
    private int rotateCount;
    private long installTime;
    private String screenSize;
    private String adSize;
    private String preShowAdId;

    public void setRequestSax(boolean requestSax) {
        this.requestSax = requestSax;
    }

    public void setMaterialIds(String materialIds) {
        this.materialIds = materialIds;
    }

    public void setPreload(String preload) {
        this.preload = preload;
    }

    public void setRotateCount(int rotateCount) {
        this.rotateCount = rotateCount;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public void setAdSize(String adSize) {
        this.adSize = adSize;
    }

    public void setPreShowAdId(String preShowAdId) {
        this.preShowAdId = preShowAdId;
    }
}
