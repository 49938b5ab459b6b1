/*
 * Holds the app's main configuration as one shared ConfigInfo and fills it from three sources.
 * init picks either the bundled asset file or the cached copy, depending on a device setting. It
 * then starts a network request for a fresh copy, whose parser is given the same cache file name
 * that readCacheData reads. getConfigInfo falls back to the assets and then to an empty
 * ConfigInfo, so its result is never null.
 */
package cn.com.galvevio.sports.config;

import android.os.Handler;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.net.RequestFactory;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.DeviceInfoHelper;

import com.android.volley.Request;
import com.base.log.Config;
import com.base.util.FileUtil;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;

/**
 * 配置文件模块
 * 
 */
public class ConfigModel{

	private static final String CONFIG_CACHE_FILE_NAME = "sinasports_config_data";

	private static final String CONFIG_DEFAULT_LOCAL_FILE = "protocol/config";

	private static final String TAG = "configmodel_request";

	// 主配置配置表
	private ConfigInfo currConfigInfo;
	
	public static ConfigModel getInstance(){
		return SingletonHolder.INSTANCE;
	}

	private ConfigModel() {}

	// 单例模式初始化
	private static class SingletonHolder{
		static final ConfigModel INSTANCE = new ConfigModel();
	}

	/**
	 * 初始化数据信息
	 */
	public void init() {
		Config.e("APP_INIT: Config init");
		DeviceInfoHelper.getInstance().setAppKeyType(DeviceInfoHelper.getInstance().getAppKeyType());
		DeviceInfoHelper.getInstance().initAppId();
		if (DeviceInfoHelper.getInstance().isUseLocalConfig()) {
			currConfigInfo = readAssetsData();
		} else {
			currConfigInfo = readCacheData();
		}
		// 请求主配置文件信息
		BaseParser parser = new ConfigParser();
		parser.setFileName(CONFIG_CACHE_FILE_NAME);
		// Any earlier request still carrying TAG is cancelled before the new one is added, so
		// calling init again does not leave two config requests tagged alike.
		HttpUtil.cancelRequestByTag(TAG);
		Request request = RequestFactory.getAllConfig(parser, new OnProtocolTaskListener() {
			@Override
			public void onProgressUpdate(BaseParser parser) {
				// Each progress callback of the config request runs the cache-clearing task with
				// no callback to report back to.
				AppUtils.executeClearCacheTask((Handler.Callback) null);
			}
		});
		request.setTag(TAG);
		HttpUtil.addRequest(request);
	}
	
	public ConfigInfo readCacheData(){
		ConfigParser parser = new ConfigParser();
		parser.setFileName(CONFIG_CACHE_FILE_NAME);
		parser.parse(parser.readCache());
		// ConfigParser sets the code to -1 when the body or its data object is missing, and a
		// nonzero code makes the bundled asset file the second try. If that parse fails too,
		// getConfigItem is still null.
		if (parser.getCode() != 0) {
			parser.parse(getConfigContentFromDefaultAssetsFile());
		}
		return parser.getConfigItem();
	}

	public String getConfigContentFromDefaultAssetsFile() {
		return FileUtil.getStringFromAsset(SportsApp.getContext(),CONFIG_DEFAULT_LOCAL_FILE);
	}

	public ConfigInfo getConfigInfo(){
		// If init never ran or its read produced null, the assets are tried, then an empty
		// ConfigInfo is used, so callers always get an object.
		if(currConfigInfo == null) {
			currConfigInfo = readAssetsData();
			if(currConfigInfo == null)
				currConfigInfo = new ConfigInfo();
		}
		return currConfigInfo;
	}

	public ConfigInfo readAssetsData() {
		ConfigParser parser = new ConfigParser();
		parser.parse(getConfigContentFromDefaultAssetsFile());
		return parser.getConfigItem();
	}

	public NavigateTabBean.TabTextColor getTabTextColorConfig() {
		return getConfigInfo().getNavigateTabBean().textColor;
	}
}
