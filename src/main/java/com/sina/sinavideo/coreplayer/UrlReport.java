/*
 * Sends one GET request to a report URL with the configured user agent and 30-second timeouts,
 * logs whether the status was 200, prints any failure and always disconnects.
 */
package com.sina.sinavideo.coreplayer;

import com.sina.sinavideo.coreplayer.utils.VDLog;

import java.net.HttpURLConnection;
import java.net.URL;

public class UrlReport {
    
    private static final String TAG = "UrlReport";
    
    /**
     * Kept in fields between calls; VDPlay creates a fresh UrlReport for each report message.
     */
    HttpURLConnection connection = null;
    String userAgent = null;
    public void sendUrl(String _url)
    {
        try
        {
            URL url = new URL(_url);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setUseCaches(false);
            // 设置user-agent
            userAgent = CoreVideoConfig.getUserAgent();
            connection.setRequestProperty("user-agent", userAgent);
            // getResponseCode is what actually sends the request; the response body is not read.
            if(connection.getResponseCode()==200){
                VDLog.i(TAG, "url report ok");
            }else{
                VDLog.i(TAG, "url report faild");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }finally{
            if (connection != null)
            {
                connection.disconnect();
            }
        }
    }
    
}
