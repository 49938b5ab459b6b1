/*
 * Runnable that asks the completion listener's wrapper to set up video autoplay again for that
 * listener's list and adapter, passing the wrapper's context and false.
 */
package cn.com.galvevio.sports.video;

class AutoPlayTask implements Runnable {
    final CompletionListener.ListCompletionListener completionListener;

    AutoPlayTask(CompletionListener.ListCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    @Override
    public void run() {
        completionListener.wrapper.setVideoAutoPlay(completionListener.wrapper.getWrapperContext(),
                completionListener.listView, completionListener.adapter, false);
    }
}
