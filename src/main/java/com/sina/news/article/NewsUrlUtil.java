/*
 * Turns article links into compact id strings whose parts are joined by hyphens and end in a type
 * suffix. It also has small helpers for formatting counts, reading hosts and query parameters, and
 * turning plain-text urls into HTML links. checkUrl is the main entry: it tries the gallery,
 * column, live and blog parsers in turn, then decodes an sa= parameter. Without that parameter it
 * hands the url to checkUrlForNewComos, which lowercases it and tries the original, comos, mp and
 * concise parsers. Each parser returns null or an empty string when the url is not its kind, so
 * the first non-empty result wins. Every method is static and parses its argument afresh, mostly
 * through getUrlHost and getUrlParams.
 */
package com.sina.news.article;

import android.text.TextUtils;

import com.sina.weibo.core.utils.MD5;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsUrlUtil {
    /**
     * Wraps a url in url(...), so "a.png" gives "url(a.png)"; null or empty input gives an empty
     * string.
     */
    public static String toJavasriptUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return String.format("url(%s)", url);
    }

    /**
     * Strings of five or more characters drop their last four characters and gain 万 (ten
     * thousand), so "123456" becomes "12万", truncated rather than rounded. Shorter strings pass
     * through unchanged, and null or empty input gives "0".
     */
    public static String formatNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            number = "0";
        } else if (number.length() >= 5) {
            number = number.substring(0, number.length() - 4) + "万";
        }
        return number;
    }

    /**
     * The url must not be null. A url carrying igclient=1 gives an empty string. The result is
     * null when the url reaches checkUrlForNewComos and no parser there matches.
     */
    public static String checkUrl(String url) {
        String newsid = "";
        if (url.contains("igclient=1")) {
            return newsid;
        }
        newsid = checkHdpicNewsUrl(url);
        if (!TextUtils.isEmpty(newsid))
            return newsid;

        newsid = checkColumn(url);
        if (!TextUtils.isEmpty(newsid))
            return newsid;

        newsid = checkLive(url);
        if (!TextUtils.isEmpty(newsid))
            return newsid;

        newsid = checkBlog(url);
        if (!TextUtils.isEmpty(newsid))
            return newsid;

        // An absent sa= parameter and an empty sa= value both read as "", and both take the
        // new-style path.
        String temp = getParamValueFromUrl(url, "sa=");
        if (temp.equals("")) {
            newsid = checkUrlForNewComos(url);
        } else {
            // Each segment is the digits after its letter: sa=t4d100v9 gives t "4", d "100" and v
            // "9". A missing letter gives "".
            String dString = getSegment(temp, "d[0-9]+");
            String tString = getSegment(temp, "t[0-9]+");
            String vString = getSegment(temp, "v[0-9]+");
            if (tString.endsWith("4")) {
                int start = url.indexOf("://");
                start = start == -1 ? 0 : start + 3;
                int dots = url.indexOf('.', start);
                String seg = "2012";
                if (dots != -1)
                    seg = url.substring(start, dots);
                newsid = tString + "-" + dString + "-" + seg + "-cms";
            } else if (tString.endsWith("2")) {
                // A t ending in 2 yields t-d-subject unless v is 3706 or 3708, in which case the
                // id stays empty. Any other t value also leaves it empty.
                if (!vString.equals("3706") && !vString.equals("3708"))
                    newsid = tString + "-" + dString + "-subject";
            }
        }
        return newsid;
    }

    /**
     * Returns null when all four parsers come back empty or when the lowercased link is not a
     * valid URI.
     */
    private static String checkUrlForNewComos(String link) {
        String result = null;

        try {
            String linkUrl = link.toLowerCase();
            URI uri = new URI(linkUrl);
            String path = uri.getPath();
            // A URI without a host has a null host; it is replaced by "" so the contains checks in
            // the parsers can run.
            String host = uri.getHost() == null ? "" : uri.getHost();
            result = checkOriginal(linkUrl, path, host);
            if (TextUtils.isEmpty(result)) {
                result = checkComos(linkUrl, path, host, uri.getScheme());
                if (TextUtils.isEmpty(result)) {
                    result = checkMp(linkUrl, path, host);
                    if (TextUtils.isEmpty(result)) {
                        result = checkConcise(linkUrl, path, host);
                        if (TextUtils.isEmpty(result))
                            return null;
                    }
                }
            }

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Handles two blog forms. A dpool ArtRead link with nid= gives "<nid>-blog". A link on one of
     * the two blog hosts goes to getBlogId. Anything else gives null.
     */
    private static String checkBlog(String url) {
        String result = null;
        if (TextUtils.isEmpty(url)) {
            return result;
        }
        if (url.contains("dpool/blog/ArtRead.php") && url.contains("nid=")) {
            result = getParamValueFromUrl(url, "nid=") + "-blog";
        } else if (url.contains("blog.galvevio.com.cn") || url.contains("blog.sina.cn")) {
            String blogId = getBlogId(url);
            if (!TextUtils.isEmpty(blogId)) {
                result = blogId;
            }
        }
        return result;
    }

    /**
     * Takes the text between the last "blog_" and the last ".". For example,
     * .../blog_4a5b6c0102x.html gives "4a5b6c0102x-blog". Returns null unless that last "." comes
     * after the last "blog_".
     */
    private static String getBlogId(String url) {
        String result = null;
        if (url.lastIndexOf("blog_") != -1 && url.lastIndexOf(".") > url.lastIndexOf("blog_")) {
            String blogId = url.substring(url.lastIndexOf("blog_") + "blog_".length(), url.lastIndexOf("."));
            if (!TextUtils.isEmpty(blogId)) {
                result = blogId + "-blog";
            }
        }
        return result;
    }

    /**
     * Parses a live room url.
     * 
     * @return newsid-channel-event-live or match_id-vid-snlive-live
     */
    private static String checkLive(String url) {
        String result = null;
        String host = getUrlHost(url);
        if ("lives.sina.cn".equals(host)) {
            HashMap<String, String> params = getUrlParams(url);
            // A live link marked ish5=true returns null, so checkUrl and checkNewsIdFromPush move
            // on to their next parser.
            if (params.containsKey("ish5") && "true".equals(params.get("ish5"))) {
                return null;
            }
            if (!params.isEmpty()) {
                // newsid together with channel takes priority over match_id:
                // ?newsid=12&channel=nba gives 12-nba-event-live. ?match_id=99 without vid gives
                // 99-0-snlive-live.
                if (params.containsKey("newsid") && params.containsKey("channel")) {
                    result = params.get("newsid") + "-" + params.get("channel") + "-event-live";
                } else if (params.containsKey("match_id")) {
                    String vid = "0";
                    if (params.containsKey("vid")) {
                        vid = params.get("vid");
                    }
                    result = params.get("match_id") + "-" + vid + "-snlive-live";
                }
            }
        }
        return result;
    }

    /**
     * Returns the match_id parameter of a live room url.
     */
    public static String checkLivingMatchId(String url) {
        String result = null;
        // The host must equal the live host exactly, as returned by getUrlHost; any other url
        // gives null.
        String host = getUrlHost(url);
        if ("lives.sina.cn".equals(host)) {
            HashMap<String, String> params = getUrlParams(url);
            if (!params.isEmpty()) {
                if (params.containsKey("match_id")) {
                    result = params.get("match_id");
                }
            }
        }
        return result;
    }

    /**
     * Parses a chat room url.
     * 
     * @return chatid-chat-live
     */
    private static String getChatRoomNewsId(String url) {
        String result = null;
        String host = getUrlHost(url);
        if ("chat.sina.cn".equals(host)) {
            HashMap<String, String> params = getUrlParams(url);
            if (!params.isEmpty()) {
                // As in checkLive, ish5=true leaves the chat link unparsed; otherwise ?chatid=8
                // gives 8-chat-live.
                if (params.containsKey("ish5") && "true".equals(params.get("ish5"))) {
                    return null;
                }
                if (params.containsKey("chatid")) {
                    result = params.get("chatid") + "-chat-live";
                }
            }
        }
        return result;
    }

    /**
     * get news id from url from push
     */
    public static String checkNewsIdFromPush(String url) {
        // Tries checkLive first, then the chat-room parser. An empty result is turned into null,
        // so callers see either a non-empty id or null.
        String newsId = null;
        if (TextUtils.isEmpty(url)) {
            return newsId;
        }
        newsId = checkLive(url);
        if (TextUtils.isEmpty(newsId)) {
            newsId = getChatRoomNewsId(url);
            if (TextUtils.isEmpty(newsId)) {
                newsId = null;
            }
            return newsId;
        }
        return newsId;
    }

    private static String checkOriginal(String url, String path, String host) {
        String result = null;

        // && binds tighter than ||. The check therefore rejects an empty path, and an original-i
        // or detail-i path on a host not containing the first named host. It also rejects a yc-i
        // path on a host not containing the second named host.
        if (TextUtils.isEmpty(path)
                || !host.contains("yd.sina.cn") && (path.indexOf("original-i") != -1 || path.indexOf("detail-i") != -1)
                || !host.contains("sinanews.sina.cn") && path.indexOf("yc-i") != -1) {
            return result;
        }

        HashMap<String, String> params = getUrlParams(url);
        // The url must carry a query string; mid defaults to "0" when it is absent.
        if (params.isEmpty())
            return result;

        String mid = "0";

        if (params.containsKey("mid")) {
            mid = params.get("mid");
        }

        // original-i and detail-i pages both yield the -original form: path
        // /a/original-iabc12.d.html with mid=7 gives abc12-7-original.
        String regxp = "original-i(\\w+)\\.d\\.html";
        Pattern pattern = Pattern.compile(regxp);
        Matcher matcher = pattern.matcher(path);
        if (matcher != null && matcher.find()) {
            if (matcher.groupCount() < 1) {
                return result;
            }

            String docId = matcher.group(1).trim();
            result = docId + "-" + mid + "-original";
        } else {
            regxp = "detail-i(\\w+)\\.d\\.html";
            pattern = Pattern.compile(regxp);
            matcher = pattern.matcher(path);
            if (matcher != null && matcher.find()) {
                if (matcher.groupCount() < 1) {
                    return result;
                }

                String docId = matcher.group(1).trim();
                result = docId + "-" + mid + "-original";
            }
        }
        return result;
    }

    private static String checkConcise(String url, String path, String host) {
        String result = null;

        // Only paths ending in tnews-i<id>.d.html on the concise host match, so
        // /x/tnews-i55.d.html gives 55-consice.
        if (!host.contains("top.sina.cn") || TextUtils.isEmpty(path))
            return result;

        String regxp = "tnews-i(\\w+)\\.d\\.html$";
        Pattern pattern = Pattern.compile(regxp);
        Matcher matcher = pattern.matcher(path);
        if (matcher != null && matcher.find()) {
            if (matcher.groupCount() < 1) {
                return result;
            }

            String docId = matcher.group(1).trim();
            result = docId + "-consice";
        }
        return result;
    }

    private static String checkMp(String url, String path, String host) {
        String result = null;

        // Requires the exact article.php path on the mp host and an article_type parameter;
        // otherwise the result is null.
        if (!host.contains("mp.galvevio.com.cn") || !"/media_web/controllers/article.php".equals(path))
            return result;

        HashMap<String, String> params = getUrlParams(url);
        if (params.isEmpty())
            return result;

        // article_type 0 and 1 map to cms and 2 maps to video; any other value falls back to cms.
        // So uid=3&article_id=4&article_type=2 gives 3-4-video-mp.
        HashMap<String, String> typeRefs = new HashMap<>();
        typeRefs.put("0", "cms");
        typeRefs.put("1", "cms");
        typeRefs.put("2", "video");

        if (params.containsKey("article_type")) {
            String value = params.get("article_type");
            String type;
            if (typeRefs.containsKey(value))
                type = typeRefs.get(value);
            else
                type = "cms";

            result = params.get("uid") + "-" + params.get("article_id") + "-" + type + "-mp";
            return result;
        }
        return result;
    }

    /**
     * Parses a column article url.
     * 
     * @return id-zhuanlan
     */
    private static String checkColumn(String url) {
        String result = null;
        String host = getUrlHost(url);
        // The host must match exactly and the url must contain /article; ?id=55 then gives
        // 55-zhuanlan.
        if ("zhuanlan.sina.cn".equals(host) && url.contains("/article")) {
            HashMap<String, String> params = getUrlParams(url);
            if (!params.isEmpty() && params.containsKey("id")) {
                String param = params.get("id");
                result = param + "-zhuanlan";
            }
        }
        return result;

    }

    /**
     * Tries three shapes in order: a doc id in the path, then an activities page, then a topic
     * page whose first path segment repeats the subdomain.
     */
    private static String checkComos(String url, String path, String host, String scheme) {
        String result = null;

        // The doc id is seven lowercase letters followed by seven digits after -i, found anywhere
        // in the path. /detail-ifyabcde1234567.d.html gives fyabcde1234567.
        String regxp = "-i([a-z]{7}[0-9]{7})";
        Pattern pattern = Pattern.compile(regxp);
        Matcher matcher = pattern.matcher(path);
        String docId = null;
        if (matcher != null && matcher.find()) {
            if (matcher.groupCount() < 1) {
                return result;
            }
            docId = matcher.group(1).trim();
        }

        if (!TextUtils.isEmpty(docId)) {
            // The doc id is kept only if getDomain derives a non-empty domain; a news subdomain
            // gives fyabcde1234567-comos-news-cms.
            String domain = getDomain(docId, path, host);
            if (!TextUtils.isEmpty(domain)) {
                result = docId.trim() + "-comos-" + domain + "-cms";
            }
        } else if (!TextUtils.isEmpty(path)
                && (regxp = "activities\\/(\\w)+.(s)?html$") != null
                && (pattern = Pattern.compile(regxp)) != null
                && (matcher = pattern.matcher(path)) != null
                && matcher.find()) {
            if (matcher.groupCount() < 1) {
                return result;
            }

            // Reached only when no doc id was found and the path ends in activities/<name>.html or
            // .shtml; the condition above assigns the pattern and matcher inline. The id is
            // MD5.hexdigest of the path followed by -interactive-mms-url.
            String[] elements = path.split("/");
            if (elements != null && elements.length > 0) {
                result = MD5.hexdigest(path) + "-interactive-mms-url";
            }
        } else {
            // Rebuilding the link drops its query. The backreference requires the first path
            // segment to be the subdomain followed by _zt, as in sports.<suffix>/sports_zt/x. Only
            // the http scheme matches.
            String link = scheme + "://" + host + path;
            regxp = "^http:\\/\\/(.*)\\.sina\\.cn\\/\\1_zt\\/.*";
            pattern = Pattern.compile(regxp);
            matcher = pattern.matcher(link);
            if (matcher != null && matcher.find()) {
                if (matcher.groupCount() < 1) {
                    return result;
                }

                // The link gets vt=89 appended after ? or &, which is the marker isComosUrl looks
                // for.
                result = link + (link.indexOf("?") != -1 ? "&" : "?") + "vt=89";
            }
        }

        return result;
    }

    private static String getDomain(String link, String path, String host) {
        String domain = null;

        // Hosts outside .sina.cn yield a domain only for 3g.galvevio.com.cn paths containing
        // /3g/<name>//. Otherwise the result is null.
        if (TextUtils.isEmpty(host) || !host.contains(".sina.cn")) {
            String regxp = "\\/3g\\/([^\\/]+)\\//";

            if (TextUtils.isEmpty(path))
                return domain;

            Pattern pattern = Pattern.compile(regxp);
            Matcher matcher = pattern.matcher(path);
            if (matcher != null && matcher.find()) {
                if (matcher.groupCount() < 1) {
                    return domain;
                }

                // Only paths on the 3g host become a domain. /3g/sports//index.php loses 3g/, then
                // /index.php, then every slash, leaving sports.
                if ("3g.galvevio.com.cn".equals(host)) {
                    domain = path.replaceAll("3g/", "");
                    domain = domain.replaceAll("/index.php", "");
                    domain = domain.replaceAll("/", "");
                }
            }
        } else {
            // Within the shared suffix, the domain is the host with that suffix removed, so news
            // followed by the suffix gives news.
            domain = host.replaceAll(".sina.cn", "");
        }
        return domain;
    }

    /**
     * Parses a picture gallery url.
     * 
     * @return aid-auto-hdpic, sid-aid-hdpic, album_id-travel-hdpic, subid-car-hdpic or an empty string
     */
    public static String checkHdpicNewsUrl(String url) {
        String newsId = "";
        // The default-locale lowercasing makes host checks and parameter names compare in
        // lowercase.
        String s = url.toLowerCase(Locale.getDefault());
        String host = NewsUrlUtil.getUrlHost(s);
        if (host.contains("dp.sina.cn") || host.contains("3g.galvevio.com.cn") || host.contains("photo.sina.cn")) {
            HashMap<String, String> params = getUrlParams(s);
            // Branches are tried in order and the first match wins: ch=90&aid=5 gives 5-auto-hdpic
            // even when sid is also present.
            if (params.containsKey("ch") && params.containsKey("aid") && params.get("ch").equals("90")) {
                String aid = params.get("aid");
                newsId = aid + "-auto-hdpic";// 汽车图库
            } else if ((s.contains("/dpool/hdpic/download.php") || s.contains("/dpool/hdpic/view.php")
                    || s.contains("/album")) && params.containsKey("sid") && params.containsKey("aid")) {
                String aid = params.get("aid");
                String sid = params.get("sid");
                newsId = sid + "-" + aid + "-hdpic";
            } else if (s.contains("/dpool/hdpic/travel/hdpic.php") && params.containsKey("album_id")) {
                String album_id =  params.get("album_id");
                newsId = album_id + "-travel-hdpic";
            }else if (params.containsKey("subid") || params.containsKey("carlibrary_subid")) {
                String subid = params.get("carlibrary_subid");
                if (TextUtils.isEmpty(subid)) {
                    subid = params.get("subid");
                }
                newsId = subid + "-car-hdpic";// 车型库图刊
            } else if (s.contains("/dpool/hdpic/channel.php")) {
            }
        }
        return newsId;
    }

    /**
     * Finds the first occurrence of name anywhere in the url and returns the text up to the next &
     * or the end. For a=1&sa=t4d10&b=2 and "sa=" it gives t4d10; an absent name gives "".
     */
    private static String getParamValueFromUrl(String url, String name) {
        String result = "";
        if (url.contains(name)) {
            int sindex = url.indexOf(name);
            int eindex = url.indexOf("&", sindex);
            if (eindex == -1) {
                result = url.substring(sindex + name.length(), url.length());
            } else {
                result = url.substring(sindex + name.length(), eindex);
            }
        }
        return result;
    }

    /**
     * Returns the first match minus its leading letter, so "d[0-9]+" on t4d10 gives "10"; with no
     * match it returns "".
     */
    private static String getSegment(String src, String pattern) {
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(src);
        if (m.find()) {
            return src.substring(m.start() + 1, m.end());
        } else {
            return "";
        }
    }

    /**
     * 获取URL的域名部分，顺便去掉http之类的
     */
    public static String getUrlHost(String url) {
        String result = "";
        if (!TextUtils.isEmpty(url)) {
            String temp = url;
            if (url.contains("http://")) {
                temp = url.replace("http://", "");
            } else if (url.contains("https://")) {
                temp = url.replace("https://", "");
            }
            String array[] = temp.split("/");
            if (array != null && array.length > 0) {
                result = array[0];
            }
        }
        return result;
    }

    /**
     * Returns the value of the given query parameter, or an empty string.
     */
    public static String getUrlParams(String url, String key) {
        String params = null;
        // Only the text between the first and second ? is read. Pairs without a value are skipped
        // and values are trimmed. For k=a=b only a is returned.
        String[] array = url.split("[?]");
        if (array.length > 1) {
            params = array[1];
            if (!TextUtils.isEmpty(params)) {
                array = params.split("&");
                if (array.length > 0) {
                    for (int i = 0; i < array.length; i++) {
                        String[] key_value = array[i].split("=");
                        if (key_value.length > 1) {
                            String item_key = key_value[0].trim();
                            String value = key_value[1].trim();
                            if (item_key.equals(key))
                                return value;
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * 返回？后面的map
     */
    public static HashMap<String, String> getUrlParams(String url) {
        // Parses the same way as the keyed overload. For a repeated key the first value is kept,
        // so ?a=1&a=2 maps a to 1. A url without a query gives an empty map.
        HashMap<String, String> map = new HashMap<String, String>();
        String[] array = url.split("[?]");
        if (array.length > 1) {
            String params = array[1];
            if (!TextUtils.isEmpty(params)) {
                array = params.split("[&]");
                if (array.length > 0) {
                    for (int i = 0; i < array.length; i++) {
                        String[] key_value = array[i].split("[=]");
                        if (key_value.length > 1) {
                            String item_key = key_value[0].trim();
                            String item_value = key_value[1].trim();
                            if (!map.containsKey(item_key)) {
                                map.put(item_key, item_value);
                            }
                        }
                    }
                }
            }
        }
        return map;
    }

    /**
     * Recognises links that end with the vt=89 marker added by checkComos and contain the shared
     * host suffix.
     */
    public static boolean isComosUrl(String url) {
        return !TextUtils.isEmpty(url) && url.endsWith("vt=89") && url.contains(".sina.cn");
    }

    /**
     * Reads data.id and returns <id>-comos-subject. A missing data object or id, or unparseable
     * JSON, throws JSONException inside and yields null. An empty id or empty input also yields
     * null.
     */
    public static String getComosNewsId(String json) {
        if (!TextUtils.isEmpty(json)) {
            String id = "";
            try {
                JSONObject root = new JSONObject(json);
                JSONObject data = root.getJSONObject("data");
                if (data != null) {
                    id = data.getString("id");
                }
                if (!TextUtils.isEmpty(id)) {
                    return id + "-comos-subject";
                }
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 将文本中的url文本换成可点击的
     */
    public static String displaceUrlToLink(String txt) {
        if (TextUtils.isEmpty(txt)) {
            return "";
        }
        // The scheme is optional, so a bare ://host/path also matches. The path may hold word
        // characters and - . / ? % & =.
        Pattern url_pattern = Pattern
                .compile("(https|http|ftp|rtsp|mms)?://([\\w-]+\\.)+[\\w-]+(/[\\w-./?%&=]*)?");
        StringBuilder html = new StringBuilder();
        int lastIdx = 0;
        Matcher matchr = url_pattern.matcher(txt);
        while (matchr.find()) {
            String matchedUrl = matchr.group();
            html.append(txt.substring(lastIdx, matchr.start()));
            html.append("<a href='" + matchedUrl + "'>" + matchedUrl + "</a>");
            lastIdx = matchr.end();
        }
        html.append(txt.substring(lastIdx));
        return html.toString();
    }
}
