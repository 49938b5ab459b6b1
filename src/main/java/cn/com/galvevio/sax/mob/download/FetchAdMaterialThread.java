/*
 * Fetches, from the ad server, the list of materials to preload for the ad positions in adType
 * over today, tomorrow and the day after, and queues their downloads. run picks the transport from
 * a flag read at construction: a NetRequestManager GET, or an Apache HttpClient GET whose client
 * is shut down and dropped after each request. The response text goes to formJson. formJson queues
 * video-only entries (open_adtype 1 or 5) itself and collects their topview links, and it hands
 * every other entry to MaterialDownloadHelper.downloadSingleMaterial. Downloads run on the shared
 * ThreadPool, and the singleton DownloadUrlList marks URLs already queued so they are not fetched
 * twice.
 */
package cn.com.galvevio.sax.mob.download;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sax.mob.AdDataEngine;
import cn.com.galvevio.sax.mob.common.util.DeviceUtils;
import cn.com.galvevio.sax.mob.common.util.HttpClients;
import cn.com.galvevio.sax.mob.common.util.HttpUtils;
import cn.com.galvevio.sax.mob.common.util.JsonUtil;
import cn.com.galvevio.sax.mob.common.util.MaterialUtils;
import cn.com.galvevio.sax.mob.common.util.SaxGkConfig;
import cn.com.galvevio.sax.mob.common.util.SaxLog;
import cn.com.galvevio.sax.mob.common.util.Strings;
import cn.com.galvevio.sax.mob.factories.HttpClientFactory;
import cn.com.galvevio.sax.mob.net.NetRequestManager;
import cn.com.galvevio.sax.mob.param.SaxAdMaterial;
import cn.com.galvevio.sax.mob.param.SaxAdProcessParams;
import cn.com.galvevio.sax.mob.param.SaxMaterialDownloadParams;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 该类用来从服务器上拉取所有广告位要预加载的物料列表（今天、明天、后天）
 *
 */
public class FetchAdMaterialThread implements Runnable{

	private final Context context;

	private final String adType;

	/**
	 * The three flags are read from SaxGkConfig once, in the constructor, so a config change only
	 * affects instances created afterwards.
	 */
	private final boolean mUseNewMaterialRules;

	private final boolean mUseNewNetLib;

	private final boolean mUseHttps;

	/**
	 * The constructor reads these headers from dataEngine, so dataEngine must be non-null when
	 * this object is created.
	 */
	private final Map<String, String> mHeaders;

	private final AdMaterialCacheManager adMaterialCacheManager;

	/**
	 * Set only on the HttpClient path; it is nulled in the finally block after every request.
	 */
	private HttpClient httpClient;

	private final AdDataEngine dataEngine;

	public FetchAdMaterialThread(Context context, String adType, AdDataEngine dataEngine) {
		this.adType = adType;
		this.context = context;
		this.mUseNewMaterialRules = SaxGkConfig.isUseNewMaterialRules();
		this.mUseNewNetLib = SaxGkConfig.isUseHttpConnection();
		this.mUseHttps = SaxGkConfig.isSupportHttps();
		this.mHeaders = dataEngine.getHeaders();
		this.dataEngine = dataEngine;
		if (!mUseNewNetLib) {
			this.httpClient = HttpClientFactory.create(HttpClientFactory.TIME_OUT);
		}
		this.adMaterialCacheManager = new AdMaterialCacheManager(
				context.getApplicationContext());
	}

	/**
	 * Every download from formJson shares this instance's cache manager, headers and net-lib
	 * choice; without a dataEngine the trigger opportunity falls back to "splash".
	 */
	private SaxMaterialDownloadParams createMaterialDownloadParams(String adId, String type, String path) {
		SaxMaterialDownloadParams.Builder builder = new SaxMaterialDownloadParams.Builder()
				.adId(adId)
				.type(type)
				.path(path)
				.cacheManager(adMaterialCacheManager)
				.useNewNetLib(mUseNewNetLib)
				.headers(mHeaders)
				.dataEngine(dataEngine);
		if (dataEngine != null) {
			builder.triggerOppty(dataEngine.getOpportunity());
		} else {
			builder.triggerOppty("splash");
		}

		return builder.build();
	}

	private void downloadCustomGuideMaterial(String customGuideData) {
		if (TextUtils.isEmpty(customGuideData) || dataEngine == null) {
			return;
		}

		// Does nothing for empty guide data or a missing engine; otherwise passes the raw string
		// and the engine's headers to a new GuideMaterialManager.
		new GuideMaterialManager().downloadMaterial(context, dataEngine.getHeaders(), customGuideData);
	}

	private void formJson ( String resultJson ) {
		try {
			// Expects a top-level array of objects, each holding a "value" array of entries with
			// parallel "type" and "src" arrays plus open_adtype, adId and customGuideData.
			JSONArray jsonArray = new JSONArray(resultJson);
			if (jsonArray.length() > 0) {
				String triggerOpportunity;
				if (dataEngine != null) {
					triggerOpportunity = dataEngine.getOpportunity();
				} else {
					triggerOpportunity = "splash";
				}
				// Stays null when no entry yields a topview link, and the one-take listener then
				// receives null.
				Set<SaxAdMaterial> sets = null;
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					// getJSONArray throws when "value" is absent, which ends the whole parse, so
					// later entries and the cache cleanup below are skipped.
					JSONArray array = obj.getJSONArray("value");
					if (null != array && array.length() > 0) {
						for (int j = 0; j < array.length(); j++) {
							JSONObject valueObject = array.getJSONObject(j);
							List<String> types = JsonUtil.jsonArrayToList(valueObject.optJSONArray("type"));
							if (types.isEmpty()) {
								continue;
							}
							List<String> srcs = JsonUtil.jsonArrayToList(valueObject.optJSONArray("src"));
							if (srcs.isEmpty()) {
								continue;
							}

							String openAdtype = valueObject.optString("open_adtype");
							String adId = valueObject.optString("adId");
							//自定义引导页
							String customGuideJson = valueObject.optString("customGuideData");
							// Runs before the open_adtype branch, so guide material is fetched for
							// every entry that has both types and srcs.
							downloadCustomGuideMaterial(customGuideJson);
							// open_adtype 为 1 或 5 时只下载视频物料
							if ("1".equals(openAdtype) || "5".equals(openAdtype)) {
								String mp4url = Strings.getFirstKey(types, srcs, "app_splash_mp4");
								String topviewUrl;
								//仅 open_adtype 为 1 时才取topview链接
								if ("1".equals(openAdtype)) {
									topviewUrl = Strings.getFirstKey(types, srcs, "topview");
								} else {
									topviewUrl = mp4url;
								}
								// The URL is marked in DownloadUrlList before the task is queued,
								// so a repeat of the same link later in this response or from
								// another fetch is not queued again.
								if (!TextUtils.isEmpty(mp4url) && !MaterialUtils.isVideoMaterialExist(context.getApplicationContext(), adId, mp4url)
										&& !DownloadUrlList.getInstance().isDownloadUrl(mp4url)) {
									//下载视频物料
									DownloadUrlList.getInstance().add(mp4url);
									SaxMaterialDownloadParams params = createMaterialDownloadParams(adId,
											"mp4", mp4url.trim());
									AdMaterialDownloadThread downloadThread = new AdMaterialDownloadThread(context, params);
									ThreadPool.getInstance().execute(downloadThread);
								}

								// Recorded even when the download was skipped because the video
								// already exists, so the set holds every topview link in this
								// response.
								if (!TextUtils.isEmpty(topviewUrl)) {
									if (sets == null) {
										sets = new HashSet<>();
									}
									//记录topview物料
									sets.add(MaterialDownloadHelper.createAdMaterialParams(adId, topviewUrl, triggerOpportunity));
								}
								continue;
							}

							// Every other open_adtype goes to the helper with no listener and
							// isBiddingFetch false, so for open_adtype "4" all image links are
							// downloaded.
							MaterialDownloadHelper.downloadSingleMaterial(context, adId, types, srcs, openAdtype, dataEngine, null, false, triggerOpportunity);
						}
					}
				}

				//清除已下载topview 缓存
				adMaterialCacheManager.cleanTopViewAdIdCache();

				//判断是否需要清除已有一拍物料
				if (dataEngine != null && dataEngine.getOneTakeMaterialExistListener() != null) {
					// Reached only when the array is non-empty and parsing finished; the listener
					// receives the cache manager's expired topview videos alongside the current
					// set.
					dataEngine.getOneTakeMaterialExistListener().onOneTakeMaterialExist(
							adMaterialCacheManager.getExpiredTopViewVideo(), sets);
				}

			}
		} catch (JSONException e) {
			// Parse errors are only printed; no failure is reported for them.
			e.printStackTrace();
		}
	}

	/**
	 * Example: status 404 gives "404"; status 200 or a null status gives an empty code.
	 */
	private String getFetchFailCode(Integer statusCode) {
		String errorCode = "";
		if (statusCode != null && statusCode != 200) {
			errorCode = String.valueOf(statusCode);
		}
		return errorCode;
	}

	/**
	 * Every report uses the "preload" stage; without a dataEngine nothing is reported.
	 */
	private void reportAdProcess(String result, String errCode) {
		if (dataEngine != null) {
			SaxAdProcessParams params = new SaxAdProcessParams(context, "preload", result, errCode);
			dataEngine.reportProcessMonitor(params);
		}
	}

	/**
	 * Success is reported as soon as the response is valid, before the body is read, so an empty
	 * body still counts as success. The finally block shuts the client down, and a later run
	 * builds a new one.
	 */
	public void createHttpClientRequest() {
		if (httpClient == null) {
			httpClient = HttpClientFactory.create(HttpClientFactory.TIME_OUT);
		}
		HttpGet httpGet = new HttpGet(getUrl());
		httpGet.addHeader("charset", "UTF-8");
		try {
			HttpResponse response = httpClient.execute(httpGet);
			if (HttpUtils.isResponseValid(response)) {
				reportAdProcess("success", "");
				HttpEntity entity = response.getEntity();
				if ( null != entity ) {
					String resultString = Strings.fromStream(entity.getContent());
					if ( !TextUtils.isEmpty(resultString) ) {
						formJson(resultString);
					}
				}
			} else {
				// A null response or missing status line leaves code null, which gives an empty
				// error code.
				Integer code = null;
				if (response != null && response.getStatusLine() != null) {
					code = response.getStatusLine().getStatusCode();
				}
				reportAdProcess("fail", getFetchFailCode(code));
			}
		} catch (Exception e) {
			e.printStackTrace();
			reportAdProcess("fail", "");
		} finally {
			HttpClients.safeShutdown(httpClient);
			httpClient = null;
			SaxLog.i("HttpClients.safeShutdown");
		}
	}

	public void createHttpUrlConnectionRequest() {
		NetRequestManager manager = NetRequestManager.getInstance();
		// A null or empty result is treated as failure with an empty code, because no status code
		// is available on this path; on success the report comes after parsing.
		String resultStr = manager.getRequest(30000, mHeaders).get(getUrl());
		if (TextUtils.isEmpty(resultStr)) {
			reportAdProcess("fail", getFetchFailCode(null));
		} else {
			formJson(resultStr);
			reportAdProcess("success", "");
		}
	}

	/**
	 * Builds "pdps=<adType>&date=<today>,<tomorrow>,<day after>", each date formatted yyyyMMdd in
	 * the default locale and time zone; adType is appended as given, without encoding.
	 */
	public String getUrl() {
		String url;
		if (mUseHttps) {
			url = "https://adserver.example/mfp/adpreload?";
		} else {
			url = "http://adserver.example/mfp/adpreload?";
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		Calendar calendar = Calendar.getInstance();
		String todayTime = format.format(calendar.getTime());
		// Calendar.add rolls over month and year ends, so the day after the last day of a month
		// becomes the first of the next.
		calendar.add(Calendar.DATE, 1);
		String tomorrowTime = format.format(calendar.getTime());
		calendar.add(Calendar.DATE, 1);
		String aftertomorrowTime = format.format(calendar.getTime());
		StringBuilder sb = new StringBuilder(url);
		sb.append("pdps=");
		sb.append(adType);
		sb.append("&date=");
		sb.append(todayTime);
		sb.append(",");
		sb.append(tomorrowTime);
		sb.append(",");
		sb.append(aftertomorrowTime);

		// Screen width and available height are appended, comma-joined, only under the new
		// material rules.
		if (mUseNewMaterialRules) {
			Context appContext = context.getApplicationContext();
			sb.append("&screensize=");
			sb.append(DeviceUtils.getScreenWidthPixels(appContext));
			sb.append(",");
			sb.append(DeviceUtils.getScreenAvailableHeight(appContext));
		}

		return sb.toString();
	}
	@Override
	public void run () {
		// The transport choice is fixed at construction and does not change between runs.
		if (mUseNewNetLib) {
			createHttpUrlConnectionRequest();
		} else {
			createHttpClientRequest();
		}
	}

}
