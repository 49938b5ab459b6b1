/*
 * Static lookup from integer accessory type codes 0 to 6 to the accessory classes that carry each
 * part of a composed post. The table fills once when the class loads; getAccessoryClass returns
 * null for any code not listed, as SparseArray.get does.
 */
package com.sina.wbsupergroup.composer.page.config;

import android.util.SparseArray;

import com.sina.wbsupergroup.composer.send.data.CommentWeiboAccessory;
import com.sina.wbsupergroup.composer.send.data.ForwardAccessory;
import com.sina.wbsupergroup.composer.send.data.PicAccessory;
import com.sina.wbsupergroup.composer.send.data.ReplyCommentWeiboAccessory;
import com.sina.wbsupergroup.composer.send.data.SendWeiboAccessory;
import com.sina.wbsupergroup.composer.send.data.ThirdAppAccessory;
import com.sina.wbsupergroup.composer.send.data.VideoAccessory;

public class ComposerAccessoryMap {

    // accessory type -> accessory class
    public static SparseArray<Class> accessoryMap = new SparseArray<>();

    static {
        // Codes are put out of order, but SparseArray keeps its keys sorted, so the order of these
        // lines does not matter.
        accessoryMap.put(2, CommentWeiboAccessory.class);
        accessoryMap.put(3, ForwardAccessory.class);
        accessoryMap.put(0, PicAccessory.class);
        accessoryMap.put(1, SendWeiboAccessory.class);
        accessoryMap.put(5, VideoAccessory.class);
        accessoryMap.put(4, ReplyCommentWeiboAccessory.class);
        accessoryMap.put(6, ThirdAppAccessory.class);
    }

    public static Class getAccessoryClass(int composerAccessoryType) {
        return accessoryMap.get(composerAccessoryType);
    }

}
