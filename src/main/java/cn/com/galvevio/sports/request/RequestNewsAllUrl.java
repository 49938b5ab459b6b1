/*
 * Builds the request addresses and bodies for the news screens: feeds, article detail, image
 * crops, votes, praise, search, related and recommended news, and video id lookup. Most builders
 * start from getBaseParms() or a fresh list of name-value pairs, append fixed and caller-supplied
 * pairs in order, pass them with a fixed endpoint through the inherited format helper, log the
 * result through Config and return the string for the caller to send. Several wrap the address in
 * a SportRequest with the given parser and listener instead. getVidByUrl goes further: it queues
 * that request with HttpUtil and reports the video id to a Callback. Device, token and login state
 * are read from the SportsApp, Variable and WeiboModel singletons at call time, so each call
 * reflects the state at that moment.
 */
package cn.com.galvevio.sports.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.MainTabParser;
import cn.com.galvevio.sports.parser.OlympicTabParser;
import cn.com.galvevio.sports.utils.Variable;

import com.android.volley.Request;
import com.base.encode.MD5;

import custom.android.net.Callback;
import custom.android.util.CommonUtil;
import custom.android.util.Config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestNewsAllUrl extends RequestUrl {

    /**
     * Search endpoint, used as the base address by getSearchUrl.
     */
    public static final String SEARCH_URL = "http://api.search.galvevio.com.cn/";
    /**
     * Vote submission address; getVoteSubmitBody only logs it, and the caller posts the returned
     * body there.
     */
    public static String getVoteSubmitURL = "http://platform.galvevio.com.cn/sports_client/vote_submit";
    /**
     * Related-news endpoint and base address of getRelatedNewsBody; like the other bases given to
     * format, it ends with '?'.
     */
    public static String getRelatedNewURL = "http://cre.dp.sina.cn/api/v3/get?";
    /**
     * Shared by getPraiseCountBody and getPraiseClickBody, which differ only in their type and
     * attitude pairs.
     */
    public static String getPraisetUrl = "http://platform.galvevio.com.cn/sports_client/praise";

    /**
     * pdps参数
     */
    public static String getPdPsParametrs() {
        // Every value is read at call time with no caching, so the timestamp and network fields
        // can differ between calls.
        Context context = SportsApp.getContext();
        long timestamp = System.currentTimeMillis();
        String name = context.getPackageName();
        // channel is always sent as an empty string.
        String channel = "";
        String make = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        String os = "Android";
        String osv = Build.VERSION.RELEASE;
        String device_type = "4";
        // The concatenation stores the connection type as a string in the JSON rather than in its
        // numeric form.
        String connection_type = "" + CommonUtil.getConnectionType(context);
        String carrier = CommonUtil.getProvidersName(context);
        String ip = CommonUtil.getLocalIpAddress();
        // device_id is the same Variable token that the article requests send as client_token.
        String device_id = Variable.getInstance().getToken();
        // version stays an int in the JSON, while timestamp below is put as a string.
        int version = CommonUtil.getVersionCode(context);

        // The fields go into an inner object nested under the key "app", giving
        // {"app":{"name":...,"timestamp":"..."}}.
        JSONObject obj = new JSONObject();
        JSONObject objFinal = new JSONObject();
        try {
            obj.put("name", name);
            obj.put("channel", channel);
            obj.put("make", make);
            obj.put("model", model);
            obj.put("os", os);
            obj.put("osv", osv);
            obj.put("device_type", device_type);
            obj.put("connection_type", connection_type);
            obj.put("carrier", carrier);
            obj.put("ip", ip);
            obj.put("device_id", device_id);
            obj.put("version", version);
            obj.put("timestamp", timestamp + "");
            objFinal.put("app", obj);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON error the empty string is returned, so getNewsProject still sends
            // pdps_params, but with an empty value.
            return "";
        }
        Config.i(objFinal.toString());
        return objFinal.toString();
    }

    /**
     * 新闻文章图片（小图）
     */
    public static String getNewsIcon(String img) {
        // The three image helpers differ only in the size pair: 160_120 here, 215_143 for albums
        // and 640_320 for focus images. The source image address goes in img.
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("img", img));
        parameters.add(new BasicNameValuePair("size", "160_120"));
        return format("http://s.img.mix.galvevio.com.cn/auto/crop?", parameters, true);
    }

    /**
     * 新闻组图图片
     */
    public static String getNewsAlbum(String img) {
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("img", img));
        parameters.add(new BasicNameValuePair("size", "215_143"));
        return format("http://s.img.mix.galvevio.com.cn/auto/crop?", parameters, true);
    }

    /**
     * 焦点图图片
     */
    public static String getNewsFocusIcon(String img) {
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("img", img));
        parameters.add(new BasicNameValuePair("size", "640_320"));
        return format("http://s.img.mix.galvevio.com.cn/auto/crop?", parameters, true);
    }

    /**
     * 项目新闻
     * http://platform.galvevio.com.cn/sports_client/feed?
     * 无ctime时带partner=clear
     */

    public static String getNewsProject(String id, String ctime, String projectid) {
        // Paged by time: a call with no ctime sends partner=clear instead, and a call with a ctime
        // sends that value.
        List<NameValuePair> parm = getBaseParms();
        parm.add(new BasicNameValuePair("feed_id", id));
        // Asks for more fields than getNewsTeam and getNewsSubject, adding stitle and wapsummary.
        parm.add(new BasicNameValuePair("f", "title,url,categoryid,img,images,comment_total,comment_show,ctime,vid,video_info,stitle,wapsummary"));
        parm.add(new BasicNameValuePair("num", "20"));
        if (TextUtils.isEmpty(ctime)) {
            parm.add(new BasicNameValuePair("partner", "clear"));
        } else {
            parm.add(new BasicNameValuePair("ctime", ctime));
        }
        // The project id is sent twice, as pos and as sport_tour.
        parm.add(new BasicNameValuePair("pos", projectid));
        parm.add(new BasicNameValuePair("sport_tour", projectid));
        // ad=1 goes together with pdps_params, which carries the device description JSON built by
        // getPdPsParametrs.
        parm.add(new BasicNameValuePair("ad", "1"));
        parm.add(new BasicNameValuePair("pdps_params", getPdPsParametrs()));
        String uri = format("http://platform.galvevio.com.cn/sports_client/feed?", parm, true);
        Config.i(uri);
        return uri;
    }

    /**
     * 奥运新闻推荐流
     * http://cre.dp.sina.cn/api/v3/get
     * 登录后附带uid
     */
    public static String getOlympicNewsRecommed(String offset, String length) {
        // Starts from a fresh list rather than getBaseParms(), so none of the base pairs are sent.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("dedup", "512"));
        params.add(new BasicNameValuePair("app_type", "112"));
        params.add(new BasicNameValuePair("cateid", "2L"));
        params.add(new BasicNameValuePair("did", SportsApp.getAppDeviceId()));
        // uid is added only when logged in and a token exists; without it the request carries only
        // did to identify the device.
        if (WeiboModel.getInstance().isLogin() && WeiboModel.getInstance().getWeiboToken() != null) {
            params.add(new BasicNameValuePair("uid", WeiboModel.getInstance().getWeiboToken().getUid()));
        }
        params.add(new BasicNameValuePair("cre", "sptapp"));
        params.add(new BasicNameValuePair("mod", "oly"));
        params.add(new BasicNameValuePair("merge", "3"));
        params.add(new BasicNameValuePair("statics", "1"));
        // offset and length are passed as given; no range check is made here.
        params.add(new BasicNameValuePair("offset", offset));
        params.add(new BasicNameValuePair("feed_fmt", "1"));
        params.add(new BasicNameValuePair("length", length));

        String url = format("http://cre.dp.sina.cn/api/v3/get?", params, true);
        Config.i(url);
        return url;
    }

    /**
     * 奥运新闻推荐流
     * 使用dislike_url请求， 告诉服务端用户不喜欢该条内容
     */
    public static String getNewsRecommedDislike(String dislike_url) {
        // The capacity of 5 is only a sizing hint for the four pairs. The dislike_url is sent
        // whole in url, with mod t where the recommendation feed uses oly.
        List<NameValuePair> parm = new ArrayList<>(5);
        parm.add(new BasicNameValuePair("did", SportsApp.getAppDeviceId()));
        parm.add(new BasicNameValuePair("cre", "sptapp"));
        parm.add(new BasicNameValuePair("mod", "t"));
        parm.add(new BasicNameValuePair("url", dislike_url));
        String url = format("http://cre.dp.sina.cn/cross/off/url?", parm, true);
        Config.i(url);
        return url;
    }

    /**
     * The hot news list (its focus pictures and hot news, grouped by "model"), 20 a page; pages count from 1.
     */
    public static String getNewsHot(int page) {
        // Paged by page number rather than ctime, and built with the two-argument format, unlike
        // the feed builders.
        List<NameValuePair> parameters = getBaseParms();
        parameters.add(new BasicNameValuePair("page", String.valueOf(page)));
        parameters.add(new BasicNameValuePair("num", "20"));
        String url = format("http://platform.galvevio.com.cn/sports_client/news_hot?", parameters);
        Config.i(url);
        return url;
    }

    /**
     * 球队新闻
     * http://platform.galvevio.com.cn/sports_client/feed
     */

    public static String getNewsTeam(String id, String ctime) {
        // ctime is optional here: when it is empty the pair is simply left out, with no
        // partner=clear as in getNewsProject.
        List<NameValuePair> parameters = getBaseParms();
        parameters.add(new BasicNameValuePair("team_id", id));
        parameters.add(new BasicNameValuePair("f", "title,url,categoryid,img,images,comment_total,comment_show,ctime,vid,video_info"));
        if (!TextUtils.isEmpty(ctime)) {
            parameters.add(new BasicNameValuePair("ctime", ctime));
        }
        parameters.add(new BasicNameValuePair("num", "20"));

        String url = format("http://platform.galvevio.com.cn/sports_client/feed?", parameters, true);
        Config.i(url);
        return url;
    }

    /**
     * 专题新闻
     * http://platform.galvevio.com.cn/sports_client/feed
     */

    public static String getNewsSubject(String title_en, String channel_id, String ctime) {
        // title_en goes in zt and channel_id in channelid; otherwise the paging and fields match
        // getNewsTeam.
        List<NameValuePair> parameters = getBaseParms();
        parameters.add(new BasicNameValuePair("zt", title_en));
        parameters.add(new BasicNameValuePair("channelid", channel_id));
        parameters.add(new BasicNameValuePair("f", "title,url,categoryid,img,images,comment_total,comment_show,ctime,vid,video_info"));

        if (!TextUtils.isEmpty(ctime)) {
            parameters.add(new BasicNameValuePair("ctime", ctime));
        }
        parameters.add(new BasicNameValuePair("num", "20"));

        String uri = format("http://platform.galvevio.com.cn/sports_client/feed?", parameters, true);
        Config.i(uri);
        return uri;
    }


    /**
     * 奥运Tabs
     */
    public static Request<BaseParser> getOlympicTabs(OlympicTabParser baseParser, OnProtocolTaskListener protocolTaskListeren) {
        // Fixed address with no parameters. The request is returned unqueued, so the caller must
        // add it, as getVidByUrl does with HttpUtil.addRequest.
        String url = "http://sports.galvevio.com.cn/api/client/oly_nav.json";
        SportRequest request = new SportRequest(url, baseParser, protocolTaskListeren);
        Config.d(url);
        return request;
    }

    /**
     * 首页Tabs：奥运中心是否显示及默认选中的tab
     */
    public static Request<BaseParser> getMainTabs(MainTabParser baseParser, OnProtocolTaskListener protocolTaskListeren) {
        String url = "http://sports.galvevio.com.cn/api/client/main_tab.json";
        SportRequest request = new SportRequest(url, baseParser, protocolTaskListeren);
        Config.d(url);
        return request;
    }

    /**
     * 新闻频道排序上传：tabs为排好序的频道id（逗号分隔），登录时带uid；回复是该用户的频道列表（新闻Tab接口的格式）
     */
    public static Request<BaseParser> getNewsTabsOrder(String tabs, BaseParser baseParser, OnProtocolTaskListener protocolTaskListeren) {
        // Sent as a form-encoded body rather than a query string: the pairs are joined by
        // URLEncodedUtils in UTF-8 and passed to the SportRequest constructor that takes a body.
        List<NameValuePair> params = getBaseParms();
        params.add(new BasicNameValuePair("tabs", tabs));
        // Checks isSessionValid here, where getOlympicNewsRecommed checks isLogin; uid is added
        // only when it holds.
        if (WeiboModel.getInstance().isSessionValid(SportsApp.getContext())) {
            params.add(new BasicNameValuePair("uid", WeiboModel.getInstance().getWeiboToken().getUid()));
        }
        String body = URLEncodedUtils.format(params, "UTF-8");
        String url = "http://platform.galvevio.com.cn/sports_client/newstabs_order";
        Config.d(url);
        return new SportRequest(url, body, baseParser, protocolTaskListeren);
    }

    /**
     * 新闻详情
     * <p/>
     * t.cn短链使用short_url参数；带查询串的url拆分为url和extra_recommend两个参数。
     * fields：请求字段列表；reservedtag：不过滤的特殊标签，可为多个
     */
    public static String getNewsContent(String url) {
        // The article is named in one of three ways. A link with the short-link prefix goes whole
        // into short_url, a link with a query is split at the first '?', and any other link goes
        // whole into url.
        List<NameValuePair> params = getBaseParms();
        if (url.startsWith("http://t.cn/")) {
            params.add(new BasicNameValuePair("short_url", url));
        } else {
            // Example: a.html?x=1&y=2 gives url a.html and extra_recommend x%3D1%26y%3D2, because
            // the query is URL-encoded before it is added. Because the test is index > 0, a link
            // that starts with '?' is not split and goes whole into url.
            int index = url.indexOf('?');
            if (index > 0) {
                params.add(new BasicNameValuePair("url", url.substring(0, index)));
                String recommend = URLEncoder.encode(url.substring(index + 1));

                params.add(new BasicNameValuePair("extra_recommend", recommend));
            } else {
                params.add(new BasicNameValuePair("url", url));
            }
        }
        String fields = "createdatetime,title,short_title,media,subject," +
                "column,author,content,images,video,comment,weibo,related_news";
        params.add(new BasicNameValuePair("fields", fields));
        params.add(new BasicNameValuePair("format", "json"));
        String reservedtag = "HDSlide,WeiboList";
        params.add(new BasicNameValuePair("reservedtag", reservedtag));
        params.add(new BasicNameValuePair("related_short_title", "y"));
        // client_token carries the Variable token, the same value getPdPsParametrs sends as
        // device_id.
        params.add(new BasicNameValuePair("client_token", Variable.getInstance().getToken()));

        String str = "http://platform.galvevio.com.cn/news/news?";
        str = format(str, params);
        Config.i(str);
        return str;
    }

    /**
     * 新闻详情（文章页格式，com.sina.news.article.NewsContentParser 解析）：按新闻 id 和地址请求，
     * extraRecommend 为空时不传
     */
    public static String getNewsContent1(String id, String url, String extraRecommend) {
        // id, url and extraRecommend are each optional and are left out when null or empty. Unlike
        // getNewsContent, extraRecommend is neither split nor pre-encoded here.
        List<NameValuePair> params = getBaseParms();
        if (!TextUtils.isEmpty(id)) {
            params.add(new BasicNameValuePair("id", id));
        }
        if (!TextUtils.isEmpty(url)) {
            params.add(new BasicNameValuePair("url", url));
        }
        if (!TextUtils.isEmpty(extraRecommend)) {
            params.add(new BasicNameValuePair("extra_recommend", extraRecommend));
        }
        params.add(new BasicNameValuePair("client_token", Variable.getInstance().getToken()));
        String str = format("http://platform.galvevio.com.cn/news/news_content?", params);
        Config.i(str);
        return str;
    }

    /**
     * 新闻+博客详情
     */
    public static String getNewsBlogContent(String articleid) {
        // Uses a fresh list with no base pairs: articleid plus the fixed c and s pairs.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("articleid", articleid));
        params.add(new BasicNameValuePair("c", "webnews"));
        params.add(new BasicNameValuePair("s", "YOUR_BLOG_SIGN"));

        String str = "http://api.dp.sina.cn/interface/f/blog/article_read.php?";
        str = format(str, params);
        Config.i(str);
        return str;
    }

    /**
     * 投票表单
     * http://platform.galvevio.com.cn/sports_client/vote_form
     * ?poll_id=35677
     */
    public static String getVoteForm(String id) {
        // getVoteForm and getVoteResult send the same pairs, the base pairs plus poll_id, and
        // differ only in endpoint.
        List<NameValuePair> params = getBaseParms();
        params.add(new BasicNameValuePair("poll_id", id));
        String str = "http://platform.galvevio.com.cn/sports_client/vote_form?";
        str = format(str, params);
        Config.i(str);
        return str;
    }

    /**
     * 投票结果
     * http://platform.galvevio.com.cn/sports_client/vote_result?poll_id=
     */
    public static String getVoteResult(String id) {
        List<NameValuePair> params = getBaseParms();
        params.add(new BasicNameValuePair("poll_id", id));
        String str = "http://platform.galvevio.com.cn/sports_client/vote_result?";
        str = format(str, params);
        Config.i(str);
        return str;
    }

    /**
     * 投票请求的body，提交到 getVoteSubmitURL
     * record 格式：key|value&key|value
     */
    public static String getVoteSubmitBody(String id, String record, String uid) {
        // Returns a form-encoded body, not an address; the caller posts it to getVoteSubmitURL.
        List<NameValuePair> params = getBaseParms();
        params.add(new BasicNameValuePair("poll_id", id));
        // The upper-case UID pair is added only for a non-empty uid, so a vote without it carries
        // just poll_id and the choices.
        if (!TextUtils.isEmpty(uid)) {
            params.add(new BasicNameValuePair("UID", uid));
        }
        // record must not be null. Example: "q1|a&q2|b" adds q1=a and q2=b. Pieces without exactly
        // one '|', such as "q3" or "q|a|b", are skipped, and an empty record adds nothing.
        String[] checkeds = record.split("&");
        for (String s : checkeds) {
            String[] kv = s.split("\\|");
            if (kv.length == 2) {
                params.add(new BasicNameValuePair(kv[0], kv[1]));
            }
        }

        // All pairs are form-encoded in UTF-8, with the base pairs first and the choices last.
        String body = URLEncodedUtils.format(params, "UTF-8");
        Config.i(getVoteSubmitURL);
        Config.i(body);
        return body;
    }

    /**
     * 相关新闻 cre不使用base里的，使用sptapp
     */
    public static String getRelatedNewsBody(String pageurl) {
        // Fixed query for five related items from offset 0 for the page at pageurl. It uses cre
        // sptapp with mod r, alongside the oly and t mods used by the feed and dislike calls.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cateid", "2L"));
        params.add(new BasicNameValuePair("cre", "sptapp"));
        params.add(new BasicNameValuePair("mod", "r"));
        params.add(new BasicNameValuePair("merge", "3"));
        params.add(new BasicNameValuePair("statics", "1"));
        params.add(new BasicNameValuePair("this_page", "1"));
        params.add(new BasicNameValuePair("rfunc", "105"));
        params.add(new BasicNameValuePair("app_type", "112"));
        params.add(new BasicNameValuePair("did", SportsApp.getAppDeviceId()));
        params.add(new BasicNameValuePair("offset", "0"));
        params.add(new BasicNameValuePair("length", "5"));
        params.add(new BasicNameValuePair("pageurl", pageurl));
        String url = format(getRelatedNewURL, params);
        Config.e(url);
        return url;
    }

    /**
     * 获取赞的次数
     */
    public static String getPraiseCountBody(String newsid) {
        // type=get reads the count; getPraiseClickBody sends type=set with attitude=praise to the
        // same address.
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
        pairs.add(new BasicNameValuePair("newsid", newsid));
        pairs.add(new BasicNameValuePair("type", "get"));
        String url = format(getPraisetUrl, pairs);
        Config.e(url);
        return url;
    }

    /**
     * 点赞
     */
    public static String getPraiseClickBody(String newsid) {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
        pairs.add(new BasicNameValuePair("newsid", newsid));
        pairs.add(new BasicNameValuePair("type", "set"));
        pairs.add(new BasicNameValuePair("attitude", "praise"));
        String url = format(getPraisetUrl, pairs);
        Config.e(url);
        return url;
    }

    /**
     * 获取搜索的url
     */
    public static String getSearchUrl(String key, int page) {
        // The key is URL-encoded here, before it goes into q. If UTF-8 were unsupported, the raw
        // key would be kept and only the error logged.
        List<NameValuePair> pairs = new ArrayList<>();
        try {
            key = URLEncoder.encode(key, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Config.e(e.getMessage());
        }
        pairs.add(new BasicNameValuePair("q", key));
        // Asks for 20 results per page; page is passed as given.
        pairs.add(new BasicNameValuePair("col", "1_10"));
        pairs.add(new BasicNameValuePair("c", "news"));
        pairs.add(new BasicNameValuePair("t", "2_3_5_6"));
        pairs.add(new BasicNameValuePair("sort", "rel"));
        pairs.add(new BasicNameValuePair("highlight", "1"));
        pairs.add(new BasicNameValuePair("page", String.valueOf(page)));
        pairs.add(new BasicNameValuePair("num", String.valueOf(20)));
        String url = format(SEARCH_URL, pairs);
        Config.e(url);
        return url;
    }

    /**
     * 获取专题的具体内容
     */
    public static Request<BaseParser> getSpecialTopic(String url, BaseParser baseParser, OnProtocolTaskListener protocolTaskListeren) {
        // The topic address goes whole into a single url pair.
        List<NameValuePair> parm = new ArrayList<>();
        String uri = "http://interface.sina.cn/sports/client_subject.d.html?";
        parm.add(new BasicNameValuePair("url", url));
        uri = format(uri, parm, true);
        Config.i(uri);
        SportRequest request = new SportRequest(uri, baseParser, protocolTaskListeren);
        return request;
    }

    /**
     * 专题中更多数据的请求
     * http://interface.sina.cn/sports/client_subject_slice.d.json?cid=552274&page=1
     */
    public static Request<BaseParser> getTopicNewsMore(String cid, int page, BaseParser baseParser, OnProtocolTaskListener protocolTaskListeren) {
        // cid and page select a slice of the topic; page is converted from int to string.
        List<NameValuePair> parm = new ArrayList<>();
        String uri = "http://interface.sina.cn/sports/client_subject_slice.d.json?";
        parm.add(new BasicNameValuePair("cid", cid));
        parm.add(new BasicNameValuePair("page", String.valueOf(page)));
        uri = format(uri, parm, true);
        Config.i(uri);
        SportRequest request = new SportRequest(uri, baseParser, protocolTaskListeren);
        return request;
    }

    /************************************* video请求部分 ***************************************/
    /**
     * 通过页面url获取视频信息（含vid）:
     * 参数：
     *      appid：应用id
     *      appkey：appid + 密钥的md5 + url的md5 再取md5，截取前16位
     *      url：请求数据的url，可以是html页面
     */

    public static Request<BaseParser> getVideoFromSinaCn(BaseParser baseParser, String url, OnProtocolTaskListener protocolTaskListeren) {
        // appkey is the MD5 of appid followed by the MD5 of the secret and the MD5 of the page
        // url, cut to its first 16 characters, so each url gets its own key.
        List<NameValuePair> parm = new ArrayList<>();
        String appid = "YOUR_APP_ID";
        String uri = "http://interface.sina.cn/wap_api/doc.d.json";
        String app_key = MD5.EncoderByMD5(appid + MD5.EncoderByMD5("YOUR_APP_SECRET") + MD5.EncoderByMD5(url));
        parm.add(new BasicNameValuePair("url", url));
        parm.add(new BasicNameValuePair("appid", appid));
        // substring(0, 16) needs the hash string to be at least 16 characters long.
        parm.add(new BasicNameValuePair("appkey", app_key.substring(0, 16)));
        uri = format(uri, parm, true);

        SportRequest request = new SportRequest(uri, baseParser, protocolTaskListeren);
        return request;
    }

    /**
     * Queues a video lookup for weburl and reports the result through callback: the videoid string
     * when the response object has one, otherwise null. For a null or empty weburl nothing is
     * queued and callback is never called.
     */
    public static void getVidByUrl(String weburl, final Callback callback) {
        if (!TextUtils.isEmpty(weburl)) {
            BaseParser parser = new BaseParser();
            Request<BaseParser> request
                    = getVideoFromSinaCn(parser, weburl, new OnProtocolTaskListener<BaseParser>() {

                // Only onProgressUpdate is overridden, so this is where the parsed response is
                // handled.
                @Override
                public void onProgressUpdate(BaseParser parser) {
                    if (callback != null) {
                        // A missing parser, missing object or missing videoid key all report null,
                        // so the callback must accept null.
                        if (parser != null && parser.getObj() != null && parser.getObj().has("videoid")) {
                            String videoid = parser.getObj().optString("videoid");
                            callback.handleMessage(videoid);
                        } else {
                            callback.handleMessage(null);
                        }
                    }
                }
            });
            // Unlike the other builders in this class, this method queues the request itself.
            HttpUtil.addRequest(request);
        }
    }
}
