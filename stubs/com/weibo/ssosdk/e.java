// Stand-in for the Weibo SSO SDK (not served by any registry; the code names its classes by their
// obfuscated names): the callback that gets the visitor login info.
package com.weibo.ssosdk;

public interface e {
    void handler(WeiboSsoSdk.d_2 loginInfo);
}
