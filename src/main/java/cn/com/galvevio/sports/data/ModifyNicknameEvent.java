package cn.com.galvevio.sports.data;

/**
 * Tells the screens that show the user's nickname to reload it.
 */
public class ModifyNicknameEvent {
}
