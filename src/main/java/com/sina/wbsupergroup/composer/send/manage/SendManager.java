/*
 * Contract for dispatching composed content. Each method takes the outgoing Draft, a Bundle of
 * request extras and the DraftStruct for saving, with one method per kind of post.
 */
package com.sina.wbsupergroup.composer.send.manage;

import android.os.Bundle;

import com.sina.wbsupergroup.composer.send.data.Draft;
import com.sina.wbsupergroup.composer.send.data.DraftStruct;

public interface SendManager {
    void sendWeibo(Draft draft, boolean renew, Bundle bundle, DraftStruct draftStruct);

    void replyComment(Draft draft, Bundle bundle, DraftStruct draftStruct);

    void commentWeibo(Draft draft, Bundle bundle, DraftStruct draftStruct);

    void forwardWeibo(Draft draft, Bundle bundle, DraftStruct draftStruct);
}
