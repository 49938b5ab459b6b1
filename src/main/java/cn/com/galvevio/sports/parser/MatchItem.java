/*
 * Turns one JSON object from a match feed into a match record that list, share and detail screens
 * read through getters. The JSON constructor copies each key with opt* calls, so a missing key
 * leaves an empty string or 0. It also builds nested parts: extras, group standings, a paired
 * match (parsed by the same constructor), room tabs, room info and the noodle block. It then calls
 * init as its last step. init derives the status and type enums and the display type, reformats
 * the date and time, and gives every tab without a schema a deep-link URI. Those URIs are built
 * from the fields already parsed and from the raw JSON kept in mJson, which toString returns.
 * Setters called later do not re-run init, so mType and the tab schemas only change when init is
 * called again.
 */
package cn.com.galvevio.sports.parser;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.utils.DateFormatUtil;
import cn.com.galvevio.sports.utils.DateFormatters;
import cn.com.galvevio.sports.utils.DeviceInfoUtils;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;
import com.base.bean.BaseBean;
import com.base.util.DensityUtil;

import java.io.Serializable;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain fields hold the feed values as strings. The derived values are mStatus, mType, displaytype
 * and actualDate, and the constructor and init compute them from those strings.
 */
public class MatchItem extends BaseBean {
	private static final long serialVersionUID = -1616883120743260812L;
	// the match date as the feed writes it, and date and time in China's zone
	public static final SimpleDateFormat DateFormat = DateFormatters.getDateFormat();
	public static final SimpleDateFormat GMT8Format = DateFormatUtil.getGMT8Format();
	/**
	 * 1：未开始； 2：进行中；3:已结束
	 */
	private int status = 0;// 状态
	/**
	 * Only filled when the feed has no "status" key but has "match_status"; its text is then
	 * parsed into status.
	 */
	public String match_status = "";
	/**
	 * The status that drives mStatus and every schema choice. It falls back to status when the
	 * feed lacks "zbjzt", and setStatus and setZbjzt both overwrite it.
	 */
	private int zbjzt = 0;// 接口上比赛的状态
	private String team1Id = "";
	public String team1 = "";
	private String flag1 = "";// 队1logo
	private String score1 = "";
	private String team2Id = "";
	public String team2 = "";
	private String flag2 = "";// 队2logo
	private String score2 = "";

	private boolean hasHeadLine;
	/**
	 * Null until init, setStatus or setZbjzt runs, so an item built with the no-argument
	 * constructor returns null from getStatus().
	 */
	private Status mStatus;
	/**
	 * Only init assigns this, so changing liveMode or discipline through their setters leaves it
	 * stale until init is called again.
	 */
	private Type mType;

	private String liveCastId = "";// 赛事ID
	/**
	 * The constructor never reads this; only setNewTeam1Id fills it, and that setter ignores empty
	 * input.
	 */
	public String newTeam1Id = "";
	public String newTeam2Id = "";
	private String matchId = "";

	private String discipline = "";// 篮球、足球、网球
	private String disciplineCn = "";
	private String leagueType = "";// 赛事
	private String leagueTypeCn = "";
	private String liveMode = "";

	private String dataFrom = "";
	private String round = "";
	private String roundCn = "";
	private String liveTitle = "";
	private String matchDate = "";
	private String matchTime = "";
	private String datetime = "";
	private String newsUrl = "";
	private String videoUrl = "";
	/**
	 * Read from the same "VideoUrl" key as videoUrl, but public so callers can replace it without
	 * touching the share text built from videoUrl.
	 */
	public String shareVideoUrl = "";
	private String imgUrl = "";
	private String liveUrl = "";
	private String videoLiveUrl = "";// 视频直播
	private String liveStatusExtra = "";
	private String videoBeginTime = "";
	private String videoEndTime = "";
	private String recOvx = "";
	private String commentId = "";// 点击评论的id
	public String CommentChannel = "";
	private String oddsId = "";
	private String ifRotateVideo = "";
	private String period = "";
	private String periodCn = "";
	private String statusCn = "";// 状态-中文
	private String android_2 = "";// 标志安卓的值
	private PlayerLeader team1Leader;// 球员领袖
	private PlayerLeader team2Leader;

	private Bitmap icon1;// 队1logo BITMAP
	private Bitmap icon2;

	/**
	 * Default display type for every item, because displaytype starts at 0.
	 */
	public static final int DISPLAY_CONTENT = 0;
	/**
	 * Chosen in init when liveMode is non-empty and not found in MATCH_AGAINST.
	 */
	public static final int DISPLAY_NONAGAINST = 1; // 非对阵类页面

	private int displaytype;// 显示类型

	private String narrator = "";
	/**
	 * The "0" default only holds for items built with the no-argument constructor. The JSON
	 * constructor overwrites it with optString, which gives "" when "video_id" is missing.
	 */
	private String videoId = "0";
	private String penalty1 = "";
	private String penalty2 = "";
	private String adsFlag = "";
	private String mediaTags = "";
	private String ovx = "";
	private List<Extra> extras;

	private String matchUrl = "";
	private String h5LiveUrl = "";
	private String h5PlaybackUrl = "";
	private String pay = "";
	private String displayTpl = "";

	private String city = "";

	private String liveType = "";
	private String openType = "";
	private String du = "";

	public String MatchType = "";
	public String Season = "";
	public String IfHot = "";
	public String Flag1_small = "";
	public String Flag2_small = "";
	public String Dress1 = "";
	public String Dress2 = "";
	public String odds_url = "";
	public String Liver = "";
	public String OptaId = "";
	public String Situation = "";
	public String group = "";
	public String Url1 = "";
	public String Url2 = "";
	public String Television = "";
	public String preview_url = "";
	public String promo_teamid = "";
	public String video_live_status = "";
	public String LiveStatusExtra_cn = "";
	public String if_more_info = "";
	public String m3u8 = "";
	public String weitv_url = "";
	public String is_attention = "";
	public String is_home = "";
	public String matchH5 = "";

	public Date actualDate;
	/**
	 * init tests liveMode against this with String.contains, a substring test on the whole text.
	 * For example, "6" and "5" are absent and lead to DISPLAY_NONAGAINST, while "10" is present.
	 */
	private static final String MATCH_AGAINST = "0,1,2,3,4,7,8,9,10,11";

	public enum Status {
		/**
		 * The numbers match the feed's status codes and are returned by Value(). getShareDateTime
		 * compares the raw status int against FINISH.Value().
		 */
		FUTURE(1), ONGOING(2), FINISH(3);
		private int value;

		private Status(int value) {
			this.value = value;
		}

		public int Value() {
			return value;
		}

	}

	public enum Type {
		NBA, CBA, FOOTBALL, TENNIS, BILLIARD, VTBN, NONAGAINST
	}

	public String getAgainst() {
		return against;
	}

	private String bg_url = "";
	private String is_focus = "";
	private String team1_en = "";
	private String team2_en = "";
	/** A group-stage match's group standings: one row per team. */
	private List<GroupItem> groupList;
	/** A knockout match's paired match of the same bracket. */
	private MatchItem againstMatch;

	public String getBg_url() {
		return bg_url;
	}

	public void setBg_url(String bg_url) {
		this.bg_url = bg_url;
	}

	public String getIs_focus() {
		return is_focus;
	}

	public String getTeam1_en() {
		return team1_en;
	}

	public String getTeam2_en() {
		return team2_en;
	}

	public String getGroup() {
		return group;
	}

	public List<GroupItem> getGroupList() {
		return groupList;
	}

	public MatchItem getAgainstMatch() {
		return againstMatch;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public void setExtras(List<Extra> extras) {
		this.extras = extras;
	}

	private String against;


	public String getIsGold() {
		return isGold;
	}

	private String isGold;

	private String champion;

	public String getChampion() {
		return champion;
	}

	public String getSecond() {
		return second;
	}

	public String getBright() {
		return bright;
	}

	public String getEventName() {
		return eventName;
	}

	public String getVenue() {
		return venue;
	}

	private String second;
	private String bright;
	private String eventName;
	private String venue;

	public boolean isHasHeadLine() {
		return hasHeadLine;
	}

	void setHasHeadLine(boolean hasHeadLine) {
		this.hasHeadLine = hasHeadLine;
	}

	/**
	 * Maps a feed status code to the enum. Any value other than 1 or 2, including the default 0
	 * and negative numbers, yields FINISH.
	 */
	public static Status getStatus(int status) {
		if (1 == status)
			return Status.FUTURE;
		else if (2 == status)
			return Status.ONGOING;
		else if (3 == status)
			return Status.FINISH;
		else {
			return Status.FINISH;
		}
	}

	/**
	 * Chooses the type from liveMode first. Only mode "4" looks at discipline: "basketball" gives
	 * CBA and anything else gives VTBN. Modes "1" and "9" and every unlisted or empty mode give
	 * FOOTBALL.
	 */
	public static Type getType(String liveMode, String discipline) {
		if ("1".equals(liveMode) || "9".equals(liveMode)) {
			return Type.FOOTBALL;
		} else if ("10".equals(liveMode)) {
			return Type.NBA;
		} else if ("2".equals(liveMode)) {
			return Type.CBA;
		} else if ("8".equals(liveMode)) {
			return Type.TENNIS;
		} else if ("7".equals(liveMode)) {
			return Type.BILLIARD;
		} else if ("4".equals(liveMode)) {
			if ("basketball".equals(discipline))
				return Type.CBA;
			else
				return Type.VTBN;
		} else if ("6".equals(liveMode)) {
			return Type.NONAGAINST;
		} else {
			return Type.FOOTBALL;
		}
	}

	/**
	 * True only for the exact lower-case values "tennis" and "billiard"; null and any other value
	 * give false.
	 */
	public static boolean isPersonOfTeam(String discipline) {
		return "tennis".equals(discipline) || "billiard".equals(discipline);
	}

	/**
	 * Set from the mere presence of a "program" key, whatever its value, including JSON null.
	 */
	private boolean program;

	/**
	 * Stays null unless the feed has a "noodle" key and parseNoodleObject finishes without a
	 * JSONException.
	 */
	public NoodleData noodle;

	/**
	 * Filled only by parseNoodleObject. It sets both field names (preData and pre, and so on) to
	 * the same objects, so a change through one name shows through the other.
	 */
	public class NoodleData implements Serializable {

		public String livecastId;
		public String gameTitle;
		public PreData preData;
		public GameData gameData;
		public FinData finData;
		// The names the match-list adapters read.
		public PreData pre;
		public GameData game;
		public FinData fin;
	}

	public class GameData implements Serializable {
		public String docID;
		public String title;
		public String url;
	}

	public class FinData implements Serializable {
		public String docID;
		public String title;
		public String url;
	}

	public class PreData implements Serializable {
		public String matchId;
		public String showType;
		public String title;
		public String showTypeCN;
		public String url;
		public ShowData showData;
	}

	public class ShowData implements Serializable {
		public String o1;
		public String o2;
		public String o3;
	}

	public class RoomTabs implements Serializable {
		public List<TabInfo> beforeTabs;
		public List<TabInfo> onTabs;
		public List<TabInfo> afterTabs;

		/**
		 * A null object leaves all three lists null. setSchemaFromLocal skips null lists, so such
		 * a RoomTabs is harmless to init.
		 */
		public RoomTabs(JSONObject json) {
			if (json == null) {
				return;
			}
			// A missing or non-array phase key yields an empty list rather than null, because
			// parseTabs returns a fresh list for a null array.
			beforeTabs = parseTabs(json.optJSONArray("before"));
			onTabs = parseTabs(json.optJSONArray("on"));
			afterTabs = parseTabs(json.optJSONArray("after"));
		}

		/**
		 * Builds one TabInfo per array element in order. An element that is not an object throws
		 * inside the try and is skipped, so the result can be shorter than the array.
		 */
		private List<TabInfo> parseTabs(JSONArray array) {
			ArrayList<TabInfo> list = new ArrayList<>();
			if (array == null) {
				return list;
			}
			for (int i = 0; i < array.length(); i++) {
				try {
					JSONObject tabJson = array.getJSONObject(i);
					String name = tabJson.optString("name");
					TabInfo info = new TabInfo(tabJson);
					// liveType picks the branch later used by getSchema for courtState. Tabs
					// parsed here get 0 for "liveRoomOld", 1 for the manual, auto and courtState
					// codes, and keep the field default 0 for all other codes.
					if ("liveRoomOld".equals(info.code)) {
						info.liveType = 0;
					} else if ("liveRoomManual".equals(info.code) ||
							"liveRoomAuto".equals(info.code) ||
							"courtState".equals(info.code)) {
						info.liveType = 1;
					}
					if ("chat".equals(info.code)) {
						// Chat tabs get a height of one density-independent pixel converted to
						// pixels, full width, and an empty subtitle. These values override
						// anything the feed might carry for them.
						info.height = DensityUtil.dip2px(SportsApp.getContext(), 1);
						info.fullWidth = true;
						info.subtitle = "";
					}
					list.add(info);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return list;
		}
	}

	/**
	 * The schema field starts as the feed's "h5Page" value. Only when that is empty does init
	 * replace it with a built URI.
	 */
	public static class TabInfo implements Serializable {
		public String name;
		public String code;
		public String url;
		public String openType;
		public String schema;
		public String subtitle;
		public boolean fullWidth = false;
		public int liveType = 0;
		public int height;

		/**
		 * With null JSON every string stays null. getSchema then returns "" because the code is
		 * empty.
		 */
		public TabInfo(JSONObject json) {
			if (json == null) {
				return;
			}
			name = json.optString("name");
			code = json.optString("code");
			url = json.optString("url");
			openType = json.optString("openType");
			schema = json.optString("h5Page");
		}
	}

	private RoomTabs roomTabs;
	public TransforRoom roomInfo;

	/**
	 * The constructor does not depend on these annotations, because initRoomInfo fills every field
	 * by hand.
	 */
	@JsonReaderClass
	public static class TransforRoom {
		@JsonReaderField
		public String name;
		@JsonReaderField
		public String room_id;
		@JsonReaderField
		public String increate_id;
		@JsonReaderField
		public String match_id;
		@JsonReaderField
		public String discip;
		@JsonReaderField
		public String league;
		@JsonReaderField
		public String data_from;
		@JsonReaderField
		public String notice;
		@JsonReaderField
		public String start_time;
		@JsonReaderField
		public String end_time;
		@JsonReaderField
		public String ctime;
		@JsonReaderField
		public String mtime;
		@JsonReaderField
		public String status;
		@JsonReaderField
		public String note;
		@JsonReaderField
		public String live_type;
		@JsonReaderField
		public String note_url;
		@JsonReaderField
		public String note_img;
		@JsonReaderField
		public String note_flag;
		@JsonReaderField
		public String video_type;
		@JsonReaderField
		public String video_url;
	}

	/**
	 * The raw feed object. toString returns its text, and getSchema embeds that text as
	 * key_item_json, so it must be set before init builds schemas.
	 */
	private JSONObject mJson;

	public MatchItem() {
	}

	/**
	 * A null argument returns at once, leaving all defaults and never calling init, so mStatus and
	 * mType stay null.
	 */
	public MatchItem(JSONObject json) {
		if (json == null) {
			return;
		}
		mJson = json;

		liveCastId = json.optString("livecast_id");
		leagueType = json.optString("LeagueType");
		round = json.optString("Round");

		// optInt yields 0 for a missing or non-numeric "status", and getStatus maps 0 to FINISH.
		status = json.optInt("status");
		// Used only when "status" is absent. A non-numeric match_status throws
		// NumberFormatException, which is caught, and status keeps 0. For example, "2" gives
		// status 2.
		if (!json.has("status") && json.has("match_status")) {
			match_status = json.optString("match_status");
			try {
				status = Integer.parseInt(match_status);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// When "zbjzt" is missing it copies the status resolved just above, so both sources agree.
		// For example, with only match_status "2", both fields become 2 and mStatus becomes
		// ONGOING.
		if (json.has("zbjzt")) {
			zbjzt = json.optInt("zbjzt");
		} else {
			zbjzt = status;
		}

		team1Id = json.optString("Team1Id");
		team2Id = json.optString("Team2Id");
		score1 = json.optString("Score1");
		score2 = json.optString("Score2");
		matchId = json.optString("MatchId");
		discipline = json.optString("Discipline");
		disciplineCn = json.optString("Discipline_cn");
		liveMode = json.optString("LiveMode");
		dataFrom = json.optString("data_from");

		liveTitle = json.optString("Title");
		matchDate = json.optString("date");
		matchTime = json.optString("time");
		datetime = json.optString("datetime");

		team1 = json.optString("Team1");
		team2 = json.optString("Team2");

		flag1 = json.optString("Flag1");
		flag2 = json.optString("Flag2");

		newsUrl = json.optString("NewsUrl");
		videoUrl = json.optString("VideoUrl");
		shareVideoUrl = json.optString("VideoUrl");
		imgUrl = json.optString("ImgUrl");
		liveUrl = json.optString("LiveUrl");

		videoLiveUrl = json.optString("VideoLiveUrl");
		ifRotateVideo = json.optString("if_rotate_video");

		leagueTypeCn = json.optString("LeagueType_cn");
		matchUrl = json.optString("match_url");
		commentId = json.optString("comment_id");
		// The fallback "ty" covers a missing key, and the isEmpty check also covers a key that is
		// present but empty. The chat schema always gets a non-empty channel.
		CommentChannel = json.optString("CommentChannel", "ty");
		if (TextUtils.isEmpty(CommentChannel)) {
			CommentChannel = "ty";
		}

		oddsId = json.optString("odds_id");

		liveStatusExtra = json.optString("LiveStatusExtra");

		videoBeginTime = json.optString("VideoBeginTime");

		roundCn = json.optString("Round_cn");

		period = json.optString("period");
		periodCn = json.optString("period_cn");
		program = json.has("program");

		android_2 = json.optString("android");
		videoEndTime = json.optString("VideoEndTime");
		penalty1 = json.optString("penalty1");
		penalty2 = json.optString("penalty2");
		adsFlag = json.optString("ads_flag");
		mediaTags = json.optString("media_tag");
		ovx = json.optString("ovx");

		narrator = json.optString("narrator");
		recOvx = json.optString("rec_ovx");
		videoId = json.optString("video_id");
		liveType = json.optString("LiveType_cn");

		// Creates one Extra per array element, in order, and passes each element to Extra.parse.
		// When the key is absent or JSON null, extras stays null, so callers of getExtras must
		// handle null.
		if (json.has("extra") && !json.isNull("extra")) {
			JSONArray array = json.optJSONArray("extra");
			extras = new ArrayList<>(array.length());
			for (int i = 0; i < array.length(); i++) {
				Extra extra = new Extra();
				extra.parse(array.optJSONObject(i));
				extras.add(extra);
			}
		}

		JSONObject sSports = json.optJSONObject("sSports");
		if (sSports != null) {
			h5LiveUrl = sSports.optString("h5_live_url");
			// The device token is appended as an extra "&tokenId=" parameter only when both the
			// URL and the token are non-empty. The stored URL, and what getH5_live_url returns,
			// already contain it.
			if (!TextUtils.isEmpty(h5LiveUrl) && !TextUtils.isEmpty(DeviceInfoUtils.getInstance().getToken())) {
				h5LiveUrl += "&tokenId=" + DeviceInfoUtils.getInstance().getToken();
			}
			h5PlaybackUrl = sSports.optString("h5_playback_url");
			if (!TextUtils.isEmpty(h5PlaybackUrl) && !TextUtils.isEmpty(DeviceInfoUtils.getInstance().getToken())) {
				h5PlaybackUrl += "&tokenId=" + DeviceInfoUtils.getInstance().getToken();
			}
			pay = sSports.optString("pay");
		}
		// Without the key, displayTpl keeps its "" default instead of the text optString would
		// return.
		if (json.has("display_tpl")) {
			displayTpl = json.optString("display_tpl");
		}
		against = json.optString("against");
		isGold = json.optString("isGold");
		champion = json.optString("champion");
		second = json.optString("second");
		bright = json.optString("bright");
		eventName = json.optString("eventName");
		venue = json.optString("venue_cn");

		// Any exception while building the tabs leaves roomTabs null, and init then fills no
		// schemas. A missing "before", "on" or "after" array gives an empty list.
		if (json.has("roomTabs")) {
			try {
				roomTabs = new RoomTabs(json.optJSONObject("roomTabs"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// initRoomInfo creates roomInfo whenever the key exists, even if its value is not an
		// object, in which case every room field stays null. The schema builder only checks
		// roomInfo for null, so null text can be appended.
		if (json.has("roomInfo")) {
			initRoomInfo(json.optJSONObject("roomInfo"));
		}

		MatchType = json.optString("MatchType");
		Season = json.optString("Season");
		IfHot = json.optString("IfHot");
		Flag1_small = json.optString("Flag1_small");
		Flag2_small = json.optString("Flag2_small");
		Dress1 = json.optString("Dress1");
		Dress2 = json.optString("Dress2");
		odds_url = json.optString("odds_url");
		Liver = json.optString("Liver");
		OptaId = json.optString("OptaId");
		Situation = json.optString("Situation");
		group = json.optString("group");
		// The 2014 World Cup match list's page fields (WorldCupListFragment).
		bg_url = json.optString("bg_url");
		is_focus = json.optString("is_focus");
		team1_en = json.optString("Team1_en");
		team2_en = json.optString("Team2_en");
		// One GroupItem per element. A non-object element passes null to the GroupItem
		// constructor.
		JSONArray groupArray = json.optJSONArray("groupList");
		if (groupArray != null) {
			groupList = new ArrayList<>(groupArray.length());
			for (int i = 0; i < groupArray.length(); i++) {
				groupList.add(new GroupItem(groupArray.optJSONObject(i)));
			}
		}
		// The paired match goes through this same constructor, so it runs its own init and gets
		// its own schemas. A paired object that itself holds "againstMatch" recurses one level
		// further each time.
		if (json.optJSONObject("againstMatch") != null) {
			againstMatch = new MatchItem(json.optJSONObject("againstMatch"));
		}
		Url1 = json.optString("Url1");
		Url2 = json.optString("Url2");
		Television = json.optString("Television");
		preview_url = json.optString("preview_url");
		promo_teamid = json.optString("promo_teamid");
		video_live_status = json.optString("video_live_status");
		LiveStatusExtra_cn = json.optString("LiveStatusExtra_cn");
		if_more_info = json.optString("if_more_info");
		m3u8 = json.optString("m3u8");
		weitv_url = json.optString("weitv_url");
		// Normalises three spellings of true to "true" and any other value, including "1" or
		// "yes", to "false". A missing key keeps the "" default, so callers see three states.
		if (json.has("is_attention")) {
			is_attention = json.optString("is_attention");
			is_attention = ("true".equals(is_attention) ||
					"True".equals(is_attention) ||
					"TRUE".equals(is_attention)) ? "true" : "false";
		}
		if (json.has("is_home")) {
			is_home = json.optString("is_home");
			is_home = ("true".equals(is_home) || "True".equals(is_home) || "TRUE".equals(is_home)) ? "true" : "false";
		}
		// A JSONException from parseNoodleObject is caught here. Because noodle is assigned only
		// at the end of that method, a failure leaves noodle null.
		if (json.has("noodle")) {
			JSONObject jnd = json.optJSONObject("noodle");
			try {
				parseNoodleObject(jnd);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		city = json.optString("city");
		openType = json.optString("open_type");
		du = json.optString("du");
		matchH5 = json.optString("matchUrl");


		// Must stay last: init reads liveMode, discipline, the date fields, roomInfo, mJson and
		// the tab lists set above, and the schemas it builds embed them.
		init();
    }

	/**
	 * Always replaces roomInfo with a new object, even for null input. Fields not present in the
	 * JSON become "" through optString.
	 */
	private void initRoomInfo(JSONObject json) {
		roomInfo = new TransforRoom();
		if (json == null) {
			return;
		}

		roomInfo.name = json.optString("name");
		roomInfo.room_id = json.optString("room_id");
		roomInfo.increate_id = json.optString("increate_id");
		roomInfo.match_id = json.optString("match_id");
		roomInfo.discip = json.optString("discip");
		roomInfo.league = json.optString("league");
		roomInfo.data_from = json.optString("data_from");
		roomInfo.notice = json.optString("notice");
		roomInfo.start_time = json.optString("start_time");
		roomInfo.end_time = json.optString("end_time");
		roomInfo.ctime = json.optString("ctime");
		roomInfo.mtime = json.optString("mtime");
		roomInfo.status = json.optString("status");

		roomInfo.note = json.optString("note");
		roomInfo.live_type = json.optString("live_type");
		roomInfo.note_url = json.optString("note_url");
		roomInfo.note_img = json.optString("note_img");
		roomInfo.note_flag = json.optString("note_flag");
		roomInfo.video_type = json.optString("video_type");
		roomInfo.video_url = json.optString("video_url");
	}

	/**
	 * The four part objects are always created. A missing or non-object "game", "fin" or "pre"
	 * section leaves that part's fields null instead of dropping the part.
	 */
	private void parseNoodleObject(JSONObject json) throws JSONException {
		if (json == null) {
			return;
		}
		String livecastId = json.optString("livecast_id");
		String gameTitle = json.optString("game_title");

		GameData gameData = new GameData();
		FinData finData = new FinData();
		PreData preData = new PreData();
		ShowData showData = new ShowData();
		if (json.has("game")) {
			JSONObject jgame = json.optJSONObject("game");
			if (jgame != null) {
				gameData.docID = jgame.optString("docID");
				gameData.title = jgame.optString("title");
				gameData.url = jgame.optString("url");
			}
		}
		if (json.has("fin")) {
			JSONObject jfin = json.optJSONObject("fin");
			if (jfin != null) {
				finData.docID = jfin.optString("docID");
				finData.title = jfin.optString("title");
				finData.url = jfin.optString("url");
			}
		}
		if (json.has("pre")) {
			JSONObject jpre = json.optJSONObject("pre");
			if (jpre != null) {
				preData.matchId = jpre.optString("matchId");
				preData.showType = jpre.optString("showType");
				preData.title = jpre.optString("title");
				preData.showTypeCN = jpre.optString("showTypeCN");
				preData.url = jpre.optString("url");
				if (jpre.has("showData")) {
					// Unlike the opt calls, getJSONObject throws JSONException when "showData" is
					// not an object. That aborts this method before noodle is assigned.
					JSONObject jsdt = jpre.getJSONObject("showData");
					showData.o1 = jsdt.optString("o1");
					showData.o2 = jsdt.optString("o2");
					showData.o3 = jsdt.optString("o3");
				}
			}
		}
		preData.showData = showData;
		// Assigning noodle only after every part is parsed means callers see either a complete
		// noodle or null.
		noodle = new NoodleData();
		noodle.livecastId = livecastId;
		noodle.gameTitle = gameTitle;
		noodle.gameData = gameData;
		noodle.finData = finData;
		noodle.preData = preData;
		noodle.game = gameData;
		noodle.fin = finData;
		noodle.pre = preData;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getLivecast_id() {
		return liveCastId;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getVideo_id() {
		return videoId;
	}

	public String getLeagueType() {
		return leagueType;
	}

	public String getLeagueType_cn() {
		return leagueTypeCn;
	}

	public String getLiveUrl() {
		return liveUrl;
	}

	public String getOdds_id() {
		return oddsId;
	}

	public String getComment_id() {
		return commentId;
	}

	public String getNarrator() {
		return narrator;
	}

	/**
	 * Includes the "&tokenId=" suffix when the constructor added one.
	 */
	public String getH5_live_url() {
		return h5LiveUrl;
	}

	public String getH5_playback_url() {
		return h5PlaybackUrl;
	}

	public String getPay() {
		return pay;
	}

	public String getCity() {
		return city;
	}

	public String getDu() {
		return du;
	}

	public void setDu(String du) {
		this.du = du;
	}

	/**
	 * @param city the city to set
	 */
	public void setCity(String city) {
		this.city = city;
	}

	public String getDisplayTpl() {
		return displayTpl;
	}

	public String getIf_rotate_video() {
		return ifRotateVideo;
	}

	public String getMatchId() {
		return matchId;
	}

	public String getData_from() {
		return dataFrom;
	}

	public String getLiveMode() {
		return liveMode;
	}

	public String getMatch_url() {
		return matchUrl;
	}

	public String getAndroid() {
		return android_2;
	}

	public String getRound() {
		return round;
	}

	public String getTeam1Id() {
		return team1Id;
	}

	public String getTeam1() {
		return team1;
	}

	public String getTeam2Id() {
		return team2Id;
	}

	public String getTeam2() {
		return team2;
	}

	public String getFlag1() {
		return flag1;
	}

	public String getFlag2() {
		return flag2;
	}

	public String getTitle() {
		return liveTitle;
	}

	public String getDate() {
		return matchDate;
	}

	public String getTime() {
		return matchTime;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getRound_cn() {
		return roundCn;
	}

	public String getRec_ovx() {
		return recOvx;
	}

	/**
	 * @return the score1
	 */
	public String getScore1() {
		return score1;
	}

	/**
	 * @param score1
	 *            the score1 to set
	 */
	public void setScore1(String score1) {
		// Empty or null scores are ignored, so live-score updates that lack a value keep the last
		// known score.
		if (TextUtils.isEmpty(score1))
			return;
		this.score1 = score1;
	}

	/**
	 * @return the score2
	 */
	public String getScore2() {
		return score2;
	}

	/**
	 * @param score2
	 *            the score2 to set
	 */
	public void setScore2(String score2) {
		if (TextUtils.isEmpty(score2))
			return;
		this.score2 = score2;
	}

	public String getPeriod_cn() {
		return periodCn;
	}

	public String getPenalty1() {
		return penalty1;
	}

	public String getPenalty2() {
		return penalty2;
	}

	public String getAds_flag() {
		return adsFlag;
	}

	public String getMedia_tags() {
		return mediaTags;
	}

	// set by the FIFA team page for its match rows
	private boolean showDateAndTime;

	public void setShowDateAndTime(boolean showDateAndTime) {
		this.showDateAndTime = showDateAndTime;
	}

	public boolean isShowDateAndTime() {
		return showDateAndTime;
	}

	public PlayerLeader getTeam1Leader() {
		return team1Leader;
	}

	public void setTeam1Leader(PlayerLeader team1Leader) {
		this.team1Leader = team1Leader;
	}

	public PlayerLeader getTeam2Leader() {
		return team2Leader;
	}

	public void setTeam2Leader(PlayerLeader team2Leader) {
		this.team2Leader = team2Leader;
	}

	public Bitmap getIcon1() {
		return icon1;
	}

	public void setIcon1(Bitmap icon1) {
		this.icon1 = icon1;
	}

	public Bitmap getIcon2() {
		return icon2;
	}

	public void setIcon2(Bitmap icon2) {
		this.icon2 = icon2;
	}

	/**
	 * @return the displaytype
	 */
	public int getDisplayType() {
		return displaytype;
	}

	/**
	 * @param displaytype
	 *            the displaytype to set
	 */
	public void setDisplaytype(int displaytype) {
		this.displaytype = displaytype;
	}

	public String getOvx() {
		return ovx;
	}

	/**
	 * 返回当前状态
	 *
	 * @return 返回直播状态对象
	 */
	public Status getStatus() {
		// Null until init or one of the status setters runs.
		return mStatus;
	}

	/**
	 * Computed on each call from zbjzt, so, unlike getStatus(), it is never null. An item without
	 * any status maps to FINISH.
	 */
	public Status getZbjztEnumValue() {
		return getStatus(zbjzt);
	}

	public int getZbjzt() {
		return zbjzt;
	}

	/**
	 * Keeps status, zbjzt and mStatus in step. setStatus does exactly the same, so either setter
	 * can be used for live updates.
	 */
	public void setZbjzt(int zbjzt) {
		this.status = zbjzt;
		this.zbjzt = zbjzt;
		this.mStatus = getStatus(zbjzt);
	}

	/**
	 * 获取直播类型
	 *
	 * @return NBA\CBA\VTBN 等
	 */
	public Type getType() {
		// Reflects liveMode and discipline as they were at the last init call.
		return mType;
	}

	/**
	 * Holds only livecast_id, status and period, the fields a live update changes. Other fields
	 * are not written.
	 */
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("livecast_id", liveCastId);
		cv.put("status", status);
		cv.put("period", period);

		return cv;
	}

	public boolean isProgram() {
		return program;
	}

	/**
	 * Changes what toString returns and the key_item_json of schemas built afterwards. Schemas
	 * already filled keep the old text.
	 */
	public void setJson(JSONObject json) {
		this.mJson = json;
	}

	@Override
	public String toString() {
		// Returns null, not "null" text, when no JSON was kept, as with the no-argument
		// constructor.
		return mJson == null ? null : mJson.toString();
	}

	/**
	 * Public so callers can re-derive after using setters. A second call reformats the already
	 * formatted date and time again. It fills only schemas that are still empty, so schemas from
	 * an earlier call are kept.
	 */
	public void init() {
		mStatus = getStatus(zbjzt);
		mType = getType(liveMode, discipline);

		// An empty liveMode keeps the current display type. A non-empty mode switches it to
		// DISPLAY_NONAGAINST only when the substring test fails, and this never switches it back
		// to DISPLAY_CONTENT.
		if (!TextUtils.isEmpty(liveMode)
				&& !MATCH_AGAINST.contains(liveMode)) {
			setDisplaytype(MatchItem.DISPLAY_NONAGAINST);
		}

		// translateDate runs before the schemas are built, but the schemas read toString(), which
		// is the raw JSON. The reformatted date does not reach them.
		translateDate();
		setSchemaFromLocal(roomTabs);
	}

	/**
	 * Does nothing unless both date and time are set. A ParseException at any step stops the later
	 * steps, and fields already reassigned keep their new values.
	 */
	private void translateDate() {
		if (TextUtils.isEmpty(matchDate) || TextUtils.isEmpty(matchTime)) {
			return;
		}
		try {
			// actualDate is parsed from the date and time joined with one space. It is then
			// overwritten by the video begin time and then the end time when those exist, so it
			// ends as the last value parsed.
			actualDate = DateFormatters.getDateTimeFormat().parse(matchDate + " " + matchTime);
			matchDate = DateFormatters.getDateFormat().format(actualDate);
			matchTime = DateFormatters.getTimeFormat().format(actualDate);
			// The video times are single date-time strings, unlike the match's separate date and
			// time, and are rewritten as formatted date, a space, and formatted time.
			if (!TextUtils.isEmpty(videoBeginTime)) {
				actualDate = DateFormatters.getDateTimeFormat().parse(videoBeginTime);
				videoBeginTime = DateFormatters.getDateFormat().format(actualDate) + " " + DateFormatters.getTimeFormat().format(actualDate);
			}

			if (!TextUtils.isEmpty(videoEndTime)) {
				actualDate = DateFormatters.getDateTimeFormat().parse(videoEndTime);
				videoEndTime = DateFormatters.getDateFormat().format(actualDate) + " " + DateFormatters.getTimeFormat().format(actualDate);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Precedence: the feed's "LiveType_cn" text; then a paid H5 live stream (pay "1" with an H5
	 * URL); then a video live URL; then an interactive live URL; otherwise score-only live.
	 */
	public String getLiveType() {
		if (!TextUtils.isEmpty(liveType)) {
			return liveType;
		}
		if ("1".equals(getPay()) && !TextUtils.isEmpty(getH5_live_url())) {
			return "付费直播";
		}
		if (!TextUtils.isEmpty(getVideoLiveUrl())) {
			return "视频直播";
		} else if (!TextUtils.isEmpty(getLiveUrl())) {
			return "互动直播";
		}
		return "比分直播";
	}

	public String getNonAgainstShareTitle() {
		return liveTitle;
	}

	public String getNonAgainstShareContent() {
		// Built from liveTitle alone, because non-versus events have no team pair.
		return "我在星河体育直播间看" + liveTitle + "，快来和我一起看！";
	}

	/**
	 * Puts the season text before the league. For example, leagueTypeCn "NBA", Season "1234",
	 * roundCn "" and teams A and B give "34/35赛季NBA A VS B".
	 */
	public String getShareTitle() {
		return getFormatSeason(leagueTypeCn, Season) + leagueTypeCn + roundCn + " "
				+ team1 + "VS" + team2;
	}

	public String getShareContent() {
		return "我正在星河体育直播间看" + leagueTypeCn + roundCn + " " + team1 + "VS" + team2 + "，一起来为主队加油助威！";
	}

	/**
	 * Finished matches share only the date. Every other status adds the time after a space. The
	 * comparison uses the raw status field, not mStatus.
	 */
	public String getShareDateTime() {
		if (status == Status.FINISH.Value())
			return matchDate;
		else
			return matchDate + " " + matchTime;
	}

	/**
	 * Returns null rather than an empty string when there is no news URL, so callers can leave the
	 * line out.
	 */
	public String getShareNewsUrl() {
		if (newsUrl != null && newsUrl.length() > 0) {
			return "战报：" + newsUrl;
		} else {
			return null;
		}

	}

	/**
	 * Reads videoUrl, not the public shareVideoUrl field.
	 */
	public String getShareVideoUrl() {
		if (videoUrl != null && videoUrl.length() > 0) {
			return "视频：" + videoUrl;
		} else {
			return null;
		}

	}

	public String getDiscipline() {
		return discipline;
	}

	public void setDiscipline(String discipline) {
		this.discipline = discipline;
	}

	public String getDiscipline_cn() {
		return disciplineCn;
	}

	public String getVideoLiveUrl() {
		return videoLiveUrl;
	}

	public String getLiveStatusExtra() {
		return liveStatusExtra;
	}

	public String getVideoBeginTime() {
		return videoBeginTime;
	}

	public String getVideoEndTime() {
		return videoEndTime;
	}

	public String getOpenType() {
		return openType;
	}

	public List<Extra> getExtras() {
		return extras;
	}

	public String getNewsUrl() {
		return newsUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}


	/**
	 * 设置状态
	 * */
	public void setStatus(int status) {
		// Like setZbjzt, it writes all three status fields, so later schema builds and share text
		// agree.
		this.status = status;
		this.zbjzt = status;
		this.mStatus = getStatus(status);
    }

	public void setLiveCastId(String liveCastId) {
		this.liveCastId = liveCastId;
	}

	public void setTeam1Id(String team1Id) {
		this.team1Id = team1Id;
	}

	public void setTeam2Id(String team2Id) {
		this.team2Id = team2Id;
	}

	/**
	 * Empty input is ignored, so a later update without IDs keeps earlier ones.
	 */
	public void setNewTeam1Id(String newTeam1Id) {
		if (TextUtils.isEmpty(newTeam1Id))
			return;
		this.newTeam1Id = newTeam1Id;
	}

	public void setNewTeam2Id(String newTeam2Id) {
		if (TextUtils.isEmpty(newTeam2Id))
			return;
		this.newTeam2Id = newTeam2Id;
	}

	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}

	public void setLeagueType(String leagueType) {
		this.leagueType = leagueType;
	}

	public void setLeagueTypeCn(String leagueTypeCn) {
		this.leagueTypeCn = leagueTypeCn;
	}

	public void setRoundCn(String roundCn) {
		this.roundCn = roundCn;
	}

	public void setPeriod_cn(String periodCn) {
		this.periodCn = periodCn;
	}

	public void setStatus_cn(String statusCn) {
		this.statusCn = statusCn;
	}

	public void setLiveMode(String liveMode) {
		this.liveMode = liveMode;
	}

	public void setLiveTitle(String liveTitle) {
		this.liveTitle = liveTitle;
	}

	public void setDate(String date) {
		this.matchDate = date;
	}

	public void setTime(String time) {
		this.matchTime = time;
	}

	/**
	 * Empty names are ignored, so the team name never becomes blank through this setter.
	 */
	public void setTeam1(String team1) {
		if (TextUtils.isEmpty(team1))
			return;
		this.team1 = team1;
	}

	public void setTeam2(String team2) {
		if (TextUtils.isEmpty(team2))
			return;
		this.team2 = team2;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void setLiveUrl(String liveUrl) {
		this.liveUrl = liveUrl;
	}

	public void setVideoLiveUrl(String videoLiveUrl) {
		this.videoLiveUrl = videoLiveUrl;
	}

	public void setOpenType(String openType) {
		this.openType = openType;
	}

	public void setFlag1(String flag1) {
		this.flag1 = flag1;
	}

	public void setFlag2(String flag2) {
		this.flag2 = flag2;
	}

	public void setLiveType(String liveType) {
		this.liveType = liveType;
	}

	public RoomTabs getRoomTabs() {
		return roomTabs;
	}

	/**
	 * Returns "" for an empty or "0" season or an empty league. Listed leagues get split years;
	 * any other league gets the raw season followed by 赛季.
	 */
	private String getFormatSeason(String leagueName, String keyName) {
		if (TextUtils.isEmpty(keyName) || keyName.equals("0")) {
			return "";
		}
		if (TextUtils.isEmpty(leagueName)) {
			return "";
		}
		// For these leagues a season spans two years, so the season key is read as a starting year
		// and shown as a pair.
		if (leagueName.equals("NBA") || leagueName.equals("CBA") || leagueName.equals("英超") || leagueName.equals("西甲")
				|| leagueName.equals("德甲")
				|| leagueName.equals("意甲") || leagueName.equals("法甲") || leagueName.equals("欧冠") || leagueName.equals("欧联")) {
			try {
				int front = Integer.valueOf(keyName);
				String after = String.valueOf(front + 1);
				// For example, keyName "1234" gives front 1234 and after "1235", so the result is
				// "34/35赛季". A non-numeric key throws inside the try and falls through to "".
				return keyName.substring(2) + "/" + after.substring(2) + "赛季";
			} catch (Exception e) {
				// 赛季格式不对时不显示
			}
		} else {
			return keyName + "赛季";
		}
		return "";
	}

	/**
	 * Fills the before, on and after phases in turn. Each phase list may be null or empty.
	 */
	private void setSchemaFromLocal(RoomTabs roomTabs) {
		if (roomTabs == null) {
			return;
		}
		setSchemaFromLocal(roomTabs.beforeTabs);
		setSchemaFromLocal(roomTabs.onTabs);
		setSchemaFromLocal(roomTabs.afterTabs);
	}

	/**
	 * Only tabs whose schema is empty get one built, so a feed-supplied "h5Page" always takes
	 * priority.
	 */
	private void setSchemaFromLocal(List<TabInfo> tabs) {
		if (tabs == null || tabs.size() == 0) {
			return;
		}
		for (TabInfo tab : tabs) {
			if (!TextUtils.isEmpty(tab.schema)) {
				continue;
			}
			tab.schema = getSchema(tab);
		}
	}

	/**
	 * Returns "" for a null tab, an empty code or any unknown code. Otherwise it appends query
	 * pairs to a deep-link URI. Parameter order is fixed, and only URLs and the raw JSON are
	 * URL-encoded.
	 */
	private String getSchema(TabInfo tab) {
		if (tab == null || TextUtils.isEmpty(tab.code)) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		switch (tab.code) {
			case "courtState":
				// Tabs parsed by parseTabs get liveType 1 for courtState. The branch with liveType
				// 0 passes only the live-cast id and the encoded video URL.
				if (tab.liveType == 0 ) {
					builder.append("sinasports://match.detail.old.courtState");
					builder.append("?");
					builder.append("id");
					builder.append("=");
					builder.append(getLivecast_id());
					builder.append("&");
					builder.append("url");
					builder.append("=");
					builder.append(URLEncoder.encode(getVideoUrl()));
				} else {
					// This web address is passed encoded as the url parameter, with the discipline
					// and match id inserted unencoded.
					String url = "http://game.example/nano/game?livetype=" +
							getDiscipline() + "&matchid=" + getMatchId();
					// Set to "true" only for a room with a non-empty room_id and live_type "2".
					// The data tab's native branch repeats the same test.
					String isNewLiveClick = "false";
					if (roomInfo != null && !TextUtils.isEmpty(roomInfo.room_id)
							&& "2".equals(roomInfo.live_type)) {
						isNewLiveClick = "true";
					}
					builder.append("sinasports://match.detail.new.courtState");
					builder.append("?");
					builder.append("id");
					builder.append("=");
					builder.append(getLivecast_id());
					builder.append("&");
					builder.append("type");
					builder.append("=");
					// Ongoing matches request kinds 1, 2 and 3, and any other status requests only
					// 2 and 3. The news tab uses the same rule.
					builder.append(Status.ONGOING == getZbjztEnumValue() ? "1,2,3" : "2,3");
					builder.append("&");
					builder.append("league_ype");
					builder.append("=");
					builder.append(getLeagueType());
					builder.append("&");
					builder.append("key_item_json");
					builder.append("=");
					// Carries the whole raw feed JSON text from toString, encoded, so the target
					// page receives the full record.
					builder.append(URLEncoder.encode(toString()));
					builder.append("&");
					builder.append("url");
					builder.append("=");
					builder.append(URLEncoder.encode(url));
					builder.append("&");
					builder.append("EXTRA_MATCH_DATA_SHOW_BUTTON");
					builder.append("=");
					// The data button flag is "true" only for finished matches, judged by zbjzt.
					builder.append(getZbjztEnumValue() == Status.FINISH ? "true" : "false");
					builder.append("&");
					builder.append("EXTRA_MATCH_DATA_ISNEW_LIVE_CLICK");
					builder.append("=");
					builder.append(isNewLiveClick);
					// Room values are appended as they are, null included. Only note_url is
					// encoded, and it becomes "" when null.
					if (roomInfo != null) {
						builder.append("&");
						builder.append("roomnum");
						builder.append("=");
						builder.append(roomInfo.room_id);

						builder.append("&");
						builder.append("extra_room_note_text");
						builder.append("=");
						builder.append(roomInfo.note);

						builder.append("&");
						builder.append("extra_room_note_url");
						builder.append("=");
						builder.append(URLEncoder.encode(roomInfo.note_url == null ? "" : roomInfo.note_url));

						builder.append("&");
						builder.append("extra_room_note_flag");
						builder.append("=");
						builder.append(roomInfo.note_flag);

						builder.append("&");
						builder.append("extra_room_note_img");
						builder.append("=");
						builder.append(roomInfo.note_img);

						builder.append("&");
						builder.append("extra_room_live_type");
						builder.append("=");
						builder.append(roomInfo.live_type);
					}
				}
				break;
			// The old live room needs just the id and the raw JSON.
			case "liveRoomOld":
				builder.append("sinasports://match.detail.old.liveroom");
				builder.append("?");
				builder.append("id");
				builder.append("=");
				builder.append(liveCastId);
				builder.append("&");
				builder.append("key_item_json");
				builder.append("=");
				builder.append(URLEncoder.encode(toString()));
				break;
			// Both codes build the same URI. They differ only in the liveType that parseTabs gave
			// them.
			case "liveRoomManual":
			case "liveRoomAuto":
				builder.append("sinasports://match.detail.new.liveroom");
				builder.append("?");
				builder.append("id");
				builder.append("=");
				builder.append(liveCastId);
				builder.append("&");
				builder.append("league_ype");
				builder.append("=");
				builder.append(getLeagueType());
				builder.append("&");
				builder.append("key_item_json");
				builder.append("=");
				builder.append(URLEncoder.encode(toString()));
				if (roomInfo != null) {
					builder.append("&");
					builder.append("roomnum");
					builder.append("=");
					builder.append(roomInfo.room_id);

					builder.append("&");
					builder.append("extra_room_note_img");
					builder.append("=");
					builder.append(roomInfo.note_img);

					builder.append("&");
					builder.append("extra_room_note_text");
					builder.append("=");
					builder.append(roomInfo.note);

					builder.append("&");
					builder.append("extra_room_note_url");
					builder.append("=");
					builder.append(URLEncoder.encode(roomInfo.note_url == null ? "" : roomInfo.note_url));

					builder.append("&");
					builder.append("extra_room_note_flag");
					builder.append("=");
					builder.append(roomInfo.note_flag);

					builder.append("&");
					builder.append("extra_room_live_type");
					builder.append("=");
					builder.append(roomInfo.live_type);
				}
				break;
			// The type rule matches the court tab. key_is_need_lazyload is always "true".
			case "news":
				builder.append("sinasports://match.detail.news");
				builder.append("?");
				builder.append("type");
				builder.append("=");
				builder.append(Status.ONGOING == getZbjztEnumValue() ? "1,2,3" : "2,3");
				builder.append("&");
				builder.append("id");
				builder.append("=");
				builder.append(getLivecast_id());
				builder.append("&");
				builder.append("url");
				builder.append("=");
				builder.append(URLEncoder.encode(getMatch_url()));
				builder.append("&");
				builder.append("key_is_need_lazyload");
				builder.append("=");
				builder.append("true");
				// The raw JSON is added only for a finished non-versus event that has a live URL.
				// The display type comes from init.
				if (!TextUtils.isEmpty(getLiveUrl()) && getDisplayType() == DISPLAY_NONAGAINST && getZbjztEnumValue() == Status.FINISH) {
					builder.append("&");
					builder.append("key_item_json");
					builder.append("=");
					builder.append(URLEncoder.encode(toString()));
				}
				break;
			// Needs only the live-cast id.
			case "formation":
				builder.append("sinasports://match.detail.formation");
				builder.append("?");
				builder.append("id");
				builder.append("=");
				builder.append(getLivecast_id());
				break;
			case "data":
				// The native data page gets the id, the raw JSON, the new-live flag and the room
				// number, which is "" when there is no room.
				if ("native".equals(tab.openType)) {
					String isNewLiveClick = "false";
					if (roomInfo != null && !TextUtils.isEmpty(roomInfo.room_id)
							&& "2".equals(roomInfo.live_type)) {
						isNewLiveClick = "true";
					}
					builder.append("sinasports://match.detail.data.native");

					builder.append("?");
					builder.append("id");
					builder.append("=");
					builder.append(getLivecast_id());

					builder.append("&");
					builder.append("key_item_json");
					builder.append("=");
					builder.append(URLEncoder.encode(toString()));

					builder.append("&");
					builder.append("EXTRA_MATCH_DATA_ISNEW_LIVE_CLICK");
					builder.append("=");
					builder.append(isNewLiveClick);

					builder.append("&");
					builder.append("roomnum");
					builder.append("=");
					builder.append(roomInfo == null ? "" : roomInfo.room_id);
				} else {
					// The checks run in order, and the first match wins. League "cba_31" gives 0,
					// type NBA gives 2, league "108" with a type-2 room gives 3, "cba_1" or "cba"
					// gives 1, a tab named 赛果 gives 4, and anything else gives 3. For example, an
					// NBA item in league "cba" still gets 2.
					int competition;
					if ("cba_31".equals(getLeagueType())) {
						competition = 0;
					} else if (Type.NBA == getType()) {
						competition = 2;
					} else  if (roomInfo != null && !TextUtils.isEmpty(roomInfo.room_id)
							&& "2".equals(roomInfo.live_type) && "108".equals(getLeagueType())) {
						competition = 3;
					} else if ("cba_1".equals(getLeagueType()) || "cba".equals(getLeagueType())) {
						competition = 1;
					} else if ("赛果".equals(tab.name)) {
						competition = 4;
					} else {
						competition = 3;
					}
					builder.append("sinasports://match.detail.data");
					builder.append("?");
					builder.append("id");
					builder.append("=");
					builder.append(getLivecast_id());
					builder.append("&");
					builder.append("key_item_json");
					builder.append("=");
					builder.append(URLEncoder.encode(toString()));
					builder.append("&");
					builder.append("url");
					builder.append("=");
					builder.append(URLEncoder.encode(tab.url));
					// The value 3 is signalled by leaving out key_competition, so only 0, 1, 2 and
					// 4 are written.
					if (competition != 3) {
						builder.append("&");
						builder.append("key_competition");
						builder.append("=");
						builder.append(competition);
					}
				}
				break;
			// Opens the tab's URL in a web page with an empty title and the style, title and
			// app-bar flags all set to false.
			case "analysis":
				builder.append("sinasports://match.detail.web");
				builder.append("?");
				builder.append("url");
				builder.append("=");
				builder.append(URLEncoder.encode(tab.url));
				builder.append("&");
				builder.append("title");
				builder.append("=");
				builder.append("");
				builder.append("&");
				builder.append("EXTRA_WEB_STYLE");
				builder.append("=");
				builder.append("false");
				builder.append("&");
				builder.append("EXTRA_WEB_IS_NEED_TITLE");
				builder.append("=");
				builder.append("false");
				builder.append("&");
				builder.append("EXTRA_WEB_IS_NEED_APP_BAR");
				builder.append("=");
				builder.append("false");
				break;
			// Uses the comment channel, which is never empty, and the comment id, with group 0, no
			// hot list and style 2.
			case "chat":
				builder.append("sinasports://match.detail.chat");
				builder.append("?");
				builder.append("key_channel");
				builder.append("=");
				builder.append(CommentChannel);
				builder.append("&");
				builder.append("id");
				builder.append("=");
				builder.append(getComment_id());
				builder.append("&");
				builder.append("group");
				builder.append("=");
				builder.append("0");
				builder.append("&");
				builder.append("key_extra_Discipline_type");
				builder.append("=");
				builder.append(getDiscipline());
				builder.append("&");
				builder.append("isNoHotList");
				builder.append("=");
				builder.append("true");
				builder.append("&");
				builder.append("key_style");
				builder.append("=");
				builder.append(2);
				break;
			// Unknown codes leave the builder empty, so the tab's schema stays "" and a later init
			// call tries again.
			default:
					break;
		}
		return builder.toString();
	}
}
