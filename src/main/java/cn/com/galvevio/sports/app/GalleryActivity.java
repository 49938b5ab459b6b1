/*
 * Sub-screen that zooms in from the center when it opens and zooms out toward the center when it
 * finishes.
 */
package cn.com.galvevio.sports.app;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;

public class GalleryActivity extends SubActivity {

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.sssdk_non,R.anim.out_from_center);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.in_from_center, R.anim.sssdk_non);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Also sets the exit animation on the back key-down event, before the superclass handles
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            overridePendingTransition(R.anim.sssdk_non, R.anim.out_from_center);
        }
        return super.onKeyDown(keyCode, event);
    }
}
