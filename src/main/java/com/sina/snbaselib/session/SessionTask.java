/*
 * A Runnable whose run method has an empty body, so running it does nothing.
 */
package com.sina.snbaselib.session;

class SessionTask implements Runnable {

    SessionTask() {}

    @Override
    public void run() {}

}
