/*
 * Keeps the project's debug switches in the "project_config" preference store, plus two in-memory
 * debug host tables: a list of netcore hosts and a map of common-http hosts keyed by mapping host.
 * The boolean getters and setters read and write single keys, and two of them (SD debug and
 * netcore log) fall back to a value read through CfgManager from a local cfg file. loadConfig
 * fills both host tables from the JSON saved under their keys, and the host setters replace the
 * in-memory table and write the new JSON back.
 */
package com.sina.weibo.wcff.config.impl;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.sina.weibo.wcff.AppContext;
import com.sina.weibo.wcff.config.IConfig;
import com.sina.weibo.wcff.config.cfg.CfgManager;
import com.sina.weibo.wcff.storage.StorageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProjectConfig extends BaseSharedPreferencesConfig implements IConfig {

    /**
     * wm 调试
     */
    public static final String KEY_WM_DEBUG_VALUE = "project_wm_debug_value";
    /**
     * from 调试
     */
    public static final String KEY_FROM_DEBUG_VALUE = "project_from_debug_value";
    /**
     * webview调试
     */
    public static final String KEY_WEBVIEW_DEBUG = "project_webview_debug";
    /**
     * sd debug
     */
    public static final String KEY_SD_DEBUG_SWITCH = "project_sd_debug_switch";
    /**
     * auto play switcher
     */
    public static final String KEY_AUTO_PLAY_SWITCH = "key_auto_play_switch";
    /**
     * ssl debug
     */
    public static final String KEY_SSL_DEBUG = "project_ssk_debug";
    /**
     * wciff log switcher
     */
    public static final String KEY_LOG_SWITCH = "project_log_switch";
    /**
     * 日志是否开启gzip压缩
     */
    public static final String KEY_LOG_GZIP_SWITCH = "project_log_gzip_switch";
    /**
     * netcore日志开关
     */
    public static final String KEY_NETCORE_LOG_SWITCH = "netcore_log_switch";
    /**
     * netcore php降级
     */
    public static final String KEY_NETCORE_DEGRADE_SWITCH = "netcore_degrade_switch";
    /**
     * debug tools enable
     */
    public static final String KEY_DEBUG_TOOLS_ENABLE = "debug_tools_enable";
    /**
     * image focus enable
     */
    public static final String KEY_DEBUG_IMAGE_FOCUS_ENABLE = "debug_tools_image_focus_enable";
    /**
     * netcore host patch
     */
    public static final String KEY_NETCORE_DEBUG_HOSTS = "netcore_debug_hosts";
    /**
     * common http debug patch
     */
    public static final String KEY_COMMON_HTTP_DEBUG_HOSTS = "common_http_debug_hosts";

    private static final String NAME = "project_config";

    /**
     * Netcore debug hosts. loadConfig fills this list and setNetCoreDebugHost replaces its
     * contents; the getter hands out this same list object, so changes made through it are not
     * persisted.
     */
    private List<Host> mNetCoreHosts = new ArrayList<>();
    /**
     * Common-http debug hosts keyed by mapping host. They are saved as a JSON array of
     * HostWrapper, because the stored form is a list, not an object.
     */
    private Map<String, Host> mCommonHttpHosts = new HashMap<>();

    public ProjectConfig(AppContext context) {
        super(context);
    }

    @Override
    protected SharedPreferences getSharedPreferences() {
        // The store is picked by the fixed NAME alone, so the same store is used whatever account
        // is active.
        StorageManager storageManager = mContext.getAppCore().getAppManager(StorageManager.class);
        return storageManager.getSharedPreferences(NAME);
    }

    /**
     * 从sd卡上读取，是否开起sd上调试
     */
    private boolean getLocalSdDebug() {
        // The cfg path comes from CfgManager, and false is passed as the fallback when reading it
        // as a boolean.
        String path = CfgManager.getCfgSdDebug(mContext);
        return CfgManager.getCfgBoolean(path, false);
    }

    /**
     * 获取request 工程打印开关。
     */
    public boolean getLogSwitch() {
        return getBoolean(KEY_LOG_SWITCH, false);
    }

    /**
     * 设置request 工程打印开关。
     */
    public void setLogSwitch(boolean open) {
        putBoolean(KEY_LOG_SWITCH, open);
    }

    public boolean isDebugImageFocusEnable() {
        return getBoolean(KEY_DEBUG_IMAGE_FOCUS_ENABLE, false);
    }

    public void setDebugImageFocusEnable(boolean open) {
        putBoolean(KEY_DEBUG_IMAGE_FOCUS_ENABLE, open);
    }

    /**
     * 获取是否是sd卡debug模式
     */
    public boolean isSDDebugEnable() {
        // The sd-card cfg value is only the default for the stored key, so once setSDDebugEnable
        // has written a value, that stored value decides.
        return getBoolean(KEY_SD_DEBUG_SWITCH, getLocalSdDebug());
    }

    /**
     * 开启，关闭sd卡debug模式
     */
    public void setSDDebugEnable(boolean open) {
        putBoolean(KEY_SD_DEBUG_SWITCH, open);
    }

    /**
     * 是否开启webview debug
     */
    public boolean isWebViewDebug() {
        return getBoolean(KEY_WEBVIEW_DEBUG, false);
    }

    /**
     * 开启，关闭webview debug
     */
    public void setWebViewDebug(boolean open) {
        putBoolean(KEY_WEBVIEW_DEBUG, open);
    }

    public boolean getAutoPlaySwitch() {
        return getBoolean(KEY_AUTO_PLAY_SWITCH, false);
    }

    public void setAutoPlaySwitch(boolean open) {
        putBoolean(KEY_AUTO_PLAY_SWITCH, open);
    }

    public boolean isSSLDebug() {
        return getBoolean(KEY_SSL_DEBUG, false);
    }

    public void setSSLDebug(boolean open) {
        putBoolean(KEY_SSL_DEBUG, open);
    }

    @Override
    public void loadConfig() {
        // Both tables are read from storage first and then merged into the fields.
        List<Host> hosts = loadNetCoreDebugHost();
        Map<String, Host> commonHttpHosts = loadCommonHttpDebugHost();
        // The loaded entries are appended to the current contents; nothing here clears the list or
        // map first.
        mNetCoreHosts.addAll(hosts);
        mCommonHttpHosts.putAll(commonHttpHosts);
    }

    /**
     * 加载所有的netcore debug
     */
    private List<Host> loadNetCoreDebugHost() {
        List<Host> hosts = new ArrayList<>();
        // Holds the JSON array written by setNetCoreDebugHost, or null when nothing has been
        // saved.
        String content = getString(KEY_NETCORE_DEBUG_HOSTS, null);
        List<Host> tmpHosts = null;
        if (!TextUtils.isEmpty(content)) {
            tmpHosts = JSON.parseArray(content, Host.class);
        }

        // The cfg hosts are used whenever the stored list is absent, parses to null or is empty.
        // For example, after setNetCoreDebugHost(empty list) saves "[]", the next load returns the
        // cfg hosts again.
        if (tmpHosts != null && tmpHosts.size() > 0) {
            hosts.addAll(tmpHosts);
        } else {
            List<Host> defaultHosts = loadDefaultNetCoreDebugHost();
            hosts.addAll(defaultHosts);
        }
        return hosts;
    }

    /**
     * 获取配置文件中的所有netcore debug
     */
    private List<Host> loadDefaultNetCoreDebugHost() {
        List<Host> nativeConfigHosts = loadNativeConfig();
        if (nativeConfigHosts.isEmpty()) {

        }
        return nativeConfigHosts;
    }

    /**
     * 从本地透传配置文件中获取配置
     */
    private List<Host> loadNativeConfig() {
        List<Host> hosts = new ArrayList<>();
        // A null or empty result from CfgManager gives a new empty list, so callers never receive
        // null.
        List<Host> tmpHosts = CfgManager.getCfgHost(mContext);
        if (tmpHosts != null && tmpHosts.size() > 0) {
            hosts.addAll(tmpHosts);
        }
        return hosts;
    }

    public boolean getLocalNetcoreDebug() {
        String path = CfgManager.getCfgNetcoreLog(mContext);
        return CfgManager.getCfgBoolean(path, false);
    }

    public boolean getNetcoreDebugable() {
        // Works like isSDDebugEnable: the netcore-log cfg file only supplies the default for the
        // stored switch.
        return getBoolean(KEY_NETCORE_LOG_SWITCH, getLocalNetcoreDebug());
    }

    public void setNetcoreDebugable(boolean debuggable) {
        putBoolean(KEY_NETCORE_LOG_SWITCH, debuggable);
    }

    public List<Host> getNetCoreDebugHosts() {
        return mNetCoreHosts;
    }

    public void setNetCoreDebugHost(List<Host> hosts) {
        // A null argument is ignored, so both the in-memory list and the saved JSON stay as they
        // were.
        if (hosts == null) {
            return;
        }
        mNetCoreHosts.clear();
        mNetCoreHosts.addAll(hosts);
        // The argument list is serialized and stored, not the field.
        String json = JSON.toJSONString(hosts);
        putString(KEY_NETCORE_DEBUG_HOSTS, json);
    }

    /**
     * Turns the map into a list of wrappers. For example, {"a.com" -> h} becomes
     * [{mappingHost:"a.com", host:h}]. The order follows HashMap iteration.
     */
    private List<HostWrapper> getHostsWrapper(Map<String, Host> hosts) {
        List<HostWrapper> hostList = new ArrayList<>();
        Iterator<Map.Entry<String, Host>> iterator = hosts.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Host> entry = iterator.next();
            String key = entry.getKey();
            Host host = entry.getValue();
            HostWrapper wrapper = new HostWrapper();
            wrapper.mappingHost = key;
            wrapper.host = host;
            hostList.add(wrapper);
        }
        return hostList;
    }

    public boolean getNetcoreDegrade() {
        return getBoolean(KEY_NETCORE_DEGRADE_SWITCH, false);
    }

    public void setNetcoreDegrade(boolean open) {
        putBoolean(KEY_NETCORE_DEGRADE_SWITCH, open);
    }

    public boolean isLogGzipEnable() {
        return getBoolean(KEY_LOG_GZIP_SWITCH, false);
    }

    public void setLogGzipEnable(boolean open) {
        putBoolean(KEY_LOG_GZIP_SWITCH, open);
    }

    public boolean getDebugToolsEnable() {
        return getBoolean(KEY_DEBUG_TOOLS_ENABLE, false);
    }

    public void setDebugToolsEnable(boolean enable) {
        putBoolean(KEY_DEBUG_TOOLS_ENABLE, enable);
    }

    public Map<String, Host> getAllCommonHttpDebugHost() {
        // Returns the live map, so edits made through it change the lookups but are not saved.
        return mCommonHttpHosts;
    }

    public Host getCommonHttpDebugHost(String mappingHost) {
        // Returns null when no host is registered for this mapping host.
        Host host = mCommonHttpHosts.get(mappingHost);
        return host;
    }

    public void setCommonHttpDebugHost(Map<String, Host> hosts) {
        if (hosts == null) {
            return;
        }
        mCommonHttpHosts.clear();
        mCommonHttpHosts.putAll(hosts);
        // Saved as a wrapper array so that loadCommonHttpDebugHost can rebuild the map keys.
        String json = JSON.toJSONString(getHostsWrapper(hosts));
        putString(KEY_COMMON_HTTP_DEBUG_HOSTS, json);
    }

    private Map<String, Host> loadCommonHttpDebugHost() {
        Map<String, Host> commonHttpHosts = new HashMap<>();
        String content = getString(KEY_COMMON_HTTP_DEBUG_HOSTS, null);
        // A missing or empty stored value gives an empty map, not null.
        if (TextUtils.isEmpty(content)) {
            return commonHttpHosts;
        }
        List<HostWrapper> tmpHosts = JSON.parseArray(content, HostWrapper.class);
        if (tmpHosts == null || tmpHosts.size() == 0) {
            return commonHttpHosts;
        }
        // If the same mappingHost appears more than once in the stored array, the later entry
        // replaces the earlier one in the map.
        for (HostWrapper wrapper : tmpHosts) {
            commonHttpHosts.put(wrapper.mappingHost, wrapper.host);
        }
        return commonHttpHosts;
    }

    /**
     * Persisted form of one common-http map entry; fastjson writes and reads only public fields.
     */
    private static class HostWrapper {
        public String mappingHost;
        public Host host;
    }
}
