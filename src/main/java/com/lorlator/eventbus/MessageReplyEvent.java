/*
 * Immutable event: the flag is fixed when the event is constructed and can only be read back.
 */
package com.lorlator.eventbus;

/**
 * Posted when the message counts come in: whether there are new replies to the user's comments
 * (the reply tip of the message screens shows or hides by it).
 */
public class MessageReplyEvent {

    private final boolean show;

    public MessageReplyEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
