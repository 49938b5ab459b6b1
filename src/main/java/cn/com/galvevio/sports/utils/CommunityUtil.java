/*
 * Static helpers for community forum favourites and settings. Each network helper builds a
 * SportRequest, hands it to HttpUtil's queue and reports back through CommunityUtilCallback with
 * the parsed response. The ishaveFav methods only inspect already parsed lists for any entry
 * carrying a favourite id. checkVerifyCode stores the server's new-thread verify-code switch in
 * shared preferences instead of returning it.
 */
package cn.com.galvevio.sports.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.inter.OnProtocolTaskListenerCommunity;
import cn.com.galvevio.sports.login.cookie.SinaCookiesUtil;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.CommunityCat;
import cn.com.galvevio.sports.parser.CommunityDataWithFav;
import cn.com.galvevio.sports.parser.CommunityForumsWithFav;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestCommunityUrl;
import cn.com.galvevio.sports.request.SportRequest;

import custom.android.util.Config;
import custom.android.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CommunityUtil {
    public static interface CommunityUtilCallback {
        public void onFinish(BaseParser parser, Object Object);
    }

    /**
     * Deletes a favourite by posting a form body; an empty favid returns at once without calling
     * the callback. The callback gets the parser and null as its second argument.
     */
    public static void delMyFav(final Activity context, String favid, final CommunityUtilCallback callback) {
        if (TextUtils.isEmpty(favid)) {
            return;
        }
        Map<String, String> header = new HashMap<String, String>(1);
        // The referrer value goes out both as an HTTP header and as a form field in the body.
        header.put("Referer", "http://fans.sportsapp.example");
        List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
        pairs.add(new BasicNameValuePair("Referer", "http://fans.sportsapp.example"));
        /**
         * 收藏ID
         */
        pairs.add(new BasicNameValuePair("favid", favid));
        // The form hash is read from Variable at call time, so it must already be loaded.
        pairs.add(new BasicNameValuePair("formhash", Variable.getFormHash()));
        // Encodes the three pairs as a form-urlencoded UTF-8 string, each as name=value joined by
        // "&", e.g. favid 12 becomes "favid=12".
        String body = URLEncodedUtils.format(pairs, "UTF-8");
        SportRequest reqDelFav = new SportRequest("http://fans.sportsapp.example/api/ssports/index.php?s=favsetup&a=del", body, new BaseParser(), new OnProtocolTaskListenerCommunity(context) {

            @Override
            public void onProgressUpdateCom(BaseParser parser) {
                if (callback != null) {
                    callback.onFinish(parser, null);
                }
            }

        }, true);
        reqDelFav.setHeader(header);
        HttpUtil.addRequest(reqDelFav);
    }

    /**
     * Saves a forum as a favourite, and a null context does nothing. The login check comes before
     * the id check, so a logged-out user gets a tip and a callback with an empty parser and an
     * empty favId. A logged-in user with an empty id gets no callback.
     */
    public static void savMyFav(final Activity context, String id, final CommunityUtilCallback callback) {
        if (context != null) {
            if (!SinaCookiesUtil.isCookieExist()) {
                Config.showTip(context, "请先登录");
                if (callback != null) {
                    callback.onFinish(new BaseParser(), "");
                }
                return;
            }
            if (TextUtils.isEmpty(id)) {
                return;
            }
            SportRequest reqSaveFav = new SportRequest(RequestCommunityUrl.saveCommunityForumById(Variable.getFormHash(), id), new BaseParser(), new OnProtocolTaskListenerCommunity(
                    context) {

                @Override
                public void onProgressUpdateCom(BaseParser parser) {
                    if (callback != null) {
                        // favId stays empty unless the response holds a data object; e.g.
                        // {"data":{"favid":"42"}} gives "42".
                        String favId = "";
                        if (parser.getObj() != null && parser.getObj().optJSONObject("data") != null) {
                            favId = parser.getObj().optJSONObject("data").optString("favid");
                        }
                        callback.onFinish(parser, favId);
                    }
                }

            }, true);
            HttpUtil.addRequest(reqSaveFav);
        }
    }

    /**
     * Returns true as soon as one non-null forum has a non-empty favid; null, empty or all-blank
     * lists give false. For example, [null, favid "", favid "7"] returns true at the third entry.
     */
    public static boolean ishaveFav_FavList(List<CommunityForumsWithFav> favList) {
        if (favList == null || favList.size() < 1) {
            return false;
        }
        for (int j = 0; j < favList.size(); j++) {
            CommunityForumsWithFav f = favList.get(j);
            if (f == null || TextUtils.isEmpty(f.getFavid())) {
                continue;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the same test as ishaveFav_FavList across every category's forum list, skipping
     * categories whose list is null or empty. have is never changed, so any path without a match
     * returns false.
     */
    public static boolean ishaveFavCatList(List<CommunityCat> ls) {
        boolean have = false;
        if (ls == null || ls.size() < 1) {
            return have;
        }
        for (int i = 0; i < ls.size(); i++) {
            List<CommunityForumsWithFav> favList = ls.get(i).getForums();
            if (favList == null || favList.size() < 1) {
                continue;
            }
            for (int j = 0; j < favList.size(); j++) {
                CommunityForumsWithFav f = favList.get(j);
                if (f == null || TextUtils.isEmpty(f.getFavid())) {
                    continue;
                } else {
                    return true;
                }
            }
        }
        return have;
    }

    public static boolean ishaveFav(CommunityDataWithFav c) {
        return c == null ? false : ishaveFavCatList(c.getCatlist());
    }

    /**
     * The caller's parser is filled by the request and handed to the callback together with null;
     * a null context returns without a callback.
     */
    public static void reqAllForums(Context c, BaseParser parser, CommunityUtilCallback allForumsBack) {
        if (c == null) {
            return;
        }
        Config.d("http://fans.sportsapp.example/api/ssports/index.php?s=favsetup&a=view");
        SportRequest requestAllForum = new SportRequest("http://fans.sportsapp.example/api/ssports/index.php?s=favsetup&a=view", parser, new OnProtocolTaskListenerCommunity(c) {

            @Override
            public void onProgressUpdateCom(BaseParser parser) {
                if (allForumsBack != null) {
                    allForumsBack.onFinish(parser, null);
                }
            }

        }, true);
        HttpUtil.addRequest(requestAllForum);
    }
    
    /**
     * Only a response with code 0 and a data.newthread.onoff value is used. An empty toggle is not
     * written, so the value stored by an earlier check stays.
     */
    public static void checkVerifyCode() {
        HttpUtil.addRequest(RequestCommunityUrl.isVerifyCodeNeed(new BaseParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (parser != null && parser.getCode() == 0) {
                    if (parser.getObj() != null && parser.getObj().has("data")) {
                        JSONObject data = parser.getObj().optJSONObject("data");
                        if (data != null && data.has("newthread")) {
                            if (data.optJSONObject("newthread").has("onoff")) {
                                String toggle = data.optJSONObject("newthread").optString("onoff");
                                Config.i("onoff: " + toggle);
                                if (!TextUtils.isEmpty(toggle)) {
                                    SharedPrefUtil.getInstance().putString(SportsApp.getContext(), "USAGE_COMMUNITY_IS_VERIFYCODE_NEED",
                                            toggle);
                                }
                            }
                        }
                    }
                } 
            }
        }));
    }

}
