package cn.com.galvevio.sax.mob.download;

// SKELETON
public class DownloadUrlList {}
