/*
 * Answers a page query for saved guessing records. It builds a key array from the request's
 * "weibo_id" and "poll_id" values, queries the local database off the main thread, and hands the
 * rows back to the page as a text list through the listener. The key array is kept in a field, so
 * the background task reads it later; a second call on the same instance before that task runs
 * replaces it. With no poll ids the query is skipped and an empty list "[]" is returned at once,
 * without the callback name.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.galvevio.sports.db.JingCaiRecord;
import cn.com.galvevio.sports.db.SQLSentenceCallbackForJingCai;

import com.base.sqlite.DBManager;
import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@JSAction(action = "guessrequest")
public class MethodGuessRequest extends BaseAction {
    /**
     * Query arguments: index 0 holds the weibo id, followed by one entry per poll id. The
     * background task reads it through the outer instance.
     */
    private String[] pollArray;

    @Override
    public boolean doAction(final Context context, final JSONObject params, final OnJSActionCallbackListener listener) {
        JSONObject data = params.optJSONObject("data");
        if (data == null)
            return false;

        // These three keys are read from params itself, not from the "data" object, which only has
        // to be present.
        final String weiboId = params.optString("weibo_id");
        JSONArray pollArray = params.optJSONArray("poll_id");
        final String callback = params.optString("callback");
        if (pollArray != null && pollArray.length() > 0) {
            // The length is one more than the poll count, so two poll ids give [weiboId, poll0,
            // poll1].
            this.pollArray = new String[pollArray.length() + 1];
            this.pollArray[0] = weiboId;
            for (int i = 1, length = this.pollArray.length; i < length; i++) {
                try {
                    // slot 0 holds the weibo id, so the poll ids are shifted by one
                    String poll_id = pollArray.getString(i - 1);
                    // An empty or unreadable poll id leaves its slot null rather than shifting
                    // later ids down.
                    if (!TextUtils.isEmpty(poll_id)) {
                        this.pollArray[i] = poll_id;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            new AsyncTask<String, Void, String>() {

                @Override
                protected String doInBackground(String... params) {
                    List<JingCaiRecord> list = DBManager.getInstance(context).query(new SQLSentenceCallbackForJingCai(), null, MethodGuessRequest.this.pollArray);
                    StringBuilder sb = new StringBuilder();
                    sb.append("[");
                    // Each non-null record becomes a brace group of key="value" pairs followed by
                    // a comma. One record yields
                    // [{weibo_id="w",poll_id="p",question_id="q",answer_id="a"}].
                    if (list != null && list.size() > 0) {
                        for (JingCaiRecord record : list) {
                            if (record != null) {
                                sb.append("{");
                                sb.append("weibo_id=\"").append(record.weiboId).append("\",");
                                sb.append("poll_id=\"").append(record.pollId).append("\",");
                                sb.append("question_id=\"").append(record.questionId).append("\",");
                                sb.append("answer_id=\"").append(record.answerId).append("\"");
                                sb.append("},");
                            }
                        }
                        // Drops the comma after the last group. When every record was null nothing
                        // was appended, so the check fails and the result is "[]".
                        if (sb.toString().endsWith(",")) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                    }
                    sb.append("]");
                    return sb.toString();
                }

                @Override
                protected void onPostExecute(String result) {
                    if (listener != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("action", "request");
                        bundle.putString("callback", callback);
                        bundle.putString("jingcai_request_result", result);
                        listener.jsActionCallback(bundle);
                    }
                }
            }.execute();
            return true;
        } else {
            if (listener != null) {
                Bundle bundle = new Bundle();
                bundle.putString("action", "request");
                bundle.putString("jingcai_request_result", "[]");
                listener.jsActionCallback(bundle);
                return true;
            } else {
                return false;
            }

        }
    }
}
