/*
 * Links each template tag, through ViewHolderAnnotation, to the class name of the holder that
 * renders it: tag tpl_1301 maps to ParkHolder, and the two park message tags map to their own
 * holder classes.
 */
package cn.com.galvevio.sports.park.feed.adapter;

import cn.com.galvevio.sports.message.MessageSysParkDateHolder;
import cn.com.galvevio.sports.message.MessageSysParkHolder;

import com.base.adapter.ViewHolderAnnotation;
import com.base.adapter.ViewHolderConfig;

public class ParkHolderConfig extends ViewHolderConfig {
    @ViewHolderAnnotation(tag = "tpl_1301")
    public static final String PARK_FEED = ParkHolder.class.getName();
    @ViewHolderAnnotation(tag = "tpl_park_msg")
    public static final String PARK_MSG = MessageSysParkHolder.class.getName();
    @ViewHolderAnnotation(tag = "tpl_park_msg_date")

    public static final String PARK_MSG_DATE = MessageSysParkDateHolder.class.getName();
}
