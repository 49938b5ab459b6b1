/*
 * Fetches the logged-in user's Weibo identity without any UI. A kept WeiBoUserInfo is returned at
 * once. Otherwise the SUB cookie authorizes a request to the app's server, whose data holds
 * oauth_token and uid. Those are then used against users/show.json, and the name and large avatar
 * are taken from the reply. The assembled info is kept through SerializeTool for later calls until
 * clearWeiBoUserKeep drops it. Each path ends in exactly one listener call, except a null
 * listener, which ends silently.
 */
package cn.com.galvevio.sports.login.weibo;

import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.net.RequestFactory;

import com.base.util.SerializeTool;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.SportRequest;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiBoSilentUtil {

	private static final String URL = DevelopOptionsFragment.httpsDomainPrefix + "debut.sports.galvevio.com.cn/api/weibo/authorize2";

	public interface OnWeiBoSilentInfoGetListener {
		void success(WeiBoUserInfo userInfo);

		void failed(String msg);
	}

	/**
	 * Removing the kept object makes the next getWeiBoInfo go back to the network.
	 */
	public static void clearWeiBoUserKeep() {
		SerializeTool.clear(SportsApp.getContext(), WeiBoUserInfo.class);
	}

	public static class WeiBoUserInfo implements Serializable {
		/**
		 * A fixed id lets kept instances be read back; changing it makes previously kept objects
		 * unreadable under Java serialization.
		 */
		private static final long serialVersionUID = 1891481713982687326L;
		public String accessToken = "";
		public String uid = "";
		public String nickName = "";
		public String AvatarUrl = "";
	}

	public static void getWeiBoInfo(final OnWeiBoSilentInfoGetListener listener) {
		if (null == listener) {
			return;
		}
		if (!AccountUtils.isLogin()) {
			listener.failed("未登录，无法获取");
			return;
		}
		// A kept object wins over any network call, so a stale entry stays until it is cleared.
		Object object = SerializeTool.read(SportsApp.getContext(), WeiBoUserInfo.class);
		if (object instanceof WeiBoUserInfo) {
			listener.success((WeiBoUserInfo) object);
			return;
		}
		// The authorize request needs the SUB cookie for ".galvevio.com.cn". Without it, no request is
		// sent.
		final String subToken = SportsCookiesUtil.getSubToken(".galvevio.com.cn");
		if (TextUtils.isEmpty(subToken)) {
			listener.failed("subToken为空");
			return;
		}
		SportRequest sportRequest = new SportRequest(URL,
				new BaseParser(),
				new OnProtocolTaskListener<BaseParser>() {
					@Override
					public void onProgressUpdate(BaseParser baseParser) {
						// A success code with a JSON body is required. A missing oauth_token or
						// uid comes through as "" from optString and is still passed on.
						if (null != baseParser && 0 == baseParser.getCode() && null != baseParser.getObj()) {
							JSONObject obj = baseParser.getObj().optJSONObject("data");
							if (null != obj) {
								getWeiBoUserInfo(obj.optString("oauth_token"),
										obj.optString("uid"),
										listener);
							} else {
								listener.failed("接口数据错误");
							}
						} else {
							listener.failed("接口请求失败");
						}
					}
				});
		Map<String, String> header = new HashMap(1);
		// The header is built here rather than taken from getCookieHeaderByDomain, so it carries
		// only SUB and sso_domain.
		header.put("Cookie", "SUB=" + subToken + ";" + "sso_domain=.galvevio.com.cn");
		sportRequest.setHeader(header);
		HttpUtil.addRequest(sportRequest);
	}

	/**
	 * access_token and uid are added in that order and handed to RequestFactory.format with the
	 * host.
	 */
	private static String getUserInfoUrl(String host, String access_token, String uid) {
		List<NameValuePair> list = new ArrayList<>();
		list.add(new BasicNameValuePair("access_token", access_token));
		list.add(new BasicNameValuePair("uid", uid));
		return RequestFactory.format(host, list);
	}

	private static void getWeiBoUserInfo(final String token, final String uid, final OnWeiBoSilentInfoGetListener listener) {
		String url = getUserInfoUrl("https://api.weibo.com/2/users/show.json", token, uid);
		SportRequest sportRequest = new SportRequest(url,
				new WeiBoUserInfoParser(),
				new OnProtocolTaskListener<WeiBoUserInfoParser>() {
					@Override
					public void onProgressUpdate(WeiBoUserInfoParser p) {
						// Success is reported only when the response gave a name; the avatar may
						// stay empty. The result is cached for later calls.
						if (null == p || TextUtils.isEmpty(p.nickName)) {
							listener.failed("接口数据错误");
							return;
						}
						WeiBoUserInfo userInfo = new WeiBoUserInfo();
						userInfo.accessToken = token;
						userInfo.uid = uid;
						userInfo.AvatarUrl = p.avatarUrl;
						userInfo.nickName = p.nickName;
						// The info is kept before the listener is told, so a call made from inside
						// success already finds it.
						SerializeTool.keep(SportsApp.getContext(), userInfo);
						listener.success(userInfo);
					}
				});
		HttpUtil.addRequest(sportRequest);
	}

	static class WeiBoUserInfoParser extends BaseParser {
		String nickName = "";
		String avatarUrl = "";

		/**
		 * The raw body is read directly. With an empty body, bad JSON or missing fields, both
		 * values stay "", and the empty name then turns into a failure.
		 */
		@Override
		public void parse(String str) {
			if (!TextUtils.isEmpty(str)) {
				try {
					JSONObject object = new JSONObject(str);
					nickName = object.optString("screen_name");
					avatarUrl = object.optString("avatar_large");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
