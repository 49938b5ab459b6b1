/*
 * Holds the images and texts for a long-image share and is tagged LONG_IMAGE for dispatch.
 */
package cn.com.galvevio.sports.share;

public class ShareLongImage extends ShareData {
    public String[] images;
    public int imageWidth;
    public int imageHeight;
    public String title = "";
    public String description = "";

    public ShareLongImage() {
        fromType = ShareFromType.LONG_IMAGE;
    }
}
