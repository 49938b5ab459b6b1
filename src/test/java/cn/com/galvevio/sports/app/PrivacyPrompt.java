/*
 * JUnit rule that, after each test, dismisses every PermissionTipDialog among the dialogs
 * Robolectric recorded as shown. This way a consent dialog left up by one test does not stop the
 * next test's screens from showing theirs.
 */
package cn.com.galvevio.sports.app;

import android.app.Dialog;

import cn.com.galvevio.sports.dialog.PermissionTipDialog;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowDialog;

/**
 * The consent to the privacy terms that a first start shows over the app's screens (BaseSportActivity). PrivacyUtil
 * keeps one per process and shows no other while it is up: a test whose screens show it closes it when it ends.
 */
public class PrivacyPrompt extends ExternalResource {

    @Override
    protected void after() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof PermissionTipDialog) {
                dialog.dismiss();
            }
        }
    }
}
