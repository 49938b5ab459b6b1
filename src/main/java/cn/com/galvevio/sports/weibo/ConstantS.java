/*
 * Collects the string keys and endpoints used to talk to the Weibo open API: OAuth parameter
 * names, full endpoint addresses for commenting, reposting, posting, uploading, user lookup and
 * short-link expansion, a base API prefix, and the app's redirect address, app key and requested
 * permission scope. As interface fields, all are implicitly public static final.
 */
package cn.com.galvevio.sports.weibo;

public interface ConstantS {
	String DISPLAY = "display";
	String CLIENT_ID = "client_id";
	String KEY_HASH = "key_hash";
	String PACKAGE_NAME = "packagename";
	String RESPONSE_TYPE = "response_type";
	String USER_REDIRECT_URL = "redirect_uri";
	String USER_SCOPE = "scope";
	String COMMENTS_CREATE = "https://api.weibo.com/2/comments/create.json";
	String STATUSES_REPOST = "https://api.weibo.com/2/statuses/repost.json";
	String SHORT_URL_EXPAND = "https://api.weibo.com/2/short_url/expand.json";
	/**
	 * Unlike the other endpoints this one ends with a question mark, so callers append query
	 * parameters to it directly.
	 */
	String USERS_SHOW = "https://api.weibo.com/2/users/show.json?";
	String STATUSES_UPDATE = "https://api.weibo.com/2/statuses/update.json";
	String STATUSES_UPLOAD = "https://api.weibo.com/2/statuses/upload.json";
	String STATUSES_UPLOAD_URL_TEXT = "https://api.weibo.com/2/statuses/upload_url_text.json";
	String API_REG = "http://weibo.cn/dpool/ttt/h5/reg.php";
	String API_HOST = "https://api.weibo.com/2/";
	String REDIRECT_URL = "http://sports.example";
	String APP_KEY = "YOUR_APP_KEY";
	String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
}
