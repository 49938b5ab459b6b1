/*
 * Immutable carrier pairing a text string with a ShareVideo object, both set in the constructor
 * and exposed by getters.
 */
package cn.com.galvevio.sports.event;

import cn.com.galvevio.sports.share.ShareVideo;

public class ShareHolder {

    private String text;
    private ShareVideo share;

    public ShareHolder(String text, ShareVideo share) {
        this.text = text;
        this.share = share;
    }

    public String getText() {
        return text;
    }

    public ShareVideo getShare() {
        return share;
    }
    
}
