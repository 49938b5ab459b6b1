package cn.com.galvevio.sax.mob.common;

// SKELETON
public class ResponseJson {}
