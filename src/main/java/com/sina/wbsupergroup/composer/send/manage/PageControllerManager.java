/*
 * Chooses the controller for a launcher type: 0 sends a new post, 1 comments, 2 forwards and 3
 * replies to a comment. The same launcherType is passed on so the controller loads that type's
 * accessories.
 */
package com.sina.wbsupergroup.composer.send.manage;

import android.content.Intent;

import com.sina.wbsupergroup.composer.page.ComposerBaseSendActivity;

public class PageControllerManager {
    public static final String COMPOSER_LAUNCHER_TYPE = "composer_launcher_type";
    public static final int SEND_WEIBO_PAGE = 0;
    public static final int COMMENT_WEIBO_PAGE = 1;
    public static final int FORWARD_WEIBO_PAGE = 2;
    public static final int REPLY_COMMENT_PAGE = 3;

    public static PageController getPageController(int launcherType, Intent intent, ComposerBaseSendActivity activity) {
        switch (launcherType) {
            case SEND_WEIBO_PAGE:
                return new SendWeiboPagerController(intent, activity, launcherType);
            case COMMENT_WEIBO_PAGE:
                return new CommentWeiboPageController(intent, activity, launcherType);
            case FORWARD_WEIBO_PAGE:
                return new ForwardWeiboPageController(intent, activity, launcherType);
            case REPLY_COMMENT_PAGE:
                return new RelayCommentWeiboPageController(intent, activity, launcherType);
            // Any other launcher type yields null, which callers have to check before use.
            default:
                return null;
        }
    }
}
