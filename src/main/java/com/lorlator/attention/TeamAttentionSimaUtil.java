/*
 * Builds a fresh map on every call from the current state of TeamAttentionsTable, so the reported
 * values always reflect the table at the moment of the call.
 */
package com.lorlator.attention;

import com.lorlator.db.TeamAttentionsTable;

import java.util.HashMap;
import java.util.Map;

/**
 * Attributes of the team-follow reports: whether the user follows teams and which one is the home team.
 */
public class TeamAttentionSimaUtil {

    public static Map<String, Object> buildAttentionTeamAttributes() {
        TeamAttentionsTable table = TeamAttentionsTable.getInstance();
        Map<String, Object> attributes = new HashMap<>();
        // The flag is stored as the string "0" or "1", not as a boolean.
        attributes.put("has_attention_team", table.isEmpty() ? "0" : "1");
        String hostTeamId = table.getHostTeamId();
        // A missing host team is reported as an empty string, never null, so the map holds no null
        // values.
        attributes.put("host_team_id", hostTeamId == null ? "" : hostTeamId);
        return attributes;
    }
}
