/*
 * Expands, converts and shortens links through remote services, each by a blocking call that must
 * run off the main thread. expandUrl and compressUrl sign their requests from a fixed prefix, the
 * URL and a random three-character seed, send the signature and the seed as headers, and read the
 * first entry of result.data. convertUrl sends the URL as a query parameter and falls back to the
 * input on any failure. expandUrlAsync wraps expandUrl in an AsyncTask so that the result arrives
 * on the main thread.
 */
package cn.com.galvevio.sports.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.galvevio.sports.login.weibo.WeiboHelper;
import cn.com.galvevio.sports.net.RequestFactory;

import com.base.encode.MD5;
import com.base.encode.SHA256;
import com.base.log.Config;
import com.lorlator.http.HttpClientManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortUrlConverter {

    /**
     * Builds a string of size characters, each drawn uniformly from the 62 letters and digits in
     * seeds; nextInt(62) matches the length of seeds, so every index is valid. A size of 0 gives
     * an empty string.
     */
    private static String randomString(int size) {
        Random r = new Random();
        StringBuffer buffer = new StringBuffer();
        String seeds = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        for (int i = 0; i < size; i++) {
            buffer.append(seeds.charAt(r.nextInt(62)));
        }
        return buffer.toString();
    }

    /**
     * 展开短链
     * */
    public static String expandUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String realUrl = "";
        HttpClient httpClient = HttpClientManager.getHttpClient();
        try {
            HttpUriRequest httpUriRequest = WeiboHelper.getInstance().getShortUrlExpand(url);

            // The seed travels with the request in x-tale-seed, so the signature can be recomputed
            // from the same inputs.
            String seed = randomString(3);
            String text = "YOUR_EXPAND_SIGN_SALT" + url + MD5.EncoderByMD5(seed).toLowerCase();
            // Keeps 20 characters of the SHA-256 digest string, from index 5 up to but not
            // including 25. For example, a seed "aB3" gives text = prefix + url + MD5("aB3") in
            // lower case, and that slice of its digest becomes x-tale-sign.
            String signHead = SHA256.get(text).substring(5, 25);
            httpUriRequest.setHeader("x-tale-sign", signHead);
            httpUriRequest.setHeader("x-tale-seed", seed);
            httpUriRequest.setHeader("Referer", " http://saga.sports.example");

            HttpResponse httpResponse = httpClient.execute(httpUriRequest);
            String dataStr = HttpClientManager.getStringContent(httpResponse);
            Config.e("DEV---getLongUrl = " + dataStr);
            // The results are: null for empty input; the url_long of the first data entry when its
            // result flag is true; an empty string when data is missing or empty, when the flag is
            // false, or when the request or parsing fails.
            if (!TextUtils.isEmpty(dataStr)) {
                JSONObject jb = new JSONObject(dataStr);
                JSONObject result_jb = jb.optJSONObject("result");
                if (result_jb != null) {
                    JSONArray data_ja = result_jb.optJSONArray("data");
                    if (data_ja != null && data_ja.length() >= 1) {
                        JSONObject url_jb = data_ja.getJSONObject(0);
                        // getBoolean throws JSONException if result is not a boolean, and the
                        // catch below turns that into the empty-string result.
                        if (url_jb.has("result") && url_jb.getBoolean("result")) {
                            realUrl = url_jb.optString("url_long");
                        }
                    } else {
                        return "";
                    }
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return realUrl;
    }

    /**
     * 转换链接，失败时返回原链接
     * */
    public static String convertUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Starts as null so that the fallback below also covers the case where no item url was
        // found.
        String realUrl = null;
        HttpClient httpClient = HttpClientManager.getHttpClient();
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("url", url));
            String fullUrl = RequestFactory.format("http://interface.example/urlconvert.d.html", params);
            HttpUriRequest httpUriRequest = new HttpGet(fullUrl);
            HttpResponse httpResponse = httpClient.execute(httpUriRequest);
            String dataStr = HttpClientManager.getStringContent(httpResponse);
            if (!TextUtils.isEmpty(dataStr)) {
                JSONObject jb = new JSONObject(dataStr);
                JSONObject result_jb = jb.optJSONObject("result");
                if (result_jb != null) {
                    JSONObject data_jb = result_jb.optJSONObject("data");
                    if (data_jb != null) {
                        JSONArray items_arr = data_jb.optJSONArray("items");
                        if (items_arr != null && items_arr.length() > 0) {
                            JSONObject item_jb = items_arr.optJSONObject(0);
                            if (item_jb != null) {
                                realUrl = item_jb.optString("url");
                            }
                        }
                    }
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty or missing converted URL, including after any caught exception, yields the
        // original url, so callers get a usable link whenever the input was non-empty.
        if (TextUtils.isEmpty(realUrl)) {
            realUrl = url;
        }
        return realUrl;
    }

    /**
     * 获取长链压缩后的短链
     */
    public static String compressUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String shortUrl = "";
        HttpClient httpClient = HttpClientManager.getHttpClient();
        try {
            HttpUriRequest httpUriRequest = WeiboHelper.getInstance().requestLongUrlCompress(url);

            // Signed the same way as in expandUrl but with its own prefix, so the two endpoints
            // get different signatures for the same URL and seed.
            String seed = randomString(3);
            String text = "YOUR_COMPRESS_SIGN_SALT" + url + MD5.EncoderByMD5(seed).toLowerCase();
            String signHead = SHA256.get(text).substring(5, 25);
            httpUriRequest.setHeader("x-tale-sign", signHead);
            httpUriRequest.setHeader("x-tale-seed", seed);
            httpUriRequest.setHeader("Referer", " http://saga.sports.example");

            HttpResponse httpResponse = httpClient.execute(httpUriRequest);
            String dataStr = HttpClientManager.getStringContent(httpResponse);
            Config.e("DEV---getCompressUrl = " + dataStr);
            if (!TextUtils.isEmpty(dataStr)) {
                JSONObject jb = new JSONObject(dataStr);
                JSONObject result_jb = jb.optJSONObject("result");
                if (result_jb != null) {
                    JSONArray data_ja = result_jb.optJSONArray("data");
                    // Same result shape as expandUrl but reading url_short: an empty string on a
                    // missing data array, a false flag or any caught failure.
                    if (data_ja != null && data_ja.length() >= 1) {
                        JSONObject url_jb = data_ja.getJSONObject(0);
                        if (url_jb.has("result") && url_jb.getBoolean("result")) {
                            shortUrl = url_jb.optString("url_short");
                        }
                    } else {
                        return "";
                    }
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shortUrl;
    }

    public static void expandUrlAsync(final String url, final UrlResultCallback callback) {
        // For an empty url or a null callback, nothing is started and the callback is never
        // called.
        if (TextUtils.isEmpty(url) || callback == null) {
            return;
        }
        AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
            protected String doInBackground(String... params) {
                return ShortUrlConverter.expandUrl(params[0]);
            }

            // Runs on the main thread; result may be an empty string when expansion failed.
            protected void onPostExecute(String result) {
                callback.onResult(result);
            }
        };

        task.execute(url);
    }

    public interface UrlResultCallback {
        public void onResult(String result);
    }
}
