package cn.com.galvevio.sports.data;

/**
 * Tells the screens that show the user's avatar to reload it.
 */
public class ModifyAvatarEvent {
}
