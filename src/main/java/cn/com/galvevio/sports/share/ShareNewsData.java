/*
 * News share payload tagged NEWS, so doShare routes it to shareNews; needDpool defaults to true.
 */
package cn.com.galvevio.sports.share;

public class ShareNewsData extends ShareBaseData {
    public String newsTitle = "";
    public String newContent = "";
    public String newsUrl = "";
    public String imageUrl = "";
    public boolean needDpool = true;
    public ShareNewsData() {
        mShareFromType = ShareFromType.NEWS;
    }
}
