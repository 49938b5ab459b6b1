/*
 * Marker interface with no members; PushManager implements it.
 */
package app.push;

public interface PushApi {
}
