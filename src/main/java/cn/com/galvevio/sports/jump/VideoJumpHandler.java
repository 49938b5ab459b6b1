/*
 * Claims "video_play_page" beans and navigates straight away through ARouter. It returns null, so
 * JumpManager.resolveIntent gives its caller no Intent for these beans.
 */
package cn.com.galvevio.sports.jump;

import android.content.Context;
import android.content.Intent;

import com.selvolia.ARouter;

public class VideoJumpHandler extends JumpHandler {

    @Override
    boolean matchesBean(JumpBean bean) {
        if("video_play_page".equals(bean.getType())){
            return true;
        }
        return false;
    }

    @Override
    Intent createIntent(Context cxt, JumpBean bean) {
        // The mid is appended to the route as is. A null mid becomes the text "null" through
        // string concatenation.
        ARouter.jump(cxt, "sinasports://video.detail/new?mid=" + bean.getMid());
        return null;
    }
}
