/*
 * Cross-checks per-quality play durations in the log. The first child compares the merged
 * qualityInfos and qualityInfos1 lists entry by entry; the second compares the sum of qualityInfos
 * durations with the overall valid play duration. Both allow a gap of up to 1000, which the code's
 * own comment treats as one second, and the group returns the first error.
 */
package com.sina.weibo.player.logger2.valid.rules;

import androidx.annotation.NonNull;

import com.sina.weibo.player.logger2.model.QualityInfo;
import com.sina.weibo.player.logger2.model.VideoPlayLog;
import com.sina.weibo.player.logger2.valid.ARule;
import com.sina.weibo.player.logger2.valid.ARuleGroup;
import com.sina.weibo.player.logger2.valid.LogError;

import java.util.Collection;
import java.util.List;

public class QualityRule extends ARuleGroup {

    @Override
    protected void makePlan(Collection<ARule> children) {
        super.makePlan(children);

        ARule rule1 = new ARule() {
            @Override
            protected LogError onVerify(@NonNull VideoPlayLog log) {
                final List<QualityInfo> qualityInfoArray = QualityInfo.mergeQualityArray(log.qualityInfos);
                final List<QualityInfo> extraQualityArray = QualityInfo.mergeQualityArray(log.qualityInfos1);
                // When either merged list is null the comparison is skipped and the rule passes.
                if (qualityInfoArray != null && extraQualityArray != null) {
                    if (qualityInfoArray.size() != extraQualityArray.size()) {
                        return new LogError(10001, "size not matching");
                    }

                    // Entries are paired by index, so the same qualities at different positions
                    // count as a label mismatch.
                    for (int i = 0; i < qualityInfoArray.size(); i++) {
                        QualityInfo q = qualityInfoArray.get(i);
                        QualityInfo eq = extraQualityArray.get(i);
                        // 类型不同
                        if (!QualityInfo.isSameQuality(q, eq)) {
                            return new LogError(10001, "quality_label not matching");
                        } else {
                            // 类型相同, 时长不同
                            long durationDiff = q.validDuration - eq.validDuration;
                            // For example durations of 4000 and 2800 give a diff of 1200 and fail,
                            // while 4000 and 3100 differ by 900 and pass.
                            if (Math.abs(durationDiff) > 1000) {
                                return new LogError(10001, "valid_duration not matching. diff:" + durationDiff);
                            }
                        }
                    }
                }
                return null;
            }
        };
        ARule rule2 = new ARule() {
            @Override
            protected LogError onVerify(@NonNull VideoPlayLog log) {
                // Uses the raw list, not the merged one, and skips null entries in the sum.
                final List<QualityInfo> qualityInfoArray = log.qualityInfos;
                if (null != qualityInfoArray) {
                    long totalDuration = 0;
                    for (QualityInfo qualityInfo : qualityInfoArray) {
                        if (null != qualityInfo) {
                            totalDuration += qualityInfo.validDuration;
                        }
                    }
                    // 有效播放时长总和相差大于 1 s
                    long distance = totalDuration - log.validPlayDuration;
                    // For example entries of 3000 and 2500 sum to 5500; against a valid play
                    // duration of 4200 the distance is 1300 and gives code 10000, while 5000 would
                    // pass.
                    if (Math.abs(distance) > 1000) {
                        return new LogError(10000, "valid_duration and video_valid_play_duration not matching. diff:" + distance);
                    }
                }
                return null;
            }
        };

        children.add(rule1);
        children.add(rule2);
    }
}
