/*
 * Channel entries are read from JSON by the JsonReaderField keys, serialized with a fixed
 * serialVersionUID, and matched by id. That lets sets and lists find a channel whatever its other
 * fields hold. updateFrom lets a stored entry take a fresh server copy while keeping its id and
 * order.
 */
package cn.com.galvevio.sports.channel;

import com.obneren.jsonreader.JsonReaderField;

import java.io.Serializable;
import java.util.List;

/**
 * One channel of the user's channel lists (my channels, more channels), stored in the channel
 * tables and compared by id: two items with the same id are the same channel.
 */
public class ChannelItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonReaderField(key = "id")
    public String id;
    @JsonReaderField(key = "name")
    public String name;
    @JsonReaderField(key = "api")
    public String api;
    @JsonReaderField(key = "extra")
    public String extra;
    @JsonReaderField(key = "order")
    public int order;
    /** 1 for a channel that is always put into my channels. */
    @JsonReaderField(key = "forceTag")
    public int forceTag;
    /** 1 for a channel that belongs to my channels by default, 0 for one of the more channels. */
    @JsonReaderField(key = "defaultTag")
    public int defaultTag;
    @JsonReaderField(key = "pdps")
    public List<String> pdps;

    /**
     * Takes the latest configuration of the same channel; the user's order stays.
     */
    public void updateFrom(ChannelItem latest) {
        if (latest == null) {
            return;
        }
        name = latest.name;
        api = latest.api;
        extra = latest.extra;
        forceTag = latest.forceTag;
        defaultTag = latest.defaultTag;
        pdps = latest.pdps;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChannelItem that = (ChannelItem) o;
        // A null id never equals another instance, even one that also has a null id; only the same
        // object matches then.
        return id != null && id.equals(that.id);
    }

    @Override
    public int hashCode() {
        // The same id gives the same hash, matching equals; a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
