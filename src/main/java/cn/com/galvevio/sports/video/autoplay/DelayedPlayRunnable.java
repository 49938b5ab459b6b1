package cn.com.galvevio.sports.video.autoplay;

/**
 * Runs on the RecyclerView's queue after the completion delay and plays whichever item
 * autoPlay picks.
 */
class DelayedPlayRunnable implements Runnable {

    final VideoCompletionListener completionListener;

    DelayedPlayRunnable(VideoCompletionListener listener) {
        this.completionListener = listener;
    }

    @Override
    public void run() {
        completionListener.holder.
                autoPlay(completionListener.holder.contextRef.get(),
                        completionListener.recyclerView, completionListener.adapter);
    }
}
