package cn.com.galvevio.sax.mob.presenter;

// SKELETON
interface TaijiAdDataCallback {}
