/*
 * Configures the composer page for writing a new post. It supplies default title and hint text and
 * allows up to nine pictures. On send it lets the activity fill in the outgoing Draft, then passes
 * that Draft and the saveable DraftStruct to the proxy's sendWeibo as a full, non-appending send.
 */
package com.sina.wbsupergroup.composer.send.manage;

import android.content.Intent;
import android.text.TextUtils;

import com.sina.wbsupergroup.composer.page.ComposerBaseSendActivity;
import com.sina.wbsupergroup.composer.send.data.Draft;
import com.sina.wbsupergroup.composer.send.data.DraftStruct;
import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcfc.utils.Utils;

public class SendWeiboPagerController extends PageController{


    public SendWeiboPagerController(Intent intent, ComposerBaseSendActivity activity, int launcherType) {
        super(intent, activity,launcherType);
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    @Override
    public String getTitle() {
        // Title and title bar both read the title field but fall back to different resources:
        // composer_send_title_default2 here and composer_send_title_default in getTitleBar. The
        // titlebar field is not consulted.
        String mTitle = title;
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = Utils.getContext().getResources().getString(R.string.composer_send_title_default2);
        }
        return mTitle;

    }

    @Override
    public String getHint() {
        return Utils.getContext().getResources().getString(R.string.composer_send_hint);
    }
    @Override
    public String getTitleBar() {
        String mTitle = title;
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = Utils.getContext().getResources().getString(R.string.composer_send_title_default);
        }
        return mTitle;
    }

    @Override
    public void send(boolean syncWeibo) {
        Draft draft = crateSendDraft(syncWeibo);
        // fillDraft runs on the new Draft after the accessories are gathered and before the saving
        // data is built.
        activity.fillDraft(draft);
        DraftStruct draftStruct = createSaveDraft(syncWeibo);

        mSendWeiboProxy.sendWeibo(draft, false, getPostExtrabundle(), draftStruct);
    }

    @Override
    public void cancel() {

    }

    @Override
    public String getFid() {
        return "original";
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


    @Override
    public int getMaxPic() {
        return 9;
    }
}
