/*
 * Base activity that applies screen adaptation, privacy checking and app-wide hooks. Density is
 * reconverted on every main-thread getResources call and again in onResume, using AutoSize with a
 * 375 design size. onCreate reports daily activity and stores the check_privacy extra, which
 * onResume consults before it runs the privacy check and loads activity popups. Activity results
 * are forwarded to account sharing, the float button appears after creation, and app data is
 * initialized on restore if it is missing.
 */
package cn.com.galvevio.sports.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.helper.FloatButtonHelper;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.model.DauReporter;
import cn.com.galvevio.sports.promotion.ActivityPopupManager;
import cn.com.galvevio.sports.utils.PrivacyUtil;

import com.base.app.BaseActivity;
import com.base.log.Config;
import com.base.util.ScreenUtils;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeCompat;

public class BaseSportActivity extends BaseActivity {
    /**
     * Holds the check_privacy extra. Only the exact string "false" skips the privacy check; a
     * missing extra gives null, and the check still runs.
     */
    private String isCheckPrivacy = "";
    @Override
    public Resources getResources() {
        // Only the main thread reconverts density; other threads get the resources unchanged.
        // Conversion failures are printed, and the resources are returned anyway.
        if(Looper.getMainLooper() == Looper.myLooper()){
            int width = ScreenUtils.getScreenWidth(this);
            int height = ScreenUtils.getScreenHeight(this);
            try {
                AutoSize.checkAndInit(getApplication());
                // 375 is the design size. width < height makes a portrait screen adapt by width
                // and a landscape screen adapt by height.
                AutoSizeCompat.autoConvertDensity(super.getResources(), 375, width < height);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.getResources();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AccountUtils.onShareActivityResult(requestCode, resultCode, data, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DauReporter.reportDau(true, true);
        Intent intent=getIntent();
        if (intent!= null){
          isCheckPrivacy=  intent.getStringExtra("check_privacy");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        FloatButtonHelper.INSTANCE.showFloatButton(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A restore can happen in a process where app start never initialized app data, so it is
        // set up here when missing.
        if (!SportsApp.isInitialized()) {
            Config.e("APP_INIT_**App Restore**");
            SportsApp.initAppData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        try {
            AutoSize.checkAndInit(getApplication());
            AutoSizeCompat.autoConvertDensity(super.getResources(), 375, width < height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!"false".equals(isCheckPrivacy)){
            PrivacyUtil.checkPrivacy(this, null);
        }
        ActivityPopupManager.loadActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
