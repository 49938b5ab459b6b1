/*
 * Handler for the "video" key: decodeJson reads url, and executeAction starts the Intent that
 * JumpUtil.startVideoPlay returns for it.
 */
package cn.com.galvevio.sports.jsaction;

import android.content.Context;
import android.content.Intent;

import cn.com.galvevio.sports.utils.JumpUtil;

import org.json.JSONObject;

/**
 * Description: 跳转video详情
 */
public class ActionGoToVideo extends BaseJSAction {
    private String url = "";

    @Override
    protected void executeAction(Context context) {
        Intent intent = JumpUtil.startVideoPlay(context, url);
// A null Intent is skipped, so no activity starts.
if(intent!=null) {
context.startActivity(intent);
}
    }

    @Override
    protected void decodeJson(JSONObject jsonObject) {
        url = jsonObject.optString("url");
    }

}
