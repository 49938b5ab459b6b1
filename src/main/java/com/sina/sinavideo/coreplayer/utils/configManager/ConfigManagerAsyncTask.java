/*
 * Runs one HTTP GET on a background thread and reports the body to a Callback on the main thread.
 * doInBackground fetches the URL in params[0] and returns the body, or null on any failure.
 * onPostExecute hands that result to jsonParse, which calls onError for a null or empty body and
 * onSuccess otherwise.
 */
package com.sina.sinavideo.coreplayer.utils.configManager;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConfigManagerAsyncTask extends AsyncTask<String, Void, String> {

    static final String TAG = "ConfigManagerAsyncTask";
    /**
     * Must be non-null, because jsonParse calls it without a check.
     */
    Callback mCallback = null;
    public interface Callback {
        void onSuccess(String response);
        void onError();
    }

    ConfigManagerAsyncTask(Callback callback) {
        mCallback = callback;
    }

    /**
     * No JSON is parsed here. Only null or empty is rejected, so a non-empty error page still
     * reaches onSuccess.
     */
    boolean jsonParse(String json) {
        if (json == null || json.length() == 0) {
            mCallback.onError();
            return false;
        }
        mCallback.onSuccess(json);
        return true;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        // Both start as null so the finally block can tell what was actually opened before it
        // closes anything.
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        try {
            // Only the first parameter is used. Calling execute() with no arguments throws here,
            // and the catch below turns that into null, which leads to onError.
            String url = params[0];
            Log.i(TAG, "ConfigManagerAsyncTask get request: " + url);
            URL mURL = new URL(url);
            connection = (HttpURLConnection) mURL.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setUseCaches(false);//禁止缓存
            // Any status other than 200, including other 2xx codes, yields null.
            if (connection.getResponseCode() != 200) {
                Log.i(TAG, "Get request connection failed");
                return null;
            }
            InputStream in = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            String tmp;
            // readLine drops line terminators, so "{\n\"a\":1}" is joined as "{\"a\":1}". This is
            // harmless for JSON.
            while ((tmp = reader.readLine()) != null) {
                sb.append(tmp);
            }
            Log.i(TAG, "ConfigManagerAsyncTask get response:" + sb.toString());
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Runs on the main thread, so the callback does too.
        jsonParse(s);
    }
}
