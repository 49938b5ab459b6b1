/*
 * Constants only: base game ids and play codes, each with a literal, and aliases that point back
 * at them, so every alias is the same compile-time string as its base. Changing a base literal
 * moves all its aliases together, but callers in other classes inline these values, so they must
 * be recompiled too. LOTTERY_NAMES maps base game ids to display names and is filled once when the
 * class loads; since aliases equal their base, a lookup by any alias finds the name.
 */
package com.lottery.constant;

import java.util.HashMap;

/**
 * Game (lottery) ids and play-type codes of the lottery SDK. A play-type code is its game id
 * followed by two digits. The screens name one code under several names; each alias below stands
 * for the same code.
 */
public class LotteryCodes {

	// Games.
	public static final String JCZQ = "201"; // 竞彩足球
	public static final String JCLQ = "202"; // 竞彩篮球
	public static final String BJDC = "301"; // 北京单场
	public static final String DCSF = "302"; // 北单胜负过关
	public static final String SFC = "401"; // 14场胜负彩
	public static final String RX9 = "402"; // 任选9场
	public static final String CHAMPIONS_LEAGUE = "501"; // 冠军
	public static final String WORLD_CUP = "502"; // 冠亚军
	/**
	 * Number-game ids; their display names are set in the static block below.
	 */
	public static final String SSQ = "101";
	public static final String DLT = "102";
	public static final String FC3D = "103";
	public static final String PL3 = "104";
	public static final String PL5 = "105";
	public static final String QLC = "106";
	public static final String QXC = "107";
	/**
	 * High-frequency game ids; no play codes are defined for them, only names and the group
	 * constants further down.
	 */
	public static final String LOTTERY_Y11X5 = "601";
	public static final String LOTTERY_11DJ = "602";
	public static final String LOTTERY_N11X5 = "603";
	public static final String LOTTERY_AH11X5 = "604";
	public static final String LOTTERY_K3 = "605";
	public static final String LOTTERY_JSK3 = "606";
	public static final String LOTTERY_AHK3 = "607";
	public static final String LOTTERY_GXK3 = "608";
	public static final String LOTTERY_SSC = "609";
	public static final String LOTTERY_CQSSC = "610";
	public static final String LOTTERY_GD11X5 = "611";
	public static final String LOTTERY_QYC = "612";

	/**
	 * Each alias holds the very same interned string as its base, so equals and even == agree
	 * across them.
	 */
	public static final String ZU_CAI = JCZQ, LOTTERY_JCZQ = JCZQ, JCZQ_ID = JCZQ, FOOTBALL = JCZQ;
	public static final String LAN_CAI = JCLQ, LOTTERY_JCLQ = JCLQ, JCLQ_ID = JCLQ, BASKETBALL = JCLQ;
	public static final String BEI_JING_DAN_CHANG = BJDC, LOTTERY_BJDC = BJDC, BJDC_ID = BJDC, BEIJING = BJDC;
	/**
	 * Five names for the 胜负过关 game id.
	 */
	public static final String SHENG_FU_GUO_GUAN = DCSF, SHENGFUGUOGUAN = DCSF, SFGG = DCSF, BJ_SFGG = DCSF,
			LOTTERY_DCSF = DCSF;
	/**
	 * lotIdSfc and lotIdR9 break the upper-case pattern but are aliases like the rest.
	 */
	public static final String SHENG_FU_14 = SFC, SHENGFULU = SFC, lotIdSfc = SFC, LOTTERY_SFC14 = SFC;
	public static final String REN_9 = RX9, RENXUAN9 = RX9, R9 = RX9, lotIdR9 = RX9, LOTTERY_RX9C = RX9;
	/**
	 * Two different games: GJTZ is the 冠军 id and GJTZ2 the 冠亚军 id.
	 */
	public static final String LOTTERY_GJTZ = CHAMPIONS_LEAGUE, LOTTERY_GJTZ2 = WORLD_CUP;
	public static final String LOTTERY_SSQ = SSQ, LOTTERY_DLT = DLT, LOTTERY_FC3D = FC3D, LOTTERY_PL3 = PL3,
			LOTTERY_PL5 = PL5, LOTTERY_QLC = QLC, LOTTERY_QXC = QXC;
	/** All games (the group-buy filter). */
	public static final String ALL = "0";

	// Games opened from the main screen (draw results, bet) and the screens that treat them apart.
	public static final String FIRST_MATCH_GAME = JCZQ, SECOND_MATCH_GAME = JCLQ;
	/**
	 * The bet list has a third game, 北京单场, that the match list lacks.
	 */
	public static final String FIRST_BET_GAME = JCZQ, SECOND_BET_GAME = JCLQ, THIRD_BET_GAME = BJDC;
	/**
	 * The pool games are the two 足彩 ids, 胜负彩 and 任选9场.
	 */
	public static final String FIRST_POOL_GAME = SFC, SECOND_POOL_GAME = RX9;
	public static final String ARROWLESS_JJC_GAME = DCSF;
	/**
	 * No filter is the same "0" as ALL.
	 */
	public static final String NO_FILTER_LOTNO = ALL;
	/**
	 * codeG equals the 胜负过关 id and codeH the 冠军 id.
	 */
	public static final String codeG = DCSF, codeH = CHAMPIONS_LEAGUE;

	// 竞彩足球 plays.
	public static final String JCZQ_SPF = "20101"; // 胜平负
	public static final String JCZQ_RQSPF = "20102"; // 让球胜平负
	public static final String JCZQ_BF = "20103"; // 全场比分
	public static final String JCZQ_ZJQ = "20104"; // 总进球数
	public static final String JCZQ_BQC = "20105"; // 半全场
	public static final String JCZQ_HHGG = "20106"; // 混合过关
	public static final String JCZQ_SPF_RQSPF = "20107"; // 胜平负/让球
	public static final String JCZQ_2X1 = "20108"; // 二选一
	/**
	 * JCZQ_SPF_MIX and JCZQ_SPF_RQ both resolve to 胜平负/让球, not to plain 胜平负.
	 */
	public static final String JCZQ_HH = JCZQ_HHGG, JCZQ_SPF_MIX = JCZQ_SPF_RQSPF, JCZQ_SPF_RQ = JCZQ_SPF_RQSPF,
			JCZQ_EXY = JCZQ_2X1;
	/**
	 * FOOTBALL_CHAMPION is a game id of three digits, not a five-digit play code like its
	 * neighbours.
	 */
	public static final String FOOTBALL_WIN = JCZQ_SPF, FOOTBALL_HANDICAP = JCZQ_RQSPF, FOOTBALL_SCORE = JCZQ_BF,
			FOOTBALL_GOALS = JCZQ_ZJQ, FOOTBALL_HALF_FULL = JCZQ_BQC, FOOTBALL_MIXED = JCZQ_HHGG,
			FOOTBALL_MIXED_FREE = JCZQ_SPF_RQSPF, FOOTBALL_COMBO = JCZQ_2X1, FOOTBALL_CHAMPION = CHAMPIONS_LEAGUE;
	/**
	 * PLAY_SPF_MIXED is the 胜平负/让球 code, while FOOTBALL_MIXED above is 混合过关.
	 */
	public static final String PLAY_SPF = JCZQ_SPF, PLAY_RQSPF = JCZQ_RQSPF, PLAY_SPF_MIXED = JCZQ_SPF_RQSPF,
			PLAY_BF = JCZQ_BF, PLAY_ZJQ = JCZQ_ZJQ;
	/**
	 * JZ_SECOND is 半全场 and JZ_THIRD is 二选一; the ordinals do not follow code order, which skips
	 * 20106 and 20107.
	 */
	public static final String JZ_FIRST = JCZQ_SPF, JZ_HANDICAP = JCZQ_RQSPF, JZ_SCORE = JCZQ_BF,
			JZ_TOTAL_GOALS = JCZQ_ZJQ, JZ_SECOND = JCZQ_BQC, JZ_THIRD = JCZQ_2X1;
	/**
	 * Both HHTZ constants here are football plays; HHTZ_THIRD, with the basketball plays, is the
	 * basketball 混合过关.
	 */
	public static final String HHTZ_FIRST = JCZQ_HHGG, HHTZ_SECOND = JCZQ_SPF_RQSPF;

	// 竞彩篮球 plays.
	public static final String JCLQ_SF = "20201"; // 胜负
	public static final String JCLQ_RFSF = "20202"; // 让分胜负
	public static final String JCLQ_SFC = "20203"; // 胜分差
	public static final String JCLQ_DXF = "20204"; // 大小分
	public static final String JCLQ_HHGG = "20205"; // 混合过关
	public static final String JCLQ_HH = JCLQ_HHGG;
	/**
	 * LC_FIRST to LC_FIFTH run through the five basketball plays in code order; LC_SF and LC_RFSF
	 * repeat the first two.
	 */
	public static final String LC_SF = JCLQ_SF, LC_RFSF = JCLQ_RFSF, LC_FIRST = JCLQ_SF, LC_SECOND = JCLQ_RFSF,
			LC_THIRD = JCLQ_SFC, LC_FOURTH = JCLQ_DXF, LC_FIFTH = JCLQ_HHGG, HHTZ_THIRD = JCLQ_HHGG;
	/**
	 * BASKETBALL_WIN and BASKETBALL_SINGLE are the same 胜负 code.
	 */
	public static final String BASKETBALL_WIN = JCLQ_SF, BASKETBALL_SINGLE = JCLQ_SF,
			BASKETBALL_HANDICAP = JCLQ_RFSF, BASKETBALL_MARGIN = JCLQ_SFC, BASKETBALL_TOTAL = JCLQ_DXF,
			BASKETBALL_MIXED = JCLQ_HHGG;
	/** Plays whose list shows no handicap column, and the handicap play (让分). */
	public static final String NO_HANDICAP_CODE = JCLQ_SF, NO_HANDICAP_ALT_CODE = JCLQ_SFC, RQ_PLAY_CODE = JCLQ_RFSF;
	/** Draw-result query of 竞彩篮球, which asks for the next day's matches. */
	public static final String RESULT_QUERY_CODE = JCLQ;

	// 北京单场 plays.
	public static final String BJDC_RQSPF = "30101"; // 让球胜平负
	public static final String BJDC_BF = "30102"; // 比分
	public static final String BJDC_ZJQ = "30103"; // 总进球
	public static final String BJDC_SXDS = "30104"; // 上下单双
	public static final String BJDC_BQC = "30105"; // 半全场
	/**
	 * Its prefix is 302, the DCSF game id, not 301: this play belongs to the 胜负过关 game though
	 * listed here.
	 */
	public static final String BJDC_SFGG = "30201"; // 胜负过关
	/**
	 * The only 胜平负 code of 北京单场 is the handicap one.
	 */
	public static final String BJDC_SPF = BJDC_RQSPF;
	/**
	 * BJDC_THIRD and BJDC_EXTRA both reach the 胜负过关 play of the other game id.
	 */
	public static final String BJDC_HANDICAP = BJDC_RQSPF, BJDC_SCORE = BJDC_BF, BJDC_TOTAL_GOALS = BJDC_ZJQ,
			BJDC_FIRST = BJDC_SXDS, BJDC_SECOND = BJDC_BQC, BJDC_THIRD = BJDC_SFGG, BJDC_EXTRA = BJDC_SFGG;
	/**
	 * SINGLE_WIN and SINGLE_HANDICAP are the same code.
	 */
	public static final String SINGLE_WIN = BJDC_RQSPF, SINGLE_HANDICAP = BJDC_RQSPF, SINGLE_SCORE = BJDC_BF,
			SINGLE_GOALS = BJDC_ZJQ, SINGLE_UP_DOWN = BJDC_SXDS, SINGLE_HALF_FULL = BJDC_BQC;
	/** Score play of 北京单场 (25 scores, against 31 for 竞彩足球). */
	public static final String PLAY_TYPE_BD = BJDC_BF;

	// 足彩 plays.
	public static final String PLAY_SFC = "40101";
	/**
	 * Both follow the game id plus two digits rule: 401 + 01 and 402 + 01.
	 */
	public static final String PLAY_RX9 = "40201";
	public static final String playTypeSfc = PLAY_SFC, playTypeR9 = PLAY_RX9;
	/**
	 * Next number after PLAY_RX9 under the same game prefix.
	 */
	public static final String playTypeR9Dan = "40202"; // 任九胆拖
	/**
	 * SFC_SECOND and TICKET_DETAIL_SECOND name the 任选9场 play, not a 胜负彩 one.
	 */
	public static final String SFC_FIRST = PLAY_SFC, SFC_SECOND = PLAY_RX9;
	public static final String TICKET_DETAIL_FIRST = PLAY_SFC, TICKET_DETAIL_SECOND = PLAY_RX9;

	// Number games: plan types (单式/复式/胆拖) and the layouts of their bet contents.
	public static final String SSQ_NORMAL = "10101", SSQ_NORMAL_ALT = "10102", SSQ_DANTUO = "10103";
	public static final String DLT_NORMAL = "10201", DLT_NORMAL_ALT = "10202", DLT_DANTUO = "10203";
	public static final String QLC_NORMAL = "10601", QLC_NORMAL_ALT = "10602", QLC_DANTUO = "10603";
	/**
	 * 七星彩 has no 胆拖 code.
	 */
	public static final String QXC_NORMAL = "10701", QXC_NORMAL_ALT = "10702";
	/**
	 * These groups hold game ids, not play codes.
	 */
	public static final String SSQ_STYLE_FIRST = SSQ, SSQ_STYLE_SECOND = DLT, SSQ_STYLE_THIRD = QLC;
	public static final String SMALL_BALL_FIRST = FC3D, SMALL_BALL_SECOND = PL3, SMALL_BALL_THIRD = PL5,
			SMALL_BALL_FOURTH = QXC;
	/** Contents split in two parts by "|" (red|blue). */
	public static final String DOUBLE_BET_1 = SSQ, DOUBLE_BET_2 = DLT;
	/** Contents listing one digit per position. */
	public static final String SINGLE_LIST_1 = FC3D, SINGLE_LIST_2 = PL3, SINGLE_LIST_3 = PL5;
	/** Contents of several comma-separated sections. */
	public static final String MULTI_SECTION_1 = QXC, MULTI_SECTION_2 = LOTTERY_SSC, MULTI_SECTION_3 = LOTTERY_CQSSC;
	public static final String SPLIT_COMMA = QLC;
	/** High-frequency games. */
	public static final String GPC_1 = LOTTERY_Y11X5, GPC_2 = LOTTERY_N11X5, GPC_3 = LOTTERY_GD11X5,
			GPC_4 = LOTTERY_K3, GPC_5 = LOTTERY_JSK3, GPC_6 = LOTTERY_CQSSC;

	// Pass types and request values.
	public static final String DAN_GUAN = "1*1"; // 单关
	public static final String PASS_A = "2*1";
	public static final String PASS_B = "3*1";
	public static final String SEPARATOR = "&";
	/**
	 * A request value equal to the 二选一 play code.
	 */
	public static final String MATCH_LIST_TYPE = JCZQ_2X1;

	/** Game names by id. */
	public static final HashMap<String, String> LOTTERY_NAMES = new HashMap<String, String>();
	/**
	 * A second name for the same map object, not a copy: a put through either is seen through
	 * both.
	 */
	public static final HashMap<String, String> lotteryNames = LOTTERY_NAMES;
	static {
		// Only game ids are keys; a play code such as "20101" finds no name here.
		LOTTERY_NAMES.put(JCZQ, "竞彩足球");
		LOTTERY_NAMES.put(JCLQ, "竞彩篮球");
		LOTTERY_NAMES.put(BJDC, "北京单场");
		LOTTERY_NAMES.put(DCSF, "胜负过关");
		LOTTERY_NAMES.put(SFC, "胜负彩");
		LOTTERY_NAMES.put(RX9, "任选9场");
		LOTTERY_NAMES.put(CHAMPIONS_LEAGUE, "冠军");
		LOTTERY_NAMES.put(WORLD_CUP, "冠亚军");
		LOTTERY_NAMES.put(SSQ, "双色球");
		LOTTERY_NAMES.put(DLT, "大乐透");
		LOTTERY_NAMES.put(FC3D, "福彩3D");
		LOTTERY_NAMES.put(PL3, "排列3");
		LOTTERY_NAMES.put(PL5, "排列5");
		LOTTERY_NAMES.put(QLC, "七乐彩");
		LOTTERY_NAMES.put(QXC, "七星彩");
		// High-frequency names; the last, 群英会, belongs to LOTTERY_QYC, which no group constant
		// uses.
		LOTTERY_NAMES.put(LOTTERY_Y11X5, "11选5");
		LOTTERY_NAMES.put(LOTTERY_11DJ, "11运夺金");
		LOTTERY_NAMES.put(LOTTERY_N11X5, "新11选5");
		LOTTERY_NAMES.put(LOTTERY_AH11X5, "安徽11选5");
		LOTTERY_NAMES.put(LOTTERY_K3, "快3");
		LOTTERY_NAMES.put(LOTTERY_JSK3, "江苏快3");
		LOTTERY_NAMES.put(LOTTERY_AHK3, "安徽快3");
		LOTTERY_NAMES.put(LOTTERY_GXK3, "广西快3");
		LOTTERY_NAMES.put(LOTTERY_SSC, "时时彩");
		LOTTERY_NAMES.put(LOTTERY_CQSSC, "重庆时时彩");
		LOTTERY_NAMES.put(LOTTERY_GD11X5, "广东11选5");
		LOTTERY_NAMES.put(LOTTERY_QYC, "群英会");
	}
}
