/*
 * Class with no members at all; instances carry no data.
 */
package cn.com.galvevio.sports.event;

public class KappaEvent {
}
