/*
 * Builds navigation targets and starts them, mostly by composing scheme URIs for ARouter.jump and
 * sometimes by returning or starting explicit Intents. getIntentSub and getMatchDetail put the
 * fragment class name in the "fragment_classname" extra, and teamExp launches getIntentSub's
 * Intent with the caller's Bundle. team decides between the basketball, football and old team
 * routes using isCBA, isFootball and the team id prefix. Most methods return quietly on a null
 * Context. Free text and URLs are URL-encoded, but ids and league codes are concatenated as given.
 */
package com.lorlator.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvolia.ARouter;
import com.base.encode.MD5;
import com.base.log.Config;
import com.lorlator.Logger;
import com.lorlator.LorlaTor;
import com.lorlator.base.BaseMatchActivity;
import com.lorlator.base.MatchVideoActivity;
import com.lorlator.bean.TeamItem;
import com.lorlator.match.MatchFragment;
import com.lorlator.teamplayer.old.team.TeamExpDetailFragment;

import java.net.URLEncoder;
import java.util.Locale;

public class JumpUtil {

    /**
     * The image URL is encoded with the one-argument URLEncoder.encode, which uses the platform
     * default charset.
     */
    public static void getImageTouchActivity(Context context, String imageUrl) {
        if (context == null) {
            return;
        }
        ARouter.jump(context,
                "sinasports://image?url="
                        + URLEncoder.encode(imageUrl)
        );
    }

    /**
     * Returns null only when either argument is null. The Intent always targets BaseMatchActivity
     * and names the requested class in the "fragment_classname" extra.
     */
    public static Intent getIntentSub(Context context, Class<?> targetClass) {
        if (context == null || targetClass == null) {
            return null;
        }
        Intent intent = new Intent(context, BaseMatchActivity.class);
        intent.putExtra("fragment_classname", targetClass.getName());
        return intent;
    }

    /**
     * Returns an Intent for MatchVideoActivity carrying MatchFragment's class name, the match id
     * and the raw match JSON; the caller must start it.
     */
    public static Intent getMatchDetail(Context context, String mid, String matchJson) {
        if (context == null) {
            return null;
        }
        Intent intent = new Intent(context, MatchVideoActivity.class);
        intent.putExtra("fragment_classname", MatchFragment.class.getName());
        intent.putExtra("id", mid);
        intent.putExtra("key_item_json", matchJson);
        return intent;
    }

    public static void gifFragment(Context context, String url) {
        if (context == null) {
            return;
        }
        ARouter.jump(context, "sinasports://gif?url="
                + URLEncoder.encode(url));
    }

    /**
     * Opens the system details screen for this app's own package.
     */
    public static void gotoAppSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent goToAppSettings = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity Context such as the
        // application.
        goToAppSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        goToAppSettings.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        goToAppSettings.setData(uri);
        context.startActivity(goToAppSettings);
    }

    /**
     * Opens the route on the matchsdk scheme, not the sinasports scheme.
     */
    public static void gotoWeb(Context context, String url, String title) {
        if (context == null) {
            return;
        }
        // Null is turned into "" before encoding, because URLEncoder.encode cannot take null.
        url = TextUtils.isEmpty(url) ? "" : url;
        title = TextUtils.isEmpty(title) ? "" : title;
        ARouter.jump(context, "matchsdk://web.detail"
                + "?url="
                + URLEncoder.encode(url)
                + "&title="
                + URLEncoder.encode(title));
    }

    /**
     * Delegates with both hot-comment flags set to "0".
     */
    public static void gotoWeiBoSuperGroupDetail(Context context, String blogId) {
        gotoWeiBoSuperGroupDetail(context, blogId, "0", "0");
    }

    /**
     * Adds scroll_to_comments=1 and does not pass the hot-comment flags; an empty blogId is logged
     * and no jump is made.
     */
    public static void gotoWeiBoSuperGroupDetailComment(Context context, String blogId) {
        if (context == null) {
            Config.e("context为空");
            return;
        }

        if (TextUtils.isEmpty(blogId)) {
            Config.e("blogId为空");
            return;
        }

        ARouter.jump(context, "sinasports://weibo.detail?scroll_to_comments=1&id=" + blogId);
    }

    /**
     * Builds the containerid from a fixed prefix plus the MD5.EncoderByMD5 result of the group
     * name, then lowercases it.
     */
    public static void gotoWeiBoSuperGroupMainByName(Context context, String superGroupName) {
        if (context == null) {
            Logger.e("context为空");
            return;
        }

        if (TextUtils.isEmpty(superGroupName)) {
            Logger.e("superGroupName为空");
            return;
        }

        String PrefixUrl = "SINASPORTchaohua://main?containerid=";
        String fromKey = "100808";
        String nameEncode = fromKey + MD5.EncoderByMD5(superGroupName);
        // Locale.ROOT keeps the lowercasing independent of the device language.
        ARouter.jump(context, PrefixUrl + nameEncode.toLowerCase(Locale.ROOT));
    }

    /**
     * Matches only "cba" and "cba_1" exactly; null or empty gives false.
     */
    private static boolean isCBA(String league) {
        if (TextUtils.isEmpty(league)) {
            return false;
        }

        if (league.equals("cba_1") || league.equals("cba")) {
            return true;
        }

        return false;
    }

    /**
     * String literals are compared first, so a null league simply gives false.
     */
    private static boolean isFootball(String league) {
        if ("1".equals(league) || "2".equals(league) || "3".equals(league) || "4".equals(league)
                || "5".equals(league) || "10".equals(league) || "11".equals(league) || "213".equals(league)
                || "328".equals(league)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the URI it jumped to, or "" when the Context is null. id and league are not encoded,
     * so they must already be query-safe.
     */
    public static String jumpToBasketballTeam(Context context, String id, String league) {
        if (context == null) {
            return "";
        }
        String url = "sinasports://team.detail/new/basketball" + "?id=" + id + "&league=" + league;
        ARouter.jump(context, url);
        return url;
    }

    /**
     * Same basketball player route as jumpToNbaPlayer, with a league parameter added.
     */
    public static String jumpToCbaPlayer(Context context, String playerId, String league) {
        if (context == null) {
            return "";
        }
        String url = "sinasports://player.detail/new/basketball?id=" + playerId + "&league=" + league;
        ARouter.jump(context, url);
        return url;

    }

    public static String jumpToFootBallPlayer(Context context, String playerId, String league) {
        if (context == null) {
            return "";
        }
        String url = "sinasports://player.detail/new/football?id=" + playerId + "&league=" + league;
        ARouter.jump(context, url);
        return url;

    }

    public static String jumpToFootBallTeam(Context context, String id, String league) {
        if (context == null) {
            return "";
        }
        String url = "sinasports://team.detail/new/football" + "?id=" + id + "&league=" + league;
        ARouter.jump(context, url);
        return url;

    }

    public static void jumpToMyAttention(Context context) {
        if (context == null) {
            return;
        }
        ARouter.jump(context,
                "sinasports://team/attention/my?"
                        + "title=" + URLEncoder.encode("球队关注")
        );
    }

    /**
     * No league parameter is added here, unlike jumpToCbaPlayer.
     */
    public static String jumpToNbaPlayer(Context context, String playerId) {
        if (context == null) {
            return "";
        }
        String url = "sinasports://player.detail/new/basketball?id=" + playerId;
        ARouter.jump(context, url);
        return url;

    }

    public static void jumpToTeamScore(Context context, String league) {
        if (context == null) {
            return;
        }
        ARouter.jump(context, "sinasports://rank.detail/score?league=" + league);

    }

    /**
     * Tries the sinasports web route first. ARouter.jump reports whether it handled the URI, and
     * that result decides the fallback.
     */
    public static void patternJump(Context context, String url) {
        if (context == null) {
            return;
        }
        boolean isJump = ARouter.jump(context,
                "sinasports://web.detail?url="
                        + URLEncoder.encode(url));
        // The matchsdk web route is tried only when the sinasports one was not handled.
        if (!isJump) {
            ARouter.jump(context,
                    "matchsdk://web.detail"
                            + "?url="
                            + URLEncoder.encode(url));
        }
    }

    /**
     * ctype goes into the league parameter and type into from, all unencoded.
     */
    public static void player(Context context, String ctype, String pid, String type) {
        if (context == null) {
            return;
        }
        ARouter.jump(context, "sinasports://player.old"
                + "?league=" + ctype
                + "&id=" + pid
                + "&from=" + type);
    }

    public static void playerDetail(Context context, String ctype, String pid, String type, String mid, String url) {
        if (context == null) {
            return;
        }
        // ctype is encoded as the title and url is encoded as well, so its own '&' stays inside
        // the url parameter.
        ARouter.jump(context, "sinasports://player.detail/old/data"
                + "?title=" + URLEncoder.encode(ctype)
                + "&id=" + pid
                + "&type=" + type
                + "&key_parentId=" + mid
                + "&url=" + (url == null ? null : URLEncoder.encode(url))
        );
    }

    /**
     * news_id wins over news_url when both are present. With neither, the route is opened with a
     * bare '?' and no parameters.
     */
    public static void startFeedVideoPlay(Context context, String currentId, String url) {
        if (context == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("sinasports://blackvideo?");
        if (!TextUtils.isEmpty(currentId)) {
            builder.append("news_id")
                    .append("=")
                    .append(currentId);
        } else if (!TextUtils.isEmpty(url)) {
            builder.append("news_url")
                    .append("=")
                    .append(URLEncoder.encode(url));
        }
        ARouter.jump(context, builder.toString());
    }

    /**
     * Unpacks the item's fields into the string overload, which chooses the route.
     */
    public static void team(Context context, TeamItem teamItem) {
        if (context == null || teamItem == null) {
            return;
        }
        team(context, teamItem.getId(),
                teamItem.getName(), teamItem.getDiscipline(),
                teamItem.getLogo(), teamItem.getLeague_type());
    }

    /**
     * getIntentSub cannot return null here, because the Context was just checked and the class
     * literal is non-null.
     */
    public static void teamExp(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        Intent intent = getIntentSub(context, TeamExpDetailFragment.class);
        if (intent == null) {
            return;
        }
        // Whatever keys the Bundle holds become extras of the new screen.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void toLiveRank(Context context, String mid) {
        if (context == null) {
            return;
        }
        ARouter.jump(context,
                "sinasports://richrank.detail?"
                        + "title=" + URLEncoder.encode("排行榜")
                        + "&mid=" + mid
        );
    }

    /**
     * The Context is checked but not passed on; only the action name and params go to
     * LorlaTor.doSDKExtraAction.
     */
    public static void weiboComment(Context context, Bundle params) {
        if (context == null) {
            return;
        }
        LorlaTor.doSDKExtraAction("COMMENT_TO_WEI_BO", null, params);
    }

    /**
     * Same as weiboComment, but sends the repost action.
     */
    public static void weiboRepost(Context context, Bundle params) {
        if (context == null) {
            return;
        }
        LorlaTor.doSDKExtraAction("REPOST_TO_WEI_BO", null, params);
    }

    /**
     * Both flags are inserted unencoded, so callers pass plain tokens such as the "0" used by the
     * two-argument overload.
     */
    public static void gotoWeiBoSuperGroupDetail(Context context, String blogId, String hasHotComment, String fromHotCommentClick) {
        if (context == null) {
            Config.e("context为空");
            return;
        }

        if (TextUtils.isEmpty(blogId)) {
            Config.e("blogId为空");
            return;
        }

        ARouter.jump(context, "sinasports://weibo.detail?" + "id=" + blogId
                + "&hasHotComment=" + hasHotComment
                + "&fromHotCommentClick=" + fromHotCommentClick);

    }

    /**
     * The first match wins: basketball, then the one team id that causes no jump, then football
     * leagues, and otherwise the old team route.
     */
    public static void team(Context context, String teamId, String name, String discipline, String logo, String league) {
        if (context == null) {
            return;
        }
        // && binds tighter than ||, so a CBA league takes the basketball route even when teamId is
        // empty or lacks the "nba_" prefix.
        if (!TextUtils.isEmpty(teamId) && teamId.startsWith("nba_") || isCBA(league)) {
            jumpToBasketballTeam(context, teamId, league);
            return;
        } else if (!TextUtils.isEmpty(teamId) && "99999830".equals(teamId)) {//该球队不跳转
            return;
        } else if (!TextUtils.isEmpty(league) && isFootball(league)) {
            jumpToFootBallTeam(context, teamId, league);
            return;
        }
        // name and logo are encoded because they are free text or URLs; discipline, league and id
        // are inserted as given.
        ARouter.jump(context,
                "sinasports://team.detail/old"
                        + "?discipline=" + discipline
                        + "&league=" + league
                        + "&id=" + teamId
                        + "&name=" + URLEncoder.encode(name)
                        + "&logo=" + URLEncoder.encode(logo)
        );
    }

}
