/*
 * Configures the composer page for replying to a comment. Title and subtitle are the URI-parsed
 * fields and the hint is the base default. Send passes an outgoing Draft and a saveable
 * DraftStruct to the proxy's replyComment. The reply ids reach the DraftStruct from the
 * ReplyCommentWeiboAccessory, which needs no bound view.
 */
package com.sina.wbsupergroup.composer.send.manage;

import android.content.Intent;
import android.text.TextUtils;

import com.sina.wbsupergroup.composer.page.ComposerBaseSendActivity;
import com.sina.wbsupergroup.composer.send.data.Draft;
import com.sina.wbsupergroup.composer.send.data.DraftStruct;
import com.sina.wbsupergroup.foundation.R;

public class RelayCommentWeiboPageController extends PageController {

    public RelayCommentWeiboPageController(Intent intent, ComposerBaseSendActivity activity, int launcherType) {
        super(intent, activity, launcherType);
    }


    @Override
    public String getSubTitle() {
        return subTitle;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getTitleBar() {
        // Falls back to the composer_forcomment_title resource when no titlebar was given.
        if (TextUtils.isEmpty(titlebar)) {
            return activity.getResources().getString(R.string.composer_forcomment_title);
        }
        return titlebar;
    }

    @Override
    public void send(boolean syncWeibo) {
        Draft draft = crateSendDraft(syncWeibo);
        DraftStruct draftStruct = createSaveDraft(syncWeibo);
        mSendWeiboProxy.replyComment(draft, getPostExtrabundle(), draftStruct);
    }

    @Override
    public void cancel() {

    }

    @Override
    public String getFid() {
        return "replayComment";
    }

    @Override
    public String getActionCode() {
        return "10000619";
    }

    @Override
    public DraftStruct createSaveDraft(boolean syncWeibo) {
        DraftStruct draftStruct = getAccessoryDataForDraft();
        draftStruct.setSyncBlog(syncWeibo ? 1 : 0);
        return draftStruct;
    }

}
