/*
 * Answers each feature query with a fixed value: sync, block-send and video selection in the
 * composer are enabled, while topics, AT and drafts in the composer are disabled.
 */
package com.sina.wbsupergroup.main.dev;

import com.sina.wbsupergroup.expose.api.ExternalDevManager;

public class DefaultDevManager implements ExternalDevManager {
    @Override
    public boolean needSyncToWeibo() {
        return true;
    }

    @Override
    public boolean needTopicInComposer() {
        return false;
    }

    @Override
    public boolean needATInComposer() {
        return false;
    }

    @Override
    public boolean needDraft() {
        return false;
    }

    @Override
    public boolean needBlockSend() {
        return true;
    }

    @Override
    public boolean canSelectVideoInComposer() {
        return true;
    }
}
