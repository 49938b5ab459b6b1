package cn.com.galvevio.sax.mob.util;

// SKELETON
public class AdProcessUtil {}
