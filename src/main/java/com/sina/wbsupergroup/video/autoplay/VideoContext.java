/*
 * Wraps a WeiboContext as a BusinessContext for the video list presenter and adds nothing beyond
 * the base constructor.
 */
package com.sina.wbsupergroup.video.autoplay;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.foundation.business.base.BusinessContext;
import com.sina.weibo.wcff.WeiboContext;

public class VideoContext extends BusinessContext {
    public VideoContext(@NonNull WeiboContext weiboContext) {
        super(weiboContext);
    }
}
