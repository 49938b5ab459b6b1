/*
 * Turns the page's horizontally scrollable regions into pixel Rects. It converts each dp edge
 * through DimenUtil and sends the list to the listener under the METHOD_HORIZONTAL_SCROLL action.
 * The method returns false when there is no data, no listener or no bounds.
 */
package com.qualevex;

import android.content.Context;
import android.os.Bundle;

import com.base.bean.Rect;
import com.base.util.DimenUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 页面中可横滑的区域（bounds，单位 dp），转成像素后交给 BaseWebView 做横滑互斥
 */
public class MethodHorizontalScroll extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject data, OnJSActionCallbackListener listener) {
        JSONObject dataJson = data.optJSONObject("data");
        if (dataJson == null || listener == null) {
            return false;
        }
        JSONArray bounds = dataJson.optJSONArray("bounds");
        // A missing or empty bounds array counts as unhandled, so no empty list is ever sent for
        // it.
        if (bounds == null || bounds.length() == 0) {
            return false;
        }
        ArrayList<Rect> rectList = new ArrayList<>();
        for (int i = 0; i < bounds.length(); i++) {
            JSONObject json = bounds.optJSONObject(i);
            // Entries that are not objects are skipped. If every entry is skipped, an empty list
            // is still sent and true is returned.
            if (json == null) {
                continue;
            }
            Rect rect = new Rect();
            // Each edge is converted on its own, and a missing edge reads as 0 dp before
            // conversion.
            rect.left = DimenUtil.dpToPx(context, json.optInt("left"));
            rect.top = DimenUtil.dpToPx(context, json.optInt("top"));
            rect.right = DimenUtil.dpToPx(context, json.optInt("right"));
            rect.bottom = DimenUtil.dpToPx(context, json.optInt("bottom"));
            rectList.add(rect);
        }
        Bundle bundle = new Bundle();
        bundle.putString("action", JSActionProvider.METHOD_HORIZONTAL_SCROLL);
        // The list goes in as a Serializable under location, not as a Parcelable array.
        bundle.putSerializable("location", rectList);
        listener.jsActionCallback(bundle);
        return true;
    }
}
