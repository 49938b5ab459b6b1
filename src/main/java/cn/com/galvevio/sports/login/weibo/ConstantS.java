/*
 * Holds the fixed strings used for Weibo sign-in and API calls: endpoint addresses built by
 * appending paths to API_HOST, OAuth parameter names, the app key and the requested permission
 * scope. WeiboModel passes APP_KEY, REDIRECT_URL and SCOPE to the SDK's AuthInfo, and uses the
 * endpoint constants as the targets of its requests.
 */
package cn.com.galvevio.sports.login.weibo;

/**
 * 常量值
 */
public interface ConstantS {


    /**
     * 微博登陆接口地址
     */
    public static final String API_HOST = "https://api.weibo.com/2/";
    public static final String API_REG = "http://weibo.cn/dpool/ttt/h5/reg.php";

    public static final String REDIRECT_URL = "http://redirect.example";
    public static final String SHORT_URL_EXPAND = API_HOST + "short_url/expand.json";
    /**
     * These hold parameter names for an authorization request, not values, so they are meant to be
     * paired with values by whoever builds that request.
     */
    public static final String USER_REDIRECT_URL = "redirect_uri";
    public static final String USER_SCOPE = "scope";
    public static final String RESPONSE_TYPE = "response_type";
    public static final String DISPLAY = "display";
    /**
     * Unlike the other endpoints this one ends with a question mark; WeiboModel.getWeiboUser
     * passes it to HttpClientManager.format together with the access_token and uid parameters.
     */
    public static final String USERS_SHOW = API_HOST + "users/show.json?";
    public static final String CLIENT_ID = "client_id";
    public static final String KEY_HASH = "key_hash";
    public static final String PACKAGE_NAME = "packagename";

    /**
     * 新浪微博使用的AppKey
     */
    public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

    /**
     * 分享一条微博（同步）
     */
    public static final String STATUSES_UPDATE = API_HOST + "statuses/update.json";
    /**
     * 上传图片并发布
     */
    public static final String STATUSES_UPLOAD = API_HOST + "statuses/upload.json";
    /**
     * 微博转发
     */
    public static final String STATUSES_REPOST = API_HOST + "statuses/repost.json";
    /**
     * 评论
     */
    public static final String COMMENTS_CREATE = API_HOST + "comments/create.json";
    /**
     * 图片分享
     */
    public static final String STATUSES_UPLOAD_URL_TEXT = API_HOST + "statuses/upload_url_text.json";

    /**
     * Built by concatenation into one comma-separated list with no spaces, which AuthInfo receives
     * as the requested permissions; a new permission must be added with its own comma so that two
     * names are not joined together.
     */
    public static final String SCOPE =
            "email,"
                    + "direct_messages_read,"
                    + "direct_messages_write,"
                    + "friendships_groups_read,"
                    + "friendships_groups_write,"
                    + "statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";

}
