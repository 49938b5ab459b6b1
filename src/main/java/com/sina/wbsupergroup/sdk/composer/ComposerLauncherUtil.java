package com.sina.wbsupergroup.sdk.composer;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.router.LoginInterceptor;
import com.sina.wbsupergroup.pagecard.MblogCardInfo;
import com.sina.wbsupergroup.sdk.models.ForwardListItem;
import com.sina.wbsupergroup.sdk.models.JsonComment;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.weibo.router.ContextDelegate;
import com.sina.weibo.router.Router;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.model.JsonDataObject;
import com.sina.weibo.wcff.utils.StaticInfo;

public class ComposerLauncherUtil {

    //转发
    public static void startComposerForForward(@NonNull ContextDelegate contextDelegate, Status status) {
        // Requires a logged-in user and a status with a non-null user, since both are dereferenced
        // directly.
        Bundle bundle = new Bundle();
        bundle.putString(ComposerContacts.COMPOSER_SUPERTOPIC_TITLEBAR, contextDelegate.getSourceContext().getResources().getString(R.string.composer_forward_title));

        User user = StaticInfo.getLoginUser();
        bundle.putString(ComposerContacts.COMPOSER_SUPERTOPIC_SUBTITLE, user.getScreen_name());

        bundle.putString(ComposerContacts.FORWARD_WEIBO_BLOG_TITLE, "@" + status.user.name);
        bundle.putString(ComposerContacts.FORWARD_WEIBO_BLOG_PIC, status.user.avatar_hd);
        bundle.putString(ComposerContacts.FORWARD_WEIBO_BLOG_ID, status.id);
        bundle.putString(ComposerContacts.FORWARD_WEIBO_BLOG_CONTENT, status.text);
        bundle.putString(ComposerContacts.FORWARD_WEIBO_BLOG_UID, status.getUserId());

        Router.getInstance()
                .build(Uri.parse("chaohua://composer?composer_launcher_type=2"))
                .withUriParams(bundle)
                .addInterceptor(new LoginInterceptor("login"))
                .animation(R.anim.sg_res_slide_out_bottom, R.anim.sg_res_no_anim)
                .navigation(contextDelegate);
            }

    public static void startComposerForCommentReply(WeiboContext weiboContext, Status status, JsonDataObject replyComment) {
        Bundle bundle = new Bundle();
        JsonComment jsonComment = null;
        ForwardListItem forwardListItem = null;
        if (replyComment instanceof JsonComment) {
            jsonComment = (JsonComment) replyComment;
        } else if (replyComment instanceof ForwardListItem) {
            forwardListItem = (ForwardListItem) replyComment;
        }

        if (jsonComment == null && forwardListItem == null) {
            return;
        }

        if (jsonComment != null) {
            bundle.putString(ComposerContacts.COMPOSER_SUPERTOPIC_HINT, weiboContext.getSourceContext().getResources().getString(R.string.sg_wcff_reply) + "@" + jsonComment.user.name);
            bundle.putString(ComposerContacts.REPLY_COMMENT_ID, jsonComment.cmtid);
        } else {
            bundle.putString(ComposerContacts.COMPOSER_SUPERTOPIC_HINT, weiboContext.getSourceContext().getResources().getString(R.string.sg_wcff_reply) + "@" + forwardListItem.mForwardUserInfo.name);
            bundle.putString(ComposerContacts.REPLY_COMMENT_ID, forwardListItem.mForwardId);
        }

        bundle.putString(ComposerContacts.COMPOSER_SUPERTOPIC_TITLEBAR,
                weiboContext.getSourceContext().getResources().getString(R.string.composer_forcomment_title));
        bundle.putString(ComposerContacts.COMPOSER_SUPERTOPIC_SUBTITLE, StaticInfo.getLoginUser().getScreen_name());
        bundle.putString(ComposerContacts.REPLY_COMMENT_BLOG_ID, status.id);

        Router.getInstance()
                .build(Uri.parse("chaohua://composer?composer_launcher_type=3"))
                .withUriParams(bundle)
                .addInterceptor(new LoginInterceptor("login"))
                .animation(R.anim.sg_res_no_anim, R.anim.sg_res_no_anim)
                .navigation(weiboContext);
    }

    public static void startComposerForForwardReply(WeiboContext weiboContext, Status status, JsonDataObject replyComment) {
        Bundle bundle = new Bundle();
        JsonComment jsonComment = null;
        ForwardListItem forwardListItem = null;
        if (replyComment instanceof JsonComment) {
            jsonComment = (JsonComment) replyComment;
        } else if (replyComment instanceof ForwardListItem) {
            forwardListItem = (ForwardListItem) replyComment;
        }

        if (jsonComment == null && forwardListItem == null) {
            return;
        }
        if (jsonComment != null) {
            bundle.putString(ComposerContacts.COMPOSER_SUPERTOPIC_CONTENT, "//@" + jsonComment.user.name + ":" + jsonComment.content);
            bundle.putString(ComposerContacts.REPLY_COMMENT_ID, jsonComment.cmtid);
        } else {
            bundle.putString(ComposerContacts.COMPOSER_SUPERTOPIC_CONTENT, "//@" + forwardListItem.mForwardUserInfo.name + ":" + forwardListItem.mForwardContent);
            bundle.putString(ComposerContacts.REPLY_COMMENT_ID, forwardListItem.mForwardId);
        }

        bundle.putString(ComposerContacts.COMPOSER_SUPERTOPIC_TITLEBAR,
                weiboContext.getSourceContext().getResources().getString(R.string.composer_forward_title));
        User user = StaticInfo.getLoginUser();
        bundle.putString(ComposerContacts.COMPOSER_SUPERTOPIC_SUBTITLE, user == null ? "" : user.getScreen_name());
        bundle.putString(ComposerContacts.FORWARD_WEIBO_BLOG_TITLE, "@" + status.user.name);
        bundle.putString(ComposerContacts.FORWARD_WEIBO_BLOG_PIC, status.user.avatar_hd);
        bundle.putString(ComposerContacts.FORWARD_WEIBO_BLOG_ID, status.id);
        bundle.putString(ComposerContacts.FORWARD_WEIBO_BLOG_CONTENT, status.text);
        bundle.putString(ComposerContacts.FORWARD_WEIBO_BLOG_UID, status.getUserId());

        Router.getInstance()
                .build(Uri.parse("chaohua://composer?composer_launcher_type=2"))
                .withUriParams(bundle)
                .addInterceptor(new LoginInterceptor("login"))
                .animation(R.anim.sg_res_slide_out_bottom, R.anim.sg_res_no_anim)
                .navigation(weiboContext);
    }

    /**
     * Takes a status that is itself a comment. It returns early for null or non-comment statuses
     * and quotes reply_original_text. The forward-target keys come from page_info only when it is
     * present, using content1, page_pic, object_id and content2. No author uid is added here.
     */
    public static void startComposerForForwardReply(ContextDelegate contextDelegate, Status status) {
        Bundle bundle = new Bundle();
        if (status == null || !status.isComment()) {
            return;
        }
        bundle.putString(ComposerContacts.COMPOSER_SUPERTOPIC_CONTENT, "//@" + status.user.name + ":" + status.reply_original_text);
        bundle.putString(ComposerContacts.REPLY_COMMENT_ID, status.id);

        bundle.putString(ComposerContacts.COMPOSER_SUPERTOPIC_TITLEBAR,
                contextDelegate.getSourceContext().getResources().getString(R.string.composer_forward_title));
        User user = StaticInfo.getLoginUser();
        bundle.putString(ComposerContacts.COMPOSER_SUPERTOPIC_SUBTITLE, user.getScreen_name());
        MblogCardInfo cardInfo = status.page_info;
        if (cardInfo != null) {
            bundle.putString(ComposerContacts.FORWARD_WEIBO_BLOG_TITLE, "@" + cardInfo.content1);
            bundle.putString(ComposerContacts.FORWARD_WEIBO_BLOG_PIC, cardInfo.page_pic);
            bundle.putString(ComposerContacts.FORWARD_WEIBO_BLOG_ID, cardInfo.object_id);
            bundle.putString(ComposerContacts.FORWARD_WEIBO_BLOG_CONTENT, cardInfo.content2);
        }

        Router.getInstance()
                .build(Uri.parse("chaohua://composer?composer_launcher_type=2"))
                .withUriParams(bundle)
                .addInterceptor(new LoginInterceptor("login"))
                .animation(R.anim.sg_res_slide_out_bottom, R.anim.sg_res_no_anim)
                .navigation(contextDelegate);
    }

    /**
     * Also needs page_info, because the comment's parent id is taken from page_info.object_id
     * rather than from the status.
     */
    public static void startComposerForCommentReply(ContextDelegate contextDelegate, Status status) {
        Bundle bundle = new Bundle();
        if (status == null || !status.isComment()) {
            return;
        }
        if (status.page_info == null) {
            return;
        }
        bundle.putString(ComposerContacts.COMPOSER_SUPERTOPIC_HINT, contextDelegate.getSourceContext().getResources().getString(R.string.sg_wcff_reply) + "@" + status.user.name);
        bundle.putString(ComposerContacts.REPLY_COMMENT_ID, status.id);
        bundle.putString(ComposerContacts.COMPOSER_SUPERTOPIC_TITLEBAR,
                contextDelegate.getSourceContext().getResources().getString(R.string.composer_forcomment_title));
        bundle.putString(ComposerContacts.COMPOSER_SUPERTOPIC_SUBTITLE, StaticInfo.getLoginUser().getScreen_name());
        bundle.putString(ComposerContacts.REPLY_COMMENT_BLOG_ID, status.page_info.object_id);

        Router.getInstance()
                .build(Uri.parse("chaohua://composer?composer_launcher_type=3"))
                .withUriParams(bundle)
                .addInterceptor(new LoginInterceptor("login"))
                .animation(R.anim.sg_res_no_anim, R.anim.sg_res_no_anim)
                .navigation(contextDelegate);
    }

    @Deprecated
    public static void startComposerForSend(WeiboContext weiboContext, String sendUrl) {
        ComposerCheckModel checkModel = checkScheme(sendUrl);
        if (checkModel.check) {
            Bundle params = parseScheme(checkModel.params);
            Router.getInstance()
                    .build(Uri.parse("chaohua://composer"))
                    .withUriParams(params)
                    .addInterceptor(new LoginInterceptor("login"))
                    .animation(R.anim.sg_res_slide_out_bottom, R.anim.sg_res_no_anim)
                    .navigation(weiboContext);
        }
    }

    /**
     * Shares free text in mode 0. The title goes under COMPOSER_SUPERTOPIC_TITLE, the navigation
     * bar title, not the titlebar key used by the other modes.
     */
    public static void startComposerForSendWithContent(WeiboContext weiboContext, String pageContent) {
        Bundle bundle = new Bundle();
        bundle.putString(ComposerContacts.COMPOSER_SUPERTOPIC_CONTENT, pageContent);
        bundle.putString(ComposerContacts.COMPOSER_SUPERTOPIC_TITLE, weiboContext.getSourceContext().getResources().getString(R.string.composer_share_title));
        User user = StaticInfo.getLoginUser();
        bundle.putString(ComposerContacts.COMPOSER_SUPERTOPIC_SUBTITLE, user.getScreen_name());

        Router.getInstance()
                .build(Uri.parse("chaohua://composer?composer_launcher_type=0"))
                .withUriParams(bundle)
                .addInterceptor(new LoginInterceptor("login"))
                .animation(R.anim.sg_res_slide_out_bottom, R.anim.sg_res_no_anim)
                .navigation(weiboContext);
    }

    /**
     * Writes a comment in mode 1. When replyObject is non-null it must be a ForwardListItem,
     * otherwise the method returns. In that case its user name is prefilled and its forward id
     * becomes the parent id. Without a reply object the status's author name and id are used
     * instead.
     */
    public static void startComposerForComment(ContextDelegate contextDelegate, Status status, JsonDataObject replyObject) {
        Bundle bundle = new Bundle();
        bundle.putString(ComposerContacts.COMPOSER_SUPERTOPIC_TITLEBAR, contextDelegate.getSourceContext().getResources().getString(R.string.composer_comment_title));
        User user = StaticInfo.getLoginUser();
        bundle.putString(ComposerContacts.COMPOSER_SUPERTOPIC_SUBTITLE, user.getScreen_name());
        if (replyObject != null) {
            ForwardListItem replyComment = null;
            if (replyObject instanceof ForwardListItem) {
                replyComment = (ForwardListItem) replyObject;
            }
            if (replyComment == null) {
                return;
            }
            bundle.putString(ComposerContacts.COMPOSER_SUPERTOPIC_CONTENT, replyComment.mForwardUserInfo.name);
            bundle.putString(ComposerContacts.REPLY_COMMENT_BLOG_ID, replyComment.mForwardId);
        } else {
            if (status == null) {
                return;
            }
            bundle.putString(ComposerContacts.COMPOSER_SUPERTOPIC_CONTENT, status.user.name);
            bundle.putString(ComposerContacts.REPLY_COMMENT_BLOG_ID, status.id);
        }
        // The author uid is added whenever the status and its user are known, even in the reply
        // branch.
        if (status != null && status.user != null) {
            bundle.putString(ComposerContacts.REPLY_COMMENT_BLOG_AUTHOR_UID, status.user.id);
        }

        Router.getInstance()
                .build(Uri.parse("chaohua://composer?composer_launcher_type=1"))
                .withUriParams(bundle)
                .addInterceptor(new LoginInterceptor("login"))
                .animation(R.anim.sg_res_no_anim, R.anim.sg_res_no_anim)
                .navigation(contextDelegate);
    }

    /**
     * Replays a saved draft Bundle unchanged. A missing COMMON_TYPE reads as 0 from getInt, which
     * routes to mode 0.
     */
    public static void startComposerForDraft(WeiboContext weiboContext, Bundle bundle) {
        int type = bundle.getInt(ComposerContacts.COMMON_TYPE);
        Router.getInstance()
                .build(Uri.parse("chaohua://composer?composer_launcher_type=" + type))
                .withUriParams(bundle)
                .addInterceptor(new LoginInterceptor("login"))
                .animation(R.anim.sg_res_slide_out_bottom, R.anim.sg_res_no_anim)
                .navigation(weiboContext);
    }

    private static ComposerCheckModel checkScheme(String sendUrl) {
        ComposerCheckModel model = new ComposerCheckModel();
        if (TextUtils.isEmpty(sendUrl)) {
            model.check = false;
        } else {
            String[] arr = sendUrl.split("\\u003F");
            if (arr != null && arr.length > 1) {
                if (!arr[0].equals("chaohua://composer")) {
                    model.check = false;
                } else {
                    model.check = true;
                    model.params = arr[1];
                }
            }
        }
        return model;
    }

    /**
     * Splits pairs on '&' and then on '='. A pair without a value is dropped, and for "a=b=c" only
     * "b" is stored. A later duplicate key overwrites an earlier one, and values are stored as raw
     * text without decoding. A logged-in user's screen name then replaces any subtitle the URL
     * supplied.
     */
    private static Bundle parseScheme(String params) {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(params)) {
            return bundle;
        }
        String[] keyValues = params.split("&");
        if (keyValues != null) {
            for (String kv : keyValues) {
                String[] splits = kv.split("=");
                if (splits != null && splits.length > 1) {
                    bundle.putString(splits[0], splits[1]);
                }
            }

            User loginUser = StaticInfo.getLoginUser();
            if (loginUser != null) {
                bundle.putString(ComposerContacts.COMPOSER_SUPERTOPIC_SUBTITLE, loginUser.getScreen_name());
            }
        }
        return bundle;
    }

    /**
     * Result of checkScheme: check defaults to false, and params is set only when check is true.
     */
    public static class ComposerCheckModel {
        boolean check;
        String params;
    }
}
