/*
 * Runs the delayed step of CompletionListener's auto-advance: it asks the listener's wrapper to
 * pick and play a video in the listener's RecyclerView and adapter.
 */
package cn.com.galvevio.sports.video;

class ScrollNextRunnable implements Runnable {
    final CompletionListener completionListener;

    ScrollNextRunnable(CompletionListener pCompletionListener) {
        this.completionListener = pCompletionListener;
    }

    @Override
    public void run() {
        this.completionListener.wrapper.setVideoAutoPlay(this.completionListener.wrapper.getWrapperContext(), this.completionListener.recyclerView, this.completionListener.adapter);
    }
}
