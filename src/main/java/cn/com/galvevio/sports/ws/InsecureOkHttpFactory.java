/*
 * Builds a new OkHttpClient on each call with 2.5-second connect, write and read timeouts, a
 * 50-second WebSocket ping interval, and retry on connection failure turned on.
 */
package cn.com.galvevio.sports.ws;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class InsecureOkHttpFactory {

    public static OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(2500, TimeUnit.MILLISECONDS)//connection timeout
                .writeTimeout(2500, TimeUnit.MILLISECONDS)
                .readTimeout(2500, TimeUnit.MILLISECONDS)
                .pingInterval(50, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        return builder.build();
    }


}
