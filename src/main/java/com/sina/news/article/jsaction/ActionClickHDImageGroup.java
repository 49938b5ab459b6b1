/*
 * JS action that opens a picture gallery for one group of high-definition pictures held in the
 * article data passed in as dataSource. The page sends a group index and a picture index.
 * executeAction checks both against the data before opening the gallery with the whole group.
 */
package com.sina.news.article.jsaction;

import android.content.Context;

import cn.com.galvevio.sports.utils.JumpUtils;

import com.sina.news.article.OnJSActionCallbackListener;
import com.sina.news.article.bean.NewsContentData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActionClickHDImageGroup extends BaseJSAction {

    public static final String INDEX = "index";
    private int groupIndex = -1;
    private int index = -1;
    @Override
    protected void decodeJson(JSONObject jasonObj) {
        try {
            // If either value fails to parse, both are reset to -1 so that executeAction stops.
            // For example, groupIndex "2" with an empty index still ends with groupIndex at -1.
            groupIndex = Integer.valueOf(jasonObj.optString("groupIndex"));
            index = Integer.valueOf(jasonObj.optString("index"));
        } catch (Exception e){
            index = -1;
            groupIndex = -1;
        }

    }

    @Override
    protected void executeAction(Context context,Object dataSource,OnJSActionCallbackListener onJSActionCallbackListener) {
        // Only NewsContentData carries the picture groups, so any other source ends here.
        if (dataSource == null || !(dataSource instanceof NewsContentData )){
            return;
        }
        NewsContentData newsContentData = (NewsContentData) dataSource;
        if (newsContentData.data == null){
            return;
        }

        List<NewsContentData.PicsGroup> hdPicsModule = newsContentData.data.hdpicsGroup;
        if (hdPicsModule ==null || groupIndex < 0 || groupIndex >= hdPicsModule.size() ){
            return;
        }
        NewsContentData.PicsGroup selectedHDPicsModule = newsContentData.data.hdpicsGroup.get(groupIndex);
        // The picture index is only checked here and does not pick a picture; the gallery receives
        // the whole group.
        if (selectedHDPicsModule == null || selectedHDPicsModule.data == null || index < 0 || index >= selectedHDPicsModule.data.size() ){
            return;
        }
        // Copying into a new ArrayList gives openPicGallery an ArrayList, whatever list type the
        // data holds.
        ArrayList<NewsContentData.Pic> pics = new ArrayList<>();
        pics.addAll(selectedHDPicsModule.data);
        JumpUtils.openPicGallery(context, pics);
    }
}
