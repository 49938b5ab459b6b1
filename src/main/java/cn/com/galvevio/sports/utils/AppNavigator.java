package cn.com.galvevio.sports.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.AlbumActivity;
import cn.com.galvevio.sports.app.FullScreenPlayActivity;
import cn.com.galvevio.sports.app.ImageTouchActivity;
import cn.com.galvevio.sports.app.ImageTouchPagerActivity;
import cn.com.galvevio.sports.app.MainActivity;
import cn.com.galvevio.sports.app.SearchActivity;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.app.SubActivityTitleBack;
import cn.com.galvevio.sports.app.SubActivityWeb;
import cn.com.galvevio.sports.app.VideoDetailActivity;
import cn.com.galvevio.sports.base.BaseVideoActivity;
import cn.com.galvevio.sports.base.BaseWebFragment;
import cn.com.galvevio.sports.promotion.ActivityPopupManager;
import cn.com.galvevio.sports.fragment.AgMatchScheduleFragment;
import cn.com.galvevio.sports.fragment.AlbumFragment;
import cn.com.galvevio.sports.fragment.AutoPlaySettingFragment;
import cn.com.galvevio.sports.fragment.CollectFragment;
import cn.com.galvevio.sports.fragment.CommentListFragment;
import cn.com.galvevio.sports.fragment.CommentShareFragment;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.fragment.DownLoadVideoFragment;
import cn.com.galvevio.sports.fragment.FileDetailFragment;
import cn.com.galvevio.sports.fragment.GifFragment;
import cn.com.galvevio.sports.fragment.HistoryFragment;
import cn.com.galvevio.sports.fragment.MySubscribeTabFragment;
import cn.com.galvevio.sports.fragment.PersonalRecommendSetFragment;
import com.lorlator.teamplayer.old.player.PlayerFragment;
import cn.com.galvevio.sports.fragment.SettingFragment;
import cn.com.galvevio.sports.fragment.SpecialTopicFragment;
import cn.com.galvevio.sports.fragment.SubscribeMoreFragment;
import cn.com.galvevio.sports.helper.CommentClickLongHelper;
import cn.com.galvevio.sports.login.WebJBFragment;
import cn.com.galvevio.sports.login.weibo.SendToWeiboFragment;
import cn.com.galvevio.sports.message.MessageMainFragment;
import cn.com.galvevio.sports.personal.suggestion.view.RecordFragment;
import cn.com.galvevio.sports.personal.suggestion.view.SuggestionFragment;
import cn.com.galvevio.sports.personal.teamattention.attention.AttentionTeamFragment;
import cn.com.galvevio.sports.personal.teamattention.host.HostTeamFragment;
import cn.com.galvevio.sports.personal.tili.TiliDetailFragment;
import cn.com.galvevio.sports.personal.tili.TiliFragment;
import cn.com.galvevio.sports.personal.usercenter.NicknameFragment;
import cn.com.galvevio.sports.personal.usercenter.UserFragment;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.search.widget.HotSearchManager;
import cn.com.galvevio.sports.share.ShareInfoBean;
import cn.com.galvevio.sports.share.SharePostFragment;
import cn.com.galvevio.sports.dialog2.DialogHelper;

import com.selvolia.ARouter;
import com.base.encode.MD5;
import com.base.log.Config;
import com.base.util.DeviceUtil;
import com.sina.news.article.FragmentArticle;
import com.sina.news.article.ReplyListFragment;
import com.sina.news.article.bean.NewsContentData;
import com.sina.news.article.util.CommentJsonUtil;
import com.sina.special.SpecialTabFragment2;
import com.lorlator.base.MatchVideoActivity;
import com.lorlator.bean.TeamItem;
import com.lorlator.db.TeamOfLeagueTable;
import com.lorlator.match.MatchFragment;
import com.lorlator.teamplayer.old.team.TeamDetailFragment;
import com.lorlator.teamplayer.player.basketball.BasketballPlayerFragment;
import com.lorlator.teamplayer.player.football.FootBallPlayerFragment;
import com.lorlator.teamplayer.team.basketball.BasketballTeamFragment;
import com.lorlator.teamplayer.team.football.FootBallTeamFragment;
import com.lorlator.teamplayer.utils.FieldEscapeMap;
import com.lorlator.teamplayer.utils.TeamPlayerUtils;
import com.lorlator.toast.SportsToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 集中管理应用内跳转（Activity / Fragment / 登录 / 分享等）。
 */
public class AppNavigator {

    // region 通用构建

    public static Intent newFragmentIntent(Context context, Class<?> fragment) {
        // Plain host: SubActivity with only the fragment class name and no title. A null context
        // or class gives null, so every caller can bail out with a single null check on the
        // result.
        if (context == null || fragment == null) return null;
        Intent intent = new Intent(context, SubActivity.class);
        intent.putExtra("fragment_classname", fragment.getName());
        return intent;
    }

    /**
     * Hosts the fragment in SubActivityTitle; the title is stored as given, so null or empty
     * titles pass through unchanged.
     */
    public static Intent newTitledFragmentIntent(Context context, Class<?> fragment, String title) {
        if (context == null || fragment == null) return null;
        Intent intent;
        intent = new Intent(context, SubActivityTitle.class);
        intent.putExtra("title", title);
        intent.putExtra("fragment_classname", fragment.getName());
        return intent;
    }

    /**
     * Hosts the fragment in BaseVideoActivity with key_is_title_show_left set to true; the article
     * builders below use it for FragmentArticle with an empty title.
     */
    private static Intent newVideoIntent(Context context, Class<?> fragment, String title) {
        if (context == null || fragment == null) return null;
        Intent intent;
        intent = new Intent(context, BaseVideoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("fragment_classname", fragment.getName());
        intent.putExtra("key_is_title_show_left", true);
        return intent;
    }

    /**
     * Same extras as newVideoIntent but hosted in SubActivityTitle; openSpecialTopic is its caller
     * here.
     */
    public static Intent newTitledLeftIntent(Context context, Class<?> fragment, String title) {
        if (context == null || fragment == null) return null;
        Intent intent;
        intent = new Intent(context, SubActivityTitle.class);
        intent.putExtra("title", title);
        intent.putExtra("fragment_classname", fragment.getName());
        intent.putExtra("key_is_title_show_left", true);
        return intent;
    }

    /**
     * Hosts the fragment in SubActivityTitleBack; openMessages is the only caller here.
     */
    private static Intent newBackTitleIntent(Context context, Class<?> fragment, String title) {
        if (context == null || fragment == null) return null;
        Intent intent;
        intent = new Intent(context, SubActivityTitleBack.class);
        intent.putExtra("fragment_classname", fragment.getName());
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * Adds key_activity_theme, a style resource id, to a SubActivityTitle intent;
     * openDevelopOptions passes R.style.SportsPreferenceTheme.
     */
    private static Intent newThemedTitleIntent(Context context, Class<?> fragment, String title, int theme) {
        if (context == null || fragment == null) return null;
        Intent intent;
        intent = new Intent(context, SubActivityTitle.class);
        intent.putExtra("title", title);
        intent.putExtra("fragment_classname", fragment.getName());
        intent.putExtra("key_activity_theme", theme);
        return intent;
    }

    /**
     * Hosts the fragment in SubActivityWeb; callers add the page address themselves, under key_url
     * for openWebJb and under url for the two bundled asset pages.
     */
    public static Intent newWebIntent(Context context, Class<?> fragment, String title) {
        if (context == null || fragment == null) return null;
        Intent intent;
        intent = new Intent(context, SubActivityWeb.class);
        intent.putExtra("title", title);
        intent.putExtra("fragment_classname", fragment.getName());
        return intent;
    }

    /**
     * Hosts the fragment in AlbumActivity; both album builders below fix the title to 高清图集.
     */
    private static Intent newAlbumActivityIntent(Context context, Class<?> fragment, String title) {
        if (context == null || fragment == null) return null;
        Intent intent;
        intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("fragment_classname", fragment.getName());
        return intent;
    }

    // endregion

    // region Album / 图片

    public static Intent newAlbumIntent(Context context, @NonNull String url) {
        // Returns, without starting it, an AlbumActivity intent for AlbumFragment with the gallery
        // address under url; the address is also logged through Config.d.
        if (context == null) return null;
        Intent intent = newAlbumActivityIntent(context, AlbumFragment.class, "高清图集");
        if(intent == null) return null;
        intent.putExtra("url", url);
        Config.d(url);
        return intent;
    }

    /**
     * Like newAlbumIntent but also carries the document id under docid; both values are logged
     * before returning.
     */
    public static Intent newAlbumDocIntent(Context context, @NonNull String url, @NonNull String docId) {
        if (context == null) return null;
        Intent intent = newAlbumActivityIntent(context, AlbumFragment.class, "高清图集");
        if(intent == null) return null;
        intent.putExtra("url", url);
        intent.putExtra("docid", docId);
        Config.d(url);
        Config.d(docId);
        return intent;
    }

    /**
     * The urls string goes to ImageTouchActivity unparsed under url.
     */
    public static void openImageTouch(Context context, @NonNull final String urls){
        if (context == null) return;
        Intent intent = new Intent(context, ImageTouchActivity.class);
        intent.putExtra("url", urls);
        context.startActivity(intent);
        // overridePendingTransition exists only on Activity, so a non-Activity context gets the
        // system default transition instead of the centre-in animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.in_from_center, R.anim.sssdk_non);
        }
    }

    public static void openImagePager(Context context, ArrayList<NewsContentData.Pic> pics) {
        if (context == null) return;
        Intent intent = new Intent(context, ImageTouchPagerActivity.class);
        // An ArrayList binds to the Serializable overload of putExtra, so every Pic in the list
        // must itself be serializable for the intent to be delivered.
        intent.putExtra("pic_list", pics);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.in_from_center, R.anim.sssdk_non);
        }
    }

    /**
     * GifFragment in a plain SubActivity with the gif address under url, using the same centre-in
     * transition as the image viewers.
     */
    public static void openGifViewer(Context context, @NonNull String gifUrl) {
        if (context == null) return;
        Intent intent = newFragmentIntent(context, GifFragment.class);
        if (intent == null) return;
        intent.putExtra("url", gifUrl);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.in_from_center, R.anim.sssdk_non);
        }
    }

    /**
     * 跳转到图集
     * @param context {@link Context}
     */
    public static void openPhotoGallery(Context context, int pos, List<String> urls) {
        if (context == null || urls == null) {
            return;
        }
        // processImageUrls runs on the list itself before the list is turned into text, so the
        // link carries whatever it leaves in the list.
        CommentJsonUtil.processImageUrls(urls);
        StringBuilder sb = new StringBuilder();
        sb.append("sinasports://photogallery?");
        sb.append("position");
        sb.append("=");
        sb.append(pos);
        sb.append("&");
        sb.append("image");
        sb.append("=");
        sb.append(urls.toString().replace(" ", ""));
        ARouter.jump(context, sb.toString());
    }

    // endregion

    // region Web

    public static void openWebDetail(@NonNull Context context, String url) {
        // A null or empty url is replaced by "" first, because URLEncoder.encode throws on null;
        // the link then carries url= with no value.
        if (context == null) return;
        if (TextUtils.isEmpty(url))
            url = "";
        // Encoding escapes reserved characters, so an address with its own query stays one
        // parameter: a?b=1&c=2 becomes a%3Fb%3D1%26c%3D2.
        url = URLEncoder.encode(url);

        StringBuilder sb = new StringBuilder();
        sb.append("sinasports://web.detail?");
        sb.append("url");
        sb.append("=");
        sb.append(url);
        ARouter.jump(context, sb.toString());
    }

    /**
     * Adds an encoded title after url. Spaces in the title become '+' after encoding, so "Top
     * News" is sent as Top+News.
     */
    public static void openWebDetailWithTitle(@NonNull Context context, String url, String title) {
        if (context == null) return;
        if (TextUtils.isEmpty(url))
            url = "";
        if (TextUtils.isEmpty(title))
            title = "";
        url = URLEncoder.encode(url);
        title = URLEncoder.encode(title);

        StringBuilder sb = new StringBuilder();
        sb.append("sinasports://web.detail?");
        sb.append("url");
        sb.append("=");
        sb.append(url);
        sb.append("&");
        sb.append("title");
        sb.append("=");
        sb.append(title);
        ARouter.jump(context, sb.toString());
    }

    /**
     * Adds a third encoded image parameter. Each of the three values is blanked and encoded on its
     * own, so an empty one still appears as key= with nothing after it.
     */
    public static void openWebWithImage(Context context, String url, String title, String image) {
        if (context == null) return;
        if (TextUtils.isEmpty(url))
            url = "";
        if (TextUtils.isEmpty(title))
            title = "";
        if (TextUtils.isEmpty(image))
            image = "";
        url = URLEncoder.encode(url);
        title = URLEncoder.encode(title);
        image = URLEncoder.encode(image);
        StringBuilder sb = new StringBuilder();
        sb.append("sinasports://web.detail?");
        sb.append("url");
        sb.append("=");
        sb.append(url);
        sb.append("&");
        sb.append("title");
        sb.append("=");
        sb.append(title);
        sb.append("&");
        sb.append("image");
        sb.append("=");
        sb.append(image);
        ARouter.jump(context, sb.toString());
    }

    public static void openWebFling(@NonNull Context context, String url, boolean isCanFlingOut) {
        if (context == null) return;
        if (TextUtils.isEmpty(url))
            url = "";
        url = URLEncoder.encode(url);
        StringBuilder sb = new StringBuilder();
        sb.append("sinasports://web.detail?");
        sb.append("is_can_fling_out");
        sb.append("=");
        sb.append(isCanFlingOut);
        sb.append("&");
        sb.append("url");
        sb.append("=");
        sb.append(url);

        ARouter.jump(context, sb.toString());
    }

    /**
     * Same as openWebFling with an encoded title appended last.
     */
    public static void openWebTitleFling(@NonNull Context context, String url, String title, boolean isCanFlingOut) {
        if (context == null) return;
        if (TextUtils.isEmpty(url))
            url = "";
        url = URLEncoder.encode(url);
        if (TextUtils.isEmpty(title))
            title = "";
        title = URLEncoder.encode(title);
        StringBuilder sb = new StringBuilder();
        sb.append("sinasports://web.detail?");
        sb.append("is_can_fling_out");
        sb.append("=");
        sb.append(isCanFlingOut);
        sb.append("&");
        sb.append("url");
        sb.append("=");
        sb.append(url);

        sb.append("&");
        sb.append("title");
        sb.append("=");
        sb.append(title);

        ARouter.jump(context, sb.toString());
    }

    /**
     * Writes all four parameters in the order is_can_fling_out, url, title, image, each of the
     * three strings blanked and encoded as in openWebWithImage.
     */
    public static void openWebFullFling(@NonNull Context context, String url, String title, String image, boolean isCanFlingOut) {
        if (context == null) return;
        if (TextUtils.isEmpty(url))
            url = "";
        url = URLEncoder.encode(url);
        if (TextUtils.isEmpty(title))
            title = "";
        title = URLEncoder.encode(title);
        if(TextUtils.isEmpty(image))
            image = "";
        image = URLEncoder.encode(image);
        StringBuilder sb = new StringBuilder();
        sb.append("sinasports://web.detail?");
        sb.append("is_can_fling_out");
        sb.append("=");
        sb.append(isCanFlingOut);
        sb.append("&");
        sb.append("url");
        sb.append("=");
        sb.append(url);
        sb.append("&");
        sb.append("title");
        sb.append("=");
        sb.append(title);

        sb.append("&");
        sb.append("image");
        sb.append("=");
        sb.append(image);

        ARouter.jump(context, sb.toString());
    }

    /**
     * Opens WebJBFragment in SubActivityWeb. url, from, token and openId are stored raw under
     * key_url, key_from, key_token and key_openid, with no encoding or empty check.
     */
    public static void openWebJb(Context context, String title, @NonNull String url, String from, String token, String openId) {
        if (context == null) return;
        Intent intent = newWebIntent(context, WebJBFragment.class, title);
        if (intent == null) return;
        intent.putExtra("key_url", url);
        intent.putExtra("key_from", from);
        intent.putExtra("key_token", token);
        intent.putExtra("key_openid", openId);
        context.startActivity(intent);
    }

    /**
     * Loads the bundled asset page info_protection.html. The pull-refresh and share switches are
     * put as the Strings "0" and "false", not as an int or a boolean, so they must be read back as
     * Strings.
     */
    public static void openPrivacyPolicy(@NonNull Context context) {
        if (context == null) return;
        Intent intent = newWebIntent(context, BaseWebFragment.class, "隐私政策");
        if(intent == null) return;
        intent.putExtra("url", "file:///android_asset/info_protection.html");
        intent.putExtra("__native_pull_refresh", "0");
        intent.putExtra("is_show_share", String.valueOf(false));
        context.startActivity(intent);
    }

    /**
     * Same set-up as openPrivacyPolicy, using service_protocol.html and the title 用户协议.
     */
    public static void openUserProtocol(@NonNull Context context) {
        if (context == null) return;
        Intent intent = newWebIntent(context, BaseWebFragment.class, "用户协议");
        if(intent == null) return;
        intent.putExtra("url", "file:///android_asset/service_protocol.html");
        intent.putExtra("__native_pull_refresh", "0");
        intent.putExtra("is_show_share", String.valueOf(false));
        context.startActivity(intent);
    }

    // endregion
    // region Video / Match

    public static Intent newVideoDetailUrlIntent(Context context, String url) {
        // Video detail by address: the title is blank and type is the fixed string "132", which
        // the id variant below shares.
        if (context == null) return null;
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "");
        intent.putExtra("type", "132");
        return intent;
    }

    /**
     * Same as the address variant but keyed by id; no url extra is set.
     */
    public static Intent newVideoDetailIdIntent(Context context, String videoID) {
        if (context == null) return null;
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("id", videoID);
        intent.putExtra("title", "");
        intent.putExtra("type", "132");
        return intent;
    }

    /**
     * The titled variant uses type "101" and turns a null or empty title into "".
     */
    public static Intent newVideoDetailTitledIntent(Context context, String url, String title) {
        if (context == null) return null;
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("title", TextUtils.isEmpty(title) ? "" : title);
        intent.putExtra("url", url);
        intent.putExtra("type", "101");
        return intent;
    }

    /**
     * Launches FullScreenPlayActivity with android_type live and android_url fixed to the string
     * test; videoId and live_title carry the caller's values.
     */
    public static void openLivePlay(Context context, String title, String videoId) {
        if (context == null) return;
        Intent intent = new Intent();
        intent.setClass(context, FullScreenPlayActivity.class);
        intent.putExtra("android_type", "live");
        intent.putExtra("android_url", "test");
        intent.putExtra("videoId", videoId);
        intent.putExtra("live_title", title);
        context.startActivity(intent);
    }

    /**
     * Delegates with a null item JSON, so key_item_json is present in the extras but holds null.
     */
    public static Intent newMatchVideoIntent(Context context, String matchID) {
        if (context == null) return null;
        return newMatchVideoIntentWithItem(context, matchID, null);
    }

    /**
     * MatchVideoActivity hosts MatchFragment under fragment_classname, the same key the generic
     * builders use; matchId and json pass through unchanged.
     */
    public static Intent newMatchVideoIntentWithItem(Context context, String matchId, String json) {
        if (context == null) return null;
        Intent intent = new Intent(context, MatchVideoActivity.class);
        intent.putExtra("fragment_classname", MatchFragment.class.getName());
        intent.putExtra("id", matchId);
        intent.putExtra("key_item_json", json);
        return intent;
    }

    /**
     * Identical to newMatchVideoIntent except that, when isTitleTrue, it adds uri_fragment set to
     * 数据.
     */
    public static Intent newDataIntent(Context context, String matchId, boolean isTitleTrue) {
        if (context == null) return null;
        Intent intent = newMatchVideoIntentWithItem(context, matchId, null);
        if (intent == null) return null;
        if (isTitleTrue) {
            intent.putExtra("uri_fragment", "数据");
        }
        return intent;
    }

    /**
     * Routing order: an address from which AppUtils.getMatchIdFromUrl extracts a match id opens
     * the match page directly, and anything else is handed to AppUtils.openLiveFromUrl with the
     * callback below.
     */
    public static void openRouteOrWeb(Context context, final String url){
        if(context == null)return;
        String matchId = AppUtils.getMatchIdFromUrl(url);
        if (!TextUtils.isEmpty(matchId)) {
            Intent intent = AppNavigator.newMatchVideoIntent(context, matchId);
            if (intent == null) return;
            context.startActivity(intent);
        } else {
            AppUtils.openLiveFromUrl(context, url, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Only a callback message whose arg1 is 0 falls back to the web detail page
                    // for the same address; any other arg1 does nothing here.
                    if (msg.arg1 == 0) {
                        AppNavigator.openWebDetailEncoded(context, url);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Opens the weibo detail with hasHotComment and fromHotCommentClick both "0"; an empty id is
     * logged and rejected by openWeiboDetailHot.
     */
    public static void openBlogDetail(Context context, String id) {
        openWeiboDetailHot(context, id, "0", "0");
    }

    // endregion

    // region Article

    public static Intent newArticleIntent(Context context, String url) {
        // Article page: FragmentArticle inside BaseVideoActivity with an empty title and the
        // left-title flag set.
        if (context == null) return null;
        Intent intent = newVideoIntent(context, FragmentArticle.class, "");
        if (intent == null) return null;
        intent.putExtra("url", url);
        return intent;
    }

    /**
     * Same as newArticleIntent plus comment_count as an int extra.
     */
    public static Intent newArticleCommentIntent(Context context, String url, int commentCount) {
        if (context == null) return null;
        Intent intent = newVideoIntent(context, FragmentArticle.class, "");
        if (intent == null) return null;
        intent.putExtra("url", url);
        intent.putExtra("comment_count", commentCount);
        return intent;
    }

    /**
     * Carries url, id and comment_count together; id is stored even when url is also given.
     */
    public static Intent newArticleIdIntent(Context context, String url, String id, int commentCount) {
        if (context == null) return null;
        Intent intent = newVideoIntent(context, FragmentArticle.class, "");
        if (intent == null) return null;
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        intent.putExtra("comment_count", commentCount);
        return intent;
    }

    // endregion

    // region Main / 基础页面

    public static void openMain(@NonNull Context context) {
        if (context == null) return;
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }

    public static void openSettings(@NonNull Context context) {
        if (context == null) return;
        Intent intent = newTitledFragmentIntent(context, SettingFragment.class, "设置");
        if (intent == null) return;
        context.startActivity(intent);
    }

    /**
     * No null check on the intent is needed here, because a non-null context and a literal class
     * mean the builder never returns null. The title comes from the string resource personal_set,
     * resolved in the caller's current configuration.
     */
    public static void openPersonalRecommendSettings(Context context) {
        if (context == null) return;
        context.startActivity(newTitledFragmentIntent(context, PersonalRecommendSetFragment.class,
                context.getResources().getString(R.string.personal_set)));
    }

    public static void openAutoPlaySettings(Context context) {
        if (context == null) return;
        Intent intent = newTitledFragmentIntent(context, AutoPlaySettingFragment.class, "视频自动播放");
        if (intent == null) return;
        context.startActivity(intent);
    }

    public static void openPersonalInfo(@NonNull Context context) {
        if (context == null) return;
        Intent intent = newTitledFragmentIntent(context, UserFragment.class, "我的个人信息");
        if (intent == null) return;
        context.startActivity(intent);
    }

    /**
     * Uses the same title as openPersonalInfo, 我的个人信息, on a different fragment.
     */
    public static void openNicknameEdit(@NonNull Context context) {
        if (context == null) return;
        Intent intent = newTitledFragmentIntent(context, NicknameFragment.class, "我的个人信息");
        if (intent == null) return;
        context.startActivity(intent);
    }

    /**
     * The only page here hosted in SubActivityTitleBack.
     */
    public static void openMessages(@NonNull Context context) {
        if (context == null) return;
        Intent intent = newBackTitleIntent(context, MessageMainFragment.class, "我的消息");
        if (intent == null) return;
        context.startActivity(intent);
    }

    /**
     * The collect and history pages use the plain host, so no title extra is set.
     */
    public static void openCollect(@NonNull Context context) {
        if (context == null) return;
        Intent intent = newFragmentIntent(context, CollectFragment.class);
        if (intent == null) return;
        context.startActivity(intent);
    }

    public static void openHistory(@NonNull Context context) {
        if (context == null) return;
        Intent intent = newFragmentIntent(context, HistoryFragment.class);
        if (intent == null) return;
        context.startActivity(intent);
    }

    /**
     * Hot keywords and hot news are read from the HotSearchManager singleton at the moment of the
     * call, so the search page gets whatever those fields hold then; currentTab goes under id.
     */
    public static void openSearch(@NonNull Context context, String currentTab, String defaultHintKeyword, String defaultHintIconUrl) {
        if (context == null) return;
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("EXTRA_DATA", HotSearchManager.getInstance().keywords);
        intent.putExtra("HOT_SEARCH_NEWS", HotSearchManager.getInstance().hotNews);
        intent.putExtra("id", currentTab);
        intent.putExtra("search_default_hint", defaultHintKeyword);
        intent.putExtra("search_default_hint_icon_url", defaultHintIconUrl);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. The data is a package:
     * URI for this app, for example package:com.example.app, which the application-details
     * settings action uses to pick the app's page. Every permission dialog in this package ends
     * here on its positive button.
     */
    public static void openAppSettings(Context context) {
        if (context == null) return;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    // endregion

    // region 订阅 / 球队 / 比赛

    public static void openSubscribeMore(@NonNull Context context) {
        if (context == null) return;
        Intent intent = newTitledFragmentIntent(context, SubscribeMoreFragment.class, "订阅更多");
        if (intent == null) return;
        context.startActivity(intent);
    }

    /**
     * type is forwarded to AttentionTeamFragment as given.
     */
    public static void openAttentionTeams(@NonNull Context context, String type) {
        if (context == null) return;
        Intent intent = newTitledFragmentIntent(context, AttentionTeamFragment.class, "关注球队");
        if (intent == null) return;
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void openHostTeamSelect(Context context) {
        if (context == null) return;
        Intent intent = newTitledFragmentIntent(context, HostTeamFragment.class, "选择主队");
        if (intent == null) return;
        context.startActivity(intent);
    }

    public static void openMySubscribe(Context context) {
        if (context == null) return;
        Intent intent = newFragmentIntent(context, MySubscribeTabFragment.class);
        if (intent == null) return;
        context.startActivity(intent);
    }

    /**
     * The title is left empty; open_id and fid are forwarded as given.
     */
    public static void openSpecialTab(Context context, String openId, String fid) {
        if (context == null) return;
        Intent intent = newTitledFragmentIntent(context, SpecialTabFragment2.class, "");
        if (intent == null) return;
        intent.putExtra("open_id", openId);
        intent.putExtra("fid", fid);
        context.startActivity(intent);
    }

    /**
     * Uses the left-title host with the fixed title 新闻.
     */
    public static void openSpecialTopic(@NonNull Context context, String url, String image) {
        if (context == null) return;
        Intent intent = newTitledLeftIntent(context, SpecialTopicFragment.class, "新闻");
        if(intent == null) return;
        intent.putExtra("url", url);
        intent.putExtra("image", image);
        context.startActivity(intent);
    }

    /**
     * AgMatchScheduleFragment gets its title and H5 page address under ag_h5_title and ag_h5_url;
     * the plain host itself sets no title.
     */
    public static void openAgMatchSchedule(@NonNull Context context, String title, String h5url) {
        if (context == null) return;
        Intent intent = newFragmentIntent(context, AgMatchScheduleFragment.class);
        if (intent == null) return;
        intent.putExtra("ag_h5_title", title);
        intent.putExtra("ag_h5_url", h5url);
        context.startActivity(intent);
    }

    // endregion

    // region Team / Player

    public static void openFootballTeam(@NonNull Context context, String id, String leagueID) {
        // Football team page keyed by team id and league id under id and league; openTeamDetail
        // calls it once it has a league listed in majorids.
        if (context == null) return;
        Intent intent = newFragmentIntent(context, FootBallTeamFragment.class);
        if(intent == null) return;
        intent.putExtra("id", id);
        intent.putExtra("league", leagueID);
        context.startActivity(intent);
    }

    /**
     * Basketball counterpart, to which openTeamDetail passes league_type unchanged.
     */
    public static void openBasketballTeam(@NonNull Context context, String id, String leagueID) {
        if (context == null) return;
        Intent intent = newFragmentIntent(context, BasketballTeamFragment.class);
        if(intent == null) return;
        intent.putExtra("id", id);
        intent.putExtra("league", leagueID);
        context.startActivity(intent);
    }

    /**
     * Picks one of three team pages: basketball, football for leagues listed in FieldEscapeMap
     * majorids, or TeamDetailFragment for anything else. The first rule that matches opens its
     * page and returns, so the fallback runs only when no basketball or football rule applies.
     */
    public static void openTeamDetail(Context context, TeamItem item) {
        if (context == null || item == null) {
            return;
        }

        // && binds tighter than ||, so this reads (id non-empty and starting with nba_) or
        // isCBA(league_type). An id such as nba_7 opens the basketball page whatever its league,
        // and a CBA league_type does so even with an empty id.
        if (!TextUtils.isEmpty(item.getId()) && item.getId().startsWith("nba_")
                || TeamPlayerUtils.isCBA(item.getLeague_type())) {
            openBasketballTeam(context, item.getId(), item.getLeague_type());
            return;
        }
        /*足球球队页*/
        String leagueType = item.getLeague_type();
        String teamId = item.getId();
        // This one id stops here and opens no page at all.
        if (!TextUtils.isEmpty(teamId) && "99999830".equals(teamId)) {
            return;
        }
        if (!TextUtils.isEmpty(leagueType)) {
            // A league_type already listed in majorids is used directly as the football page's
            // league.
            if (FieldEscapeMap.instance.majorids.contains(leagueType)) {
                openFootballTeam(context, item.getId(), item.getLeague_type());
                return;
            } else {
                // Otherwise the league is looked up by team id in TeamOfLeagueTable. Only a
                // looked-up id listed in majorids opens the football page, and that id, not
                // league_type, is passed on. An empty league_type skips both checks and falls
                // through to the detail page.
                String leagueId = TeamOfLeagueTable.getInstance().getLeagueId(teamId);
                if (FieldEscapeMap.instance.majorids.contains(leagueId)) {
                    openFootballTeam(context, item.getId(), leagueId);
                    return;
                }
            }
        }
        // The fallback passes the whole TeamItem under key_item_json instead of separate id and
        // league extras.
        Intent intent = newFragmentIntent(context, TeamDetailFragment.class);
        if(intent == null) return;
        intent.putExtra("key_item_json", item);
        context.startActivity(intent);
    }

    /** A team of the match data tables, routed like openTeamDetail. */
    public static void openTeam(Context context, cn.com.galvevio.sports.parser.TeamItem team) {
        // Copies only id, league_type and discipline from the parser's TeamItem into the TeamItem
        // that openTeamDetail takes, so routing sees the same fields; a null context is handled
        // there.
        if (team == null) return;
        TeamItem item = new TeamItem();
        item.setId(team.getId());
        item.setLeague_type(team.getLeague_type());
        item.setDiscipline(team.getDiscipline());
        openTeamDetail(context, item);
    }

    /** The player page; the args hold the player as "key_item_json". */
    public static void openPlayer(Context context, Bundle args) {
        // A null context makes newFragmentIntent return null and ends the call here; a null args
        // bundle opens the page without extras.
        Intent intent = newFragmentIntent(context, PlayerFragment.class);
        if (intent == null) return;
        if (args != null) intent.putExtras(args);
        context.startActivity(intent);
    }

    /**
     * This form sets only id; the overload below also sets league.
     */
    public static void openBasketballPlayer(@NonNull Context context, String id) {
        if (context == null) return;
        Intent intent = newFragmentIntent(context, BasketballPlayerFragment.class);
        if(intent == null) return;
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void openBasketballPlayer(@NonNull Context context, String id, String league) {
        if (context == null) return;
        Intent intent = newFragmentIntent(context, BasketballPlayerFragment.class);
        if(intent == null) return;
        intent.putExtra("id", id);
        intent.putExtra("league", league);
        context.startActivity(intent);
    }

    /**
     * The football player's type is stored under league, the same key the basketball overload
     * uses.
     */
    public static void openFootballPlayer(@NonNull Context context, String id, String type) {
        if (context == null) return;
        Intent intent = newFragmentIntent(context, FootBallPlayerFragment.class);
        if(intent == null) return;
        intent.putExtra("id", id);
        intent.putExtra("league", type);
        context.startActivity(intent);
    }

    // endregion

    // region Tili(体力值)

    public static void openTili(Context context, String score, int days) {
        // days goes in as an int and score as a String, under tili_continue_day and tili_score.
        if (context == null) return;
        Intent intent = newFragmentIntent(context, TiliFragment.class);
        if (intent == null) return;
        intent.putExtra("tili_continue_day", days);
        intent.putExtra("tili_score", score);
        context.startActivity(intent);
    }

    public static void openTiliDetail(Context context) {
        if (context == null) return;
        Intent intent = newFragmentIntent(context, TiliDetailFragment.class);
        if (intent == null) return;
        context.startActivity(intent);
    }

    // endregion

    public static void openWebDetailEncoded(Context context, final String url){
        // Builds the same web.detail link as openWebDetail in one string concatenation;
        // openRouteOrWeb uses it as its web fallback.
        if(context == null)return;
        ARouter.jump(context, "sinasports://web.detail?url=" + URLEncoder.encode(url));
    }

    // region Feedback / 建议

    public static void openFeedback(@NonNull Context context) {
        // Feedback and its record list both use the titled host, titled 我要反馈 and 反馈记录.
        if (context == null) return;
        Intent intent = newTitledFragmentIntent(context, SuggestionFragment.class, "我要反馈");
        if(intent == null) return;
        context.startActivity(intent);
    }

    public static void openFeedbackRecords(@NonNull Context context) {
        if (context == null) return;
        Intent intent = newTitledFragmentIntent(context, RecordFragment.class, "反馈记录");
        if(intent == null) return;
        context.startActivity(intent);
    }

    // endregion

    // region Share / SendToWeibo

    public static void openWeiboShare(@NonNull Context context, Bundle extra) {
        // Copies every key of extra into the intent. openWeiboComment opens the same fragment, and
        // here the two differ only in title.
        if (context == null) return;
        Intent intent = newTitledFragmentIntent(context, SendToWeiboFragment.class, "转发到微博");
        if (intent == null) return;
        intent.putExtras(extra);
        context.startActivity(intent);
    }

    public static void openWeiboComment(@NonNull Context context, Bundle extra) {
        if (context == null) return;
        Intent intent = newTitledFragmentIntent(context, SendToWeiboFragment.class, "发送微博评论");
        if (intent == null) return;
        intent.putExtras(extra);
        context.startActivity(intent);
    }

    /**
     * shareData goes under extra_share_data, the item background is the colour resource
     * ablsdk_white, and extra_show_cancel is false.
     */
    public static void openSharePoster(@NonNull Context context, @NonNull ShareInfoBean shareData) {
        if (context == null) return;
        Intent intent = newTitledFragmentIntent(context, SharePostFragment.class, "分享海报");
        if (intent == null) return;
        intent.putExtra("extra_share_data", shareData);
        intent.putExtra("extra_share_items_bg", R.color.ablsdk_white);
        intent.putExtra("extra_show_cancel", false);
        context.startActivity(intent);
    }

    /**
     * The long-press bean is put in a Bundle as a Serializable under comment_click_long, so
     * CommentClickBean must be serializable. The title reuses 分享海报.
     */
    public static void openCommentShare(@NonNull Context context, CommentClickLongHelper.CommentClickBean bean) {
        if (context == null) return;
        Intent intent = newTitledFragmentIntent(context, CommentShareFragment.class, "分享海报");
        if (intent == null) return;
        Bundle bundle = new Bundle();
        bundle.putSerializable("comment_click_long", bean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    // endregion

    // region 微博 评论与详情（openWeiboDetail / openBlackVideo 等）

    public static void openWeiboDetailScroll(Context context, String blogId) {
        // Each rejection is logged through Config.e before returning, unlike the silent null
        // checks elsewhere in this class.
        if (context == null) {
            Config.e("context为空");
            return;
        }
        if (TextUtils.isEmpty(blogId)) {
            Config.e("blogId为空");
            return;
        }
        ARouter.jump(context, "sinasports://weibo.detail?"
                + "scroll_to_comments" + "=1"
                + "&" + "id" + "=" + blogId);
    }

    /**
     * hasHot and fromHot are inserted verbatim; a null one is written as the text null, since
     * string concatenation converts it.
     */
    public static void openWeiboDetailHot(Context context, String blogId, String hasHot, String fromHot) {
        if (context == null) {
            Config.e("context为空");
            return;
        }
        if (TextUtils.isEmpty(blogId)) {
            Config.e("blogId为空");
            return;
        }
        ARouter.jump(context, "sinasports://weibo.detail?"
                + "id" + "=" + blogId
                + "&" + "hasHotComment" + "=" + hasHot
                + "&" + "fromHotCommentClick" + "=" + fromHot);
    }

    public static void openBlackVideo(@NonNull Context context, Fragment fragment, String id, String url, boolean resultToParent) {
        // id and url are logged before the context check. An id wins over a url, and only the url
        // is encoded; with neither, the link ends at the question mark.
        Config.e("---" + id + "---" + url);
        if (context == null) return;

        StringBuilder sb = new StringBuilder();
        sb.append("sinasports://blackvideo?");
        if (!TextUtils.isEmpty(id)) {
            sb.append("news_id");
            sb.append("=");
            sb.append(id);
        } else if (!TextUtils.isEmpty(url)) {
            sb.append("news_url");
            sb.append("=");
            sb.append(URLEncoder.encode(url));
        }
        ARouter.jump(context, sb.toString());
    }

    /**
     * Forwards any non-empty string to ARouter.jump as it is, with no context check.
     */
    public static void openJump(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            ARouter.jump(context, url);
        }
    }

    /**
     * Every key of bundle becomes an intent extra; the plain host sets no title.
     */
    public static void openCommentList(Context context, Bundle bundle) {
        if (context == null) return;
        Intent intent = newFragmentIntent(context, CommentListFragment.class);
        if (intent == null) return;
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openReplyList(@NonNull Context context, Bundle bundle) {
        if (context == null) return;
        Intent intent = newTitledFragmentIntent(context, ReplyListFragment.class, "回复详情");
        if(intent == null) return;
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Unlike the list pages, the bundle is nested whole under key_bundle instead of being copied
     * key by key, so the fragment finds it under that one key.
     */
    public static void openDownloadVideos(@NonNull Context context, Bundle bundle) {
        if (context == null) return;
        Intent intent = newTitledFragmentIntent(context, DownLoadVideoFragment.class, "下载视频");
        if(intent == null) return;
        intent.putExtra("key_bundle", bundle);
        context.startActivity(intent);
    }

    // endregion

    // region Cheat / Others

    public static String readClipboardContent(Context context) {
        // Returns "" until PrivacyUtil reports the privacy terms accepted, before the clipboard is
        // touched.
        if(!PrivacyUtil.isPrivacyAccepted(context)){
            return "";
        }
        String json = "";
        String content = "";
        if(TextUtils.isEmpty(json)){
            return "";
        }
        Config.e("Clipboard_Content: " + json);
        // The clipboard is cleared before parsing, so the same content is handled once whatever
        // the parse result.
        DeviceUtil.clearClipboard(context);
        content = parseInstallJump(context, json);
        ActivityPopupManager.setStoredVan("");
        return content;
    }

    /**
     * Returns the router only for JSON whose type is install_jump and whose router is non-empty;
     * anything else, malformed JSON included, yields "". Example:
     * {"type":"install_jump","router":"r"} returns r, while the same object with any other type
     * returns "".
     */
    private static String parseInstallJump(Context context, String json) {
        if(context == null)return "";
        if(TextUtils.isEmpty(json)){
            return "";
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            String router = "";
            String type = jsonObject.optString("type", "");
            if("install_jump".equals(type)){
                router = jsonObject.optString("router", "");
                if(TextUtils.isEmpty(router)){
                    return "";
                }

                // A non-empty sima_ek is sent as a custom event through SimaManager before the
                // router is returned.
                String sima_ek = jsonObject.optString("sima_ek", "");
                if(!TextUtils.isEmpty(sima_ek)){
                    SimaManager.getInstance().sendEvent(sima_ek, "custom", "", "", "", "sinasports");
                }
                return router;
            } else {
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void openDevelopOptions(@NonNull Context context) {
        if (context == null) return;
        // The only use of newThemedTitleIntent, passing the SportsPreferenceTheme style.
        Intent intent = newThemedTitleIntent(context, DevelopOptionsFragment.class, "开发者选项", R.style.SportsPreferenceTheme);
        if(intent == null) return;
        context.startActivity(intent);
    }

    /**
     * containerId is appended without encoding to the SINASPORTchaohua scheme; openSuperGroup
     * builds the same link from a group name.
     */
    public static void openChaohuaContainer(Context context, String containerId) {
        if (context == null) {
            Config.e("context为空");
            return;
        }

        if (TextUtils.isEmpty(containerId)) {
            Config.e("containerId为空");
            return;
        }
        ARouter.jump(context, "SINASPORTchaohua://main?containerid=" + containerId);
    }

    public static void openSuperGroup(Context context, String superGroupName) {
        if (context == null) {
            Config.e("context为空");
            return;
        }

        if (TextUtils.isEmpty(superGroupName)) {
            Config.e("superGroupName为空");
            return;
        }
        String md5 = MD5.EncoderByMD5(superGroupName);
        // The id is 100808 followed by the MD5 of the name, lower-cased with Locale.ROOT so the
        // result does not depend on the device locale; the same name always gives the same
        // container id.
        String containerId = ("100808" + md5).toLowerCase(Locale.ROOT);
        ARouter.jump(context, "SINASPORTchaohua://main?containerid=" + containerId);
    }

    /**
     * name doubles as the page title, and path goes under path.
     */
    public static void openFileDetail(Context context, String path, String name) {
        if (context == null) return;
        Intent intent = newTitledFragmentIntent(context, FileDetailFragment.class, name);
        if(intent == null) return;
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    // endregion

    // region Permission helpers (代理 DialogHelper & PermissionManager)

    public static void startFragmentWithStoragePermission(Fragment fragment, final Intent intent, final int requestCode){
        // Returns without a dialog when the fragment is detached or has no activity. Confirming
        // the album permission dialog runs StoragePermissionClick, which requests storage and, on
        // grant, starts the intent for result from the fragment; cancelling shows the toast 取消操作.
        if(fragment == null || fragment.getActivity() == null || !fragment.isAdded())return;
        AppUtils.showAlbumPermissionDialog(fragment.getActivity(), new StoragePermissionClick(fragment, intent, requestCode), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SportsToast.showToast("取消操作");
            }
        });
    }

    public static void startActivityWithStoragePermission(final Activity activity, final Intent intent, final int requestCode) {
        if (activity == null) return;
        // On API 23 and above the permission is checked first. When it is missing, the intent is
        // not started and no runtime request is made; a dialog only sends the user to the app's
        // settings on the positive button (which == -1, DialogInterface.BUTTON_POSITIVE). Below
        // API 23 permissions are granted at install, so the intent starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int res = activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
            if (res != PackageManager.PERMISSION_GRANTED) {
                DialogHelper.showPermissionDialog(activity, "请首先前往APP应用设置中打开存储权限", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == -1) {
                            openAppSettings(activity);
                        }
                    }
                });
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Camera counterpart: the click handler requests camera, then storage, and starts the intent
     * for result only after both are granted.
     */
    public static void startFragmentWithCameraPermission(Fragment fragment, final Intent intent, final int requestCode){
        if(fragment == null || fragment.getActivity() == null || !fragment.isAdded())return;
        AppUtils.showCameraPermissionDialog(fragment.getActivity(), new CameraPermissionClick(fragment, intent, requestCode), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SportsToast.showToast("取消操作");
            }
        });
    }

    public static void startActivityWithCameraPermission(final Activity activity, final Intent intent, final int requestCode) {
        if (activity == null) return;
        // Same flow as the storage variant but checks CAMERA alone; storage is not checked on this
        // Activity path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int res = activity.checkSelfPermission("android.permission.CAMERA");
            if (res != PackageManager.PERMISSION_GRANTED) {
                DialogHelper.showPermissionDialog(activity, "请首先前往APP应用设置中打开相机权限", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == -1) {
                            openAppSettings(activity);
                        }
                    }
                });
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    // endregion

    // region Names some pages use for the jumps above

    public static Intent newArticleUrlIntent(Context context, String url) {
        // Forwards to newArticleIntent with the same arguments; each alias below likewise only
        // forwards to the method it wraps.
        return newArticleIntent(context, url);
    }

    public static void openHostTeamPicker(Context context) {
        openHostTeamSelect(context);
    }

    public static void openWeiboDetail(Context context, String blogId) {
        // Ends in openWeiboDetailHot with both hot-comment flags "0".
        openBlogDetail(context, blogId);
    }

    public static void openSuperTopic(Context context, String superGroupName) {
        openSuperGroup(context, superGroupName);
    }

    // endregion
}
