/*
 * Opens a URI handed over in the "uri" extra as an Android intent and then closes. Parse failures
 * are only logged, and an intent that fails either ProcessUtil check gives an error toast.
 * onResume finishes the screen in every case, including a missing or empty extra.
 */
package cn.com.galvevio.sports.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.selvolia.annotation.ARouter;
import com.base.util.ProcessUtil;

import java.net.URISyntaxException;

/**
 * 中转Activity，用于打开外部传入的uri
 */
@ARouter(uri = "sinasports://transfer")
public class TransferActivity extends BaseSportActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) return;
        String uri = intent.getStringExtra("uri");
        if (TextUtils.isEmpty(uri)) return;
        openUri(this, uri);
    }

    private void openUri(Context context, String uri) {
        try {
            Intent parseIntent = Intent.parseUri(uri, 0);
            // Clearing component and selector and adding the browsable category leaves resolution
            // to activities whose filters match the parsed action, data and categories. setFlags
            // replaces any flags the URI carried with FLAG_ACTIVITY_NEW_TASK alone.
            parseIntent.addCategory("android.intent.category.BROWSABLE");
            parseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            parseIntent.setComponent(null);
            parseIntent.setSelector(null);

            if (!ProcessUtil.assertIsDestroy(context) && ProcessUtil.deviceCanHandleIntent(context, parseIntent)) {
                context.startActivity(parseIntent);
            } else {
                SportsToast.showErrorToast("操作失败");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        finish();
    }
}
