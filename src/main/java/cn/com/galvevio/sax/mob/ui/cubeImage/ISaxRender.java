/*
 * Called when an image fails to render, for example a page bitmap that can't be decoded.
 */
package cn.com.galvevio.sax.mob.ui.cubeImage;

/**
 * 图片渲染失败的回调
 */
public interface ISaxRender {
    void renderError();
}
