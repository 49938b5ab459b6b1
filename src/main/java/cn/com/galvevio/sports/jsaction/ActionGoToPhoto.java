/*
 * Handler for the "photo" key: decodeJson copies album_id, sid and pcurl from the bridge data, and
 * executeAction hands all three to JumpUtil.getAlbumActivity and starts the returned Intent.
 */
package cn.com.galvevio.sports.jsaction;

import android.content.Context;
import android.content.Intent;

import cn.com.galvevio.sports.utils.JumpUtil;

import org.json.JSONObject;

/**
 * Description: 进入图集
 */
public class ActionGoToPhoto extends BaseJSAction {
    /**
     * Empty defaults stay until decodeJson runs, and missing keys also give empty strings.
     */
    private String album_id = "";
    private String sid = "";
    private String pcurl = "";

    @Override
    protected void executeAction(Context context) {
        Intent intent = JumpUtil.getAlbumActivity(context, album_id, sid, pcurl);
// A null Intent is skipped, so no activity starts.
if(intent!=null) {
context.startActivity(intent);
}

    }

    @Override
    protected void decodeJson(JSONObject jsonObject) {
        album_id = jsonObject.optString("album_id");
        sid = jsonObject.optString("sid");
        pcurl = jsonObject.optString("pcurl");
    }
}
