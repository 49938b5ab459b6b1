/*
 * Shows its content with no enter or exit animation and no dimming: the same sssdk_non pair is
 * applied on create, on a back key press and after finish.
 */
package cn.com.galvevio.sports.app;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;

public class ShareLongImgActivity extends SubActivity {

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.sssdk_non,R.anim.sssdk_non);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dim amount of zero leaves the window behind fully visible.
        getWindow().setDimAmount(0f);
        setFullScreen(false);
        overridePendingTransition(R.anim.sssdk_non,R.anim.sssdk_non);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == 0){
            overridePendingTransition(R.anim.sssdk_non,R.anim.sssdk_non);
        }
        return super.onKeyDown(keyCode,event);
    }
}
