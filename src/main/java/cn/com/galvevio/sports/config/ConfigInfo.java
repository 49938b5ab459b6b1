/*
 * Holds the app's server-side configuration as public fields, filled section by section from
 * parsed JSON. Each parser method takes one section (an object, an array or a string) and writes a
 * matching field or list. Most parsers replace their field. appSpreadBeanList, growthHackBeanList
 * and mVideoChannelList are instead created with the object and only ever appended to.
 * parserMyLeagues and parserNavigateTab also push what they read into MyMatchInfoManager and
 * LorlaTor. The center-tab getters read mCenterTabBean and fall back to false or "" until
 * parserCenterTab has run. The channel getters read the NewsChannelManager and MatchChannelManager
 * singletons rather than fields here.
 */
package cn.com.galvevio.sports.config;

import android.text.TextUtils;
import cn.com.galvevio.sports.bean.CommunityClubRankBean;
import cn.com.galvevio.sports.bean.CommunityInitClubParser;
import cn.com.galvevio.sports.bean.CommunityRecommendParser;
import cn.com.galvevio.sports.channel.ChannelItem;

import cn.com.galvevio.sports.config.bean.AppSpreadBean;
import cn.com.galvevio.sports.config.bean.AsianAdBean;
import cn.com.galvevio.sports.config.bean.CenterTabBean;
import cn.com.galvevio.sports.config.bean.GrowthHackBean;
import cn.com.galvevio.sports.config.bean.InstantNewsABTest;
import cn.com.galvevio.sports.config.bean.LiveGuessBean;
import cn.com.galvevio.sports.config.bean.LiveWordTopAdBean;
import cn.com.galvevio.sports.config.bean.MatchPlayShareBean;
import cn.com.galvevio.sports.config.bean.MyLeaguesBean;
import cn.com.galvevio.sports.config.bean.PushABTest;
import cn.com.galvevio.sports.config.bean.ReportCategoryBean;
import cn.com.galvevio.sports.config.bean.SaxConfigBean;
import cn.com.galvevio.sports.config.bean.SinaGoldSignUpBean;
import cn.com.galvevio.sports.config.bean.SubscribeAuthorItem;
import cn.com.galvevio.sports.config.bean.SuperGroupPersonalTabBean;
import cn.com.galvevio.sports.config.bean.VideoChannelBean;
import cn.com.galvevio.sports.worldcup.bean.WorldCupAdBean;

import com.base.log.Config;
import com.lorlator.MyMatchInfoManager;
import com.lorlator.LorlaTor;
import com.lorlator.bean.TeamItem;
import com.lorlator.channel.BaseTabBean;
import com.lorlator.channel.NewsChannelBean;
import com.lorlator.channel.NewsChannelManager;
import com.lorlator.config.MatchChannelBean;
import com.lorlator.config.MatchChannelManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields start null, apart from keys, the four community parsers and the three lists created here;
 * readers must null-check the rest until the matching parser has run.
 */
public class ConfigInfo {
    /**
     * These five names are the entries parserIntegration looks up inside its "key" object; each
     * one found is stored in keys under the same name.
     */
    public static final String JI_FEN_SHARE = "share";
    public static final String JI_FEN_COMMENT = "comment";
    public static final String JI_FEN_SIGN = "sign";
    public static final String JI_FEN_SUPPORT = "support";
    public static final String JI_FEN_READ = "read";

    /**
     * Set by parserRegex from the key of the same name; optString makes it "" when the key is
     * absent.
     */
    public String Video;
    /**
     * Set by parserIntegration with optInt, so it is 0 when the key is missing or not numeric.
     */
    public int kn;
    public String Match_nba;

    /**
     * Written only by parserNavigateTab; getNavigateTabBean covers the null case.
     */
    private NavigateTabBean navigateTabBean;

    /**
     * Replaced on every parserAsianAd call; its two lists stay unset when their arrays are missing
     * or empty.
     */
    public AsianAdBean mAsianAdBean;
    /** The World Cup pages' ad slots (match bar, user bar, feed PDPS); no section of the config fills it. */
    public WorldCupAdBean worldCupAdBean;
    /**
     * The chaohua_* strings all come from parserRegex.
     */
    public String chaohua_detail_push;

    public String chaohua_topic_push;

    public String chaohua_topic;

    public String chaohua_detail;

    /**
     * Null until parserCenterTab runs; every center-tab getter below checks it first.
     */
    public CenterTabBean mCenterTabBean;

    /**
     * Set by parserNewVersion, which turns null or empty input into "remind".
     */
    public String get_new_version;
    /**
     * secret and scope come from parserIntegration's top-level keys.
     */
    public String secret;
    public String Special;
    public String scope;
    public String Player_nba;
    public String Team_nba;
    public String Video_2;
    /**
     * Replaced on each parserLiveOuGuanTopAd call.
     */
    public LiveWordTopAdBean mLiveWordTopAdBean;
    /**积分相关的key集合*/
    public Map<String, Key> keys = new HashMap<>();

    /**
     * Filled by parserMatchPlayerShare with every key of its section.
     */
    public MatchPlayShareBean mMatchPlayShareBean;
    /**
     * Null until parseSaxCategory gets a non-null section.
     */
    public SaxConfigBean saxConfigBean;

    /**
     * Left null unless parserInstantNewsABTest gets a non-empty array.
     */
    public InstantNewsABTest mInstantNewsABTest;

    /**
     * Once parserPushABTest has a section, its tip_interval is always a number.
     */
    public PushABTest mPushABTest;

    /**
     * Set by parserLiveGuess.
     */
    public LiveGuessBean liveGuessBean;
    /**
     * 分享微博配置
     */
    public String mShareWeiBoContentSuffix;
    /**
     * Both weibo suffixes come from parserShare and keep their old values when the "weibo" object
     * is absent.
     */
    public String mShareWeiBoLinkSuffix;

    public String News;
    public String Video_3;
    public String News_2;
    public String Video_4;
    public String Slide;
    /**
     * Holds only non-empty strings; see parseSchemeList.
     */
    public List<String> schemeList;

    public String News_community;

    /**
     * 社区接口: filled by parserCommunity from the "Community" section. Until then they hold empty
     * parsers; an absent or empty array there leaves the matching field null.
     */
    public CommunityClubRankBean mCommunityClubRankBean = new CommunityClubRankBean();
    public CommunityRecommendParser mCommunityRecommendParser = new CommunityRecommendParser();      //推荐战队
    public CommunityRecommendParser mCommunityRecommendVoidParser = new CommunityRecommendParser();  //推荐战队，补全战队
    public CommunityInitClubParser mCommunityInitClubParser = new CommunityInitClubParser();

    //----------我的联赛---------
    public List<MyLeaguesBean> myLeaguesBeanList;

    //----------金币联赛报名-------
    public List<SinaGoldSignUpBean> sinaGoldSignUpBeanList;
    //----------超话分组设置-------
    public List<SuperGroupPersonalTabBean> superGroupPersonalTabBeanList;

    //---------球队推荐------------
    public List<TeamItem> suggestionTeamList;
    //---------APP推荐-------------
    public List<AppSpreadBean> appSpreadBeanList = new ArrayList<>();

    /**
     * 热门作者推荐
     */
    public List<SubscribeAuthorItem> hotAuthors;
    /**
     * 热门作者的id列表
     */
    public List<String> authorFuIds;

    /**
     * Appended to by parserGrowthHacking and never cleared here.
     */
    public List<GrowthHackBean> growthHackBeanList = new ArrayList<>();

    //投诉举报分类
    public List<ReportCategoryBean> reportCategoryBeanList;
    /**
     * Set by parserRegex like the other pattern strings.
     */
    public String Slide_2;
    //---------视频频道配置---------
    public List<VideoChannelBean> mVideoChannelList=new ArrayList<>();


    /**
     * Reads the object named key from jo and stores its "ek" and "msg" as a Key under the same
     * name, logging both. Names that jo lacks are skipped, so keys keeps any entry stored by an
     * earlier call.
     */
    private void dealKeyParser(JSONObject jo, String key) {
        if(jo.has(key)){
            JSONObject json = jo.optJSONObject(key);
            Key keyObj = new Key();
            keyObj.ek = json.optString("ek");
            keyObj.msg = json.optString("msg");
            keys.put(key, keyObj);
            Config.i(keyObj.ek + " : " + keyObj.msg);
        }
    }

    /**
     * An inner, non-static class, so each instance is tied to a ConfigInfo; it holds one entry's
     * ek and msg strings.
     */
    public class Key {
        public String ek;
        public String msg;
    }

    /**
     * Reads the "ClubRank", "Recommend", "Recommend_Void" and "initialize" arrays. Each field
     * stores what paresData or parseData returns, not the freshly built parser itself. A null
     * section leaves all four fields untouched.
     */
    public void parserCommunity(JSONObject json) {
        if (json == null) {
            return;
        }
        mCommunityClubRankBean = new CommunityClubRankBean().paresData(json.optJSONArray("ClubRank"));
        mCommunityRecommendParser = new CommunityRecommendParser().parseData(json.optJSONArray("Recommend"));
        mCommunityRecommendVoidParser = new CommunityRecommendParser().parseData(json.optJSONArray("Recommend_Void"));
        mCommunityInitClubParser = new CommunityInitClubParser().parseData(json.optJSONArray("initialize"));
    }

    /**
     * Rebuilds hotAuthors and authorFuIds together from "author_rec". The logged-in user's uid, or
     * "" when logged out, is passed to each item's parserHotAuthor. A missing or empty array
     * returns before either list is touched, so both keep their earlier values.
     */
    public void parserKanDian(JSONObject json) {
        if (json == null) return;
        JSONArray author_rec = json.optJSONArray("author_rec");
        if (author_rec == null || author_rec.length() == 0) return;
        String uid = LorlaTor.isLogin() ? LorlaTor.getUID() : "";
        hotAuthors = new ArrayList<>();
        authorFuIds = new ArrayList<>();
        for (int i = 0, n = author_rec.length(); i < n; i++) {
            SubscribeAuthorItem item = new SubscribeAuthorItem();
            item.parserHotAuthor(uid, author_rec.optJSONObject(i));
            hotAuthors.add(item);
            // Only authors with a non-empty uid are listed in authorFuIds, so it can be shorter
            // than hotAuthors. For example, three authors, one with a blank uid, give 3 and 2
            // entries.
            if (!TextUtils.isEmpty(item.uid)) {
                authorFuIds.add(item.uid);
            }
        }
    }

    /**
     * Builds myLeaguesBeanList anew whenever "allleagues" has entries. The list can still end up
     * empty if none of them is switched on. Each kept entry's leagues string is also registered
     * with MyMatchInfoManager, so that manager only learns of enabled leagues.
     */
    public void parserMyLeagues(JSONObject json) {
        if (json == null) return;
        JSONArray allleagues = json.optJSONArray("allleagues");
        if (allleagues != null && allleagues.length() > 0) {
            myLeaguesBeanList = new ArrayList<>();
            MyLeaguesBean item;

            for (int i = 0, n = allleagues.length(); i < n; i++) {
                JSONObject obj = allleagues.optJSONObject(i);
                if (obj != null) {
                    item = new MyLeaguesBean();
                    item.switchStatus = obj.optString("switch");
                    item.name = obj.optString("name");
                    item.leagues = obj.optString("leagues");
                    item.logo_2x = obj.optString("logo_2x");
                    item.slogan = obj.optString("slogan");
                    item.pageurl = obj.optString("pageurl");
                    // Only the exact string "1" keeps an entry. "0", "", "true" or a missing
                    // switch drop it. A numeric 1 also passes, since optString turns it into "1".
                    if (!TextUtils.isEmpty(item.switchStatus) && item.switchStatus.equals("1")) {
                        myLeaguesBeanList.add(item);
                        MyMatchInfoManager.getInstance().addLeagues(item.leagues);
                    }
                }
            }
        }
    }

    /**
     * Reads the same "allleagues" key as parserMyLeagues but keeps every object entry whatever its
     * switch value. It stores the status for callers to check and also reads "ek" and the two logo
     * keys.
     */
    public void parseSinaGoldSignUp(JSONObject json) {
        if (json == null) return;
        JSONArray allleagues = json.optJSONArray("allleagues");
        if (allleagues != null && allleagues.length()>0) {
            sinaGoldSignUpBeanList = new ArrayList<>();
            SinaGoldSignUpBean item;
            for (int i = 0, n = allleagues.length(); i < n; i++) {
                JSONObject obj = allleagues.optJSONObject(i);
                if (obj != null) {
                    item = new SinaGoldSignUpBean();
                    item.switchStatus = obj.optString("switch");
                    item.name = obj.optString("name");
                    item.leagues = obj.optString("leagues");
                    item.logo1 = obj.optString("logo1");
                    item.logo2 = obj.optString("logo2");
                    item.slogan = obj.optString("slogan");
                    item.pageurl = obj.optString("pageurl");
                    item.ek = obj.optString("ek");
                    sinaGoldSignUpBeanList.add(item);
                }
            }
        }
    }

    /**
     * Appends to appSpreadBeanList without clearing it, so repeated calls accumulate entries.
     * getJSONObject throws JSONException on a non-object entry. The catch then ends the loop:
     * entries before it stay added and the rest are skipped.
     */
    public void parserAppRec(JSONObject json){
        if(json==null)return;
        try {
            JSONArray news_content = json.optJSONArray("news_content");
            if(news_content!=null&&news_content.length()>0){
                int length = news_content.length();
                for(int i=0;i<length;i++){
                    JSONObject jsonObject = news_content.getJSONObject(i);
                    if(jsonObject!=null){
                        AppSpreadBean appSpreadBean=new AppSpreadBean();
                        appSpreadBean.media=jsonObject.optString("media");
                        appSpreadBean.app_name=jsonObject.optString("app_name");
                        appSpreadBean.summary=jsonObject.optString("summary");
                        appSpreadBean.image=jsonObject.optString("image");
                        appSpreadBean.url=jsonObject.optString("url");
                        appSpreadBeanList.add(appSpreadBean);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the list from "tabs" whenever it is non-empty; missing name or api become "".
     * Non-object entries are skipped.
     */
    public void parserSuperGroupPersonalTab(JSONObject json) {
        if (json == null) return;
        JSONArray arrays = json.optJSONArray("tabs");
        if (arrays == null || arrays.length() == 0) return;
        superGroupPersonalTabBeanList = new ArrayList<>();

        for(int i=0;i<arrays.length();i++){
            JSONObject object =arrays.optJSONObject(i);
            if(object!=null){
                SuperGroupPersonalTabBean superGroupPersonalTabBean=new SuperGroupPersonalTabBean();
                superGroupPersonalTabBean.name=object.optString("name","");
                superGroupPersonalTabBean.api=object.optString("api","");
                superGroupPersonalTabBeanList.add(superGroupPersonalTabBean);
            }
        }
    }

    /**
     * Only nba_is_show equal to 1 enables the flag. A missing key reads as 0 through optInt, so it
     * gives false.
     */
    public void parserLiveGuess(JSONObject json) {
        if (json == null) return;
        liveGuessBean = new LiveGuessBean();
        int nba_is_show = json.optInt("nba_is_show");
        liveGuessBean.setNbaIsShow(nba_is_show == 1);
    }

    /**
     * Takes the array itself rather than an object and stores each element through optString. A
     * null or empty array leaves any earlier mInstantNewsABTest in place.
     */
    public void parserInstantNewsABTest(JSONArray jsonArray) {
        if (jsonArray != null && jsonArray.length() > 0) {
            mInstantNewsABTest = new InstantNewsABTest();
            mInstantNewsABTest.instantNews = new ArrayList<>(jsonArray.length());
            for (int i = 0, l = jsonArray.length(); i < l; i++) {
                mInstantNewsABTest.instantNews.add(jsonArray.optString(i));
            }
        }
    }

    /**
     * tip_interval is read as a string with "30" as its default and then parsed. A number such as
     * 45 comes back from optString as "45" and becomes 45. A non-numeric value such as "abc"
     * throws, and the catch falls back to 30.
     */
    public void parserPushABTest(JSONObject json) {
        if (json == null) return;
        mPushABTest = new PushABTest();
        String tip_interval = json.optString("tip_interval", "30");
        try {
            mPushABTest.tip_interval = Integer.parseInt(tip_interval);
        } catch (Exception e) {
            e.printStackTrace();
            mPushABTest.tip_interval = 30;
        }
    }

    /**
     * The flag is set only when "gk_support_https" reads as "1"; a missing key or "true" gives
     * false.
     */
    public void parseSaxCategory(JSONObject json) {
        if (json == null) {
            return;
        }
        saxConfigBean = new SaxConfigBean();
        String gs_support_https = json.optString("gk_support_https");
        saxConfigBean.gk_support_https = "1".equals(gs_support_https);
    }

    /**
     * Copies every top-level key of json, each value converted with optString, into a fresh bean's
     * matchTypeMap. json must be non-null, since keys() is called on it directly.
     */
    public void parserMatchPlayerShare(JSONObject json) {
        mMatchPlayShareBean = new MatchPlayShareBean();
        Iterator<String> stringIterator = json.keys();
        Map<String, String> mapShare = new HashMap<>();
        while (stringIterator.hasNext()) {
            String key = String.valueOf(stringIterator.next());
            String value = json.optString(key);
            mapShare.put(key, value);
        }
        mMatchPlayShareBean.matchTypeMap.putAll(mapShare);
    }

    /**
     * Creates a new bean on each call and reads the "PDPS_feed" and "PDPS_focus" string arrays
     * into lists sized to each array. json must be non-null.
     */
    public void parserAsianAd(JSONObject json) {
        mAsianAdBean = new AsianAdBean();
        JSONArray feed_PDPS = json.optJSONArray("PDPS_feed");
        if (feed_PDPS != null && feed_PDPS.length() > 0) {
            mAsianAdBean.feed_PDPS = new ArrayList<>(feed_PDPS.length());
            for (int i = 0, l = feed_PDPS.length(); i < l; i++) {
                mAsianAdBean.feed_PDPS.add(feed_PDPS.optString(i));
            }
        }
        JSONArray focus_PDPS = json.optJSONArray("PDPS_focus");
        if (focus_PDPS != null && focus_PDPS.length() > 0) {
            mAsianAdBean.focus_PDPS = new ArrayList<>(focus_PDPS.length());
            for (int i = 0, l = focus_PDPS.length(); i < l; i++) {
                mAsianAdBean.focus_PDPS.add(focus_PDPS.optString(i));
            }
        }
    }

    /**
     * Maps the server's "logo_small" and "name_cn" keys onto the item's logo and name. The list is
     * rebuilt only when "all_teams" is non-empty.
     */
    public void parserSuggestionTeams(JSONObject json) {
        if (json == null) return;
        JSONArray allTeams = json.optJSONArray("all_teams");
        if (allTeams != null && allTeams.length() > 0) {
            suggestionTeamList = new ArrayList<>();
            TeamItem item;
            for (int i = 0, n = allTeams.length(); i < n; i++) {
                JSONObject obj = allTeams.optJSONObject(i);
                if (obj != null) {
                    item = new TeamItem();
                    item.setId(obj.optString("id"));
                    item.setLogo(obj.optString("logo_small"));
                    item.setName(obj.optString("name_cn"));
                    item.setDiscipline(obj.optString("discipline"));
                    item.setLeague_type(obj.optString("league_type"));
                    suggestionTeamList.add(item);
                }
            }
        }
    }

    /**
     * Both suffixes are read from the nested "weibo" object; a missing object returns before
     * either is touched.
     */
    public void parserShare(JSONObject json) {
        if (json == null) return;
        JSONObject jsonObject = json.optJSONObject("weibo");
        if (jsonObject == null) return;

        mShareWeiBoContentSuffix = jsonObject.optString("suffix_content");
        mShareWeiBoLinkSuffix = jsonObject.optString("link_suffix");
    }

    /**
     * Overwrites every pattern field from its same-named key, so a key absent from this section
     * clears that field to "".
     */
    public void parserRegex(JSONObject json) {
        if (json == null) return;
        News_community = json.optString("News_community");
        News = json.optString("News");
        News_2 = json.optString("News_2");
        Slide = json.optString("Slide");
        Slide_2 = json.optString("Slide_2");
        Video = json.optString("Video");
        Video_2 = json.optString("Video_2");
        Video_3 = json.optString("Video_3");
        Video_4 = json.optString("Video_4");
        Team_nba = json.optString("Team_nba");
        Player_nba = json.optString("Player_nba");
        Special = json.optString("Special");
        Match_nba = json.optString("Match_nba");
        chaohua_topic = json.optString("chaohua_topic");
        chaohua_detail = json.optString("chaohua_detail");
        chaohua_detail_push = json.optString("chaohua_detail_push");
        chaohua_topic_push = json.optString("chaohua_topic_push");
        chaohua_detail = json.optString("chaohua_detail");
        chaohua_topic = json.optString("chaohua_topic");
    }

    /**
     * Blank entries are dropped, so ["a", "", "b"] gives [a, b]. A null or empty array leaves the
     * earlier schemeList in place.
     */
    public void parseSchemeList(JSONArray schemeArray) {
        if (schemeArray != null && schemeArray.length() != 0) {
            schemeList = new ArrayList<>();
            String item;
            for (int i = 0, n = schemeArray.length(); i < n; i++) {
                item = schemeArray.optString(i);
                if (!TextUtils.isEmpty(item)) {
                    schemeList.add(item);
                }
            }
        }
    }

    /**
     * Requires a "text_color" object, since both json and textColorJson are dereferenced without
     * checks. The parsed colors are also passed to LorlaTor.setTabColor.
     */
    public void parserNavigateTab(JSONObject json) {
        JSONObject textColorJson = json.optJSONObject("text_color");
        // A new bean replaces any earlier one, so later getNavigateTabBean calls see the latest
        // colors.
        navigateTabBean = new NavigateTabBean();
        navigateTabBean.textColor = new NavigateTabBean.TabTextColor();
        navigateTabBean.textColor.colorDefault = textColorJson.optString("default");
        navigateTabBean.textColor.colorActive = textColorJson.optString("active");
        navigateTabBean.textColor.colorDefaultWithBg = textColorJson.optString("bg");
        navigateTabBean.textColor.colorActiveWithBg = textColorJson.optString("bg_active");
        LorlaTor.setTabColor(navigateTabBean.textColor.colorDefault, navigateTabBean.textColor.colorActive, navigateTabBean.textColor.colorActive);
    }

    /**
     * The fallback bean is not stored. Before parsing, each call returns a different empty
     * instance, and changes made to it are lost.
     */
    public NavigateTabBean getNavigateTabBean() {
        return navigateTabBean == null ? new NavigateTabBean() : navigateTabBean;
    }

    /**
     * Appends to growthHackBeanList; "package" maps to package_name. getJSONObject throws on a
     * non-object entry, and the catch ends the loop after the entries already added.
     */
    public void parserGrowthHacking(JSONArray jsonArray){
        if(jsonArray==null||jsonArray.length()==0)return;
        try {
            for(int i=0,l=jsonArray.length();i<l;i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if(jsonObject==null)continue;
                GrowthHackBean growthHackBean=new GrowthHackBean();
                growthHackBean.app_name = jsonObject.optString("app_name");
                growthHackBean.package_name = jsonObject.optString("package");
                growthHackBean.action = jsonObject.optString("action");
                growthHackBean.service_class = jsonObject.optString("service_class");
                growthHackBean.extra_key = jsonObject.optString("extra_key");
                growthHackBean.extra_value= jsonObject.optString("extra_value");
                growthHackBeanList.add(growthHackBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new bean on every call with switch, pic_url and target_url as strings. json must
     * be non-null.
     */
    public void parserLiveOuGuanTopAd(JSONObject json) {
        String switchAd = json.optString("switch");
        String picUrl = json.optString("pic_url");
        String targetUrl = json.optString("target_url");
        mLiveWordTopAdBean = new LiveWordTopAdBean();
        mLiveWordTopAdBean.pic_url = picUrl;
        mLiveWordTopAdBean.switchAd = switchAd;
        mLiveWordTopAdBean.target_url = targetUrl;
    }

    /**
     * The bean is filled completely before it is assigned, so mCenterTabBean only ever refers to a
     * populated bean. A missing switch or isfocus reads as 0.
     */
    public void parserCenterTab(JSONObject json) {
        if (json == null)return;
        CenterTabBean centerTabBean = new CenterTabBean();
        centerTabBean.tabSwitch = json.optInt("switch");
        centerTabBean.web_url = json.optString("web_url");
        centerTabBean.icon_title=json.optString("icon_title");
        centerTabBean.icon_url=json.optString("icon_url");
        centerTabBean.icon_seurl=json.optString("icon_seurl");
        centerTabBean.isfocus=json.optInt("isfocus");
        centerTabBean.opentype=json.optString("opentype");
        centerTabBean.icon_size=json.optString("icon_size");
        mCenterTabBean = centerTabBean;
    }

    /**
     * Reads scope, secret and kn from the top level. The five named entries are looked up only
     * when a "key" object exists.
     */
    public void parserIntegration(JSONObject json) {
        if (json == null)return;
        scope=json.optString("scope");
        secret=json.optString("secret");
        kn=json.optInt("kn");
        JSONObject jsonObject=json.optJSONObject("key");
        if(jsonObject!=null){
            dealKeyParser(jsonObject, JI_FEN_SHARE);
            dealKeyParser(jsonObject, JI_FEN_COMMENT);
            dealKeyParser(jsonObject, JI_FEN_SIGN);
            dealKeyParser(jsonObject, JI_FEN_SUPPORT);
            dealKeyParser(jsonObject, JI_FEN_READ);
        }
    }

    /**
     * A switch of 1 or 2 passes this check. 0 or a missing bean gives false. Only 1 also passes
     * isShowCenterTabWithImageAndText.
     */
    public boolean isHasCenterTab(){
        return mCenterTabBean!=null&&(1==mCenterTabBean.tabSwitch||2==mCenterTabBean.tabSwitch);
    }

    public boolean isShowCenterTabWithImageAndText(){
        return mCenterTabBean!=null&&1==mCenterTabBean.tabSwitch;
    }

    /**
     * The string getters return "" without a bean. With a bean they return its optString values,
     * which are "" for keys the section lacked.
     */
    public String getCenterTabWebURL(){
       return mCenterTabBean!=null?mCenterTabBean.web_url:"";
    }

    public String getCenterTabIconURL(){
        return mCenterTabBean!=null? mCenterTabBean.icon_url:"";
    }
    public String getCenterTabIconSeURL(){
        return mCenterTabBean!=null? mCenterTabBean.icon_seurl:"";
    }
    public String getCenterTabText(){
        return mCenterTabBean!=null? mCenterTabBean.icon_title:"";
    }

    /**
     * Only isfocus equal to 1 counts; 0 or any other value gives false.
     */
    public boolean isCenterTabFocus() {
        return mCenterTabBean !=null&&1==mCenterTabBean.isfocus;
    }

    public String getCenterTabOpenType(){
        return mCenterTabBean!=null? mCenterTabBean.opentype:"";
    }

    public String getCenterTabIconSize() {
        return mCenterTabBean!=null? mCenterTabBean.icon_size:"";
    }

    /**
     * Rebuilds the list from "content" when it is non-empty; type defaults to 0 and name to "".
     */
    public void parseReportCategory(JSONObject jsonObject) {
        if (jsonObject==null)return;
        JSONArray jsonArray = jsonObject.optJSONArray("content");
        if (jsonArray==null||jsonArray.length()==0)return;
        reportCategoryBeanList=new ArrayList<>();
        for(int i=0;i<jsonArray.length();i++){
            JSONObject object = jsonArray.optJSONObject(i);
            if(object!=null){
                ReportCategoryBean reportCategoryBean =new ReportCategoryBean();
                reportCategoryBean.type=object.optInt("type",0);
                reportCategoryBean.name=object.optString("name","");
                reportCategoryBeanList.add(reportCategoryBean);
            }
        }
    }
    /**
     * Appends each object in "channels" to mVideoChannelList. pagetype defaults to -1, while the
     * other int fields default to 0 through optInt. bgImg is set only when "bgimg" is an object.
     */
    public  void parserVideoChannel(JSONObject jsonObject){
        if (jsonObject==null){
            return;
        }
        JSONArray jsonArray=jsonObject.optJSONArray("channels");
        if (jsonArray!=null&&jsonArray.length()>0){
            for (int i = 0, l = jsonArray.length(); i < l; i++) {

                JSONObject object=jsonArray.optJSONObject(i);
                if (object==null){
                    continue;
                }
                VideoChannelBean  videoChannelBean=new VideoChannelBean();
                videoChannelBean.id=object.optInt("id");
                videoChannelBean.name=object.optString("name");
                videoChannelBean.api=object.optString("api");
                videoChannelBean.isFocus=object.optString("isfocus");
                videoChannelBean.creId=object.optString("cre_id");
                videoChannelBean.pageType =object.optInt("pagetype",-1);
                videoChannelBean.pageTurnType=object.optInt("pageTurnType");
                videoChannelBean.hasRecommend=object.optInt("hasRecommend");
                if (object.has("bgimg") && object.optJSONObject("bgimg") != null){
                    JSONObject bgimg=object.optJSONObject("bgimg");
                    videoChannelBean.bgImg=new BaseTabBean.BgImg();
                    videoChannelBean.bgImg.nav=bgimg.optString("nav");
                    videoChannelBean.bgImg.ceil=bgimg.optString("ceil");
                }

                mVideoChannelList.add(videoChannelBean);
            }

            // Sorts the whole list, including entries from earlier calls, by VideoChannelBean's
            // natural ordering.
            Collections.sort(mVideoChannelList);
        }

    }

    /**
     * Null or empty input is stored as "remind", so the field is non-empty after any call.
     */
    public void parserNewVersion(String get_new_version){
        this.get_new_version = get_new_version;
        if(TextUtils.isEmpty(this.get_new_version)){
            this.get_new_version = "remind";
        }
    }

    /**
     * This getter and the three below read NewsChannelManager.INSTANCE fields directly and return
     * the manager's own list objects. Changes made through a returned list therefore reach the
     * manager.
     */
    public String getSelectedChannel() {
        return NewsChannelManager.INSTANCE.selectedChannel;
    }

    public ArrayList<NewsChannelBean> getDefaultNewsChannels() {
        return NewsChannelManager.INSTANCE.defaultConfigChannelList;
    }

    public ArrayList<NewsChannelBean> getForceNewsChannels() {
        return NewsChannelManager.INSTANCE.forceConfigChannelList;
    }

    public ArrayList<NewsChannelBean> getMoreNewsChannels() {
        return NewsChannelManager.INSTANCE.moreConfigChannelList;
    }

    /**
     * The config's news channels as the channel items of the user's channel lists: the forced and
     * default ones (defaultTag 1, forceTag 1 for the forced), then the more channels (defaultTag
     * 0). A channel's name is its id, as the channel page stores the user's channels by name.
     */
    public ArrayList<ChannelItem> getDefaultChannelTagInfos() {
        // Forced channels come first, then default ones, each in its manager list's order.
        ArrayList<ChannelItem> items = toChannelItems(getForceNewsChannels(), 1);
        items.addAll(toChannelItems(getDefaultNewsChannels(), 1));
        return items;
    }

    public ArrayList<ChannelItem> getMoreChannelTagInfos() {
        return toChannelItems(getMoreNewsChannels(), 0);
    }

    /**
     * Converts each non-null channel in list order; null entries are skipped. forceTag copies
     * isForce, pdps copies PDPS_Feed and order is copied unchanged rather than used to sort.
     */
    private static ArrayList<ChannelItem> toChannelItems(ArrayList<NewsChannelBean> channels, int defaultTag) {
        ArrayList<ChannelItem> items = new ArrayList<>();
        for (NewsChannelBean channel : channels) {
            if (channel == null) {
                continue;
            }
            ChannelItem item = new ChannelItem();
            item.id = channel.name;
            item.name = channel.name;
            item.api = channel.api;
            item.order = channel.order;
            item.forceTag = channel.isForce;
            item.defaultTag = defaultTag;
            item.pdps = channel.PDPS_Feed;
            items.add(item);
        }
        return items;
    }

    /**
     * These match-channel getters likewise return MatchChannelManager.INSTANCE's own lists.
     */
    public ArrayList<MatchChannelBean> getDefaultMatchChannels() {
        return MatchChannelManager.INSTANCE.defaultConfigChannelList;
    }
    public ArrayList<MatchChannelBean> getForceMatchChannels() {
        return MatchChannelManager.INSTANCE.forceConfigChannelList;
    }
    public ArrayList<MatchChannelBean> getMoreMatchChannels() {
        return MatchChannelManager.INSTANCE.moreConfigChannelList;
    }

    /**
     * Returns the manager's reMenChannelInfo field as it stands.
     */
    public NewsChannelBean getReMenChannelInfo() {
        return NewsChannelManager.INSTANCE.reMenChannelInfo;
    }
}
