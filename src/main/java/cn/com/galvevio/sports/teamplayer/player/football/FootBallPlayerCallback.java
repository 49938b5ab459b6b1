/*
 * Declares an empty callback type with no methods.
 */
package cn.com.galvevio.sports.teamplayer.player.football;

public interface FootBallPlayerCallback {
}
