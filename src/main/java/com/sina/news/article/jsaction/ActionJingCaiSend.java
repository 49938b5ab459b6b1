/*
 * Saves a quiz answer from a page's JSON as a JingCaiRecord through DBManager on a new thread.
 * decodeJson fills the four ids, and executeAction later copies them into the record.
 */
package com.sina.news.article.jsaction;

import android.content.Context;

import cn.com.galvevio.sports.db.JingCaiRecord;
import cn.com.galvevio.sports.db.SQLSentenceCallbackForJingCai;

import com.base.sqlite.DBManager;
import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

public class ActionJingCaiSend extends BaseJSAction {
    private String weibo_id = "";
    private String poll_id = "";
    private String question_id = "";
    private String answer_id = "";

    @Override
    protected void decodeJson(JSONObject jsonObject) {
        // Missing keys give empty strings, so the record can hold empty ids.
        weibo_id = jsonObject.optString("weibo_id");
        poll_id = jsonObject.optString("poll_id");
        question_id = jsonObject.optString("question_id");
        answer_id = jsonObject.optString("answer_id");
    }

    @Override
    protected void executeAction(final Context context, Object data, OnJSActionCallbackListener jsActionCallbackListener) {
        // The write runs off the calling thread. The fields are read only when run executes, so a
        // later decodeJson before then changes what is stored.
        new Thread() {
            @Override
            public void run() {
                JingCaiRecord record = new JingCaiRecord();
                record.weiboId = weibo_id;
                record.pollId = poll_id;
                record.questionId = question_id;
                record.answerId = answer_id;
                DBManager.getInstance(context).add(record, true, new SQLSentenceCallbackForJingCai());
            }
        }.start();
    }
}
