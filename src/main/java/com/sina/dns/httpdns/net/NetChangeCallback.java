/*
 * Two notifications, one for each change in connectivity: coming up and going down.
 */
package com.sina.dns.httpdns.net;

/**
 * Told by NetworkStateMonitor when the connection comes up or goes down.
 */
public interface NetChangeCallback {

    void onConnected();

    void onDisconnected();
}
