/*
 * Implements the A/B manager by handing each call to the engine that ABFactory returns for the
 * current user id. The uid is worked out again on every call, so results follow account switches
 * without any re-registration. init() sets up ABFactory with the system context and then looks up
 * the account manager. Until that has happened, every call resolves to the fallback uid and so
 * shares one engine. loadABPlans builds GET request parameters from the app context and passes
 * them to the engine's update.
 */
package com.sina.weibo.wcff.ab.impl;

import android.text.TextUtils;

import com.sina.wbsupergroup.abtest.ABFactory;
import com.sina.weibo.wcff.AppContext;
import com.sina.weibo.wcff.InternalWeiboContext;
import com.sina.weibo.wcff.ab.ABManager;
import com.sina.weibo.wcff.account.AccountManager;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.network.impl.RequestParam;

import java.util.Map;

public class ABMangerImpl implements ABManager{

    /**
     * Fallback engine key (spelled as it stands) used whenever no usable uid exists, so signed-out
     * states all map to the same engine.
     */
    private static final String DEFAULT_UID = "defualt_uid";
    private AppContext mAppContext;
    /**
     * Stays null until init() fills it; getUid treats null the same as having no active user.
     */
    private AccountManager mAccountManager;

    public ABMangerImpl(AppContext context) {
        this.mAppContext = context;
    }

    /**
     * Returns the active user's uid, or DEFAULT_UID when the account manager is missing, there is
     * no active user, or the uid is empty.
     */
    private String getUid() {
        if (mAccountManager == null)
            return DEFAULT_UID;
        User user = mAccountManager.getActiveUser();
        if (user == null || TextUtils.isEmpty(user.getUid())) {
            return DEFAULT_UID;
        }
        return user.getUid();
    }

    @Override
    public void addDebugPlans(String featureId, String group) {
        ABFactory.getABEngine(getUid()).addDebugConfigs(featureId, group);
    }

    @Override
    public String getFeaturePlan(String featureId) {
        return ABFactory.getABEngine(getUid()).getFeaturePlan(featureId);
    }

    @Override
    public Map<String, String> getFeaturePlans() {
        return ABFactory.getABEngine(getUid()).getDebugConfigs();
    }

    @Override
    public void init() {
        ABFactory.init(mAppContext.getSysContext());
        // Fetched only after ABFactory.init, so any call made before init() runs against the
        // DEFAULT_UID engine.
        mAccountManager = AppCore.getInstance().getAppManager(AccountManager.class);
    }

    @Override
    public boolean isFeatureEnable(String featureId) {
        return ABFactory.getABEngine(getUid()).isFeatureEnable(featureId);
    }

    @Override
    public void loadABPlans() {
        // A fresh InternalWeiboContext wraps the app context so the builder can produce the common
        // GET parameters; the engine update receives them together with the flag true.
        InternalWeiboContext iContext = new InternalWeiboContext(mAppContext);
        RequestParam.Builder builder = new RequestParam.Builder(iContext);
        ABFactory.getABEngine(getUid()).update(true, builder.getGetParams());

    }

    @Override
    public void resetDebugPlans() {
        ABFactory.getABEngine(getUid()).resetDebugConfigs();
    }

    @Override
    public void saveDebugPlans() {
        // Saving is delegated to the engine's asynchronous variant, so this returns before the
        // debug configs are written.
        ABFactory.getABEngine(getUid()).saveDebugConfigsAsync();
    }

}
