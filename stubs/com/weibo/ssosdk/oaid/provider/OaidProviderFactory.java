// Stand-in for the Weibo SSO SDK (not served by any registry): the vendors' OAID providers are
// not available, so there is none.
package com.weibo.ssosdk.oaid.provider;

import android.content.Context;

import com.weibo.ssosdk.oaid.OaidProvider;

public class OaidProviderFactory {

    public static OaidProvider create(Context context) {
        return null;
    }
}
