/*
 * Matches beans whose link starts with the in-app scheme and passes the link to ARouter, which
 * opens the page.
 */
package cn.com.galvevio.sports.jump;

import android.content.Context;
import android.content.Intent;

import com.selvolia.ARouter;

/**
 * In-app links (sinasports://...) go through the router.
 */
public class PageJumpHandler extends JumpHandler {

    @Override
    boolean matchesBean(JumpBean bean) {
        // The prefix check is case-sensitive, and a null link never matches.
        return bean.getUrl() != null && bean.getUrl().startsWith("sinasports://");
    }

    @Override
    Intent createIntent(Context cxt, JumpBean bean) {
        // The router starts the page itself, so no Intent is handed back.
        ARouter.jump(cxt, bean.getUrl());
        return null;
    }
}
