/*
 * Keeps app-wide settings and one-time flags in a single lazily created instance backed by a
 * private SharedPreferences file. initPersistent, run from the constructor, loads most string and
 * boolean values into fields once. Setters update the field and commit the same key at once, while
 * some getters re-read their key from preferences on every call. Most string flags count as not
 * yet done while empty, and become done when a setter stores a marker value. Some state lives only
 * in static or instance fields for the life of the process, and one group of values goes through
 * SharedPrefUtil instead of mPersistent.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;

import com.base.util.DeviceIdUtil;
import com.sina.crossplt.CpltUtil;
import com.sina.weibo.sdk.DeviceIdFactory;

import custom.android.util.CommonUtil;
import custom.android.util.Config;
import custom.android.util.SharedPrefUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Variable {
    /**
     * The one shared instance, created by the first getInstance call.
     */
    private static Variable mVariable;

    private SharedPreferences mPersistent;// 持久化储存
    private static final String PRESISTENT_FILENAME = "DefaultSharedPrefName";
    private boolean isAutoPaused = false;
    private String versionName = "";
    private static String deviceId;
    public String mAdUrl;

    /**
     * Builds the instance from SportsApp.getContext() on first use, so the application context
     * must be available before the first call; later calls return the same object.
     */
    public static Variable getInstance() {
        if (mVariable == null) {
            mVariable = new Variable(SportsApp.getContext());
        }
        return mVariable;
    }

    private Variable(Context context) {
        initPersistent(context);
    }

    /**
     * Opens the private preferences file and copies stored values into fields; missing keys load
     * as empty strings, as false, or as "0" for firstClickAttention. With a null context nothing
     * is loaded and mPersistent stays null, so any later method that reads or saves through it
     * throws NullPointerException.
     */
    public void initPersistent(Context context) {
        if (context != null) {
            mPersistent = context.getSharedPreferences(PRESISTENT_FILENAME, Context.MODE_PRIVATE);
            versionCode = mPersistent.getString("0x000004", "");
            token = mPersistent.getString("0x000001", "");
            shortcut = mPersistent.getString("0x000005", "");
            nonwifitip = mPersistent.getString("0x000006", "");
            customHotMatch = mPersistent.getString("0x000007", "");
            hostFootSignTime = mPersistent.getString("0x000008", "");
            hostBasketSignTime = mPersistent.getString("0x000009", "");
            firstClickAttention = mPersistent.getString("0x000014", "0");
            reamidNoticeFirst = mPersistent.getString("0x000015", "");
            communityEnterFirst = mPersistent.getString("0x000018", "");
            matchOrderFirst = mPersistent.getString("0x000016", "");
            isHasNewVersion = mPersistent.getBoolean("is_has_new_version", false);
            isXiaomiActiveDone = mPersistent.getBoolean("is_xiao_mi_active_done2", false);
            olympicCustomChecked = mPersistent.getString("0x000024", "");
            wordCupHostTeamId = mPersistent.getString("word_cup_host_team_id", "");
            wordCupHostTeamName = mPersistent.getString("word_cup_host_team_name", "");
        }
    }

    /**
     * 持久化存储，提交mPersistent的编辑
     */
    public void save() {
        SharedPreferences.Editor editor = mPersistent.edit();
        editor.commit();
    }

    /**
     * Each overload writes one key and commits synchronously, so the value is on disk before the
     * call returns; the caller must update the matching field itself.
     */
    private void save(String key, String value) {
        SharedPreferences.Editor editor = mPersistent.edit();
        editor.putString(key, value);
        editor.commit();
    }

    private void save(String key, boolean value) {
        SharedPreferences.Editor editor = mPersistent.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    private void save(String key, int value) {
        SharedPreferences.Editor editor = mPersistent.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    private boolean isHasNewVersion;

    public boolean isHasNewVersion() {
        return isHasNewVersion;
    }

    public void setHasNewVersion(boolean isHas) {
        this.isHasNewVersion = isHas;
        save("is_has_new_version", isHas);
    }

    private boolean isXiaomiActiveDone;

    public boolean isXiaomiActiveDone() {
        return isXiaomiActiveDone;
    }

    public void setXiaomiActiveDone(boolean isDone) {
        this.isXiaomiActiveDone = isDone;
        save("is_xiao_mi_active_done2", isDone);
    }


    private String versionCode; //新手指南用
    private String token;

    /**
     * 是否显示新手指南
     *
     * @return
     */
    public boolean isUserGuide() {
        // True whenever the stored version code differs from the installed one: a stored ""
        // against installed code 57 compares "" with "57", so the guide shows; once setUserGuide
        // stores "57" this stays false until an update changes the code.
        Context context = SportsApp.getContext();
        int curCode = CommonUtil.getVersionCode(context);
        return !versionCode.equals(String.valueOf(curCode));
    }

    private static final String HOST_HEBIN = "3.19";

    public boolean isWorldCupVersion() {
        Context context = SportsApp.getContext();
        // Only the first four characters of the version name are compared, so "3.19.2" matches; a
        // version name shorter than four characters makes substring throw.
        return HOST_HEBIN.equals(CommonUtil.getVersionName(context).substring(0, 4));
    }

    public boolean isFirstOpenWordCupVersion() {
        // True until saveHostTeam has stored a non-empty team id.
        return TextUtils.isEmpty(wordCupHostTeamId);
    }

    /**
     * Stores the current version code, so isUserGuide returns false until the installed code
     * changes.
     */
    public void setUserGuide() {
        Context context = SportsApp.getContext();
        int curCode = CommonUtil.getVersionCode(context);
        versionCode = String.valueOf(curCode);
        save("0x000004", versionCode);
    }

    public String getVersionName() {
        // Fetched from SportsApp once and cached; an empty result is fetched again on the next
        // call.
        if (TextUtils.isEmpty(versionName)) {
            versionName = SportsApp.getVersionName();
        }
        return versionName;
    }

    public String getToken() {
        // Empty covers both the first call and a stored empty value; the IMEI from
        // TelephonyManager is tried first, and getDeviceId only when that comes back empty.
        if (TextUtils.isEmpty(token)) {
            TelephonyManager telM = (TelephonyManager) SportsApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            token = telM.getDeviceId();
            if (TextUtils.isEmpty(token)) {
                // 未取得imei时使用deviceId
                token = getDeviceId();
            }
            // Persisting means later process starts load the token in initPersistent and skip the
            // lookup; if both sources give an empty result, the lookup repeats on the next call.
            save("0x000001", token);
        }
        return token;
    }

    public String getDeviceId() {
        // Cached in a static field for the process lifetime. CpltUtil is tried first, and DeviceIdUtil
        // is the fallback when it returns empty.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = CpltUtil.invoke("/var/get", "deviceid");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = DeviceIdUtil.getDeviceId(SportsApp.getContext());
            }
        }
        // The id, whether cached or new, is passed to Config.e on every call.
        Config.e(deviceId);
        return deviceId;
    }

    /**
     * 非mips架构时获取微博deviceID
     */
    private String getDeviceIdFromApplication() {
        // CPU_ABI2 is read by reflection and stays "none" if the field can't be read; the Weibo id
        // is requested only when neither ABI name contains "mips", otherwise null is returned.
        String CPU_ABI = Build.CPU_ABI;
        String CPU_ABI2 = "none";
        if (Build.VERSION.SDK_INT >= 8) {
            try {
                CPU_ABI2 = (String) Build.class.getDeclaredField("CPU_ABI2").get(null);
            } catch (Exception e) {
            }
        }
        if (!(CPU_ABI.contains("mips") || CPU_ABI2.contains("mips"))) {
            return getWeiboDeviceID();
        }
        return null;
    }

    public String getWeiboDeviceID() {
        String weiboDeviceID = null;
        // In a build that AppUtils.isDebug reports as debug the result is null, and so is any
        // exception thrown by DeviceIdFactory.
        if (!AppUtils.isDebug(SportsApp.getContext())) {
            try {
                weiboDeviceID = DeviceIdFactory.getInstance(SportsApp.getContext()).getDeviceId();
            } catch (Exception e) {
            }
        }
        return weiboDeviceID;
    }


    private String shortcut; //快捷方式

    /**
     * True until setShortcut stores "1"; the reminder, community, match order and non-wifi flags
     * below follow the same empty-means-pending rule.
     */
    public boolean isShortcut() {
        return TextUtils.isEmpty(shortcut);
    }

    public void setShortcut() {
        shortcut = "1";
        save("0x000005", shortcut);
    }

    private String reamidNoticeFirst; //关注第一次进入

    public boolean isFirstRemaindNotice() {
        return TextUtils.isEmpty(reamidNoticeFirst);
    }

    public void setFirstRemainNotice() {
        reamidNoticeFirst = "1";
        save("0x000015", reamidNoticeFirst);
    }

    private String communityEnterFirst; //圈子第一次进入

    public boolean isFirstEnterCommunity() {
        return TextUtils.isEmpty(communityEnterFirst);
    }

    public void setFirstEnterCommunity() {
        communityEnterFirst = "1";
        save("0x000018", communityEnterFirst);
    }

    private String personalShowDot; //个人头像新引导是否显示过作息

    public boolean isShowPersonalDot() {
        // Read from preferences on every call instead of in initPersistent, so the result follows
        // the stored key even though the constructor never loads this field.
        personalShowDot = mPersistent.getString("0x000019", "");
        return TextUtils.isEmpty(personalShowDot);
    }

    public void setPersonalDotGone() {
        personalShowDot = "1";
        save("0x000019", personalShowDot);
    }

    private String mainUserGuide; //主页面新手引导

    public boolean isShowMainUserGuider() {
        mainUserGuide = mPersistent.getString("0x000020", "");
        return TextUtils.isEmpty(mainUserGuide);
    }

    public void setMainUserGuiderGone() {
        mainUserGuide = "1";
        save("0x000020", mainUserGuide);
    }

    private String agGuide; //亚运引导图

    /**
     * True until the Asian Games guide is marked seen under its own key.
     */
    public boolean isAGGuide() {
        agGuide = mPersistent.getString("ag_guide", "");
        return TextUtils.isEmpty(agGuide);
    }

    private String enterOlympicCustomDot; //自定义里奥运是否显示作息

    public boolean isOlympicCustomDotGone() {
        enterOlympicCustomDot = mPersistent.getString("0x000023", "");
        // Unlike the empty checks above, this is true only when the stored value equals the exact
        // marker that setOlympicCustomDotGone writes.
        return "olympiccustomdotgone".equals(enterOlympicCustomDot);
    }

    public void setOlympicCustomDotGone() {
        enterOlympicCustomDot = "olympiccustomdotgone";
        save("0x000023", enterOlympicCustomDot);
    }

    private String enterEuroCapFromUserGuide; //进欧冠从新手引导

    public boolean isEnterEuroCapFromUserGuide() {
        enterEuroCapFromUserGuide = mPersistent.getString("0x000022", "");
        // True only for the exact "formUg" marker; any other value stored under this key reads as
        // false.
        return "formUg".equals(enterEuroCapFromUserGuide);
    }

    public void setEnterEuroCapFromUserGuide() {
        enterEuroCapFromUserGuide = "formUg";
        save("0x000022", enterEuroCapFromUserGuide);
    }

    private String enterOlympicCustom;

    public boolean isEnteOlympicCustom() {
        enterOlympicCustom = mPersistent.getString("0x000022", "");
        // This check uses the same key as isEnterEuroCapFromUserGuide but a different marker
        // string, so only the one whose setter ran last can read as true.
        return "fromOlympicCustom".equals(enterOlympicCustom);
    }

    public void setIsEnteOlympicCustom() {
        enterOlympicCustom = "fromOlympicCustom";
        save("0x000022", enterOlympicCustom);
    }


    private String matchOrderFirst; //试比赛提醒

    public boolean isFirstMatchOrder() {
        return TextUtils.isEmpty(matchOrderFirst);
    }

    public void setFirstMatchOrder() {
        matchOrderFirst = "1";
        save("0x000016", matchOrderFirst);
    }


    private String nonwifitip; //非wifi提示

    public boolean isNonWifiTip() {
        return TextUtils.isEmpty(nonwifitip);
    }

    public void setNonWifiTip() {
        nonwifitip = "1";
        save("0x000006", nonwifitip);
    }


    public boolean isFirstShowCommunityTabTip() {
        // A boolean flag with a false default, negated: true until setShowedCommunityTabTip
        // commits true.
        return !mPersistent.getBoolean("0x000028", false);
    }

    public void setShowedCommunityTabTip() {
        save("0x000028", true);
    }

    public boolean isFirstShowCommunityClubTip() {
        return !mPersistent.getBoolean("0x000029", false);
    }

    public void setShowedCommunityClubTip() {
        save("0x000029", true);
    }

    private String customHotMatch; //自定义赛事筛选

    public boolean isCustomMatchChanged() {
        // Empty stands for the default selection; setCustomHotMatch stores its default list as
        // empty.
        return !TextUtils.isEmpty(customHotMatch);
    }


    private String hostFootSignTime; // 主队签到时间
    private String hostBasketSignTime;

    /**
     * Compares the calendar day of the stored sign-in time with today's, both formatted as
     * yyyy-MM-dd in the default time zone. A sign-in at 23:59 checked at 00:01 gives different day
     * strings, so the result is false. An empty or unknown type, or no stored time, also returns
     * false.
     */
    public boolean isTodaySign(String type) {
        Config.d("type:" + type);
        if (!TextUtils.isEmpty(type)) {
            String strTime = "";
            Calendar signTime = Calendar.getInstance();
            if ("football".equals(type)) {
                Config.d("hostFootSignTime:" + hostFootSignTime);
                if (TextUtils.isEmpty(hostFootSignTime)) {
                    return false;
                }
                // The stored string must be milliseconds as written by setSignTime; any other text
                // throws NumberFormatException.
                signTime.setTimeInMillis(Long.parseLong(hostFootSignTime));
            } else if ("basketball".equals(type)) {
                Config.d("hostBasketSignTime:" + hostBasketSignTime);
                if (TextUtils.isEmpty(hostBasketSignTime)) {
                    return false;
                }
                signTime.setTimeInMillis(Long.parseLong(hostBasketSignTime));
            } else {
                return false;
            }
            strTime = new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault()).format(signTime.getTime());
            String curTime = new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault()).format(new Date());
            Config.d("strTime:" + strTime);
            Config.d("curTime:" + curTime);
            return curTime.equals(strTime);
        }
        return false;
    }

    /**
     * Types other than "football" and "basketball" are ignored, matching the two cases isTodaySign
     * accepts.
     */
    public void setSignTime(String type, long time) {
        if (!TextUtils.isEmpty(type)) {
            if ("football".equals(type)) {
                hostFootSignTime = String.valueOf(time);
                save("0x000008", hostFootSignTime);
            } else if ("basketball".equals(type)) {
                hostBasketSignTime = String.valueOf(time);
                save("0x000009", hostBasketSignTime);
            }
        }
    }

    /**
     * 以下用于推送弹窗提示
     */
    public String firstClickAttention; //第一次进入主页

    public void setMatchNotify() {
        firstClickAttention = "1";
        save("0x000014", firstClickAttention);
    }

    public boolean getMatchNotify() {
        // True only after setMatchNotify; the loaded default "0" reads as false.
        return "1".equals(firstClickAttention);
    }

    public String getCustomHotMatch() {
        return customHotMatch;
    }

    public void setCustomHotMatch(String ids) {
        // The exact string "1,2,3,4,5,6" is stored as empty, so isCustomMatchChanged stays false
        // for it; "1,2,3" is stored as given and makes it true. Any other ordering of the same ids
        // counts as changed.
        if ("1,2,3,4,5,6".equals(ids)) {
            customHotMatch = "";
        } else {
            customHotMatch = ids;
        }
        save("0x000007", customHotMatch);
    }

    public void setOlympicCustom(String names) {
        olympicCustomChecked = names;
        save("0x000024", olympicCustomChecked);
    }

    private String olympicCustomChecked;//奥运中国区选择

    public String getOlympicCustomChecked() {
        return olympicCustomChecked;
    }

    /**
     * 用于新闻页面获取和设置 当前新闻的投票id
     */
    public String getNewsContentVoteId(String newsId) {
        // One key per news item: newsId "42" maps to "0x000017_42", and a news id with nothing
        // saved returns "".
        String key = "0x000017_" + newsId;
        return mPersistent.getString(key, "");
    }

    public void setNewsContentVoiteId(String newsId, String voteid) {
        // An empty vote id is not saved, so any id already stored for that news item is kept.
        if (!TextUtils.isEmpty(voteid)) {
            String key = "0x000017_" + newsId;
            save(key, voteid);
        }
    }

    /**
     * Kept only in a static field, so it is -1 again after a process restart; the setter is static
     * while the getter needs the instance.
     */
    private static int catalog_expand = -1;// 默认欧冠联赛的收起和展开 1为展开，

    public int getCatalog_expand() {
        return catalog_expand;
    }

    public static void setCatalog_expand(int catalog_expand) {
        Variable.catalog_expand = catalog_expand;
    }

    /**************
     * gif联赛
     *****************/
    private static List<String> leaguetype_ids;// gif图联赛ID集合

    /**
     * Keeps the caller's list reference in a static field in memory only; it is null until set,
     * and setTeamIdsOfCL below works the same way.
     */
    public void setGifLeagueType(List<String> type_ids) {
        leaguetype_ids = type_ids;
    }

    public List<String> getGifLeagueType() {
        return leaguetype_ids;
    }


    /**************
     * gif结束
     ******************/
    public static List<String> teamIdsOfCL;

    public static void setTeamIdsOfCL(List<String> team_ids) {
        teamIdsOfCL = team_ids;
    }

    public static List<String> getTeamIdsOfCL() {
        return teamIdsOfCL;
    }

    /**
     * This flag, the news feed flag and the feed positions below live only in memory, and start at
     * false or 0 each time the process starts.
     */
    public boolean isAutoPaused() {
        return isAutoPaused;
    }

    public void setAutoPaused(boolean isAutoPaused) {
        this.isAutoPaused = isAutoPaused;
    }


    private boolean isAutoNewsFeedMatchPaused;

    public boolean isAutoNewsFeedMatchPaused() {
        return isAutoNewsFeedMatchPaused;
    }

    public void setAutoNewsFeedMatchPaused(boolean autoNewsFeedMatchPaused) {
        isAutoNewsFeedMatchPaused = autoNewsFeedMatchPaused;
    }

    private int newsFeedMatchCurPos = 0;

    public int getNewsFeedMatchCurPos() {
        return newsFeedMatchCurPos;
    }

    public void setNewsFeedMatchCurPos(int newsFeedMatchCurPos) {
        this.newsFeedMatchCurPos = newsFeedMatchCurPos;
    }

    private int wcFeedMatchCurPos = 0;

    public int getWcFeedMatchCurPos() {
        return wcFeedMatchCurPos;
    }

    public void setWcFeedMatchCurPos(int wcFeedMatchCurPos) {
        this.wcFeedMatchCurPos = wcFeedMatchCurPos;
    }


    private boolean isDbfinishUpdate;

    public boolean isDbfinishUpdate() {
        return isDbfinishUpdate;
    }

    public void setDbfinishUpdate(boolean dbfinishUpdate) {
        isDbfinishUpdate = dbfinishUpdate;
    }

    public static void saveFormHash(String formHash) {
        // Empty hashes are ignored and any stored value is kept; this value goes through
        // SharedPrefUtil under its own key rather than through mPersistent.
        if (!TextUtils.isEmpty(formHash)) {
            SharedPrefUtil.getInstance().putString(SportsApp.getContext(), "sp_community_formhash", formHash);
        }
    }

    public static String getFormHash() {
        return SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "sp_community_formhash", "");
    }

    /******************
     * 奥运会页面数据保存
     ********************/
    public void saveOlympicSehedule(int position) {
        // The three positions are plain ints in mPersistent, read back as 0 when never saved.
        save("0x000025", position);
    }

    public void saveOlympicCountry(int position) {
        save("0x000026", position);
    }

    public void saveOlympicProject(int position) {
        save("0x000027", position);
    }

    public int getOlympicSehedule() {
        return mPersistent.getInt("0x000025", 0);
    }

    public int getOlympicCountry() {
        return mPersistent.getInt("0x000026", 0);
    }

    public int getOlympicProject() {
        return mPersistent.getInt("0x000027", 0);
    }

    /**
     * From here down to the video page flag, values go through SharedPrefUtil with their own keys
     * and defaults: 0 for times, 3 for tili, 8 for the shake count and false for the show flags.
     */
    public void saveEnterAppTime(long time) {
        SharedPrefUtil.getInstance().putLong(SportsApp.getContext(), "OLY_ENTER_TIME", time);
    }

    public long getEnterAppTime() {
        return SharedPrefUtil.getInstance().getLong(SportsApp.getContext(), "OLY_ENTER_TIME", 0L);
    }

    public void saveTili(float tili) {
        Config.d("saveTili:" + tili);
        SharedPrefUtil.getInstance().putFloat(SportsApp.getContext(), "OLY_TILI", tili);
    }

    public float getTili() {
        // Reads the stored value once for logging and again for the result.
        Config.d("getTili:" + SharedPrefUtil.getInstance().getFloat(SportsApp.getContext(), "OLY_TILI", 3f));
        return SharedPrefUtil.getInstance().getFloat(SportsApp.getContext(), "OLY_TILI", 3f);
    }

    public void saveShakeCount(int count) {
        SharedPrefUtil.getInstance().putInt(SportsApp.getContext(), "OLY_COUNT", count);
    }

    public int getShakeCount() {
        return SharedPrefUtil.getInstance().getInt(SportsApp.getContext(), "OLY_COUNT", 8);
    }

    public void saveCurrentShakeTime(long time) {
        SharedPrefUtil.getInstance().putLong(SportsApp.getContext(), "OLY_CURRENT_TIME", time);
    }

    public long getBeforeShakeTime() {
        return SharedPrefUtil.getInstance().getLong(SportsApp.getContext(), "OLY_CURRENT_TIME", 0L);
    }

    public void saveIsShakeShow(boolean isShow) {
        SharedPrefUtil.getInstance().putBoolean(SportsApp.getContext(), "EXTRA_SHOW_SHAKE", isShow);
    }

    public boolean getIsShakeShow() {
        return SharedPrefUtil.getInstance().getBoolean(SportsApp.getContext(), "EXTRA_SHOW_SHAKE", false);
    }

    public void saveIsOrderTipShow(boolean isShow) {
        SharedPrefUtil.getInstance().putBoolean(SportsApp.getContext(), "EXTRA_SHOW_ORDER_TIP", isShow);
    }

    public boolean getIsOrderTipShow() {
        return SharedPrefUtil.getInstance().getBoolean(SportsApp.getContext(), "EXTRA_SHOW_ORDER_TIP", false);
    }

    /******************
     * end
     ********************/
    public void setVideoPageFirstEnter() {
        // Stores false, so getVideoPageFirstEnter, whose default is true, returns false after the
        // first call.
        SharedPrefUtil.getInstance().putBoolean(SportsApp.getContext(), "VIDEO_PAGE_ENTER", false);
    }

    public boolean getVideoPageFirstEnter() {
        return SharedPrefUtil.getInstance().getBoolean(SportsApp.getContext(), "VIDEO_PAGE_ENTER", true);
    }
    private String wordCupHostTeamId;
    private String wordCupHostTeamName;

    public void saveHostTeam(String teamId, String teamName) {
        // The id and name are committed one after the other; a non-empty id makes
        // isFirstOpenWordCupVersion false from then on, also after restarts, because
        // initPersistent reloads both.
        this.wordCupHostTeamId = teamId;
        this.wordCupHostTeamName = teamName;
        save("word_cup_host_team_id", wordCupHostTeamId);
        save("word_cup_host_team_name", wordCupHostTeamName);
    }
    public void setCurrentCommunityTabName(String tabName) {
        currentCommunityTabName = tabName;
    }
    /**
     * Held in memory only; null until setCurrentCommunityTabName is called.
     */
    private String currentCommunityTabName;
    public String getCurrentCommunityTabName() {
        return currentCommunityTabName;
    }
    public String getHostTeamId() {
        return wordCupHostTeamId;
    }

    public String getHostTeamName() {
        return wordCupHostTeamName;
    }
}
