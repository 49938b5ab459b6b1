/*
 * Maps a news-related URL to a compact newsid: dash-separated parts ending in a type tag such as
 * "-hdpic", "-blog", "-cms" or "-mp", or an empty or null result when nothing matches. checkUrl
 * runs the matchers in a fixed order and stops at the first non-empty result. The last step is
 * either the "sa=" query scheme or the URI-based chain in checkUrlForNewComos (original, comos,
 * mp, concise). All matchers share the hand-written parsers getUrlHost, getUrlParams and
 * getParamValueFromUrl, which split strings without any percent-decoding. Everything is static and
 * stateless; the other public methods serve push URLs, live match ids and comos JSON bodies.
 */
package cn.com.galvevio.sports.utils;

import android.text.TextUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * News URL format check utils
 * 新闻中url格式检测工具类
 */
public class NewsUrlUtil {

    /**
     * Any URL containing "igclient=1" returns the empty string untouched. Each result is tested
     * with TextUtils.isEmpty, so a matcher returning either null or "" passes control to the next
     * one. The final result can therefore be "" or null when nothing matches.
     */
    public static String checkUrl(String url) {
        String newsid = "";
        if (!url.contains("igclient=1")) {
            newsid = checkHdpicNewsUrl(url);

            if (TextUtils.isEmpty(newsid)) {
                newsid = checkColumn(url);
                if (TextUtils.isEmpty(newsid)) {
                    newsid = checkLive(url);
                    if (TextUtils.isEmpty(newsid)) {
                        newsid = checkBlog(url);
                        if (TextUtils.isEmpty(newsid)) {
                            // Takes the text after the first "sa=" up to the next "&". Once "sa="
                            // is present, the new comos chain is never tried, even if no branch
                            // below sets a newsid.
                            String temp = getParamValueFromUrl(url, "sa=");
                            if (!temp.equals("")) {
                                // Each getSegment drops the leading letter of its match. For temp
                                // "t4d123v5": dString is "123", tString is "4" and vString is "5".
                                String dString = getSegment(temp, "d[0-9]+");
                                String tString = getSegment(temp, "t[0-9]+");// cms
                                // or
                                // subject
                                String vString = getSegment(temp, "v[0-9]+");
                                if (tString.endsWith("4")) {
                                    int dots = url.indexOf('.');
                                    int start = url.startsWith("https://") ? 8 : (url.startsWith("http://") ? 7 : 0);
                                    String seg = "2012";
                                    if (dots >= start) {
                                        seg = url.substring(start, dots);
                                    }
                                    newsid = tString + "-" + dString + "-" + seg + "-cms";
                                } else if (tString.endsWith("2") && (!vString.equals("3706") && !vString.equals("3708"))) {
                                    newsid = tString + "-" + dString + "-" + "subject";
                                }
                            } else {
                                // Reached only when the URL has no "sa=" at all.
                                newsid = checkUrlForNewComos(url);
                            }
                        }
                    }
                }
            }
        }
        return newsid;
    }

    /**
     * check new comos URL
     * 校验新comos结构的URL
     */
    private static String checkUrlForNewComos(String link) {
        // Returns null, not "", when the URI cannot be parsed or no matcher applies.
        String s = null;
        URI uri;
        try {
            // Lowercasing happens before parsing, so every id and parameter value taken from
            // linkUrl comes out lowercase. The "[a-z]{7}" pattern in checkComos depends on this.
            String linkUrl = link.toLowerCase();
            uri = new URI(linkUrl);
            String path = uri.getPath();
            String host = uri.getHost() == null ? "" : uri.getHost();

            // The order matters because the matchers' conditions overlap. For example, a detail-i
            // path on a yd.sina.cn host is claimed by checkOriginal before checkComos can try its
            // "-i" pattern.
            s = checkOriginal(linkUrl, path, host);
            if (TextUtils.isEmpty(s)) {
                s = checkComos(linkUrl, path, host, uri.getScheme());
                if (TextUtils.isEmpty(s)) {
                    s = checkMp(linkUrl, path, host);
                    if (TextUtils.isEmpty(s)) {
                        s = checkConcise(linkUrl, path, host);
                        if (TextUtils.isEmpty(s)) {
                            s = null;
                        }
                    }
                }
            }

        } catch (URISyntaxException e) {
            e.printStackTrace();
            s = null;
        }

        return s;

    }

    /**
     * check blog url format whether to newsid's format
     * 校验博客是否为newsid的格式
     *
     * @return newsid
     */
    private static String checkBlog(String url) {
        // An ArtRead path with "nid=" gives "<nid>-blog" via plain substring search. Blog hosts
        // are handed to getBlogId. Anything else yields null.
        String s = null;
        if (!TextUtils.isEmpty(url)) {

            if (url.contains("dpool/blog/ArtRead.php") && url.contains("nid=")) {
                String blogId = getParamValueFromUrl(url, "nid=") + "-blog";
                s = blogId;

            } else if (url.contains("blog.galvevio.com.cn") || url.contains("blog.sina.cn")) {
                String blogId = getBlogId(url);
                if (!TextUtils.isEmpty(blogId)) {
                    s = blogId;
                }

            }
        }
        return s;
    }

    /**
     * Takes the text between the last "blog_" and the last ".". For ".../s/blog_abc123.html" the
     * result is "abc123-blog". The result is null when the last dot comes before "blog_" or when
     * nothing lies between them.
     */
    private static String getBlogId(String url) {
        String s = null;
        if (url.lastIndexOf("blog_") != -1) {
            if (url.lastIndexOf(".") < url.lastIndexOf("blog_")) {
                return s;
            }
            String blogId = url.substring(url.lastIndexOf("blog_") + "blog_".length(), url.lastIndexOf("."));
            if (!TextUtils.isEmpty(blogId)) {
                blogId += "-blog";
                s = blogId;
            }
        }
        return s;
    }

    /**
     * check live url whether to newsId
     * 校验直播地址是否可以转换为newsId
     */
    private static String checkLive(String url) {
        // The host must equal the live host exactly, and ish5=true vetoes the match. A newsid and
        // channel pair wins over match_id. For "?match_id=9" the result is "9-0-snlive-live",
        // because vid defaults to "0".
        String s = null;
        String host = getUrlHost(url);
        if ("lives.sina.cn".equals(host)) {
            HashMap<String, String> params = getUrlParams(url);
            if (params.containsKey("ish5") && "true".equals(params.get("ish5"))) {
                return s;
            }
            if (!params.isEmpty() && params.containsKey("newsid") && params.containsKey("channel")) {
                s = params.get("newsid") + "-" + params.get("channel") + "-event-live";
            } else if (!params.isEmpty() && params.containsKey("match_id")) {
                String s1 = "0";
                if (params.containsKey("vid")) {
                    s1 = params.get("vid");
                }
                s = params.get("match_id") + "-" + s1 + "-snlive-live";
            }
        }
        return s;
    }

    /**
     * get living match id
     * 获取直播赛程id
     */
    public static String checkLivingMatchId(String url) {
        // Unlike checkLive, this ignores ish5 and returns the raw match_id value only.
        String s = null;
        String host = getUrlHost(url);
        if ("lives.sina.cn".equals(host)) {
            HashMap<String, String> params = getUrlParams(url);
            if (!params.isEmpty() && params.containsKey("match_id")) {
                s = params.get("match_id");
            }
        }
        return s;
    }

    /**
     * get chatRoom newsId
     * 获取聊天室newsId
     */
    private static String getChatRoomNewsId(String url) {
        // Yields "<chatid>-chat-live" for the chat host, unless ish5 is exactly "true".
        String s = null;
        String host = getUrlHost(url);
        if ("chat.sina.cn".equals(host)) {
            HashMap<String, String> params = getUrlParams(url);
            if (!params.isEmpty() && (!params.containsKey("ish5") || !"true".equals(params.get("ish5")))
                    && params.containsKey("chatid")) {
                s = params.get("chatid") + "-chat-live";
            }
        }
        return s;
    }

    /**
     * check newsId from push url
     * 校验推送的url是否为newsid
     */
    public static String checkNewsIdFromPush(String url) {
        // Tries the live form before the chat form. Any empty outcome, including an empty input,
        // is normalised to null.
        String newsId = null;
        if (TextUtils.isEmpty(url)) return newsId;
        newsId = checkLive(url);
        if (TextUtils.isEmpty(newsId)) {
            newsId = getChatRoomNewsId(url);
            if (TextUtils.isEmpty(newsId)) {
                newsId = null;
            }
        }
        return newsId;
    }

    /**
     * check original url whether can to a newsid
     * comos
     */
    private static String checkOriginal(String url, String path, String host) {
        // The guard rejects any path containing original-i or detail-i unless the host contains
        // yd.sina.cn. Paths without those markers never match either regex below, so only
        // yd.sina.cn hosts can produce a result here. A yc-i path on a host without
        // sinanews.sina.cn, or an empty path, is rejected outright.
        String s;
        if (TextUtils.isEmpty(path) ||
                ((!host.contains("yd.sina.cn") &&
                        (path.indexOf("original-i") != -1 || path.indexOf("detail-i") != -1)))
                || (!host.contains("sinanews.sina.cn") && path.indexOf("yc-i") != -1)) {
            s = null;
        } else {

            // A query string with at least one key=value pair is required, even when mid is
            // absent.
            HashMap<String, String> params = getUrlParams(url);
            if (params.isEmpty()) {
                s = null;

            } else {
                String mid = "0";
                if (params.containsKey("mid")) {
                    mid = params.get("mid");
                }

                // For path "/x/original-iabc.d.html" with "?mid=7", the result is
                // "abc-7-original". The detail-i form below yields the same "-original" suffix.
                String regxp = "original-i(\\w+)\\.d\\.html";
                Pattern pattern = Pattern.compile(regxp);
                Matcher matcher = pattern.matcher(path);

                if (matcher.find() && matcher.groupCount() >= 1) {
                    String newsid = matcher.group(1).trim();
                    s = newsid + "-" + mid + "-original";

                } else {
                    pattern = Pattern.compile("detail-i(\\w+)\\.d\\.html");
                    matcher = pattern.matcher(path);
                    if (matcher.find() && matcher.groupCount() >= 1) {
                        String newsid = matcher.group(1).trim();
                        s = newsid + "-" + mid + "-original";
                    } else {
                        s = null;
                    }
                }
            }
        }
        return s;
    }

    /**
     * check consice url whether can to a newsid
     */
    private static String checkConcise(String url, String path, String host) {
        // Only top.sina.cn hosts whose path ends with "tnews-i<word>.d.html" match, giving
        // "<word>-consice".
        String s = null;
        if (host.contains("top.sina.cn") && !TextUtils.isEmpty(path)) {

            String regxp = "tnews-i(\\w+)\\.d\\.html$";
            Pattern pattern = Pattern.compile(regxp);
            Matcher matcher = pattern.matcher(path);
            if (matcher.find() && matcher.groupCount() >= 1) {
                String newsid = matcher.group(1).trim();
                s = newsid + "-consice";
            }
        }
        return s;
    }

    /**
     * check mp url whether to
     * newsid's format
     */
    private static String checkMp(String url, String path, String host) {
        String s = null;
        // The path must equal the article controller exactly, while the host only needs to contain
        // the mp host.
        if (host.contains("mp.galvevio.com.cn") && "/media_web/controllers/article.php".equals(path)) {
            HashMap<String, String> params = getUrlParams(url);
            if (params.isEmpty()) {
                s = null;
            } else {
                HashMap<String, String> typeRefs = new HashMap<>();
                typeRefs.put("0", "cms");
                typeRefs.put("1", "cms");
                typeRefs.put("2", "video");
                if (!(params.containsKey("article_type"))) {
                    s = null;
                } else {
                    String value = params.get("article_type");
                    // article_type 0 or 1 maps to "cms", 2 maps to "video", and any other value
                    // falls back to "cms". The article_type key itself must still be present.
                    String s1 = typeRefs.containsKey(value) ? typeRefs.get(value) : "cms";
                    // uid-articleid-article_type_value-mp
                    s = params.get("uid") + "-" + params.get("article_id") + "-" + s1 + "-mp";
                }
            }
        }
        return s;
    }

    /**
     * check column url whether to newsid
     *
     * @return newsid
     */
    private static String checkColumn(String url) {
        // The host must match exactly, but "/article" may appear anywhere in the URL, query
        // included. An id parameter is also required.
        String s = null;
        String host = getUrlHost(url);
        if ("zhuanlan.sina.cn".equals(host) && url.contains("/article")) {
            HashMap<String, String> params = getUrlParams(url);
            if (!params.isEmpty() && params.containsKey("id")) {
                String param = params.get("id");
                s = param + "-zhuanlan";
            }

        }
        return s;
    }

    /**
     * check comos url, vt=89, whether to newsid.
     *
     * @return newsid
     */
    private static String checkComos(String url, String path, String host, String scheme) {
        // The pattern looks for "-i" followed by seven lowercase letters and seven digits. For
        // host "sports.sina.cn" and path "/doc-iabcdefg1234567.d.html", the result is
        // "abcdefg1234567-comos-sports-cms".
        String twelvechars = "-i([a-z]{7}[0-9]{7})";
        Pattern twelvecharspattern = Pattern.compile(twelvechars);
        Matcher twelvecharsmatcher = twelvecharspattern.matcher(path == null ? "" : path);
        String twelvechartemp = null;
        if (twelvecharsmatcher.find() && twelvecharsmatcher.groupCount() >= 1) {
            twelvechartemp = twelvecharsmatcher.group(1);
            twelvechartemp = twelvechartemp.trim();

        }
        String s = null;
        if (!TextUtils.isEmpty(twelvechartemp)) {
            twelvechartemp = twelvechartemp.trim();
            // A matching id without a resolvable domain gives null rather than falling back to the
            // topic check.
            String domain = getDomain(twelvechartemp, path, host);
            if (TextUtils.isEmpty(domain)) {
                s = null;
            } else {
                s = (twelvechartemp + "-" + "comos-" + domain + "-" + "cms");
            }
        } else {
            if(!TextUtils.isEmpty(path)){
                Pattern arctivityPattern = Pattern.compile("activities\\/(\\w)+.(s)?html$");
                Matcher arctivityMatcher = arctivityPattern.matcher(path);
                if(arctivityMatcher.find() && arctivityMatcher.groupCount() >=1){
                    String[] elements = path.split("/");
                    if (elements == null || elements.length <= 0){
                        return s;
                    }
                }
            }
            // 专题的 replace
            String twelvechartemp2 = scheme+"://"+host+path;
            String zttwelvechars = "^http:\\/\\/(.*)\\.sina\\.cn\\/\\1_zt\\/.*";
            Pattern zttwelvecharspattern = Pattern.compile(zttwelvechars);
            Matcher zttwelvecharsmatcher = zttwelvecharspattern.matcher(twelvechartemp2);

            if (zttwelvecharsmatcher.find() && zttwelvecharsmatcher.groupCount() >= 1) {

                // The path from URI.getPath carries no query, so the "?" separator is normally the
                // one appended.
                if (twelvechartemp2.indexOf("?") != -1) {
                    twelvechartemp2 = twelvechartemp2 + "&" + "vt=89";
                } else {
                    twelvechartemp2 = twelvechartemp2 + "?" + "vt=89";
                }
                s = twelvechartemp2;
            } else {
                s = null;
            }
        }
        return s;
    }

    /**
     * comos domain
     */
    private static String getDomain(String twelvechartemp, String path, String host) {
        // Hosts containing ".sina.cn" keep everything except that suffix: "sports.sina.cn" gives
        // "sports". replaceAll treats each "." as any character. Other hosts must be exactly the
        // 3g host with a "/3g/<segment>/" path.
        String domain = null;

        if (!TextUtils.isEmpty(host) && host.contains(".sina.cn")) {
            //xx.sina.cn
            domain = host.replaceAll(".sina.cn", "");
        } else {
            String regxp = "\\/3g\\/([^\\/]+)\\/";
            if (TextUtils.isEmpty(path)) {
                domain = null;
            } else {
                Pattern pattern = Pattern.compile(regxp);
                Matcher matcher = pattern.matcher(path);
                if (matcher.find() && matcher.groupCount() >= 1 && "3g.galvevio.com.cn".equals(host)) {
                    //4215641-i5fksiz8583592.d.html
                    // travel: /3g/m/p159-item5891-i39634303.d.html
                    // auto : /3g/auto/m/index.php#cid=3073622=
                    domain = path.replaceAll("3g/", "").replaceAll("/index.php", "").replaceAll("/", "");
                } else {
                    domain = null;
                }

            }
        }
        return domain;
    }

    /**
     * check hdpic newsId url whether to newsid
     *
     * @return newsid
     */
    public static String checkHdpicNewsUrl(String url) {
        // Lowercases with the default locale before matching, and returns "" rather than null when
        // nothing applies. The branches are checked in order: ch=90 auto albums, sid+aid albums,
        // travel albums, then car subids.
        String newsId = "";
        String s = url.toLowerCase(Locale.getDefault());
        String host = getUrlHost(s);
        if (host.contains("dp.sina.cn") || host.contains("3g.galvevio.com.cn") || host.contains("photo.sina.cn")) {
            HashMap<String, String> params = getUrlParams(s);
            if (params.containsKey("ch") && params.containsKey("aid") && params.get("ch").equals("90")) {
                // auto hdpic
                String aid = params.get("aid");
                newsId = aid + "-auto-hdpic";
            } else if ((s.contains("/dpool/hdpic/download.php")
                    || s.contains("/dpool/hdpic/view.php")
                    || s.contains("/album")) &&
                    params.containsKey("sid") && params.containsKey("aid")) {
                // ent hdpic
                String aid = params.get("aid");
                String sid = params.get("sid");
                // For "?sid=3&aid=8" on an album path, the result is "3-8-hdpic".
                newsId = sid + "-" + aid + "-hdpic";
            } else if (s.contains("/dpool/hdpic/travel/hdpic.php") && params.containsKey("album_id"))
            {
                // travel hdpic
                String album_id = params.get("album_id");
                newsId = album_id + "-travel-hdpic";
            } else if (params.containsKey("subid") || params.containsKey("carlibrary_subid")) {
                // car hdpic
                String subid = params.get("carlibrary_subid");
                // carlibrary_subid is preferred when both keys are present. For "?subid=12" the
                // result is "12-car-hdpic".
                if (TextUtils.isEmpty(subid)) {
                    subid = params.get("subid");
                }
                newsId = subid + "-car-hdpic";
            } else if (s.contains("/dpool/hdpic/channel.php")) {
                // auto channel page without subid params
            }
        } else {
            newsId = "";
        }
        return newsId;
    }

    /**
     * Finds the first occurrence of name anywhere in the URL, including inside a longer key or the
     * path. The value runs to the next "&" or to the end of the string. A missing name gives "".
     */
    private static String getParamValueFromUrl(String url, String name) {
        String s;
        if (url.contains(name)) {
            int sindex = url.indexOf(name);
            int eindex = url.indexOf("&", sindex);
            if (eindex == -1) {
                s = url.substring(name.length() + sindex, url.length());
            } else {
                s = url.substring(name.length() + sindex, eindex);
            }
        } else {
            s = "";
        }
        return s;
    }

    /**
     * Returns the match minus its first character. The boxing round trip just yields m.start()+1
     * and m.end(). For "d123" the result is "123"; with no match the result is "".
     */
    private static String getSegment(String src, String pattern) {
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(src);
        if (m.find()) {
            return src.substring(new Integer(Integer.toString(m.start()))
                    + 1, new Integer(
                    Integer.toString(m.end())));
        } else {
            return "";
        }

    }

    /**
     * get url host
     */
    public static String getUrlHost(String url) {
        String s;
        if (TextUtils.isEmpty(url)) {
            s = "";
        } else {
            String temp = url;
            if (url.contains("http://")) {
                temp = url.replace("http://", "");
            } else if (url.contains("https://")) {
                temp = url.replace("https://", "");
            }
            String[] array = temp.split("/");
            if (array != null && array.length > 0) {
                s = array[0];
            } else {
                s = "";
            }
        }
        return s;
    }

    /**
     * get params from url
     */
    public static HashMap<String, String> getUrlParams(String url) {
        // Only the text between the first "?" and any second "?" is parsed. Pairs without "=" or
        // with an empty value are skipped, and the first occurrence of a duplicate key wins.
        // Nothing is decoded. "a=b=c" stores "b", and a trailing fragment stays in the value:
        // "id=5#top" stores "5#top".
        HashMap<String, String> map = new HashMap<>();
        String[] array = url.split("[?]");
        if (array.length > 1) {
            String params = array[1];
            if (!TextUtils.isEmpty(params)) {
                String[] items = params.split("[&]");
                if (items.length > 0) {
                    for (int i = 0; i < items.length; i++) {
                        String item = items[i];
                        String[] key_value = item.split("[=]");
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
     * check is COMOS data url
     */
    public static boolean isComosUrl(String url) {
        // Matches the topic URLs that checkComos builds with a trailing "vt=89".
        return !TextUtils.isEmpty(url) && url.endsWith("vt=89") && url.contains(".sina.cn");
    }

    /**
     * get comos newsid from JSON
     */
    public static String getComosNewsId(String json) {
        // Expects a body shaped like {"data":{"id":"..."}} and returns "<id>-comos-subject". A
        // missing data object or id, or malformed JSON, throws JSONException and yields null.
        String s = null;
        if (!TextUtils.isEmpty(json)) {
            JSONObject obj;
            try {
                String id = "";
                obj = new JSONObject(json).getJSONObject("data");
                if (obj != null) {
                    id = obj.getString("id");
                }
                if (TextUtils.isEmpty(id)) {
                    s = null;
                } else {
                    s = id + "-comos-subject";
                }
            } catch (JSONException e) {
                s = null;
            }
        }
        return s;
    }
}
