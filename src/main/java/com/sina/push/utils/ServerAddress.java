/*
 * Static and mutable, so any code in the process can repoint the host, port and protocol; protocol
 * starts empty.
 */
package com.sina.push.utils;

/**
 * The push server the connection uses instead of its built-in hosts once custom-server mode is
 * on (PushConfig.logEnabled, which command 509 with "1" sets), so a run can point the client at a
 * server on this machine.
 */
public class ServerAddress {

    public static String host = "push-gateway.example";

    public static int port = 4828;

    public static String protocol = "";
}
