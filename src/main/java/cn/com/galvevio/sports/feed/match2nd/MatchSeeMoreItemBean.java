/*
 * Match item bean that adds an integer corner radius.
 */
package cn.com.galvevio.sports.feed.match2nd;

public class MatchSeeMoreItemBean extends Match2ndItemBean {
    public int cornerRadius;//圆角大小
}
