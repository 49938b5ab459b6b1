/*
 * Builds and sends Weibo shares, holds the user's Weibo OAuth token, and runs the SSO login for
 * the app through one lazily created singleton. Client shares go through sendMultiMessage or
 * cutOutCurrentPage: registerApp creates a share handler, a Bundle of text and image URL is
 * assembled, and an image may be loaded with Glide or joined to an ad picture before
 * sendShareMessage sends it; doResultIntent then takes the SDK result and drops the handler.
 * Direct posts go through shareDirectToWeiBo, which first gets a token from obtainAccessToken
 * (refreshing it when the stored one is not valid) and then runs a ParseTask against the Weibo
 * REST API. Login uses authorise followed by authorizeCallBack, and onComplete stores the
 * resulting token.
 */
package cn.com.galvevio.sports.login.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.executor.ExecutorHolder;
import app.net.http.HttpUtil;
import base.common.log.Logger;
import app.stats.StatManager;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.glide.GlideHelper;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.net.ParseTask;
import cn.com.galvevio.sports.request.RequestUtils;
import cn.com.galvevio.sports.request.SportsUrls;
import cn.com.galvevio.sports.login.LoginJsonRequest;
import cn.com.galvevio.sports.login.RequestLoginUrl;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.WbShareParser;
import cn.com.galvevio.sports.share.ShareDataType;
import cn.com.galvevio.sports.share.WeiboShare;
import cn.com.galvevio.sports.utils.AppCache;
import cn.com.galvevio.sports.utils.AppSettings;

import com.base.util.AppUtils3;
import com.base.util.ScreenCapture;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.base.imp.Code;
import com.base.imp.OnImpListener;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MultiImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class WeiboHelper {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * partly built instance.
     */
    private static volatile WeiboHelper sInstance;

    /**
     * Set by registerApp at the start of each client share and cleared by doResultIntent, so
     * sendShareMessage only works between those two calls.
     */
    private WbShareHandler mWbShareHandler;
    /**
     * Cached token, loaded lazily by getWeiboToken and replaced by onComplete; clearWeiboToken
     * sets it back to null.
     */
    private volatile WeiboToken mToken;
    private String mAid;
    /**
     * Lives for one login round: authorise creates it if absent, and authorizeCallBack consumes it
     * and nulls it.
     */
    private volatile SsoHandler mSsoHandler;
    /**
     * True while a refresh-token request is in flight, so obtainAccessToken does not start a
     * second refresh; the response callback and clearWeiboToken reset it.
     */
    private volatile boolean tokening = false;
    private WeiboHelper() {
    }

    /**
     * Returns the configured text suffix trimmed, or "" when there is no config or the suffix is
     * empty, so callers can concatenate it without null checks.
     */
    private String getWeiBoShareContentSuffix() {
        if (ConfigModel.getInstance().getConfigInfo() == null) {
            return "";
        }
        String weiboSuffix = ConfigModel.getInstance().getConfigInfo().mShareWeiBoContentSuffix;
        if (TextUtils.isEmpty(weiboSuffix)) {
            return "";
        }
        return weiboSuffix.trim();

    }

    /**
     * Same lookup as the content suffix but for the link suffix field, with the same "" fallback.
     */
    public static String getWeiBoShareLinkSuffix() {
        if (ConfigModel.getInstance().getConfigInfo() == null) {
            return "";
        }
        String weiboLinkSuffix = ConfigModel.getInstance().getConfigInfo().mShareWeiBoLinkSuffix;
        if (TextUtils.isEmpty(weiboLinkSuffix)) {
            return "";
        }
        return weiboLinkSuffix.trim();
    }

    public static WeiboHelper getInstance() {
        // The first check skips locking once the instance exists; the second, under the class
        // lock, stops two threads that both saw null from each creating one.
        if (sInstance == null) {
            synchronized (WeiboHelper.class) {
                if (sInstance == null) {
                    sInstance = new WeiboHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Installs the SDK's app key at start and tells the caller it is ready (SportsApp then asks
     * for the aid and registers push).
     */
    public void init(Context context, OnImpListener<Boolean> listener) {
        // The listener is reported success as soon as install returns; no other outcome is
        // reported.
        WbSdk.install(context, new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://portal.example",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        if (listener != null) {
            listener.callback(true, Code.SUCCESS, null);
        }
    }

    /**
     * 判断是否安装新浪微博
     */
    public static boolean isWeiBoInstalled(Context context) {

        return WbSdk.isWbInstall(context);
    }

    /**
     * Reinstalls the SDK against the calling activity and builds a new share handler bound to it,
     * replacing any handler left from an earlier share.
     */
    private void registerApp(Activity activity) {
        WbSdk.install(activity, new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "http://portal.example",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));

        mWbShareHandler = new WbShareHandler(activity);
        mWbShareHandler.registerApp();
    }

    /**
     * Share text is title + content + suffix, with a missing title or content treated as "", so a
     * share with neither is just the suffix.
     */
    private Bundle putExtra(WeiboShare shareData) {
        String title = shareData.title;
        String content = shareData.content;
        String imageUrl = shareData.imageUrl;

        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(title)) {
            title = "";
        }

        if (TextUtils.isEmpty(content)) {
            content = "";
        }

        String shareCont = title + content + getWeiBoShareContentSuffix();

        ShareDataType dataType = shareData.dataType;
        // Only news-with-slide and plain news text keep their image URL; every other type gets "",
        // which makes sendMultiMessage send text alone.
        if (dataType == ShareDataType.ENewsWithSlide || dataType == ShareDataType.ENewsText) {
            imageUrl = shareData.imageUrl;
        } else {
            imageUrl = "";
        }

        bundle.putString("shareCont", shareCont);
        bundle.putString("shareImageUrl", imageUrl);
        bundle.putInt("shareFrom", shareData.getSourceId());
        return bundle;
    }

    /**
     * Long-image variant: content is left out of the text, and the image URL is kept whatever the
     * data type.
     */
    private Bundle putLongImageExtra(WeiboShare shareData) {
        String title = shareData.title;
        String imageUrl = shareData.imageUrl;

        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(title)) {
            title = "";
        }

        String shareCont = title + getWeiBoShareContentSuffix();

        bundle.putString("shareCont", shareCont);
        bundle.putString("shareImageUrl", imageUrl);
        bundle.putInt("shareFrom", shareData.getSourceId());
        return bundle;
    }

    /**
     * Text, bitmap and file images are each attached only when present, so any mix of them,
     * including none, reaches shareMessage.
     */
    private void sendShareMessage(Bitmap bitmap, String text, String... arrImgFilePath) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
        if (!TextUtils.isEmpty(text)) {
            TextObject textObject = new TextObject();
            textObject.text = text;
            weiboMessage.textObject = textObject;
        }
        if (bitmap != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(bitmap);
            weiboMessage.imageObject = imageObject;
        }
        if (arrImgFilePath != null && arrImgFilePath.length > 0) {
            MultiImageObject object = new MultiImageObject();
            ArrayList<Uri> imageUries = new ArrayList<>(arrImgFilePath.length);
            for (String strPath : arrImgFilePath) {
                if(!TextUtils.isEmpty(strPath)) {
                    if (strPath.startsWith("file://")) {
                        imageUries.add(Uri.fromFile(new File(strPath.substring(7))));
                    } else {
                        imageUries.add(Uri.fromFile(new File(strPath)));
                    }
                }
            }
            // If every path was empty, no multi-image object is attached at all rather than an
            // empty list.
            if (imageUries.size() > 0) {
                object.setImageList(imageUries);
                weiboMessage.multiImageObject = object;
            }
        }
        mWbShareHandler.shareMessage(weiboMessage, false);
    }

    public Integer getRestCharNum(String strWeibo) {
        String regex = "http://[^\\s]+ ";
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(strWeibo);
        if (m.find()) {
            strWeibo = m.replaceFirst("http://t.cn/E23ZCVF ");
        }
        return 140 - strWeibo.length();
    }

    /**
     * Loads the picture at the path held in userToken and joins it under the cached screenshot; on
     * load failure or an unusable bitmap the screenshot is shared alone.
     */
    private void loadAdImage(final String shareContent) {
        String path = AppSettings.getInstance().userToken;
        GlideHelper.withContext(SportsApp.getAppContext())
                .asBitmap()
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null && !resource.isRecycled()) {
                            // Composing a full-size ARGB bitmap is moved off the Glide callback
                            // thread onto the shared executor.
                            ExecutorHolder.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // 图片合成广告
                                    Bitmap bitmap = combineAdBitmap(AppCache.defaultBitmap, resource);
                                    // 发给微博
                                    sendShareMessage(bitmap, shareContent);
                                    // Cleared after sending so that the next share does not pick
                                    // up the same ad again.
                                    AppSettings.getInstance().userToken = null;
                                }
                            });
                        } else {
                            sendShareMessage(AppCache.defaultBitmap, shareContent);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        sendShareMessage(AppCache.defaultBitmap, shareContent);
                    }
                });
    }

    /**
     * Scales the background to the ad's width and stacks the ad below it. For example, a 1080×200
     * ad and a 720×1280 screenshot give a scale of 1.5 and a 1080×2120 result, with the ad drawn
     * from y = 1920. Returns null if either bitmap is missing or recycled.
     */
    private Bitmap combineAdBitmap(Bitmap bgBitmap, Bitmap adBitmap) {
        // 图片合成广告
        if (bgBitmap == null || bgBitmap.isRecycled()
                || adBitmap == null || adBitmap.isRecycled()) {
            return null;
        }
        int width = adBitmap.getWidth();
        float scanle = width / (float) bgBitmap.getWidth();
        int height = (int) (adBitmap.getHeight() + scanle * bgBitmap.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix();
        matrix.setScale(scanle, scanle);
        canvas.drawBitmap(bgBitmap, matrix, null);
        canvas.drawBitmap(adBitmap, 0, height - adBitmap.getHeight(), null);
        canvas.save();
        canvas.restore();
        return bitmap;

    }

    /**
     * Checks the activity, registers the share handler, then chooses among four paths: ad
     * composition, text only, a local multi-image file, or a Glide-loaded thumbnail.
     */
    public void sendMultiMessage(final Activity activity, final WeiboShare shareData, boolean isLongPic) {

        if (AppUtils3.isDestroyed(activity)) {
            return;
        }
        registerApp(activity);
        // 初始化从第三方到微博的消息请求
        final Bundle bundle = isLongPic ? putLongImageExtra(shareData) : putExtra(shareData);
        final String shareContent = bundle.getString("shareCont");
        String thumbnailtUrl = bundle.getString("shareImageUrl");
        // An ad path in userToken together with a captured screenshot takes priority over any
        // thumbnail URL in the bundle.
        if (!TextUtils.isEmpty(AppSettings.getInstance().userToken) && AppCache.defaultBitmap != null) {// 有广告图地址且已有截图
            // 合成广告图后分享
            loadAdImage(shareContent);
            return;
        }
        if (TextUtils.isEmpty(thumbnailtUrl)) {
            sendShareMessage(null, shareContent);
            return;
        }

        // Local file URLs are passed as file images only when the installed client supports
        // multi-image; otherwise even a file URL is decoded into a bitmap by Glide.
        if(WbSdk.supportMultiImage(activity) && thumbnailtUrl.startsWith("file://")){
            sendShareMessage( null, shareContent, thumbnailtUrl);
        } else {
            GlideHelper.withContext(SportsApp.getAppContext())
                    .asBitmap()
                    .load(thumbnailtUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (resource != null && !resource.isRecycled()) {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // Re-encodes at JPEG quality 30 and decodes it again to shrink the
                                // image data handed to the SDK; if Glide returns no usable bitmap,
                                // nothing is shared.
                                resource.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                                byte[] byteArray = baos.toByteArray();
                                Bitmap exResourceBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                                sendShareMessage(exResourceBitmap, shareContent);
                            }
                        }
                    });
        }
    }

    /**
     * Builds a GET for the short-URL expand endpoint, with the URL-encoded link and dpc=1 as query
     * values formatted by SportsUrls.
     */
    public HttpUriRequest getShortUrlExpand(String longUrl) {
        List<NameValuePair> values = new ArrayList<NameValuePair>();
        values.add(new BasicNameValuePair("url", URLEncoder.encode(longUrl)));
        values.add(new BasicNameValuePair("dpc", "1"));
        String result = SportsUrls.format("http://api.example/api/weibo/expand_short_url", values);
        Logger.info(result);
        return new HttpGet(result);

    }

    /**
     * The same request shape as getShortUrlExpand, aimed at the shortening endpoint.
     */
    public HttpUriRequest requestLongUrlCompress(String longUrl) {
        List<NameValuePair> values = new ArrayList<NameValuePair>();
        values.add(new BasicNameValuePair("url", URLEncoder.encode(longUrl)));
        values.add(new BasicNameValuePair("dpc", "1"));
        String result = SportsUrls.format("http://api.example/api/weibo/short_url", values);
        Logger.verbose(result);
        return new HttpGet(result);
    }

    /**
     * Returns the cached token, or else reads one from SerializeTool storage and caches it. When
     * nothing is stored, a fresh empty WeiboToken is returned without being cached, so the next
     * call reads storage again.
     */
    public WeiboToken getWeiboToken() {
        if (mToken == null) {
            mToken = (WeiboToken) SerializeTool.read(SportsApp.getInstance(),
                    WeiboToken.class);
            if (mToken != null) {
                return mToken;
            }
            return new WeiboToken();
        }
        return mToken;
    }

    public boolean isSessionValid() {
        return getWeiboToken().isSessionValid();
    }

    public String getAccessToken() {
        return getWeiboToken().getAccessToken();
    }

    /**
     * Fetches the aid in the background; on failure mAid becomes "", which makes the next getAid
     * try the synchronous fetch again.
     */
    public void tryObtainAid() {
        WeiBoAidTask.getInstance(SportsApp.getAppContext()).getAidAsync(
                "YOUR_WEIBO_APP_KEY", new WeiBoAidTask.AidResultCallBack() {

                    @Override
                    public void onAidGenSuccessed(final WeiBoAidTask.AidInfo info) {
                        mAid = info.getAid();
                    }

                    @Override
                    public void onAidGenFailed(Exception ex) {
                        Logger.debug("get aid error");
                        mAid = "";
                    }
                });
    }

    private void obtainAid() {
        WeiBoAidTask.AidInfo aidInfo = WeiBoAidTask.getInstance(
                SportsApp.getAppContext()).getAidSync("YOUR_WEIBO_APP_KEY");
        if (aidInfo != null) {
            mAid = aidInfo.getAid();
        }
    }

    /**
     * Fetches synchronously only when no aid is held yet, and turns a null result into "" so
     * callers never get null.
     */
    public String getAid() {

        if (TextUtils.isEmpty(mAid)) {
            obtainAid();
        }

        if (TextUtils.isEmpty(mAid)) {
            mAid = "";
        }

        return mAid;
    }

    /**
     * The aid that the Weibo open SDK holds for this app key (the SSO aid is getAid()).
     */
    public String getSDKAid() {
        return com.sina.weibo.core.utils.Utility.getAid(SportsApp.getAppContext(), "YOUR_WEIBO_APP_KEY");
    }

    //Token状态机处理
    public void obtainAccessToken(@NonNull TokenCallbackListener listener){
        // A valid session calls the listener straight away with the stored token; otherwise a
        // refresh is started if none is running, or the listener gets null when there is no
        // refresh token.
        String accesstoken = null;
        if (isSessionValid()) {
            accesstoken = getAccessToken();
            listener.callback(accesstoken);
        }
        if (accesstoken == null && !tokening) {
            //token 无效进行刷新
            String refresh_token = getWeiboToken().getRefreshToken();
            if (TextUtils.isEmpty(refresh_token)) {
                listener.callback(null);
                return;
            }
            // Set before the request is queued so that calls arriving while it is pending skip the
            // refresh branch.
            tokening = true;
            String param = RequestLoginUrl.weiboRefreshToken(refresh_token);
            LoginJsonRequest request = new LoginJsonRequest(
                    "https://api.weibo.com/oauth2/access_token?", param,
                    new WeiboTokenParser(), new ParserCallback() {
                @Override
                public void onProgressUpdate(BaseParser parser) {
                    // Cleared on any parsed response, whatever its type, so a later call can
                    // refresh again.
                    tokening = false;
                    if (parser instanceof WeiboTokenParser) {
                        WeiboTokenParser tokenParser = (WeiboTokenParser) parser;
                        String access_token = tokenParser.getAccessToken();
                        if (!TextUtils.isEmpty(access_token)) {
                            getWeiboToken().setAccess_token(access_token);
                        }
                        String expires_in = ((WeiboTokenParser) parser).getExpiresIn();
                        if (!TextUtils.isEmpty(expires_in)) {
                            getWeiboToken().setExpires_in(expires_in);
                        }
                        String refresh_token = tokenParser.getRefresh_token();
                        if (!TextUtils.isEmpty(refresh_token)) {
                            getWeiboToken().setRefresh_token(refresh_token);
                        }
                        // Only non-empty fields overwrite the token, so a response without a new
                        // refresh token keeps the old one; the listener gets the parsed access
                        // token as is, even if empty.
                        listener.callback(access_token);
                    }
                }
            });
            RequestUtils.addParserRequest(request);
        }
    }

    /**
     * The most recent direct-share task; a running one is cancelled when a new share starts.
     */
    private ParseTask mProtocolTask;
    /**
     * Assembles the status text and posts it through the Weibo API with a fresh token: comments on
     * news and on matches without an image use statuses/update, and matches with an image use
     * upload_url_text. Other data types build the text and the task but post nothing.
     */
    public void shareDirectToWeiBo(Activity activity, WeiboShare shareData, final int orLength) {
        if (activity == null) {
            return;
        }
        String title = shareData.title;
        String subTitle = shareData.appName;
        String content = shareData.content;
        final String imageUrl = shareData.imageUrl;

        String weiboSuffix = getWeiBoShareContentSuffix();

        // orLength is space reserved by the caller, plus the suffix and one separator. For
        // example, orLength 20 and a 9-character suffix give 30; with a 50-character title the
        // limit is 60, so an 80-character subTitle is cut to 60 and joined with "…". When the
        // limit is zero or less the subTitle is kept whole. content is not counted in this budget.
        int addonLength = orLength + weiboSuffix.length() + 1;
        String blank = " ";
        if (!TextUtils.isEmpty(title)) {
            int limit = 140 - title.length() - addonLength;
            if (!TextUtils.isEmpty(subTitle)) {
                int subLimit = subTitle.length();
                if (limit > 0 && subLimit > limit) {
                    subTitle = subTitle.substring(0, limit);
                    blank = "…";
                } else {
                    blank = " ";
                }
            }

        }
        if (TextUtils.isEmpty(subTitle)) {
            subTitle = "";
        }

        if (TextUtils.isEmpty(title)) {
            title = "";
        }

        if (TextUtils.isEmpty(content)) {
            content = "";
        }


        // blank is always " " or "…", so the final text is never empty.
        final String finalContent = subTitle + blank + title + content + weiboSuffix;

        // 检测终止之前任务
        if (null != mProtocolTask && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
            // Only a task in RUNNING state is cancelled; a pending or finished one is simply
            // replaced.
            mProtocolTask.cancel(true);
        }
        final WbShareParser parser = new WbShareParser();
        // A new ParseTask is needed for each share because an AsyncTask can be executed only once.
        mProtocolTask = new ParseTask();

        ShareDataType type = shareData.dataType;
        // 资讯评论
        if (type == ShareDataType.ENewsComment) {

            // The request is built inside the callback so that it carries the token that
            // obtainAccessToken hands back.
            obtainAccessToken(new TokenCallbackListener() {

                @Override
                public void callback(String access_token) {
                    List<NameValuePair> params = new ArrayList<NameValuePair>(2);
                    params.add(new BasicNameValuePair("access_token", access_token));
                    params.add(new BasicNameValuePair("status", finalContent));
                    HttpUriRequest request = HttpUtil.buildPostRequest("https://api.weibo.com/2/statuses/update.json", params);
                    HttpUtil.addCommonHeaders(request);
                    parser.setHttpUriRequest(request);
                    mProtocolTask.execute(parser);
                }
            });
        } else if (type == ShareDataType.EMatchComment) {
            // Without an image the match comment goes out as a plain status, the same request as a
            // news comment.
            if (TextUtils.isEmpty(imageUrl)) {

                obtainAccessToken(new TokenCallbackListener() {

                    @Override
                    public void callback(String access_token) {
                        List<NameValuePair> params = new ArrayList<NameValuePair>(2);
                        params.add(new BasicNameValuePair("access_token", access_token));
                        params.add(new BasicNameValuePair("status", finalContent));
                        HttpUriRequest request = HttpUtil.buildPostRequest("https://api.weibo.com/2/statuses/update.json", params);
                        HttpUtil.addCommonHeaders(request);
                        parser.setHttpUriRequest(request);
                        mProtocolTask.execute(parser);
                    }
                });

            } else {
                // With an image the app key is sent as source and the picture is passed by URL,
                // with a default hashtag used as status when the text is empty.
                obtainAccessToken(new TokenCallbackListener() {

                    @Override
                    public void callback(String access_token) {
                        List<NameValuePair> params = new ArrayList<NameValuePair>(4);
                        params.add(new BasicNameValuePair("source", "YOUR_WEIBO_APP_KEY"));
                        params.add(new BasicNameValuePair("access_token", access_token));
                        if (TextUtils.isEmpty(finalContent)) {
                            params.add(new BasicNameValuePair("status", "#分享图片#"));

                        } else {
                            params.add(new BasicNameValuePair("status", finalContent));
                        }
                        params.add(new BasicNameValuePair("url", imageUrl));
                        HttpUriRequest request = HttpUtil.buildPostRequest("https://api.weibo.com/2/statuses/upload_url_text.json", params);
                        HttpUtil.addCommonHeaders(request);
                        parser.setHttpUriRequest(request);
                        mProtocolTask.execute(parser);
                    }
                });
            }
        }
    }

    /**
     * Synchronized with authorizeCallBack so that creating and clearing the SSO handler cannot
     * interleave. A handler left over from an unfinished round is reused, bound to its first
     * activity.
     */
    public synchronized void authorise(final Activity activity, WbAuthListener listener){
        Logger.debug("微博 authorise ...");
        if (mSsoHandler == null) {
            WbSdk.install(activity, new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "http://portal.example",
                            "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
            mSsoHandler = new SsoHandler(activity);
        }
        mSsoHandler.authorize(listener);
    }


    /**
     * The authorize entry of the WeiboLogin page, served by authorise / authorizeCallBack.
     */
    public IWBAPI getIWBAPI(final Activity activity) {
        return new IWBAPI() {
            @Override
            public void authorize(WbAuthListener listener) {
                authorise(activity, listener);
            }

            @Override
            public void authorizeCallback(int requestCode, int resultCode, Intent data) {
                authorizeCallBack(requestCode, resultCode, data);
            }
        };
    }

    /**
     * Ignored when no login round is open; otherwise the result goes to the handler, which is then
     * dropped so the next authorise binds a new one to the current activity.
     */
    public synchronized void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (mSsoHandler == null){
            return;
        }
        Logger.debug("SsoHandler authorizeCallBack ... ");
        mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        mSsoHandler = null;
    }

    /**
     * Builds a token from the SDK's result bundle and hands it to onComplete(WeiboToken).
     */
    public void onComplete (Bundle bundle){
        onComplete(new WeiboToken().setValues(bundle));
    }

    /**
     * The token is cached whether or not it is valid, but only a valid one is written to storage
     * and its uid recorded in the stats base info.
     */
    public void onComplete(WeiboToken token) {
        mToken = token;
        if (mToken.isSessionValid()) {
            SerializeTool.keep(SportsApp.getAppContext(), mToken);
            if(StatManager.getInstance().getBaseInfo() != null) {
                StatManager.getInstance().getBaseInfo().setWeiboUid(mToken.getUid());
            }
        }
    }

    /**
     * Recycles and clears the screenshot used for the share first, then passes the result to the
     * SDK handler and drops the handler, so each handler serves one share.
     */
    public void doResultIntent(Intent intent,WbShareCallbackAdapter listener){
        if(AppCache.defaultBitmap != null && !AppCache.defaultBitmap.isRecycled()) {
            AppCache.defaultBitmap.recycle();
            AppCache.defaultBitmap = null;
        }
        if(listener == null) {
            mWbShareHandler = null;
            return;
        }
        mWbShareHandler.doResultIntent(intent, listener);
        mWbShareHandler = null;
    }

    /**
     * Only the in-memory copy is dropped and the refresh guard reset; the next getWeiboToken call
     * reads from SerializeTool storage again.
     */
    public void clearWeiboToken() {
        mToken = null;
        tokening = false;
    }

    /**
     * Captures the visible activity as the share image and sends it, with isEditMode used as the
     * long-picture flag; slide news is skipped and nothing is sent.
     */
    public void cutOutCurrentPage(Activity activity, WeiboShare shareData, boolean isEditMode) {
        if (AppUtils3.isDestroyed(activity)) {
            return;
        }
        if (shareData.dataType != ShareDataType.ENewsWithSlide) {
            // Stored in AppCache so that sendMultiMessage can choose the ad-composition path and
            // doResultIntent can recycle the bitmap afterwards.
            AppCache.defaultBitmap = ScreenCapture.captureActivity(activity);
            sendMultiMessage(activity, shareData, isEditMode);
        }
    }

}
