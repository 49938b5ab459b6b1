package com.sina.weibo.wcff.config.impl;

/**
 * A debug host that requests for another host are sent to: scheme and authority (host[:port]).
 * Stored as JSON, so it keeps bean accessors.
 */
public class Host {
    private String scheme;
    private String authority;

    public Host() {
    }

    public Host(String scheme, String authority) {
        this.scheme = scheme;
        this.authority = authority;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }
}
