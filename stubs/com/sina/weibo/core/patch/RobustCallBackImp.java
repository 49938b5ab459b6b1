// Stand-in for the Weibo open SDK core (not served by any registry).
package com.sina.weibo.core.patch;

import android.content.Context;

import com.meituan.robust.RobustCallBack;
import com.sina.weibo.core.utils.LogUtil;

public class RobustCallBackImp implements RobustCallBack {

    public RobustCallBackImp(Context context) {
    }

    @Override
    public void logNotify(String log, String where) {
        LogUtil.d("robust", where + ": " + log);
    }
}
