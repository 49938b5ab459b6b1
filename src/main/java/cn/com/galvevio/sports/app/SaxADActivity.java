/*
 * Shows a cached splash ad and then hands over to the main screen. onCreate picks an ad unit from
 * two stored flags and fills the builder with device and app details. It then asks the ad object
 * to check its cache, and the material listener either shows the splash or leaves at once.
 * Dismissal, back press, missing material, a return from a clicked landing page and a failed evoke
 * parse all go through skipAd. launchType, read from the "type" extra, decides in skipAd and in
 * the evoke listener whether the main screen is opened before finishing.
 */
package cn.com.galvevio.sports.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cn.com.galvevio.sax.mob.SaxMobSplashAd;
import cn.com.galvevio.sax.mob.common.SaxAdInfo;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.config.ConfigInfo;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.selvolia.ARouter;
import com.base.app.BaseActivity;
import com.base.log.Config;
import com.base.util.CommonUtil;
import com.base.util.DeviceID;
import com.base.util.DeviceUtil;
import com.base.util.NetworkUtil;
import com.lorlator.util.PreferDefaultUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SaxADActivity extends BaseActivity {

    /**
     * Answers the cache check started by loadAdFromCache at the end of onCreate; splashAd is
     * assigned before that call, so it is set when these callbacks run.
     */
    private final SaxMobSplashAd.ICheckIsMaterialExistListener materialExistListener = new SaxMobSplashAd.ICheckIsMaterialExistListener() {
        @Override
        public void onMaterialExist(SaxAdInfo bidInfo) {
            // A failure while showing is only printed; this branch neither navigates nor finishes.
            try {
                splashAd.splash(SaxADActivity.this, findViewById(R.id.splash_holder), 1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNonExistMaterial(SaxAdInfo bidInfo) {
            Config.e("SAX_AD_NonExistMaterial");
            // With no cached material the screen leaves at once, the same way a dismissed splash
            // does.
            skipAd();
        }
    };
    private final SaxMobSplashAd.SaxMobSplashAdListener splashAdListener = new SaxMobSplashAd.SaxMobSplashAdListener() {
        /**
         * The landing page opens above the splash, whose countdown stops: back from it, the splash
         * hands on as its skip does.
         */
        @Override
        public void onSplashAdClicked() {
            // addObserver replays lifecycle events up to the current state, ON_RESUME included, so
            // without the left flag the splash would be skipped at the moment of the click. A new
            // observer is added on each click and none is removed.
            getLifecycle().addObserver(new LifecycleEventObserver() {
                private boolean left;

                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    // A stop marks that the landing page has covered this screen; only a resume
                    // seen after it leaves.
                    if (event == Lifecycle.Event.ON_STOP) {
                        left = true;
                    } else if (left && event == Lifecycle.Event.ON_RESUME) {
                        skipAd();
                    }
                }
            });
        }

        @Override
        public void onSplashAdPresent() {

        }

        @Override
        public void onSplashAdDismiss() {
            Config.e("SAX_AD_SplashAdDismiss");
            skipAd();
        }
    };
    private final SaxMobSplashAd.OnEvokeListener evokeListener = new SaxMobSplashAd.OnEvokeListener() {
        @Override
        public void onEvoke(String schemeJson, String webUrl) {
            Config.e("SAX_AD_Evoke_schemeJson = " + schemeJson);
            Config.e("SAX_AD_Evoke_webUrl = " + webUrl);
            try {
                // Only this constructor can throw here; optString returns an empty string when
                // "scheme" is missing, and that value is passed to ARouter.jump as it is.
                JSONObject object = new JSONObject(schemeJson);
                String scheme = object.optString("scheme");
                Config.e("SAX_AD_Evoke_scheme = " + scheme);
                // The main screen is started before the target page, only when not launched with
                // type=true, matching skipAd.
                if (!launchType) {
                    AppNavigator.openMain(SaxADActivity.this);
                }
                // The scheme is tried first, then the web URL; if neither jump succeeds, nothing
                // more is opened and only the main screen started above is left.
                if (ARouter.jump(SaxADActivity.this, scheme)) {
                    Config.e("SAX_AD_Evoke_scheme success");
                } else if (ARouter.jump(SaxADActivity.this, webUrl)) {
                    Config.e("SAX_AD_Evoke_webUrl success");
                } else {
                    Config.e("SAX_AD_Evoke_Main success");
                }

                finish();
            } catch (JSONException e) {
                e.printStackTrace();
                Config.e("SAX_AD_Evoke_Exception");
                skipAd();
            }
        }
    };
    /**
     * True when the "type" extra was true; skipAd and the evoke path then only finish, without
     * opening the main screen.
     */
    private boolean launchType = false;
    private SaxMobSplashAd splashAd;

    /**
     * Back is routed through skipAd, so the main screen still opens instead of the app simply
     * closing.
     */
    @Override
    public void onBackPressed() {
        skipAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setFullScreen(true);
        setNavigationBarBackgroundColor(Color.WHITE);
        setStatusBarColor(true);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra keeps the default false.
            launchType = intent.getBooleanExtra("type", false);
        }

        // Both flags default to false, so unset preferences select the default unit; ad_sax_sdk
        // wins over ad_sax_sdk_other, e.g. false and true give the OTHER unit.
        boolean useSoftAd = PreferDefaultUtils.getPrefBoolean(SportsApp.getContext(),"ad_sax_sdk",false);
        boolean testSoftAd = PreferDefaultUtils.getPrefBoolean(SportsApp.getContext(),"ad_sax_sdk_other",false);
        String adUnitId;
        if (useSoftAd){
            adUnitId = "YOUR_SAX_AD_UNIT_ID_SDK";
        } else if (testSoftAd){
            adUnitId = "YOUR_SAX_AD_UNIT_ID_OTHER";
        } else {
            adUnitId = "YOUR_SAX_AD_UNIT_ID_DEFAULT";
        }
        // Points at MainActivity and is handed to the builder as its jump target.
        Intent jumpIntent = new Intent();
        jumpIntent.setClass(this, MainActivity.class);
        String imei = DeviceUtil.getIE(this);
        // An empty value from getIE falls back to DeviceID.get; device_id in the map always uses
        // DeviceID.get.
        if (TextUtils.isEmpty(imei)) {
            imei = DeviceID.get(this);
        }
        Map<String, String> map = new HashMap<>();
        map.put("name", "cn.com.galvevio.newssports");
        map.put("channel", "6");
        map.put("make", DeviceUtil.getBrand());
        map.put("model", DeviceUtil.getModel());
        map.put("os", "Android");
        map.put("osv", DeviceUtil.getOsVersion());
        map.put("device_type", "4");
        map.put("connection_type", String.valueOf(NetworkUtil.getConnectionType(this)));
        map.put("carrier", String.valueOf(DeviceUtil.getSKInfo(this)));
        map.put("ip", DeviceUtil.getIA(this));
        map.put("device_id", DeviceID.get(this));
        map.put("imei", imei);
        map.put("version", CommonUtil.getVersionName(this));
        map.put("lat", "0.0");
        map.put("lon", "0.0");
        Map<String, Boolean> gkValues = new HashMap<>();
        gkValues.put("gk_use_new_material_rules", true);
        ConfigInfo configInfo = ConfigModel.getInstance().getConfigInfo();
        // Defaults to true and is replaced only when both the config and its saxConfigBean are
        // present.
        boolean gk_support_https = true;
        if (configInfo != null && configInfo.saxConfigBean != null) {
            gk_support_https = configInfo.saxConfigBean.gk_support_https;
        }
        gkValues.put("gk_support_https", gk_support_https);
        splashAd = new SaxMobSplashAd.Builder(this)
                .setIsRequestAd(true)
                .setAdUnitId(adUnitId)
                .setICheckIsMaterialExistListener(materialExistListener)
                .setJumpIntent(jumpIntent)
                .setAppVersion(CommonUtil.getVersionName(this))
                .setDeviceId(DeviceID.get(this))
                .setExt(map)
                .setCarrier(String.valueOf(DeviceUtil.getSKInfo(this)))
                .setDevice_type("4")
                .setClient("cn.com.galvevio.newssports")
                .setImei(imei)
                .setOnEvokeListener(evokeListener)
                .setGkValues(gkValues)
                .build();
        // Built with this activity as context, so it is never null here; it targets
        // SaxADJumpTransferActivity.
        Intent transferIntent = createTransferIntent(this);
        splashAd.setCustomBrowserIntent(transferIntent);
        // The listener is attached before loading starts, so dismissal during the load reaches
        // skipAd.
        splashAd.setSaxMobSplashAdListener(splashAdListener);
        splashAd.loadAdFromCache(true);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Single exit used by most paths: the main screen is opened first unless launchType is true,
     * then this screen finishes.
     */
    private void skipAd() {
        if (!launchType) {
            AppNavigator.openMain(this);
        }
        finish();
    }

    private Intent createTransferIntent(Context context) {
        // Returns null only for a null context.
        if (context == null) {
            return null;
        }
        Intent transferIntent = new Intent(context, SaxADJumpTransferActivity.class);
        return transferIntent;
    }

}
