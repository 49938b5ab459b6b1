/*
 * Immutable carrier: all four fields are final and set only in the constructor, so every receiver
 * sees the values exactly as the binding page handed them over.
 */
package cn.com.galvevio.sports.login.event;

/**
 * Result of the third-party (WeChat/QQ) binding page WebJBFragment: alt is the login scene the
 * page returned ("" = verification failed, "-1" = cancelled), handed to LoginActivity with the
 * third-party source, token and open id.
 */
public class ThreeAltEvent {
    public final String alt;
    public final String from;
    public final String token;
    public final String openid;

    public ThreeAltEvent(String alt, String from, String token, String openid) {
        this.alt = alt;
        this.from = from;
        this.token = token;
        this.openid = openid;
    }
}
