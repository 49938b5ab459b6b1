/*
 * Static table giving each composer launcher type 0 to 3 the list of accessory type codes it uses,
 * which ComposerAccessoryMap turns into classes. An unknown launcher type yields null.
 */
package com.sina.wbsupergroup.composer.page.config;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class ComposerLauncherTypeAccessoryMap {

    // launcher type -> accessory types used by that launcher
    private static SparseArray<ComposerLauncherTypeAccessorys> launcherTypeAccessoryMap = new SparseArray<>();

    static {
        // Every launcher takes 1 and 0 (SendWeiboAccessory and PicAccessory); type 0 adds Video
        // and ThirdApp, while types 1, 2 and 3 add CommentWeibo, Forward and ReplyCommentWeibo
        // respectively.
        launcherTypeAccessoryMap.put(0, new ComposerLauncherTypeAccessorys(1, 0, 5, 6));
        launcherTypeAccessoryMap.put(1, new ComposerLauncherTypeAccessorys(1, 0, 2));
        launcherTypeAccessoryMap.put(2, new ComposerLauncherTypeAccessorys(1, 0, 3));
        launcherTypeAccessoryMap.put(3, new ComposerLauncherTypeAccessorys(1, 0, 4));
    }

    public static class ComposerLauncherTypeAccessorys {
        public List<Integer> composerAccessoryTypes = new ArrayList<>();

        public ComposerLauncherTypeAccessorys(int... accessoryType) {
            for (int type : accessoryType) {
                composerAccessoryTypes.add(type);
            }
        }
    }

    public static ComposerLauncherTypeAccessorys getLauncherTypeAccessorys(int composerLauncherType) {
        return launcherTypeAccessoryMap.get(composerLauncherType);
    }

}
