/*
 * Clickable span for a topic in post text. A tap opens the topic page by name through LaunchUtils,
 * unless setSchema gave a non-empty scheme, which is then opened through Router.
 */
package com.sina.wbsupergroup.sdk.text;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.utils.LaunchUtils;
import com.sina.wbsupergroup.sdk.utils.WeiboClicker;
import com.sina.weibo.router.Router;

public class TopicClickableSpan extends WeiboClicker {

    private String topic;
    private String mSchema;
    private Status mBlog;


    public TopicClickableSpan(Context context, String topic, Status mblog) {
        super(context);
        this.topic = topic;
        this.mBlog = mblog;
    }

    /**
     * Can be called after construction; a null or empty scheme keeps the default topic-page
     * behaviour.
     */
    public void setSchema(String scheme) {
        mSchema = scheme;
    }

    public void onClick(View v) {

		Context context = getContext();
		if (context == null) return;

        if (TextUtils.isEmpty(mSchema)) {
            LaunchUtils.gotTopicPage(context, topic);
        } else {
            // The stored scheme is parsed as a Uri and handed to the Router's normal navigation in
            // place of the topic-name lookup.
            Router.getInstance()
                    .build(Uri.parse(mSchema))
                    .navigationNormally(context);
        }

    }
}
