/*
 * Plain holder for an external account's uid, token, display name and portrait URL; toString
 * prints every field, the token included, each in single quotes.
 */
package com.sina.wbsupergroup.expose.model;

public class ExternalUser {
    public String uid;
    public String token;
    public String screen_name;
    public String portrait_url;

    @Override
    public String toString() {
        return "ExternalUser{" + "uid='" + uid + '\'' + ", token='" + token + '\'' + ", screen_name='" + screen_name + '\'' + ", portrait_url='" + portrait_url + '\'' + '}';
    }
}
