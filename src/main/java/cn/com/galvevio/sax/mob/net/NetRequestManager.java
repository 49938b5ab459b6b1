package cn.com.galvevio.sax.mob.net;

// SKELETON
public class NetRequestManager {}
