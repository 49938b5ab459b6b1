package cn.com.galvevio.sax.mob.common.util;

// SKELETON
public class ApiParamsUtil {}
