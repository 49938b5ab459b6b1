/*
 * Reads a list of rectangles from a page's JSON bounds array, scales each edge with
 * DimenUtil.dpToPx, and passes the list back through the callback listener in a Bundle tagged
 * horizontal_scroll. decodeJson must run before executeAction, which sends nothing when no
 * rectangles were read.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import com.base.bean.Rect;
import com.base.util.DimenUtil;
import com.sina.news.article.OnJSActionCallbackListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionHorizontalScroll extends BaseJSAction {
    //    [{"left":10,"top":20,"right":30,"bottom":40},{"left":11,"top":21,"right":31,"bottom":41}]
    public static final String LOCATION = "location";
    /**
     * Null until a non-empty bounds array is decoded. An empty or missing array leaves any earlier
     * list in place.
     */
    private ArrayList<Rect> mRectList;

    @Override
    protected void decodeJson(Context context, JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("bounds");
        if (jsonArray != null && jsonArray.length() > 0) {
            mRectList = new ArrayList<>();
            try {
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    if (json != null) {
                        // A missing edge key reads as 0.
                        int left = json.optInt("left");
                        int top = json.optInt("top");
                        int right = json.optInt("right");
                        int bottom = json.optInt("bottom");
                        Rect rect = new Rect();
                        rect.left = DimenUtil.dpToPx(context, left);
                        rect.top = DimenUtil.dpToPx(context, top);
                        rect.right = DimenUtil.dpToPx(context, right);
                        rect.bottom = DimenUtil.dpToPx(context, bottom);
                        mRectList.add(rect);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void executeAction(Context context, Object data, OnJSActionCallbackListener jsActionCallbackListener) {
        // With no listener or no rectangles the action does nothing. Otherwise the list is stored
        // under LOCATION.
        if (jsActionCallbackListener != null && mRectList != null && mRectList.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "horizontal_scroll");
            bundle.putSerializable(LOCATION, mRectList);
            jsActionCallbackListener.jsActionCallback(bundle);
        }
    }
}
