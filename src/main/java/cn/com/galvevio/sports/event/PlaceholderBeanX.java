package cn.com.galvevio.sports.event;

import cn.com.galvevio.sports.data.SettingLogoutMessage;

/**
 * Posted for the logout scheme; it is a SettingLogoutMessage, so the personal page logs the user out.
 */
public class PlaceholderBeanX extends SettingLogoutMessage {
}
