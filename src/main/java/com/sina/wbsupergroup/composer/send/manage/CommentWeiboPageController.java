/*
 * Configures the composer page for commenting on a post. It supplies the title, subtitle, hint and
 * title-bar text. On send it builds an outgoing Draft and a saveable DraftStruct from the shared
 * accessories and passes both to the proxy's commentWeibo. Title and subtitle are the values the
 * base constructor parsed from the launch URI, or the login user's screen name for the subtitle.
 */
package com.sina.wbsupergroup.composer.send.manage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.wbsupergroup.composer.page.ComposerBaseSendActivity;
import com.sina.wbsupergroup.composer.send.data.Draft;
import com.sina.wbsupergroup.composer.send.data.DraftStruct;
import com.sina.wbsupergroup.foundation.R;

public class CommentWeiboPageController extends PageController {

    public CommentWeiboPageController(Intent intent, ComposerBaseSendActivity activity, int launcherType) {
        super(intent, activity, launcherType);
    }

    @Override
    public boolean couldChoicePic() {
        return super.couldChoicePic();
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
    public String getHint() {
        return activity.getResources().getString(R.string.comment_content_hint);
    }

    @Override
    public String getTitleBar() {
        // An empty or absent titlebar value from the launch URI falls back to the
        // composer_comment_title resource.
        if (TextUtils.isEmpty(titlebar)) {
            return activity.getResources().getString(R.string.composer_comment_title);
        }
        return titlebar;
    }

    @Override
    public void send(boolean syncWeibo) {
        // Both drafts read the bound accessory views at the moment of sending. mSendWeiboProxy
        // must already have been supplied through setmSendWeiboProxy.
        Draft draft = crateSendDraft(syncWeibo);
        DraftStruct draftStruct = createSaveDraft(syncWeibo);
        mSendWeiboProxy.commentWeibo(draft, getPostExtrabundle(), draftStruct);
    }

    @Override
    public void cancel() {

    }

    @Override
    public String getFid() {
        return "comment";
    }

    @Override
    public String getActionCode() {
        return "10000619";
    }

    @Override
    public void blogDataChange(int actionType, Bundle data) {
        super.blogDataChange(actionType, data);
        if (actionType == 1) {
            data.getBoolean("comment_forward_state");
        }
    }

    @Override
    public DraftStruct createSaveDraft(boolean syncWeibo) {
        DraftStruct draftStruct = getAccessoryDataForDraft();
        // The sync choice is stored as an integer: true becomes 1 and false becomes 0.
        draftStruct.setSyncBlog(syncWeibo ? 1 : 0);
        return draftStruct;
    }
}
