package cn.com.galvevio.sax.mob;

// SKELETON
public interface RealTimeResultCallback {}
