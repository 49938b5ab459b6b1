/*
 * Preloads ad material for one ad slot type. On a background thread it first runs
 * AdMaterialCacheManager's cleanup, then fetches the preload list for today and the next two days
 * and parses it. For each image, H5 or video URL with no record in SPHelper, it starts one
 * AdMaterialDownLoadTask. The existence checks also refresh the stored date of material already
 * recorded, so material named again in the list stays fresh. Downloads run as separate tasks, so
 * this task finishes before they do.
 */
package cn.com.galvevio.sax.mob.download;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import cn.com.galvevio.sax.mob.common.AsyncTasks;
import cn.com.galvevio.sax.mob.common.SPHelper;
import cn.com.galvevio.sax.mob.common.util.DateUtils;
import cn.com.galvevio.sax.mob.common.util.HttpClients;
import cn.com.galvevio.sax.mob.common.util.HttpUtils;
import cn.com.galvevio.sax.mob.common.util.JsonUtil;
import cn.com.galvevio.sax.mob.common.util.MD5;
import cn.com.galvevio.sax.mob.common.util.SaxLog;
import cn.com.galvevio.sax.mob.common.util.Strings;
import cn.com.galvevio.sax.mob.factories.HttpClientFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchAdMaterialUrlTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private String adType;
    /**
     * The client is shut down in the finally block of doInBackground, so each instance makes a
     * single list request.
     */
    private HttpClient httpClient;
    /**
     * The same manager is handed to every download task this instance starts, so they all store
     * through it.
     */
    private AdMaterialCacheManager adMaterialCacheManager;

    public FetchAdMaterialUrlTask(String adType, Context context) {
        this.adType = adType;
        this.context = context;
        httpClient = HttpClientFactory.create(HttpClientFactory.TIME_OUT);
        adMaterialCacheManager = new AdMaterialCacheManager(context);
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The cleanup runs before anything is fetched, so the existence checks below see the
        // records as it leaves them.
        adMaterialCacheManager.cleanOutTimeCache();
        String url = getUrl();
        Log.e("XXX", url);
        HttpGet httpGet = new HttpGet(getUrl());
        httpGet.addHeader("charset", "UTF-8");
        try {
            HttpResponse response = httpClient.execute(httpGet);

            // A response that HttpUtils rejects ends the task with nothing downloaded; any
            // exception is printed and also ends it.
            if (!HttpUtils.isResponseValid(response)) {
                return null;
            }

            HttpEntity entity = response.getEntity();

            if (entity != null) {
                // The whole body is read as one string; an empty body is ignored.
                String result = Strings.fromStream(entity.getContent());

                if (!TextUtils.isEmpty(result)) {
                    formJson(result);
                }

                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            HttpClients.safeShutdown(httpClient);
            SaxLog.i("HttpClients.safeShutdown");
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    private void formJson(String result) {
        Log.e("XXX-download", result);
        try {
            // Expected shape: a top-level array of objects, each with a value array, whose entries
            // hold paired type and src arrays. A missing value array throws JSONException and
            // stops the rest of the list. Missing type or src arrays are allowed through
            // optJSONArray.
            JSONArray jsonArray = new JSONArray(result);
            if (jsonArray != null) {
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONArray valueArray = jsonArray.getJSONObject(i).getJSONArray("value");
                        if (valueArray != null && valueArray.length() > 0) {
                            for (int j = 0; j < valueArray.length(); j++) {
                                JSONObject valueObject = valueArray.getJSONObject(j);
                                JSONArray typeArray = valueObject.optJSONArray("type");
                                List<String> types = JsonUtil.jsonArrayToList(typeArray);
                                JSONArray srcArray = valueObject.optJSONArray("src");
                                List<String> srcs = JsonUtil.jsonArrayToList(srcArray);
                                AdMaterialDownLoadTask task;
                                // Each of the four material kinds is looked up by its type name in
                                // the paired type and src lists; an empty result skips that kind.
                                String imageUrl = Strings.getFirstKey(types, srcs, "image");
                                String h5Url = Strings.getFirstKey(types, srcs, "app_splash_h5");
                                String mp4Url = Strings.getFirstKey(types, srcs, "mp4");
                                String splashMp4Url = Strings.getFirstKey(types, srcs, "app_splash_mp4");

                                // A download starts only when the URL is non-empty and has no
                                // record yet; the type string chosen here is what the task passes
                                // to the cache manager.
                                if (!TextUtils.isEmpty(imageUrl) && !materialImageExist(imageUrl)) {
                                    task = new AdMaterialDownLoadTask(adMaterialCacheManager, "image");
                                    AsyncTasks.safeExecuteOnExecutor(task, imageUrl.trim());
                                }

                                if (!TextUtils.isEmpty(h5Url) && !materialH5Exist(h5Url)) {
                                    task = new AdMaterialDownLoadTask(adMaterialCacheManager, "app_splash_h5");
                                    AsyncTasks.safeExecuteOnExecutor(task, h5Url.trim());
                                }

                                // Both mp4 and app_splash_mp4 are checked against the shared video
                                // records, using the MD5.mp4 naming in materialVideoExist.
                                if (!TextUtils.isEmpty(mp4Url) && !materialVideoExist(mp4Url)) {
                                    task = new AdMaterialDownLoadTask(adMaterialCacheManager, "mp4");
                                    AsyncTasks.safeExecuteOnExecutor(task, mp4Url.trim());
                                }

                                if (!TextUtils.isEmpty(splashMp4Url) && !materialVideoExist(splashMp4Url)) {
                                    task = new AdMaterialDownLoadTask(adMaterialCacheManager, "app_splash_mp4");
                                    AsyncTasks.safeExecuteOnExecutor(task, splashMp4Url.trim());
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 素材图片资源在本地是否存在，存在则更新本地资源VALUE时间（类似LRU）
     * @param url
     * @return
     */
    private boolean materialImageExist(String url) {
        // Existence means only that a record exists under MD5(url) in the image records; the file
        // itself is not checked. A hit stamps the current date, so a listed image stays unexpired.
        Map<String, ?> map = SPHelper.getAllImageCache(context);
        String name = MD5.getMD5(url);
        boolean exist = false;

        if (map.containsKey(name)) {
            exist = true;
            String date = DateUtils.convertDateToString(new Date());
            SPHelper.updateCacheImageDate(context, name, date);
        }
        return exist;
    }

    private boolean materialH5Exist(String url) {
        Map<String, ?> map = SPHelper.getAllH5Cache(context);
        // The key h5_MD5(url) matches the directory name that AdCacheManager records for H5
        // packages.
        String name = "h5_"+ MD5.getMD5(url);
        boolean exist = false;

        if (map.containsKey(name)) {
            exist = true;
            String date = DateUtils.convertDateToString(new Date());
            SPHelper.updateCacheH5Date(context, name, date);
        }
        return exist;
    }

    private boolean materialVideoExist(String url) {
        Map<String, ?> map = SPHelper.getAllVideoCache(context);
        // MD5(url).mp4 is the same name that AdCacheManager.hasVideoCache looks up.
        String name = MD5.getMD5(url) + ".mp4";
        boolean exist = false;

        if (map.containsKey(name)) {
            exist = true;
            String date = DateUtils.convertDateToString(new Date());
            SPHelper.updateCacheVideoDate(context, name, date);
        }
        return exist;
    }

    public String getUrl() {
        String url = "http://ads.example/mfp/adpreload?";
        // Builds the query with the ad type as pdps and three consecutive days in yyyyMMdd form,
        // today first. Example: on the last day of a month, Calendar.add rolls over, giving that
        // day, then the 1st and 2nd of the next month.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        String today = format.format(calendar.getTime());
        calendar.add(Calendar.DATE, 1);
        String tomorrow = format.format(calendar.getTime());
        calendar.add(Calendar.DATE, 1);
        String dayAfterTomorrow = format.format(calendar.getTime());

        url = url + "pdps=" + adType + "&date=" + today + "," + tomorrow + "," + dayAfterTomorrow;
        return url;
    }
}
