/*
 * Fetches ad JSON in the background by posting a body built by the AdDataEngine's URL generator.
 * It sends the request through NetRequestManager or an Apache HttpClient, as SaxGkConfig selects.
 * A non-empty response is stored in shared preferences with timestamps and marks the engine's
 * cache as updated. It is then parsed into an AdModel whose splash material and custom guide
 * material are preloaded. Errors are printed and swallowed, and the HttpClient is shut down after
 * each fetch.
 */
package cn.com.galvevio.sax.mob;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.com.galvevio.sax.mob.common.SPHelper;
import cn.com.galvevio.sax.mob.common.util.DateUtils;
import cn.com.galvevio.sax.mob.common.util.SaxGkConfig;
import cn.com.galvevio.sax.mob.common.util.Strings;
import cn.com.galvevio.sax.mob.download.GuideMaterialManager;
import cn.com.galvevio.sax.mob.download.MaterialDownloadHelper;
import cn.com.galvevio.sax.mob.factories.HttpClientFactory;
import cn.com.galvevio.sax.mob.model.AdModel;
import cn.com.galvevio.sax.mob.model.AdModelFactory;
import cn.com.galvevio.sax.mob.net.NetRequestManager;


import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.StringEntity;

public class AdCacheFetcherTask extends AsyncTask<String, Integer, Void> {

    private final AdDataEngine mAdDataEngine;

    private HttpClient mHttpClient;

    /**
     * The HttpClient is created only when the HttpConnection path is off; timeout reaches only
     * this client, since the other path passes a fixed 2000.
     */
    public AdCacheFetcherTask(AdDataEngine adDataEngine, int timeout) {
        mAdDataEngine = adDataEngine;

        if(!SaxGkConfig.isUseHttpConnection()){
            mHttpClient =  HttpClientFactory.create(timeout);
        }
    }

    private String createHttpClientRequest(String url, String reqBody) throws IOException {
        HttpPost request = new HttpPost(url);
        request.addHeader("Content-Type", "application/json");
        request.addHeader("charset", "UTF-8");
        // Cancelling the task before the POST is sent returns an empty body, which saveCache then
        // ignores.
        String resBody = "";
        if (!isStateValid())
            return "";

        request.setEntity(new StringEntity(reqBody, "UTF-8"));
        HttpResponse response = mHttpClient.execute(request);
        HttpEntity entity = response.getEntity();
        if(entity != null){
            InputStream in = entity.getContent();
            resBody = Strings.fromStream(in);
        }
        return resBody;
    }

    /**
     * 下载智能引导素材
     */
    private void downloadCustomGuideMaterial(final Context context, @NonNull AdModel adModel) {

        // Only ads whose button type is "customGuide" and that carry a guide material URL trigger
        // a download.
        if ("customGuide".equals(adModel.getButtonType())){
            if (!TextUtils.isEmpty(adModel.getCustomGuideMaterialUrl())){
                new GuideMaterialManager().downloadMaterial(context, mAdDataEngine.getHeaders(), adModel.getCustomGuideMaterialUrl()); // 智能引导下载素材
            }
        }
    }

    /**
     * 预加载下一个广告素材
     */
    private void downloadMaterial(final Context context, @NonNull AdModel adModel){
        // Preloading depends on a config flag; the download is tagged "splash" and passes null and
        // false for its remaining options.
        if (SaxGkConfig.isPreloadCacheMaterial()){
            MaterialDownloadHelper.downloadSingleMaterial(context, adModel.getAdId(), adModel.getTypes(),
                    adModel.getSrcList(), adModel.getOpenAdType(), mAdDataEngine, null, false, "splash");
        }
    }

    private boolean isStateValid(){
        return !isCancelled();
    }


    private void saveCache(String adsString){
        // An empty body, from cancellation or a response without an entity, leaves the stored
        // cache and timestamps untouched.
        if (adsString.isEmpty()){
            return;
        }

        Context context = mAdDataEngine.getContext();
        // 只要访问服务器获取到非空数据就缓存到sp
        SPHelper.saveCacheData(context, adsString);
        SPHelper.saveCacheTime(context);

        mAdDataEngine.setCacheUpdated(true);

        // Besides SPHelper's own cache time, the day as yyyyMMdd and the epoch milliseconds are
        // kept under separate keys.
        SPHelper.setString(context, "ad_json_cache_date", DateUtils.convertDateToString(new Date(), "yyyyMMdd"));
        SPHelper.setLong(context, "ad_json_cache_time", System.currentTimeMillis());

        AdModelFactory adModelFactory = new AdModelFactory();
        // The raw response is stored before this check, so an invalid model still replaces the
        // cached JSON; only the preloads are skipped.
        AdModel adModel = adModelFactory.createAdModel(context, 1, adsString, "sax");
        //如果是无效数据，就直接返回
        if (adModel.isInvalid()){
            return;
        }

        //预加载广告素材和智能引导素材
        downloadMaterial(context, adModel);
        downloadCustomGuideMaterial(context, adModel);
    }

    private void shutdownHttpClient(){
        if(mHttpClient != null){
            ClientConnectionManager httpConnManager = mHttpClient.getConnectionManager();
            if(httpConnManager != null){
                httpConnManager.shutdown();
            }
            // Nulling the field makes repeated calls do nothing.
            mHttpClient = null;
        }
    }

    public void fetch(String url){
        try {
            String reqBody = mAdDataEngine.getAdUrlGenerator().generateUrlString(true,  SaxGkConfig.isUseNewMaterialRules());

            String responseText = "";
            if(SaxGkConfig.isUseHttpConnection()){
                responseText = NetRequestManager.getInstance()
                        .getRequest(2000, mAdDataEngine.getHeaders())
                        .postJson(url, reqBody);

            }else {
                responseText = createHttpClientRequest(url, reqBody);
            }
            saveCache(responseText);
        } catch(Exception ex){
            ex.printStackTrace();
        } finally{
            // Runs even when the request or parsing throws, so the connection manager is released
            // on every path.
            shutdownHttpClient();
        }
    }

    @Override
    protected Void doInBackground(String... params) {
        // Only the first parameter is used, as the request URL.
        fetch(params[0]);
        return null;
    }
}
