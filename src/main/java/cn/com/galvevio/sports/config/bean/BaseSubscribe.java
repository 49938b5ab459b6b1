/*
 * Base subscription record with weiboId, uid, status and updateTime, which subclasses fill in.
 */
package cn.com.galvevio.sports.config.bean;

public class BaseSubscribe {
	public String weiboId;

	public String uid;

	/**
	 * 订阅的状态：0没有订阅，1已经订阅
	 */
	public int status = 0;
	public String updateTime;
}
