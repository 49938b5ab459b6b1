/*
 * BannerAd is a RelativeLayout that turns XML attributes into a running ad manager and lays out
 * the ad view with an optional close button. The constructor reads adSize, posid (resolving
 * "@string/" references), refreshCacheInterval and loadAdOnCreate, checks network permissions,
 * then calls initAdManager. That creates either a NoCacheAdManager or a CachedAdManager and nests
 * the manager's ad view and the close button inside adLayout. Errors go through showError, which
 * logs and, outside the layout editor, still sets up a manager with an empty posid. loadAd and
 * setAdListener only log and return until initAdManager has assigned adManager.
 */
package cn.dx.mobileads.news.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cn.dx.mobileads.news.AdListener;
import cn.dx.mobileads.news.AdManager;
import cn.dx.mobileads.news.AdRequest;
import cn.dx.mobileads.news.AdSize;
import cn.dx.mobileads.news.CachedAdManager;
import cn.dx.mobileads.news.CloseButtonController;
import cn.dx.mobileads.news.NoCacheAdManager;
import cn.dx.mobileads.news.util.AdLog;
import cn.dx.mobileads.news.util.AdUtil;

public class BannerAd extends RelativeLayout implements CloseButtonController {

    private AdSize adSize;
    private volatile AdManager adManager;
    private RelativeLayout adLayout;// 广告容器
    private ImageButton btnClose = null;

    // attrs from xml
    private volatile String posid;
    /**
     * The constructor reads this from XML before initAdManager runs, because initAdManager uses
     * it. The NO_CACHE value selects NoCacheAdManager, and the default value makes loadAd use a
     * zero-delay load.
     */
    private int refreshCacheInterval = CachedAdManager.REFRESH_INTERVAL_DEFAULT;

    /**
     * When false, the view's instance state is neither saved nor restored.
     */
    private boolean saveStateEnabled = true;


    @Override
    public void hideCloseButton2() {
        // btnClose stays null if initAdManager returned early or AdUtil produced no close bitmap,
        // so this only warns.
        if (btnClose != null)
            btnClose.setVisibility(View.GONE);
        else
            AdLog.warn("bannerAd hideCloseButton() btnClose is null!");
    }

    @Override
    public void showCloseButton2() {
        if (btnClose != null)
            btnClose.setVisibility(View.VISIBLE);
        else
            AdLog.warn("bannerAd showCloseButton() btnClose is null!");
    }


    /**
     * Constructor that takes a context and an attribute set. This is called by
     * the layout inflater.
     */
    public BannerAd(Context context, AttributeSet attrs) {
        // With null attrs nothing is set up, so adManager stays null until some other path
        // initializes it.
        super(context, attrs);

        // If attributes came from the layout XML, parse them and load the ad.
        if (attrs != null) {
            // All custom attributes are read from this one namespace. A missing adSize falls back
            // to BANNER so showError can still build a manager.
            String adSizeString = attrs.getAttributeValue("http://schemas.android.com/apk/lib/cn.dx.mobileads", "adSize");
            if (adSizeString == null) {
                showError(context, "AdView missing required XML attribute \"adSize\".", AdSize.BANNER);
                return;
            }
            AdSize adSize;
            // Only these four names are accepted, and matching is case-sensitive. Any other value
            // is reported with BANNER as the fallback size.
            if ("BANNER".equals(adSizeString)) {
                adSize = AdSize.BANNER;
            } else if ("IAB_MRECT".equals(adSizeString)) {
                adSize = AdSize.IAB_MRECT;
            } else if ("IAB_BANNER".equals(adSizeString)) {
                adSize = AdSize.IAB_BANNER;
            } else if ("IAB_LEADERBOARD".equals(adSizeString)) {
                adSize = AdSize.IAB_LEADERBOARD;
            } else {
                showError(context, "Invalid \"adSize\" value in XML layout: " + adSizeString + ".",
                        AdSize.BANNER);
                return;
            }


            String posid = attrs.getAttributeValue("http://schemas.android.com/apk/lib/cn.dx.mobileads", "posid");
            if (posid == null) {
                showError(context, "AdView missing required XML attribute \"posid\".", adSize);
                return;
            }
            // Support using string resources for the ad unit attribute.
            if (posid.startsWith("@string/")) {
                // For example, "@string/ad_pos" gives stringName "ad_pos", which is looked up as
                // "<package>:string/ad_pos".
                String stringName = posid.substring("@string/".length());
                String packageName = context.getPackageName();
                TypedValue typedValue = new TypedValue();
                try {
                    // Passing true resolves references, so a string that points at another
                    // resource yields its final value.
                    getResources().getValue(packageName + ":string/" + stringName, typedValue, true);
                } catch (Resources.NotFoundException e) {
                    showError(context, "Could not find resource for \"posid\": \"" + posid + "\".",
                            adSize);
                    return;
                }
                if (typedValue.string != null) {
                    posid = typedValue.string.toString();
                } else {
                    showError(context, "\"adUnitId\" was not onShow string: \"" + posid + "\".",
                            adSize);
                }
            }

            // When the attribute is absent, the default is used, which leads to the cached manager
            // with a zero-delay load.
            this.refreshCacheInterval = attrs.getAttributeIntValue("http://schemas.android.com/apk/lib/cn.dx.mobileads",
                    "refreshCacheInterval", CachedAdManager.REFRESH_INTERVAL_DEFAULT);

            // Defaults to false, so the ad is not fetched until the caller calls loadAd.
            boolean loadAdOnCreate = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/lib/cn.dx.mobileads",
                    "loadAdOnCreate", false);

            // Some attributes are passed directly to the AdManager.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (checkNetworkPermission(context, adSize)) {
                    initAdManager(activity, adSize, posid);
                    if (loadAdOnCreate) {
                        loadAd(new AdRequest());
                    }
                }
            } else {
                AdLog.warn("AdView was initialized with onShow Context that wasn't an Activity.");
            }
        }
    }

    /**
     * Constructor that takes a context, an attribute set, and the view's
     * default style. The style is ignored.
     */
    public BannerAd(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is dropped, so both constructors run the same setup.
        this(context, attrs);
    }

    public RelativeLayout getAdLayout() {
        return this.adLayout;
    }

    public ImageButton getBtnClose() {
        return this.btnClose;
    }


    /**
     * Returns the position id passed to the ad manager.
     */
    public String getPosid() {
        return posid;
    }

    /*
     * Requests an ad from the current ad manager.
     */
    public void loadAd(AdRequest adRequest) {
        // These guards cover a constructor path that ended early, for example with a non-Activity
        // context or an unsupported SDK.
        if (this.adManager == null) {
            AdLog.error("init error.");
            return;
        }
        if (this.adManager.getActivity() == null) {
            AdLog.error("activity was null while checking permissions.");
            return;
        }
        // Any in-flight request of the non-cached manager is cancelled first, so a new load
        // replaces the old one.
        if (this.adManager instanceof NoCacheAdManager) {
            final NoCacheAdManager noCacheAdManager = (NoCacheAdManager) this.adManager;
            if (noCacheAdManager.isRequesting()) {
                noCacheAdManager.cancelRequest();
            }
            this.adManager.loadAd(adRequest);
        } else {
            // Any manager that is not a NoCacheAdManager is treated as a CachedAdManager;
            // initAdManager creates only these two kinds.
            CachedAdManager cacheAdManager = (CachedAdManager) this.adManager;
            cacheAdManager.prepareRequest();
            // With the default interval the load is scheduled with zero delay. A custom interval
            // goes through the plain loadAd.
            if (refreshCacheInterval == CachedAdManager.REFRESH_INTERVAL_DEFAULT) {
                cacheAdManager.loadAdDelayed(adRequest, 0);
            } else {
                this.adManager.loadAd(adRequest);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (saveStateEnabled) {
            // Calling super only when enabled keeps restore symmetric with onSaveInstanceState,
            // which returns null when disabled.
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        if (saveStateEnabled) {
            return super.onSaveInstanceState();
        }
        return null;
    }


    public void setAdListener(AdListener value) {
        // The listener is held by the manager, so it can only be set after initAdManager
        // succeeded.
        if (this.adManager == null) {
            AdLog.error("init error.");
            return;
        }
        this.adManager.setAdListener(value);
    }


    /**
     * Checks whether network permissions are granted for this application. If
     * not, logs an error.
     */
    private boolean checkNetworkPermission(Context context, AdSize adSize) {
        // A false result stops the constructor before initAdManager, and showError handles manager
        // setup instead.
        if (!AdUtil.checkPermissions(context)) {
            showError(context,
                    "You must have INTERNET and ACCESS_NETWORK_STATE permissions in AndroidManifest.xml.",
                    adSize);
            return false;
        }
        return true;
    }

    /**
     * Logs an error explaining that the ad view could not be initialized.
     * Outside edit mode, an ad manager without a position id is set up.
     */
    private void showError(Context context, String message, AdSize adSize) {
        AdLog.warn(message);

        // isInEditMode is true in the graphical layout editor, where only the warning is emitted.
        if (!isInEditMode()) { // Skipped in the graphical layout editor.
            if (context instanceof Activity) {

                // The empty posid still yields a manager, so loadAd and setAdListener do not hit
                // their "init error" guard.
                initAdManager((Activity) context, adSize, "");
            } else {
                AdLog.warn("AdView was initialized with onShow Context that wasn't an Activity.");
            }

        }
    }


    /**
     * Initializes the ad manager and the views holding the ad and the close
     * button. This must be called before attempting to load an ad request.
     */
    private void initAdManager(Activity activity, AdSize adSize, String posid) {
        // Returning here leaves adManager, adLayout and btnClose unset.
        if (!AdUtil.isSdkSupported()) {
            AdLog.warn("只支持Android 1.6以上版本");
            return;
        }
        this.posid = posid;
        this.adSize = adSize;
        if (this.adSize == null) {
            // 如果是空的，设置成默认的
            this.adSize = AdSize.BANNER;
        }
        // forContext may replace the size with one adapted to the device, and the close button
        // sizing uses this stored value.
        this.adSize = AdSize.forContext(this.adSize, activity.getApplicationContext());

        // Only the exact NO_CACHE value chooses the non-cached manager; every other interval,
        // including the default, builds a CachedAdManager.
        if (refreshCacheInterval == CachedAdManager.REFRESH_INTERVAL_NO_CACHE) {

            AdLog.info("start admanager with nocache");

            adManager = new NoCacheAdManager(activity, this, adSize, posid);
        } else {
            AdLog.info("start admanager with cache");
            adManager = new CachedAdManager(activity, this, adSize, posid,
                    refreshCacheInterval);
        }
        // 广告
        setGravity(Gravity.CENTER);
        // BannerAd itself wraps its content and centers its child, so its size follows adLayout.
        LayoutParams thisLayoutParam;
        thisLayoutParam = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(thisLayoutParam);
        // 底层容器
        adLayout = new RelativeLayout(activity);
        LayoutParams layoutParams;
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        adLayout.setLayoutParams(layoutParams);
        // 添加广告主界面
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adSize.getWidth(), activity.getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adSize.getHeight(), activity.getResources().getDisplayMetrics());
        // The manager supplies the view that displays the ad, and it is added at the converted
        // pixel size.
        adLayout.addView(adManager.getAdView(), width, height);

        // 添加关闭的按钮
        final int adWidth = this.adSize.getScaledWidth(activity);
        Bitmap closeButton = AdUtil.getCloseButton(adManager.getActivity(),
                adWidth);
        if (closeButton != null) {
            btnClose = new ImageButton(activity);
            btnClose.setBackgroundDrawable(new BitmapDrawable(closeButton));
            LayoutParams btnLayoutParam;
            // Narrow ads (scaled width under 280) get a fixed 34x34 button. Wider ads let the
            // bitmap decide the size.
            if (adWidth < 280) {
                btnLayoutParam = new LayoutParams(34, 34);
            } else {
                btnLayoutParam = new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
            }
            // The button sits at the right edge of adLayout, vertically centered over the ad view.
            btnLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            btnLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
            btnClose.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Closing is delegated to the manager, which is read from the field at click
                    // time.
                    adManager.close();
                }
            });
            btnClose.setLayoutParams(btnLayoutParam);
            // The button starts hidden, and showCloseButton2 makes it visible when called.
            btnClose.setVisibility(View.GONE);
            adLayout.addView(btnClose);
        }
        // 主容器
        addView(adLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);


    }
}
