/*
 * Mutable settings for the custom gesture guide: the location of the guide animation assets, the
 * subtitle, recognition sensitivity and the gesture area's margins. The sensitivity fields have
 * setters and default to 30 and 100. The four margins have only getters and stay 0, which by the
 * class rule means the layout's own margins are used.
 */
package cn.com.galvevio.sax.mob.param;

/**
 * 自定义手势引导的样式: 引导动画素材的地址、副标题、识别灵敏度和手势区的边距(dp, 全为0时用布局里的边距)
 */
public class SaxCustomGuideDrawStyle {
    private String guideAnimFolderUrl;
    private String subtitle;
    /**
     * These defaults match SaxGestureRecognitionCondition: 30 for angle deviation and 100 for line
     * length.
     */
    private double angleFluctuationRange = 30;
    private double needLineLength = 100;
    private float scrollAreaLeftMargin;
    private float scrollAreaTopMargin;
    private float scrollAreaRightMargin;
    private float scrollAreaBotMargin;

    public String getGuideAnimFolderUrl() {
        return guideAnimFolderUrl;
    }

    public void setGuideAnimFolderUrl(String guideAnimFolderUrl) {
        this.guideAnimFolderUrl = guideAnimFolderUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public double getAngleFluctuationRange() {
        return angleFluctuationRange;
    }

    public void setAngleFluctuationRange(double angleFluctuationRange) {
        this.angleFluctuationRange = angleFluctuationRange;
    }

    public double getNeedLineLength() {
        return needLineLength;
    }

    public void setNeedLineLength(double needLineLength) {
        this.needLineLength = needLineLength;
    }

    public float getScrollAreaLeftMargin() {
        return scrollAreaLeftMargin;
    }

    public float getScrollAreaTopMargin() {
        return scrollAreaTopMargin;
    }

    public float getScrollAreaRightMargin() {
        return scrollAreaRightMargin;
    }

    public float getScrollAreaBotMargin() {
        return scrollAreaBotMargin;
    }
}
