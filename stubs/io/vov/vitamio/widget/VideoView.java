// Stand-in for Vitamio's VideoView (Vitamio is native code that no registry serves): Android's VideoView, whose
// player events are handed on with the stand-in io.vov.vitamio.MediaPlayer as the player.
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends android.widget.VideoView {

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener l) {
        super.setOnPreparedListener(l == null ? null : new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                l.onPrepared(new MediaPlayer(mp));
            }
        });
    }

    public void setOnCompletionListener(final MediaPlayer.OnCompletionListener l) {
        super.setOnCompletionListener(l == null ? null : new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                l.onCompletion(new MediaPlayer(mp));
            }
        });
    }

    /** Vitamio seeks by a long position. */
    public void seekTo(long msec) {
        // Positions beyond Integer.MAX_VALUE milliseconds wrap in this cast, unlike Vitamio, which
        // keeps the long.
        super.seekTo((int) msec);
    }
}
