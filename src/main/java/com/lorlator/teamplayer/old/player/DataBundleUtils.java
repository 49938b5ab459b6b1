/*
 * Static builders for the Bundle arguments of the team and player pages. The TeamHeaderData
 * overload turns header fields into a TeamItem and an experience array, then calls the TeamItem
 * overload, so both end up with the same keys. The comment/repost helper only forwards to the
 * class of the same name.
 */
package com.lorlator.teamplayer.old.player;

import android.os.Bundle;

import com.lorlator.bean.TeamItem;
import com.lorlator.teamplayer.team.TeamHeaderData;

/**
 * Argument bundles of the team and player pages. The team experience page (TeamExpDetailFragment)
 * reads the experience values under "id" and the team under "key_item_json".
 */
public class DataBundleUtils {

    /**
     * Arguments of the weibo comment / repost actions: the same keys the app's own pages use.
     */
    public static Bundle getSendToWeiboArgs(String id, String type, String content) {
        return cn.com.galvevio.sports.utils.DataBundleUtils.getSendToWeiboArgs(id, type, content);
    }

    /**
     * @param expArgs total exp, current level floor, next level threshold, level (in that order)
     */
    public static Bundle getTeamExpArgs(TeamItem data, int[] expArgs) {
        Bundle bundle = new Bundle();
        // The array is stored as given, with no check of its length or order.
        bundle.putIntArray("id", expArgs);
        bundle.putSerializable("key_item_json", data);
        return bundle;
    }

    /**
     * The same arguments built from the header data of the new team pages. Experience is kept under
     * the old team id, as the sign-in requests use it.
     */
    public static Bundle getTeamExpArgs(TeamHeaderData headerData, String discipline, boolean isCba) {
        TeamItem item = new TeamItem();
        // With null headerData, the array stays all zeros and the item carries only the discipline
        // and, for CBA, the league type.
        int[] expArgs = new int[4];
        if (headerData != null) {
            item.setId(headerData.getOldTeamId());
            item.setName(headerData.getTeamNameCn());
            item.setLogo(headerData.getTeamLogo());
            expArgs[0] = headerData.getExpNum();
            expArgs[1] = headerData.getNowLevelExp();
            expArgs[2] = headerData.getNextLevelExp();
            expArgs[3] = headerData.getExpLevel();
        }
        item.setDiscipline(discipline);
        // The league type is set only for CBA; otherwise it keeps whatever a new TeamItem holds.
        if (isCba) {
            item.setLeague_type("cba");
        }
        return getTeamExpArgs(item, expArgs);
    }
}
