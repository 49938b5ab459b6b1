/*
 * Single-method gate taking a Context; false means the action must not run now.
 */
package base.common.privacy;

import android.content.Context;

/**
 * Decides whether an action that touches user data may run now (see
 * cn.com.galvevio.sports.utils.LoginStateChecker: a logged-in account or an accepted privacy policy).
 */
public interface PrivacyChecker {
    boolean isAllowed(Context context);
}
