/*
 * Holds one match entry read from a JSON object, with team, score, status, media and live-room
 * fields, and turns it into share text, a database row and navigation schemas for the match tabs.
 * The JSONObject constructor copies each key into a field, keeps the raw object for toString, then
 * calls init. init derives the status and type enums and the display type, reformats the dates,
 * and fills empty tab schemas. getSchema reads roomInfo, liveCastId, the status and the raw JSON,
 * so init has to run after all of those are set. setStatus and setZbjzt keep status, zbjzt and
 * mStatus in step.
 */
package com.lorlator.bean;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;
import com.base.bean.BaseBean;
import com.base.util.DensityUtil;
import com.lorlator.DateFormatUtil;
import com.lorlator.Extra;
import com.lorlator.NbaPointLeader;
import com.lorlator.LorlaTor;
import com.lorlator.db.MatchAttentionTable;

import java.io.Serializable;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赛事数据项
 */
public class MatchItem extends BaseBean {
	private static final long serialVersionUID = -1616883120743260812L;
	/**
	 * Live modes shown as head-to-head matches. init tests liveMode with String.contains on this
	 * text, so it is a substring check: "6" or "5" are absent and give the non-against display,
	 * while "1" or "10" are present.
	 */
	private static final String MATCH_AGAINST = "0,1,2,3,4,7,8,9,10,11";

	/**
	 * Also used as a column key by getContentValues.
	 */
	public static final String LIVECAST_ID = "livecast_id";
	/**
	 * League type that getSchema maps to competition id 0 for non-native data tabs, ahead of every
	 * other test.
	 */
	public static final String MEN_BASKETBALL = "cba_31";
	public static final String WORLD_CUP_LEAGUE_TYPE = "108";

	/**
	 * UID, STATUS and PERIOD are the remaining column keys that getContentValues writes.
	 */
	public static final String UID = "uid";
	public static final String STATUS = "status";
	public static final String PERIOD = "period";
	public static final String IS_NO_HOT_LIST = "isNoHotList";

	public static final int DISPLAY_CONTENT = 0;//默认显示内容
	// 非对阵赛事展示
	public static final int DISPLAY_NONAGAINST = 1;
	public static final int STYLE_CHAT_ROOM = 2;

	/**
	 * Raw source object; toString returns its text, and getSchema embeds that text URL-encoded as
	 * key_item_json.
	 */
	private JSONObject mJson;

	/**
	 * Sport category, derived from liveMode and discipline by getType(String, String).
	 */
	public static enum Type {
		NBA, CBA, FOOTBALL, TENNIS, BILLIARD, VTBN, NONAGAINST
	}

	/**
	 * The numeric codes match the zbjzt and status integers, and getStatus(int) maps them back.
	 */
	public static enum Status {
		/** 未开始 */
		FUTURE(1),
		/** 进行中 */
		ONGOING(2),
		/** 已结束 */
		FINISH(3);
		private int value;

		private Status(int value) {
			this.value = value;
		}

		public int Value() {
			return value;
		}
	}

	public String _link;
	public NoodleData noodle;
	private RoomTabs roomTabs;

	/** 当前状态 */
	private int status = 0;

	/**
	 * Sets status and zbjzt to the same code and refreshes mStatus, so getStatus() and
	 * getZbjztEnumValue() agree afterwards.
	 */
	public void setStatus(int status) {
		this.status = status;
		this.zbjzt = status;
		this.mStatus = MatchItem.getStatus(status);
	}

	/**
	 * Has the same effect as setStatus; either setter updates all three state fields.
	 */
	public void setZbjzt(int zbjzt) {
		this.status = zbjzt;
		this.zbjzt = zbjzt;
		this.mStatus = MatchItem.getStatus(zbjzt);
	}

	/** 是否是头条 */
	private boolean hasHeadLine;

	/** 接口返回的 match_status */
	public String match_status = "";
	/** 直播间状态：1未开始，2进行中，3已结束 */
	private int zbjzt = 0;
	/** 主队ID */
	private String team1Id = "";
	public void setTeam1Id(String team1Id) {
		this.team1Id = team1Id;
	}

	/** 主队 */
	public String team1 = "";
	/**
	 * A null or empty name is ignored and the previous value stays. setScore1, setTeam2, setScore2
	 * and the newTeam id setters follow the same rule.
	 */
	public void setTeam1(String team1) {
		if (TextUtils.isEmpty(team1)) {
			return;
		}
		this.team1 = team1;
	}
	public String team1Link = "";

	/** 主队头像 */
	private String flag1 = "";
	public void setFlag1(String flag1) {
		this.flag1 = flag1;
	}

	/** 主队比分 */
	private String score1 = "";
	public void setScore1(String score1) {
		if (TextUtils.isEmpty(score1)) {
			return;
		}
		this.score1 = score1;
	}

	/** 客队ID */
	private String team2Id = "";
	public void setTeam2Id(String team2Id) {
		this.team2Id = team2Id;
	}

	/** 客队 */
	public String team2 = "";
	public void setTeam2(String team2) {
		if (TextUtils.isEmpty(team2)) {
			return;
		}
		this.team2 = team2;
	}
	public String team2Link = "";

	/** 客队头像 */
	private String flag2 = "";
	public void setFlag2(String flag2) {
		this.flag2 = flag2;
	}

	/** 客队比分 */
	private String score2 = "";
	public void setScore2(String score2) {
		if (TextUtils.isEmpty(score2)) {
			return;
		}
		this.score2 = score2;
	}

	public String newTeam1Id = "";
	public void setNewTeam1Id(String newTeam1Id) {
		if (TextUtils.isEmpty(newTeam1Id)) {
			return;
		}
		this.newTeam1Id = newTeam1Id;
	}

	public String newTeam2Id = "";
	public void setNewTeam2Id(String newTeam2Id) {
		if (TextUtils.isEmpty(newTeam2Id)) {
			return;
		}
		this.newTeam2Id = newTeam2Id;
	}

	/** 参赛球员 */
	private List<Extra> extras;

	/**
	 * Match key used as the id in schemas, as a database column and in the attention lookup.
	 */
	private String liveCastId = "";
	private String matchId = "";
	private String liveMode = "";
	private String discipline = "";
	private String disciplineCn = "";
	private String dataFrom = "";
	private String title = "";

	private String matchDate = "";
	/**
	 * Stored as given; translateDate is not run again, so the value keeps whatever format the
	 * caller passes.
	 */
	public void setDate(String MatchDate) {
		this.matchDate = MatchDate;
	}

	private String matchTime = "";
	public void setTime(String time) {
		this.matchTime = time;
	}

	private String datetime = "";
	private String newsUrl = "";
	private String videoUrl = "";
	public String shareVideoUrl = "";
	private String imgUrl = "";
	/** 互动直播地址 */
	private String liveUrl = "";
	/** 视频直播地址 */
	private String videoLiveUrl = "";
	/** 进行中状态分时 */
	private String liveStatusExtra = "";
	/** 录制开始时间 */
	private String videoBeginTime = "";
	/** 录播结束时间 */
	private String videoEndTime = "";
	private String recOvx = "";
	/** 评论ID */
	private String commentId = "";

	/**
	 * Prefix of the chat cnmtid; the JSON constructor defaults it to "ty".
	 */
	public String CommentChannel = "";
	//赔率ID
	private String oddsId = "";
	//视频是否旋转
	private String ifRotateVideo = "";
	//节，第几节、半场...(英文)
	private String period = "";
	//节，第几节、半场...(中文)
	private String periodCn = "";
	private String android_2 = "";
	private String narrator = "";
	/**
	 * The default "0" holds only for the no-arg constructor. The JSON constructor overwrites it
	 * with optString, which yields an empty string when the key is absent.
	 */
	private String videoId = "0";
	private String penalty1 = "";//点球大赛中主客双方点球数
	private String penalty2 = "";
	private String adsFlag = "";
	private String mediaTags = "";
	/**
	 * True whenever the JSON has a program key, whatever that key's value is.
	 */
	private boolean program;
	private String ovx = "";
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
	public String IfHot = "";//是否热赛事
	public String Flag1_small = "";
	public String Flag2_small = "";
	public String Dress1 = "";//主队球衣颜色
	public String Dress2 = "";
	public String odds_url = "";
	public String Liver = "";//主播
	public String OptaId = "";
	public String Situation = "";//球队简况
	public String group = "";
	public String Url1 = "";
	public String Url2 = "";
	public String Television = "";
	public String preview_url = "";
	public String promo_teamid = "";
	public String video_live_status = "";
	public String LiveStatusExtra_cn = "";
	public String if_more_info = "";
	public String m3u8 = "";//视频直播源
	public String weitv_url = "";
	public String is_attention = "";//是否关注
	public String is_home = "";
	public String matchH5 = "";

	private String venue;
	public TransforRoom roomInfo;
	private String liveRoomNum;
	private ShareInfo shareInfo;
	private String against;
	private String isGold;
	private String champion;
	private String second;
	private String bright;
	private String eventName;

	/**
	 * Set by init, setStatus or setZbjzt; it stays null for an item built with the no-arg
	 * constructor until one of them runs.
	 */
	private Status mStatus;
	/**
	 * Set only by init.
	 */
	private Type mType;

	private NbaPointLeader team1Leader;

	private NbaPointLeader team2Leader;

	/**
	 * Filled by translateDate with the last timestamp it parses.
	 */
	public Date actualDate;
	/** 0: 比赛内容总入口  1：非对阵内容入口   2：聊天室 */
	private int displaytype = 0;
	/**
	 * Team icons held in memory; nothing in this class fills them.
	 */
	private Bitmap icon1;
	private Bitmap icon2;
	public String getIsGold() {
		return isGold;
	}
	public String getDisplayTpl() {
		return displayTpl;
	}
	public String getAgainst() {
		return against;
	}
	public List<Extra> getExtras() {
		return extras;
	}
	public String getVenue() {
		return venue;
	}
	/**
	 * Maps 1, 2 and 3 to their enum values; any other code, including the default 0, falls through
	 * to FINISH.
	 */
	public static Status getStatus(int status) {
		if (Status.FUTURE.Value() == status) {
			return Status.FUTURE;
		} else if (Status.ONGOING.Value() == status) {
			return Status.ONGOING;
		} else if (Status.FINISH.Value() == status) {
			return Status.FINISH;
		} else {
			return Status.FINISH;
		}
	}

	/**
	 * Chooses the sport from liveMode: "1" and "9" give football, "10" NBA, "2" CBA, "8" tennis,
	 * "7" billiard and "6" NONAGAINST. "4" gives CBA for basketball and VTBN otherwise. Any other
	 * value, such as "3" or an empty string, yields FOOTBALL.
	 */
	public static Type getType(String livemode, String discipline) {
		if ("1".equals(livemode) || "9".equals(livemode)) {
			return Type.FOOTBALL;
		} else if ("10".equals(livemode)) {
			return Type.NBA;
		} else if ("2".equals(livemode)) {
			return Type.CBA;
		} else if ("8".equals(livemode)) {
			return Type.TENNIS;
		} else if ("7".equals(livemode)) {
			return Type.BILLIARD;
		} else if ("4".equals(livemode)) {
			if ("basketball".equals(discipline)) {
				return Type.CBA;
			} else {
				return Type.VTBN;
			}
		} else if ("6".equals(livemode)) {
			return Type.NONAGAINST;
		} else {
			return Type.FOOTBALL;
		}
	}

	public Status getStatus() {
		return mStatus;
	}

	public Type getType() {
		return mType;
	}

	/**
	 * Derives state from the parsed fields; the JSON constructor calls it last. With liveMode "6",
	 * status and type are set, the display type becomes DISPLAY_NONAGAINST, and the tab schemas
	 * are then built.
	 */
	public void init() {
		mStatus = MatchItem.getStatus(zbjzt);
		mType = MatchItem.getType(liveMode, discipline);

		// liveMode 不在对阵类型列表中时按非对阵赛事展示
		if (!TextUtils.isEmpty(liveMode)
				&& !MATCH_AGAINST.contains(liveMode)) {
			setDisplaytype(DISPLAY_NONAGAINST);
		}
		// Reformats matchDate, matchTime and the video times in place.
		translateDate();

		// Runs last because getSchema reads mType, the display type and the zbjzt status, all set
		// above, as well as roomInfo.
		setSchemaFromLocal(roomTabs);

	}

	public boolean isProgram() {
		return program;
	}

	/**
	 * Leaves every field at its default and skips init, so mStatus, mType and the tab schemas stay
	 * unset until callers fill them.
	 */
	public MatchItem() {
	}

	/**
	 * A null object leaves the item empty and skips init. Otherwise keys are copied with
	 * optString, which gives an empty string for a missing key, and init runs at the end.
	 */
	public MatchItem(JSONObject item) {
		if (item == null) {
			return;
		}
		mJson = item;
		liveCastId = item.optString("livecast_id");
		leagueType = item.optString("LeagueType");
		liveRoomNum = item.optString("live_room_num");
		round = item.optString("Round");
		// optInt yields 0 when status is missing; the match_status fallback below then applies.
		status = item.optInt("status");
		// Applies only when status is absent. A match_status of "2" gives status 2, while a
		// non-numeric value is logged and status stays 0.
		if (!item.has("status") && item.has("match_status")) {
			this.match_status = item.optString("match_status");
			try {
				status = Integer.parseInt(this.match_status);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// zbjzt copies status unless it is given, so an item with only status 3 also has zbjzt 3
		// and shows as FINISH.
		if (item.has("zbjzt")) {
			zbjzt = item.optInt("zbjzt");
		} else {
			zbjzt = status;
		}
		team1Id = item.optString("Team1Id");
		team2Id = item.optString("Team2Id");
		team1Link = item.optString("Team1Link");
		team2Link = item.optString("Team2Link");
		team2Id = item.optString("Team2Id");
		score1 = item.optString("Score1");
		score2 = item.optString("Score2");
		matchId = item.optString("MatchId");
		discipline = item.optString("Discipline");
		disciplineCn = item.optString("Discipline_cn");
		liveMode = item.optString("LiveMode");
		dataFrom = item.optString("data_from");
		title = item.optString("Title");
		matchDate = item.optString("date");
		matchTime = item.optString("time");
		datetime = item.optString("datetime");
		team1 = item.optString("Team1");
		team2 = item.optString("Team2");
		flag1 = item.optString("Flag1");
		flag2 = item.optString("Flag2");
		newsUrl = item.optString("NewsUrl");
		videoUrl = item.optString("VideoUrl");
		shareVideoUrl = item.optString("VideoUrl");
		imgUrl = item.optString("ImgUrl");
		liveUrl = item.optString("LiveUrl");
		videoLiveUrl = item.optString("VideoLiveUrl");
		ifRotateVideo = item.optString("if_rotate_video");
		leagueTypeCn = item.optString("LeagueType_cn");
		matchUrl = item.optString("match_url");
		commentId = item.optString("comment_id");
		// A missing or empty CommentChannel becomes "ty", so the chat schema gets a prefix even
		// when the key is blank.
		CommentChannel = item.optString("CommentChannel", "ty");
		if(TextUtils.isEmpty(CommentChannel))
			CommentChannel = "ty";
		oddsId = item.optString("odds_id");
		liveStatusExtra = item.optString("LiveStatusExtra");
		videoBeginTime = item.optString("VideoBeginTime");
		roundCn = item.optString("Round_cn");
		period = item.optString("period");
		periodCn = item.optString("period_cn");
		program = item.has("program");
		android_2 = item.optString("android");
		videoEndTime = item.optString("VideoEndTime");
		penalty1 = item.optString("penalty1");
		penalty2 = item.optString("penalty2");
		adsFlag = item.optString("ads_flag");
		mediaTags = item.optString("media_tag");
		ovx = item.optString("ovx");
		narrator = item.optString("narrator");
		recOvx = item.optString("rec_ovx");
		videoId = item.optString("video_id");
		liveType = item.optString("LiveType_cn");
		//解析参赛球员
		if(item.has("extra") && !item.isNull("extra")){
			JSONArray playerArray = item.optJSONArray("extra");
			extras = new ArrayList<Extra>(playerArray.length());
			for(int index = 0; index < playerArray.length(); index++){
				Extra extra = new Extra();
				extra.paser(playerArray.optJSONObject(index));
				extras.add(extra);
			}
		}
		// The live and playback H5 URLs get the device id appended as tokenId only when both the
		// URL and the id are non-empty. The parameter is joined with &, so the URL is expected to
		// carry a query already.
		JSONObject soclJson = item.optJSONObject("sSports");
		if(soclJson != null){
			h5LiveUrl = soclJson.optString("h5_live_url");
			if(!TextUtils.isEmpty(h5LiveUrl) && !TextUtils.isEmpty(LorlaTor.getDeviceID()))
				h5LiveUrl += "&tokenId=" + LorlaTor.getDeviceID();
			h5PlaybackUrl = soclJson.optString("h5_playback_url");
			if(!TextUtils.isEmpty(h5PlaybackUrl) && !TextUtils.isEmpty(LorlaTor.getDeviceID()))
				h5PlaybackUrl += "&tokenId=" + LorlaTor.getDeviceID();
			pay = soclJson.optString("pay");
		}

		if (item.has("display_tpl")) {
			displayTpl = item.optString("display_tpl");
		}
		against = item.optString("against");
		isGold = item.optString("isGold");
		champion = item.optString("champion");
		second = item.optString("second");
		bright = item.optString("bright");
		eventName = item.optString("eventName");
		venue = item.optString("venue_cn");
		// A roomTabs object that fails to parse is logged and leaves roomTabs null, which makes
		// setSchemaFromLocal a no-op.
		if (item.has("roomTabs")) {
			try {
				roomTabs = new RoomTabs(item.optJSONObject("roomTabs"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// initRoomInfo creates roomInfo even for a null value, so the key's presence alone makes
		// roomInfo non-null.
		if (item.has("roomInfo")) {
			initRoomInfo(item.optJSONObject("roomInfo"));
		}
		// Without the share_info key, shareInfo stays null.
		if (item.has("share_info")) {
			shareInfo = new ShareInfo();
			shareInfo.parserShareInfo(item.optJSONObject("share_info"));
		}
		MatchType = item.optString("MatchType");
		Season = item.optString("Season");
		IfHot = item.optString("IfHot");
		Flag1_small = item.optString("Flag1_small");
		Flag2_small = item.optString("Flag2_small");
		Dress1 = item.optString("Dress1");//主队球衣颜色
		Dress2 = item.optString("Dress2");
		odds_url = item.optString("odds_url");
		Liver = item.optString("Liver");//主播
		OptaId = item.optString("OptaId");
		Situation = item.optString("Situation");//球队简况
		group = item.optString("group");
		Url1 = item.optString("Url1");
		Url2 = item.optString("Url2");
		Television = item.optString("Television");
		preview_url = item.optString("preview_url");
		promo_teamid = item.optString("promo_teamid");
		video_live_status = item.optString("video_live_status");
		LiveStatusExtra_cn = item.optString("LiveStatusExtra_cn");
		if_more_info = item.optString("if_more_info");
		m3u8 = item.optString("m3u8");
		weitv_url = item.optString("weitv_url");
		// Normalises the flag: true, True or TRUE become "true", and anything else, including "1",
		// becomes "false". A missing key keeps the empty default.
		if (item.has("is_attention")) {
			is_attention = item.optString("is_attention");
			if (is_attention.equals("true") || is_attention.equals("True")
					|| is_attention.equals("TRUE")) {
				is_attention = "true";
			} else {
				is_attention = "false";
			}
		}
		// Same normalisation as is_attention.
		if (item.has("is_home")) {
			is_home = item.optString("is_home");
			if (is_home.equals("true") || is_home.equals("True")
					|| is_home.equals("TRUE")) {
				is_home = "true";
			} else {
				is_home = "false";
			}
		}
		// A malformed noodle object is logged here; parseNoodleObject shows when the noodle field
		// stays null.
		if (item.has("noodle")) {
			JSONObject noodle = item.optJSONObject("noodle");
			try {
				parseNoodleObject(noodle);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		city = item.optString("city");
		openType = item.optString("open_type");
		du = item.optString("du");
		matchH5 = item.optString("matchUrl");
		_link = item.optString("_link");
		// Must stay last: init and the schemas it builds read fields set above, including roomInfo
		// and mJson.
		init();
	}

	/**
	 * Reads the noodle keys into locals first, then builds NoodleData with its game, fin and pre
	 * parts. Missing sub-objects give empty strings, not null parts.
	 */
	private void parseNoodleObject(JSONObject noodle) throws JSONException {
		if (noodle == null) {
			return;
		}
		String livecastID = noodle.optString("livecast_id");
		String title = noodle.optString("game_title");

		String docID = "";
		String gameurl = "";
		String gametitle = "";
		if (noodle.has("game")) {
			JSONObject game = noodle.optJSONObject("game");
			if (game != null) {
				docID = game.optString("docID");
				gametitle = game.optString("title");
				gameurl = game.optString("url");
			}
		}
		String finId = "";
		String finTitle = "";
		String finurl = "";
		if (noodle.has("fin")) {
			JSONObject fin = noodle.optJSONObject("fin");
			if (fin != null) {
				finId = fin.optString("docID");
				finTitle = fin.optString("title");
				finurl = fin.optString("url");
			}
		}
		String preMatchid = "";
		String preShowType = "";
		String preTitle = "";
		String preShowCn = "";
		String preUrl = "";
		String o1 = "";
		String o2 = "";
		String tb1 = "";
		if (noodle.has("pre")) {
			JSONObject pre = noodle.optJSONObject("pre");
			if (pre != null) {
				preMatchid = pre.optString("matchId");
				preShowType = pre.optString("showType");
				preTitle = pre.optString("title");
				preShowCn = pre.optString("showTypeCN");
				preUrl = pre.optString("url");
				// getJSONObject throws JSONException when showData is not an object. The exception
				// escapes before this.noodle is assigned, so the field keeps its previous value.
				if (pre.has("showData")) {
					JSONObject showData = pre.getJSONObject("showData");
					o1 = showData.optString("o1");
					o2 = showData.optString("o2");
					// The o3 value is stored in showData.o3 below.
					tb1 = showData.optString("o3");
				}
			}
		}
		// Built only after every read has succeeded, so a parse failure never leaves a half-filled
		// noodle.
		this.noodle = new NoodleData();
		GameData game = new GameData();
		FinData fin = new FinData();
		PreData pre = new PreData();
		ShowData showData = new ShowData();

		NoodleData data = this.noodle;
		data.livecast_id = livecastID;
		data.game_title = title;

		pre.matchId = preMatchid;
		pre.showType = preShowType;
		pre.showTypeCN = preShowCn;
		pre.url = preUrl;
		pre.title = preTitle;

		showData.o1 = o1;
		showData.o2 = o2;
		showData.o3 = tb1;
		pre.showData = showData;

		game.docID = docID;
		game.title = gametitle;
		game.url = gameurl;

		fin.docID = finId;
		fin.title = finTitle;
		fin.url = finurl;

		data.game = game;
		data.fin = fin;
		data.pre = pre;
	}

	/**
	 * Fills schemas for the before, on and after tab lists, in that order.
	 */
	private void setSchemaFromLocal(RoomTabs roomTabs) {
		if (roomTabs == null) {
			return;
		}
		setSchemaFromLocal(roomTabs.before);
		setSchemaFromLocal(roomTabs.on);
		setSchemaFromLocal(roomTabs.after);
	}

	/**
	 * Tabs whose schema came from the h5Page key keep it; only empty ones get a generated schema.
	 */
	private void setSchemaFromLocal(List<TabInfo> tabs) {
		if (tabs == null || tabs.size() == 0) {
			return;
		}
		for (TabInfo tab : tabs) {

			String schema = tab.schema;
			if (!TextUtils.isEmpty(schema)) {
				continue;// 非空就不处理。
			}
			schema = getSchema(tab);
			tab.schema = schema;
		}
	}

	/**
	 * Builds a custom-scheme URI for a tab from its code; unknown codes and a missing code return
	 * an empty string. Values are appended without encoding except where URLEncoder is used, so
	 * ids and room notes go in as they are.
	 */
	private String getSchema(TabInfo tabInfo) {
		if (tabInfo == null || TextUtils.isEmpty(tabInfo.code)) {
			return "";
		}
		String schema = "";
		StringBuilder builder = new StringBuilder();
		switch (tabInfo.code) {
			case "courtState" :
				// type 0 marks the old room. RoomTabs.getTabs sets type 1 for courtState, so tabs
				// parsed there take the else branch.
				if (tabInfo.type == 0) {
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
					builder.append("sinasports://match.detail.new.courtState");
					String url = "http://slamdunk.sports.sina.cn/nano/game?livetype="
						+ getDiscipline() + "&matchid="
						+ getMatchId();
					// A room counts as a new live click only when it has a room id and live_type
					// "2".
					boolean isNewLiveClick = false;
					if (roomInfo != null
						&& !TextUtils.isEmpty(roomInfo.room_id)
						&& "2".equals(roomInfo.live_type)) {
						isNewLiveClick = true;
					}

					builder.append("?");
					builder.append("id");
					builder.append("=");
					builder.append(getLivecast_id());
					builder.append("&");
					builder.append("type");
					builder.append("=");
					// Ongoing matches request content types 1,2,3; every other state requests 2,3.
					builder.append(Status.ONGOING == getZbjztEnumValue() ? "1,2,3" : "2,3");
					builder.append("&");
					builder.append("league_ype");
					builder.append("=");
					builder.append(getLeagueType());
					builder.append("&");
					builder.append("key_item_json");
					builder.append("=");
					builder.append(URLEncoder.encode(toString()));
					builder.append("&");
					builder.append("url");
					builder.append("=");
					builder.append(URLEncoder.encode(url));
					builder.append("&");
					builder.append("EXTRA_MATCH_DATA_SHOW_BUTTON");
					builder.append("=");
					// The data button flag is "true" only for a finished match.
					builder.append(getZbjztEnumValue() == Status.FINISH ? "true" : "false");
					builder.append("&");
					builder.append("EXTRA_MATCH_DATA_ISNEW_LIVE_CLICK");
					builder.append("=");
					builder.append(isNewLiveClick + "");
					// Room extras are added only when roomInfo exists. Fields left null by
					// initRoomInfo are appended as the text null, except note_url, which is
					// encoded as an empty string.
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
			case "news" :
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
				// key_item_json is added only for a finished non-against item that has a live URL.
				if (!TextUtils.isEmpty(getLiveUrl()) && getDisplayType() == DISPLAY_NONAGAINST
					&& getZbjztEnumValue() == Status.FINISH) {
					builder.append("&");
					builder.append("key_item_json");
					builder.append("=");
					builder.append(URLEncoder.encode(toString()));
				}
				break;

			case "data" :
				// Native data tabs carry the room number, or an empty value when there is no
				// roomInfo.
				if ("native".equals(tabInfo.openType)) {
					boolean isNewLiveClick = false;
					if (roomInfo != null
						&& !TextUtils.isEmpty(roomInfo.room_id)
						&& "2".equals(roomInfo.live_type)) {
						isNewLiveClick = true;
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
					builder.append(isNewLiveClick + "");
					builder.append("&");
					builder.append("roomnum");
					builder.append("=");
					builder.append(roomInfo != null ? roomInfo.room_id : "");
				} else {
					// Checks run in order and the first match wins: leagueType "cba_31" gives 0,
					// NBA type gives 2, a new-live room in league "108" gives 3, "cba_1" or "cba"
					// give 1, a tab named 赛果 gives 4, and anything else 3. For example, an NBA
					// item with leagueType "cba_31" gets 0 because that test comes first.
					int competitionId;
					if (MEN_BASKETBALL.equals(getLeagueType())) {
						competitionId = 0;
					} else if (MatchItem.Type.NBA == getType()) {
						competitionId = 2;
					} else if (roomInfo != null && !TextUtils.isEmpty(roomInfo.room_id)
						&& "2".equals(roomInfo.live_type) && "108".equals(getLeagueType())) {
						competitionId = 3;
					} else if ("cba_1".equals(getLeagueType()) || "cba".equals(getLeagueType())) {
						competitionId = 1;
					} else if ("赛果".equals(tabInfo.name)) {
						competitionId = 4;
					} else {
						competitionId = 3;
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
					builder.append(URLEncoder.encode(tabInfo.url));
					// Competition 3 is left out of the URI, so both the default and the room case
					// send no key_competition.
					if (competitionId != 3) {
						builder.append("&");
						builder.append("key_competition");
						builder.append("=");
						builder.append(competitionId);
					}
				}
				break;
			case "analysis" :
				// Opens the tab URL as a web page with an empty title and the style, title and
				// app-bar flags all false.
				builder.append("sinasports://match.detail.web");
				builder.append("?");
				builder.append("url");
				builder.append("=");
				builder.append(URLEncoder.encode(tabInfo.url));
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
			case "formation" :
				builder.append("sinasports://match.detail.formation");
				builder.append("?");
				builder.append("id");
				builder.append("=");
				builder.append(getLivecast_id());
				break;
			case "chat" :
				//聊天
				builder.append("sinasports://match.detail.chat");
				builder.append("?");
				builder.append("cnmtid");
				builder.append("=");
				// cnmtid is channel:commentId:0, for example ty:abc:0 with the default channel and
				// comment id abc.
				builder.append(this.CommentChannel);
				builder.append(":");
				builder.append(getComment_id());
				builder.append(":");
				builder.append("0");
				builder.append("&");
				builder.append("matchid");
				builder.append("=");
				builder.append(getLivecast_id());
				break;
			case "liveRoomManual" :
			case "liveRoomAuto" :
			case "liveRoomOld" :
				// These empty defaults are kept when roomInfo is null; the new-room branch then
				// also skips the room extras.
				String livetabtip = "";
				String liveroomnote = "";
				String liveroomnoteurl = "";
				String liveroomnoteflag = "";
				String liveroomnoteimg = "";
				String livetype = "";
				if (roomInfo != null) {
					livetabtip = roomInfo.room_id;
					liveroomnote = roomInfo.note;
					liveroomnoteurl = roomInfo.note_url;
					liveroomnoteflag = roomInfo.note_flag;
					liveroomnoteimg = roomInfo.note_img;
					livetype = roomInfo.live_type;
				}
				// The old room sends only the id and the raw JSON; manual and auto rooms also send
				// the league and the room extras.
				if ("liveRoomOld".equals(tabInfo.code)) {
					builder.append("sinasports://match.detail.old.liveroom");
					builder.append("?");
					builder.append("id");
					builder.append("=");
					builder.append(liveCastId);
					builder.append("&");
					builder.append("key_item_json");
					builder.append("=");
					builder.append(URLEncoder.encode(toString()));
				} else {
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
						builder.append(livetabtip);
						builder.append("&");
						builder.append("extra_room_note_img");
						builder.append("=");
						builder.append(liveroomnoteimg);
						builder.append("&");
						builder.append("extra_room_note_text");
						builder.append("=");
						builder.append(liveroomnote);
						builder.append("&");
						builder.append("extra_room_note_url");
						builder.append("=");
						builder.append(URLEncoder.encode(liveroomnoteurl == null ? "" : liveroomnoteurl));
						builder.append("&");
						builder.append("extra_room_note_flag");
						builder.append("=");
						builder.append(liveroomnoteflag);
						builder.append("&");
						builder.append("extra_room_live_type");
						builder.append("=");
						builder.append(livetype);
					}
				}
				break;

			default :
				break;
		}
		schema = builder.toString();

		return schema;
	}

	/** 解析直播间信息 */
	private void initRoomInfo(JSONObject jo) {
		// Assigned before the null check, so a null object yields a TransforRoom with every field
		// null.
		roomInfo = new TransforRoom();
		if (jo == null) {
			return;
		}
		roomInfo.name = jo.optString("name");
		roomInfo.room_id = jo.optString("room_id");
		roomInfo.increate_id = jo.optString("increate_id");
		roomInfo.match_id = jo.optString("match_id");
		roomInfo.discip = jo.optString("discip");
		roomInfo.league = jo.optString("league");
		roomInfo.data_from = jo.optString("data_from");
		roomInfo.notice = jo.optString("notice");
		roomInfo.start_time = jo.optString("start_time");
		roomInfo.end_time = jo.optString("end_time");
		roomInfo.ctime = jo.optString("ctime");
		roomInfo.mtime = jo.optString("mtime");
		roomInfo.status = jo.optString("status");
		roomInfo.note = jo.optString("note");
		roomInfo.live_type = jo.optString("live_type");
		roomInfo.note_url = jo.optString("note_url");
		roomInfo.note_img = jo.optString("note_img");
		roomInfo.note_flag = jo.optString("note_flag");
		roomInfo.video_type = jo.optString("video_type");
		roomInfo.video_url = jo.optString("video_url");
	}

	/**
	 * 数据入库
	 */
	public ContentValues getContentValues(){
		// One row keyed by the constants above. The uid is taken from LorlaTor.getUID(), and
		// status is the raw integer, not zbjzt.
		ContentValues cv = new ContentValues();
		cv.put(LIVECAST_ID, liveCastId);
		cv.put(UID, LorlaTor.getUID());
		cv.put(STATUS, status);
		cv.put(PERIOD, period);
		return cv;
	}

	/**
	 * Replaces the object that toString returns; schemas already built by init keep the old text.
	 */
	public void setJson(JSONObject json) {
		mJson = json;
	}

	/** 联赛名 */
	private String leagueType = "";

	public String getLeagueType() {
		return leagueType;
	}

	/** 多语言联赛名 */
	private String leagueTypeCn = "";
	/** 轮次 */
	private String round = "";

	/** 多语言轮次 */
	private String roundCn = "";

	public String getMatch_url() {
		return matchUrl;
	}

	public void setLeagueTypeCn(String leagueTypeCn) {
		this.leagueTypeCn = leagueTypeCn;
	}

	public void setRoundCn(String roundCn) {
		this.roundCn = roundCn;
	}

	public void setLeagueType(String leagueType) {
		this.leagueType = leagueType;
	}

	/**
	 * 得到唯一的赛事id
	 */
	public String getLivecast_id() {
		return liveCastId;
	}

	/**
	 * Does not rebuild the tab schemas, which keep the id they were built with.
	 */
	public void setLiveCastId(String liveCastId) {
		this.liveCastId = liveCastId;
	}

	/**
	 * 直播间状态：1未开始，2进行中，3已结束
	 */
	public int getZbjzt() {
		return zbjzt;
	}

	/**
	 * 直播状态
	 */
	public Status getZbjztEnumValue() {
		// Derived from zbjzt on every call, so it does not depend on mStatus being set.
		return MatchItem.getStatus(zbjzt);
	}

	/**
	 * 主队id
	 */
	public String getTeam1Id() {
		return team1Id;
	}

	/**
	 * 客队id
	 */
	public String getTeam2Id() {
		return team2Id;
	}

	/**
	 * 主队
	 */
	public String getTeam1() {
		return team1;
	}

	/**
	 * 客队
	 */
	public String getTeam2() {
		return team2;
	}

	public NbaPointLeader getTeam1Leader() {
		return team1Leader;
	}

	public void setTeam1Leader(NbaPointLeader team1Leader) {
		this.team1Leader = team1Leader;
	}

	public NbaPointLeader getTeam2Leader() {
		return team2Leader;
	}

	public void setTeam2Leader(NbaPointLeader team2Leader) {
		this.team2Leader = team2Leader;
	}

	/**
	 * 主队头像
	 */
	public String getFlag1() {
		return flag1;
	}

	/**
	 * 客队头像
	 */
	public String getFlag2() {
		return flag2;
	}

	/**
	 * 主队比分
	 */
	public String getScore1() {
		return score1;
	}

	/**
	 * 客队比分
	 */
	public String getScore2() {
		return score2;
	}

	public String getMatchId() {
		return matchId;
	}

	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}

	/**
	 * 获取赛事项目
	 */
	public String getDiscipline() {
		return discipline;
	}

	public void setDiscipline(String discipline) {
		this.discipline = discipline;
	}

	/**
	 * 获取赛事多语言项目
	 */
	public String getDiscipline_cn() {
		return disciplineCn;
	}

	public String getLiveMode() {
		return liveMode;
	}

	public void setLiveMode(String liveMode) {
		this.liveMode = liveMode;
	}

	/**
	 * 获取数据源
	 */
	public String getData_from() {
		return dataFrom;
	}

	/**
	 * 赛事标题
	 */
	public String getTitle() {
		return title;
	}

	public void setLiveTitle(String liveTitle) {
		this.title = liveTitle;
	}

	public String getDate() {
		return matchDate;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getTime() {
		return matchTime;
	}

	/**
	 * 战报跳转连接
	 */
	public String getNewsUrl() {
		return newsUrl;
	}

	/**
	 * 视频回放地址
	 */
	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	/**
	 * 图片地址
	 */
	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * 直播地址
	 */
	public String getLiveUrl() {
		return liveUrl;
	}

	public void setLiveUrl(String liveUrl) {
		this.liveUrl = liveUrl;
	}

	/**
	 * 视频直播地址
	 */
	public String getVideoLiveUrl() {
		return videoLiveUrl;
	}

	public void setVideoLiveUrl(String videoLiveUrl) {
		this.videoLiveUrl = videoLiveUrl;
	}

	public RoomTabs getRoomTabs() {
		return roomTabs;
	}

	/**
	 * 获取是否需要旋转视频
	 */
	public String getIf_rotate_video() {
		return ifRotateVideo;
	}

	/**
	 * 竞赛类型
	 */
	public String getLeagueType_cn() {
		return leagueTypeCn;
	}

	/**
	 * 进行中状态分时
	 */
	public String getLiveStatusExtra() {
		return liveStatusExtra;
	}

	/**
	 * 节，第几节、半场
	 */
	public String getPeriod_cn() {
		return periodCn;
	}

	public void setPeriod_cn(String periodCn) {
		this.periodCn = periodCn;
	}

	/**
	 * 轮次
	 */
	public String getRound() {
		return round;
	}

	/**
	 * 赛程名称
	 */
	public String getRound_cn() {
		return roundCn;
	}

	/**
	 * 评论ID
	 */
	public String getComment_id() {
		return commentId;
	}

	/**
	 * 赔率ID
	 */
	public String getOdds_id() {
		return oddsId;
	}

	/**
	 * 录播开始时间
	 */
	public String getVideoBeginTime() {
		return videoBeginTime;
	}

	/**
	 * 录播结束时间
	 */
	public String getVideoEndTime() {
		return videoEndTime;
	}

	/**
	 * 主队点球数
	 */
	public String getPenalty1() {
		return penalty1;
	}

	/**
	 * 客队点球数
	 */
	public String getPenalty2() {
		return penalty2;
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

	public String getCity() {
		return city;
	}

	public String getDu() {
		return du;
	}

	/**
	 * 回放是否显示广告
	 */
	public String getAds_flag() {
		return adsFlag;
	}
	/**
	 * 直播间号
	 */
	public String getLiveRoomNum(){
		return liveRoomNum;
	}

	public String getAndroid() {
		return android_2;
	}

	public String getChampion() {
		return champion;
	}

	/**
	 * 直播标识
	 */
	public String getMedia_tags() {
		return mediaTags;
	}

	/**
	 * 是否付费
	 */
	public String getPay() {
		return pay;
	}

	public String getRec_ovx() {
		return recOvx;
	}

	public String getVideo_id() {
		return videoId;
	}

	/**
	 * Queries the attention table for this liveCastId and the current uid on every call and
	 * overwrites is_attention with the result, so a value read from JSON is replaced.
	 */
	public boolean isAttention() {
		MatchAttentionTable db = MatchAttentionTable
			.getInstance(LorlaTor.getContext());
		if (db.isAttentioned(liveCastId, LorlaTor.getUID())) {
			is_attention = "true";
		} else {
			is_attention = "false";
		}
		return "true".equals(is_attention);
	}

	public boolean isHasHeadLine() {
		return hasHeadLine;
	}

	public void setHasHeadLine(boolean hasHeadLine) {
		this.hasHeadLine = hasHeadLine;
	}

	public String getNarrator() {
		return narrator;
	}

	public String getTeam1Link() {
		return team1Link;
	}

	public String getTeam2Link() {
		return team2Link;
	}

	/**
	 * Listed leagues get a two-season label built from season and season plus one, each without
	 * its first two characters, joined by "/" and followed by 赛季. Other names get season plus 赛季,
	 * so "3" gives 3赛季. An empty or "0" season, or an empty name, gives an empty string. A listed
	 * league with a non-numeric season, or a season of "5" where substring(2) throws, also gives
	 * an empty string.
	 */
	private String getFormatSeason(String name,String season){
		String finalSeason="";
		if(TextUtils.isEmpty(season)||season.equals("0")){
			return finalSeason;
		}
		if(TextUtils.isEmpty(name)){
			return finalSeason;
		}
		if(name.equals("NBA") || name.equals("CBA")||name.equals("英超")||name.equals("西甲")||name.equals("德甲")||name.equals("意甲")||name.equals("法甲")||name.equals("欧冠")||name.equals("欧联")){
			try{
				int nestS=Integer.valueOf(season);
				String nextSeason=String.valueOf(nestS+1);
				finalSeason=season.substring(2)+"/"+nextSeason.substring(2)+"赛季";
			}catch(Exception e){
				finalSeason="";
			}
		}else{
			finalSeason=season+"赛季";
		}
		return finalSeason;
	}


	/**
	 * The title is the season label, league, round, a space and team1 VS team2; when there is no
	 * season label it starts at the league name.
	 */
	public String getShareTitle(){
		String shareTitle="";
		String season =getFormatSeason(getLeagueType_cn(),Season);
		shareTitle=season+getLeagueType_cn()+getRound_cn()+ " " + getTeam1() + "VS" + getTeam2();
		return shareTitle;
	}

	/**
	 * Fixed wording around the league, round and two teams; unlike the title it carries no season.
	 */
	public String getShareContent(){
		String shareContent="";
		String context="我正在新浪体育直播间看"+getLeagueType_cn()+getRound_cn()+ " " + getTeam1() + "VS" + getTeam2();
		shareContent = context+"，一起来为主队加油助威！";
		return shareContent;
	}

	public String getNonAgainstShareTitle(){
		return getTitle();
	}

	public String getNonAgainstShareContent(){
		String shareContent="";
		String context="我在新浪体育直播间看"+getTitle();
		shareContent = context+"，快来和我一起看！";
		return shareContent;
	}

	/**
	 * 返回分享用的日期时间：已结束时只返回日期，否则返回日期和时间
	 */
	public String getShareDateTime() {
		// Reads the raw status field, not zbjzt: status 3 gives the date alone, and any other
		// status gives the date, a space and the time.
		return status==3?getDate():(getDate()+" "+getTime());
	}

	public String getH5_live_url() {
		return h5LiveUrl;
	}

	public String getH5_playback_url() {
		return h5PlaybackUrl;
	}

	/**
	 * Priority order: explicit LiveType_cn text, then paid when pay is "1" with an H5 live URL,
	 * then video, then interactive, and finally score live. For example, pay "1" with an empty H5
	 * URL and a video URL returns 视频直播.
	 */
	public String getLiveType(){
		//LiveType 字段非空时直接返回
		if(!TextUtils.isEmpty(liveType)){
			return liveType;
		} else if("1".equals(getPay()) && !TextUtils.isEmpty(getH5_live_url())){
			return "付费直播";
		} else if(!TextUtils.isEmpty(getVideoLiveUrl())) {
			return "视频直播";
		} else if(!TextUtils.isEmpty(getLiveUrl())){
			return "互动直播";
		} else {
			return "比分直播";
		}
	}

	public void setLiveType(String liveType) {
		this.liveType = liveType;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getOpenType() {
		return openType;
	}

	public void setOpenType(String openType) {
		this.openType = openType;
	}

	public int getDisplayType() {
		return displaytype;
	}

	public void setDisplaytype(int displaytype) {
		this.displaytype = displaytype;
	}

	public void setIcon1(Bitmap icon1) {
		this.icon1 = icon1;
	}

	public Bitmap getIcon1() {
		return icon1;
	}

	public void setIcon2(Bitmap icon2) {
		this.icon2 = icon2;
	}

	public Bitmap getIcon2() {
		return icon2;
	}

	public void setDu(String du) {
		this.du = du;
	}

	public ShareInfo getShareInfo() {
		return shareInfo;
	}

	/**
	 * 比分战报连接
	 */
	public String getShareNewsUrl() {
		// Returns null, not an empty string, when there is no news URL, so callers need a null
		// check.
		if (newsUrl != null && newsUrl.length() > 0) {
			return "战报：" + newsUrl;
		} else {
			return null;
		}
	}

	/**
	 * 视频回放连接
	 */
	public String getShareVideoUrl() {
		// Same null-when-empty rule as getShareNewsUrl, with the video prefix.
		if (videoUrl != null && videoUrl.length() > 0) {
			return "视频：" + videoUrl;
		} else {
			return null;
		}
	}

	public String getOvx() {
		return ovx;
	}

	/**
	 * Parses date and time together with the GMT+8 format and writes them back in the display
	 * formats; both must be non-empty or nothing changes. The video begin and end times are
	 * reformatted the same way, and actualDate ends as the last instant parsed. A parse failure is
	 * logged and stops the remaining steps, leaving later fields as they were.
	 */
	private void translateDate() {
		if (TextUtils.isEmpty(matchDate) || TextUtils.isEmpty(matchTime)) {
			return;
		}
		try {
			String dateString = matchDate + " " + matchTime;
			actualDate = DateFormatUtil.getGMT8Format().parse(dateString);

			matchDate = DateFormatUtil.getDateFormat().format(actualDate);
			matchTime = DateFormatUtil.getTimeFormat().format(actualDate);

			if (!TextUtils.isEmpty(videoBeginTime)) {
				actualDate = DateFormatUtil.getGMT8Format().parse(videoBeginTime);
				videoBeginTime = new StringBuilder(DateFormatUtil.getDateFormat()
					.format(actualDate)).append(" ")
					.append(DateFormatUtil.getTimeFormat().format(actualDate))
					.toString();
			}
			if (!TextUtils.isEmpty(videoEndTime)) {
				actualDate = DateFormatUtil.getGMT8Format().parse(videoEndTime);
				videoEndTime = new StringBuilder(DateFormatUtil.getDateFormat()
					.format(actualDate)).append(" ")
					.append(DateFormatUtil.getTimeFormat().format(actualDate))
					.toString();
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Searches the before list only and returns the code of the first tab named 直播间, or an empty
	 * string.
	 */
	public String getLiveTabCode(){
		String tabcode = "";
		RoomTabs roomTabs  = getRoomTabs();
		if(roomTabs!=null){
			List<TabInfo> on = roomTabs.before;
			if(on!=null&&on.size()>0){
				for (TabInfo tabInfo : on) {
					if(tabInfo.name.equals("直播间")){
						return tabInfo.code;
					}
				}
			}
		}
		return tabcode;
	}
	/**
	 * True only for the disciplines tennis and billiard.
	 */
	public static boolean isPersonOfTeam(String discipline) {
		return "tennis".equals(discipline) || "billiard".equals(discipline);
	}

	/**
	 * Returns the raw JSON text, or null when no object was set; getSchema embeds this text as
	 * key_item_json.
	 */
	@Override
	public String toString() {
		return mJson == null ? null : mJson.toString();
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * One tab from the roomTabs JSON. Its schema starts from h5Page and is filled by
	 * setSchemaFromLocal when that is empty.
	 */
	public static class TabInfo implements Serializable {
		public String name;
		public String code;
		public String url;
		public String schema;
		public boolean active;
		/** 0：老直播间，1：新直播间。 */
		public int type = 0;
		public int badgeMargin;// 右侧偏移量
		public boolean isRed = false;// 是否有红点
		public String num = null;
		public String openType;

		/**
		 * A null object leaves every field at its default, including a null name and code.
		 */
		public TabInfo(JSONObject jo) {
			if (jo == null) {
				return;
			}
			name = jo.optString("name");
			code = jo.optString("code");
			url = jo.optString("url");
			openType = jo.optString("openType");
			schema = jo.optString("h5Page");
			active = jo.optBoolean("active");

		}


	}


	/**
	 * Tabs grouped into before, on and after lists, each built by getTabs.
	 */
	public static class RoomTabs implements Serializable {
		public List<TabInfo> before;
		public List<TabInfo> on;
		public List<TabInfo> after;

		/**
		 * A null object leaves all three lists null; otherwise each list is non-null, and empty
		 * for a missing array.
		 */
		public RoomTabs(JSONObject jo) {
			if (jo == null) {
				return;
			}
			before = getTabs(jo.optJSONArray("before"));
			on = getTabs(jo.optJSONArray("on"));
			after = getTabs(jo.optJSONArray("after"));

		}

		/**
		 * Parses each element into a TabInfo and sets type from the code. Chat tabs get a red
		 * badge, with a margin from DensityUtil.dp2px called with 1. An element that is not an
		 * object is logged and skipped, so the list can be shorter than the array.
		 */
		private List<TabInfo> getTabs(JSONArray array) {
			List<TabInfo> result = new ArrayList<TabInfo>();
			if (array == null) {
				return result;
			}
			for (int i = 0; i < array.length(); i++) {
				try {
					JSONObject item = array.getJSONObject(i);
					item.optString("name");
					TabInfo info = new TabInfo(item);
					if ("liveRoomOld".equals(info.code)) {
						info.type = 0;
					} else if ("liveRoomManual".equals(info.code)
						|| "liveRoomAuto".equals(info.code)
						|| "courtState".equals(info.code)) {
						info.type = 1;
					}
					// 聊天 tab 显示红点
					if ("chat".equals(info.code)) {
						info.badgeMargin = DensityUtil.dp2px(
							LorlaTor.getContext(), 1);
						info.isRed = true;
						info.num = "";
					}
					result.add(info);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return result;
		}

	}

	// noodle
	public class NoodleData implements Serializable {
		/**
		 * Filled from the noodle object's livecast_id and game_title keys.
		 */
		public String livecast_id;
		public String game_title;
		public GameData game;
		public FinData fin;
		public PreData pre;
	}

	public class PreData implements Serializable {
		public String matchId;
		public String showType;
		public String showTypeCN;
		public String title;
		public String url;
		public ShowData showData;
	}

	/**
	 * o3 is read from the showData key of the same name.
	 */
	public class ShowData implements Serializable {
		public String o1;
		public String o2;
		public String o3;
	}

	public class FinData implements Serializable {
		public String docID;
		public String title;
		public String url;
	}

	public class GameData implements Serializable {
		public String docID;
		public String title;
		public String url;
	}

	/**
	 * Room details copied field by field by initRoomInfo from the same-named JSON keys. getSchema
	 * treats live_type "2" with a non-empty room_id as a new live click.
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

}
