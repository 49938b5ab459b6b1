/*
 * Process-wide settings read throughout the SDK, plus fixed names for protocol values. The mutable
 * fields (server address, signed-in user, screen metrics) hold 0 or their first value until
 * initApp and the login code write them. Many constants are aliases of one value, so code written
 * against any of the names agrees. Most query keys carry their own leading "&" or "?", so a
 * request is built by plain concatenation: path, then the key texts with their values appended
 * directly after each key.
 */
package com.cysabex.sdk.tool;

import com.cysabex.sdk.data.CPObject;
import com.lottery.constant.LotteryCodes;

import java.util.HashMap;

/**
 * Settings and protocol constants of the lottery SDK: the server address (BASE_URL, the one
 * setting that points every request at a server), the request paths and query keys, the reply
 * codes, the price of one bet and the screen metrics measured at start (AppUtils2.initApp).
 */
public class Constants {

	/** Lottery server; every request URL starts with it. */
	public static String BASE_URL = "http://m.lottery.example";

	/** The signed-in host user (set by BaseUI.setUserData and AicaiTool.login). */
	public static CPObject currentUser;

	// Screen metrics, measured by AppUtils2.initApp.
	public static int screenWidth;
	/**
	 * Zero until AppUtils2.initApp runs.
	 */
	public static int screenHeight;
	/**
	 * Starts at 160, the platform's baseline density (DisplayMetrics.DENSITY_DEFAULT), until
	 * initApp stores the device's value.
	 */
	public static int densityDpi = 160;
	/**
	 * Stays 0 when the system has no status bar height dimension.
	 */
	public static int statusBarHeight;
	/**
	 * The same value as ViewGroup.LayoutParams.MATCH_PARENT.
	 */
	public static final int FULL_WIDTH = -1;

	// Money: one bet costs 2 yuan.
	public static final int UNIT_PRICE = 2;
	/**
	 * These three names all equal UNIT_PRICE, so changing the price changes every one of them.
	 */
	public static final int pricePerBet = UNIT_PRICE;
	public static final int betMultiplier = UNIT_PRICE;
	public static final int MONEY_UNIT = UNIT_PRICE;

	// Reply codes (NetResponse.getRespCode()).
	public static final String RESP_SUCCESS = "0";
	/**
	 * Every alias below has the text "0"; isLoggedIn compares the reply code with equals, so any
	 * of these names gives the same result.
	 */
	public static final String SUCCESS_CODE = RESP_SUCCESS;
	public static final String RESP_CODE_SUCCESS = RESP_SUCCESS;
	public static final String RESP_OK = RESP_SUCCESS;
	public static final String CODE_SUCCESS = RESP_SUCCESS;
	public static final String CODE_OK = RESP_SUCCESS;
	public static final String RespCode_Success = RESP_SUCCESS;
	public static final String RESP_SUCCESS_CODE = RESP_SUCCESS;
	public static final String successCode = RESP_SUCCESS;
	/**
	 * Aliases of "1"; being Strings, they must be compared with equals, not ==.
	 */
	public static final String RESP_FAIL = "1";
	public static final String RESP_FAILED = RESP_FAIL;
	public static final String RESP_FAIL_CODE = RESP_FAIL;
	public static final String RESP_CODE_FAIL = RESP_FAIL;
	public static final String RESP_CODE_FAILED = RESP_FAIL;
	public static final String RespCode_Failed = RESP_FAIL;
	public static final String FAILURE_CODE = RESP_FAIL;
	public static final String failCode = RESP_FAIL;
	public static final String RESP_ERROR = "2";
	public static final String ERROR_CODE = RESP_ERROR;
	public static final String RESP_CODE_ERROR = RESP_ERROR;
	/**
	 * The codes are text, so "3" and 3 are different; compare them with the reply's string code.
	 */
	public static final String RESP_NOT_LOGIN = "3";
	public static final String RESP_NEED_LOGIN = RESP_NOT_LOGIN;
	public static final String RespCode_No_login = RESP_NOT_LOGIN;
	/**
	 * Four names share "4", so a check against any one of them matches the same replies.
	 */
	public static final String RESP_LOGIN_TIMEOUT = "4";
	public static final String RESP_CODE_RELOGIN = RESP_LOGIN_TIMEOUT;
	public static final String CODE_SESSION_INVALID = RESP_LOGIN_TIMEOUT;
	public static final String RESP_CODE_SESSION_INVALID = RESP_LOGIN_TIMEOUT;
	public static final String RESP_CODE_UNBIND = "5";
	public static final String RESP_DATA_ERROR = "6";
	public static final String RESP_USER_ERROR = "7";
	public static final String NO_DATA_CODE = "8";
	public static final String CODE_EMPTY = NO_DATA_CODE;
	public static final String RESP_BALANCE_LOW = "9";
	/**
	 * Three digits, outside the single-digit range of the codes above.
	 */
	public static final String RESP_NET_ERROR = "999";

	// Paths.
	public static final String AD_PATH = "/info/adList.do?";
	/**
	 * Has no "?", unlike the paths that end in one; openGame adds "?gameId=" after it.
	 */
	public static final String GAME_PAGE_PATH = "/m/game.do";
	public static final String LOTTERY_INFO = "/info/lotteryInfo.do?";
	public static final String ORDER_DETAIL_PATH = "/member/q/orderDetail.do?";
	public static final String TICKET_DETAIL_PATH = "/member/q/ticketDetail.do?";
	public static final String TRANS_LIST_PATH = "/member/q/transList.do?";
	/**
	 * Ends in "?", and openUserPage uses it without parameters, so the recharge URL ends in "?".
	 */
	public static final String PAY_PATH = "/member/pay.do?";
	public static final String PERSON_INFO_PATH = "/member/personInfo.do?";
	/**
	 * Ends in "phone=", so the number is appended right after it.
	 */
	public static final String PHONE_CODE_PATH = "/member/phoneCode.do?phone=";
	public static final String RADIO_PATH = "/support/odds.do?type=";
	public static final String SERVICE_PATH = "/member/service.do";
	public static final String userPath = "/user";
	/**
	 * Ends in "userName=", so the name follows directly; userIdParam starts with "&" and comes
	 * after the name.
	 */
	public static final String thirdLoginPath = "/thirdLogin.do?userName=";
	public static final String userIdParam = "&userId=";
	public static final String betPath = "/bet/jcBet.do";
	public static final String uploadPath = "/group/uploadGroupPlan.do";
	public static final String serviceMobile = "4006000000";
	public static final String STAT_HM_LIST = "hm_list";

	// Query keys.
	public static final String CID = "cid=";
	public static final String ISSUE_NO = "&issueNo=";
	public static final String ISSUE_PARAM = "&issueNo=";
	public static final String LOTTERY_PARAM = "&lotteryId=";
	public static final String INTERVAL_PARAM = "&interval=";
	public static final String PAGE_PARAM = "&pn=";
	public static final String PAGE_SIZE_PARAM = "&ps=";
	/**
	 * The same vt=5 pair that clientInfo carries, so a URL using both carries it twice.
	 */
	public static final String SUFFIX_PARAM = "&vt=5";
	public static final String TRANS_LIST_PARAM = "userId=";
	/**
	 * The three KEY_SEP names repeat PARAM_SESSION, INTERVAL_PARAM and PARAM_PAGE.
	 */
	public static final String KEY_SEP_1 = "&sessionId=";
	public static final String KEY_SEP_2 = "&interval=";
	public static final String KEY_SEP_3 = "&pn=";
	public static final String PARAM_AMOUNT = "&amount=";
	public static final String PARAM_CERT_NO = "&certNo=";
	public static final String PARAM_CHANNEL = "&channel=";
	public static final String PARAM_FLAG = "&flag=";
	public static final String PARAM_MODE = "&mode=";
	public static final String PARAM_MULTIPLE = "&multiple=";
	public static final String PARAM_PAGE = "&pn=";
	public static final String PARAM_PHONE = "&phone=";
	public static final String PARAM_PRODUCT = "&product=";
	public static final String PARAM_REAL_NAME = "&realName=";
	public static final String PARAM_SESSION = "&sessionId=";
	/**
	 * Used by AppUtils2.sign to put the digest after the signed text.
	 */
	public static final String PARAM_SIGN = "&sign=";
	public static final String PARAM_SORT = "&sort=";
	public static final String PARAM_TAIL = "&tail=";
	public static final String PARAM_TYPE = "?type=";
	public static final String paramPrefix = "?";
	public static final String commonParams = "vt=5";
	public static final String commonParamPrefix = "?";
	/**
	 * Added by processUrl and buildUrl; processUrl looks for this whole text to decide whether a
	 * URL already has it. Changing it changes every request URL and the text that is signed.
	 */
	public static final String clientInfo = "vt=5&client=android";
	public static final String requestPrefix = "?";
	public static final String betCommand = "action=bet";
	public static final String betAction = "?action=bet";
	public static final String lotIdParam = "&lotteryId=";
	public static final String moneyParam = "&money=";
	public static final String lotteryKey = "&lotteryId=";
	public static final String moneyKey = "&money=";
	public static final String amountKey = "&amount=";
	public static final String multipleKey = "&multiple=";
	public static final String contentKey = "&content=";
	/**
	 * "&issue=", which differs from ISSUE_NO's "&issueNo="; keyTerm and termParam share "&issue=".
	 */
	public static final String issueKey = "&issue=";
	public static final String flagKey = "&flag=";
	public static final String passTypeKey = "&passType=";
	public static final String tailKey = "&tail=";
	public static final String cfgKey = "&cfg=";
	public static final String matchIdsKey = "&matchIds=";
	public static final String couponKey = "&coupon=";
	public static final String betCodeKey = "&betCode=";
	public static final String jczqFlagKey = "&jczqFlag=";
	public static final String subTypeKey = "&subType=";
	public static final String playTypeKey = "&playType=";
	public static final String keyAmount = "&amount=";
	public static final String keyContent = "&content=";
	public static final String keyCoupon = "&coupon=";
	public static final String keyExtraFlag = "&flag=";
	public static final String keyMultiple = "&multiple=";
	public static final String keyPassType = "&passType=";
	public static final String keyPlayType = "&playType=";
	public static final String keySelectTag = "&selectTag=";
	public static final String keyTerm = "&issue=";
	public static final String contentParam = "&content=";
	public static final String termParam = "&issue=";
	public static final String appendParam = "&append=";
	/**
	 * Same text as couponKey and keyCoupon.
	 */
	public static final String discountParam = "&coupon=";
	public static final String betTypeParam = "&betType=";
	/**
	 * Same text as tailKey and PARAM_TAIL.
	 */
	public static final String buyTypeParam = "&tail=";

	// Request kinds (kept by the URL builders; the request itself is always HTTP).
	public static final int REQUEST_TYPE = 0;
	/**
	 * These four names, like REQUEST_TYPE, are all 0.
	 */
	public static final int TYPE_PARAM = 0;
	public static final int CT_VALUE = 0;
	public static final int requestSign = 0;
	public static final int betActionCode = 0;

	/** Games that the SDK can open from a web page ("SinaLottery://gameId=..."), by id. */
	public static final HashMap<String, String> gameMap = LotteryCodes.LOTTERY_NAMES;
}
