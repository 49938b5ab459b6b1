/*
 * JS action that opens the gallery for one picture module of the article, picked by the index the
 * page sends.
 */
package com.sina.news.article.jsaction;

import android.content.Context;

import cn.com.galvevio.sports.utils.JumpUtils;

import com.sina.news.article.OnJSActionCallbackListener;
import com.sina.news.article.bean.NewsContentData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActionClickImages extends BaseJSAction {

    public static final String INDEX = "index";

    private int index = -1;
    @Override
    protected void decodeJson(JSONObject jasonObj) {
        try {
            // A missing index gives an empty string from optString, which Integer.valueOf rejects,
            // so the index stays at -1.
            index = Integer.valueOf(jasonObj.optString(INDEX));
        } catch (Exception e){
            index = -1;
        }

    }

    @Override
    protected void executeAction(Context context,Object dataSource, OnJSActionCallbackListener onJSActionCallbackListener) {
        if (dataSource == null || !(dataSource instanceof NewsContentData )){
            return;
        }
        NewsContentData newsContentData = (NewsContentData) dataSource;
        if (newsContentData.data == null){
            return;
        }
        List<NewsContentData.PicsModule> picsModule = newsContentData.data.picsModule;
        // The index is checked against the size of the module list so that get below stays in
        // range. For example, with two modules only 0 and 1 open anything.
        if (picsModule ==null || index < 0 || index >= picsModule.size() ){
            return;
        }

        NewsContentData.PicsModule moduleData = newsContentData.data.picsModule.get(index);
        ArrayList<NewsContentData.Pic> pics = new ArrayList<>();
        // All pictures of the chosen module go to the gallery.
        pics.addAll(moduleData.data);
        JumpUtils.openPicGallery(context, pics);
    }
}
