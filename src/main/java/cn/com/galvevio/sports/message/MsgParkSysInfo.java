/*
 * Holds one notice as nested serializable parts: id and type, then the content, and within the
 * content the sender and the receiver. Each nested object is created along with its holder. A
 * parser can therefore fill fields directly, and readers never meet a null content, sender or
 * receiver.
 */
package cn.com.galvevio.sports.message;

import com.base.bean.BaseBean;

import java.io.Serializable;

/**
 * A system notice of the community (park), as MessageSysParkParser reads it from "sysnotify".
 */
public class MsgParkSysInfo extends BaseBean {

    public String id;
    public String type;
    public MsgParkContent content = new MsgParkContent();

    public static class MsgParkContent implements Serializable {
        public String text;
        public String link;
        public String sendtime;
        /** The day shown above the notice, or "" when it is the day of the notice before. */
        public String showtime;
        public MsgParkUseInfo sender = new MsgParkUseInfo();
        public MsgParkUseInfo receiver = new MsgParkUseInfo();
    }

    public static class MsgParkUseInfo implements Serializable {
        public String uid;
        public String avatar;
        public String screen;
    }
}
