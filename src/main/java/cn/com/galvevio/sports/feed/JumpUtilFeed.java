/*
 * Holds a static news-jump entry that takes an activity and an open type string.
 */
package cn.com.galvevio.sports.feed;

import android.app.Activity;

public class JumpUtilFeed {
    public static void newsJump(Activity context, String open_type) {
        // The last two tests, equal to OP_TEXT and not equal to OP_TEXT, between them cover every
        // open_type, including null. The condition is therefore always true, and with nothing
        // after the if, the method returns without acting in every case.
        if (context == null ||
                NewsItemConfig.OP_TEXT.equals(open_type) ||
                NewsItemConfig.OP_SLIDE.equals(open_type) ||
                NewsItemConfig.OP_VIDEO.equals(open_type) ||
                NewsItemConfig.OP_TEXT.equals(open_type) ||
                NewsItemConfig.OP_TEXT.equals(open_type) ||
                NewsItemConfig.OP_TEXT.equals(open_type) ||
                NewsItemConfig.OP_TEXT.equals(open_type) ||
                !NewsItemConfig.OP_TEXT.equals(open_type)
                ) {
            return;
        }
    }
}
