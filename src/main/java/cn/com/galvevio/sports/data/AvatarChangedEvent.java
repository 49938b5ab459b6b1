package cn.com.galvevio.sports.data;

/**
 * Posted after the avatar is uploaded; it is a ModifyAvatarEvent, so the avatar views reload.
 */
public class AvatarChangedEvent extends ModifyAvatarEvent {
}
