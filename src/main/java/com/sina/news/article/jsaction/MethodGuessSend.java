/*
 * Saves one guessing answer from the page. The four ids under "data" are copied into a
 * JingCaiRecord and written through DBManager on a new thread. The method returns true as soon as
 * the thread starts, before the write finishes, and never calls the listener.
 */
package com.sina.news.article.jsaction;

import android.content.Context;

import cn.com.galvevio.sports.db.JingCaiRecord;
import cn.com.galvevio.sports.db.SQLSentenceCallbackForJingCai;

import com.base.sqlite.DBManager;
import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "guesssend")
public class MethodGuessSend extends BaseAction {

    @Override
    public boolean doAction(final Context context, JSONObject params, OnJSActionCallbackListener listener) {
        final JSONObject data = params.optJSONObject("data");
        if (data == null) {
            return false;
        }
        (new Thread() {
            @Override
            public void run() {
                JingCaiRecord object = new JingCaiRecord();
                // optString turns missing keys into empty strings, so a record is written even
                // when some ids are absent.
                object.weiboId = data.optString("weibo_id");
                object.pollId = data.optString("poll_id");
                object.questionId = data.optString("question_id");
                object.answerId = data.optString("answer_id");
                DBManager.getInstance(context).add(object, true, new SQLSentenceCallbackForJingCai());
            }
        }).start();
        return true;

    }
}
