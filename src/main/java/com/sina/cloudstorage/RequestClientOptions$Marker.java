/*
 * Declares an enum whose only constant is USER_AGENT.
 */
package com.sina.cloudstorage;

public enum RequestClientOptions$Marker {
        USER_AGENT;
    }
