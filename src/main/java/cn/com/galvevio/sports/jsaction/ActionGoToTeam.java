/*
 * Handler for the "team" key: decodeJson reads team_id and type, and executeAction passes them
 * with the Context to JumpUtil.team.
 */
package cn.com.galvevio.sports.jsaction;

import android.content.Context;

import cn.com.galvevio.sports.utils.JumpUtil;

import org.json.JSONObject;

/**
 * Description: 跳转球队页
 */
public class ActionGoToTeam extends BaseJSAction {
    private String team_id = "";
    private String type = "";

    @Override
    protected void executeAction(Context context) {
        // No Intent is started here; JumpUtil.team receives the Context directly.
        JumpUtil.team(context, team_id, type);
    }

    @Override
    protected void decodeJson(JSONObject jsonObject) {
        team_id = jsonObject.optString("team_id");
        type = jsonObject.optString("type");
    }

}
