package cn.com.galvevio.sax.mob.net;

// SKELETON
public interface INetRequest {}
