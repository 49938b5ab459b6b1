package cn.com.galvevio.sax.mob.download;

// SKELETON
public interface AdMaterialDownLoadListener {}
