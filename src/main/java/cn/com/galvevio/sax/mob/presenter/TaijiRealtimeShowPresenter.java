package cn.com.galvevio.sax.mob.presenter;

// SKELETON
public class TaijiRealtimeShowPresenter {}
