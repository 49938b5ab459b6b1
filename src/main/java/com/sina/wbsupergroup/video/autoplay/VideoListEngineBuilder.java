/*
 * Assembles a VideoListEngine in steps that share one VideoListContext. initContext creates the
 * context, addVideoListControllerSupport registers controllers with its service manager, and build
 * hands the context to the engine.
 */
package com.sina.wbsupergroup.video.autoplay;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.foundation.business.impls.ServiceManager;
import com.sina.wbsupergroup.foundation.business.interfaces.IServiceManager;
import com.sina.wbsupergroup.video.interfaces.IVideoListController;
import com.sina.weibo.wcff.WeiboContext;

public class VideoListEngineBuilder {
    private WeiboContext mWeiboContext;

    private VideoListContext mContext;

    private static class VideoListContext implements IVideoListContext {

        /**
         * 应用程序上下文
         */
        private WeiboContext mContext;

        public VideoListContext(@NonNull WeiboContext context) {
            this.mContext = context;
        }

        @Override
        public Activity getActivity() {
            return mContext.getActivity();
        }

        private IServiceManager serviceManager;

        /**
         * 获取到ServiceManager对象。
         * @return ServiceManager对象。
         */
        @NonNull
        @Override
        public IServiceManager getServiceManager() {
            // The manager is created on first request and then reused, so every registration lands
            // in the same ServiceManager.
            if(serviceManager == null) {
                serviceManager = new ServiceManager();
            }
            return serviceManager;
        }

        @NonNull
        @Override
        public WeiboContext getWeiboContext() {
            return mContext;
        }
    }

    public VideoListEngineBuilder initContext(WeiboContext context) {
        // Calling this again replaces the context, so controllers registered earlier are not in
        // the context that build passes on.
        mWeiboContext = context;
        mContext = new VideoListContext(context);
        return this;
    }

    public VideoListEngineBuilder addVideoListControllerSupport(IVideoListController videoListController) {
        // initContext must run first; otherwise mContext is null and this throws a
        // NullPointerException.
        mContext.getServiceManager().register(IVideoListController.class, videoListController);
        return this;
    }

    public VideoListEngine build() {
        return new VideoListEngine(mContext);
    }
}
