/*
 * Keeps the user's push settings in the "push_info" preferences and drives the SPNS push service.
 * On creation initData loads the GDID, the enabled manual sport types and the auto mode, taking
 * missing values from "premier_setting_xml" and saving the mapped mode. Setters change memory only
 * and save persists them; syncFromLoading and syncFromServer send settings to the server through
 * ProtocolTask, and refreshData records per request kind whether the call succeeded. start enables
 * the service only when auto type is nonzero.
 */
package cn.com.galvevio.sports.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.PushParser;
import cn.com.galvevio.sports.request.RequestPersonalUrl;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.Variable;

import com.sina.push.spns.PushSystemMethod;

import java.util.HashSet;

import org.apache.http.client.methods.HttpUriRequest;

public class PushModel {

    private static PushModel instance;

    private boolean isHomeSync;

    /**
     * Keys of the sport types with manual push enabled; strManualType is the raw comma string they
     * were loaded from.
     */
    private HashSet<String> manualType;
    private String strManualType;

    /**
     * autoType 0 means push off (see isOpenPush); -1 marks a value missing from preferences.
     */
    private int autoType;
    private int autoDetail;

    private boolean isAutoSync;
    private boolean isDefaultSync;

    /**
     * Static so the static GDID getter and setter share one cached value with instances.
     */
    private static String mPushGDID;

    private static final String LOACAL_NAME = "push_info";
    private static final String KEY_MANUALTYPE = "manualtype";
    /**
     * Default with every manual type enabled, used when nothing is stored yet.
     */
    private static final String VALUE_MANUALTYPE = "news,nba,chinese_basketball,international_football,chinese_football,tennis,billiards,badminton,table_tennis,volleyball,other";
    private static final String KEY_HOMESYNC = "homesync";
    private static final String KEY_AUTOTYPE = "autotype";
    private static final String KEY_AUTODETAIL = "autodetail";
    private static final String KEY_AUTOSYNC = "autosync";
    private static final String KEY_DEFAULTSYNC = "defaultsync";
    private static final String KEY_GDID = "gdid";

    public static final String NO_NETWORK = "当前网络不可用，设置失败";
    public static final String REQUEST_FAILED = "服务器请求失败";




    private PushSystemMethod mPushMethod;

    private Context mContext;

    public static PushModel getInstance(Context context){
        if(instance == null){
            // Not synchronized; the context of the first caller is kept in mContext and used by
            // later saves and result writes.
            instance = new PushModel(context);
        }
        return instance;
    }

    public PushModel(Context context){
        mContext = context;
        initData(mContext);
        mPushMethod = PushSystemMethod.getInstance(context);
        mPushMethod.initialize(Constant.APP_ID, Constant.APP_PACKAGE_NAME, Constant.CLIENT_UA, Constant.ACTION_SERVER, Constant.ACTION_MSG_RECV, AppUtils.getCHWM(context), AppUtils.getFrom(context));
        mPushMethod.setCanPushFlag(1);   //设置可下发推送标志
        mPushMethod.setPushServiceEnabled(true);   //设置是否启动push服务
    }

    public void start(){
        // When auto type is 0 nothing happens, so a stopped service stays stopped.
        if(isOpenPush()) {
            mPushMethod.setPushServiceEnabled(true);   //设置是否启动push服务
            try {
                // Errors from the push service start are printed and ignored.
                mPushMethod.appStart();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stop(){
        // Only disables the service; autoType and the stored settings are not changed.
        mPushMethod.setPushServiceEnabled(false);   //设置是否启动push服务
    }

    /**
     * Returns false and changes nothing for an empty id or null context; otherwise caches and
     * writes it synchronously.
     */
    public static boolean setGDID(Context context, String strGdid){
        boolean flag = false;
        if (!TextUtils.isEmpty(strGdid) && context != null) {
            mPushGDID = strGdid;
            SharedPreferences data = context.getSharedPreferences(LOACAL_NAME, 0);
            SharedPreferences.Editor editor = data.edit();
            editor.putString(KEY_GDID, mPushGDID);
            editor.commit();
            flag = true;
        }
        return flag;
    }

    public static String getGDID(){
        // Loads lazily from preferences when the cache is empty; can still return "" when no id
        // was ever stored.
        if (TextUtils.isEmpty(mPushGDID) && SportsApp.getContext() != null) {
            SharedPreferences data = SportsApp.getContext().getSharedPreferences(LOACAL_NAME, 0);
            mPushGDID = data.getString(KEY_GDID, "");
        }
        return mPushGDID;
    }

    private void initData(Context context) {
        if (context != null) {
            SharedPreferences data = context.getSharedPreferences(LOACAL_NAME, 0);
            mPushGDID = data.getString(KEY_GDID, "");
            if(TextUtils.isEmpty(mPushGDID)) {
                // Falls back to the id stored under the older "premier_setting_xml" preferences.
                mPushGDID = context.getSharedPreferences("premier_setting_xml", 0).getString("key_mps_gdid", "");
            }

            manualType = new HashSet<String>();
            strManualType = data.getString(KEY_MANUALTYPE, VALUE_MANUALTYPE);
            // Every comma-separated key is added; repeated keys collapse in the set.
            String[] keys = strManualType.split(",");
            for (String key : keys) {
                manualType.add(key);
            }
            isHomeSync = data.getBoolean(KEY_HOMESYNC, true);
            isAutoSync = data.getBoolean(KEY_AUTOSYNC, true);
            isDefaultSync = data.getBoolean(KEY_DEFAULTSYNC, true);
            autoType = data.getInt(KEY_AUTOTYPE, -1);
            autoDetail = data.getInt(KEY_AUTODETAIL, -1);
            // If either mode value is missing, the old settings are mapped: remind_status 1 gives
            // (1,3), 2 gives (1,15), 3 gives (3,3); a switched-off push gives (0,0); any other old
            // mode leaves (-1,-1).
            if ((-1 == autoType) || (-1 == autoDetail) ) {
                data = context.getSharedPreferences("premier_setting_xml", 0);
                boolean current = data.getBoolean("push_switcher_status", true);
                if(current){
                    int old_mode = data.getInt("remind_status", 1);

                    if(1 == old_mode){
                        autoType = 1;
                        autoDetail = 3;
                    }else if (2 == old_mode){
                        autoType = 1;
                        autoDetail = 15;
                    }else if (3 == old_mode){
                        autoType = 3;
                        autoDetail = 3;
                    }

                }else {
                    autoType = 0;
                    autoDetail = 0;
                }
                // Saving the mapped values means the next start reads them directly instead of
                // mapping again.
                save(context);
            }
        }
    }

    /**
     * Writes home sync, auto type, auto detail and manual types; the two sync flags are written by
     * refreshData instead.
     */
    public void save(Context context){
        if (context != null) {
            SharedPreferences data = context.getSharedPreferences(LOACAL_NAME, 0);
            SharedPreferences.Editor editor = data.edit();
            editor.putBoolean(KEY_HOMESYNC, isHomeSync);
            editor.putInt(KEY_AUTOTYPE, autoType);
            editor.putInt(KEY_AUTODETAIL, autoDetail);
            editor.putString(KEY_MANUALTYPE, getStringOfManualType());
            editor.commit();
        }
    }

    public void setHomeSync() {
        // Changes memory only; the flag is written on the next save.
        isHomeSync = false;
    }

    /**
     * Each digit 1 to 6 missing from ids turns off its types, by substring test: ids "1,3" keep
     * nba and international_football and remove the rest, and "16" counts as containing both 1 and
     * 6.
     */
    public void setHomeSync(String ids) {
        isHomeSync = false;

        HashSet<String> remove = new HashSet<String>();
        for(int i=1;i<7;i++){
            if(!ids.contains(String.valueOf(i))){
                switch (i) {
                    case 1:
                        manualType.remove("nba");
                        remove.add("nba");
                        break;
                    case 2:
                        manualType.remove("chinese_basketball");
                        remove.add("chinese_basketball");
                        break;
                    case 3:
                        manualType.remove("international_football");
                        remove.add("international_football");
                        break;
                    case 4:
                        manualType.remove("chinese_football");
                        remove.add("chinese_football");
                        break;
                    case 5:
                        manualType.remove("tennis");
                        remove.add("tennis");
                        break;
                    case 6:
                        manualType.remove("billiards");
                        manualType.remove("table_tennis");
                        manualType.remove("badminton");
                        manualType.remove("volleyball");
                        manualType.remove("other");
                        remove.add("billiards");
                        remove.add("table_tennis");
                        remove.add("badminton");
                        remove.add("volleyball");
                        remove.add("other");
                        break;
                    default:
                        break;
                }
            }
        }

        // The reduced set is saved first, then only the removed keys are sent to the server with
        // "0".
        save(mContext);

        syncFromCustomHome(remove);
    }

    public boolean isHomeSync() {
        return isHomeSync;
    }




    /**
     * Changes memory only; call save to persist it.
     */
    public void setManualType(String key, boolean current) {
        if (current) {
            manualType.add(key);
        } else {
            manualType.remove(key);
        }
    }

    private String getStringOfManualType(){
        // HashSet.toString gives "[a, b]"; dropping spaces and the brackets yields "a,b", in set
        // iteration order, and an empty set gives "".
        String tempt = manualType.toString().replace(" ", "");
        return tempt.substring(1, tempt.length() - 1);
    }

    /**
     * Returns null for a null keys array; otherwise one entry per key, true when that type is
     * enabled.
     */
    public Boolean[] getManualType(String... keys) {
        Boolean[] values = null;
        if (keys != null) {
            int len = keys.length;
            values = new Boolean[len];
            for (int i = 0; i < len; i++) {
                values[i] = manualType.contains(keys[i]);
            }
        }
        return values;
    }




    public void setAutoType(int type) {
        autoType = type;
    }

    public int getAutoType() {
        return autoType;
    }

    public boolean isOpenPush() {
        return autoType != 0;
    }

    public void setAutoDetail(int detail) {
        autoDetail = detail;
    }

    public int getAutoDetail() {
        return autoDetail;
    }

    /**
     * One listener serves both sync kinds; the parser's request number picks the branch in
     * refreshData.
     */
    private OnProtocolTaskListener mOnProtocolTaskListener = new OnProtocolTaskListener() {
        @Override
        public void onProgressUpdate(BaseParser parser) {
            refreshData((PushParser)parser);
        }
    };

    private void refreshData(PushParser parser) {
        // Request 0 is the auto switcher and 1 the manual one; code 0 stores false, any other code
        // stores true, marking that sync as still needed.
        switch (parser.getRequest()) {
            case 0:
                isAutoSync = (parser.getCode() == 0) ? false : true;
                if (mContext != null) {
                    SharedPreferences data = mContext.getSharedPreferences(LOACAL_NAME, 0);
                    SharedPreferences.Editor editor = data.edit();
                    editor.putBoolean(KEY_AUTOSYNC, isAutoSync);
                    editor.commit();
                }
                break;
            case 1:
                // With this left true, the next syncFromLoading sends the manual types again.
                isDefaultSync = (parser.getCode() == 0) ? false : true;
                if (mContext != null) {
                    SharedPreferences data = mContext.getSharedPreferences(LOACAL_NAME, 0);
                    SharedPreferences.Editor editor = data.edit();
                    editor.putBoolean(KEY_DEFAULTSYNC, isDefaultSync);
                    editor.commit();
                }
                break;
        }
    }




    /** The model's last sync with the server, while it may still be running. */
    private ProtocolTask loadingTask;

    /** Whether the model's last sync with the server is still running. */
    public boolean isActive() {
        return loadingTask != null && loadingTask.getStatus() == AsyncTask.Status.RUNNING;
    }

    /** Stops the model's running sync, so its answer no longer reaches the model. */
    public void cancelLoading() {
        if (loadingTask != null) {
            loadingTask.cancel(true);
        }
    }

    /**
     * Sends the auto mode, reports through pushReportBySaga, then sends the manual types with "1"
     * while the default sync is still pending; loadingTask ends up holding the last task started,
     * so cancelLoading stops only that one.
     */
    public void syncFromLoading(){//Loading 界面同步

        syncFromServer();
        RequestPersonalUrl.pushReportBySaga();
        if(isDefaultSync) {

            PushParser parser = new PushParser(1);

            HttpUriRequest httpUriRequest = RequestPersonalUrl.setManualPushSwitcher(getStringOfManualType(), "1");
            parser.setHttpUriRequest(httpUriRequest);

            ProtocolTask task = new ProtocolTask();
            loadingTask = task;
            task.setOnProtocolTaskListener(mOnProtocolTaskListener);
            task.execute(parser);
        }
    }


    public void syncFromServer(){
        PushParser parser = new PushParser(0);

        // Unset values go out as "-1" when the mapping in initData left them that way.
        int push_detail = getAutoDetail();

        HttpUriRequest httpUriRequest = RequestPersonalUrl.setAutoPushSwitcher(String.valueOf(autoType),
                String.valueOf(push_detail));
        parser.setHttpUriRequest(httpUriRequest);

        ProtocolTask task = new ProtocolTask();
        // Replacing loadingTask means isActive and cancelLoading refer only to the most recent
        // sync.
        loadingTask = task;
        task.setOnProtocolTaskListener(mOnProtocolTaskListener);
        task.execute(parser);
    }

    private void syncFromCustomHome(HashSet<String> remove){
        PushParser parser = new PushParser(1);

        // Formats the removed keys like getStringOfManualType; an empty set sends "".
        String tempt = remove.toString().replace(" ", "");
        tempt = tempt.substring(1, tempt.length() - 1);
        HttpUriRequest httpUriRequest = RequestPersonalUrl.setManualPushSwitcher(tempt, "0");
        parser.setHttpUriRequest(httpUriRequest);

        ProtocolTask task = new ProtocolTask();
        // Started without a listener and not kept in loadingTask, so its result is never recorded
        // and cancelLoading cannot stop it.
        task.execute(parser);
    }

    private static class Constant {
        /** 用于和pushservice通讯的appid */
        public static final String APP_ID = "YOUR_PUSH_APP_ID";
        /** 客户端应用申请的SPNS推送的action */
        public static final String ACTION_MSG_RECV = "sina.push.spns.action.msgreceive.6005";
        /** 客户端应用申请的SPNS推送的action */
        public static final String ACTION_SERVER = "sina.push.spns.action.service.6005";
        /** 包名称  */
        public static final String APP_PACKAGE_NAME = "cn.com.galvevio.sports";

        /**
         * Joins device maker and model, a fixed client name, the app version and the Android
         * release with double underscores.
         */
        public static String CLIENT_UA = String.format("%s__%s__%s__%s", Build.MANUFACTURER + " " + Build.MODEL, "SinaSports", Variable.getInstance().getVersionName(), Build.VERSION.RELEASE);
    }

}
