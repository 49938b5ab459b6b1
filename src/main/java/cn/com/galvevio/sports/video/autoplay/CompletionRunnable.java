/*
 * Deferred second half of completion: it restarts the player's autoPlay on the same list and
 * adapter, passing false.
 */
package cn.com.galvevio.sports.video.autoplay;

class CompletionRunnable implements Runnable {
    final CompletionListener listener;

    CompletionRunnable(CompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.player.autoPlay(listener.player.contextRef.get(),
                listener.listView, listener.adapter, false);
    }
}
