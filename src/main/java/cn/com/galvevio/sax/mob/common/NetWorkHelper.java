/*
 * Answers whether the device has a network. checkNet asks about the active connection,
 * isNetworkAvailable scans every network the system reports, and checkRealNet goes further by
 * sending a GET to a fixed address once checkNet passes. Each of the three returns false when no
 * connectivity service is found.
 */
package cn.com.galvevio.sax.mob.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.com.galvevio.sax.mob.common.util.HttpClients;
import cn.com.galvevio.sax.mob.common.util.SaxLog;
import cn.com.galvevio.sax.mob.factories.HttpClientFactory;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * 功能：网络类辅助功能类
 */
public class NetWorkHelper {

    public static final String BASE_URL = "http://www.baidu.com";
    public static final int timeoutMilliseconds = 5000;

	
	 /**
     * 方法       ：获取网络状态
     * 参数: @param context
	 * 返回值: boolean   如果返回true说明有网络
     */
    public static boolean checkNet(Context context) {

        // Any exception, such as one from a null context, is printed and turns into false.
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                // The active network must report connected and be in state CONNECTED; having no
                // active network gives false.
                if (netInfo != null && netInfo.isConnected()
                        && netInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * 方法       ：检测网络真实可用情况
     * 参数: @param context
	 * 返回值: boolean     请求得到任意响应为true，否则为false
     */
    public static boolean checkRealNet(Context context) {
    	if (!checkNet(context)) {
    		return false;
    	}
    	// Blocks the calling thread until the GET completes or fails, with the client built from
    	// timeoutMilliseconds.
    	HttpClient httpClient = HttpClientFactory.create(timeoutMilliseconds);
    	HttpGet httpGet = new HttpGet(BASE_URL);
    	HttpResponse response = null;
    	try {
    		response = httpClient.execute(httpGet);
    		// Any HTTP response counts as reachable: a 200 and a 404 both return true. Only the
    		// caught exceptions lead to false.
    		int status = response.getStatusLine().getStatusCode();
    		if (status == HttpStatus.SC_OK) {
    			return true;
    		}
    		return true;
		} catch (ClientProtocolException e) {
			SaxLog.i("network   clientProtocolException");
		} catch (IOException e) {
			SaxLog.i("network ioException");
		} finally {
			// Runs on every exit, including the true returns, so the client is shut down once per
			// call.
			HttpClients.safeShutdown(httpClient);
			SaxLog.i("HttpClients.safeShutdown");
		}
    	
    	return false;
    }

    /**
     * 当前网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        /**
         * 获得网络连接服务
         */
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity == null) {
            return false;
        }

        // Unlike checkNet, any connected network counts here, not just the active one.
        NetworkInfo[] info = connectivity.getAllNetworkInfo();
        if (info != null) {
            for (NetworkInfo networkInfo : info) {
                if (networkInfo.isConnected()) {
                    return true;
                }
            }
        }

        return false;
    }
		
}
