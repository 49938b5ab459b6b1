/*
 * Answers a page request for the locally stored answers to a set of polls. decodeJson packs
 * weibo_id and the poll ids into one argument array. executeAction queries the database with that
 * array off the main thread and formats the rows as a bracketed list. The text is then returned to
 * the listener on the main thread. With no poll ids, the listener gets "[]" at once.
 */
package com.sina.news.article.jsaction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import support.common.log.Logger;

import cn.com.galvevio.sports.db.JingCaiRecord;
import cn.com.galvevio.sports.db.SQLSentenceCallbackForJingCai;

import com.base.sqlite.DBManager;
import com.sina.news.article.OnJSActionCallbackListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 竞猜请求结果
 */
// 竞猜请求
public class ActionJingCaiRequest extends BaseJSAction {
    public static final String JINGCAI_REQUEST_RESULT = "jingcai_request_result";
    /**
     * Holds weibo_id at index 0 followed by the poll ids, and is passed whole to the query as its
     * argument array.
     */
    private String[] pollArray;
    private String weibo_id = "";

    @Override
    protected void decodeJson(JSONObject json) {
        weibo_id = json.optString("weibo_id");
        JSONArray array = json.optJSONArray("poll_id");
        // An absent or empty poll_id array leaves pollArray null, which executeAction answers with
        // "[]"; e.g. two ids give the three slots {weibo_id, id1, id2}.
        if(array != null && array.length() > 0){
            pollArray = new String[array.length() + 1];
            pollArray[0] = weibo_id;
            for(int i = 1; i < pollArray.length; i ++){
                try {
                    // pollArray[0] holds weibo_id, so poll ids are shifted by one
                    String poll_id = array.getString(i - 1);
                    // An empty id leaves its slot null, and a read failure is only logged, so
                    // later ids are still copied.
                    if(!TextUtils.isEmpty(poll_id)){
                        pollArray[i] = poll_id;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    protected void executeAction(Context con, Object obj, OnJSActionCallbackListener callback) {
        // The empty case reports synchronously, under the "jingcai_request" action string.
        if(pollArray == null || pollArray.length == 0){
            if(callback != null){
                Bundle result = new Bundle();
                result.putString("action", "jingcai_request");
                result.putString(JINGCAI_REQUEST_RESULT, "[]");
                callback.jsActionCallback(result);
            }
            return;
        }

        new AsyncTask<String, Void, String>(){

            @Override
            protected String doInBackground(String... arg0) {
                // Runs on the AsyncTask worker thread; con and pollArray are captured from the
                // enclosing call.
                List<JingCaiRecord> list =DBManager.getInstance(con).query(new SQLSentenceCallbackForJingCai(), null, pollArray);
                StringBuilder buffer = new StringBuilder();
                buffer.append("[");
                if(list != null && list.size() > 0){
                    for(JingCaiRecord record : list){
                        if(record != null){
                            buffer.append("{");
                            // Each record is written as
                            // {weibo_id="w",poll_id="p",question_id="q",answer_id="a"}, with
                            // unquoted keys and each value in double quotes.
                            buffer.append("weibo_id=\"");
                            buffer.append(record.weiboId);
                            buffer.append("\",poll_id=\"");
                            buffer.append(record.pollId);
                            buffer.append("\",question_id=\"");
                            buffer.append(record.questionId);
                            buffer.append("\",answer_id=\"");
                            buffer.append(record.answerId);
                            buffer.append("\"},");
                        }
                    }
                    // Removes the comma left after the last record, so [{..},{..},] becomes
                    // [{..},{..}]; an empty result stays "[]".
                    if(buffer.toString().endsWith(",")){
                        buffer.deleteCharAt(buffer.length() - 1);
                    }
                }
                buffer.append("]");
                Logger.DebugLog(TAG + "_Send_Json = " + buffer.toString());
                return buffer.toString();
            }
            @Override
            protected void onPostExecute(String result) {
                // onPostExecute runs on the main thread. This path sends action 40 as an int and
                // puts the inherited callbackMethodName under the "callback" key.
                if(callback != null){
                    Bundle data = new Bundle();
                    data.putInt("action", 40);
                    data.putString("callback", callbackMethodName);
                    data.putString(JINGCAI_REQUEST_RESULT, result.toString());
                    callback.jsActionCallback(data);
                }
            }
        }.execute();
    }

}
