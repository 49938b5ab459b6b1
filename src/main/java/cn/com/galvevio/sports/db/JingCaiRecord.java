/*
 * Plain record of four public string ids, initialized to empty strings rather than null.
 */
package cn.com.galvevio.sports.db;

public class JingCaiRecord {
    public String weiboId = "";
    public String pollId = "";
    public String questionId = "";
    public String answerId = "";
}
