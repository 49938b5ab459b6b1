/*
 * Collects page jumps made four ways: intents built by AppNavigator that the caller starts itself,
 * direct AppNavigator openers, router routes built from a string with url-encoded query values,
 * and a few intents built here. Many public methods only forward to the same target, so changing a
 * target changes every alias that calls it. Null checks appear here mostly where a route string or
 * intent is built locally; the other methods leave them to AppNavigator.
 */
package cn.com.galvevio.sports.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.com.galvevio.sports.app.MainActivity;
import cn.com.galvevio.sports.app.RegexWebActivity;
import cn.com.galvevio.sports.fragment.MatchListProjectFragment;
import com.lorlator.teamplayer.old.team.TeamExpDetailFragment;
import cn.com.galvevio.sports.match.holder.bean.ReportHolderBean;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.share.NewsShareInfo;
import cn.com.galvevio.sports.share.ShareDialog;

import com.lorlator.bean.TeamItem;
import com.selvolia.ARouter;
import com.sina.news.article.bean.NewsContentData;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Page jumps by id, url or item, on top of AppNavigator and the router's routes.
 */
public class JumpUtils {

    // region 比赛 / 直播

    public static Intent getMatchIntent(Context context, String matchId) {
        // Returns the intent without starting it; the caller decides how to launch it.
        return AppNavigator.newMatchVideoIntent(context, matchId);
    }

    public static Intent getMatchIntent(Context context, String matchId, String itemJson) {
        return AppNavigator.newMatchVideoIntentWithItem(context, matchId, itemJson);
    }

    public static Intent getMatchDetailIntent(Context context, String livecastId, String itemJson) {
        // Same target as getMatchIntent with an item; the livecast id is passed in the match id
        // slot.
        return AppNavigator.newMatchVideoIntentWithItem(context, livecastId, itemJson);
    }

    public static Intent getLivecastIntent(Context context, String livecastId, String itemJson) {
        return AppNavigator.newMatchVideoIntentWithItem(context, livecastId, itemJson);
    }

    public static Intent buildLiveIntent(Context context, String livecastId) {
        // buildLiveIntent and createIntent build the same video intent as getMatchIntent with one
        // id.
        return AppNavigator.newMatchVideoIntent(context, livecastId);
    }

    public static Intent createIntent(Context context, String matchId) {
        return AppNavigator.newMatchVideoIntent(context, matchId);
    }

    /** The match page opened on its data tab. */
    public static Intent getPlayerCardIntent(Context context, String matchId, boolean isTitleTrue) {
        // isTitleTrue is handed to AppNavigator unchanged.
        return AppNavigator.newDataIntent(context, matchId, isTitleTrue);
    }

    /** The text live room (图文直播) of a match. */
    public static void openTextLive(Context context, MatchItem item) {
        // Both arguments are checked because the route needs the livecast id and the item's string
        // form.
        if (context == null || item == null) return;
        // The item's toString output is url-encoded, so characters like & and = inside the json
        // cannot split the query; the id is appended as it is.
        ARouter.jump(context, "sinasports://match.detail.old.liveroom?id=" + item.getLivecast_id()
                + "&key_item_json=" + URLEncoder.encode(item.toString()));
    }

    public static void openLive(Context context, MatchItem item) {
        // Same as openTextLive, as is openMatchLive.
        openTextLive(context, item);
    }

    public static void openMatchLive(Context context, MatchItem item) {
        openTextLive(context, item);
    }

    /** The native live room; the bundle holds its arguments (id, league_ype, key_item_json, ...). */
    public static void openNewLive(Context context, Bundle args) {
        // Every non-null bundle value becomes a query parameter; see jumpWithArgs for the
        // encoding.
        jumpWithArgs(context, "sinasports://match.detail.new.liveroom", args);
    }

    public static void openLiveChannel(Context context, String webUrl, String sourceName) {
        // Opens the titled web page, with the source name as its title.
        AppNavigator.openWebDetailWithTitle(context, webUrl, sourceName);
    }

    public static void openGameTrace(Context context, String leagueTypeId) {
        // Nothing is started when no intent comes back; the league type id travels as the "key_id"
        // extra.
        Intent intent = AppNavigator.newTitledFragmentIntent(context, MatchListProjectFragment.class, "比赛");
        if (intent == null) return;
        intent.putExtra("key_id", leagueTypeId);
        context.startActivity(intent);
    }

    // endregion

    // region 球队

    public static void openTeam(Context context, String id, String league) {
        // Builds a TeamItem holding only the id and league type; its other fields stay at their
        // defaults.
        TeamItem item = new TeamItem();
        item.setId(id);
        item.setLeague_type(league);
        AppNavigator.openTeamDetail(context, item);
    }

    public static void openTeam(Context context, cn.com.galvevio.sports.parser.TeamItem team) {
        // Takes the parser's TeamItem, a different class from the one built above, and hands it to
        // AppNavigator.openTeam instead of openTeamDetail.
        AppNavigator.openTeam(context, team);
    }

    public static void openTeamPage(Context context, String id, String league) {
        // openTeamPage, jumpTeamPage, jumpToTeam and jumpToTeamDetail all end in openTeam(context,
        // id, league).
        openTeam(context, id, league);
    }

    public static void jumpTeamPage(Context context, String id, String league) {
        openTeam(context, id, league);
    }

    public static void jumpToTeam(Context context, String id, String league) {
        openTeam(context, id, league);
    }

    public static void jumpToTeamDetail(Context context, String id, String league) {
        openTeam(context, id, league);
    }

    public static void openBasketballTeam(Context context, String id, String league) {
        // The basketball team opener; the methods below reach the same call, and jumpNba fixes the
        // league to "nba".
        AppNavigator.openBasketballTeam(context, id, league);
    }

    public static void toBasketballTeam(Context context, String id, String league) {
        AppNavigator.openBasketballTeam(context, id, league);
    }

    public static void openCbaTeam(Context context, String id, String league) {
        AppNavigator.openBasketballTeam(context, id, league);
    }

    public static void jumpCbaWithType(Context context, String id, String league) {
        AppNavigator.openBasketballTeam(context, id, league);
    }

    public static void jumpNba(Context context, String id) {
        AppNavigator.openBasketballTeam(context, id, "nba");
    }

    public static void openFootballTeam(Context context, String id, String league) {
        // Both football team jumps pass the id and league through unchanged.
        AppNavigator.openFootballTeam(context, id, league);
    }

    public static void toFootballTeam(Context context, String id, String league) {
        AppNavigator.openFootballTeam(context, id, league);
    }

    /** All matches of a CBA team, from the team's match json. */
    public static void jumpToCbaTeam(Context context, String itemJson, String title) {
        if (context == null) return;
        // A null title becomes the empty string before encoding; itemJson goes straight to the
        // encoder.
        ARouter.jump(context, "sinasports://team.detail/totalmatch?key_item_json=" + URLEncoder.encode(itemJson)
                + "&title=" + URLEncoder.encode(title == null ? "" : title));
    }

    /** The league's score table. */
    public static void jumpToTeamMore(Context context, String league) {
        if (context == null) return;
        ARouter.jump(context, "sinasports://rank.detail/score?league=" + league);
    }

    public static void jumpToTeamLevel(Context context, Bundle args) {
        // When present, the bundle is copied into the intent's extras as it is.
        Intent intent = AppNavigator.newFragmentIntent(context, TeamExpDetailFragment.class);
        if (intent == null) return;
        if (args != null) intent.putExtras(args);
        context.startActivity(intent);
    }

    public static void jumpToExpPoint(Context context, String url) {
        // Both exp point jumps open the plain web page without a title.
        AppNavigator.openWebDetail(context, url);
    }

    public static void jumpToExpPointPage(Context context, String url) {
        AppNavigator.openWebDetail(context, url);
    }

    public static void openTeamAttentionPage(Context context) {
        if (context == null) return;
        // The page title is url-encoded because it is not ASCII.
        ARouter.jump(context, "sinasports://team/attention/my?title=" + URLEncoder.encode("球队关注"));
    }

    // endregion

    // region 球员

    /** Basketball (NBA, CBA) players open the basketball page, the others the football page. */
    public static void openPlayer(Context context, String id, String league) {
        // A given league takes precedence over the id; see isBasketball for the rule.
        if (isBasketball(id, league)) {
            AppNavigator.openBasketballPlayer(context, id, league);
        } else {
            AppNavigator.openFootballPlayer(context, id, league);
        }
    }

    public static void openPlayer(Context context, String id) {
        // With no league the player always goes to the basketball page, unlike openPlayer with a
        // league; the same holds for openPlayerPage, jumpToPlayer, jumpToPlayerPage and
        // toPlayerDetail with one id.
        AppNavigator.openBasketballPlayer(context, id);
    }

    public static void openPlayerPage(Context context, String id) {
        AppNavigator.openBasketballPlayer(context, id);
    }

    public static void openPlayerPage(Context context, String id, String league) {
        // Alias of the three-argument openPlayer, like the other id-and-league player jumps here.
        openPlayer(context, id, league);
    }

    public static void openPlayerWithTeam(Context context, String id, String league) {
        openPlayer(context, id, league);
    }

    public static void jumpToPlayer(Context context, String id) {
        AppNavigator.openBasketballPlayer(context, id);
    }

    public static void jumpToPlayer(Context context, String id, String league) {
        openPlayer(context, id, league);
    }

    public static void jumpToPlayerWithLid(Context context, String id, String league) {
        openPlayer(context, id, league);
    }

    public static void jumpToPlayerPage(Context context, String id) {
        AppNavigator.openBasketballPlayer(context, id);
    }

    public static void jumpToPlayerPage(Context context, String id, String league) {
        openPlayer(context, id, league);
    }

    public static void jumpPlayerPage(Context context, String id, String league) {
        openPlayer(context, id, league);
    }

    public static void jumpPlayerDetail(Context context, String id, String league) {
        openPlayer(context, id, league);
    }

    public static void toPlayerDetail(Context context, String id) {
        AppNavigator.openBasketballPlayer(context, id);
    }

    public static void openNbaPlayer(Context context, String id) {
        // The "nba" league is fixed here; the CBA jumps pass their league on unchanged.
        AppNavigator.openBasketballPlayer(context, id, "nba");
    }

    public static void openCbaPlayer(Context context, String id, String league) {
        AppNavigator.openBasketballPlayer(context, id, league);
    }

    public static void jumpToCbaPlayer(Context context, String id, String league) {
        AppNavigator.openBasketballPlayer(context, id, league);
    }

    public static void openFootballPlayer(Context context, String id, String league) {
        AppNavigator.openFootballPlayer(context, id, league);
    }

    /** The player page of the old version; the args come from DataBundleUtils.getPlayerArgs. */
    public static void openTeamer(Context context, Bundle args) {
        AppNavigator.openPlayer(context, args);
    }

    private static boolean isBasketball(String id, String league) {
        // A given league decides alone: "nba" in any case, or anything starting with "cba" such as
        // "CBA2", means basketball, while "epl" means football even for an id like "nba_1".
        if (!TextUtils.isEmpty(league)) {
            return "nba".equalsIgnoreCase(league) || league.toLowerCase().startsWith("cba");
        }
        // The id prefix counts only when no league is given, e.g. "cba_12" is basketball, and
        // "123" or null is football.
        return id != null && (id.startsWith("nba_") || id.startsWith("cba_"));
    }

    // endregion

    // region 新闻 / 图集 / 视频

    public static Intent getNewsIntent(Context context, String url, String newsId, int commentCount) {
        return AppNavigator.newArticleIdIntent(context, url, newsId, commentCount);
    }

    public static Intent getKandianIntent(Context context, String newsId) {
        // Passes no url and a comment count of 0; only the news id is given.
        return AppNavigator.newArticleIdIntent(context, "", newsId, 0);
    }

    public static Intent getIntentForUrl(Context context, String url) {
        return AppNavigator.newArticleIntent(context, url);
    }

    public static Intent getSlideIntent(Context context, String url) {
        return AppNavigator.newAlbumIntent(context, url);
    }

    public static Intent getPhotoIntent(Context context, String type, String albumId, String sid, String url) {
        // A null url becomes the empty string; the extras are added only when an intent comes
        // back.
        Intent intent = AppNavigator.newAlbumIntent(context, url == null ? "" : url);
        if (intent == null) return null;
        intent.putExtra("type", type);
        intent.putExtra("album_id", albumId);
        intent.putExtra("sid", sid);
        return intent;
    }

    public static Intent getVideoLunboIntent(Context context, String url, String title) {
        return AppNavigator.newVideoDetailTitledIntent(context, url, title);
    }

    /** Plays a video url in the black video page. */
    public static void jumpToUrl(Context context, Fragment fragment, String id, String url, boolean resultToParent) {
        AppNavigator.openBlackVideo(context, fragment, id, url, resultToParent);
    }

    public static void openCommentList(Context context, Bundle bundle) {
        AppNavigator.openCommentList(context, bundle);
    }

    public static void showImage(Context context, String url) {
        // The single picture, gif, url list and pic list viewers each go straight to their
        // AppNavigator opener.
        AppNavigator.openImageTouch(context, url);
    }

    public static void showGifImage(Context context, String url) {
        AppNavigator.openGifViewer(context, url);
    }

    public static void openImageBrowser(Context context, int position, ArrayList<String> urls) {
        AppNavigator.openPhotoGallery(context, position, urls);
    }

    public static void openPicGallery(Context context, ArrayList<NewsContentData.Pic> pics) {
        AppNavigator.openImagePager(context, pics);
    }

    public static void shareReport(Context context, ReportHolderBean bean) {
        // The share dialog needs an Activity, so other contexts, and a null bean, are ignored.
        if (!(context instanceof Activity) || bean == null) return;
        // Copies the report's title, description, article link and picture onto the share info one
        // to one.
        NewsShareInfo info = new NewsShareInfo();
        info.title = bean.title;
        info.content = bean.des;
        info.linkUrl = bean.articleUrl;
        info.imageUrl = bean.imageUrl;
        new ShareDialog((Activity) context, info).show();
    }

    // endregion

    // region Web / 链接

    public static Intent getWebIntent(Context context, String url) {
        if (context == null) return null;
        // The link travels as the "url" extra of RegexWebActivity; the intent is not started here.
        Intent intent = new Intent(context, RegexWebActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    /** An http(s) link opens in the web page, any other scheme goes through the router. */
    public static void openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) return;
        // The prefix test covers https too; anything else, such as a custom-scheme deep link, goes
        // to AppNavigator.openJump.
        if (url.startsWith("http")) {
            AppNavigator.openWebDetail(context, url);
        } else {
            AppNavigator.openJump(context, url);
        }
    }

    public static void open(Context context, String url) {
        // open and openLink are plain aliases.
        openUrl(context, url);
    }

    public static void openLink(Context context, String url) {
        openUrl(context, url);
    }

    public static void openWeibo(Context context, String url) {
        // Opens the web page with no title, the same as an http link in openUrl.
        AppNavigator.openWebDetail(context, url);
    }

    public static void openUrl(Context context, String url, String title) {
        // This overload and openWeb, openWebPage, openWebUrl and openWebWithTitle all open the
        // titled web page.
        AppNavigator.openWebDetailWithTitle(context, url, title);
    }

    public static void openWeb(Context context, String url, String title) {
        AppNavigator.openWebDetailWithTitle(context, url, title);
    }

    public static void openWebPage(Context context, String url, String title) {
        AppNavigator.openWebDetailWithTitle(context, url, title);
    }

    public static void openWebUrl(Context context, String url, String title) {
        AppNavigator.openWebDetailWithTitle(context, url, title);
    }

    public static void openWebWithTitle(Context context, String url, String title) {
        AppNavigator.openWebDetailWithTitle(context, url, title);
    }

    public static void openWebUrl(Context context, String url, boolean canFlingOut) {
        // canFlingOut is passed to AppNavigator as it is; its effect is decided there.
        AppNavigator.openWebFling(context, url, canFlingOut);
    }

    public static void openWebView(Context context, String url, String title, boolean canFlingOut) {
        // openWebView and openH5Page open the same titled, flingable web page.
        AppNavigator.openWebTitleFling(context, url, title, canFlingOut);
    }

    public static void openH5Page(Context context, String url, String title, boolean canFlingOut) {
        AppNavigator.openWebTitleFling(context, url, title, canFlingOut);
    }

    /** Downloads an app package through the system's handler of the link. */
    public static void downloadApp(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) return;
        // NEW_TASK is added so the start also works from a non-activity context such as the
        // application context.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // endregion

    // region 超话 / 其他

    /** Switches the main page to the given tab ("chao_hua" is the super-topic tab). */
    public static void openChaoHua(Context context, String tab) {
        if (context == null) return;
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP removes the activities above an existing MainActivity and
        // hands it this intent through onNewIntent instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    public static void openChaoHuaDetail(Context context, String blogId) {
        // A blog detail page by id, with no null check here.
        AppNavigator.openBlogDetail(context, blogId);
    }

    /** A super topic by its container id ("100808..."). */
    public static void openChaoHuaTopic(Context context, String containerId) {
        AppNavigator.openChaohuaContainer(context, containerId);
    }

    /** A super topic by its name. */
    public static void openChaoHuaTopicNormal(Context context, String name) {
        AppNavigator.openSuperGroup(context, name);
    }

    public static void openSearch(Context context, String currentTab, String hintKeyword, String hintIconUrl) {
        // The hint keyword and icon are passed as given for the search box.
        AppNavigator.openSearch(context, currentTab, hintKeyword, hintIconUrl);
    }

    public static void openAppSettings(Context context) {
        AppNavigator.openAppSettings(context);
    }

    private static void jumpWithArgs(Context context, String route, Bundle args) {
        if (context == null) return;
        // Builds route?k1=v1&k2=v2, with '?' before the first pair and '&' before later ones; e.g.
        // {id: "12", type: 3} gives route?id=12&type=3, though the pair order follows the bundle's
        // key set and is not fixed.
        StringBuilder sb = new StringBuilder(route);
        if (args != null) {
            char sep = '?';
            for (String key : args.keySet()) {
                Object value = args.get(key);
                // Null values are skipped without changing the separator, so the next pair still
                // gets the right one.
                if (value == null) continue;
                // Values pass through String.valueOf and are url-encoded; keys are appended as
                // they are.
                sb.append(sep).append(key).append('=').append(URLEncoder.encode(String.valueOf(value)));
                sep = '&';
            }
        }
        ARouter.jump(context, sb.toString());
    }

    // endregion
}
