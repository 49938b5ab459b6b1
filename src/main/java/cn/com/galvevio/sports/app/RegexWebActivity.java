/*
 * Routing entry for web links and several push URIs. It reads a url, or builds a short link from a
 * hash, and expands short links asynchronously. It then lets RegexUtil route the result to a
 * native screen, or opens it in SubActivityWeb with BaseWebFragment. The activity never shows its
 * own layout and finishes after handing off.
 */
package cn.com.galvevio.sports.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.base.BaseWebFragment;
import cn.com.galvevio.sports.config.RegexUtil;
import cn.com.galvevio.sports.task.ShortUrlConverter;

import com.selvolia.annotation.ARouter;
import com.base.app.BaseActivity;

@ARouter(uri = {"sinasports://web.detail", "sinasports://push103", "sinasports://push106", "sinasports://push110", "sinasports://push113"})
public class RegexWebActivity extends BaseActivity {

    private void openTarget(String target) {
        // When RegexUtil.jump returns false, the target opens in the web screen. The activity
        // finishes in either case.
        if (!RegexUtil.jump(this, target)) {
            Intent webIntent = new Intent(this, SubActivityWeb.class);
            webIntent.putExtra("fragment_classname", BaseWebFragment.class.getName());
            // The incoming extras are copied first, then the target's arguments plus its url, so
            // same-named keys from the target win. Without incoming extras, the web intent carries
            // only the fragment class name.
            if ((getIntent() != null) && (getIntent().getExtras() != null)) {
                webIntent.putExtras(getIntent().getExtras());
                Bundle targetBundle = com.selvolia.ARouter.getArguments(target);
                targetBundle.putString("url", target);
                webIntent.putExtras(targetBundle);
            }
            startActivity(webIntent);
        }
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        String url = bundle.getString("url", "");
        String hash = bundle.getString("hash", "");
        // A hash alone becomes a short link under the short-link prefix. An explicit url always
        // takes precedence over a hash.
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(hash)) {
            url = "http://t.cn/" + hash;
        }
        // Empty urls and urls without the short-link prefix are routed straight away. Only short
        // links wait for expansion, and openTarget, which finishes the activity, then runs from
        // the callback.
        if (TextUtils.isEmpty(url) || !url.startsWith("http://t.cn/")) {
            openTarget(url);
        } else {
            ShortUrlConverter.expandUrlAsync(url, new ShortUrlConverter.UrlResultCallback() {
                @Override
                public void onResult(String result) {
                    openTarget(result);
                }
            });
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


}
