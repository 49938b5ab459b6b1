/*
 * Builds argument bundles in layers. The four-argument createBundle sets the base keys, and each
 * larger builder calls it and adds its own keys, so every comment bundle carries channel, id,
 * group and discipline type. getTeamLevelParams and buildTeamerPath stand apart from this chain.
 */
package cn.com.galvevio.sports.utils;

import android.os.Bundle;

import cn.com.galvevio.sports.parser.TeamItem;

/**
 * Arguments of the comment pages, the team level page and the player page, under the keys that
 * CommentFragment, CommentListFragment, TeamExpDetailFragment and PlayerFragment read.
 */
public class CommentBundleUtils {

    public static Bundle createBundle(String channel, String id, String group, String disciplineType) {
        Bundle bundle = new Bundle();
        bundle.putString("key_channel", channel);
        // id is a string here but an int array in getTeamLevelParams, so the reading page decides
        // which type to expect.
        bundle.putString("id", id);
        bundle.putString("group", group);
        bundle.putString("key_extra_Discipline_type", disciplineType);
        return bundle;
    }

    public static Bundle getCommentBundle(String channel, String id, String group, String disciplineType) {
        return createBundle(channel, id, group, disciplineType);
    }

    public static Bundle createBundle(String channel, String id, String group, String disciplineType,
                                      int from, String logId, String logTitle, String url) {
        Bundle bundle = createBundle(channel, id, group, disciplineType);
        // from is stored under "type".
        bundle.putInt("type", from);
        bundle.putString("key_log_id", logId);
        bundle.putString("key_log_title", logTitle);
        bundle.putString("extra_news_url", url);
        return bundle;
    }

    public static Bundle buildCommentListBundle(String channel, String id, String group, String disciplineType) {
        Bundle bundle = createBundle(channel, id, group, disciplineType);
        // Marks the list as opened from another page.
        bundle.putBoolean("key_from_other_page", true);
        return bundle;
    }

    public static Bundle buildContentCommentListBundle(String channel, String id, String group, String disciplineType, int enterFrom) {
        // enterFrom is added on top of the from-other-page flag and the base keys.
        Bundle bundle = buildCommentListBundle(channel, id, group, disciplineType);
        bundle.putInt("key_enter_from", enterFrom);
        return bundle;
    }

    /** ids: exp, exp of the current level, exp of the next level, level. */
    public static Bundle getTeamLevelParams(TeamItem team, int[] ids) {
        Bundle bundle = new Bundle();
        // The array is stored as given: ids[0] is exp and ids[3] is level, per the method comment.
        bundle.putIntArray("id", ids);
        bundle.putSerializable("key_item_json", team);
        return bundle;
    }

    public static Bundle buildTeamerPath(String playerId, String sport, String type) {
        // The player arguments come from DataBundleUtils; this method adds no keys of its own.
        return DataBundleUtils.getPlayerArgs(playerId, sport, type);
    }
}
