package cn.com.galvevio.sports.data;

/**
 * Posted on a tap on the stamina entry; it is a JumpToTiliEvent.
 */
public class TiliClickEvent extends JumpToTiliEvent {
}
