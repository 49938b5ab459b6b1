/*
 * Plain holder for one subscription record: weibo id, user id, a status that starts at 0, and an
 * update time.
 */
package cn.com.galvevio.sports.parser;

public class BaseSubscribe {
    public String weiboId;
    public String uid;
    public int status = 0;
    public String updateTime;

}
