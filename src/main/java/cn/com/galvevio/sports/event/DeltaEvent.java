/*
 * Empty class with no fields or methods; instances carry no data.
 */
package cn.com.galvevio.sports.event;

public class DeltaEvent {
}
