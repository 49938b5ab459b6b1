/*
 * Holds the app's parsed configuration in a singleton and loads it from the cache file, the
 * bundled asset or the network. requestData first parses local data synchronously, so getConfig
 * has a value at once. It then cancels any pending config request and sends a new one whose parser
 * is given the cache file name; on a response it hands updateCallback to
 * AppUtils.executeClearCacheTask. readAssetsData and readCacheData both replace configItem, so
 * getConfig returns whichever ran last. Static helpers join author fuids and save, read, test and
 * delete them in the "author_fuids" file.
 */
package cn.com.galvevio.sports.model;

import android.os.Handler;
import android.util.Log;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.bean.ConfigItem;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.ConfigParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.Variable;

import com.android.volley.Request;

import custom.android.util.Config;
import custom.android.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConfigModel {

    /**
     * Starts as an empty ConfigItem rather than null, so getConfig has a value before any load.
     */
    private ConfigItem configItem = new ConfigItem();

    private String TAG = "configmodel_request";

    /**
     * Only the setter changes this flag, and only the getter reads it here.
     */
    private boolean isConfigItemFromSuccess = false;

    public static String fileName = "sinasports_config_data";

    private ConfigModel() {
    }

    /**
     * The instance is created on the first getInstance call, when the JVM initializes this holder
     * class, which happens once.
     */
    public static class SingletonHolder {
        public static final ConfigModel INSTANCE = new ConfigModel();
    }

    public static ConfigModel getInstance() {
        return SingletonHolder.INSTANCE;
    }

    Handler.Callback updateCallback;

    /**
     * Returns this for chaining. The response listener reads the field when the response arrives,
     * so the callback set most recently is the one used.
     */
    public ConfigModel setUpdateCallback(Handler.Callback callback) {
        updateCallback = callback;
        return this;
    }

    public void requestData() {
        // 读取缓存内容
        readCacheData(new ConfigParser());

        ConfigParser configParser = new ConfigParser();
        configParser.setFileName(fileName);
        // Cancelling the previous request with the same tag keeps overlapping calls from running
        // the callback for an older response.
        HttpUtil.cancelRequestByTag(TAG);
        Request<BaseParser> configRequest = RequestUrl.getAllConfig(configParser, new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser result) {
                AppUtils.executeClearCacheTask(updateCallback);
            }
        });
        configRequest.setTag(TAG);
        HttpUtil.addRequest(configRequest);
    }

    public void readCacheData(ConfigParser configParser) {
        Log.d("tabdiy", "channelsConf: " + Variable.getInstance().isUserGuide());
        // While the user guide is on, the cache is skipped and the bundled asset is parsed
        // instead.
        if(Variable.getInstance().isUserGuide()) {
            configParser.parse(FileUtil.getFromAsset(SportsApp.getContext(), "protocol/config"));
        }else{
            configParser.setFileName(fileName);
            configParser.parse(configParser.readCache());
            // A non-zero code from parsing the cached content falls back to the bundled asset.
            if (configParser.getCode() != 0)
                configParser.parse(FileUtil.getFromAsset(SportsApp.getContext(), "protocol/config"));
        }

        // configItem is replaced with whatever the parser produced, even if the fallback parse
        // also failed.
        configItem = configParser.getConfigItem();
    }


    /**
     * Besides returning it, this replaces the current configuration with the asset's;
     * DiyChannelItemBean.getItemsFromLocalAssert calls it.
     */
    public ConfigItem readAssetsData() {
        ConfigParser configParser = new ConfigParser();
        configParser.parse(FileUtil.getFromAsset(SportsApp.getContext(), "protocol/config"));
        configItem = configParser.getConfigItem();
        return configItem;
    }

    public ConfigItem getConfig() {
        return configItem;
    }


    public boolean isConfigItemFromSuccess() {
        return isConfigItemFromSuccess;
    }

    public void setConfigItemFromSuccess(boolean configItemFromSuccess) {
        isConfigItemFromSuccess = configItemFromSuccess;
    }

    /**
     * 本地资产文件与最新拉取到的文件内容有变化(channel的删除与添加)
     */
    private void isServerDataChanged() {
        // Removes stale channels first, then adds new default ones; each step reads the list again
        // and saves on its own.
        isServerDataDel();
        isServerDataadd();
    }

    /**
     * 本地较低资产数据中有本地已订阅的频道，而最新的下载的文件中则没有的，删除该频道
     */
    private void isServerDataDel() {
        // Entries whose id is missing from the config's channelsWithFilter are removed. Only when
        // something was removed is the list saved, with headers stripped, under the default cache
        // name.
        ArrayList<DiyChannelItemBean> localCheckedData = DiyChannelItemBean.getItemsFromLocalAssert();
        ArrayList<DiyChannelItemBean> serverData = null;
        if (getInstance().getConfig() != null) {
            serverData = getInstance().getConfig().channelsWithFilter;
        }
        if (localCheckedData != null && !localCheckedData.isEmpty() && serverData != null) {
            ArrayList<String> slist = new ArrayList<String>(serverData.size());
            for (int j = 0; j < serverData.size(); j++)
                slist.add(serverData.get(j).getId());
            boolean isDel = false;
            Iterator<DiyChannelItemBean> iterator = localCheckedData.iterator();
            while (iterator.hasNext()) {
                DiyChannelItemBean bean = iterator.next();
                if (bean != null) {
                    String id = bean.getId();
                    if (!slist.contains(id)) { // 本地需删除的 id不存在于服务器最新的数据中
                        // 删除
                        iterator.remove();
                        isDel = true;
                    }
                }

            }
            if (isDel) {
                DiyChannelItemBean.saveCheckedItems2Cache(SportsApp.getContext(), DiyChannelItemBean.getItemsRemoveHeaders(localCheckedData), null);
            }
        }

    }

    /**
     * 本地资产文件与最新拉取到的文件内容有变化(channel的新增)
     */
    private void isServerDataadd() {
        // A config channel is added when its id is not already in the list, its isdefault is 1 and
        // its type is not the header type "1"; the list is saved only if something was added.
        ArrayList<DiyChannelItemBean> localCheckedData = DiyChannelItemBean.getItemsFromLocalAssert();
        ArrayList<DiyChannelItemBean> serverData = null;
        if (getInstance().getConfig() != null) {
            serverData = getInstance().getConfig().channels;
        }
        if (localCheckedData != null && !localCheckedData.isEmpty() && serverData != null) {
            ArrayList<String> slist = new ArrayList<String>(localCheckedData.size());
            for (int j = 0; j < localCheckedData.size(); j++)
                slist.add(localCheckedData.get(j).getId());
            boolean isServerHasMore = false;
            for (int i = 0; i < serverData.size(); i++) {
                if (serverData.get(i) != null) {
                    String id = serverData.get(i).getId();
                    // 服务器最新数据中存在，但是本地缓存数据中不存在，且isdefault为1、不是标头 则添加
                    if (!slist.contains(id) && serverData.get(i).getIsdefault() == 1 && !"1".equals(serverData.get(i).getType())) {
                        localCheckedData.add(serverData.get(i));
                        isServerHasMore = true;
                    }

                }
            }
            if (isServerHasMore)
                DiyChannelItemBean.saveCheckedItems2Cache(SportsApp.getContext(), DiyChannelItemBean.getItemsRemoveHeaders(localCheckedData), null);
        }
    }

    /**
     * 把Fuids列表用逗号拼接成字符串
     */
    public static String transformListToString(List<String> authorFuids) {
        // Example: ["a","b"] gives "a,b"; null or an empty list gives "".
        String fuids = "";
        if (authorFuids != null && authorFuids.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (String fuid : authorFuids) {
                sb.append(fuid).append(",");
            }
            // Only reached with at least one element, so there is always a trailing comma to
            // delete.
            fuids = sb.deleteCharAt(sb.length() - 1).toString();
            Config.d("fuids: " + fuids);
        }
        return fuids;
    }

    /**
     * 把Fuids存本地
     */
    public static void saveFuidsToFile(String fuids) {
        // getBytes uses the platform default charset, the same one new String(buffer) in
        // getFuidsFromFile uses, so the text reads back unchanged.
        FileUtil.saveFile(SportsApp.getContext(), "author_fuids", fuids.getBytes());
    }

    /**
     * 从缓存文件中读取Fuids
     */
    public static String getFuidsFromFile() {
        byte[] buffer = FileUtil.readFile(SportsApp.getContext(), "author_fuids");
        String cacheStr = null;
        // Returns null when readFile returned null.
        if (buffer != null){
            cacheStr = new String(buffer);
        }
        return cacheStr;
    }

    /**
     * 判断Fuids缓存文件是否存在
     */
    public static boolean isFuidsExists() {
        // The path is built from the app's files directory and the same "author_fuids" name the
        // save and read calls use.
        String filePath = SportsApp.getContext().getFilesDir().getPath() + File.separator + "author_fuids";
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * 删除Fuids缓存文件
     */
    public static void deleteFuidsFile() {
        String filePath = SportsApp.getContext().getFilesDir().getPath() + File.separator + "author_fuids";
        File file = new File(filePath);
        FileUtil.deleteFile(file);
    }


}
