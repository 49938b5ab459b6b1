/*
 * Payload for long-image shares. It is tagged LONG_IMAGE on construction and carries a title,
 * text, image size and picture URLs.
 */
package cn.com.galvevio.sports.share;

public class LongImageShareInfo extends ShareContent2 {
    public String title = "";
    public String content2 = "";
    public int imageWidth;
    public int imageHeight;
    public String[] picUrls;

    public LongImageShareInfo() {
        shareFrom = ShareFromType.LONG_IMAGE;
    }
}
