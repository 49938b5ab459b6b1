/*
 * Builds the argument Bundles passed to screens, one static factory per kind of screen, each
 * storing its values under fixed string keys. Several factories share a key with different types:
 * key_item_json holds a String, a Serializable or post text, key_type is an int in comment bundles
 * but a String elsewhere, and key_id is a String or an int array. Whoever reads a bundle must use
 * the getter that matches the factory that filled it. Every getCommentArgs variant starts from
 * getCommentListArgs and adds keys on top.
 */
package cn.com.galvevio.sports.utils;

import android.os.Bundle;

import cn.com.galvevio.sports.model.LivePropModel;
import cn.com.galvevio.sports.parser.PlayerItem;
import cn.com.galvevio.sports.parser.TeamItem;

import java.io.Serializable;

public class DataBundleUtils {


    /***
     *
     * @param data 必须能转成字符串JSON
     */
    public static Bundle getProjectArgs(String data){
        Bundle bundle = new Bundle();
        bundle.putString("key_item_json", data);
        return bundle;
    }

    /***
     *
     * @param data 必须能转成字符串JSON
     */
    public static Bundle getProjectArgs(Serializable data){
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_item_json", data);
        return bundle;
    }

    /**
     * ids go under key_id as an int array, whereas comment and team-manager bundles store a String
     * there.
     */
    public static Bundle getTeamExpArgs(TeamItem data, int[] ids){
        Bundle bundle = new Bundle();
        bundle.putIntArray("key_id", ids);
        bundle.putSerializable("key_item_json", data);
        return bundle;
    }

    public static Bundle getCommentArgs(String channel, String id,
                                        String group, String type, int from, String logId, String logTitle) {

        Bundle bundle = getCommentListArgs(channel, id,
                group, type);
        // Stores the entry point as an int key_type and adds the two log fields to the
        // comment-list keys.
        bundle.putInt("key_type", from);
        bundle.putString("key_log_id", logId);
        bundle.putString("key_log_title", logTitle);
        return bundle;
    }

    public static Bundle getCommentArgs(String channel, String id,
                                        String group, String type, int from) {

        Bundle bundle = getCommentListArgs(channel, id,
                group, type);
        bundle.putInt("key_type", from);
        return bundle;
    }

    public static Bundle getCommentArgs(String channel, String id, String group,
                                        String type, int from, int fromfrom) {
        Bundle bundle = getCommentListArgs(channel, id,
                group, type);
        bundle.putInt("key_type", from);
        // fromfrom goes under key_enter_from, the same key getCommentList2Args uses for its from.
        bundle.putInt("key_enter_from", fromfrom);
        return bundle;
    }

    public static Bundle getCommentListArgs(String channel, String id,
                                            String group, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("key_channel", channel);
        bundle.putString("key_id", id);
        // Keys must match the reading side exactly, including the spellings key_grpup and
        // key_extra_Discipline_type.
        bundle.putString("key_grpup", group);
        bundle.putString("key_extra_Discipline_type", type);
        // Every comment bundle built here marks itself as opened from another page.
        bundle.putBoolean("key_from_other_page", true);
        return bundle;
    }


    /**
     * Same keys as getCommentListArgs plus key_enter_from, and no key_type.
     */
    public static Bundle getCommentList2Args(String channel, String id,
                                             String group, String type, int from) {
        Bundle bundle = new Bundle();
        bundle.putString("key_channel", channel);
        bundle.putString("key_id", id);
        bundle.putString("key_grpup", group);
        bundle.putString("key_extra_Discipline_type", type);
        bundle.putInt("key_enter_from", from);
        bundle.putBoolean("key_from_other_page", true);
        return bundle;
    }

    /**
     * Varargs: call with several addresses or with one array; all are stored as a String array
     * under key_url.
     */
    public static Bundle getVideoHighlight(String... url) {
        Bundle bundle = new Bundle();
        bundle.putStringArray("key_url", url);
        return bundle;
    }

    public static Bundle getSendToWeiboArgs(String id, String type, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("key_id", id);
        bundle.putString("key_type", type);
        bundle.putString("key_item_json", content);
        return bundle;
    }

    public static Bundle getTeamManagerArgs(boolean isManager) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_is_manager", isManager);
        return bundle;
    }

    public static Bundle getTeamManagerDetailArgs(String id, String source, String type, boolean isManager) {
        Bundle bundle = new Bundle();
        bundle.putString("key_id", id);
        // source is stored under key_parentId.
        bundle.putString("key_parentId", source);
        bundle.putString("key_type", type);
        bundle.putBoolean("key_is_manager", isManager);
        return bundle;
    }

    public static Bundle getTeamRankListArgs(String teamType) {
        Bundle bundle = new Bundle();
        bundle.putString("key_team_type", teamType);
        return bundle;
    }

    public static Bundle getPlayerArgs(String id, String sport_s, String type) {
        Bundle data = new Bundle();
        PlayerItem playerItem = new PlayerItem();
        playerItem.setPlay_id(id);
        playerItem.setSport_s(sport_s);
        playerItem.setType(type);
        // The player goes as the text of PlayerItem.toString(), so the reading side must parse
        // whatever that method produces.
        data.putString("key_item_json", playerItem.toString());
        return data;
    }

    /***
     *
     * @param id person id
     * @param type type
     * @param sport_s sport_s
     * @param position position
     */
    public static Bundle getPlayerDetailArgs(String id, String type, String sport_s, String position) {
        Bundle data = new Bundle();
        data.putString("key_id", id);
        data.putString("key_type", type);
        // sport_s is stored as key_parentId and position as key_url, reusing general-purpose key
        // names.
        data.putString("key_parentId", sport_s);
        data.putString("key_url", position);
        return data;
    }


    public static Bundle getLiveModelArgs(LivePropModel model) {
        Bundle data = new Bundle();
        // Uses the uppercase key KEY_LIVE_MODEL, unlike the other factories.
        data.putSerializable("KEY_LIVE_MODEL", model);
        return data;
    }


}
