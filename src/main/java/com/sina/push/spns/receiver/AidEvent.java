/*
 * Wraps the aid string so onPush receives it as an event; getPayload returns it unchanged.
 */
package com.sina.push.spns.receiver;

/**
 * The device's push id (aid, the Sina push token) the client was given.
 */
public class AidEvent implements IEvent<String> {
    private final String aid;

    public AidEvent(String aid) {
        this.aid = aid;
    }

    @Override
    public String getPayload() {
        return aid;
    }
}
