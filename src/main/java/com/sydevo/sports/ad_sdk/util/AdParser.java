/*
 * Holds one ad request together with the state parsed from its response. parseResponse reads the
 * body as JSON, parseResult takes result.status.code as the status code and passes result.data.ad
 * to parseItems. parseItems builds an ADItem for each entry and then sends impression (pv)
 * requests on the shared executor. statusCode starts at -1 and is set back to -1 for an empty or
 * unparsable body, a missing status, or a missing or empty ad array. Subclasses override
 * parseResponse to handle other response shapes.
 */
package com.sydevo.sports.ad_sdk.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.res.log.Logger;

/**
 * 解析基类
 */
public class AdParser {


    /**
     * 获取请求状态码
     * @return int
     */
    public int getStatusCode() {
        return statusCode;
    }

    public HttpUriRequest getRequest() {
        return request;
    }

    public void setRequest(HttpUriRequest request) {
        this.request = request;
    }

    /**
     * 获取Json
     * @return Json对象
     */
    public JSONObject getJson(){
        return json;
    }

    /**
     * 执行pv监控
     */
    protected void sendPvMonitors(){
        // items stays null until parseItems receives a non-empty array.
        if (items==null||items.size() == 0) {
            return;
        }
        for(ADItem item : items) {
            if (item.getContentList()!=null&&item.getContentList().size() > 0) {
                // Only the first content of each item is used here. An item with two contents
                // sends the pv URLs of the first content only.
                ADItem.ContentItem itemContent = item.getContentList().get(0);
                List<String> monitors = itemContent.getPv();
                for(String u : monitors) {
                    // Each URL is requested on a pool thread, so this method returns before the
                    // requests finish.
                    RequestRunnable refreshHttpRequest = new RequestRunnable(u);
                    AdExecutor.getExecutor().execute(refreshHttpRequest);
                }
            }
        }
    }

    /**
     * 设置状态码
     * @param statusCode int
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * 设置tag
     * @param tag String
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    protected int statusCode = -1;
    protected HttpUriRequest request;
    protected List<ADItem> items;

    public JSONObject json; //json对象
    protected JSONObject data;
    public String tag = "";

    /**
     * 解析返回的数据
     * @param response String
     */
    protected void parseResponse(String response) {
        Logger.info("AD_Json:"+response);
        if (TextUtils.isEmpty(response)) {
            setStatusCode(-1);
            return;
        }
        try {
            json = new JSONObject(response);
            // Without a "result" key the status keeps whatever the caller set, for example 0 after
            // an HTTP 200.
            if (json.has("result")) {
                parseResult(json.optJSONObject("result"));
            }
        } catch (JSONException e) {
            setStatusCode(-1);
            e.printStackTrace();
        }
    }

    /**
     * 解析状态码,result
     * @param result JSONObject
     */
    protected void parseResult(JSONObject result) {
        if(result != null && result.has("status")){
            JSONObject statusObj = result.optJSONObject("status");
            // Overwrites the status that came from the HTTP response with the server's own code.
            // optInt gives 0 when "code" is absent.
            statusCode = statusObj.optInt("code");
        }else{
            setStatusCode(-1);
        }
        if(result != null && result.has("data")){
            data = result.optJSONObject("data");
            if( data != null && data.has("ad")){
                JSONArray dataArr = data.optJSONArray("ad");
                parseItems(dataArr);
            }

        }
    }

    /**
     * 解析数据,JSONArray
     * @param dataArr JSONArray
     */
    public void parseItems(JSONArray dataArr) {
        if(dataArr == null || dataArr.length() == 0){
            // An empty ad array marks failure even when the server's status code was set above.
            setStatusCode(-1);
        }else{
            //解析赋值
            items = new ArrayList<ADItem>();
            for(int i = 0; i < dataArr.length(); i++) {
                items.add(new ADItem(dataArr.optJSONObject(i)));
            }
            // Impressions are sent as soon as the items are parsed, in the same call.
            sendPvMonitors();
        }
    }

    /**
     * 获取tag
     * @return String
     */
    public String getTag() {
        return tag;
    }
}
