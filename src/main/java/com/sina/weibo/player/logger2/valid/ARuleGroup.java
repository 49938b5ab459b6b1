/*
 * Composite rule: a subclass fills the child list in makePlan, and onVerify runs the children in
 * insertion order, each through its timed wrapper, returning the first error or null.
 */
package com.sina.weibo.player.logger2.valid;

import androidx.annotation.NonNull;

import com.sina.weibo.player.logger2.model.VideoPlayLog;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class ARuleGroup extends ARule {

    private final List<ARule> mChildren = new LinkedList<>();

    public ARuleGroup() {

        // Called from the base constructor, so an overriding makePlan runs before the subclass's
        // own instance fields are set and should use only static data or its argument.
        makePlan(mChildren);
    }

    protected void makePlan(Collection<ARule> children) {

    }

    @Override
    public final LogError onVerify(@NonNull VideoPlayLog log) {
        if (mChildren.size() <= 0) {
            return null;
        }

        LogError logError = null;
        for (ARule rule : mChildren) {
            logError = rule.verifyVideoPlayLog(log);
            if (null != logError) {
                break;
            }
        }
        return logError;
    }

}
