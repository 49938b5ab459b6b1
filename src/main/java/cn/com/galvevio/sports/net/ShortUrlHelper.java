/*
 * Converts between short and long links through remote services, using blocking calls that belong
 * off the main thread plus one async wrapper. expandUrl and compressUrl get their request from
 * WeiboHelper, sign it from a key, the input link and an encoding of a fresh three-character seed,
 * then read a JSON reply shaped result.data[0] with a boolean result flag. toShortUrl instead
 * sends a plain GET to a converter and reads result.data.items[0].url. Failures are printed and
 * turned into an empty or fallback return value rather than thrown.
 */
package cn.com.galvevio.sports.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.net.http.HttpUtil;
import common.util.log.Logger;
import cn.com.galvevio.sports.login.weibo.WeiboHelper;
import cn.com.galvevio.sports.request.SportsUrls;

import com.base.encode.EncodeUtil;
import com.base.encode.StringEncoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.security.SecureRandom;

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

public class ShortUrlHelper {

    /**
     * Builds a string of the given length from 62 letters and digits; nextInt(62) spans every
     * index of the table, so each character is picked uniformly, and length 3 gives 62^3 = 238328
     * possible seeds.
     */
    private static String randomString(int length) {
        SecureRandom randGen = new SecureRandom();
        char[] numbersAndLetters = ("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789").toCharArray();
        StringBuffer randBuffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            randBuffer.append(numbersAndLetters[randGen.nextInt(62)]);
        }
        return randBuffer.toString();
    }

    public static String expandUrl(String shotUrl) {
        if (TextUtils.isEmpty(shotUrl)) {
            return null;
        }

        // Starts empty, so any failure after the input check returns an empty string rather than
        // null.
        String longUrl = "";
        HttpClient httpClient = HttpUtil.getClient();
        try {
            HttpUriRequest uriRequest = WeiboHelper.getInstance().getShortUrlExpand(shotUrl);
            // the same seed signs the request and is sent along with it
            String seed = randomString(3);
            // The signature is the 20 characters at positions 5 to 24 of the encoded text, so the
            // encoded text must be at least 25 characters long.
            String sign = EncodeUtil.encode("YOUR_EXPAND_SIGN_KEY" + shotUrl + StringEncoder.encode(seed).toLowerCase()).substring(5, 25);
            uriRequest.setHeader("x-tale-sign", sign);
            uriRequest.setHeader("x-tale-seed", seed);
            uriRequest.setHeader("Referer", " http://saga.sports.example");
            HttpResponse httpResponse = httpClient.execute(uriRequest);
            String result = HttpUtil.readResponseBody(httpResponse);
            Logger.debug("XYZ---getLongUrl = " + result);
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject resultJson = jsonObject.optJSONObject("result");
                if (resultJson != null) {
                    JSONArray jsonArray = resultJson.optJSONArray("data");
                    // A missing or empty data array returns an empty string at once; a missing
                    // result object falls through to the same empty value.
                    if (jsonArray != null && jsonArray.length() >= 1) {
                        jsonObject = jsonArray.getJSONObject(0);
                        if (jsonObject.has("result")) {
                            // getBoolean throws JSONException when result is not a boolean, which
                            // the catch below turns into an empty return.
                            boolean isOK = jsonObject.getBoolean("result");
                            if (isOK) {
                                // optString gives an empty string when url_long is absent, so a
                                // successful flag can still yield an empty result.
                                longUrl = jsonObject.optString("url_long");
                            }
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
        return longUrl;
    }

    public static String toShortUrl(String longUrl) {
        if (TextUtils.isEmpty(longUrl)) {
            return null;
        }
        // null marks that no usable answer was found; the check at the end then falls back to the
        // input.
        String shortUrl = null;

        HttpClient httpClient = HttpUtil.getClient();
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("url", longUrl));
            // The long link goes out as the url query parameter of the converter endpoint.
            String requestUrl = SportsUrls.format("http://interface.example/urlconvert.d.html", params);
            HttpUriRequest uriRequest = new HttpGet(requestUrl);
            HttpResponse httpResponse = httpClient.execute(uriRequest);
            String shorturls = HttpUtil.readResponseBody(httpResponse);
            if (!TextUtils.isEmpty(shorturls)) {
                JSONObject jsonObject = new JSONObject(shorturls);
                JSONObject resultJson = jsonObject.optJSONObject("result");
                if (resultJson != null) {
                    JSONObject dataJson = resultJson.optJSONObject("data");
                    if (dataJson != null) {
                        JSONArray jsonArrays = dataJson.optJSONArray("items");
                        if (jsonArrays != null && jsonArrays.length() > 0) {
                            JSONObject shortjson = jsonArrays.optJSONObject(0);
                            if (shortjson != null) {
                                shortUrl = shortjson.optString("url");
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

        // Any failure or empty answer returns the input unchanged, so a non-empty input always
        // yields a non-empty link.
        if (TextUtils.isEmpty(shortUrl)) {
            return longUrl;
        }
        return shortUrl;
    }

    public static String compressUrl(String longUrl) {
        if (TextUtils.isEmpty(longUrl)) {
            return null;
        }

        // Same empty default as expandUrl: failures return an empty string, unlike toShortUrl,
        // which falls back to the input.
        String shortUrl = "";
        HttpClient httpClient = HttpUtil.getClient();
        try {
            HttpUriRequest uriRequest = WeiboHelper.getInstance().requestLongUrlCompress(longUrl);
            // the same seed signs the request and is sent along with it
            String seed = randomString(3);
            String sign = EncodeUtil.encode("YOUR_COMPRESS_SIGN_KEY" + longUrl + StringEncoder.encode(seed).toLowerCase()).substring(5, 25);
            uriRequest.setHeader("x-tale-sign", sign);
            uriRequest.setHeader("x-tale-seed", seed);
            uriRequest.setHeader("Referer", " http://saga.sports.example");
            HttpResponse httpResponse = httpClient.execute(uriRequest);
            String result = HttpUtil.readResponseBody(httpResponse);
            Logger.debug("XYZ---getCompressUrl = " + result);
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject resultJson = jsonObject.optJSONObject("result");
                if (resultJson != null) {
                    JSONArray jsonArray = resultJson.optJSONArray("data");
                    if (jsonArray != null && jsonArray.length() >= 1) {
                        jsonObject = jsonArray.getJSONObject(0);
                        if (jsonObject.has("result")) {
                            boolean isOK = jsonObject.getBoolean("result");
                            if (isOK) {
                                // Reads url_short where expandUrl reads url_long; the rest of the
                                // reply handling is the same.
                                shortUrl = jsonObject.optString("url_short");
                            }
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

    public static interface UrlCallback {
        void onResult(String longUrl);
    }

    /**
     * Returns without calling back when the link is empty or no callback is given; otherwise
     * expandUrl runs on a background thread and its result, which may be empty, reaches the
     * callback in onPostExecute on the main thread.
     */
    public static void expandUrlAsync(final String shortUrl, final UrlCallback callback) {
        if (TextUtils.isEmpty(shortUrl) || callback == null) {
            return;
        }
        AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                return expandUrl(params[0]);
            }


            @Override
            protected void onPostExecute(String result) {
                callback.onResult(result);
            }

        };

        task.execute(shortUrl);
    }
}
