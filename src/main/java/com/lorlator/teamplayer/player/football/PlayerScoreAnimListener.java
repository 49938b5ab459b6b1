/*
 * Open and close both receive the current scroll offset; the teardown call takes none.
 */
package com.lorlator.teamplayer.player.football;

/**
 * Opens and closes the football player's season-score card.
 */
public interface PlayerScoreAnimListener {
    void openAnim(int scrollY);

    void closeAnim(int scrollY);

    void destoryAnim();
}
