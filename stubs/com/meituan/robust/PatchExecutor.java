// Stand-in for the Robust hot-patch engine (not served by any registry). Loading patch code into
// the running app is not rebuilt: the executor reports that and applies nothing.
package com.meituan.robust;

import android.content.Context;

public class PatchExecutor extends Thread {
    private final RobustCallBack callBack;

    /**
     * Context and manipulate are ignored, while the Robust executor uses them to fetch and load
     * patches.
     */
    public PatchExecutor(Context context, PatchManipulate manipulate, RobustCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void run() {
        if (callBack != null) {
            callBack.logNotify("hot patches are not supported", "PatchExecutor.run");
        }
    }
}
