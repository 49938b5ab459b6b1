/*
 * Runs the splash-ad screen that comes before the main page. onCreate picks an ad unit id from two
 * saved switches, gathers device details into the request, builds a SaxMobSplashAd with its
 * listeners and asks it to load from cache. The material listener then either shows the ad in
 * splash_holder or leaves at once. Missing material, dismissal and an evoke all exit through
 * jumpToMain. There, the showOnly flag read from the intent decides whether the exit opens the
 * main page or just closes the screen.
 */
package cn.com.galvevio.sports.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import cn.com.galvevio.sax.mob.SaxMobSplashAd;
import cn.com.galvevio.sax.mob.common.SaxAdInfo;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.PageNavigator;
import cn.com.galvevio.sports.utils.PrefsUtil;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.base.util.AppVersionUtil;
import com.base.util.DeviceIdUtil;
import com.base.util.NetworkUtil;
import com.base.util.PhoneUtil;

import java.util.HashMap;
import java.util.Map;

public class MobSplashAd extends BaseSportActivity {

    private SaxMobSplashAd splashAd;
    private long lastBackPressTime = 0;
    /**
     * Read from the boolean "type" extra; when true the screen only shows the ad and closes
     * without opening the main page.
     */
    private boolean showOnly = false;

    Handler handler = new Handler();

    /**
     * 判定素材是否存在的监听器
     */
    SaxMobSplashAd.ICheckIsMaterialExistListener materialExistListener = new SaxMobSplashAd.ICheckIsMaterialExistListener() {

        // The material is ready, so the ad is drawn into the splash_holder view.
        @Override
        public void onMaterialExist(SaxAdInfo adInfo) {
            //素材存在，显示广告
            splashAd.splash(MobSplashAd.this, findViewById(R.id.splash_holder), 1000);
        }

        @Override
        public void onNonExistMaterial(SaxAdInfo adInfo) {
            //素材不存在，执行跳转
            jumpToMain();
        }
    };

    private void jumpToMain() {
        // Drops every pending callback and message on this handler, so nothing posted earlier runs
        // after the screen has moved on.
        handler.removeCallbacksAndMessages(null);
        if (!showOnly) {
            //直接进入首页
            PageNavigator.openMainPage(MobSplashAd.this);
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        // A show-only screen closes on back with neither the main page nor the two-press check.
        if (showOnly) {
            finish();
            return;
        }
        if (AppUtils.shouldOpenMainOnBack()) {
            PageNavigator.openMainPage(MobSplashAd.this);
            finish();
            return;
        }
        // Two-press exit: a press more than 2000 ms after the last recorded one shows a hint and
        // restarts the window. E.g. presses at 0 and 1500 ms close the screen, while presses at 0
        // and 2500 ms only show the hint again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            SportsToast.showToast("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra counts as false, so the normal launch path opens the main page
            // afterwards.
            showOnly = intent.getBooleanExtra("type", false);
        }

        //根据开关选择广告位ID
        boolean hasToggle = PrefsUtil.getBoolean(SportsApp.getAppContext(), "ad_sax_sdk",false);
        boolean hasToggleOther = PrefsUtil.getBoolean(SportsApp.getAppContext(), "ad_sax_sdk_other",false);
        // The first switch wins: with ad_sax_sdk on, the other switch is not consulted; both off
        // gives the default unit.
        String zoneId = hasToggle ? "YOUR_SPLASH_AD_UNIT_ID" : (hasToggleOther ? "YOUR_OTHER_AD_UNIT_ID" : "YOUR_DEFAULT_AD_UNIT_ID");

        Intent backIntent = new Intent();
        backIntent.setClass(this, MainActivity.class);

        //存imei
        String imei = PhoneUtil.getImei(this);
        // Falls back to the device id when the IMEI comes back null or empty.
        if(TextUtils.isEmpty(imei)) {
            imei = DeviceIdUtil.getDeviceId(this);
        }

        // Extra fields sent with the ad request; location goes out as fixed "0.0" values.
        Map<String,String> ext = new HashMap<String, String>();
        ext.put("name", "com.example.newssports");
        ext.put("channel","6");
        ext.put("make",PhoneUtil.getManufacturer());
        ext.put("model",PhoneUtil.getModel());
        ext.put("os","Android");
        ext.put("osv",PhoneUtil.getOsVersion());
        ext.put("device_type","4");
        ext.put("connection_type",String.valueOf(NetworkUtil.getNetworkType(this)));
        ext.put("carrier",String.valueOf(PhoneUtil.getCarrier(this)));
        ext.put("ip",PhoneUtil.getIpAddress(this));
        ext.put("device_id",DeviceIdUtil.getDeviceId(this));
        ext.put("imei",imei);//存imei
        ext.put("version", AppVersionUtil.getVersionName(this));//存版本
        ext.put("lat","0.0");
        ext.put("lon","0.0");

        //存GK值
        Map<String,Boolean> gkValues = new HashMap<>();
        gkValues.put("gk_use_new_material_rules",true);

        splashAd = new SaxMobSplashAd.Builder(this).setIsRequestAd(true)
                //内嵌模式
                .setSplashModel( SaxMobSplashAd.SplashModel.EMBEDLOGO )
                .setAdUnitId(zoneId)
                //判定素材是否存在的监听器接口
                .setICheckIsMaterialExistListener( materialExistListener )
                .setJumpIntent(backIntent)
                //请求的应用版本
                .setAppVersion(AppVersionUtil.getVersionName(this))
                .setDeviceId(DeviceIdUtil.getDeviceId(this))
                .setExt(ext)
                .setCarrier(String.valueOf(PhoneUtil.getCarrier(this)))
                .setDevice_type("4")
                //平台标识
                .setClient("com.example.newssports")
                //赋值imei
                .setImei(imei)
                .setOnEvokeListener(new SaxMobSplashAd.OnEvokeListener() {
                    // An evoke leaves through jumpToMain like a dismissal, ignoring the unit id
                    // and type it reports.
                    @Override
                    public void onEvoke(String adunitid, String type) {
                        jumpToMain();
                    }
                })
                //传GK值
                .setGkValues(gkValues)
                .build();
        splashAd.setCustomBrowserIntent(PageNavigator.createBrowserIntent(this));
        splashAd.setSaxMobSplashAdListener(new SaxMobSplashAd.SaxMobSplashAdListener() {

            @Override
            public void onSplashAdClicked() {
                Log.i("saxmob", "onSplashAdClicked");
                // A click closes this screen without calling jumpToMain, so no main page is opened
                // here.
                finish();
            }

            @Override
            public void onSplashAdDismiss() {
                Log.i("saxmob", "onSplashAdDismiss");
                jumpToMain();
            }

            @Override
            public void onSplashAdPresent() {
                Log.i("saxmob", "onSplashAdPresent");
            }

        });

        // Runs after every listener is set; the screen then waits for the material and ad
        // callbacks above.
        splashAd.loadAdFromCache(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("saxmob", "onDestroy");
    }

}
