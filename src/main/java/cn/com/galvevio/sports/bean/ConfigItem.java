/*
 * Holds the app's remotely served configuration. Each parser method reads one JSON section into
 * its own public fields: point keys, URL patterns, hot authors, promoted apps, channel lists, the
 * PDPS channel set, the version flag, community data and growth-hack entries. The sections are
 * independent, except that channel parsing feeds filterChannels and PDPS parsing feeds
 * parseChannelConfig. An instance initializer gives the four community fields starting objects,
 * which parserCommunity replaces. List fields filled by appending are not cleared here, so parsing
 * the same section twice doubles their entries.
 */
package cn.com.galvevio.sports.bean;

import android.text.TextUtils;

import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.model.ChannelConfigModel;
import cn.com.galvevio.sports.model.DiyChannelItemBean;
import cn.com.galvevio.sports.config.bean.GrowthHackBean;
import cn.com.galvevio.sports.model.PDPSConfigBean;
import cn.com.galvevio.sports.parser.SubscribeAuthorItem;

import com.google.gson.Gson;

import custom.android.util.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigItem {

    /**
     * These names serve both as the keys looked up in the "key" object and as the map keys stored
     * in keys.
     */
    public static final String JIFEN_SIGN = "sign";                                             //签到
    public static final String JIFEN_SHARE = "share";                                      //分享
    public static final String JIFEN_POST = "post";                                           //发表帖
    public static final String JIFEN_COMMENT = "comment";                                 //评论回复自己
    public static final String JIFEN_REPLAY = "reply";                                       //回复他人

    /**********************************配置接口配置源***************************************/
    public int kn;
    public String scope;
    public String secret;
    /**
     * Holds one entry for each point-action name found in a parsed "key" object. A name absent
     * from a later JSON keeps the entry from an earlier call.
     */
    public Map<String, Key> keys = new HashMap<String, Key>();
    public String Slide;
    public String News;
    public String Video;
    public String Video_2;
    public ArrayList<DiyChannelItemBean> channels = new ArrayList<DiyChannelItemBean>();
    /**
     * Rebuilt by filterChannels from channels, with each parent channel followed by its child
     * channels.
     */
    public ArrayList<DiyChannelItemBean> channelsWithFilter = new ArrayList<DiyChannelItemBean>();
    public List<AppSpreadBean> appSpreadBeanList = new ArrayList<AppSpreadBean>();

    public List<GrowthHackBean> growthHackBeanList = new ArrayList<>();

    public class Key {
        public String ek;
        public String msg;
    }

    /**
     * Nothing changes when jobj is null, and key entries are read only when a "key" object exists.
     */
    public void parserIntegration(JSONObject jobj) {
        if (jobj != null) {
            scope = jobj.optString("scope");
            secret = jobj.optString("secret");
            // Missing fields become an empty string for scope and secret and zero for kn, which
            // are the defaults of the opt getters.
            kn = jobj.optInt("kn");
            JSONObject joKeys = jobj.optJSONObject("key");
            if (joKeys != null) {
                dealKeyParser(joKeys, JIFEN_REPLAY);
                dealKeyParser(joKeys, JIFEN_POST);
                dealKeyParser(joKeys, JIFEN_SHARE);
                dealKeyParser(joKeys, JIFEN_COMMENT);
                dealKeyParser(joKeys, JIFEN_SIGN);
            }
        }
    }

    /**
     * Each pattern missing from the JSON is stored as an empty string rather than null.
     */
    public void parserRegrex(JSONObject jobj) {
        if (jobj != null) {
            News = jobj.optString("News");
            Slide = jobj.optString("Slide");
            Video = jobj.optString("Video");
            Video_2 = jobj.optString("Video_2");
        }
    }
    //热门订阅
    public List<SubscribeAuthorItem> hotAuthors;
    public List<String> authorFuids;
    /**
     * Fills the hot-author list and the id list together. Both are replaced only when "author_rec"
     * is a non-empty array; otherwise their earlier values remain.
     */
    public void parserKandian(JSONObject jobj) {
        if (jobj != null){
            JSONArray authors = jobj.optJSONArray("author_rec");
            if (authors != null && authors.length() != 0){
                String weiboId = "";
                // Each item receives the logged-in user's uid while the session is valid, and an
                // empty string otherwise.
                if(WeiboModel.getInstance().getWeiboToken().isSessionValid()){
                    weiboId = WeiboModel.getInstance().getWeiboToken().getUid();
                }
                hotAuthors = new ArrayList<>();
                authorFuids = new ArrayList<>();
                for (int i = 0, len = authors.length(); i < len; i++) {
                    SubscribeAuthorItem item = new SubscribeAuthorItem();
                    item.parserHotAuthor(weiboId, authors.optJSONObject(i));
                    hotAuthors.add(item);
                    // Every item joins hotAuthors, but only items with a non-empty uid join
                    // authorFuids, so the two lists can differ in length.
                    if (!TextUtils.isEmpty(item.uid)) {
                        authorFuids.add(item.uid);
                    }
                }
            }
        }
    }

    /**
     * 广告推广app信息
     */

    public void parserAppRec(JSONObject jobj) {
        JSONArray mediaArray = null;
        if (jobj != null) {
            try {
                mediaArray = jobj.optJSONArray("news_content");
                if (mediaArray != null && mediaArray.length() > 0) {
                    int s = mediaArray.length();
                    for (int i = 0; i < s; i++) {
                        // getJSONObject throws when an element is not an object. The catch below
                        // then ends the loop, and beans already appended are kept.
                        JSONObject jsonObject = mediaArray.getJSONObject(i);
                        if (jsonObject != null) {
                            AppSpreadBean appSpreadBean = new AppSpreadBean();
                            appSpreadBean.media = jsonObject.optString("media");
                            appSpreadBean.app_name = jsonObject.optString("app_name");
                            appSpreadBean.summary = jsonObject.optString("summary");
                            appSpreadBean.image = jsonObject.optString("image");
                            appSpreadBean.url = jsonObject.optString("url");
                            appSpreadBeanList.add(appSpreadBean);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 频道设置
     */

    public void parserChannelConfig(JSONObject jobj) {
        if (jobj == null) {
            return;
        }
        JSONArray arr = jobj.optJSONArray("channels");
        // The array is checked with org.json before Gson maps the whole object. An absent or empty
        // channel list therefore leaves both channel fields as they were.
        if (arr == null || arr.length() <= 0) {
            return;
        }
        Gson gson = new Gson();
        // Gson reads the full section into ChannelConfigModel, and its channels replace the
        // current list.
        ChannelConfigModel model = gson.fromJson(jobj.toString(), ChannelConfigModel.class);
        if (model != null) {
            channels = model.channels;
            filterChannels(channels);
        }
    }

    /**
     * 频道设置 PDPS号
     */
    public ArrayList<PDPSConfigBean> channel_config;
    public PDPSConfigBean pdpsConfigBean;
    public void parserPDPSConfig(JSONObject jsonObj) {
        if (jsonObj == null)return;
        JSONArray arr = jsonObj.optJSONArray("channels");
        if (arr == null || arr.length() <= 0)return;
        parseChannelConfig(arr);
    }

    private void parseChannelConfig(JSONArray arr) {
        if (arr == null || arr.length() <= 0) {
            return;
        }
        // Each call builds a new list, so channel_config holds only the latest array.
        channel_config = new ArrayList<PDPSConfigBean>(arr.length());
        for (int k = 0; k < arr.length(); k++) {
            JSONObject item = arr.optJSONObject(k);
            PDPSConfigBean pdpsConfigBean1 = new PDPSConfigBean();
            pdpsConfigBean1.id = item.optInt("id");
            pdpsConfigBean1.api = item.optString("api");
            pdpsConfigBean1.logo = item.optString("logo");
            pdpsConfigBean1.name = item.optString("name");
            pdpsConfigBean1.isforce = item.optInt("isforce");
            pdpsConfigBean1.cre_id = item.optString("cre_id");
            // Each of the three id lists is created only for a non-empty array; otherwise the bean
            // keeps its own default for that field.
            JSONArray arrayEPG = item.optJSONArray("EPG_ID");
            if (arrayEPG != null && arrayEPG.length() > 0) {
                pdpsConfigBean1.EPG_ID = new ArrayList<String>(arrayEPG.length());
                for (int i = 0; i < arrayEPG.length(); i++) {
                    pdpsConfigBean1.EPG_ID.add(arrayEPG.optString(i));
                }
            }
            JSONArray arrayPDPSFocus = item.optJSONArray("PDPS_Focus");
            if (arrayPDPSFocus != null && arrayPDPSFocus.length() > 0) {
                pdpsConfigBean1.PDPS_Focus = new ArrayList<String>(arrayPDPSFocus.length());
                for (int i = 0; i < arrayPDPSFocus.length(); i++) {
                    pdpsConfigBean1.PDPS_Focus.add(arrayPDPSFocus.optString(i));
                }
            }
            // The "PDPS_Feed" array is stored in the PDPS field.
            JSONArray arrayPDPS = item.optJSONArray("PDPS_Feed");
            if (arrayPDPS != null && arrayPDPS.length() > 0) {
                pdpsConfigBean1.PDPS = new ArrayList<String>(arrayPDPS.length());
                for (int i = 0; i < arrayPDPS.length(); i++) {
                    pdpsConfigBean1.PDPS.add(arrayPDPS.optString(i));
                }
            }
            //默认取第一个名称为“热门”的频道
            if (pdpsConfigBean == null && "热门".equals(pdpsConfigBean1.name)){
                pdpsConfigBean = pdpsConfigBean1;
            }
            channel_config.add(pdpsConfigBean1);
        }
    }

    private void filterChannels(ArrayList<DiyChannelItemBean> channel) {
        if (channel == null || channel.isEmpty()) {
            return;
        }
        // Clearing happens after the empty check, so an empty input keeps the previous filtered
        // list.
        channelsWithFilter.clear();
        ArrayList<DiyChannelItemBean> heads = new ArrayList<DiyChannelItemBean>();
        ArrayList<DiyChannelItemBean> items = new ArrayList<DiyChannelItemBean>();
        // Type "1" marks a head and type "2" a child. Entries of any other type are left out of
        // the filtered list.
        for (int i = 0; i < channel.size(); i++) {
            if ("1".equals(channel.get(i).getType())) {
                heads.add(channel.get(i));
            } else {
                if ("2".equals(channel.get(i).getType())) {
                    items.add(channel.get(i));
                }
            }
        }
        // Output order follows the heads. With heads A and B and a child C whose parent ids
        // include both, the result is A, C, B, C, so a child appears once under each matching
        // head. A child that matches no head is left out.
        for (int i = 0; i < heads.size(); i++) {
            channelsWithFilter.add(heads.get(i));
            for (int j = 0; j < items.size(); j++) {
                if (items.get(j).getParent_id().contains(heads.get(i).getId())) {
                    channelsWithFilter.add(items.get(j));
                }
            }
        }

    }

    /**********************************配置接口配置源***************************************/

    private void dealKeyParser(JSONObject joKeys, String keyName) {
        // Only names present in the JSON are stored, and put overwrites an earlier entry with the
        // same name.
        if (joKeys.has(keyName)) {
            JSONObject jsonObject = joKeys.optJSONObject(keyName);
            Key key = new Key();
            key.ek = jsonObject.optString("ek");
            key.msg = jsonObject.optString("msg");
            keys.put(keyName, key);
            Config.i(key.ek + " : " + key.msg);

        }
    }

    /**
     * 判断是否为最新版本
     */

    public  String get_new_version ;
    public void  parserNewVersion(String jsonObj){
        get_new_version = jsonObj;
        // A null or empty input is stored as "remind", so get_new_version is never empty after
        // this call.
        if(TextUtils.isEmpty(get_new_version)){
            get_new_version = "remind";
        }
    }

    /**
     * 社区接口
     */
    public CommunityClubRankBean mCommunityClubRankBean;
    public CommunityRecommendPareser mCommunityRecommendPareser;                //推荐战队
    public CommunityRecommendPareser mCommunityRecommendVoidPareser;             //推荐战队，补全战队
    public CommunityInitClubParser mCommunityInitClubParser;

    {
        mCommunityClubRankBean = new CommunityClubRankBean();
        mCommunityRecommendPareser = new CommunityRecommendPareser();
        mCommunityRecommendVoidPareser = new CommunityRecommendPareser();
        mCommunityInitClubParser = new CommunityInitClubParser();
    }

    /**
     * Each helper below replaces its field with a new object built from its array. For the two
     * recommend parsers, a missing or empty array sets the field to null, which replaces the
     * initializer's object.
     */
    public void parserCommunity(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        parserCommunityClubRank(jsonObj.optJSONArray("ClubRank"));
        parserCommunityRecommend(jsonObj.optJSONArray("Recommend"));
        parserCommunityRecommendVoid(jsonObj.optJSONArray("Recommend_Void"));
        parserCommunityInitClub(jsonObj.optJSONArray("initialize"));
    }

    /***********
     * 增长黑客
     ***************/

    public void parserGrowthHacking(JSONArray jsonArray ){
        // A null or empty array returns before the list is touched.
        if(jsonArray == null || jsonArray.length() == 0){
            return;
        }
        JSONObject jsonObject = null;
        try {
            int len = jsonArray.length();
            for (int i = 0; i< len ; i++){
                // As in parserAppRec, an element that is not an object throws and ends the loop,
                // and earlier entries are kept. New entries are appended to those from earlier
                // calls.
                jsonObject = jsonArray.getJSONObject(i);
                if( jsonObject != null){
                    GrowthHackBean growthHackBean = new GrowthHackBean();
                    growthHackBean.app_name = jsonObject.optString("app_name");
                    growthHackBean.package_name = jsonObject.optString("package");
                    growthHackBean.action = jsonObject.optString("action");
                    growthHackBean.service_class = jsonObject.optString("service_class");
                    growthHackBean.extra_key = jsonObject.optString("extra_key");
                    growthHackBean.extra_value = jsonObject.optString("extra_value");

                    growthHackBeanList.add(growthHackBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    private void parserCommunityClubRank(JSONArray array) {
        // The field takes whatever paresData returns, which replaces the object made by the
        // initializer.
        mCommunityClubRankBean = new CommunityClubRankBean().paresData(array);
    }

    private void parserCommunityRecommend(JSONArray recommend) {
        mCommunityRecommendPareser = new CommunityRecommendPareser().parseData(recommend);
    }

    private void parserCommunityRecommendVoid(JSONArray recommendVoid) {
        mCommunityRecommendVoidPareser = new CommunityRecommendPareser().parseData(recommendVoid);
    }

    private void parserCommunityInitClub(JSONArray jsonArray) {
        mCommunityInitClubParser = new CommunityInitClubParser().parseData(jsonArray);
    }
}
