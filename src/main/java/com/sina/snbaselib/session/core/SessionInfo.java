/*
 * Holds the parts of a session id as three strings set one by one; each stays null until its
 * setter is called.
 */
package com.sina.snbaselib.session.core;

/**
 * What the current session id was made from: a UUID, a timestamp and a random number.
 */
public class SessionInfo {

    private String uuid;
    private String timestamp;
    private String random;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setRandom(String random) {
        this.random = random;
    }
}
