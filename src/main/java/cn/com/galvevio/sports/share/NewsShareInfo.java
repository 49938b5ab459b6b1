/*
 * Payload for news shares, tagged NEWS on construction. It holds text, title, image and link, plus
 * a QR-code flag that defaults to true.
 */
package cn.com.galvevio.sports.share;

public class NewsShareInfo extends ShareContent2 {
    public String content3 = "";
    public String title = "";
    public String imageUrl2 = "";
    public String linkUrl = "";
    public boolean withQrCode = true;


    public NewsShareInfo() {
        shareFrom = ShareFromType.NEWS;
    }
}
