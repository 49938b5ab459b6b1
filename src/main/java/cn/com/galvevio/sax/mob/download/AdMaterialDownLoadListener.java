/*
 * Single callback fired when a material download ends, whether it succeeded or failed.
 */
package cn.com.galvevio.sax.mob.download;

/**
 * 素材下载结束(成功或失败)的回调
 */
public interface AdMaterialDownLoadListener {
    void onFinish();
}
