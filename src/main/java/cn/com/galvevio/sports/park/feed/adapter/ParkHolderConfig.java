package cn.com.galvevio.sports.park.feed.adapter;

import cn.com.galvevio.sports.message.MessageSysParkDateHolder;
import cn.com.galvevio.sports.message.MessageSysParkHolder;

import com.base.aholder.AHolderAnnotation;
import com.base.aholder.AHolderConfig;

/**
 * Maps template tags to holder classes. Each constant holds a class name, and
 * ParkFeedAdapter.transform compares its tpl against PARK_FEED.
 */
public class ParkHolderConfig extends AHolderConfig {
    @AHolderAnnotation(tag = "tpl_1301")
    public static final String PARK_FEED = ParkHolder.class.getName();
    @AHolderAnnotation(tag = "tpl_park_msg")
    public static final String PARK_MSG = MessageSysParkHolder.class.getName();
    @AHolderAnnotation(tag = "tpl_park_msg_date")
    public static final String PARK_MSG_DATE = MessageSysParkDateHolder.class.getName();
}
