/*
 * Recognises in-app content links by testing a URL against regular expressions delivered in the
 * main configuration. It then either names the content type or routes the link to an in-app
 * screen. Each private match helper reads one or two pattern strings from ConfigModel's ConfigInfo
 * and compiles them on every call. A helper returns a captured id, or an empty string or null when
 * nothing matches or a pattern fails. getOpenType and jump try the helpers in different orders, so
 * a URL that fits several patterns can be classified by one kind and routed as another.
 */
package cn.com.galvevio.sports.config;

import android.content.Context;
import android.text.TextUtils;

import com.selvolia.ARouter;
import com.base.encode.MD5;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {
    /**
     * Returns the first type whose check succeeds, in this order: fixed article prefix, news,
     * album, three video checks, team, player, special, match, super group main, super group
     * detail. Anything else is webview. For example, a URL matched by both the news and team
     * patterns gives text, because news is tested first.
     */
    public static String getOpenType(String url) {
        if (url.startsWith("http://k.news.example/article")) {
            return "text";
        }
        String articleId = matchNews(url);
        if (!TextUtils.isEmpty(articleId)) {
            return "text";
        }
        //新闻相册
        String[] ablum = matchAlbum(url);
        // Only a three-element result counts as an album, which is the shape matchAlbum returns on
        // success.
        if(ablum!=null && ablum.length==3) {
            return "slide";
        }
        //视频
        if(!TextUtils.isEmpty(matchVideo(url))) {
            return "video";
        }
        if(!TextUtils.isEmpty(matchVideoID(url))) {
            return "video";
        }
        if(!TextUtils.isEmpty(matchVideoDocID(url))) {
            return "video";
        }
        String teamId = matchTeam(url);
        if (!TextUtils.isEmpty(teamId)) {
            return "team";
        }
        String playerId = matchPlayer(url);
        if (!TextUtils.isEmpty(playerId)) {
            return "player";
        }
        String specialId = matchSpecial(url);
        if (!TextUtils.isEmpty(specialId)) {
            return "special";
        }
        String matchId = matchMatch(url);
        if (!TextUtils.isEmpty(matchId)) {
            return "match";
        }
        String mainTopicId = matchSuperGroupMain(url);
        if (!TextUtils.isEmpty(mainTopicId)) {
            return "super_group_main";
        }
        String detailTopicId = matchSuperGroupDetailMID(url);
        if (!TextUtils.isEmpty(detailTopicId)) {
            return "super_group_detail";
        }

        return "webview";
    }

    /**
     * 根据正则表达式跳转
     * @return true 正常接管  false 无法接管
     */
    public static boolean jump(Context context, String url) {
        // Each block below tries one pattern and, on a match, builds a deep link and hands it to
        // ARouter.jump. If routing refuses, control falls through to the next pattern instead of
        // returning, so false means no pattern both matched and routed. The order differs from
        // getOpenType: album comes first and news comes near the end.
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        //新闻相册
        String[] ablum = matchAlbum(url);
        if (ablum!=null && ablum.length==3) {
            String jumpUrl = "ablum";
            // The original URL is appended without encoding, so any query characters in it become
            // part of this link's query. For example, ids c, s and a give
            // url=<url>&cid=c&sid=s&aid=a.
            String params = "url=" + url +
                    "&cid=" + ablum[0] +
                    "&sid=" + ablum[1] +
                    "&aid=" + ablum[2];
            if (ARouter.jump(context, "sinasports://" + jumpUrl + "?" + params)) {
                return true;
            }
        }

        //视频
        String jumpUrl;
        String params;
        // The id pattern (Video_2) is tried before the URL-only pattern (Video_3) and the
        // document-id patterns (Video, Video_4), which is the reverse of getOpenType's order for
        // the first two.
        String videoId = matchVideoID(url);
        if (!TextUtils.isEmpty(videoId)) {
            jumpUrl = "video.detail";
            params = "id=" + videoId + "&type=132";
            if (ARouter.jump(context, "sinasports://" + jumpUrl + "?" + params)) {
                return true;
            }
        }
        if(!TextUtils.isEmpty(matchVideo(url)) ) {
            jumpUrl = "video.detail";
            params = "url=" + url ;
            if (ARouter.jump(context, "sinasports://" + jumpUrl + "/new?" + params)) {
                return true;
            }
        }
        // videoId is reused for the document id, and this route sends both the full URL and the id
        // as news_id.
        videoId = matchVideoDocID(url);
        if (!TextUtils.isEmpty(videoId))  {
            jumpUrl = "video.detail";
            params = "url=" + url + "&news_id=" + videoId;
            if (ARouter.jump(context, "sinasports://" + jumpUrl + "/new?" + params)) {
                return true;
            }
        }
        String teamId = matchTeam(url);
        if (!TextUtils.isEmpty(teamId)) {
            jumpUrl = "team.detail";
            params = "id=" + teamId;
            // The team and player routes both use the /new/basketball path.
            if (ARouter.jump(context, "sinasports://" + jumpUrl + "/new/basketball?" + params)) {
                return true;
            }
        }
        String playerId = matchPlayer(url);
        if (!TextUtils.isEmpty(playerId)) {
            jumpUrl = "player.detail";
            params = "id=" + playerId;
            if (ARouter.jump(context, "sinasports://" + jumpUrl + "/new/basketball?" + params)) {
                return true;
            }
        }
        String matchId = matchMatch(url);
        if (!TextUtils.isEmpty(matchId)) {
            jumpUrl = "match.detail";
            params = "id=" + matchId;
            if (ARouter.jump(context, "sinasports://" + jumpUrl + "?" + params)) {
                return true;
            }
        }
        String specialId = matchSpecial(url);
        if (!TextUtils.isEmpty(specialId)) {
            jumpUrl = "special.detail";
            params = "open_id=" + specialId;
            if (ARouter.jump(context, "sinasports://" + jumpUrl + "?" + params)) {
                return true;
            }
        }
        String articleId = matchNews(url);
        if (!TextUtils.isEmpty(articleId)) {
            jumpUrl = "article.detail";
            // For example, a captured id abc is sent as abc-comos-sports-cms, together with the
            // original URL.
            articleId += "-comos-sports-cms";
            params = "url=" + url + "&id=" + articleId;
            if (ARouter.jump(context, "sinasports://" + jumpUrl + "?" + params)) {
                return true;
            }
        }
        String mainTopicId = matchSuperGroupMain(url);
        if (!TextUtils.isEmpty(mainTopicId)) {
            jumpUrl = "SINASPORTchaohua";
            // An id that already starts with 100808 is passed as it is. Otherwise 100808 is joined
            // to the MD5 of the id and the whole string is lowercased, so the hex digits come out
            // lowercase whatever case EncoderByMD5 returns.
            String uid = mainTopicId.startsWith("100808") ? mainTopicId : ("100808" + MD5.EncoderByMD5(mainTopicId)).toLowerCase(Locale.ROOT);
            params = "containerid=" + uid;
            // This link uses its own scheme, unlike the other routes, which share one.
            if (ARouter.jump(context, jumpUrl + "://main?" + params)) {
                return true;
            }

        }
        String detailTopicId = matchSuperGroupDetailMID(url);
        if (!TextUtils.isEmpty(detailTopicId)) {
            jumpUrl = "sinasports";
            params = "mid=" + detailTopicId;
            if (ARouter.jump(context, jumpUrl + "://weibo.detail?" + params)) {
                return true;
            }
        }
        // Last resort: any URL containing this host, even one no pattern matched, opens as an
        // article by URL alone. Here a substring match is enough, while getOpenType needs the URL
        // to start with the article prefix.
        if (url.contains("k.news.example")) {
            jumpUrl = "sinasports";
            params = "url=" + url;
            if (ARouter.jump(context, jumpUrl + "://article.detail?" + params)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns {cid, sid, aid}. With Slide, the group count of the configured pattern decides the
     * layout. Four groups give cid 2 with groups 3 and 4, five groups give groups 3 to 5, and any
     * other count falls through to Slide_2.
     */
    private static String[] matchAlbum(String url) {
        ConfigInfo configInfo = ConfigModel.getInstance().getConfigInfo();
        if(configInfo == null ) {
            return null;
        }
        try {
            if (!TextUtils.isEmpty(configInfo.Slide)) {
                Pattern pattern = Pattern.compile(configInfo.Slide);
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    String[] res = {"","", ""};
                    if(matcher.groupCount() == 4){
                        res[0] = "2";
                        res[1] = matcher.group(3);
                        res[2] = matcher.group(4);
                        return res;
                    }else if (matcher.groupCount() == 5){
                        res[0] = matcher.group(3);
                        res[1] = matcher.group(4);
                        res[2] = matcher.group(5);
                        return res;
                    }
                }
            }

            //新闻相册
            if (!TextUtils.isEmpty(configInfo.Slide_2)) {
                Pattern pattern = Pattern.compile(configInfo.Slide_2);
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    String res = matcher.group(1);
                    if (!TextUtils.isEmpty(res)) {
                        String[] pics = res.split("_");
                        if (3 == pics.length) {
                            return pics;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String matchMatch(String url) {
        // Match_nba is the only match pattern, so if it is empty, match links are never
        // recognised.
        ConfigInfo configInfo = ConfigModel.getInstance().getConfigInfo();
        if(configInfo == null ) {
            return "";
        }
        try {
            // 比赛
            if (!TextUtils.isEmpty(configInfo.Match_nba)) {
                Pattern pattern = Pattern.compile(configInfo.Match_nba);
                Matcher matcher = pattern.matcher(url);
                // find searches anywhere in the URL, so the pattern need not cover the whole
                // string. A group that took no part in the match returns null, which callers'
                // isEmpty checks treat as no match.
                if (matcher.find()){
                    return matcher.group(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String matchNews(String url) {
        ConfigInfo configInfo = ConfigModel.getInstance().getConfigInfo();
        if(configInfo == null ) {
            return "";
        }
        try {
            // News is tried before News_2. If News finds a match whose group 1 is empty or null,
            // that value is returned and News_2 is never tried.
            if (!TextUtils.isEmpty(configInfo.News)) {
                Pattern pattern = Pattern.compile(configInfo.News);
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    return matcher.group(1);
                }
            }
            if (!TextUtils.isEmpty(configInfo.News_2)) {
                Pattern pattern = Pattern.compile(configInfo.News_2);
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    return matcher.group(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String matchPlayer(String url) {
        ConfigInfo configInfo = ConfigModel.getInstance().getConfigInfo();
        if(configInfo == null ) {
            return "";
        }
        try {
            // 球员
            if (!TextUtils.isEmpty(configInfo.Player_nba)) {
                Pattern pattern = Pattern.compile(configInfo.Player_nba);
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()){
                    return matcher.group(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String matchSpecial(String url) {
        ConfigInfo configInfo = ConfigModel.getInstance().getConfigInfo();
        if(configInfo == null ) {
            return "";
        }
        // k栏目专题
        try {
            if (!TextUtils.isEmpty(configInfo.Special)) {
                Pattern pattern = Pattern.compile(configInfo.Special);
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    return matcher.group(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String matchSuperGroupMain(String url) {
        ConfigInfo configInfo = ConfigModel.getInstance().getConfigInfo();
        if(configInfo == null ) {
            return "";
        }
        try {
            // The push pattern takes precedence over chaohua_topic, and both capture the topic id
            // in group 1.
            if (!TextUtils.isEmpty(configInfo.chaohua_topic_push)) {
                Pattern pattern = Pattern.compile(configInfo.chaohua_topic_push);
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    return matcher.group(1);
                }
            }
            if (!TextUtils.isEmpty(configInfo.chaohua_topic)) {
                Pattern pattern = Pattern.compile(configInfo.chaohua_topic);
                Matcher matcher = pattern.matcher(url);
                if(matcher.find()) {
                    return matcher.group(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String matchSuperGroupDetailMID(String url) {
        ConfigInfo configInfo = ConfigModel.getInstance().getConfigInfo();
        if(configInfo == null ) {
            return "";
        }
        try {
            if (!TextUtils.isEmpty(configInfo.chaohua_detail_push)) {
                Pattern pattern = Pattern.compile(configInfo.chaohua_detail_push);
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    // Unlike the other helpers, this one takes the id from group 2. A pattern with
                    // fewer than two groups throws, the exception is caught, and the method
                    // returns an empty string.
                    return matcher.group(2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String matchTeam(String url) {
        ConfigInfo configInfo = ConfigModel.getInstance().getConfigInfo();
        if(configInfo == null ) {
            return "";
        }
        // 球队
        try {
            if (!TextUtils.isEmpty(configInfo.Team_nba)) {
                Pattern pattern = Pattern.compile(configInfo.Team_nba);
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    return matcher.group(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String matchVideo(String url) {
        ConfigInfo configInfo = ConfigModel.getInstance().getConfigInfo();
        if(configInfo == null ) {
            return "";
        }
        try {
            // Callers only care whether this finds something: jump sends the whole URL, not this
            // group.
            if (!TextUtils.isEmpty(configInfo.Video_3)) {
                Pattern pattern = Pattern.compile(configInfo.Video_3);
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    return matcher.group(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String matchVideoDocID(String url) {
        ConfigInfo configInfo = ConfigModel.getInstance().getConfigInfo();
        if(configInfo == null ) {
            return "";
        }
        try {
            // Video is tried first, then Video_4, and the first one that matches supplies the
            // document id.
            if (!TextUtils.isEmpty(configInfo.Video)) {
                Pattern pattern = Pattern.compile(configInfo.Video);
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    return matcher.group(1);
                }
            }
            if (!TextUtils.isEmpty(configInfo.Video_4)) {
                Pattern pattern = Pattern.compile(configInfo.Video_4);
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    return matcher.group(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String matchVideoID(String url) {
        ConfigInfo configInfo = ConfigModel.getInstance().getConfigInfo();
        if(configInfo == null ) {
            return "";
        }
        try {
            // Video_2 supplies the id that jump sends together with a fixed type parameter.
            if (!TextUtils.isEmpty(configInfo.Video_2)) {
                Pattern pattern = Pattern.compile(configInfo.Video_2);
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    return matcher.group(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
