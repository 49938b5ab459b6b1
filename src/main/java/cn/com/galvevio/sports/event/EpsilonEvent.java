/*
 * Empty class without fields or methods, so instances hold nothing.
 */
package cn.com.galvevio.sports.event;

public class EpsilonEvent {
}
