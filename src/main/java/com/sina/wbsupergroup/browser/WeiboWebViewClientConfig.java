/*
 * Keeps a fixed, ordered list of web view client class names, filled in a static block, and
 * creates each one by reflection through its no-argument constructor. A class that cannot be found
 * or created is logged and skipped, so the returned list may be shorter or even empty. Every call
 * builds new instances, and the list order is the order in which WeiboWebViewClientInternal asks
 * the clients.
 */
package com.sina.wbsupergroup.browser;

import com.sina.wbsupergroup.browser.interfaces.WeiboWebViewClient;
import com.sina.wbsupergroup.browser.webviewclient.CommonWeiboWebViewClient;
import com.sina.weibo.wcfc.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class WeiboWebViewClientConfig {

    private static List<String> clientsClass = new ArrayList<String>();

    static {
        clientsClass.add(CommonWeiboWebViewClient.class.getName());
    }

    private static WeiboWebViewClient getWeiboWebViewClientInstance(String classPath) {
        WeiboWebViewClient inst = null;
        try {
            Class<?> clazz = Class.forName(classPath);
            inst = (WeiboWebViewClient) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            LogUtils.e(e);
        } catch (InstantiationException e) {
            LogUtils.e(e);
        } catch (IllegalAccessException e) {
            LogUtils.e(e);
        }

        return inst;
    }

    public static List<WeiboWebViewClient> getWeiboWebViewClientInstances() {
        List<WeiboWebViewClient> instances = new ArrayList<>();
        for(String clientClass : clientsClass) {
            WeiboWebViewClient instance = getWeiboWebViewClientInstance(clientClass);
            if(instance != null) {
                instances.add(instance);
            }
        }

        return instances;
    }
}
