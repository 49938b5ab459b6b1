/*
 * Describes one feed channel: its id, display name, position, and the ids and endpoints used to
 * load it. Equality and hashing use only channelId, so sets, maps and indexOf treat two entries
 * with the same id as the same channel. updateChannelInfo refreshes an existing entry in place
 * from a newer copy.
 */
package cn.com.galvevio.sports.channel;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class ChannelTagInfo implements Serializable {
    /**
     * 频道ID
     */
    public String channelId;
    /**
     * 频道名称
     */
    public String text;
    /**
     * 频道下标
     */
    public int order;

    /**
     * 是否是常驻频道
     */
    public int isdefault;

    /**
     * 订阅的pdps
     */
    public List<String> PDPS_Focus;

    /**
     * 关注的pdps
     */
    public List<String> PDPS;
    public String cre_id;
    public String feed_id;
    public String api;
    /**
     * 最新的版本号
     */
    public int status = 0;

    /**
     * Fixed so that serialized copies stay readable for as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 6550880857869838626L;

    public ChannelTagInfo(String channelId, String text) {
        this.channelId = channelId;
        this.text = text;
        status = 0;
    }

    public ChannelTagInfo(String channelId, String text, int status) {
        this(channelId, text);
        this.status = status;
    }

    @Override
    public String toString() {
        // Joins order and name with no separator, e.g. order 3 and text "NBA" give "3NBA".
        return order + text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChannelTagInfo that = (ChannelTagInfo) o;
        return channelId.equals(that.channelId);
    }

    @Override
    public int hashCode() {

        return Objects.hash(channelId);
    }

    /**
     * Copies everything except channelId and order, so the channel keeps its identity and its
     * place in the list.
     */
    public void updateChannelInfo(ChannelTagInfo newChannel) {
        this.text = newChannel.text;

        this.isdefault = newChannel.isdefault;
        this.status = newChannel.status;
        this.api = newChannel.api;
        this.PDPS_Focus = newChannel.PDPS_Focus;
        this.PDPS = newChannel.PDPS;
        this.cre_id = newChannel.cre_id;
        this.feed_id = newChannel.feed_id;
    }
}
