/*
 * Chooses the first real screen at launch. Data setup runs only when the app is not yet
 * initialized. Then one intent is built, with a target that depends on the version check, and it
 * is started before this activity finishes.
 */
package cn.com.galvevio.sports.app;

import android.content.Intent;
import android.os.Bundle;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.DeviceInfoHelper;

import com.base.log.Config;

/**
 * Launcher. Loads the app data once per process, then hands on: to the forced-update screen when
 * the config asks for a forced update of an available new version, else to the splash ad
 * (SaxADActivity), which opens the main screen. It always finishes, so it never stays in the back
 * stack.
 */
public class LoadingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        setFullScreen(true);

        if (!SportsApp.isInitialized()) {
            Config.e("APP_INIT_**App Start**");
            SportsApp.initAppData();
        }

        Intent intent = new Intent();
        // Both conditions are needed: a new version without the forced flag, or the flag without a
        // new version, goes to the splash ad.
        if (DeviceInfoHelper.getInstance().hasNewVersion() && DeviceInfoHelper.getInstance().isForceUpdate()) {
            intent.setClass(this, ForceUpdateActivity.class);
        } else {
            intent.setClass(this, SaxADActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
