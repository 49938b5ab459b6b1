/*
 * Gives a video list component its hosting activity, a service lookup and a WeiboContext;
 * VideoListEngine reads all three through this interface.
 */
package com.sina.wbsupergroup.video.autoplay;

import android.app.Activity;

import com.sina.wbsupergroup.foundation.business.interfaces.IServiceManager;
import com.sina.weibo.wcff.WeiboContext;

public interface IVideoListContext {
    Activity getActivity();

    IServiceManager getServiceManager();

    WeiboContext getWeiboContext();
}
