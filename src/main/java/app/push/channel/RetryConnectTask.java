/*
 * Runnable started by ChannelManager.initChannel when the init flag is unset; run only sleeps
 * sixty seconds.
 */
package app.push.channel;

class RetryConnectTask implements Runnable {

    RetryConnectTask(ChannelManager channelManager){
    }

    @Override
    public void run() {
        try {
            Thread.sleep(60000);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }
}
