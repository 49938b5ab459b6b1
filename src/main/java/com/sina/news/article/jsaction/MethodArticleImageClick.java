/*
 * Opens the photo gallery when an article image is tapped, using the tapped image's index and the
 * list of image URLs the page sends.
 */
package com.sina.news.article.jsaction;

import android.content.Context;

import cn.com.galvevio.sports.utils.AppNavigator;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@JSAction(action = "articleImageClick")
public class MethodArticleImageClick extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject jsonObject, OnJSActionCallbackListener listener) {
        JSONObject data = jsonObject.optJSONObject("data");
        if(data == null){
            return false;
        }
        // A missing or non-numeric position gives 0.
        int position = data.optInt("position");
        JSONArray pic = data.optJSONArray("pic");
        // Without a pic array nothing opens and false is returned. An empty array still opens the
        // gallery, with no URLs.
        if (pic != null) {
            ArrayList<String> urls = new ArrayList<>();
            for (int i = 0; i < pic.length(); i++) {
                // Entries keep their array order, so position indexes into this same list.
                urls.add(pic.optString(i));
            }
            AppNavigator.openPhotoGallery(context, position, urls);
            return true;
        }
        return false;
    }
}
