/*
 * Keeps per-app authorization data and answers whether a page URL may call a bridge action. A
 * SecurityConfig is registered under its exact page URL, and a SecurityCheckResult under the
 * config's app key. check first lets through actions that pass JSBridgeSecurity's built-in domain
 * rules. Otherwise it looks up the config by URL, then the result by app key, and requires the
 * action in the result's access list. isCheckResultValide separately verifies expiry, domain,
 * scope and a SHA-1 signature over the ticket. One shared instance holds both maps.
 */
package com.sina.wbsupergroup.jsbridge.security;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.sina.wbsupergroup.browser.utils.WeiboBrowserUtils;
import com.sina.wbsupergroup.jsbridge.models.JSBridgeInvokeMessage;
import com.sina.wbsupergroup.jsbridge.models.SecurityCheckResult;
import com.sina.wbsupergroup.jsbridge.models.SecurityConfig;
import com.sina.weibo.wcff.security.CryptoTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理所有接口的鉴权信息，以及对外提供判断的逻辑
 */

public class SecurityManager {

    /**
     * Keyed by the page URL exactly as passed to addSecurityConfig, so check finds an entry only
     * for an identical string.
     */
    private Map<String, SecurityConfig> securityConfigs = new HashMap<>();
    /**
     * Keyed by app key. check and isCheckResultValide reach it through SecurityConfig.getAppKey().
     */
    private Map<String, SecurityCheckResult> securityCheckResults = new HashMap<>();

    private List<String> bypassApis = new ArrayList<>();

    private Context mContext;
    private static SecurityManager mInstance;

    // 验证通过
    public static final int CHECK_RESULT_OK = 1;
    // 验证失败
    public static final int CHECK_RESULT_FAIL = 0;

    private SecurityManager(Context context) {
        // Keeps the application context, so the shared instance does not hold a shorter-lived
        // context.
        mContext = context.getApplicationContext();
        initBypassApis();
    }

    // 接口免鉴权
    private void initBypassApis() {
    }

    public static String generateSignature(String ticket,
                                           String url,
                                           SecurityConfig securityConfig) {
        // Fields are joined in a fixed order, "jsapi_ticket=T&noncestr=N&timestamp=S&url=U", with
        // no encoding. The SHA-1 of that string is the signature, so the page must sign exactly
        // the same string for isCheckResultValide to match.
        StringBuffer sb = new StringBuffer();
        sb.append("jsapi_ticket=").append(ticket)
                .append("&")
                .append("noncestr=").append(securityConfig.getNoncestr())
                .append("&")
                .append("timestamp=").append(securityConfig.getTimestamp())
                .append("&")
                .append("url=").append(url);
        return CryptoTools.sha1Encode(sb.toString());
    }

    /**
     * Only the context from the first call is used. Every later call returns the same instance.
     */
    public static SecurityManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SecurityManager(context);
        }
        return mInstance;
    }


    private static boolean isContainsDomain(List<String> list, String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            String domain = list.get(i);
            // Matches the domain itself or any subdomain. For "weibo.com", the host "a.weibo.com"
            // ends with ".weibo.com" and passes, while "xweibo.com" does not. An entry written
            // with a leading dot, ".weibo.com", no longer matches the bare host "weibo.com".
            if (host.equals(domain) || host.endsWith(domain.startsWith(".") ? domain : "." + domain)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isJSbridgeDebuggable() {
        return WeiboBrowserUtils.getBrowserSharePrefManager();
    }

    public static boolean isSafeDomain(String webviewUrl, List<String> whiteListDomainList) {
        if (TextUtils.isEmpty(webviewUrl)) {
            return false;
        }
        Uri uri = Uri.parse(webviewUrl);
        if (uri == null) {
            return false;
        }
        return isContainsDomain(whiteListDomainList, uri.getHost());
    }

    public void addSecurityCheckResult(String appId, SecurityCheckResult checkResult) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        if (checkResult == null) {
            return;
        }
        // A later result for the same app key replaces the earlier one.
        securityCheckResults.put(appId, checkResult);
    }

    public void addSecurityConfig(String url, SecurityConfig securityConfig) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (securityConfig == null) {
            return;
        }
        securityConfigs.put(url, securityConfig);
    }

    /**
     * 通过 JsBridgeInvokeMessage 对象检查接口是否鉴权通过
     */
    public int check(JSBridgeInvokeMessage jsBridgeInvokeMessage) {
        // Passes the message's getRemovedFragmentCurWebUrl() value, so that string must equal the
        // URL the config was registered under.
        return check(jsBridgeInvokeMessage.getRemovedFragmentCurWebUrl(), jsBridgeInvokeMessage.getAction());
    }

    public SecurityCheckResult getCheckResult(String appId) {
        return securityCheckResults.get(appId);
    }

    public boolean isCheckResultValide(String webviewUrl, SecurityConfig securityConfig) {
        String appId = securityConfig.getAppKey();
        SecurityCheckResult securityCheckResult = securityCheckResults.get(appId);
        if (securityCheckResult == null) {
            return false;
        }

        // expired
        if (System.currentTimeMillis() - securityCheckResult.getExpireTime() > 0) {
            securityCheckResults.remove(appId);
            return false;
        }

        String ticket = securityCheckResult.getTicket();
        if (TextUtils.isEmpty(ticket)) {
            return false;
        }

        if (!isSafeDomain(webviewUrl, securityCheckResult.getSafeDomainList())) {
            return false;
        }

        List<String> authScopeApis = securityConfig.getAuthScope();
        List<String> accessApis = securityCheckResult.getAccessApiList();

        // Every API in the config's auth scope must be granted by the stored result, so an empty
        // scope always passes this step.
        if (!accessApis.containsAll(authScopeApis)) {
            return false;
        }
        String signature = securityConfig.getSignature();

        // The signature is computed over webviewUrl exactly as given, so it must be the same URL
        // string the page signed.
        String generatedSignature = generateSignature(ticket, webviewUrl, securityConfig);
        return signature.equals(generatedSignature);
    }

    /**
     * 通过 webview url 和 接口名检查接口鉴权是否通过
     */
    public int check(String webviewUrl, String action) {
        if (!isJSbridgeDebuggable()) {
            return CHECK_RESULT_OK;
        }
        if (bypassApis.contains(action)) {
            return CHECK_RESULT_OK;
        }
        // An empty URL fails here, before any domain rule is tried.
        if (TextUtils.isEmpty(webviewUrl)) {
            return CHECK_RESULT_FAIL;
        }

        // internal api
        if ((JSBridgeSecurity.isLegalDomain(webviewUrl) && JSBridgeSecurity.isInternalBypassApi(action))
                || // support one domain a specific action
                JSBridgeSecurity.isLegalDomainAndAction(webviewUrl, action)) {
            return CHECK_RESULT_OK;
        }
        // Reached only when the built-in rules fail. From here the call needs a config registered
        // for this exact URL and a stored result whose access list contains the action.
        SecurityConfig securityConfig = securityConfigs.get(webviewUrl);

        if (securityConfig == null) {
            return CHECK_RESULT_FAIL;
        }

        String appId = securityConfig.getAppKey();
        if (TextUtils.isEmpty(appId)) {
            return CHECK_RESULT_FAIL;
        }
        SecurityCheckResult securityCheckResult = securityCheckResults.get(appId);
        if (securityCheckResult == null) {
            return CHECK_RESULT_FAIL;
        }
        List<String> accessApis = securityCheckResult.getAccessApiList();
        if (!accessApis.contains(action)) {
            return CHECK_RESULT_FAIL;
        }
        return CHECK_RESULT_OK;
    }

}
