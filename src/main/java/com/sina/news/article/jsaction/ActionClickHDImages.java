/*
 * JS action that turns a tapped high-definition picture module into a slide page address and opens
 * it. The group and item indices from the page select one module in the article data passed as
 * dataSource. The module's link, or failing that its id, is rewritten into a slide URL by three
 * strategies tried in order. Each strategy runs only when the ones before it produced nothing.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.galvevio.sports.utils.JumpUtils;

import com.sina.news.article.OnJSActionCallbackListener;
import com.sina.news.article.bean.NewsContentData;

import java.util.List;

import org.json.JSONObject;

public class ActionClickHDImages extends BaseJSAction {

    public static final String INDEX = "index";
    private int groupIndex = -1;
    private int index = -1;
    @Override
    protected void decodeJson(JSONObject jasonObj) {
        try {
            // As in the other image actions, a parse failure in either index resets both to -1,
            // and the bounds checks below then reject them.
            groupIndex = Integer.valueOf(jasonObj.optString("groupIndex"));
            index = Integer.valueOf(jasonObj.optString("index"));
        } catch (Exception e){
            index = -1;
            groupIndex = -1;
        }

    }

    @Override
    protected void executeAction(Context context,Object dataSource,OnJSActionCallbackListener onJSActionCallbackListener) {
        if (dataSource == null || !(dataSource instanceof NewsContentData )){
            return;
        }
        NewsContentData newsContentData = (NewsContentData) dataSource;
        if (newsContentData.data == null){
            return;
        }

        List<NewsContentData.HdpicModuleData> hdPicsModule = newsContentData.data.hdpicsModule;
        if (hdPicsModule ==null || groupIndex < 0 || groupIndex >= hdPicsModule.size() ){
            return;
        }
        NewsContentData.HdpicModuleData hDModuleData = newsContentData.data.hdpicsModule.get(groupIndex);
        if (hDModuleData == null || hDModuleData.data == null || index < 0 || index >= hDModuleData.data.size() ){
            return;
        }
        NewsContentData.HdpicModule moduleData = hDModuleData.data.get(index);
        if (moduleData == null || TextUtils.isEmpty(moduleData.link)){
            return;
        }

        String jumpUrl = "";
        // 20 is the length of the album prefix searched for here, so the substring starts right
        // after it. For example, a link with the prefix followed by 7_123.htm gives
        // slide_7_123.html.
        int urlStart = moduleData.link.indexOf("photo.sina.cn/album_");
        int urlEnd = moduleData.link.indexOf(".htm");
        // This strategy applies only when both markers are found and .htm comes after the prefix;
        // otherwise jumpUrl stays empty.
        if (urlStart >= 0 && urlEnd > 0 && urlEnd > urlStart){
            jumpUrl = "http://slide.sports.galvevio.com.cn/o/slide_"+moduleData.link.substring(urlStart + 20,urlEnd)+".html";
        }

        // The second strategy pulls the sid and aid values out of the query. For example,
        // ...&sid=5&aid=9 splits into sid=5 and aid=9, which gives slide_2_5_9.html.
        if (TextUtils.isEmpty(jumpUrl) && moduleData.link.contains("&aid=") && moduleData.link.contains("&sid=")){
            String[] urlArray = moduleData.link.split("&");
            String sid = "";
            String aid = "";
            for(String item:urlArray){
                if (!TextUtils.isEmpty(item) && item.contains("=")){
                    // Matching is by substring, so a segment containing both names sets both
                    // values, and later segments overwrite earlier ones.
                    if (item.contains("sid")) {
                        sid = item.substring(item.indexOf("=")+1);
                    }
                    if (item.contains("aid")) {
                        aid = item.substring(item.indexOf("=")+1);
                    }
                }
            }
            if (!TextUtils.isEmpty(sid) && !TextUtils.isEmpty(aid)){
                jumpUrl = "http://slide.sports.galvevio.com.cn/o/slide_2_" + sid + "_" + aid + ".html";
            }

        }

        // The third strategy applies only to the bare album link and takes the slide id from the
        // module id. For example, the id 12-34-auto-hdpic becomes slide_12_34.html.
        if (TextUtils.isEmpty(jumpUrl) && moduleData.link.equals("http://photo.sina.cn/album") && !TextUtils.isEmpty(moduleData.id) && moduleData.id.contains("-auto-hdpic")){
            String sliceId = moduleData.id.substring(0,moduleData.id.indexOf("-auto-hdpic"));
            jumpUrl = "http://slide.sports.galvevio.com.cn/o/slide_" + sliceId.replace("-","_") + ".html";
        }

        // If no strategy produced an address, the tap is ignored.
        if (!TextUtils.isEmpty(jumpUrl)){
            Intent intent = JumpUtils.getSlideIntent(context, jumpUrl);
            if (intent != null){
                context.startActivity(intent);
            }
        }
    }
}
