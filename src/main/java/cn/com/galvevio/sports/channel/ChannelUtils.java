/*
 * Decides whether a channel item is a force channel: a null item never is, and otherwise only a
 * forceTag of exactly 1 counts.
 */
package cn.com.galvevio.sports.channel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ChannelUtils {

    /**
     * 判断是否为强上频道
     */
    public static boolean isForceChannel(ChannelItem channelItem) {
        if (null == channelItem) {
            return false;
        }
        return 1 == channelItem.forceTag;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TAG_STATUS{
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TAG_CHANNEL{
    }

}
