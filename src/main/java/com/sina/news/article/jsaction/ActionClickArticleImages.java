/*
 * JS action that opens an image browser at a given position over a list of picture URLs decoded
 * from the page's JSON.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.utils.JumpUtils;

import com.sina.news.article.OnJSActionCallbackListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActionClickArticleImages extends BaseJSAction {

    private int position;
    private ArrayList<String> picList = new ArrayList<>();

    @Override
    protected void decodeJson(JSONObject jasonObj) {
        super.decodeJson(jasonObj);
        if (jasonObj == null){
            return;
        }
        // The position arrives as a string. When it is empty, the previous value is kept, which is
        // 0 for a fresh instance.
        String positionStr = jasonObj.optString("position");
        if (!TextUtils.isEmpty(positionStr)){
            position = Integer.parseInt(positionStr);
        }
        JSONArray jsonArray = jasonObj.optJSONArray("pic");
        // Clearing first stops pictures from an earlier decode being mixed into this one.
        picList.clear();
        if (jsonArray != null){
            for (int i=0;i<jsonArray.length();i++){
                picList.add(jsonArray.optString(i));
            }
        }
    }

    @Override
    protected void executeAction(Context context,Object dataSource, OnJSActionCallbackListener onJSActionCallbackListener) {
        // Without pictures nothing opens, whatever the position.
        if (!picList.isEmpty()){
            JumpUtils.openImageBrowser(context, position, picList);
        }
    }
}
