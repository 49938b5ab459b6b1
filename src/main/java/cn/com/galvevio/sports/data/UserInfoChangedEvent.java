package cn.com.galvevio.sports.data;

/**
 * Posted after the nickname is saved; it is a ModifyNicknameEvent, so the name views reload.
 */
public class UserInfoChangedEvent extends ModifyNicknameEvent {
}
