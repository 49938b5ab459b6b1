/*
 * Checks that the valid play duration agrees with the first-frame status, through three child
 * rules run in order, so the first failure wins.
 */
package com.sina.weibo.player.logger2.valid.rules;

import androidx.annotation.NonNull;

import com.sina.weibo.player.logger2.model.VideoPlayLog;
import com.sina.weibo.player.logger2.valid.ARule;
import com.sina.weibo.player.logger2.valid.ARuleGroup;
import com.sina.weibo.player.logger2.valid.LogError;

import java.util.Collection;

public class PlayValidDurationRule extends ARuleGroup {

    @Override
    protected void makePlan(Collection<ARule> children) {
        super.makePlan(children);

        ARule rule1 = new ARule() {
            @Override
            public LogError onVerify(@NonNull VideoPlayLog log) {
                // 有效播放时长存在负数
                return log.validPlayDuration < 0 ? new LogError(2001, "valid_play_duration < 0") : null;
            }
        };

        ARule rule2 = new ARule() {
            @Override
            public LogError onVerify(@NonNull VideoPlayLog log) {
                // 有效播放时长 > 0, 首帧状态非 success
                boolean b3 = !"success".equals(log.parseFirstFrameStatus());
                boolean b1 = log.validPlayDuration > 0;

                // For example a duration of 1500 with status error gives 2003; a status that
                // parses to null also counts as not success.
                return b3 && b1 ? new LogError(2003, "valid_play_duration > 0 && firstframe_status not success") : null;
            }
        };

        ARule rule3 = new ARule() {
            @Override
            public LogError onVerify(@NonNull VideoPlayLog log) {
                // 有效播放时长 <= 0, 首帧状态为 success
                boolean b1 = "success".equals(log.parseFirstFrameStatus());
                boolean b2 = log.validPlayDuration <= 0;

                // Any negative duration is already caught by the first child, so in practice this
                // fires for a duration of 0 with status success, as its message says.
                return b1 && b2 ? new LogError(2005, "valid_play_duration == 0 && firstframe_status == success") : null;
            }
        };

        children.add(rule1);
        children.add(rule2);
        children.add(rule3);
    }
}
