/*
 * Checks that chosen play-log fields take one of a fixed set of values. makePlan adds three AEnum
 * children, for network type, cache type and the computed real first-frame status, which the
 * inherited group logic runs in that order, stopping at the first mismatch. AEnum and
 * FIRST_FRAME_STATUS_ENUM are public so other rules can build one-off enum checks from them.
 */
package com.sina.weibo.player.logger2.valid.rules;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sina.weibo.player.logger2.model.VideoPlayLog;
import com.sina.weibo.player.logger2.valid.ARule;
import com.sina.weibo.player.logger2.valid.ARuleGroup;
import com.sina.weibo.player.logger2.valid.LogError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EnumRule extends ARuleGroup {

    /**
     * Static, so they are filled at class load, before makePlan runs from the superclass
     * constructor.
     */
    private static final List<String> NETWORK_ENUM = new ArrayList<>();
    private static final List<Integer> CACHE_TYPE_ENUM = new ArrayList<>();
    public static final List<String> FIRST_FRAME_STATUS_ENUM = new ArrayList<>();

    static {
        NETWORK_ENUM.add("N/A");
        NETWORK_ENUM.add("unknown");
        NETWORK_ENUM.add("wifi");
        NETWORK_ENUM.add("mobile");
        NETWORK_ENUM.add("2g");
        NETWORK_ENUM.add("3g");
        NETWORK_ENUM.add("4g");

        CACHE_TYPE_ENUM.add(0);
        CACHE_TYPE_ENUM.add(1);
        CACHE_TYPE_ENUM.add(2);
        CACHE_TYPE_ENUM.add(3);

        FIRST_FRAME_STATUS_ENUM.add("cancel");
        FIRST_FRAME_STATUS_ENUM.add("error");
        FIRST_FRAME_STATUS_ENUM.add("success");
    }

    @Override
    protected void makePlan(Collection<ARule> children) {
        super.makePlan(children);

        ARule rule1 = new AEnum<String>(NETWORK_ENUM, "video_network") {
            @Override
            protected String getFieldValue(@NonNull VideoPlayLog log) {
                return log.network;
            }
        };
        ARule rule2 = new AEnum<Integer>(CACHE_TYPE_ENUM, "video_cache_type") {
            @Override
            protected Integer getFieldValue(@NonNull VideoPlayLog log) {
                return log.cacheType;
            }
        };
        ARule rule3 = new AEnum<String>(FIRST_FRAME_STATUS_ENUM, "video_real_firstframe_status") {
            @Override
            protected String getFieldValue(@NonNull VideoPlayLog log) {
                return log.calRealFirstFrameStatus();
            }
        };

        children.add(rule1);
        children.add(rule2);
        children.add(rule3);
    }

    /**
     * Takes a value from the log through getFieldValue and tests membership with the list's
     * equals-based contains; the allowed values are copied into its own list at construction, so
     * later changes to the source collection do not affect it.
     */
    public static abstract class AEnum<T> extends ARule {

        private String mFieldName;
        private final List<T> mEnumCollection = new ArrayList<>();

        /**
         * Leaves the field name null, so the error description omits it.
         */
        public AEnum(Collection<T> collection) {
            this.mEnumCollection.addAll(collection);
        }

        public AEnum(Collection<T> collection, String fieldName) {
            this.mEnumCollection.addAll(collection);
            this.mFieldName = fieldName;
        }

        protected String makeDesc(String fieldName, T fieldValue, @NonNull VideoPlayLog log) {
            if (!TextUtils.isEmpty(fieldName))
                return "Enum field is incorrect. " + fieldName + ": " + fieldValue;

            return "Enum field is incorrect.";
        }

        @Override
        public final LogError onVerify(@NonNull VideoPlayLog log) {
            // With no allowed values the check always passes.
            if (mEnumCollection.size() <= 0) {
                return null;
            }

            T fieldValue = getFieldValue(log);
            boolean valid = true;
            // A null field value counts as valid; only a present value outside the set fails.
            if (fieldValue != null) {
                valid = mEnumCollection.contains(fieldValue);
            }

            if (valid) {
                return null;
            } else {
                // For example a network of 5g is not in NETWORK_ENUM and gives code 1002 with the
                // description Enum field is incorrect. video_network: 5g.
                return new LogError(1002, makeDesc(mFieldName, fieldValue, log));
            }
        }

        protected abstract T getFieldValue(@NonNull VideoPlayLog log);
    }

    @Override
    public String tag() {
        return "EnumRule";
    }
}
