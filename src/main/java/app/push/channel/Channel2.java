/*
 * Contract for a push channel: start it, hand it commands, stop it.
 */
package app.push.channel;

import com.sina.push.model.PushCommand;

public interface Channel2 {

    void start();

    void handleCommand(final PushCommand cmd2);

    void stop();
}
