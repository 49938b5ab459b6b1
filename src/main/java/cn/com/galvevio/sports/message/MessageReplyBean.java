/*
 * Serializable holder of four public string fields for a message reply; toString quotes each
 * value, so an unset field prints as 'null'.
 */
package cn.com.galvevio.sports.message;

import java.io.Serializable;

public class MessageReplyBean implements Serializable {
    public String channel;
    public String mid;
    public String newsid;
    public String nick;

    @Override
    public String toString() {
        return "MessageReplyBean{" +
                "channel='" + channel + '\'' +
                ", mid='" + mid + '\'' +
                ", newsid='" + newsid + '\'' +
                ", nick='" + nick + '\'' +
                '}';
    }
}
