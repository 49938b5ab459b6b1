/*
 * Singleton that changes the user's followed matches and teams on the server. Each request method
 * form-encodes its parameters, adds a Referer header and a Cookie carrying the account's SUB
 * token, and queues a ParserRequest through RequestUtils. The response callback checks the parsed
 * code. Where a method keeps local state, it updates MatchAttentionTable or TeamAttentionTable
 * only when the code is 0. Methods that change attention then call
 * SportsApp.notifyAttentionChanged so listeners refresh. The result goes back through
 * ResultCallback.
 */
package cn.com.galvevio.sports.attention;

import android.content.ContentValues;
import android.text.TextUtils;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.db.MatchAttentionTable;
import cn.com.galvevio.sports.db.TeamAttentionTable;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.request.RequestUtils;
import cn.com.galvevio.sports.request.SportsUrls;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.TeamItem;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏管理工具类
 * 
 */
public class AttentionManager {

	/**
	 * Lazy holder idiom: INSTANCE is built when SingletonHolder is first loaded, on the first
	 * getInstance call, and the JVM runs class initialisation only once.
	 */
	public static AttentionManager getInstance(){
		return SingletonHolder.INSTANCE;
	}
	
	private AttentionManager(){}
	
	/**
	 * Overload that passes an empty fromAction to the full version.
	 */
	public void setMatchAttention(MatchItem matchItem, boolean isAttention, ResultCallback callback){
		setMatchAttention(matchItem, isAttention,"", callback);
	}

	/**
	 * isAttention picks the subscribe URL or the cancel URL; only the livecast id is sent. On
	 * success the callback fires before the local table write, so code run from the callback still
	 * sees the old MatchAttentionTable state.
	 */
	public void setMatchAttention(final MatchItem item, final boolean isAttention,final String fromAction, final ResultCallback callback){
		List<NameValuePair> nvpArray = new ArrayList<NameValuePair>();
		nvpArray.add(new BasicNameValuePair("id", item.getLivecast_id()));
		String url = "";
		if(isAttention){
			url = SportsUrls.ATTENTION_MATCH_URL;
		}else{
			url = SportsUrls.DELETE_ATTENTION_MATCH_URL;
		}
		ParserRequest request = new ParserRequest<BaseParser>(url, URLEncodedUtils.format(nvpArray, "UTF-8"), new BaseParser(), new ParserCallback() {
			@Override
			public void onProgressUpdate(BaseParser obj) {
				if(obj.getCode() == 0){
					callback.onResult(0);
					if(isAttention){
						SportsToast.showSuccessToast("预约成功");
					}else{
						SportsToast.showSuccessToast("取消成功");
					}
					// Writes or clears the local row with the item's content values, then
					// broadcasts the change with fromAction so listeners can tell where it
					// started.
					MatchAttentionTable.setAttention(item.getLivecast_id(), isAttention, item.getContentValues());
					SportsApp.getInstance().notifyAttentionChanged(OnAttentionChangeListener.Type.Match, fromAction);
				}else{
					// A non-zero server code gives -1 and leaves the local table untouched.
					callback.onResult(-1);
					SportsToast.showErrorToast(R.string.request_failed);
				}
			}
		});
		// Every request in this class sends the same two headers; the Cookie value is read from
		// AccountUtils at request time.
		Map<String, String> header = new HashMap<String, String>(2);
		header.put("Referer", "http://referer.example");
		header.put("Cookie", "SUB=" + AccountUtils.getSubToken());
		request.setHeader(header);
		RequestUtils.addParserRequest(request);
	}
	
	/**
	 * An empty or null s means "remove host team": the current host id is read from
	 * TeamAttentionTable and sent to the delete URL. Otherwise s and league are sent to the update
	 * URL.
	 */
	public void updateHostTeam(final String s, String league, final ResultCallback callback){
		List<NameValuePair> nvpArray = new ArrayList<NameValuePair>();
		String url;
		if(TextUtils.isEmpty(s)){
		    nvpArray.add(new BasicNameValuePair("id",  TeamAttentionTable.getHostTeamId()));
			url = SportsUrls.DELETE_HOST_TEAM_URL;
		}else{
			nvpArray.add(new BasicNameValuePair("id", s));
			nvpArray.add(new BasicNameValuePair("league", league));
			url = SportsUrls.UPDATE_HOST_TEAM_URL;
		}
		
		ParserRequest request = new ParserRequest<BaseParser>(url, URLEncodedUtils.format(nvpArray, "UTF-8"), new BaseParser(), new ParserCallback() {
			@Override
			public void onProgressUpdate(BaseParser obj) {
				if(obj.getCode() == 0){
					// Checks the captured s again so the local change matches the request that was
					// sent. On a non-zero code only a toast is shown, and the callback is not
					// called.
					if(TextUtils.isEmpty(s)){
						TeamAttentionTable.resetHost();
					}else{
						TeamAttentionTable.setHostTeam(s);
					}
					SportsApp.getInstance().notifyAttentionChanged(OnAttentionChangeListener.Type.Team, "");
					callback.onResult(0);
				}else{
					SportsToast.showErrorToast("请求失败，请重新提交。");
				}
			}
		});
		Map<String, String> header = new HashMap<String, String>(2);
		header.put("Referer", "http://referer.example");
		header.put("Cookie", "SUB=" + AccountUtils.getSubToken());
		request.setHeader(header);
		RequestUtils.addParserRequest(request);
	}

	/**
	 * The callback gets the raw server code whether or not the delete worked. The local row is
	 * removed only on code 0.
	 */
	public void deleteTeamAttention(final String teamId, final ResultCallback callback){
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("id", teamId));
		ParserRequest request = new ParserRequest<BaseParser>(SportsUrls.DELETE_ATTENTION_TEAM_URL, URLEncodedUtils.format(nvps, "UTF-8"), new BaseParser(), new ParserCallback() {
			@Override
			public void onProgressUpdate(BaseParser obj) {
				if(obj.getCode() == 0){
					TeamAttentionTable.deleteByTeamId(teamId);
					SportsApp.getInstance().notifyAttentionChanged(OnAttentionChangeListener.Type.Team, "");
				}else{
					SportsToast.showErrorToast(R.string.request_failed);
				}
				callback.onResult(obj.getCode());
			}
		});
		Map<String, String> header = new HashMap<String, String>(2);
		header.put("Referer", "http://referer.example");
		header.put("Cookie", "SUB=" + AccountUtils.getSubToken());
		request.setHeader(header);
		RequestUtils.addParserRequest(request);
	}

	/**
	 * The callback receives the raw server code.
	 */
	public void addTeamAttention(final TeamItem item, final ResultCallback callback){
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("id", item.getId()));
		nvps.add(new BasicNameValuePair("league", item.getLeague_type()));
		ParserRequest request = new ParserRequest<BaseParser>(SportsUrls.ATTENTION_TEAM_URL, URLEncodedUtils.format(nvps, "UTF-8"), new BaseParser(), new ParserCallback() {
			@Override
			public void onProgressUpdate(BaseParser obj) {
				if(obj.getCode() == 0){
					ContentValues content=item.getContentValues();
					// Inserts only when the team is not already stored, so confirming a team that
					// is already followed adds no duplicate row.
					if(!TeamAttentionTable.isAttention(item.getId())){
						TeamAttentionTable.insert(SportsApp.getDatabase().getDatabase(), content);
					}
					SportsApp.getInstance().notifyAttentionChanged(OnAttentionChangeListener.Type.Team, "");
				}else{
					SportsToast.showErrorToast(R.string.request_failed);
				}
				callback.onResult(obj.getCode());
			}
		});
		Map<String, String> header = new HashMap<String, String>(2);
		header.put("Referer", "http://referer.example");
		header.put("Cookie", "SUB=" + AccountUtils.getSubToken());
		request.setHeader(header);
		RequestUtils.addParserRequest(request);
	}

	/**
	 * map is keyed by team id. reset picks the reset endpoint and false picks the set endpoint;
	 * both go through the same posting code.
	 */
	public void setTeamAttentions(boolean reset, Map<String, TeamItem> map, ResultCallback callback){

		if (reset) {
			postTeamAttentions(SportsUrls.RESET_ATTENTION_TEAMS_URL, map, callback);
		} else {
			postTeamAttentions(SportsUrls.SET_ATTENTION_TEAMS_URL, map, callback);
		}

	}

	/**
	 * Sends the keys as a comma list and the items as an id-to-league JSON object.
	 * TeamAttentionResetParser gets a new list of the same TeamItem objects. This method itself
	 * writes no local table. It notifies listeners on code 0 and answers 0 or -1.
	 */
	private void postTeamAttentions(String url, Map<String, TeamItem> map, ResultCallback callback) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("ids", joinKeys(map.keySet())));
		nvps.add(new BasicNameValuePair("leagues", toLeagueJson(map.values())));
		ParserRequest request = new ParserRequest<BaseParser>(url, URLEncodedUtils.format(nvps, "UTF-8"), new TeamAttentionResetParser(new ArrayList<TeamItem>(map.values())), new ParserCallback() {
			@Override
			public void onProgressUpdate(BaseParser obj) {
				if (obj.getCode() == 0) {
					SportsApp.getInstance().notifyAttentionChanged(OnAttentionChangeListener.Type.Team, "");
					callback.onResult(0);
				} else {
					SportsToast.showErrorToast("请求失败，请重新提交。");
					callback.onResult(-1);
				}
			}
		});
		Map<String, String> header = new HashMap<String, String>(2);
		header.put("Referer", "http://referer.example");
		header.put("Cookie", "SUB=" + AccountUtils.getSubToken());
		request.setHeader(header);
		RequestUtils.addParserRequest(request);
	}

	/**
	 * Joins the keys with commas and drops the last comma, e.g. {"3","7"} gives "3,7" in the set's
	 * iteration order. An empty set gives "".
	 */
	private String joinKeys(Set<String> keys) {
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			sb.append(key).append(",");
		}
		if (sb.length()>0) {
			sb.deleteCharAt(sb.length()-1);
		}
		return sb.toString();
	}

	/**
	 * Builds an object such as {"3":"L"} from team 3 in league L. A repeated id keeps the last
	 * league. A JSONException on one item is printed and that item is skipped.
	 */
	private String toLeagueJson(Collection<TeamItem> values) {
		JSONObject json = new JSONObject();
		for (TeamItem item : values) {
			try {
				json.put(item.getId(), item.getLeague_type());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return json.toString();
	}

	private static class SingletonHolder{
		private static final AttentionManager INSTANCE = new AttentionManager();
	}

	/**
	 * flag is 0 or -1 in most methods, but deleteTeamAttention and addTeamAttention pass the
	 * server's code unchanged.
	 */
	public interface ResultCallback{
		public void onResult(int flag);
	}

	/**
	 * Posts the id string to the topic attention URL and only reports 0 or -1. It touches no table
	 * and sends no change notification.
	 */
	public void queryAttentions(String idString, final ResultCallback callback) {
		List<NameValuePair> nvpArray = new ArrayList<NameValuePair>();
		nvpArray.add(new BasicNameValuePair("ids", idString));
		ParserRequest request = new ParserRequest<BaseParser>(SportsUrls.SUPER_TOPIC_ATTENTION_URL, URLEncodedUtils.format(nvpArray, "UTF-8"), new BaseParser(),
				new ParserCallback() {
					@Override
					public void onProgressUpdate(BaseParser paser) {
						if (paser.getCode() == 0) {
							callback.onResult(0);
						} else {
							callback.onResult(-1);
						}
					}
				});
		Map<String, String> header = new HashMap<String, String>(2);
		header.put("Referer", "http://referer.example");
		header.put("Cookie", "SUB=" + AccountUtils.getSubToken());
		request.setHeader(header);
		RequestUtils.addParserRequest(request);

	}
}
