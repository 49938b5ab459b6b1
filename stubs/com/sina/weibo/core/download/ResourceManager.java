// Stand-in for the Weibo open SDK core (not served by any registry). The SDK's remote config names
// hot patches and apks to fetch from Weibo's servers; fetching and installing them is not rebuilt,
// so the config is only checked and logged.
package com.sina.weibo.core.download;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.core.ConfigParseException;
import com.sina.weibo.core.PatchConfig;
import com.sina.weibo.core.utils.LogUtil;

public class ResourceManager {

    public ResourceManager(Context context) {
    }

    public void handleConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            LogUtil.d("robust", "handleConfig: " + new PatchConfig(config));
        } catch (ConfigParseException e) {
            LogUtil.e("robust", e.toString());
        }
    }
}
