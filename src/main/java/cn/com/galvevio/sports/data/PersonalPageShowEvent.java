package cn.com.galvevio.sports.data;

/**
 * Posted when the personal page becomes visible; it is an UpdateHeaderInfoEvent.
 */
public class PersonalPageShowEvent extends UpdateHeaderInfoEvent {
}
