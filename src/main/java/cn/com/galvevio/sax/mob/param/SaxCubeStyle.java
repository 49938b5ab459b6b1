/*
 * Holds the cube page animation time and camera distance factor; both start at zero, so the view's
 * defaults apply.
 */
package cn.com.galvevio.sax.mob.param;

/**
 * 立方体翻页图片广告的样式: 翻页动画时长(毫秒)和镜头距离系数, 不大于0时用控件的默认值
 */
public class SaxCubeStyle {
    private int pageAnimTime;
    private float cameraDistanceFactor;

    public int getPageAnimTime() {
        return pageAnimTime;
    }

    public float getCameraDistanceFactor() {
        return cameraDistanceFactor;
    }
}
