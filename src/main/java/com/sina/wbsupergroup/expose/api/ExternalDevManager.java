/*
 * Interface only: every method is an argument-free yes-or-no switch that the host answers.
 */
package com.sina.wbsupergroup.expose.api;

/**
 * Feature switches of the composer and of sending.
 */
public interface ExternalDevManager {
    boolean needSyncToWeibo();

    boolean needTopicInComposer();

    boolean needATInComposer();

    boolean needDraft();

    boolean needBlockSend();

    boolean canSelectVideoInComposer();
}
