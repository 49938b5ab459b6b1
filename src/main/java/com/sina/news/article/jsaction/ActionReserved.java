/*
 * Dispatches the many sub-commands a web page sends through one reserved JS action. decodeJson
 * keeps the raw JSON and its __dataType, and executeAction later branches on that string. Most
 * branches copy selected JSON fields into a Bundle under native key names and hand it to the
 * listener, which does the real work. A few act directly: they open a browser chooser, follow a
 * link, send statistics events or start a withdraw flow. decodeJson must run before executeAction,
 * since executeAction reads both fields it sets, and the object keeps only the last decoded
 * message.
 */
package com.sina.news.article.jsaction;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.galvevio.sports.hongbao.HongbaoWeiboBinder;
import cn.com.galvevio.sports.stat.SimaManager;

import common.core.log.Logger;

import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.share.ShareJSONDecoder;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.sina.news.article.OnJSActionCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 预留Action
 * </pre>
 *
 */
public class ActionReserved extends BaseJSAction {
    public static final String JSON_DATA = "JSON_DATA";
    /**
     * JSON key holding the sub-command name, and also the Bundle key under which each branch
     * reports which command it handled, so the listener can route on it.
     */
    public static final String DATA_TYPE = "__dataType";
    /**
     * Starts empty, so executeAction returns at once when decodeJson has not set a command;
     * optString also yields an empty string when the key is missing.
     */
    private String dataType = "";
    /**
     * Whole decoded message, kept so each branch can read only the fields its command needs.
     */
    private JSONObject mJsonObject;
	//Token
	public static final String TOKEN = "token";

    /**
     * Stores rather than parses, because which keys are needed depends on the command and is only
     * decided in executeAction.
     */
    @Override
    protected void decodeJson(JSONObject jsonObject) {
        dataType = jsonObject.optString(ActionReserved.DATA_TYPE);
        mJsonObject = jsonObject;
    }

    @Override
    protected void executeAction(final Context context, Object groupBuyHelper, final OnJSActionCallbackListener listener) {
        // A null listener disables everything, including branches such as __web_browser and
        // adActivityClick that never call it.
        if (null == listener || TextUtils.isEmpty(dataType)) {
            return;
        }

        // Commands are matched case-sensitively in order and at most one branch runs; an unknown
        // command falls through and does nothing. Some branches add action=reserved and a callback
        // name and others do not, so a receiver cannot count on those keys.
        if (dataType.equals(TOKEN)) {
			Bundle data = new Bundle();
			data.putString("action", "reserved");
			data.putString(DATA_TYPE, dataType);
			data.putString("callback", callbackMethodName);
			// The page gets the account's sub-token back, together with the callback name so the
			// answer can be routed to the page's function.
			data.putString(TOKEN, AccountUtils.getSubToken());
			listener.jsActionCallback(data);
        } else if (dataType.equals("community_img")) {
            String postId = mJsonObject.optString("pic");
            // A missing or empty pic drops the command; the Bundle itself carries only the command
            // name.
            if (TextUtils.isEmpty(postId)) {
                return;
            }
            Bundle data = new Bundle();
            data.putString(DATA_TYPE, "community_img");
            listener.jsActionCallback(data);
        } else if (dataType.equals("community_module")) {
            String url = mJsonObject.optString("url");
            // An empty url drops the command silently, and no error goes back to the page.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Bundle data = new Bundle();
            data.putString(DATA_TYPE, "community_module");
            data.putString("URL_COMPONENT", url);
            listener.jsActionCallback(data);
        } else if (dataType.equals("community_praise")) {
            String postId = mJsonObject.optString("post_id");
            // optBoolean gives false when is_praised is missing, so an absent flag reads as not
            // praised.
            boolean isPraise = mJsonObject.optBoolean("is_praised");
            if (TextUtils.isEmpty(postId)) {
                return;
            }
            Bundle data = new Bundle();
            data.putString(DATA_TYPE, "community_praise");
            data.putString("POST_ID", postId);
            data.putBoolean("IS_PRAISE", isPraise);
            listener.jsActionCallback(data);
        } else if (dataType.equals("community_com")) {
            String commId = mJsonObject.optString("id");
            String userId = mJsonObject.optString("user_id");
            String postId = mJsonObject.optString("post_id");
            String replyName = mJsonObject.optString("nickname");
            String postContent = mJsonObject.optString("text");
            // Only post_id is required; the other fields are forwarded as empty strings when
            // absent.
            if (TextUtils.isEmpty(postId)) {
                return;
            }

            Bundle data = new Bundle();
            data.putString(DATA_TYPE, "community_com");
            data.putString("COMM_ID", commId);
            data.putString("USER_ID", userId);
            data.putString("POST_ID", postId);
            data.putString("REPLY_NICK_NAME", replyName);
            data.putString("POST_CONTENT", postContent);
            listener.jsActionCallback(data);
        } else if (dataType.equals("community-more")) {
            String postId = mJsonObject.optString("post_id");
            if (TextUtils.isEmpty(postId)) {
                return;
            }
            Bundle data = new Bundle();
            data.putString(DATA_TYPE, "community-more");
            data.putString("POST_ID", postId);
            listener.jsActionCallback(data);
        } else if (dataType.equals("community_callcomment")) {
            Bundle data = new Bundle();
            data.putString(DATA_TYPE, "community_callcomment");
            listener.jsActionCallback(data);
        } else if(dataType.equals("community_scroll")){
			Bundle data = new Bundle();
			data.putString(DATA_TYPE, "community_scroll");
			listener.jsActionCallback(data);
		} else if (dataType.equals("horizontalScroll")) {
			// Handled by a dedicated action through its context-taking decode overload, reusing
			// the same listener and helper.
			ActionHorizontalScroll action = new ActionHorizontalScroll();
			action.decodeJson(context, mJsonObject);

			action.executeAction(context, groupBuyHelper, listener);
		} else if (dataType.equals("appshare-screenshot")) {
            String shareTitle = mJsonObject.optString("title");
            String shareUrl = mJsonObject.optString("url");
            String shareQrCode = mJsonObject.optString("urlforqrcode");
            Bundle data = new Bundle();
            data.putString("action", "appshare-screenshot");
            data.putString("wb_share_content", shareTitle);
            data.putString("wb_share_url", shareUrl);
            data.putString("wb_share_qrcode_url", shareQrCode);
            listener.jsActionCallback(data);
        }else if (dataType.equals("load_comments_list")) {
			Bundle data = new Bundle();
			// optInt gives 0 for a missing or non-numeric page, so the listener sees page 0 rather
			// than an error.
			data.putInt("page", mJsonObject.optInt("page"));
			data.putString("max_id", mJsonObject.optString("max_id"));
			data.putString("type", mJsonObject.optString("type"));
			data.putString("callback", callbackMethodName);
			data.putString(DATA_TYPE, "load_comments_list");
			listener.jsActionCallback(data);
		}else if (dataType.equals("do_comment_like")) {
			Bundle data = new Bundle();
			data.putString("mid", mJsonObject.optString("mid"));
			data.putString("newid", mJsonObject.optString("newid"));
			data.putString("callback", callbackMethodName);
			data.putString(DATA_TYPE, "do_comment_like");
			listener.jsActionCallback(data);
		}else if (dataType.equals("do_comment_more_info")) {
			Bundle data = new Bundle();
			// The comment fields sit in a nested comment_data object; without it nothing is sent.
			JSONObject comment = mJsonObject.optJSONObject("comment_data");
			if (comment == null) {
				return;
			}
			data.putString("mid", comment.optString("mid"));
			data.putString("newid", comment.optString("newid"));
			data.putString("content", comment.optString("content"));
			data.putString("nick", comment.optString("nick"));
			data.putString("profile_img", comment.optString("profile_img"));
			data.putString("agree", comment.optString("agree"));
			data.putString("userid", comment.optString("userid"));
			data.putString("channel", comment.optString("channel"));
			data.putString("type", comment.optString("type"));
			// The JSON key newsid is exposed to the receiver as clickNewsId.
			data.putString("clickNewsId", comment.optString("newsid"));
			
			data.putString("callback", callbackMethodName);
			data.putString(DATA_TYPE, "do_comment_more_info");
			listener.jsActionCallback(data);
		}else if (dataType.equals("do_comment_reply")) {
			Bundle data = new Bundle();
			data.putString("action", "reserved");
			// apiurl is renamed submit_comment_url for the receiver.
			data.putString("submit_comment_url", mJsonObject.optString("apiurl"));
			data.putString("channel", mJsonObject.optString("channel"));
			data.putString("newid", mJsonObject.optString("newid"));
			data.putString("mid", mJsonObject.optString("mid"));
			data.putString("cid", mJsonObject.optString("cid"));
			data.putString("nick", mJsonObject.optString("nick"));
			data.putString("callback", callbackMethodName);
			data.putString(DATA_TYPE, "do_comment_reply");
			listener.jsActionCallback(data);
		} else if (dataType.equals("comment_reply_click")) {
			Bundle data = new Bundle();
			data.putString("callback", callbackMethodName);
			data.putString("action", "reserved");
			data.putString("mid", mJsonObject.optString("mid"));
			data.putString("channel", mJsonObject.optString("channel"));
			data.putString("newsId", mJsonObject.optString("newid"));
			data.putString("nick", mJsonObject.optString("nick"));
			data.putString("cmnt_vote_api", mJsonObject.optString("cmnt_vote_api"));
			data.putString("cmnt_submit_api", mJsonObject.optString("cmnt_submit_api"));
			data.putString(DATA_TYPE, "comment_reply_click");

			// The article fields are optional: with no data object the Bundle simply lacks link,
			// img and desc.
			JSONObject article = mJsonObject.optJSONObject("data");
			if (article != null) {
				data.putString("link", article.optString("link"));
				data.putString("img", article.optString("img"));
				data.putString("desc", article.optString("desc"));
			}

			listener.jsActionCallback(data);
		}else if (dataType.equals("load_comment_reply_list")) {
			Bundle data = new Bundle();
			data.putString("action", "reserved");
			data.putString("mid", mJsonObject.optString("mid"));
			data.putString("last_mid", mJsonObject.optString("last_mid"));
			data.putString("callback", callbackMethodName);
			data.putString(DATA_TYPE, "load_comment_reply_list");
			listener.jsActionCallback(data);
		}else if (dataType.equals("exposure_comments_list")) {
			Bundle data = new Bundle();
			data.putString(DATA_TYPE, "exposure_comments_list");
			listener.jsActionCallback(data);
		}else if (dataType.equals("set_comments_top")) {
			Bundle data = new Bundle();
			data.putString("action", "reserved");
			data.putInt("top", mJsonObject.optInt("top"));
			data.putString(DATA_TYPE, "set_comments_top");
			listener.jsActionCallback(data);
		}else if (dataType.equals("init_native_share")) {
			ShareJSONDecoder decoder = new ShareJSONDecoder();
			decoder.decode(mJsonObject);
			// The Bundle is built only once the cover picture is ready, so pic carries the loaded
			// cover path rather than the page's value. mJsonObject is read when the callback
			// fires, so a later decodeJson on this object would change the type and poster that
			// get sent.
			decoder.loadPic(new ShareJSONDecoder.OnPicLoadedListener() {
				@Override
				public void onPicLoaded(String coverPath) {
					Bundle data = new Bundle();
					data.putString("url", decoder.url);
					data.putString("title", decoder.title);
					data.putString("pic", coverPath);
					data.putString("intro", decoder.intro);
					data.putString("type", mJsonObject.optString("type"));
					data.putBoolean("poster", mJsonObject.optBoolean("poster"));
					data.putString(DATA_TYPE, "init_native_share");
					listener.jsActionCallback(data);
				}
			});
		} else if (dataType.equals("transport")) {
			Bundle data = new Bundle();
			data.putString("base64", mJsonObject.optString("base64"));
			data.putString("type", mJsonObject.optString("type"));
			data.putString(DATA_TYPE, "transport");
			listener.jsActionCallback(data);
		} else if (dataType.equals("init_comment_box")) {
			Bundle data = new Bundle();
			data.putString("action", "reserved");
			data.putString(DATA_TYPE, "init_comment_box");
			data.putString("callback", callbackMethodName);
			data.putString("apiurl", mJsonObject.optString("apiurl"));
			data.putString("channel", mJsonObject.optString("channel"));
			data.putString("commitId", mJsonObject.optString("id"));
			data.putString("from", mJsonObject.optString("from"));
			listener.jsActionCallback(data);
		} else if (dataType.equals("articleImageClick")) {
			Bundle data = new Bundle();
			data.putString("action", "reserved");
			data.putString(DATA_TYPE, "articleImageClick");
			data.putString("callback", callbackMethodName);
			// A missing pic array yields an empty list rather than none, and each element is read
			// through optString; e.g. {"pic":["a","b"],"position":1} gives pic_list [a, b] and
			// position 1.
			JSONArray jsonArray = mJsonObject.optJSONArray("pic");
			ArrayList<String> picList = new ArrayList<>();
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					picList.add(jsonArray.optString(i));
				}
			}
			data.putStringArrayList("pic_list", picList);
			data.putInt("position", mJsonObject.optInt("position"));
			listener.jsActionCallback(data);
		} else if(dataType.equals("login")){
			Bundle data = new Bundle();
			data.putString("action", "reserved");
			data.putString(DATA_TYPE, "login");
			data.putString("callback", callbackMethodName);
			listener.jsActionCallback(data);
		}else if (dataType.equals("dialog_scroll")) {
			Bundle data = new Bundle();
			data.putString("action", "reserved");
			data.putString(DATA_TYPE, "dialog_scroll");
			data.putBoolean("forbid", mJsonObject.optBoolean("forbid"));
			data.putInt("scrollTop", mJsonObject.optInt("scrollTop"));
			listener.jsActionCallback(data);
		} else if(dataType.equals("bkwc_player") || dataType.equals("cba_player_card") || dataType.equals("bknba_player")){
			// player cards of several leagues share one data type
			Bundle data = new Bundle();
			data.putString("action", "reserved");
			data.putString(DATA_TYPE, "commom_data_player");
			data.putString("player_id", mJsonObject.optString("player_id"));
			data.putString("team_id", mJsonObject.optString("team_id"));
			data.putString("match_id", mJsonObject.optString("match_id"));
			listener.jsActionCallback(data);
		} else if (dataType.equals("navigationBar")) {
			Bundle data = new Bundle();
			data.putString("action", "reserved");
			data.putString(DATA_TYPE, "navigationBar");

			data.putBoolean("isTransparent", mJsonObject.optBoolean("isTransparent"));
			data.putString("backgroundColor", mJsonObject.optString("backgroundColor"));
			data.putString("textColor", mJsonObject.optString("textColor"));
			data.putString("iconColor", mJsonObject.optString("iconColor"));
			// statusBarTheme falls back to dark when absent, while the color fields are empty
			// strings when absent.
			data.putString("statusBarTheme", mJsonObject.optString("statusBarTheme", "dark"));
			data.putString("version", mJsonObject.optString("version"));

			listener.jsActionCallback(data);
		} else if (dataType.equals("loading")) {
			Bundle data = new Bundle();
			data.putString("action", "reserved");
			data.putString(DATA_TYPE, "loading");

			// show is 0 when the page omits it.
			data.putInt("show", mJsonObject.optInt("show", 0));

			listener.jsActionCallback(data);
		} else if (dataType.equals("toUserPage")) {
			Bundle data = new Bundle();
			data.putString("action", "reserved");
			data.putString(DATA_TYPE, "toUserPage");
			data.putString("uid", mJsonObject.optString("uid"));
			listener.jsActionCallback(data);
		} else if (dataType.equals("comment_content_longTap")) {
			//长按评论
			Bundle data = new Bundle();
			data.putString("action", "reserved");
			data.putString(DATA_TYPE, "comment_content_longTap");
			// The whole message is forwarded as text so the receiver can pick any field, including
			// __dataType itself.
			data.putString("json", mJsonObject.toString());
			data.putString("callback", callbackMethodName);
			listener.jsActionCallback(data);
		}else if (dataType.equals("do_comment_share")) {
			Bundle data = new Bundle();
			data.putString("action", "reserved");
			data.putString(DATA_TYPE, "do_comment_share");
			data.putString("json", mJsonObject.toString());
			data.putString("callback", callbackMethodName);
			listener.jsActionCallback(data);
		} else if (dataType.equals("set_comment_guide")) {
			Bundle data = new Bundle();
			data.putString("action", "reserved");
			data.putString(DATA_TYPE, "set_comment_guide");
			data.putString("guide_x", mJsonObject.optString("p_x"));
			data.putString("guide_y", mJsonObject.optString("p_y"));
			listener.jsActionCallback(data);
		} else if (dataType.equals("__web_browser")) {
			String url = mJsonObject.optString("url");
			// A null context and an empty url end in the same toast, and no callback reaches the
			// page either way.
			if (context != null && !TextUtils.isEmpty(url)) {

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				// resolveActivity returns null when no installed activity can view the URI; this
				// is checked first so startActivity is never called without a handler.
				ComponentName componentName = intent.resolveActivity(context.getPackageManager());

				if (componentName != null) {
					Logger.log("componentName = " + componentName.getClassName());
					context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
				} else {
					SportsToast.showToast("无法呼起浏览器打开");
				}
			} else {
				SportsToast.showToast("无法呼起浏览器打开");
			}
		} else if (dataType.equals("adActivityClick")) {
			// Opens the link directly and then sends a click statistics event; the listener is not
			// notified.
			JumpUtils.openLink (context, mJsonObject.optString("link") );

			HashMap<String, String> map = new HashMap<>();
			map.put("style", "single");
			SimaManager.getInstance().sendEvent("CL_entrance_newspage_banner",
					"custom",
					"CLICK",
					"",
					"",
					"sinasports");
		} else if (dataType.equals("login2")) {
			Bundle data = new Bundle();
			data.putString("action", "reserved");
			data.putString(DATA_TYPE, "login2");
			data.putString("callback", callbackMethodName);
			listener.jsActionCallback(data);
		} else if(dataType.equals("start_signin")){
			Bundle data = new Bundle();
			data.putString("action", "reserved");
			data.putString(DATA_TYPE, "start_signin");
			data.putString("callback", callbackMethodName);
			String token = mJsonObject.optString("token");
			String action = mJsonObject.optString("action");
			// token is added only when non-empty, so the receiver sees the key absent rather than
			// empty.
			if (!TextUtils.isEmpty(token)) {
				data.putString("token", token);
			}

			listener.jsActionCallback(data);
		} else if(dataType.equals("get_red_envelope")){
			Bundle data = new Bundle();
			data.putString("action", "reserved");
			data.putString(DATA_TYPE, "get_red_envelope");
			data.putString("callback", callbackMethodName);
			String token = mJsonObject.optString("token");
			String type = mJsonObject.optString("type");
			if (!TextUtils.isEmpty(token)) {
				data.putString("token", token);
			}
			if(!TextUtils.isEmpty(type)){
				// The page's type is passed on under the key hongbaoType.
				data.putString("hongbaoType", type);
			}
			listener.jsActionCallback(data);
		} else if(dataType.equals("news_tab")){
			Bundle data = new Bundle();
			data.putString("action", "reserved");
			data.putString(DATA_TYPE, "news_tab");
			data.putString("callback", callbackMethodName);
			listener.jsActionCallback(data);
		} else if(dataType.equals("video_tab")){
			Bundle data = new Bundle();
			data.putString("action", "reserved");
			data.putString(DATA_TYPE, "video_tab");
			data.putString("callback", callbackMethodName);
			listener.jsActionCallback(data);
		} else if(dataType.equals("topic_tab")){
			Bundle data = new Bundle();
			data.putString("action", "reserved");
			data.putString(DATA_TYPE, "topic_tab");
			data.putString("callback", callbackMethodName);
			listener.jsActionCallback(data);
		} else if(dataType.equals("get_navbar_data")){
			Bundle data = new Bundle();
			data.putString("action", "reserved");
			data.putString(DATA_TYPE, "get_navbar_data");
			data.putString("callback", callbackMethodName);
			listener.jsActionCallback(data);
		} else if(dataType.equals("init_withdraw")){
			// The click event is sent before the withdraw flow starts, so it is counted even when
			// binding or withdrawal later fails.
			SimaManager.getInstance().sendEvent("CL_khj_mybalance_tixian",
					"custom",
					"CLICK",
					"",
					"",
					"sinasports");

			boolean todayHasWithdraw = mJsonObject.optBoolean("todayHasWithdraw");
			// The page's isBound, todayHasWithdraw and token values steer the binder, and the page
			// is answered only from the callback.
			HongbaoWeiboBinder.handleWithdraw(context, mJsonObject.optBoolean("isBound"), todayHasWithdraw, mJsonObject.optString("token"), new HongbaoWeiboBinder.BindCallback() {
				@Override
				public void onBindResult(boolean isSuccess, boolean isWithdraw, String errMsg) {
					Bundle data = new Bundle();
					data.putString("action", "reserved");
					data.putString(DATA_TYPE, "init_withdraw");
					data.putString("callback", callbackMethodName);

					// Results are encoded as "1"/"0" strings; e.g. bound but not withdrawn gives
					// wbBindSuccess 1 and withdrawSuccess 0.
					data.putString("wbBindSuccess", isSuccess ? "1" : "0");
					data.putString("withdrawSuccess", isWithdraw ? "1" : "0");

					listener.jsActionCallback(data);

					// A failed withdrawal shows errMsg even when binding succeeded, after the page
					// has already been told.
					if (!isWithdraw){
						SportsToast.showErrorToast(errMsg);
					}
				}
			});
		} else if(dataType.equals("SIMA")){
			Bundle data = new Bundle();
			data.putString("action", "reserved");
			data.putString(DATA_TYPE, "SIMA");
			data.putString("callback", callbackMethodName);
			String ek = mJsonObject.optString("ek");
			String et = mJsonObject.optString("et");
			String method = mJsonObject.optString("method");
			String channel = mJsonObject.optString("channel");
			// Each tracking key is copied only when non-empty, so absent fields stay absent in the
			// Bundle.
			if (!TextUtils.isEmpty(ek)) {
				data.putString("ek", ek);
			}
			if(!TextUtils.isEmpty(et)){
				data.putString("et", et);
			}
			if(!TextUtils.isEmpty(method)){
				data.putString("method", method);
			}
			if(!TextUtils.isEmpty(channel)){
				data.putString("channel", channel);
			}
			listener.jsActionCallback(data);
		} else if (dataType.equals("CL_newspage_zhuanti_news") || dataType.equals("CL_newspage_zhuanti")) {
			Bundle data = new Bundle();
			data.putString("action", "reserved");
			// Both commands report under their own name rather than a shared one.
			data.putString(DATA_TYPE, dataType);
			data.putString("callback", callbackMethodName);
			// getString throws when a key is missing, so an absent link also skips id, yet the
			// Bundle is still sent; e.g. {"id":"7"} yields neither key.
			try {
				data.putString("link", mJsonObject.getString("link"));
				data.putString("id", mJsonObject.getString("id"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			listener.jsActionCallback(data);
		}else if(dataType.equals("scroll_news_bottom")){
			Bundle data = new Bundle();
			data.putString(DATA_TYPE, "scroll_news_bottom");
			listener.jsActionCallback(data);
		}
    }
}
