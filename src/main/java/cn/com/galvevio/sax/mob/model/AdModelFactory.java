package cn.com.galvevio.sax.mob.model;

// SKELETON
public class AdModelFactory {}
