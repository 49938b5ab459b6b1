/*
 * Configures the composer page for forwarding a post, reusing the base controller's parsed title
 * fields and accessories. On send it builds an outgoing Draft and a saveable DraftStruct and hands
 * both to the proxy's forwardWeibo. It reads its hint through the application context held by
 * AppCore and its title-bar fallback through the activity's source context.
 */
package com.sina.wbsupergroup.composer.send.manage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.wbsupergroup.composer.page.ComposerBaseSendActivity;
import com.sina.wbsupergroup.composer.send.data.Draft;
import com.sina.wbsupergroup.composer.send.data.DraftStruct;
import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcff.core.AppCore;

public class ForwardWeiboPageController extends PageController {

    public ForwardWeiboPageController(Intent intent, ComposerBaseSendActivity activity, int launcherType) {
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
    public String getHint() {
        return AppCore.getInstance().getAppContext().getSysContext().getResources().getString(R.string.forward_content_hint);
    }

    @Override
    public String getTitleBar() {
        // Falls back to the composer_forward_title resource when the URI gave no titlebar.
        if (TextUtils.isEmpty(titlebar)) {
            return activity.getSourceContext().getResources().getString(R.string.composer_forward_title);
        }
        return titlebar;
    }

    @Override
    public void send(boolean syncWeibo) {
        // crateSendDraft and createSaveDraft each walk the accessory list on their own. Both take
        // the current accessory from each bound view, so they see the same content when called
        // back to back.
        Draft draft = crateSendDraft(syncWeibo);
        DraftStruct draftStruct = createSaveDraft(syncWeibo);
        mSendWeiboProxy.forwardWeibo(draft, getPostExtrabundle(), draftStruct);
    }

    @Override
    public void cancel() {

    }

    @Override
    public String getFid() {
        return "forward";
    }

    @Override
    public String getActionCode() {
        return "10000619";
    }

    @Override
    public void blogDataChange(int index, Bundle data) {
        super.blogDataChange(index, data);
    }

    @Override
    public DraftStruct createSaveDraft(boolean syncWeibo) {
        DraftStruct draftStruct = getAccessoryDataForDraft();
        draftStruct.setSyncBlog(syncWeibo ? 1 : 0);
        return draftStruct;
    }

}
