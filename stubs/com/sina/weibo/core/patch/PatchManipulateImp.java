// Stand-in for the Weibo open SDK core (not served by any registry).
package com.sina.weibo.core.patch;

import com.meituan.robust.PatchManipulate;
import com.sina.weibo.core.PatchInfo;

/**
 * Tells the patch engine which patch to load.
 */
public class PatchManipulateImp extends PatchManipulate {
    private final PatchInfo patchInfo;

    public PatchManipulateImp(PatchInfo patchInfo) {
        this.patchInfo = patchInfo;
    }

    public PatchInfo getPatchInfo() {
        return patchInfo;
    }
}
