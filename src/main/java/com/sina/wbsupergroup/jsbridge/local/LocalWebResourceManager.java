/*
 * Serves registered local files to a WebView through generated https URLs.
 * generateLocalWebResourceUri stores a resource under a random id and returns a URL whose host is
 * in the accepted domain set and whose first path segment is that id. getWebResourceResponse later
 * maps such a URL back to its resource and opens the resource's local file. The singleton owns the
 * id map and the domain set. Ids stay registered until clearResource, and domains are never
 * removed.
 */
package com.sina.wbsupergroup.jsbridge.local;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.sina.weibo.wcfc.utils.LogUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class LocalWebResourceManager {
    private static final String LOCAL_RES_URI = "https://com.weibo.webresource/";
    private static final String LOCAL_RES_HOST = "com.weibo.webresource";
    private Map<String, LocalWebResource> resources = new HashMap<>();
    private static LocalWebResourceManager instance;
    /**
     * Hosts accepted by getLocalWebResource; the set starts with the fixed resource host and grows
     * with caller domains on older platform levels.
     */
    private Set<String> domains = new HashSet<>();

    private LocalWebResourceManager() {
        this.domains.add("com.weibo.webresource");
    }

    /**
     * A random UUID with its dashes removed gives 32 hex characters, so each generated URL gets
     * its own map entry.
     */
    private String generateResourceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Created lazily on the first call, after which every caller shares the same map and domain
     * set.
     */
    public static LocalWebResourceManager getInstance() {
        if (instance == null) {
            instance = new LocalWebResourceManager();
        }

        return instance;
    }

    public void clearResource() {
        this.resources.clear();
    }

    public String generateLocalWebResourceUri(LocalWebResource resource) {
        return this.generateLocalWebResourceUri(resource, null);
    }

    public String generateLocalWebResourceUri(LocalWebResource resource, String domain) {
        String resourceId = this.generateResourceId();
        // The id is registered before the URL is built, so the URL resolves as soon as it is
        // handed out.
        this.resources.put(resourceId, resource);
        // Before API 21 the response cannot carry CORS headers, so the caller's domain is used instead
        if (!TextUtils.isEmpty(domain) && Build.VERSION.SDK_INT < 21) {
            this.domains.add(domain);
            // The caller's domain becomes the host and the id the only path segment, and
            // getLocalWebResource accepts this URL because the domain was added just above.
            return "https://" + domain + "/" + resourceId;
        } else {
            return "https://com.weibo.webresource/" + resourceId;
        }
    }

    /**
     * Returns null for opaque URIs, hosts outside the domain set, an empty path or an unknown id.
     * Segments after the id are ignored, so host/id/x resolves the same as host/id.
     */
    public LocalWebResource getLocalWebResource(String url) {
        Uri uri = Uri.parse(url);
        if (!uri.isHierarchical()) {
            return null;
        } else if (!this.domains.contains(uri.getHost())) {
            return null;
        } else {
            List<String> pathSegments = uri.getPathSegments();
            if (pathSegments.size() < 1) {
                return null;
            } else {
                String resourceId = pathSegments.get(0);
                return TextUtils.isEmpty(resourceId) ? null : this.resources.get(resourceId);
            }
        }
    }

    /**
     * Opens the resource's local path, not its stored stream. Returns null when the URL is
     * unregistered or the file cannot be opened, so callers must handle a null response.
     */
    public WebResourceResponse getWebResourceResponse(String url) {
        WebResourceResponse response = null;
        LocalWebResource resource = this.getLocalWebResource(url);
        if (resource != null) {
            String mimeType = resource.getMimeType();
            String encodeing = resource.getEncodeing();
            String localPath = resource.getLocalPath();
            FileInputStream stream = null;

            try {
                stream = new FileInputStream(localPath);
            } catch (FileNotFoundException e) {
                LogUtils.e("LocalResourceManager", "", e);
            }

            if (stream != null) {
                HashMap<String, String> headers = new HashMap<>();
                response = new WebResourceResponse(mimeType, encodeing, stream);
                // From API 21 on, the response gets status 200 and a wildcard CORS header so pages
                // on other origins can read it. Older levels get only the MIME type, the encoding
                // and the stream.
                if (Build.VERSION.SDK_INT >= 21) {
                    headers.put("Access-Control-Allow-Origin", "*");
                    response.setStatusCodeAndReasonPhrase(200, "OK");
                    response.setResponseHeaders(headers);
                }
            }
        }

        return response;
    }
}
