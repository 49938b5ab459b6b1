/*
 * Keeps one process-wide list of registered LQMediaPlayer objects. When a player whose item has a
 * non-zero isOverlap flag comes forward, it pushes the display views of the other players
 * sideways, and later puts them back. moveView reads the screen orientation from the context given
 * to setContext, so it does nothing until setContext has been called. restoreView reverses the
 * shift. Each player's isMove flag is state shared between the methods: moveView sets it to 1 and
 * stops when it meets a player already at 1, while resetMoveState and restoreView clear it.
 */
package com.sina.sinavideo.coreplayer.lqplayer;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class LQPlayerManager {

    private static final String TAG = "LQPlayerManager";
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static LQPlayerManager mInstance = null;

    /**
     * Kept in registration order. addPlayer does not check for duplicates, so one player can
     * appear more than once.
     */
    private ArrayList<LQMediaPlayer> playerList = new ArrayList<LQMediaPlayer>();
    /**
     * Used only by moveView to read the current orientation; while it is null, moveView returns
     * without doing anything.
     */
    private Context context;

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static LQPlayerManager getInstance() {
        if (mInstance == null) {
            synchronized (LQPlayerManager.class) {
                if (mInstance == null) {
                    Log.v(TAG, "LQPlayerManager: new instance");
                    mInstance = new LQPlayerManager();
                }
            }
        }
        return mInstance;
    }

    public void addPlayer(LQMediaPlayer player) {
        if (playerList != null) {
            playerList.add(player);
        }
    }

    protected int getPlayerCount() {
        return playerList.size();
    }

    /**
     * Returns the live list, not a copy, so changes made by callers change what the manager
     * iterates.
     */
    protected ArrayList<LQMediaPlayer> getPlayerList() {
        return playerList;
    }

    public void moveView(LQMediaPlayer player) {
        if (context != null) {
            LQMediaPlayerItem item = player.playerItem;
            if (item != null && item.isOverlap != 0) {
                for (int i = 0; i < playerList.size(); i++) {
                    LQMediaPlayer recordPlayer = playerList.get(i);
                    if (recordPlayer != player) {
                        // Returning here also skips every later player in the list, so a second
                        // moveView call leaves all views as they are until the flags are cleared.
                        if (recordPlayer.isMove == 1) {
                            return;
                        }
                        recordPlayer.isMove = 1;
                        int playState = recordPlayer.getPlayerState();
                        // Only players whose state is in the inclusive range 3 to 7 are shifted.
                        // Players outside that range are still marked as moved.
                        if (playState >= 3 && playState <= 7) {
                            int orientation = context.getResources().getConfiguration().orientation;
                            int itemWidth = recordPlayer.mInitWidth;
                            // Outside portrait the initial height is used as the offset. For
                            // example, with mInitWidth 720 and mInitHeight 1280, portrait gives
                            // leftMargin 719 and landscape gives 1279.
                            if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                                Log.v(TAG, "orientation != Configuration.ORIENTATION_PORTRAIT");
                                itemWidth = recordPlayer.mInitHeight;
                            } else {
                                Log.v(TAG, "orientation == Configuration.ORIENTATION_PORTRAIT");
                            }
                            Log.v(TAG, "moveView: width = " + itemWidth);
                            ViewGroup.LayoutParams params;
                            // The texture view is used when there is no display view. The same
                            // test is repeated below so the params are written back to the view
                            // they came from.
                            if (recordPlayer.getDisplayView() == null) {
                                params = recordPlayer.getDisplayTextureView().getLayoutParams();
                            } else {
                                params = recordPlayer.getDisplayView().getLayoutParams();
                            }
                            // Only these three params types get the new margin; any other type is
                            // set back on the view unchanged.
                            if (params instanceof LinearLayout.LayoutParams) {
                                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) params;
                                linearParams.leftMargin = itemWidth - 1;
                                Log.v(TAG, "moveView: LinearLayout linearParams.leftMargin = " + linearParams.leftMargin);
                            } else if (params instanceof FrameLayout.LayoutParams) {
                                FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) params;
                                linearParams.leftMargin = itemWidth - 1;
                                Log.v(TAG, "moveView: FrameLayout linearParams.leftMargin = " + linearParams.leftMargin);
                            } else if (params instanceof RelativeLayout.LayoutParams) {
                                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) params;
                                linearParams.leftMargin = itemWidth - 1;
                                Log.v(TAG, "moveView: RelativeLayout linearParams.leftMargin = " + linearParams.leftMargin);
                            }
                            // The layout params are set again and a layout is requested so the
                            // changed margin takes effect on screen.
                            if (recordPlayer.getDisplayView() == null) {
                                recordPlayer.getDisplayTextureView().setLayoutParams(params);
                                recordPlayer.getDisplayTextureView().requestLayout();
                            } else {
                                recordPlayer.getDisplayView().setLayoutParams(params);
                                recordPlayer.getDisplayView().requestLayout();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * If the player was added more than once, only its first occurrence is removed.
     */
    public void removePlayer(LQMediaPlayer player) {
        if (playerList != null && playerList.contains(player)) {
            playerList.remove(player);
        }
    }

    /**
     * Clears the flags without moving any view, so the next moveView call shifts those players
     * again.
     */
    public void resetMoveState(LQMediaPlayer player) {
        for (int i = 0; i < playerList.size(); i++) {
            LQMediaPlayer recordPlayer = playerList.get(i);
            if (recordPlayer != player) {
                recordPlayer.isMove = 0;
            }
        }
    }

    /**
     * Unlike moveView, this needs no context and never stops early. It clears isMove on every
     * other player, but sets the margin back to 0 only for players in states 3 to 7.
     */
    public void restoreView(LQMediaPlayer player) {
        LQMediaPlayerItem item = player.playerItem;
        if (item != null && item.isOverlap != 0) {
            for (int i = 0; i < playerList.size(); i++) {
                LQMediaPlayer recordPlayer = playerList.get(i);
                if (recordPlayer != player) {
                    recordPlayer.isMove = 0;
                    int playState = recordPlayer.getPlayerState();
                    if (playState >= 3 && playState <= 7) {
                        ViewGroup.LayoutParams params;
                        if (recordPlayer.getDisplayView() == null) {
                            params = recordPlayer.getDisplayTextureView().getLayoutParams();
                        } else {
                            params = recordPlayer.getDisplayView().getLayoutParams();
                        }
                        if (params instanceof LinearLayout.LayoutParams) {
                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) params;
                            linearParams.leftMargin = 0;
                        } else if (params instanceof FrameLayout.LayoutParams) {
                            FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) params;
                            linearParams.leftMargin = 0;
                        } else if (params instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) params;
                            linearParams.leftMargin = 0;
                        }
                        if (recordPlayer.getDisplayView() == null) {
                            recordPlayer.getDisplayTextureView().setLayoutParams(params);
                            recordPlayer.getDisplayTextureView().requestLayout();
                        } else {
                            recordPlayer.getDisplayView().setLayoutParams(params);
                            recordPlayer.getDisplayView().requestLayout();
                        }
                    }
                }
            }
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
