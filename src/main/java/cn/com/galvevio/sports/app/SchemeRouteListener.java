/*
 * Routes app and web links for a router library by implementing its listener callbacks.
 * overrideUri first normalises an incoming URI: download-page and chaohua forms are mapped to
 * in-app schemes, typed push links are rewritten and logged, and plain web URLs are wrapped in a
 * web-page route. special then takes the final scheme. The app's own scheme goes through
 * dispatchScheme, whose handlers are tried in a fixed order until one claims it. Other schemes
 * need a confirmation dialog and must appear in the list that outsideSchemeWhiteList stores in the
 * shared static field.
 */
package cn.com.galvevio.sports.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.com.galvevio.sports.config.ConfigInfo;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.data.BundleHolder;
import cn.com.galvevio.sports.data.CaptionHolder;
import cn.com.galvevio.sports.data.LinkHolder;
import cn.com.galvevio.sports.data.LogoutEvent;
import cn.com.galvevio.sports.data.TextHolder;
import cn.com.galvevio.sports.helper.FloatButtonHelper;
import cn.com.galvevio.sports.model.AppStatManager;
import cn.com.galvevio.sports.promotion.ActivityPopupManager;
import cn.com.galvevio.sports.push.PushHelper;
import cn.com.galvevio.sports.share.NewsShareInfo;
import cn.com.galvevio.sports.share.ShareUtil;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.PrivacyUtil;

import com.selvolia.ARouter;
import com.selvolia.ARouterOverrideMethod;
import com.selvolia.OnARouterListener;
import com.qualevex.JSActionProvider;
import com.base.log.Config;
import com.base.util.DeviceID;
import com.base.util.SharedPreferencesUtil;
import com.base.util.URLUtil;
import com.lorlator.eventbus.Events;

import com.base.util.DeviceInfo2;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state; the two static fields are shared by every instance and by the dialog
 * callbacks created in special.
 */
public class SchemeRouteListener implements OnARouterListener {
    /**
     * Set only by outsideSchemeWhiteList, which keeps a reference to the caller's list rather than
     * copying it. It stays null until that callback runs, and until then isWhiteListed rejects
     * every scheme.
     */
    private static List<String> schemeWhiteList = null;
    /**
     * Marks the external scheme being opened from the confirmation dialog. If special is
     * re-entered with that same scheme, it returns false instead of prompting a second time.
     */
    private static String lastClickedScheme = "";

    private boolean isWhiteListed(String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        int pos = scheme.indexOf("://");
        if (pos < 0) {
            return false;
        }
        String schemeHead = scheme.substring(0, pos);
        if (TextUtils.isEmpty(schemeHead)) {
            return false;
        }
        if (schemeWhiteList != null && !schemeWhiteList.isEmpty()) {
            for (String whiteScheme : schemeWhiteList){
                if (TextUtils.isEmpty(whiteScheme)) {
                    continue;
                }
                if (schemeHead.equals(whiteScheme)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Claims params links, including the case where the resulting JSON cannot be parsed: a
     * JSONException is only printed and the method still returns true.
     */
    private boolean handleParams(Object object, String scheme) {
        if (object == null || scheme == null || "".equals(scheme)) {
            return false;
        }
        if (scheme.startsWith("sinasports://params=")) {
            boolean hasSubString = false;
            // Drops any fragment first, so text after '#' never reaches the parsed arguments.
            if (scheme.contains("#")) {
                scheme = scheme.substring(0, scheme.indexOf("#"));
            }

            // Turns the "::k=" marker, or its percent-encoded form, into a normal query parameter
            // so ARouter.getArguments exposes it as "k". k is read only when one of these
            // substitutions happened.
            if (scheme.contains("::k=")) {
                scheme = scheme.replace("::k=", "&k=");
                hasSubString = true;
            }

            if (scheme.contains("%3A%3Ak%3D")) {
                scheme = scheme.replace("%3A%3Ak%3D", "&k=");
                hasSubString = true;
            }

            Bundle arguments = ARouter.getArguments(scheme);
            String k = hasSubString ? arguments.getString("k", "") : "";
            String channel = arguments.getString("channel", "");


            // These values are stored even when the method later returns false because params is
            // empty or no context can be found.
            AppStatManager.getInstance().setChannel(channel);
            String name = arguments.getString("btn_name", "");
            FloatButtonHelper.INSTANCE.setName(name);
            String url = arguments.getString("backurl", "");
            FloatButtonHelper.INSTANCE.setUri(url);
            String webSource = arguments.getString("web_source", "");
            FloatButtonHelper.INSTANCE.setWebSource(webSource);
            String params = arguments.getString("params", "");
            // A "::k=" marker inside params overrides any earlier k. For example, params
            // "{...}::k=a*b*c*d" is split into the JSON "{...}" and k "a*b*c*d".
            if (params.contains("::k=")) {
                k = params.substring(params.indexOf("::k=") + 4);
                params = params.substring(0, params.indexOf("::k="));
            }

            if (!TextUtils.isEmpty(k)) {
                // With k "a*b*c*d", the split gives four parts, so "d" is saved as scheme_call. If
                // k has three or fewer parts, nothing is saved.
                String[] data = k.split("\\*");
                if (data.length > 3) {
                    String call = data[3];
                    if (!TextUtils.isEmpty(call)) {
                        SharedPreferencesUtil.put(SportsApp.getContext(), "scheme_call", call);
                    }
                }
            }


            if (TextUtils.isEmpty(params)) {
                return false;
            }

            Context context = null;
            // Resolves a Context from an Activity, a Fragment, or a plain Context. A Fragment that
            // is not attached yields null, and the link is not claimed.
            if (object instanceof Activity) {
                context = (Activity) object;
            } else if (object instanceof Fragment) {
                context = ((Fragment) object).getContext();
            } else if (object instanceof Context) {
                context = (Context) object;
            }
            if (context == null) {
                return false;
            }


            try {
                // Wraps the params JSON, with action set to "scheme", inside a requestCallback
                // message and hands it to the JS action provider.
                JSONObject router = new JSONObject();
                router.put("method", "requestCallback");
                JSONObject data = new JSONObject(params);
                data.put("action", "scheme");
                router.put("data", data);
                //路由消息
                JSActionProvider.INSTANCE.doAction(context, "", router.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }


    /**
     * Claims push links only if they carry a "scheme=" argument; the inner scheme value is then
     * routed again through ARouter.jump with the same caller object.
     */
    private boolean handlePush(Object object, String scheme) {
        if (object == null || scheme == null || "".equals(scheme)) {
            return false;
        }
        if (scheme.startsWith("sinasports://push") && scheme.contains("scheme=")) {
            Bundle arguments = ARouter.getArguments(scheme);
            String s = arguments.getString("scheme");
            ARouter.jump(object, s);
            return true;
        }
        return false;
    }


    /**
     * Forwards the callback argument over EventBus as a LinkHolder. Whoever subscribes must answer
     * with the autoplay status.
     */
    private boolean handleGetVideoAutoPlay(Object object, String scheme) {
        if (object == null || scheme == null || "".equals(scheme)) {
            return false;
        }
        if (scheme.startsWith("sinasports://getVideoAutoPlayStatus?")) {
            LinkHolder linkEvent = new LinkHolder();
            Bundle arguments = ARouter.getArguments(scheme);
            linkEvent.link = arguments.getString("callback");
            EventBus.getDefault().post(linkEvent);
            return true;
        }
        return false;
    }

    /**
     * Claims pushstart links even when privacy consent has not been given; in that case push
     * registration is simply skipped.
     */
    private boolean handlePushStart(Object object, String scheme) {
        if (object == null || scheme == null || "".equals(scheme)) {
            return false;
        }
        if (scheme.startsWith("sinasports://pushstart")) {
            Context context = null;
            if (object instanceof Activity) {
                context = (Activity) object;
            } else if (object instanceof Fragment) {
                context = ((Fragment) object).getContext();
            } else if (object instanceof Context) {
                context = (Context) object;
            }
            if (context == null) {
                return false;
            }
            if (PrivacyUtil.isPrivacyAccepted(context.getApplicationContext())) {
                PushHelper.register(context.getApplicationContext());
            }
            return true;
        }
        return false;
    }

    /**
     * Posts every argument of the exposure link as a single Bundle, so subscribers read the keys
     * they need themselves.
     */
    private boolean handleExposure(Object object, String scheme) {

        if (object == null || scheme == null || "".equals(scheme)) {
            return false;
        }
        if (scheme.startsWith("sinasports://chaohuaDetail/exposure?")) {
            BundleHolder holder = new BundleHolder();
            holder.bundle = ARouter.getArguments(scheme);
            EventBus.getDefault().post(holder);//超话帖子曝光
            return true;
        }
        return false;
    }

    /**
     * Passes the progress argument through as text. It can be null if the link omits it, because
     * no default is given.
     */
    private boolean handleSetVideoAutoPlay(Object object, String scheme) {
        if (object == null || scheme == null || "".equals(scheme)) {
            return false;
        }
        if (scheme.startsWith("sinasports://setVideoAutoPlayStatus?")) {
            TextHolder textEvent = new TextHolder();
            Bundle arguments = ARouter.getArguments(scheme);
            textEvent.text = arguments.getString("progress");
            EventBus.getDefault().post(textEvent);
            return true;
        }
        return false;
    }

    /**
     * Both logout and the "type=401" form produce the same LogoutEvent.
     */
    private boolean handleLogout(Object object, String scheme) {
        if (object == null || scheme == null || "".equals(scheme)) {
            return false;
        }
        if (scheme.startsWith("sinasports://logout") || scheme.startsWith("sinasports://type=401")) {
            EventBus.getDefault().post(new LogoutEvent());
            return true;
        }
        return false;
    }

    /**
     * A share link without a query string is left unclaimed, so dispatchScheme moves on to the
     * remaining handlers.
     */
    private boolean handleShare(Object object, String scheme) {
        if (object == null || scheme == null || "".equals(scheme)) {
            return false;
        }
        if (scheme.startsWith("sinasports://share")) {

            if (!scheme.contains("?")) {
                return false;
            }

            Bundle arguments = ARouter.getArguments(scheme);

            String title = arguments.getString("title", "");
            String content = arguments.getString("content", "");
            String url = arguments.getString("url", "");
            String image = arguments.getString("image", "");
            String suffix = arguments.getString("suffix", "");
            // The arguments are copied into the share info field by field, exactly as assigned
            // here; a change on either side must keep this mapping.
            NewsShareInfo shareInfo = new NewsShareInfo();
            shareInfo.content3 = title;
            shareInfo.title = content;
            shareInfo.imageUrl2 = url;
            shareInfo.imageUrl = image;
            shareInfo.content = suffix;
            // Sharing needs an Activity, so a plain Context, or a Fragment that is not attached,
            // leaves the link unclaimed.
            Activity activity = null;
            if (object instanceof Activity) {
                activity = (Activity) object;
            } else if (object instanceof Fragment) {
                activity = ((Fragment) object).getActivity();
            }
            if (activity == null) {
                return false;
            }

            ShareUtil.INSTANCE.share(shareInfo, activity);

            return true;
        }
        return false;
    }


    /**
     * Posts only the callback argument as a CaptionHolder.
     */
    private boolean handlePraise(Object object, String scheme) {
        if (object == null || scheme == null || "".equals(scheme)) {
            return false;
        }
        if (scheme.startsWith("sinasports://praise?")) {
            Bundle arguments = ARouter.getArguments(scheme);
            CaptionHolder captionEvent = new CaptionHolder();
            arguments.getString("wid");
            captionEvent.caption = arguments.getString("callback");
            EventBus.getDefault().post(captionEvent);
            return true;
        }
        return false;
    }


    /**
     * Builds a choose-dialog event in which every missing argument falls back to a default, so
     * subscribers never receive null for these fields.
     */
    private boolean handleChooseDialog(Object object, String scheme) {
        if (object == null || scheme == null || "".equals(scheme)) {
            return false;
        }
        if (scheme.startsWith("sinasports://choosedialog")) {
            Bundle arguments = ARouter.getArguments(scheme);
            Events.WebViewChooseDialog updateEvent = new Events.WebViewChooseDialog();
            updateEvent.callback = arguments.getString("callback", "");
            updateEvent.title = arguments.getString("title", "");
            updateEvent.button = arguments.getString("button", "确定");
            updateEvent.position = arguments.getString("position", "0");
            updateEvent.name = arguments.getString("name", "");
            String content = arguments.getString("content", "[]");
            // Parses a simple JSON-like string array by hand. For example, ["A","B"] becomes A,B
            // after the brackets and quotes are stripped, and then the array {A, B}. Items that
            // themselves contain commas or quotes would be split or altered. With "[]" or any
            // content of two characters or fewer, content is left unset.
            if(!TextUtils.isEmpty(content)&&content.length()>2){
                content = content.substring(1,content.length()-1).replace("\"","");
                String[] bt = content.split(",");
                updateEvent.content = bt;
            }
            EventBus.getDefault().post(updateEvent);
            return true;
        }

        return false;
    }


    /**
     * Handlers are tried in order and the first one that returns true ends the search. Since
     * pushstart links also start with the push prefix, handlePushStart must run before handlePush.
     */
    private boolean dispatchScheme(Object object, String scheme) {
        if (handlePushStart(object, scheme)) {
            return true;
        }


        if (handleLogout(object, scheme)) {
            return true;
        }

        if (handleShare(object, scheme)) {
            return true;
        }

        if (handleParams(object, scheme)) {
            return true;
        }

        if (handlePraise(object, scheme)) {
            return true;
        }
        if (handleGetVideoAutoPlay(object, scheme)) {
            return true;
        }

        if (handleSetVideoAutoPlay(object, scheme)) {
            return true;
        }

        if (handleExposure(object, scheme)) {
            return true;
        }
        if (handlePush(object, scheme)) {
            return true;
        }

        if(handleChooseDialog(object, scheme)){
            return true;
        }
        // Activity links only store the json argument as a pending token for the popup manager;
        // nothing is shown at this point.
        if (scheme.startsWith("sinasports://activity?")) {
            Context context = null;
            if (object instanceof Activity) {
                context = (Activity) object;
            } else if (object instanceof Fragment) {
                context = ((Fragment) object).getContext();
            } else if (object instanceof Context) {
                context = (Context) object;
            }
            if (context == null) {
                return false;
            }
            Bundle arguments = ARouter.getArguments(scheme);
            String json = arguments.getString("json");
            ActivityPopupManager.setPendingToken(json);
            return true;
        }

        return false;
    }

    /**
     * A null or empty uri is treated as empty, so the prefix checks below can run without null
     * checks.
     */
    @Override
    public String overrideUri(Context context, ARouterOverrideMethod method, String uri) {
        if (uri == null || "".equals(uri)) {
            uri = "";
        }

        if (uri.startsWith("http://m.download-portal.example/client/download.shtml?")) {
            uri = uri.replace("http://m.download-portal.example/client/download.shtml?", "sinasports://");
        }
        if (uri.startsWith("https://app.download-portal.example/ios/appDownload.htm?")) {
            uri = uri.replace("https://app.download-portal.example/ios/appDownload.htm?", "sinasports://");
        }

        // The detail form must be rewritten before the generic chaohua prefix is replaced, because
        // after that replacement it would no longer match.
        if (uri.startsWith("chaohua://detail?mblogid=")) {
            uri = uri.replace("chaohua://detail?mblogid=", "sinasports://weibo.detail?id=");
        }

        // Both chaohua spellings are normalised to the mixed-case scheme that
        // insideSchemeWhiteList registers.
        if (uri.startsWith("chaohua://")) {
            uri = uri.replace("chaohua://", "SINASPORTchaohua://");
        }

        if (uri.startsWith("sinasportchaohua://")) {
            uri = uri.replace("sinasportchaohua://", "SINASPORTchaohua://");
        }


        if (uri.startsWith("sinasports://")) {
            // Typed push links are rewritten to a push route named after their type, and the
            // original query is kept. The 13 characters dropped are the own-scheme prefix, so
            // "type=news&id=5" after the prefix becomes "pushnews?type=news&id=5". A link without
            // a type turns into an empty uri.
            if (uri.startsWith("sinasports://type=")) {
                final Bundle arguments = ARouter.getArguments(uri);
                String type = arguments.getString("type", "");
                if (!TextUtils.isEmpty(type)) {
                    uri = "sinasports://push" + type + "?" + uri.substring(13);
                    trackPushClick(context, arguments);
                } else {
                    uri = "";
                }
            }


            // Unwraps a transfer link by returning the text after "uri=" unchanged; it is not
            // URL-decoded here.
            if (uri.startsWith("sinasports://transfer?uri=")) {
                uri = uri.substring("sinasports://transfer?uri=".length());
            }

        } else if (uri.startsWith("http://") || uri.startsWith("https://") || uri.startsWith("file:///android_asset/")) {
            // A web URL is URL-encoded and wrapped in the web.detail route for NORMAL or the
            // web.page route for FETCH. With any other method, the URL is returned as it is.
            switch (method) {
                case NORMAL:
                    uri = "sinasports://web.detail?url=" + URLEncoder.encode(uri);
                    break;
                case FETCH:
                    uri = "sinasports://web.page?url=" + URLEncoder.encode(uri);
                    break;
                default:
                    break;
            }
        }

        return uri;
    }

    /**
     * Records a push-open event from the push link's tracking arguments, both in AppStatManager
     * and as a SIMA event. Missing arguments are sent as empty strings.
     */
    private void trackPushClick(Context context, Bundle arguments) {
        if (context == null || arguments == null) {
            return;
        }
        String type = arguments.getString("type", "");
        String hash = arguments.getString("hash", "");
        String msg_title = URLUtil.decode(arguments.getString("_sima_title", ""));
        String push_channel = arguments.getString("_sima_channel", "");
        String ctype = arguments.getString("_sima_type", "");
        String ltype = arguments.getString("_sima_ltype", "");
        String tid = arguments.getString("_sima_task_id", "");
        // In debug builds, a toast shows whether the push arrived through the "Gateway" channel or
        // through a vendor channel.
        if (Config.isDebug) {
            if ("Gateway".equals(push_channel)) {
                Toast.makeText(context, "自建通道下发消息的点击", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "厂商通道下发消息的点击", Toast.LENGTH_SHORT).show();
            }
        }
        Config.e("push_channel = " + push_channel);
        HashMap<String, Object> map = new HashMap<>();
        // Every value is stored as a string; the title is URL-decoded first.
        map.put("time", String.valueOf(System.currentTimeMillis()));
        map.put("dtype", "2");
        map.put("dname", DeviceInfo2.getDeviceName());
        map.put("uids", DeviceID.get(context));
        map.put("title", msg_title);
        map.put("hash", hash);
        map.put("type", type);
        map.put("channel", push_channel);
        map.put("ctype", ctype);
        map.put("ltype", ltype);
        map.put("task_id", tid);
        AppStatManager.getInstance().recordPushOpen(true, map);
        AppStatManager.getInstance().setPushTaskId(tid);
        SimaManager.getInstance().sendEventWithAttrs("Push_mps_opened", "custom", "CLICK", "", "", "sinasports", map);
        Config.e("ARouter Add SIMA Push_mps_opened");

    }


    /**
     * Returns true when the scheme has been handled here, and false when nothing here claims it.
     */
    @Override
    public boolean special(Object object, String scheme) {
        if (object == null) {
            return false;
        }
        if (scheme == null || "".equals(scheme)) {
            return false;
        }
        Context context = null;
        if (object instanceof Activity) {
            context = (Activity) object;
        } else if (object instanceof Fragment) {
            context = ((Fragment) object).getContext();
        } else if (object instanceof Context) {
            context = (Context) object;
        }
        if (context == null) {
            return false;
        }

        // When schema_channel is present, it replaces the stat channel before dispatch, so
        // handlers see the updated channel.
        if (scheme.startsWith("sinasports://")) {
            Bundle arguments = ARouter.getArguments(scheme);
            String channel = arguments.getString("schema_channel", "");
            if (!TextUtils.isEmpty(channel)) {
                AppStatManager.getInstance().setChannel(channel);
            }
            return dispatchScheme(object, scheme);
        } else {
            if (scheme.equals(lastClickedScheme)) {
                return false;
            }

            // A whitelisted external scheme is claimed at once, but opened only if the user
            // confirms in the dialog. lastClickedScheme is set around the jump so that re-entry
            // with the same scheme during it returns false. Cancelling the dialog clears
            // lastClickedScheme.
            if (isWhiteListed(scheme)) {
                AppUtils.showLeaveAppDialog(context, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lastClickedScheme = scheme;
                        ARouter.jump(view.getContext(), scheme);
                        lastClickedScheme = "";
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lastClickedScheme = "";
                    }
                });
                return true;
            }
            return false;
        }
    }

    @Override
    public void insideSchemeWhiteList(Context context, List<String> schemeList) {
        schemeList.add("SINASPORTchaohua");
    }

    @Override
    public void outsideSchemeWhiteList(Context context, List<String> schemeList) {
        ConfigInfo configInfo = ConfigModel.getInstance().getConfigInfo();
        if (configInfo != null) {
            if (configInfo.schemeList != null && !configInfo.schemeList.isEmpty()) {
                schemeList.addAll(configInfo.schemeList);
            }
        }
        schemeWhiteList = schemeList;
    }

    @Override
    public void awakeApp(Activity activity) {
        if (!SportsApp.isInitialized()) {
            Config.e("APP_INIT_" + "**ARouter**");
            SportsApp.initAppData();
        }
    }

}
