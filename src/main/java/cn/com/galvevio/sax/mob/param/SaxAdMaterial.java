package cn.com.galvevio.sax.mob.param;

// SKELETON
public class SaxAdMaterial {}
