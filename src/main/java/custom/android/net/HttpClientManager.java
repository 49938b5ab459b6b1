/*
 * Static forwarders with no instances: every method passes its arguments unchanged to the
 * same-named method of com.lorlator.http.HttpClientManager and returns its answer, so both names
 * share one client and one behaviour.
 */
package custom.android.net;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

import java.util.List;

/**
 * The shared Apache HttpClient and its URL and response helpers, under the name of the
 * custom.android code; com.lorlator.http.HttpClientManager does the work.
 */
public class HttpClientManager {

    /**
     * Private, since the class only holds static forwarders.
     */
    private HttpClientManager() {
    }

    public static HttpClient getHttpClient() {
        // The fully qualified name is needed because this class has the same simple name.
        return com.lorlator.http.HttpClientManager.getHttpClient();
    }

    public static HttpUriRequest addHeader(HttpUriRequest request) {
        return com.lorlator.http.HttpClientManager.addHeader(request);
    }

    public static HttpUriRequest getHttpPost(String url, List<NameValuePair> params) {
        return com.lorlator.http.HttpClientManager.getHttpPost(url, params);
    }

    public static String format(String url, List<NameValuePair> params) {
        return com.lorlator.http.HttpClientManager.format(url, params);
    }

    /**
     * The two-argument format leaves the encode choice to the target class.
     */
    public static String format(String url, List<NameValuePair> params, boolean encode) {
        return com.lorlator.http.HttpClientManager.format(url, params, encode);
    }

    public static String getStringContent(HttpResponse response) {
        return com.lorlator.http.HttpClientManager.getStringContent(response);
    }

    public static String getStringContent(java.io.InputStream is) {
        return com.lorlator.http.HttpClientManager.getStringContent(is);
    }

    public static boolean isOK(HttpResponse response) {
        // What counts as OK is decided by the target class.
        return com.lorlator.http.HttpClientManager.isOK(response);
    }
}
