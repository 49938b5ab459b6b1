/*
 * Routes deep links for the router library. overrideUri normalizes incoming links: it moves
 * download-page and alias links onto the app schemes, turns push links into push-typed routes
 * while recording a push-open statistic, and wraps web links in a web-page route. special takes
 * app-scheme links with their caller, records an optional channel, and hands them to dispatch.
 * dispatch tries each handler in a fixed order and stops at the first that returns true. Handlers
 * either act directly (share, push start, JS action, activity launch) or post a holder object on
 * the default EventBus for subscribers.
 */
package cn.com.galvevio.sports.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.device.DeviceBrand;
import app.res.log.Logger;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.config.ConfigInfo;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.event.ExtrasHolder;
import cn.com.galvevio.sports.event.LabelHolder;
import cn.com.galvevio.sports.event.PlaceholderBeanX;
import cn.com.galvevio.sports.event.SubtitleHolder;
import cn.com.galvevio.sports.helper.FloatButtonHelper;
import cn.com.galvevio.sports.lifecycle.AppLifecycleHelper;
import cn.com.galvevio.sports.model.StatisticsLogger;
import cn.com.galvevio.sports.push.PushManager;
import cn.com.galvevio.sports.share.ShareNews;
import cn.com.galvevio.sports.share.ShareUtil;

import com.selvolia.ARouter;
import com.selvolia.ARouterOverrideMethod;
import com.selvolia.OnARouterListener;
import com.base.util.ChannelUtils;
import com.base.util.DeviceIdUtil;
import com.sina.news.article.jsaction.JSActionManager;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SchemeHandler implements OnARouterListener {

    /**
     * Records that a push notification was opened. It collects the push fields from the link
     * arguments, each defaulting to empty, into one attribute map that is stored as the current
     * push info and also sent as a click event. A null context or bundle skips everything.
     */
    private void handlePushMessage(Context context, Bundle bundle){
        if(context == null || bundle == null){
            return;
        }

        String type = bundle.getString("type", "");
        String hash = bundle.getString("hash", "");
        String title = bundle.getString("_sima_title", "");
        // The title arrives URL-encoded; if decoding rejects a malformed escape, the raw value is
        // kept and only a log line is written.
        try {
            title = URLDecoder.decode(title);
        } catch (IllegalArgumentException e) {
            Logger.log("push title decode failed");
        }
        String push_channel = bundle.getString("_sima_channel", "");
        String push_ctype = bundle.getString("_sima_type", "");
        String push_ltype = bundle.getString("_sima_ltype", "");

        String taskId = bundle.getString("_sima_task_id", "");
        // Debug builds show a toast that tells the "Gateway" channel apart from every other push
        // channel.
        if (Logger.debug) {
            if ("Gateway".equals(push_channel)) {
                Toast.makeText(context, "自建通道下发消息的点击", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "厂商通道下发消息的点击", Toast.LENGTH_SHORT).show();
            }
        }
        Logger.log("push_channel = " + push_channel);
        // The same map goes to StatisticsLogger and to the event, so both see the same attribute
        // keys; dtype is fixed at 2 and time is the click time in milliseconds.
        HashMap<String, Object> map = new HashMap<>();
        map.put("time", String.valueOf(System.currentTimeMillis()));
        map.put("dtype", "2");
        map.put("dname", DeviceBrand.getBrand());
        map.put("uids", DeviceIdUtil.getDeviceId(context));
        map.put("title", title);
        map.put("hash", hash);
        map.put("type", type);
        map.put("channel", push_channel);
        map.put("ctype", push_ctype);
        map.put("ltype", push_ltype);
        map.put("task_id", taskId);
        StatisticsLogger.getInstance().setPushInfo(true, map);
        StatisticsLogger.getInstance().setTaskId(taskId);
        SimaManager.getInstance().sendEventWithAttrs("Push_mps_opened", "custom", "CLICK", "", "", "sinasports", map);
        Logger.log("ARouter Add SIMA Push_mps_opened");
    }

    /**
     * Matches only exposure links; all query arguments are forwarded as an ExtrasHolder on
     * EventBus, and the link counts as handled with no further check.
     */
    private boolean handleExposure(Object target, String uri){
        if(target == null || uri == null || "".equals(uri) || !uri.startsWith("sinasports://chaohuaDetail/exposure?")){
            return false;
        }
        ExtrasHolder extrasHolder = new ExtrasHolder();
        extrasHolder.extras = ARouter.getArguments(uri);
        EventBus.getDefault().post(extrasHolder);
        return true;
    }

    /**
     * Posts the callback argument (null if absent) as a SubtitleHolder, leaving the reply to
     * whichever subscriber listens for it.
     */
    private boolean handleAutoPlayStatus(Object target, String uri){
        if(target == null || uri == null || "".equals(uri) || !uri.startsWith("sinasports://getVideoAutoPlayStatus?")){
            return false;
        }
        Bundle bundle = ARouter.getArguments(uri);
        SubtitleHolder holder = new SubtitleHolder();
        holder.subtitle = bundle.getString("callback");
        EventBus.getDefault().post(holder);
        return true;
    }

    private boolean handleLogout(Object target, String uri){
        if(target == null || uri == null || "".equals(uri)){
            return false;
        }
        // Either the logout path or a type=401 link triggers the logout event, which carries no
        // data.
        if(!uri.startsWith("sinasports://logout") && !uri.startsWith("sinasports://type=401")){
            return false;
        }
        PlaceholderBeanX placeholderBeanX = new PlaceholderBeanX();
        EventBus.getDefault().post(placeholderBeanX);
        return true;
    }

    private boolean handleShare(Object target, String uri){
        if(target == null || uri == null || "".equals(uri) || !uri.startsWith("sinasports://share")){
            return false;
        }
        // A share link without a query has no fields to share, so it is left for later handlers.
        if(!uri.contains("?")){
            return false;
        }
        Bundle bundle = ARouter.getArguments(uri);
        ShareNews shareNews = new ShareNews();
        shareNews.title = bundle.getString("title", "");
        shareNews.content = bundle.getString("content", "");
        shareNews.url = bundle.getString("url", "");
        shareNews.image = bundle.getString("image", "");
        shareNews.suffix = bundle.getString("suffix", "");
        // Sharing needs an Activity: a plain Context target is not accepted, and a Fragment not
        // attached to an Activity yields null and leaves the link unhandled.
        Activity activity = null;
        if(target instanceof Activity){
            activity = (Activity) target;
        }else if(target instanceof Fragment){
            activity = ((Fragment)target).getActivity();
        }
        if(activity == null){
            return false;
        }
        ShareUtil.INSTANCE.share(shareNews, activity);
        return true;
    }

    /**
     * Handles params links that carry an embedded JS action plus float-button and statistics
     * settings. The k value can come from a ::k= marker, its percent-encoded form, or the inside
     * of params. It is split on '*', and a non-empty fourth segment is saved under scheme_call: k
     * = a*b*c*d saves d, while a*b*c saves nothing.
     */
    private boolean handleParams(Object target, String uri){
        if(target == null || uri == null || "".equals(uri) || !uri.startsWith("sinasports://params=")){
            return false;
        }
        // Everything after '#' is dropped before parsing so a fragment cannot leak into the last
        // argument.
        if(uri.contains("#")){
            uri = uri.substring(0, uri.indexOf("#"));
        }
        String k = "";
        boolean hasK = false;
        // The ::k= marker is turned into an ordinary &k= argument so ARouter.getArguments can read
        // it; the next check does the same for the percent-encoded marker.
        if(uri.contains("::k=")){
            uri = uri.replace("::k=", "&k=");
            hasK = true;
        }
        if(uri.contains("%3A%3Ak%3D")){
            uri = uri.replace("%3A%3Ak%3D", "&k=");
            hasK = true;
        }
        Bundle bundle = ARouter.getArguments(uri);
        if(hasK){
            k = bundle.getString("k", "");
        }
        String channel = bundle.getString("channel", "");
        // The channel and float-button settings are applied even when params turns out empty and
        // the method returns false.
        StatisticsLogger.getInstance().setChannel(channel);
        String btnName = bundle.getString("btn_name", "");
        FloatButtonHelper.INSTANCE.setName(btnName);
        final String backUrl = bundle.getString("backurl", "");
        FloatButtonHelper.INSTANCE.setUri(backUrl);
        String webSource = bundle.getString("web_source", "");
        FloatButtonHelper.INSTANCE.setWebSource(webSource);
        String params = bundle.getString("params", "");
        // A ::k= marker inside params overrides any k found earlier: for params = x::k=a*b*c*d,
        // params becomes x and k becomes a*b*c*d.
        if(params.contains("::k=")){
            k = params.substring(params.indexOf("::k=") + 4);
            params = params.substring(0, params.indexOf("::k="));
        }
        if(!TextUtils.isEmpty(k)){
            String[] s = k.split("\\*");
            if(s.length > 3){
                String s1 = s[3];
                if(!TextUtils.isEmpty(s1)){
                    ChannelUtils.putString(SportsApp.getAppContext(), "scheme_call", s1);
                }
            }
        }
        if(TextUtils.isEmpty(params))
            return false;
        Context context = null;
        if(target instanceof Activity){
            context = (Activity) target;
        }else if(target instanceof Fragment){
            context = ((Fragment)target).getContext();
        }else if(target instanceof Context){
            context = (Context) target;
        }
        if(context == null){
            return false;
        }
        JSActionManager.INSTANCE.doActionExternal(context, params);
        return true;
    }

    /**
     * Starts push for the resolved context; no argument of the link is read.
     */
    private boolean handlePushStart(Object target, String uri){
        if(target == null || uri == null || "".equals(uri) || !uri.startsWith("sinasports://pushstart")){
            return false;
        }
        Context context = null;
        if(target instanceof Activity){
            context = (Activity) target;
        }else if(target instanceof Fragment){
            context = ((Fragment)target).getContext();
        }else if(target instanceof Context){
            context = (Context) target;
        }
        if(context == null){
            return false;
        }
        PushManager.startPush(context);
        return true;
    }

    /**
     * Tries each handler in this order and stops at the first true. Every handler returns false
     * for links outside its prefix, so the order matters only where prefixes overlap. uri must be
     * non-null because the final branch calls startsWith without checking; special guarantees
     * this.
     */
    private boolean dispatch(Object target, String uri){
        if(handlePushStart(target, uri)){
            return true;
        }
        if(handleLogout(target, uri)){
            return true;
        }
        if(handleShare(target, uri)){
            return true;
        }
        if(handleParams(target, uri)){
            return true;
        }
        if(handlePraise(target, uri)){
            return true;
        }
        if(handleAutoPlayStatus(target, uri)){
            return true;
        }
        if(handleExposure(target, uri)){
            return true;
        }
        // Activity links need a resolvable context, although only the json argument is passed to
        // AppLifecycleHelper.openActivity.
        if(uri.startsWith("sinasports://activity?")){
            Context context = null;
            if(target instanceof Activity){
                context = (Activity) target;
            }else if(target instanceof Fragment){
                context = ((Fragment)target).getContext();
            }else if(target instanceof Context){
                context = (Context) target;
            }
            if(context == null){
                return false;
            }
            Bundle bundle = ARouter.getArguments(uri);
            String json = bundle.getString("json");
            AppLifecycleHelper.openActivity(json);
            return true;
        }
        return false;
    }

    @Override
    public void awakeApp(Activity activity) {
        // Runs app data initialization when a link wakes the app before it has been initialized.
        if(!SportsApp.isInitialized()){
            Logger.log("APP_INIT_**ARouter**");
            SportsApp.initData();
        }
    }

    @Override
    public void insideSchemeWhiteList(Context context, List<String> list) {
        list.add("SINASPORTchaohua");
    }

    @Override
    public void outsideSchemeWhiteList(Context context, List<String> list) {
        // When no config has been loaded, or its scheme list is null or empty, no outside schemes
        // are added.
        ConfigInfo configInfo = ConfigModel.getInstance().getConfigInfo();
        if(configInfo != null){
            List<String> links = configInfo.schemeList;
            if(links != null && !links.isEmpty()){
                list.addAll(configInfo.schemeList);
            }
        }
    }

    /**
     * Rewrites a link before routing. Every rule is a prefix test, and the checks run top to
     * bottom on the already-rewritten value. A null or empty link yields an empty string.
     */
    @Override
    public String overrideUri(Context context, ARouterOverrideMethod method, String uri) {
        if(uri == null || "".equals(uri)){
            uri = "";
        }
        // Download-page links keep their query and lose only the page prefix, so the query becomes
        // the path under the app scheme.
        if(uri.startsWith("http://m.galvevio.com.cn/sinasports/client/download.shtml?")){
            uri = uri.replace("http://m.galvevio.com.cn/sinasports/client/download.shtml?", "sinasports://");
        }
        if(uri.startsWith("https://tale.sports.galvevio.com.cn/ios/appDownload.htm?")){
            uri = uri.replace("https://tale.sports.galvevio.com.cn/ios/appDownload.htm?", "sinasports://");
        }
        // Both alias prefixes map to the mixed-case scheme that insideSchemeWhiteList registers.
        if(uri.startsWith("chaohua://")){
            uri = uri.replace("chaohua://", "SINASPORTchaohua://");
        }
        if(uri.startsWith("sinasportchaohua://")){
            uri = uri.replace("sinasportchaohua://", "SINASPORTchaohua://");
        }
        if(uri.startsWith("sinasports://")){
            // Push links become typed routes, and the push-open statistic is recorded. For
            // example, type=5&x=1 after the scheme becomes push5?type=5&x=1. A link without a type
            // becomes empty.
            if(uri.startsWith("sinasports://type=")){
                Bundle bundle = ARouter.getArguments(uri);
                String type = bundle.getString("type", "");
                if(!TextUtils.isEmpty(type)){
                    uri = "sinasports://push" + type + "?" + uri.substring("sinasports://".length());
                    handlePushMessage(context, bundle);
                }else{
                    uri = "";
                }
            }
            // Transfer links are unwrapped to their raw inner uri without URL-decoding; this runs
            // after the type rewrite, so a rewritten push link never matches it.
            if(uri.startsWith("sinasports://transfer?uri=")){
                uri = uri.substring("sinasports://transfer?uri=".length());
            }
        }else if(uri.startsWith("http://") || uri.startsWith("https://") || uri.startsWith("file:///android_asset/")){
            // NORMAL wraps the encoded web link in a web.detail route and FETCH in a web.page
            // route; any other method leaves the web link unchanged.
            switch (method) {
                case NORMAL:
                    uri = "sinasports://web.detail?url=" + URLEncoder.encode(uri);
                    break;
                case FETCH:
                    uri = "sinasports://web.page?url=" + URLEncoder.encode(uri);
                    break;
            }
        }
        return uri;
    }

    /**
     * Handles app-scheme links for an Activity, Fragment or Context target; a missing target, an
     * empty link, or a target without a context returns false before any side effect.
     */
    @Override
    public boolean special(Object target, String uri) {
        if(target == null){
            return false;
        }
        if(uri == null || "".equals(uri)){
            return false;
        }
        Context context = null;
        if(target instanceof Activity){
            context = (Activity) target;
        }else if(target instanceof Fragment){
            context = ((Fragment)target).getContext();
        }else if(target instanceof Context){
            context = (Context) target;
        }
        if(context == null){
            return false;
        }
        if(uri.startsWith("sinasports://")){
            Bundle bundle = ARouter.getArguments(uri);
            String channel = bundle.getString("schema_channel", "");
            // schema_channel, when present, replaces the statistics channel before dispatch, and
            // dispatch may set it again for params links.
            if(!TextUtils.isEmpty(channel)){
                StatisticsLogger.getInstance().setChannel(channel);
            }
            return dispatch(target, uri);
        }
        return false;
    }

    /**
     * Posts the callback argument as a LabelHolder for the praise listener and always reports a
     * matching link as handled.
     */
    private boolean handlePraise(Object  target, String uri){
        if(target == null || uri == null || "".equals(uri) || !uri.startsWith("sinasports://praise?")){
            return false;
        }
        Bundle bundle = ARouter.getArguments(uri);
        LabelHolder praise = new LabelHolder();
        bundle.getString("wid");
        praise.label = bundle.getString("callback");
        EventBus.getDefault().post(praise);
        return true;
    }
}
