/*
 * Holds the community endpoints and builds requests for one index.php entry point, where the s and
 * a query parameters pick the action. Methods that return a Request wrap the formatted URL in a
 * SportRequest with the caller's parser and listener, in the type HttpUtil.addRequest accepts. The
 * reply and delete builders also pass a caller-supplied string to SportRequest.
 * saveCommunityForumById and communitySubmitPost return only the URL string, leaving the caller to
 * send it.
 */
package cn.com.galvevio.sports.request;

import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;

import com.android.volley.Request;

import custom.android.util.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RequestCommunityUrl extends RequestUrl {
    //检测社区是否正常

    public static final String COMMUNITY_CHECK_URL = "http://community.example/api/ssports/index.php?s=Acom&a=offon";
    /**
     * The rand value is drawn once, when the class is initialized, and lies between 0 and 99, so
     * every use within one process sends the same number.
     */
    public static final String COMMUNITY_VVCODE_START = "http://community.example/api/ssports/index.php?s=Acom&a=StartCaptchaServlet&rand=" + new Random().nextInt(100);
    public static final String URL_COMMUNITY_GET_COOKIE = "http://auth.community.example/auth/api/app/weibo/"
            ;
    public static final String URL_COMMUNITY_BYE = "http://auth.community.example/auth/api/app/bye/";
    public static final String FANS_SSPORTS_URL = "http://community.example/api/ssports/index.php?";
    /**
     * This and URL_COMMUNITY_SAVE_FAV are the same entry point as FANS_SSPORTS_URL; only the s and
     * a parameters added by each builder tell the actions apart.
     */
    public static final String URL_COMMUNITY_SUBMIT_POST = FANS_SSPORTS_URL;
    public static final String URL_COMMUNITY_UPLOAD_IMG = "http://upload.example/api/?p=ssupload&s=index&a=uploadFile"
            ;
    public static final String URL_COMMUNITY_SAVE_FAV = FANS_SSPORTS_URL;
    public static final String URL_COMMUNITY_ALL_FORUM = "http://community.example/api/ssports/index.php?s=favsetup&a=view";
    public static final String URL_COMMUNITY_DEL_FAV = "http://community.example/api/ssports/index.php?s=favsetup&a=del";
    public RequestCommunityUrl() {
        super();
    }

    /**
     * 推荐关注列表
     */
    public static Request<BaseParser> getRecommendAttentionList( BaseParser parser, OnProtocolTaskListener listener) {
        // Parameter order follows the add calls; the list goes to format together with the base
        // URL, and the result is also logged through Config.i.
        List<NameValuePair> parms = new ArrayList<>();
        parms.add(new BasicNameValuePair("s", "recommend"));
        parms.add(new BasicNameValuePair("a", "view"));
        String url = format(FANS_SSPORTS_URL, parms);
        Config.i(url);
        return new SportRequest(url, parser, listener, true);
    }

    /**
     * 我的关注列表
     */
    public static Request<BaseParser> getMyAttentionList(BaseParser parser, OnProtocolTaskListener listener) {
        List<NameValuePair> parms = new ArrayList<>();
        parms.add(new BasicNameValuePair("s", "favsetup"));
        parms.add(new BasicNameValuePair("a", "view"));
        String url = format(FANS_SSPORTS_URL, parms);
        Config.i(url);
        return new SportRequest(url, parser, listener, true);
    }

    /**
     * 微社区帖子社区列表
     */
    public static Request<BaseParser> getAttentionPostList(BaseParser parser, OnProtocolTaskListener listener) {
        List<NameValuePair> parms = new ArrayList<>();
        // s and a are sent exactly as written, and their case differs between builders ("Favsetup"
        // here, "favsetup" in getMyAttentionList), so keep each spelling when editing.
        parms.add(new BasicNameValuePair("s", "Favsetup"));
        parms.add(new BasicNameValuePair("a", "favList"));
        String url = format(FANS_SSPORTS_URL, parms);
        Config.i(url);
        return new SportRequest(url, parser, listener, true);
    }

    /**
     * 热帖列表
     */
    public static Request<BaseParser> getPostHotList(int page, BaseParser parser, OnProtocolTaskListener listener) {
        List<NameValuePair> parms = new ArrayList<>();
        // page is sent as its decimal string, so page 2 adds page=2 ahead of the s and a
        // parameters.
        parms.add(new BasicNameValuePair("page", String.valueOf(page)));
        parms.add(new BasicNameValuePair("s", "Thread"));
        parms.add(new BasicNameValuePair("a", "hot"));
        String url = format(FANS_SSPORTS_URL, parms);
        Config.i(url);
        return new SportRequest(url, parser, listener, true);
    }

    /**
     * 微社区 帖子列表页面上的关注功能
     */
    public static Request<BaseParser> getPostPlatInfo(String fId, BaseParser parser, OnProtocolTaskListener listener) {
        List<NameValuePair> parms = new ArrayList<>();
        parms.add(new BasicNameValuePair("s", "forum"));
        parms.add(new BasicNameValuePair("a", "fav"));
        // fId is copied unchanged into the fid parameter, next to the forum/fav action.
        parms.add(new BasicNameValuePair("fid", fId));
        String url = format(FANS_SSPORTS_URL, parms);
        Config.i(url);
        return new SportRequest(url, parser, listener, true);
    }

    /**
     * 贴子内容页面
     */
    public static Request<BaseParser> getPostContent(int page, String tid, BaseParser parser, OnProtocolTaskListener listener) {
        List<NameValuePair> parms = new ArrayList<>();
        parms.add(new BasicNameValuePair("s", "thread"));
        parms.add(new BasicNameValuePair("a", "viewthread"));
        parms.add(new BasicNameValuePair("tid", tid));
        // tid and page are added after the action pair; page is converted with String.valueOf like
        // the other paged builders.
        parms.add(new BasicNameValuePair("page", String.valueOf(page)));
        String url = format(FANS_SSPORTS_URL, parms);
        Config.i(url);
        return new SportRequest(url, parser, listener, true);
    }

    /**
     * 微社区已关注帖子列表
     */
    public static Request<BaseParser> getTeamList(String fId, int page, BaseParser parser, boolean isLoadAllpost, OnProtocolTaskListener listener) {
        List<NameValuePair> parms = new ArrayList<>();
        parms.add(new BasicNameValuePair("page", String.valueOf(page)));
        parms.add(new BasicNameValuePair("fid", fId));
        parms.add(new BasicNameValuePair("s", "Thread"));
        parms.add(new BasicNameValuePair("a", "view"));
        // When isLoadAllpost is false, the list is narrowed with filter=digest and digest=1; when
        // it is true, neither parameter is sent. Unlike its siblings, this builder does not log
        // its URL.
        if (!isLoadAllpost) {
            parms.add(new BasicNameValuePair("filter", "digest"));
            parms.add(new BasicNameValuePair("digest", "1"));
        }
        String url = format(FANS_SSPORTS_URL, parms);
        return new SportRequest(url, parser, listener, true);
    }

    /**
     * 获取formhash
     */
    public static Request<BaseParser> getFormHash(BaseParser parser, OnProtocolTaskListener listener) {
        List<NameValuePair> parms = new ArrayList<>();
        parms.add(new BasicNameValuePair("s", "my"));
        parms.add(new BasicNameValuePair("a", "view"));
        String url = format(FANS_SSPORTS_URL, parms);
        Config.i(url);
        return new SportRequest(url, parser, listener, true);
    }

    /**
     * 回贴
     */
    public static Request<BaseParser> getPostReply(BaseParser parser, String replyJsonContent, OnProtocolTaskListener listener) {
        List<NameValuePair> parms = new ArrayList<>();
        parms.add(new BasicNameValuePair("s", "Thread"));
        parms.add(new BasicNameValuePair("a", "reply"));
        // vvcode=1 goes into the URL of the reply action; communitySubmitPost appends the same
        // flag.
        parms.add(new BasicNameValuePair("vvcode", "1"));
        String url = format(FANS_SSPORTS_URL, parms);
        Config.i(url);
        // This overload passes replyJsonContent to SportRequest along with the URL, unlike the
        // builders that pass only the URL.
        return new SportRequest(url, replyJsonContent, parser, listener, true);
    }

    /**
     * 删除我的帖子
     */
    public static Request<BaseParser> delMyPost(BaseParser parser, String delPostJsonData, OnProtocolTaskListener listener) {
        List<NameValuePair> parms = new ArrayList<>();
        parms.add(new BasicNameValuePair("s", "My"));
        parms.add(new BasicNameValuePair("a", "delete"));
        String url = format(FANS_SSPORTS_URL, parms);
        Config.i(url);
        // Same form as getPostReply: delPostJsonData goes to SportRequest together with the URL
        // for the delete action.
        return new SportRequest(url, delPostJsonData, parser, listener, true);
    }

    /**
     * 检测是否需要填写验证码
     */
    public static Request<BaseParser> isVerifyCodeNeed(BaseParser parser, OnProtocolTaskListener listener) {
        List<NameValuePair> parms = new ArrayList<>();
        parms.add(new BasicNameValuePair("s", "Acom"));
        parms.add(new BasicNameValuePair("a", "bvOnoff"));
        String url = format(FANS_SSPORTS_URL, parms);
        Config.i(url);
        return new SportRequest(url, parser, listener, true);
    }

    /**
     * 保存版块情况
     */
    public static String saveCommunityForumById(String formHash, String id) {
        List<NameValuePair> params = new ArrayList<>(4);
        params.add(new BasicNameValuePair("s", "favsetup"));
        params.add(new BasicNameValuePair("a", "set"));
        // formHash and id are copied unchanged into the formhash and id parameters after the
        // favsetup/set action pair.
        params.add(new BasicNameValuePair("formhash", formHash));
        params.add(new BasicNameValuePair("id", id));
        String urlFinal = format(URL_COMMUNITY_SAVE_FAV, params);
        // Logged with Config.e, unlike the Request builders, which use Config.i.
        Config.e(urlFinal);
        return urlFinal;
    }

    /**
     * 提交新帖
     */
    public static String communitySubmitPost(String fid) {
        List<NameValuePair> params = new ArrayList<>(3);
        params.add(new BasicNameValuePair("s", "thread"));
        params.add(new BasicNameValuePair("a", "newthread"));
        // fid is copied unchanged into the query, and vvcode=1 follows it, as in getPostReply.
        params.add(new BasicNameValuePair("fid", fid));
        params.add(new BasicNameValuePair("vvcode", "1"));
        String urlFinal = format(URL_COMMUNITY_SUBMIT_POST, params);
        Config.e(urlFinal);
        return urlFinal;
    }

}
