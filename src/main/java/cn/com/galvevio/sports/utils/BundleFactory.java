/*
 * Static builders for the argument Bundles that other screens read back by the same string keys,
 * chiefly "id", "type", "group", "key_channel" and "key_item_json". Several builders layer extra
 * keys on createBaseBundle. The value type under a key is not fixed: "type" holds an int in some
 * bundles and a String in others, so the reader must use the getter that matches the builder.
 */
package cn.com.galvevio.sports.utils;

import android.os.Bundle;
import android.text.TextUtils;

import cn.com.galvevio.sports.parser.LivePlayerEvent;
import cn.com.galvevio.sports.parser.TeamItem;
import cn.com.galvevio.sports.teamplayer.logo.ImageUrls;
import cn.com.galvevio.sports.teamplayer.team.TeamInfo;

public class BundleFactory {
    /**
     * Stores the caller's array and the serializable item unchanged; createTeamItemBundle writes
     * the same two keys.
     */
    public static Bundle createTeamBundle(TeamItem teamItem, int[] idArray) {
        Bundle bundle = new Bundle();
        bundle.putIntArray("id", idArray);
        bundle.putSerializable("key_item_json", teamItem);
        return bundle;
    }

    /**
     * Writes the four createBaseBundle keys directly and adds "key_enter_from".
     */
    public static Bundle createChannelBundle(String channel, String id, String group, String mDiscipline,
                                             int enter_from) {
        Bundle bundle = new Bundle();
        bundle.putString("key_channel", channel);
        bundle.putString("id", id);
        bundle.putString("group", group);
        bundle.putString("key_extra_Discipline_type", mDiscipline);
        bundle.putInt("key_enter_from", enter_from);
        return bundle;
    }

    /**
     * The array order is experience, current-level experience, next-level experience, then level.
     * For basketball the logo is the team's own URL when teamLogo is true, otherwise one built by
     * ImageUrls.nbaTeamLogoUrl from the team id. For football it is the team URL, and for any
     * other discipline no logo is set.
     */
    public static Bundle createTeamItemBundle(TeamInfo teamInfo, String discipline, boolean teamLogo) {
        int[] idArray = new int[4];
        idArray[0] = teamInfo.getExpNum();
        idArray[1] = teamInfo.getNowLevelExp();
        idArray[2] = teamInfo.getNextLevelExp();
        idArray[3] = teamInfo.getLevel();
        TeamItem teamItem = new TeamItem();
        teamItem.setId(teamInfo.getTeamId());
        teamItem.setName(teamInfo.getTeamName());
        if ("basketball".equals(discipline)) {
            if (teamLogo) {
                teamItem.setLogo(teamInfo.getLogoUrl());
            } else {
                teamItem.setLogo(ImageUrls.nbaTeamLogoUrl(teamInfo.getTeamId()));
            }
        } else if ("football".equals(discipline)) {
            teamItem.setLogo(teamInfo.getLogoUrl());
        }
        teamItem.setDiscipline(discipline);
        Bundle stringBundle = new Bundle();
        stringBundle.putIntArray("id", idArray);
        stringBundle.putSerializable("key_item_json", teamItem);
        return stringBundle;
    }

    public static Bundle createItemJsonBundle(String itemId, String itemType, String json) {
        Bundle bundle = new Bundle();
        bundle.putString("id", itemId);
        bundle.putString("type", itemType);
        bundle.putString("key_item_json", json);
        return bundle;
    }

    public static Bundle createParentBundle(String videoId, String videoType, String parentId, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("id", videoId);
        bundle.putString("type", videoType);
        bundle.putString("key_parentId", parentId);
        bundle.putString("url", url);
        return bundle;
    }

    /**
     * enter_from is stored under "type", not "key_enter_from", and clickTabFrom is not stored. A
     * title is wrapped in 《》, so "Final" becomes "《Final》"; a null or empty title becomes "".
     */
    public static Bundle createLoggedBundle(String channel,
                                            String id,
                                            String group,
                                            String discipline,
                                            int enter_from,
                                            String logId,
                                            String logTitle,
                                            String clickTabFrom) {
        Bundle bundle = createBaseBundle(channel, id, group, discipline);
        bundle.putInt("type", enter_from);
        bundle.putString("key_log_id", logId);
        if (TextUtils.isEmpty(logTitle)) {
            bundle.putString("key_log_title", "");
        } else {
            bundle.putString("key_log_title", "《" + logTitle + "》");
        }
        return bundle;
    }

    /**
     * Builds the same bundle as createLoggedBundle, plus the news, doc and rec ids; clickTabFrom
     * is likewise dropped.
     */
    public static Bundle createNewsBundle(String newsId,
                                          String docId,
                                          String rec_id,
                                          String channel,
                                          String id,
                                          String group,
                                          String discipline,
                                          int enter_from,
                                          String logId,
                                          String logTitle,
                                          String clickTabFrom) {
        Bundle bundle = createBaseBundle(channel, id, group, discipline);
        bundle.putString("key_news_id", newsId);
        bundle.putString("key_doc_id", docId);
        bundle.putString("key_rec_id", rec_id);
        bundle.putInt("type", enter_from);
        bundle.putString("key_log_id", logId);
        if (TextUtils.isEmpty(logTitle)) {
            bundle.putString("key_log_title", "");
        } else {
            bundle.putString("key_log_title", "《" + logTitle + "》");
        }
        return bundle;
    }

    /**
     * Arguments pass to createBaseBundle by position, so s lands under "id", the parameter named
     * id under "group", and s1 under the discipline key.
     */
    public static Bundle createTypedBundle(String channelNews, String s, String id, String s1, int newsDetailPaperFavorite) {
        Bundle bundle = createBaseBundle(channelNews, s, id, s1);
        bundle.putInt("type", newsDetailPaperFavorite);
        return bundle;
    }


    /**
     * newsId is stored under "id" and docId under "group".
     */
    public static Bundle createTypedEnterBundle(String channelNews, String newsId, String docId, String discipline, int type, int from) {
        Bundle bundle = createBaseBundle(channelNews, newsId, docId, discipline);
        bundle.putInt("type", type);
        bundle.putInt("key_enter_from", from);
        return bundle;
    }

    /**
     * Key mapping: channelNews to "key_channel", s to "id", id to "group", s1 to
     * "key_extra_Discipline_type".
     */
    public static Bundle createBaseBundle(String channelNews, String s, String id, String s1) {
        Bundle bundle = new Bundle();
        bundle.putString("key_channel", channelNews);
        bundle.putString("id", s);
        bundle.putString("group", id);
        bundle.putString("key_extra_Discipline_type", s1);
        return bundle;
    }

    /**
     * type goes to "key_channel", userId to "id", phoneType to "group", and the discipline is left
     * empty. The int "type" is 9 only when pageFrom equals "park"; null, empty or any other value
     * gives 7.
     */
    public static Bundle createUserBundle(String type, String userId, String mid, String phoneType, String groupName, String pageFrom) {
        Bundle bundle = createTypedBundle(type, userId, phoneType, "",
                (!TextUtils.isEmpty(pageFrom)) && pageFrom.equals("park") ? 9 : 7);
        bundle.putString("mid", mid);
        bundle.putString("nick", groupName);
        return bundle;
    }

    /**
     * The receiver gets whatever LivePlayerEvent.toString produces, as a String under
     * "key_item_json".
     */
    public static Bundle createJsonBundle(String videoId, String sport, String videoType) {
        Bundle bundle = new Bundle();
        LivePlayerEvent playerEvent = new LivePlayerEvent();
        playerEvent.setPlayId(videoId);
        playerEvent.setSport(sport);
        playerEvent.setType(videoType);
        bundle.putString("key_item_json", playerEvent.toString());
        return bundle;
    }
}
