/*
 * Adds no fields to BaseTabBean itself; its only member is the nested background type, which
 * extends the base's BgImg with two strings.
 */
package cn.com.galvevio.sports.channel;

import com.lorlator.channel.BaseTabBean;

/**
 * The app's name for the channel-config base (com.lorlator.channel.BaseTabBean): a channel's
 * optional background pictures, kept in bgImg.
 */
public class BaseChannelBean extends BaseTabBean {

    /**
     * A tab background that also names the channel it belongs to (id) and its picture (imageUrl).
     */
    public static class ChannelBgImage extends BgImg {
        public String id;
        public String imageUrl;
    }
}
