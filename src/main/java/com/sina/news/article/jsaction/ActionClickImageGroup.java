/*
 * JS action that opens a picture gallery for a tapped image group, choosing the source list by the
 * page's from field. With no from value it uses the article's picture groups. With singleWeibo it
 * uses the pictures of one embedded post entry, and any other value does nothing. In both branches
 * the group and picture indices are checked against the data from dataSource, and the whole
 * picture list of the chosen entry is opened.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.utils.JumpUtils;

import com.sina.news.article.OnJSActionCallbackListener;
import com.sina.news.article.bean.NewsContentData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActionClickImageGroup extends BaseJSAction {

    public static final String INDEX = "index";
    private int groupIndex = -1;
    private int index = -1;
    private String from = "";
    @Override
    protected void decodeJson(JSONObject jasonObj) {
        try {
            // A parse failure in either index resets both to -1, which every later bounds check
            // rejects.
            groupIndex = Integer.valueOf(jasonObj.optString("groupIndex"));
            index = Integer.valueOf(jasonObj.optString("index"));
        } catch (Exception e){
            index = -1;
            groupIndex = -1;
        }
        // This is read outside the try block, so a bad index still keeps the source selector.
        from = jasonObj.optString("from");
    }

    @Override
    protected void executeAction(Context context,Object dataSource, OnJSActionCallbackListener onJSActionCallbackListener) {
        if (dataSource == null || !(dataSource instanceof NewsContentData )){
            return;
        }
        NewsContentData newsContentData = (NewsContentData) dataSource;

        // An empty from value selects the default picture groups.
        if (TextUtils.isEmpty(from)){
            if (newsContentData.data == null){
                return;
            }
            List<NewsContentData.PicsGroup> picsGroup = newsContentData.data.picsGroup;
            if (picsGroup ==null || groupIndex < 0 || groupIndex >= picsGroup.size() ){
                return;
            }
            NewsContentData.PicsGroup picsGroup1 = newsContentData.data.picsGroup.get(groupIndex);
            // The picture index is checked, but the whole group goes to the gallery rather than
            // the single picture.
            if (picsGroup1 == null || picsGroup1.data == null || index < 0 || index >= picsGroup1.data.size() ){
                return;
            }
            ArrayList<NewsContentData.Pic> pics = new ArrayList<>();
            pics.addAll(picsGroup1.data);
            JumpUtils.openPicGallery(context, pics);
            return;
        }
        // Any from value other than singleWeibo falls through with no action.
        if (from.equals("singleWeibo")){
            if (newsContentData.data == null){
                return;
            }
            List<NewsContentData.SingleWeiboData> singleWeibo = newsContentData.data.singleWeibo;

            if (singleWeibo ==null || groupIndex < 0 || groupIndex >= singleWeibo.size() ){
                return;
            }
            NewsContentData.SingleWeiboData singleWeibo1 = newsContentData.data.singleWeibo.get(groupIndex);
            // In this branch the pictures sit one level deeper, under the entry's data.pics, so
            // that list is null-checked as well.
            if (singleWeibo1 == null || singleWeibo1.data == null || singleWeibo1.data.pics == null || index < 0 || index >= singleWeibo1.data.pics.size() ){
                return;
            }
            ArrayList<NewsContentData.Pic> pics = new ArrayList<>();
            pics.addAll(singleWeibo1.data.pics);
            JumpUtils.openPicGallery(context, pics);
        }

    }
}
