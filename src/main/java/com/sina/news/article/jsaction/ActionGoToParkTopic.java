/*
 * Opens the topic screen named by a JS message. decodeJson keeps topic_name, and executeAction
 * passes it as the "name" extra of an intent for ParkTopicFragment.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.galvevio.sports.park.main.topic.ParkTopicFragment;
import cn.com.galvevio.sports.utils.ActionUtils;

import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

/**
 * js字段topic_name(String) ：需要打开的神评话题名
 */
class ActionGoToParkTopic extends BaseJSAction {
    private String topicName;

    @Override
    protected void decodeJson(JSONObject o) {
        topicName = o.optString("topic_name");

    }

    @Override
    protected void executeAction(Context context, Object extra_data, OnJSActionCallbackListener callback) {
        // A missing or empty topic_name, or a null intent from ActionUtils, ends the action
        // without starting anything.
        if (!TextUtils.isEmpty(topicName)) {
            Intent intent = ActionUtils.createIntent(context, ParkTopicFragment.class);
            if (intent == null) {
                return;
            }
            intent.putExtra("name", topicName);
            // The browser flag is passed on to the screen and also decides whether task flags are
            // added.
            intent.putExtra("IS_FROM_BROWER", isFromBrower);
            if (isFromBrower) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            context.startActivity(intent);
        }
    }

}
