/*
 * Turns a configuration JSON response into a ConfigInfo by sending each known key under the
 * response's data object to its own parse routine. parse runs the base parser first, and
 * parserData then builds a fresh ConfigInfo from the data object. A missing body or data object
 * sets code -1 and leaves configItem as it was, which may be null. Two keys are decoded into
 * process-wide channel managers instead of the returned item, so parsing also changes shared
 * state. readCache substitutes the bundled asset file when the cache is empty, so there is always
 * text to parse.
 */
package cn.com.galvevio.sports.config;

import android.text.TextUtils;

import com.lorlator.channel.NewsChannelManager;
import com.lorlator.config.MatchChannelManager;
import com.lorlator.http.BaseParser;

import org.json.JSONObject;

/**
 * 配置文件解析器
 * 
 */
public class ConfigParser extends BaseParser {

    private ConfigInfo configItem;

    @Override
    public void parse(String response) {
        // When the base parse yields no object, the code is forced to -1, which is what
        // ConfigModel.readCacheData checks before falling back to the assets.
        super.parse(response);
        if (getObj() != null)
            parserData(getObj().optJSONObject("data"));
        else
            setCode(-1);
    }

    private void parserData(JSONObject jsonObject) {
        if (jsonObject == null) {
            setCode(-1);
            return;
        }
        // A new ConfigInfo is made on each call, so keys absent from this response keep
        // ConfigInfo's defaults rather than values from an earlier parse.
        configItem = new ConfigInfo();
        // Every key is optional and is checked with has first. A key that is present but holds a
        // value of another type gives null from optJSONObject or optJSONArray, and that null is
        // passed on to the handler as it is.
        if (jsonObject.has("match_channel_config")) {
            // match_channel_config and channel_config (further down) go to singleton managers, not
            // to configItem, so they take effect even if the caller throws the returned item away.
            MatchChannelManager.INSTANCE.decodeJSON(jsonObject.optJSONObject("match_channel_config"));
        }
        if (jsonObject.has("point_mix")) {
            configItem.parserIntegration(jsonObject.optJSONObject("point_mix"));
        }
        if (jsonObject.has("content_regular")) {
            configItem.parserRegex(jsonObject.optJSONObject("content_regular"));
        }
        if (jsonObject.has("channel_config")) {
            NewsChannelManager.INSTANCE.decodeJSON(jsonObject.optJSONObject("channel_config"));
        }
        if (jsonObject.has("Community")) {
            configItem.parserCommunity(jsonObject.optJSONObject("Community"));
        }
        if (jsonObject.has("kandian_rec")) {
            configItem.parserKanDian(jsonObject.optJSONObject("kandian_rec"));
        }
        // get_new_version is read as a string. growth_hacking, instantnews_ABtest and scheme_list
        // are read as arrays, and every other key is read as an object.
        if (jsonObject.has("get_new_version")){
            configItem.parserNewVersion(jsonObject.optString("get_new_version"));
        }
        if (jsonObject.has("app_rec")) {
            configItem.parserAppRec(jsonObject.optJSONObject("app_rec"));
        }
        if (jsonObject.has("growth_hacking")) {
            configItem.parserGrowthHacking(jsonObject.optJSONArray("growth_hacking"));
        }
        if (jsonObject.has("center_tab")) {
            configItem.parserCenterTab(jsonObject.optJSONObject("center_tab"));
        }
        if (jsonObject.has("livehouse_ad")) {
            configItem.parserLiveOuGuanTopAd(jsonObject.optJSONObject("livehouse_ad"));
        }
        if (jsonObject.has("match_play_share")) {
            configItem.parserMatchPlayerShare(jsonObject.optJSONObject("match_play_share"));
        }
        if (jsonObject.has("asiangames_ad")) {
            configItem.parserAsianAd(jsonObject.optJSONObject("asiangames_ad"));
        }
        if (jsonObject.has("video_channel_config")) {
            configItem.parserVideoChannel(jsonObject.optJSONObject("video_channel_config"));
        }
        if (jsonObject.has("live_guess")) {
            configItem.parserLiveGuess(jsonObject.optJSONObject("live_guess"));
        }
        if (jsonObject.has("PushSDK_ABtest")) {
            configItem.parserPushABTest(jsonObject.optJSONObject("PushSDK_ABtest"));
        }
        if (jsonObject.has("instantnews_ABtest")) {
            configItem.parserInstantNewsABTest(jsonObject.optJSONArray("instantnews_ABtest"));
        }
        if (jsonObject.has("myleagues")) {
            configItem.parserMyLeagues(jsonObject.optJSONObject("myleagues"));
        }
        if (jsonObject.has("suggestion_teams")) {
            configItem.parserSuggestionTeams(jsonObject.optJSONObject("suggestion_teams"));
        }
        if (jsonObject.has("share")) {
            configItem.parserShare(jsonObject.optJSONObject("share"));
        }
        if (jsonObject.has("3x3channelsignup")) {
            configItem.parseSinaGoldSignUp(jsonObject.optJSONObject("3x3channelsignup"));
        }
        if (jsonObject.has("super_group_personal_tab")) {
            configItem.parserSuperGroupPersonalTab(jsonObject.optJSONObject("super_group_personal_tab"));
        }
        if (jsonObject.has("report")) {
            configItem.parseReportCategory(jsonObject.optJSONObject("report"));
        }
        if (jsonObject.has("sax")) {
            configItem.parseSaxCategory(jsonObject.optJSONObject("sax"));
        }
        if (jsonObject.has("scheme_list")) {
            configItem.parseSchemeList(jsonObject.optJSONArray("scheme_list"));
        }
        if (jsonObject.has("navigate")) {
            configItem.parserNavigateTab(jsonObject.optJSONObject("navigate"));
        }
    }
    
    public ConfigInfo getConfigItem(){
        return configItem;
    }
    
    @Override
    public String readCache() {
    	String data=super.readCache();
        // An empty or missing cache makes the bundled asset file the data, so parse still gets
        // input.
        if(TextUtils.isEmpty(data)) {
            // 没有缓存 读取本地文件
            data = ConfigModel.getInstance().getConfigContentFromDefaultAssetsFile();
        }
    	// Runs after every read, whether the data came from the cache or from the assets.
    	setUseCache(false);
    	return data;
    }
}
