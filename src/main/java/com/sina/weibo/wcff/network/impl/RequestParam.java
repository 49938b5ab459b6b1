/*
 * Collects everything one network request needs (URL, host code, query, extra and body parameters,
 * files, raw byte arrays and engine flags) through a fluent Builder, then freezes it into a
 * RequestParam read through IRequestParam getters. Constructing the Builder with a WeiboContext
 * pre-fills the query bundle with config, account, app and statistics values, and fills the extra
 * bundle from the statistics extras. The no-arg constructor adds none of these. Callers then chain
 * add and set calls. build() serialises the extra bundle into a JSON "ext" query parameter before
 * copying the builder's bundles and maps into a new RequestParam.
 */
package com.sina.weibo.wcff.network.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.account.AccountManager;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.config.ConfigManager;
import com.sina.weibo.wcff.config.impl.AppConfig;
import com.sina.weibo.wcff.network.IRequestParam;
import com.sina.weibo.wcff.statistics.basic.StackStatisticsInfo;
import com.sina.weibo.wcff.utils.CollectionHelper;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Using builder pattern for building a request param of network
 * Containing and maintain all of the params info
 * The params will be added the general system params
 * such as config, account and statistics info
 */
public class RequestParam implements IRequestParam {
    public static final String KEY_PARAM_BODY_BYTE_ARRAY = "body_byte_array"; //byte array data for post body
    public static final int NETENGINE_OKHTTP = 1;
    /**
     * Default host code of a Builder until setHostCode is called.
     */
    public static final int HOSTCODE_INVALID = -1;
    public static final int HOSTCODE_DEFAULT = 1004;
    public static final int HOSTCODE_MAPI = 1007;
    public static final int HOSTCODE_MAPI_IN = 1006;

    public static final class Builder {

        int hostCode = HOSTCODE_INVALID;
        //common params
        Bundle getParams = new Bundle();
        /**
         * Kept apart from getParams and reaches the request only as the JSON "ext" query value
         * added in build().
         */
        Bundle extParams = new Bundle();
        /**
         * Body parameters; setupCommonParams also puts "appkey" here, so that key is sent in both
         * query and body.
         */
        Bundle postParams = new Bundle();
        private Map<String, ValuePart<File> > files = new HashMap<>();
        /**
         * Keyed by ValuePart instances, which do not override equals or hashCode, so two
         * separately created keys holding the same value stay distinct entries.
         */
        private Map<ValuePart<String>, ValuePart<File> > files2 = new HashMap<>();
        /**
         * Filled by addKeyValue for any byte[] value, whichever bundle the caller targeted.
         */
        private Map<String, byte[]> byteArrays = new HashMap<>();
        int netEngineType = NETENGINE_OKHTTP;
        boolean checkUserValid = true;
        WeiboContext context;
        String url;
        boolean enableInstallId;


        /**
         * Leaves every bundle empty and context null; no common, user, statistics or ext params
         * are added.
         */
        public Builder() {}




        public Builder setHostCode(int hostCode) {
            this.hostCode = hostCode;
            return this;
        }

        /**
         * Order matters because each step writes into the same getParams bundle, so a later step's
         * key replaces an earlier one; for example, a statistics entry named "uid" would overwrite
         * the account uid. The statistics and extras steps dereference context without a null
         * check, so a non-null context is needed here.
         */
        public Builder(WeiboContext context) {
            this.context = context;
            setupCommonParams(getParams);
            setupUserParams(getParams);
            setUpAppParams(getParams);
            setupStatisticsParams(getParams);
            setupExtParams(extParams);
        }

        /**
         * Merges the bundle into the query params, overwriting earlier values with the same keys;
         * null is ignored.
         */
        public Builder setSelfStaticInfo(Bundle bundle){
            if(null != bundle){
                getParams.putAll(bundle);
            }
            return this;
        }


        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Uses the OkHttp engine for the request.
         */
        public Builder enableCommonHttpClient() {
            netEngineType = NETENGINE_OKHTTP;
            return this;
        }

        /**
         * Stored as-is and read back through isCheckUserValid; it defaults to true.
         */
        public Builder disableCheckUserValid() {
            checkUserValid = false;
            return this;
        }


        /**
         * Copies the statistics extras into extParams, where they are later JSON-encoded into
         * "ext", unlike setupStatisticsParams, whose entries become individual query keys.
         */
        private void setupExtParams(Bundle params) {
            StackStatisticsInfo info = context.getFullStatisticsInfo();
            if(info == null) {
                return;
            }
            Map<String, String> extParams = info.getExtras();
            if(extParams != null) {
                putMap(params, extParams);
            }
        }

        private void setupStatisticsParams(Bundle params) {
            StackStatisticsInfo info = context.getFullStatisticsInfo();
            if(info == null) {
                return;
            }
            Map<String, String> statistics = info.getInfo();
            if(statistics != null) {
                putMap(params, statistics);
            }
        }

        /**
         * Adds "uid" only when an active user exists, and adds "s", computed from that uid, only
         * when a SecurityManager is also registered; a missing context, manager or user leaves the
         * bundle unchanged.
         */
        private void setupUserParams(Bundle params) {
            if (context == null || context.getAppCore() == null) {
                return;
            }

            AccountManager accountManager = context.getAppCore().getAppManager(AccountManager.class);
            com.sina.weibo.wcff.security.SecurityManager securityManager = context.getAppCore()
                    .getAppManager(com.sina.weibo.wcff.security.SecurityManager.class);
            if (accountManager == null)
                return;

            User user = accountManager.getActiveUser();
            if (user == null)
                return;

            if (securityManager != null) {
                params.putString("s", securityManager.calculateSign(user.getUid()));
            }
            params.putString("uid", user.getUid());

        }

        /**
         * Hook for adding app specific params to the request, does nothing by default.
         */
        public void setUpAppParams(Bundle params) {

        }

        /**
         * Reads the AppConfig from ConfigManager and writes its values. Every getter except aid is
         * stored even if it returns null, while aid is skipped when empty.
         */
        private void setupCommonParams(Bundle params) {
            if (context == null || context.getAppCore() == null)
                return;

            ConfigManager manager = context.getAppCore().getAppManager(ConfigManager.class);
            if (manager == null)
                return;
            AppConfig config = (AppConfig)manager.getConfig(0);
            if (config == null)
                return;

            params.putString("c", config.getC());
            params.putString("i", config.getI());
            if (!TextUtils.isEmpty(config.getAid())) {
                params.putString("aid", config.getAid());
            }
            params.putString("from", config.getFrom());
            params.putString("wm", config.getWM());
            params.putString("ua", config.getUA()); //user agent
            params.putString("appkey", config.getAppKey());
            postParams.putString("appkey", config.getAppKey());
            params.putString("oldwm", config.getOldWM());
            // The timestamp is taken when the Builder is constructed, not when build() runs.
            params.putLong("ti", System.currentTimeMillis());
            params.putString("an", config.getAN());
            // Falls back to an empty string, so "tz" is always present once a config is available.
            String tz = null;
            TimeZone timeZone = TimeZone.getDefault();
            if(timeZone != null) {
                // Short standard-time display name of the default zone, ignoring daylight saving.
                tz = timeZone.getDisplayName(false, TimeZone.SHORT);
            }
            if(tz == null) {
                tz = "";
            }
            params.putString("tz", tz);
        }

        public Builder addGetParam(String key, Object value) {
            addKeyValue(getParams, key, value);
            return this;
        }

        public Builder addExtParam(String key, Object value) {
            addKeyValue(extParams, key, value);
            return this;
        }

        public Builder addExtParam(Bundle params) {
            extParams.putAll(params);
            return this;
        }

        /**
         * Each entry is stored as a string key, replacing any existing value under that key.
         */
        private void putMap(Bundle params, Map<String, String> values) {
            Set<Map.Entry<String, String>> entries = values.entrySet();
            for(Map.Entry<String, String> entry : entries) {
                params.putString(entry.getKey(), entry.getValue());
            }
        }

        public Builder addGetParam(Bundle params) {
            getParams.putAll(params);
            return this;
        }

        /**
         * Removes the key from the query and body bundles only; ext params, files and byteArrays
         * keep it.
         */
        public Builder deleteParam(String key) {
            postParams.remove(key);
            getParams.remove(key);
            return this;
        }

        public Builder addBodyParam(String key, Object value) {
            addKeyValue(postParams, key, value);
            return this;
        }

        /**
         * Stored under KEY_PARAM_BODY_BYTE_ARRAY, so a second call replaces the first array.
         */
        public Builder addBodyParam(byte[] value) {
            postParams.putByteArray(KEY_PARAM_BODY_BYTE_ARRAY, value);
            return this;
        }

        public Builder addBodyParam(Bundle params) {
            postParams.putAll(params);
            return this;
        }

        /**
         * Reusing a key replaces the earlier file registered for it.
         */
        public Builder addBodyParam(String key, File file, String fileKey) {
            ValuePart<File> filePart = new ValuePart<>();
            filePart.value = file;
            filePart.fileKey = fileKey;
            files.put(key, filePart);
            return this;
        }

        public Builder addBodyParam(ValuePart<String> key, File file, String fileKey) {
            ValuePart<File> filePart = new ValuePart<>();
            filePart.value = file;
            filePart.fileKey = fileKey;
            files2.put(key, filePart);
            return this;
        }

        /**
         * Puts the value into params by its type; byte arrays go to byteArrays, null is ignored.
         */
        private void addKeyValue(Bundle params, String key, Object value) {
            // For example, addGetParam("count", 20) boxes the value to Integer and ends in putInt,
            // an ArrayList falls through to putSerializable, and a non-Serializable object throws
            // IllegalArgumentException. String is tested first even though it is also
            // Serializable.
            if(value == null) {
                return;
            }
            if(value instanceof String) {
                params.putString(key, String.valueOf(value));
            } else if(value instanceof Integer) {
                params.putInt(key, (Integer) value);
            } else if(value instanceof Short) {
                params.putShort(key, (Short) value);
            } else if(value instanceof Character) {
                params.putChar(key, (Character) value);
            } else if(value instanceof Byte) {
                params.putByte(key, (Byte)value);
            } else if(value instanceof Long) {
                params.putLong(key, (Long) value);
            }  else if(value instanceof Float) {
                params.putFloat(key, (Float)value);
            } else if(value instanceof Double) {
                params.putDouble(key, (Double) value);
            } else if(value instanceof Boolean) {
                params.putBoolean(key, (Boolean) value);
            } else if(value instanceof byte[]) {
                byteArrays.put(key, (byte[]) value);
            }else if(value instanceof Serializable) {
                params.putSerializable(key, (Serializable) value);
            } else {
                throw new IllegalArgumentException("Unsupported params type!");
            }
        }

        /**
         * Adds the ext params as JSON to the get param "ext".
         */
        private void assembleExtras() {
            // The JSON is used only when non-empty, so an empty extParams adds no "ext" key.
            JSONObject object = CollectionHelper.bundleToJson(extParams);
            if(object != null && object.length() > 0) {
                addGetParam("ext", object.toString());
            }
        }

        public Builder enableInstallId() {
            enableInstallId = true;
            return this;
        }

        /**
         * assembleExtras writes "ext" into the builder's own getParams, so calling build again
         * re-encodes the current extras and overwrites that key.
         */
        public RequestParam build() {
            //assemble extras
            assembleExtras();
            return new RequestParam(this);
        }

        public Bundle getGetParams() {
            return getParams;
        }



    }

    private int netEngineType;
    private WeiboContext weiboContext;
    private int hostCode;
    private Bundle getParams;
    private Bundle extParams;
    private Bundle postParams;
    private String url;
    private boolean checkUserValid;
    private boolean enableInstallId; //check installId
    private Map<String, ValuePart<File>> files;
    private Map<ValuePart<String>, ValuePart<File>> files2;
    private Map<String, byte[]> byteArrays;


    /**
     * Pairs a value with the fileKey passed alongside it in addBodyParam.
     */
    public static class ValuePart<T> {
        public T value;
        public String fileKey;
    }

    /**
     * Copies each bundle and map into new containers, so later builder calls don't change this
     * instance's collections. The Files, byte arrays and ValuePart objects themselves are still
     * shared.
     */
    public RequestParam(Builder builder) {
        weiboContext = builder.context;
        hostCode = builder.hostCode;
        url = builder.url;
        getParams = new Bundle();
        getParams.putAll(builder.getParams);
        extParams = new Bundle();
        extParams.putAll(builder.extParams);
        postParams = new Bundle();
        postParams.putAll(builder.postParams);
        files = new HashMap<>();
        files.putAll(builder.files);
        files2 = new HashMap<>();
        files2.putAll(builder.files2);
        byteArrays = new HashMap<>();
        byteArrays.putAll(builder.byteArrays);


        netEngineType = builder.netEngineType;
        checkUserValid = builder.checkUserValid;
        enableInstallId = builder.enableInstallId;
    }

    @Override
    public WeiboContext getContext() {
        return weiboContext;
    }

    @Override
    public int getHostCode() {
        return hostCode;
    }

    @Override
    public Bundle getParams() {
        // Returns the internal bundle itself, so changes a caller makes to it alter this request.
        return getParams;
    }

    @Override
    public Bundle postParams() {
        return postParams;
    }

    @Override
    public String getUrl() {
        return url;
    }


    @Override
    public int getNetEngineType() {
        return netEngineType;
    }

    @Override
    public boolean isCheckUserValid() {
        return checkUserValid;
    }



    @Override
    public boolean enableInstallId() {
        return enableInstallId;
    }


    @Override
    public Map<String, ValuePart<File>> files() {
        return files;
    }

    @Override
    public Map<String, byte[]> byteArrays() {
        return byteArrays;
    }

    @Override
    public Map<ValuePart<String>, ValuePart<File>> files2() {
        return files2;
    }
}
