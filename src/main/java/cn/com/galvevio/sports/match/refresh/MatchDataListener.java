/*
 * Receives each parsed match status update, or null when the loader could not parse the response.
 */
package cn.com.galvevio.sports.match.refresh;

public interface MatchDataListener {
    void onMatchData(MatchStatusUpdate data);
}
