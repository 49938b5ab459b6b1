// Stand-in for the HMS push token response (not served by any registry): the issued token.
package com.huawei.hms.support.api.entity.push;

public class TokenResp {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "TokenResp{token=" + token + "}";
    }
}
