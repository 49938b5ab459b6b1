/*
 * One lazily created instance serves all callers. Each request method builds an HttpUriRequest
 * from the url helpers and passes it to execute. execute checks the network, runs the request
 * blocking on the shared client, and wraps the status and body. The Fron/From methods then turn a
 * body into beans, returning null or an empty list when the expected objects are missing. Because
 * execute blocks, callers must stay off the main thread, where Android refuses network calls.
 */
package cn.com.galvevio.sports.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SinaPlayAcitivity;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.comment.Comment;
import cn.com.galvevio.sports.comment.Count;
import cn.com.galvevio.sports.fragment.InformationFragment;
import cn.com.galvevio.sports.news.NewsModelItem;
import cn.com.galvevio.sports.parser.NewsTextParser;
import cn.com.galvevio.sports.request.RequestCommentUrl;
import cn.com.galvevio.sports.request.RequestNewsAllUrl;
import cn.com.galvevio.sports.request.RequestPersonalUrl;
import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.share.SinaHttpResponse;
import cn.com.galvevio.sports.utils.SinaUrl;
import cn.com.galvevio.utils.ResultStatus;

import custom.android.net.HttpClientManager;
import custom.android.net.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request client of the older screens: it runs their requests on the calling (background) thread with the
 * app's shared HTTP client and hands back the answer as a SinaHttpResponse (Success with the body, Failed for an
 * error answer, NetError when the server cannot be reached, NoNetWork without a network), and reads those
 * answers into the older beans.
 */
public class ClientManager {

    private static ClientManager sInstance;

    /**
     * Synchronized so that two threads arriving at once still share one instance.
     */
    public static synchronized ClientManager getInstace() {
        if (sInstance == null) {
            sInstance = new ClientManager();
        }
        return sInstance;
    }

    private SinaHttpResponse execute(HttpUriRequest request) {
        // An empty network type is taken as no connection, and the request is not sent at all.
        if (TextUtils.isEmpty(NetworkUtil.getNetworkType(SportsApp.getContext()))) {
            return new SinaHttpResponse(SinaHttpResponse.NoNetWork);
        }
        try {
            HttpResponse response = HttpClientManager.getHttpClient().execute(request);
            String json = HttpClientManager.getStringContent(response);
            // The body is kept for failed answers too, so callers can still read the server's
            // message.
            return new SinaHttpResponse(HttpClientManager.isOK(response) ? SinaHttpResponse.Success
                    : SinaHttpResponse.Failed, json);
        } catch (IOException e) {
            e.printStackTrace();
            return new SinaHttpResponse(SinaHttpResponse.NetError);
        }
    }

    /** The pictures of an album. */
    public SinaHttpResponse getSlideImages(Context context, String sid, String id) {
        return execute(RequestUrl.getSlideImages(sid, id));
    }

    /** The comment count of an album's comment thread. */
    public SinaHttpResponse getCommentCountofAlbum(Context context, String channel, String commentid) {
        // The thread key joins channel, id and group 1 with colons; e.g. channel ch and id 42 give
        // ch:42:1.
        return execute(new HttpGet(RequestUrl.getCommentCount(channel + ":" + commentid + ":1")));
    }

    /** The counts that a comment-count answer gives for a thread key (channel:newsid:group), or null. */
    public Count getCountFronJson(String json, String key) {
        try {
            JSONObject result = new JSONObject(json).optJSONObject("result");
            JSONObject count = result != null ? result.optJSONObject("count") : null;
            // Returns null when result or count is missing, when count has no entry for the key,
            // or when the body is not JSON.
            return count != null && count.has(key) ? new Count(count, key) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    /** A page of a news item's comments. */
    public SinaHttpResponse getCommentsOfNews(Context context, String channel, String newsid, int group, int page) {
        return execute(new HttpGet(RequestCommentUrl.getCommentList(channel, newsid, String.valueOf(group), null, page)));
    }

    public Comment getCommentFronJson(String json) {
        return new Comment(json);
    }

    /** Sends a comment as a guest. */
    public SinaHttpResponse submitComment(String channel, String newsid, String content) {
        return submitComment(channel, newsid, content, null);
    }

    /** Sends a comment, signed with the Weibo token when one is given. */
    public SinaHttpResponse submitComment(String channel, String newsid, String content, String token) {
        HttpPost post = new HttpPost(RequestUrl.URL_COMMENT_SUBCOMMIT);
        // The form body from getSubmitCommentV2 is encoded as UTF-8 and marked urlencoded; a null
        // token sends it without a signature.
        StringEntity body = new StringEntity(RequestUrl.getSubmitCommentV2(channel, newsid, content, token, null), "UTF-8");
        body.setContentType("application/x-www-form-urlencoded");
        post.setEntity(body);
        return execute(post);
    }

    /** The status ({"result": {"status": {"code", "msg"}}}) of a comment answer, or null when there is none. */
    public ResultStatus getCommentResultStatusFronJson(String json) {
        try {
            JSONObject result = new JSONObject(json).optJSONObject("result");
            JSONObject status = result != null ? result.optJSONObject("status") : null;
            // A status without a code gives -1 in the returned ResultStatus.
            return status != null ? new ResultStatus(status.optInt("code", -1), status.optString("msg")) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Plays an on-demand video (its vid) in the older player. */
    public void playVideo(Activity activity, String vid) {
        Intent intent = new Intent(activity, SinaPlayAcitivity.class);
        // The video id travels under the android_url extra, and the type is always video.
        intent.putExtra(SinaPlayAcitivity.android_url, vid);
        intent.putExtra(SinaPlayAcitivity.android_type, "video");
        activity.startActivity(intent);
    }

    /** An article's content; a push-opened article (isHashUrl) gives its url as it came. */
    public SinaHttpResponse getNewsContent(String url, boolean isHashUrl) {
        return execute(new HttpGet(RequestNewsAllUrl.getNewsContent(url)));
    }

    public NewsText getNewsContentFronJson(String json) {
        // A new parser is made on each call, so parses share no state.
        NewsTextParser parser = new NewsTextParser();
        parser.parse(json);
        return parser.getNewsText();
    }

    /** A page of the hot news (num a page), grouped by model (focus pictures, hot news). */
    public SinaHttpResponse getSportHotNews(int page, int num) {
        // The page size is appended as a further query parameter; e.g. page 2 and num 20 add
        // &count=20 to the hot news url of page 2.
        return execute(new HttpGet(RequestNewsAllUrl.getNewsHot(page) + "&count=" + num));
    }

    /** The model groups of a hot news answer, each with its news. */
    public List<NewsModelItem> getNewsListFromJson(String json) {
        List<NewsModelItem> list = new ArrayList<NewsModelItem>();
        try {
            JSONObject result = new JSONObject(json).optJSONObject("result");
            JSONArray data = result != null ? result.optJSONArray("data") : null;
            // Entries that are not objects are skipped; the list is empty, never null, when data
            // is missing or the body fails to parse.
            for (int i = 0; data != null && i < data.length(); i++) {
                if (data.optJSONObject(i) != null) {
                    list.add(new NewsModelItem(data.optJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** A page of the news of a team, league or match (id), after the news published at lastId. */
    public InformationPaser getInformationPaser(String id, String lastId, String newsType, String tag,
            InformationFragment.InforType type) {
        // The id fills exactly one of the team, league and match slots, chosen by type; e.g.
        // league_type gives (null, id, null).
        HttpUriRequest request = SinaUrl.getNews(type == InformationFragment.InforType.team_id ? id : null,
                type == InformationFragment.InforType.league_type ? id : null,
                type == InformationFragment.InforType.match_id ? id : null, newsType, lastId, tag, null, false);
        SinaHttpResponse response = execute(request);
        // Any status other than Success, including a Failed answer that has a body, yields an
        // empty parser carrying that status, e.g. NoNetWork.
        if (response.getStatusCode() != SinaHttpResponse.Success) {
            InformationPaser failed = new InformationPaser();
            failed.setCode(response.getStatusCode());
            return failed;
        }
        return new InformationPaser(response.getJson());
    }

    /** Sets how much the push service reminds (the ordinal of RemindFragment.RemingStatus). */
    public SinaHttpResponse setUserPushSwitcher(int remindMode) {
        // The mode is sent as its decimal string under the remind setting.
        return execute(RequestPersonalUrl.setAutoPushSwitcher("remind", String.valueOf(remindMode)));
    }
}
