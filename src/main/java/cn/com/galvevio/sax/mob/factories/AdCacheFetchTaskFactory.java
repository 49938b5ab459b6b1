package cn.com.galvevio.sax.mob.factories;

// SKELETON
public class AdCacheFetchTaskFactory {}
