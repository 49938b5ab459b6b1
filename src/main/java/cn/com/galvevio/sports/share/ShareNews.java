/*
 * Holds a news share and is tagged NEWS; its texts may hold per-platform JSON maps.
 */
package cn.com.galvevio.sports.share;

public class ShareNews extends ShareData{
    public String title = "";
    public String content2 = "";
    public String image = "";
    public String source = "";
    public boolean showShareDialog = true;

    public ShareNews() {
        fromType = ShareFromType.NEWS;
    }
}
