package cn.com.galvevio.sports.data;

/**
 * Posted by the settings (log out, privacy reset); it is a SettingLogoutMessage.
 */
public class UserStateResetEvent extends SettingLogoutMessage {
}
