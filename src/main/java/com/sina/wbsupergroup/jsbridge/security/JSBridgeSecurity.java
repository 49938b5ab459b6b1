/*
 * Decides whether a web page's URL may call a bridge action, using built-in domain lists that are
 * filled once when the class loads. A host matches a domain when it ends with that domain and
 * every trailing dot-separated label is equal, so subdomains count but look-alike prefixes do not.
 * isLegalDomain checks only the domain, and check pairs it with isInternalBypassApi for internal
 * actions. isLegalDomainAndAction instead allows only the actions mapped to a matching domain.
 */
package com.sina.wbsupergroup.jsbridge.security;

import android.net.Uri;
import android.text.TextUtils;

import com.sina.wbsupergroup.jsbridge.JSBridgeActionConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 维护一个安全域名列表，只有当前 webview URL 的域名在这个列表内，或者是该域名单独允许的 api 接口才
 * 可以被允许调用
 */

public class JSBridgeSecurity {
    /**
     * Domains whose pages may call every internal action. The two-argument isLegalDomain also
     * merges them after the caller's list.
     */
    private static List<String> sSafeDomainList = new ArrayList<>();
    /**
     * Maps a domain to the only actions its pages may call. Two keys share one list object, and an
     * empty list lets no action through this path.
     */
    private static HashMap<String, ArrayList<String>> sSafeDomainListWithAction = new HashMap<>();
    private static List<String> sInternalBypassApiList = new ArrayList<>();

    static {
        sSafeDomainList.add("sina.cn");
        sSafeDomainList.add("galvevio.com.cn");
        sSafeDomainList.add("weibo.com");
        sSafeDomainList.add("weibo.cn");
        sSafeDomainList.add("duiba.com.cn");

        ArrayList<String> allActionsForTaobao = new ArrayList<>();
        allActionsForTaobao.add("setBrowserTitle");

        ArrayList<String> allActionsForMobile = new ArrayList<>();


        ArrayList<String> allActionsForFensi = new ArrayList<>();

        sSafeDomainListWithAction.put("taobao.com", allActionsForTaobao);
        sSafeDomainListWithAction.put("taopiaopiao.com", allActionsForTaobao);
        sSafeDomainListWithAction.put("m.10010.com", allActionsForMobile);
        sSafeDomainListWithAction.put("fensi100.com", allActionsForFensi);

        // Copied once at class load, so this list holds whatever JSBridgeActionConfig returned at
        // that moment.
        List<String> allActions = JSBridgeActionConfig.getAllActions();
        List<String> allDispatchers = JSBridgeActionConfig.getAllDispatchers();
        sInternalBypassApiList.addAll(allActions);
        sInternalBypassApiList.addAll(allDispatchers);
    }

    private static boolean isContainsDomain(List<String> list, String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            String safeDomain = list.get(i);
            // endsWith is only a quick filter. isMathDomain then rejects hosts such as
            // "fakeweibo.cn", which ends with "weibo.cn" but not on a label boundary.
            if (host.endsWith(safeDomain)
                    && isMathDomain(host, safeDomain)) {
                return true;
            }
        }
        return false;
    }

    /**
     * jsbridge 内部的免鉴权 api
     */
    public static boolean isInternalBypassApi(String api) {
        return sInternalBypassApiList.contains(api);
    }

    public static boolean isLegalDomain(String webviewUrl, List<String> whiteListDomainList) {
        if (TextUtils.isEmpty(webviewUrl)) {
            return false;
        }
        Uri uri = Uri.parse(webviewUrl);
        if (uri == null) {
            return false;
        }
        List<String> list = new ArrayList<>();
        // The caller's list must be non-null, because addAll throws on null. A match in either
        // list returns true.
        list.addAll(whiteListDomainList);
        list.addAll(sSafeDomainList);
        String host = uri.getHost();
        return isContainsDomain(list, host);
    }

    public static boolean isLegalDomainAndAction(String webviewUrl, String action) {
        if (TextUtils.isEmpty(webviewUrl)) {
            return false;
        }
        Uri uri = Uri.parse(webviewUrl);
        if (uri == null) {
            return false;
        }
        String host = uri.getHost();
        // Needed here because host.endsWith is called directly, while the other paths rely on the
        // empty check in isContainsDomain.
        if (host == null) {
            return false;
        }
        for (Map.Entry<String, ArrayList<String>> item : sSafeDomainListWithAction.entrySet()) {
            if (host.endsWith(item.getKey()) &&
                    isMathDomain(host, item.getKey()) &&
                    item.getValue().contains(action)) {
                return true;
            }
        }
        return false;
    }

    // 从最后一级开始逐级比较，host 的末尾各级需与 domain 完全一致
    private static boolean isMathDomain(String host, String domain) {
        String[] hostParts = host.split("\\.");
        String[] domainParts = domain.split("\\.");
        if (hostParts == null) {
            return false;
        }
        if (hostParts.length < domainParts.length) {
            return false;
        }
        for (int index = domainParts.length - 1, hostIndex = hostParts.length - 1; index >= 0; index--, hostIndex--) {
            String domainPart = domainParts[index];
            String hostPart = hostParts[hostIndex];
            if (!domainPart.equals(hostPart)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isLegalDomain(String webViewUrl) {
        if (TextUtils.isEmpty(webViewUrl)) {
            return false;
        }
        Uri uri = Uri.parse(webViewUrl);
        if (uri == null) {
            return false;
        }
        String host = uri.getHost();
        // Only the built-in list is consulted here, with no caller whitelist.
        return isContainsDomain(sSafeDomainList, host);
    }
}
