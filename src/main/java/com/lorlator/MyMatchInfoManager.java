/*
 * Keeps a process-wide list of league ids and fetches, for the logged-in user, the teams followed
 * in each league. Callers add leagues with addLeagues, then call requestData; when the request
 * ends the listener's requestCompleted is called and the result, if any, is read through
 * getMyMatchInfo. MyMatchInfoHelper turns the response body into a map from league id to team
 * names joined by slashes. The map is null after clear, when the user is not logged in, or when no
 * leagues were added.
 */
package com.lorlator;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.ARequest;
import com.obneren.AResponseParser;
import com.lorlator.http.SDKVolley;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取个人收藏比赛记录管理类
 * 使用单例，需要注意data整个为null的情况
 */

public class MyMatchInfoManager {

    public static final String MY_SS_LEAGUE = "http://api.sports.example/user/api/my/ssleague?";

    /**
     * addLeagues refuses duplicates and empty strings, so the list keeps insertion order without
     * repeats.
     */
    private final List<String> leaguesList = new ArrayList<>();//存放需要查询的联赛标签
    private Map<String, String> myMatchInfo;

    /**
     * Held so a second requestData call is ignored while this one is still running.
     */
    private ARequest mRequest;

    private static MyMatchInfoManager mInstance;

    private MyMatchInfoManager() {

    }

    public static MyMatchInfoManager getInstance() {
        if (mInstance == null) {
            synchronized (MyMatchInfoManager.class) {
                if (mInstance == null) {
                    mInstance = new MyMatchInfoManager();
                }
            }
        }
        return mInstance;
    }

    public void addLeagues(String leagues) {
        if (TextUtils.isEmpty(leagues)) return;
        //防止重复添加
        if (leaguesList.contains(leagues)) return;
        leaguesList.add(leagues);
    }

    public void clear() {
        myMatchInfo = null;
    }

    /**
     * 返回联赛id与收藏的球队，多个球队之间以斜杠分隔
     */
    public Map<String, String> getMyMatchInfo() {
        return myMatchInfo;
    }

    public interface OnMyMatchInfoRequestListener {
        void requestCompleted();
    }

    public void requestData(final OnMyMatchInfoRequestListener listener) {
        //防止多次请求
        if (mRequest != null && !mRequest.isFinished()) return;
        //如果用户没有登陆或者没有定制联赛，则不用请求直接结束回调
        if (!LorlaTor.isLogin() || leaguesList.isEmpty()) {
            // Clears any earlier result before reporting completion.
            myMatchInfo = null;
            if (listener != null)
                listener.requestCompleted();
            return;
        }

        StringBuilder builder = new StringBuilder();
        int size = leaguesList.size();
        // Joins the leagues with commas, skipping empty entries; for example a, b, c become a,b,c.
        for (int i = 0; i < size; i++) {
            String temp = leaguesList.get(i);
            if (TextUtils.isEmpty(temp)) continue;
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append(",");
            }
            builder.append(temp);
        }

        String url = MY_SS_LEAGUE;
        mRequest = SDKVolley.with()
                .url(url)
                .param("leagues", builder.toString())
                .parser(new MyMatchInfoHelper())
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error the listener is still called, but myMatchInfo keeps its
                        // previous value.
                        if (listener != null)
                            listener.requestCompleted();
                    }
                })
                .success(new Response.Listener<MyMatchInfoHelper>() {
                    @Override
                    public void onResponse(MyMatchInfoHelper response) {
                        // A null response, as when the user has no saved matches, also keeps the
                        // previous map.
                        if (response == null) {
                            if (listener != null)
                                listener.requestCompleted();
                            return;
                        }

                        myMatchInfo = response.matchInfo;
                        if (listener != null)
                            listener.requestCompleted();
                    }
                })
                .execute();
    }


    /**
     * Response parser that fills matchInfo; parse returns this even when an exception stops it
     * partway, so a partly filled map can come back.
     */
    public static class MyMatchInfoHelper implements AResponseParser<MyMatchInfoHelper>, Serializable {
        private static final long serialVersionUID = -8574190830952283463L;

        //存放当前页面所请求的收藏比赛
        Map<String, String> matchInfo = new HashMap<>();

        @Override
        public MyMatchInfoHelper parse(byte[] bytes, String charset) {
            try {
                String data = new String(bytes, charset);
                JSONObject result = new JSONObject(data).optJSONObject("result");

                if ("[]".equals(result.optString("data")))//当没有任何收藏比赛时，返回的data就是"[]"
                    return null;
                JSONObject data1 = result.optJSONObject("data");

                Iterator<String> iterator = data1.keys();
                if (iterator == null) return null;

                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (TextUtils.isEmpty(key)) continue;

                    // Each league key maps to an object whose terms array is joined with slashes,
                    // skipping empty names; for example terms x, empty, y give x/y. A league whose
                    // joined text is empty is left out.
                    JSONArray terms = data1.optJSONObject(key).optJSONArray("terms");
                    if (terms != null && terms.length() > 0) {
                        StringBuilder termBuilder = new StringBuilder();

                        int length = terms.length();
                        for (int i = 0; i < length; i++) {
                            String temp = terms.optString(i);
                            if (TextUtils.isEmpty(temp)) continue;
                            if (!TextUtils.isEmpty(termBuilder.toString())) {
                                termBuilder.append("/");
                            }
                            termBuilder.append(temp);
                        }

                        if (TextUtils.isEmpty(termBuilder.toString())) continue;
                        matchInfo.put(key, termBuilder.toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }
    }
}
