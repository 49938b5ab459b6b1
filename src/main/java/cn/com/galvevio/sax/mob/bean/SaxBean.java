package cn.com.galvevio.sax.mob.bean;

// SKELETON
public class SaxBean {}
