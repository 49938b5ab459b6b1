/*
 * Tick callback of MatchCommentSchedule, run on that schedule's executor thread.
 */
package com.lorlator.match;

/**
 * Called each time the comment count of the match page is due for a refresh.
 */
public interface OnMatchCommentRefreshCallbackListener {
    void onPostExecute();
}
