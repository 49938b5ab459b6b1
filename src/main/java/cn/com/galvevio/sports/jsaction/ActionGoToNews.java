/*
 * Handler for the "news" key: decodeJson reads url from the bridge data, and executeAction starts
 * the Intent that JumpUtil.getNewsText builds for it.
 */
package cn.com.galvevio.sports.jsaction;

import android.content.Context;
import android.content.Intent;

import cn.com.galvevio.sports.utils.JumpUtil;

import org.json.JSONObject;

/**
 * Description: 跳转新闻页
 */
public class ActionGoToNews extends BaseJSAction {
    private String url = "";

    @Override
    protected void executeAction(Context context) {
        Intent intent = JumpUtil.getNewsText(context, url);
        // A null Intent is skipped, so no activity starts.
        if(intent!=null){
            context.startActivity(intent);
        }
    }

    @Override
    protected void decodeJson(JSONObject jsonObject) {
        url = jsonObject.optString("url");
    }

}
