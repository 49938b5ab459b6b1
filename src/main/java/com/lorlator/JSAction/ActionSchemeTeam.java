/*
 * Resolves a team id, then opens the team through JumpUtil according to __dataType. Once the id
 * check passes it always returns true, even for an unknown type.
 */
package com.lorlator.JSAction;

import android.content.Context;
import android.text.TextUtils;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.lorlator.bean.TeamOfLeagueItem;
import com.lorlator.db.TeamOfLeagueTable;
import com.lorlator.util.JumpUtil;

import org.json.JSONObject;

/**
 * 页面请求打开球队（scheme, __dataType team / cbaTeam / football_team）。
 * team_id 为空时取 football_team_id；CBA、足球球队直接打开，其他球队的联赛、队名和队徽从 TeamOfLeagueTable 取。
 */
public class ActionSchemeTeam extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject data, OnJSActionCallbackListener listener) {
        JSONObject dataJson = data.optJSONObject("data");
        if (dataJson == null) {
            return false;
        }
        String teamId = dataJson.optString("team_id");
        if (TextUtils.isEmpty(teamId)) {
            // Read only when team_id is missing or empty; if both are empty, the action fails.
            teamId = dataJson.optString("football_team_id");
        }
        if (TextUtils.isEmpty(teamId)) {
            return false;
        }
        String dataType = dataJson.optString("__dataType");
        if (SDKJSActionProvider.DATATYPE_CBA_TEAM.equals(dataType)) {
            JumpUtil.jumpToBasketballTeam(context, teamId, "cba_1");
        } else if (SDKJSActionProvider.DATATYPE_FOOTBALL_TEAM.equals(dataType)) {
            JumpUtil.jumpToFootBallTeam(context, teamId, "213");
        } else {
            TeamOfLeagueItem item = TeamOfLeagueTable.getInstance().getItem(teamId);
            if (item == null) {
                // A team absent from the table still opens, with empty strings for the four extra
                // arguments.
                JumpUtil.team(context, teamId, "", "", "", "");
            } else {
                JumpUtil.team(context, teamId, nonNull(item.getName()), nonNull(item.getDiscipline()),
                        nonNull(item.getLogo()), nonNull(item.getLeague()));
            }
        }
        return true;
    }

    /**
     * Turns null table fields into empty strings before they are passed to JumpUtil.team.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
