/*
 * Listener of MatchHighSpeedRequest, passed in through MatchHighSpeedSchedule to every request it
 * starts.
 */
package com.lorlator.match;

/**
 * Receives the result of a realtime score fetch (MatchHighSpeedRequest): the new bean, or null
 * when the response could not be used.
 */
public interface OnMatchHighSpeedRefreshCallbackListener {
    void onPostExecute(MatchHighSpeedBean matchHighSpeedBean);
}
