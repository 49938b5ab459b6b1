// Stand-in for the Weibo SSO SDK (not served by any registry): the SSO service runs in the Weibo
// client, which is not available, so there is none.
package com.weibo.ssosdk.core.service;

import android.content.Context;

import com.weibo.ssosdk.core.SsoService;

public class ServiceFactory {

    public static SsoService create(Context context) {
        return null;
    }
}
