/*
 * Answers feature-plan lookups for one user from three layers: a debug engine whose entries win
 * over an online engine, plus one static global engine shared by every instance and consulted
 * before the first update. update can first load persisted configs, then fetches the gray-feature
 * list over the network. A successful, non-empty result replaces the online and global maps and is
 * saved to the database under both the user's key and the global key.
 */
package com.sina.wbsupergroup.abtest.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sina.wbsupergroup.abtest.interfaces.ABEngine;
import com.sina.wbsupergroup.abtest.util.Utils;
import com.sina.wbsupergroup.utils.SGApiUtils;
import com.sina.weibo.wcff.InternalWeiboContext;
import com.sina.weibo.wcff.base.SuperGroupContext;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.RequestParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ABEngineImplNew implements ABEngine {

    /**
     * Static, so the first constructed instance creates it and every later instance shares it.
     */
    private static DataEngine globalDataEngine;
    private DataEngine mDataEngine;
    private DebugDataEngine mDebugDataEngine;
    private List<DataEngine> mDataEngines;

    private String uid;
    private Context context;
    private boolean isInited = false;

    private static final String TAG = "ABEngine";
    private volatile boolean updating = false;


    public ABEngineImplNew(String uid, Context context) {
        this.uid = uid;
        this.context = context;

        mDataEngine = new DataEngine(uid, context);
        mDebugDataEngine = new DebugDataEngine(uid, context);
        mDataEngines = new ArrayList<>();
        mDataEngines.add(mDataEngine);
        mDataEngines.add(mDebugDataEngine);

        if (globalDataEngine == null) {
            globalDataEngine = new GlobalDataEngine(context);
        }
    }

    private void doInitAndUpdate(boolean init, Bundle params) {

        // Loads stored configs into engines whose maps are still empty (the global engine only on
        // its first init) before the network fetch.
        if (init) {
            for (DataEngine dataEngine : mDataEngines) {
                dataEngine.init();
            }
            globalDataEngine.init();
        }
        loadNetConfigs(params);
        // Set after loadNetConfigs returns, even when the fetch failed or was skipped, so
        // getFeaturePlan then stops falling back to the global engine.
        isInited = true;
    }

    @Override
    public void addDebugConfigs(String key, String value) {
        mDebugDataEngine.addDebugConfigs(key, value);
    }

    @Override
    public Map<String, String> getDebugConfigs() {

        // Online plans go in first and debug plans second, so a key present in both ends up with
        // the debug value.
        Map<String, String> da = new ConcurrentHashMap<>();

        Map<String, String> ds = mDataEngine.getFeaturePlans();
        if (ds != null && ds.size() > 0) {
            da.putAll(ds);
        }

        ds = mDebugDataEngine.getFeaturePlans();
        if (ds != null && ds.size() > 0) {
            da.putAll(ds);
        }

        return da;
    }

    /**
     * 1.如果已初始化，先取调试配置，再取线上配置
     * 2.如果未初始化，直接取全局对象（用户无关的）
     *
     * @param name 实验特征名
     * @return 实验计划
     */
    @Override
    public String getFeaturePlan(String name) {

        String localFeatureVersion = null;

        if (isInited) {
            localFeatureVersion = mDebugDataEngine.getFeaturePlan(name);
            if (!TextUtils.isEmpty(localFeatureVersion)) {
                return localFeatureVersion;
            }

            localFeatureVersion = mDataEngine.getFeaturePlan(name);
            if (!TextUtils.isEmpty(localFeatureVersion)) {
                return localFeatureVersion;
            }
        } else if (globalDataEngine != null) {
            localFeatureVersion = globalDataEngine.getFeaturePlan(name);
        }

        return localFeatureVersion;
    }

    @Override
    public boolean isFeatureEnable(String featureName) {

        String plan = getFeaturePlan(featureName);

        // Case-insensitive match: "TRUE", "true" and "True" enable the feature, while null, empty
        // or any other plan disables it.
        if ("TRUE".equalsIgnoreCase(plan)) {
            return true;
        }

        return false;
    }

    @Override
    public void resetDebugConfigs() {
        mDebugDataEngine.resetDebugConfigs();
    }

    @Override
    public void saveDebugConfigsAsync() {
        mDebugDataEngine.saveDebugConfigsAsync();
    }

    @Override
    public void update(boolean init, Bundle params) {

        // On the main thread the work, which includes a blocking network request, moves to a new
        // thread; elsewhere it runs on the caller's thread and update returns only when it is
        // done.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread() {
                @Override
                public void run() {
                    doInitAndUpdate(init, params);
                }
            }.start();
        } else {
            doInitAndUpdate(init, params);
        }
    }


    private void loadNetConfigs(Bundle params) {

        // An unsynchronized fast check, then a recheck under the lock, lets only one fetch run at
        // a time; a concurrent call returns at once without fetching.
        if (updating) {
            return;
        }

        synchronized (this) {
            if (updating) {
                return;
            }
            updating = true;
        }

        String str;
        try {
            RequestParam.Builder builder = new RequestParam.Builder(new InternalWeiboContext(SuperGroupContext.getInstance()));
            str = AppCore.getInstance().getAppManager(NetWorkManager.class).get(
                    builder.addExtParam(params).
                            setUrl("https://api.supergroup.example/remind/grayfeature").build()).getString();
        } catch (Throwable e) {
            e.printStackTrace();
            // Each early exit clears the flag so a later update can fetch again.
            updating = false;
            return;
        }

        if (!SGApiUtils.isRequestSuccess(str)) {
            updating = false;
            return;
        }

        JSONObject jsonObject = JSON.parseObject(str);
        Map<String, String> result = Utils.convertJson2Map(jsonObject.getString("grayfeature"));
        // An empty or missing grayfeature object leaves the current online and global configs
        // untouched.
        if (result != null && result.size() > 0) {
            mDataEngine.setFeatureConfigs(result);
            globalDataEngine.setFeatureConfigs(result);
            DataManager.saveConfigs(context, uid, DataManager.MODE_ONLINE, result);
            DataManager.saveConfigs(context, DataManager.GlOBAL_UID, DataManager.MODE_GlOBAL, result);
        }
        updating = false;
    }
}
