/*
 * Hostname verifier that rejects a null hostname or session and otherwise returns the verdict of
 * the platform's default HttpsURLConnection verifier.
 */
package cn.com.galvevio.sports.share;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class MyHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        if (hostname == null || session == null) {
            return false;
        }
        // Defer to the platform's standard hostname check
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
