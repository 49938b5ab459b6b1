// Stand-in for the HMS push token result (not served by any registry): holds the token response,
// null when no token was issued.
package com.huawei.hms.support.api.push;

import com.huawei.hms.support.api.entity.push.TokenResp;

public class TokenResult {
    private TokenResp tokenRes;

    public TokenResp getTokenRes() {
        return tokenRes;
    }

    public void setTokenRes(TokenResp tokenRes) {
        this.tokenRes = tokenRes;
    }
}
