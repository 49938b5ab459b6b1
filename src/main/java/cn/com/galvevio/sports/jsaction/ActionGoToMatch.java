/*
 * Handler for the "match" key: decodeJson reads match_id from the bridge data, and executeAction
 * starts the Intent that JumpUtil.getMatchDetail builds for it.
 */
package cn.com.galvevio.sports.jsaction;

import android.content.Context;
import android.content.Intent;

import cn.com.galvevio.sports.utils.JumpUtil;

import org.json.JSONObject;

/**
 * Description: go to match
 */
public class ActionGoToMatch extends BaseJSAction {
    private String match_id = "";

    @Override
    protected void executeAction(Context context) {
        Intent intent = JumpUtil.getMatchDetail(context, match_id);
// A null Intent from getMatchDetail is skipped, so no activity starts.
if(intent!=null) {
context.startActivity(intent);
}
    }

    @Override
    protected void decodeJson(JSONObject jsonObject) {
        match_id = jsonObject.optString("match_id");
    }

}
