package cn.com.galvevio.sports.data;

/**
 * Asks the personal page to log the user out.
 */
public class SettingLogoutMessage {
}
