/*
 * Wraps a token string fixed at construction and returned unchanged by getToken.
 */
package cn.com.galvevio.sports.data;

public class TokenHolder {
    private String token;

    public TokenHolder(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
