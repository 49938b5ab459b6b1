/*
 * Handler for the "teamer" key: decodeJson reads type, player_id and sport_s. executeAction packs
 * these with DataBundleUtils.getPlayerArgs and passes the result with the Context to
 * JumpUtil.player.
 */
package cn.com.galvevio.sports.jsaction;

import android.content.Context;

import cn.com.galvevio.sports.utils.DataBundleUtils;
import cn.com.galvevio.sports.utils.JumpUtil;

import org.json.JSONObject;

/**
 * Description: 跳转球员详情页
 */
public class ActionGoToTeamer extends BaseJSAction {
    private String type = "";
    private String player_id = "";
    private String sport_s = "";

    @Override
    protected void executeAction(Context context) {
        // getPlayerArgs takes the values in the order player_id, sport_s, type, which differs from
        // the field order.
        JumpUtil.player(context,  DataBundleUtils.getPlayerArgs(player_id,sport_s,type));
    }

    @Override
    protected void decodeJson(JSONObject jsonObject) {
        type = jsonObject.optString("type");
        player_id = jsonObject.optString("player_id");
        sport_s = jsonObject.optString("sport_s");
    }

}
