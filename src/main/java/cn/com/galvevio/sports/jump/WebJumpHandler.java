/*
 * Fallback handler that opens the bean's url in a web page screen titled with the bean's title.
 * The url and image are attached as extras.
 */
package cn.com.galvevio.sports.jump;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.galvevio.sports.base.BaseWebFragment;
import cn.com.galvevio.sports.utils.AppNavigator;

public class WebJumpHandler extends JumpHandler {

    @Override
    boolean matchesBean(JumpBean bean) {
        // Matches any bean with a non-empty url, whatever its type, as well as "webview" beans
        // that have no url.
        return "webview".equals(bean.getType()) || !TextUtils.isEmpty(bean.getUrl());
    }

    @Override
    Intent createIntent(Context cxt, JumpBean bean) {
        Intent intent = AppNavigator.newWebIntent(cxt, BaseWebFragment.class, bean.getTitle());
        // newWebIntent may return null. The extras are added only when an Intent exists, and the
        // null is passed back unchanged.
        if (intent != null) {
            intent.putExtra("url", bean.getUrl());
            intent.putExtra("image", bean.getImage());
        }
        return intent;
    }
}
