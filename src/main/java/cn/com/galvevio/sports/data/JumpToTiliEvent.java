package cn.com.galvevio.sports.data;

/**
 * Asks the personal page to open the stamina page.
 */
public class JumpToTiliEvent {
}
