/*
 * A single-method interface, so a lambda can implement it.
 */
package com.sina.snbaselib.session.core;

/**
 * Told each new session id as SessionManager creates it.
 */
public interface SessionCallback {

    void onSessionCreated(String sessionId);
}
