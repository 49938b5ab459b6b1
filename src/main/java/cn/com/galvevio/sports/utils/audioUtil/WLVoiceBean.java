/*
 * Serializable holder for one voice clip: its network address, a local path to play from, an image
 * view to animate and a JSON data id.
 */
package cn.com.galvevio.sports.utils.audioUtil;

import android.widget.ImageView;

import cn.com.galvevio.sports.recommendLog.news.RmdLogNewsUtil;

public class WLVoiceBean extends WLBaseBean {

    /**
     * Set from the session id helper when the bean is created and has no setter, so it stays fixed
     * for the bean's life.
     */
    private String voiceId = RmdLogNewsUtil.getSessionId();
    /**
     * 网络原始地址
     */
    private String oriUrl;

    /**
     * 本地播放地址
     */
    private String localPath;

    public WLVoiceBean(String oriUrl, String localPath) {
        this.oriUrl = oriUrl;
        this.localPath = localPath;
    }

    /** 动画View */
    private ImageView animView;

    /** JsonData ID */
    private String jsonDataId;

    public ImageView getAnimView() {
        return animView;
    }

    public void setAnimView(ImageView animView) {
        this.animView = animView;
    }

    public String getJsonDataId() {
        return jsonDataId;
    }

    public void setJsonDataId(String jsonDataId) {
        this.jsonDataId = jsonDataId;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public String getOriUrl() {
        return oriUrl;
    }

    public void setOriUrl(String oriUrl) {
        this.oriUrl = oriUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
