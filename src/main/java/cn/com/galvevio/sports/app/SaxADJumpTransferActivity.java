/*
 * Reads a URL from the launching intent's "SAXMOB_URL" extra, logs it and passes it to
 * ARouter.jump, then finishes itself on its first resume. The restart and post-resume hooks report
 * to UMeng.
 */
package cn.com.galvevio.sports.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.res.logging.Logger2;
import com.umeng.UMeng;

import com.selvolia.ARouter;
import com.base.app.BaseActivity;

public class SaxADJumpTransferActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // A missing intent, missing extras or an empty URL all skip routing without error, and
        // onResume still closes the activity.
        if (intent == null) {
            return;
        }

        final Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        String url = bundle.getString("SAXMOB_URL");
        if (TextUtils.isEmpty(url)){
            return;
        }
        Logger2.log("SAX_AD_INTENT_WEB = " + url);
        ARouter.jump(this, url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishing here means pressing back from the jump target never returns to this screen.
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        UMeng.activityReStartStart(SaxADJumpTransferActivity.this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        UMeng.activityResumeEnd(SaxADJumpTransferActivity.this);
    }
}
