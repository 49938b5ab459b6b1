/*
 * Extends WeiboContext with a registry of services looked up by class.
 */
package com.sina.wbsupergroup.foundation.business.base;

import com.sina.wbsupergroup.foundation.business.interfaces.IServiceManager;
import com.sina.weibo.wcff.WeiboContext;

public interface IBusinessContext extends WeiboContext {
    IServiceManager getServiceManager();
}
