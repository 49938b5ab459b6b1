package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.bean.ConfigItem;

import custom.android.util.FileUtil;

import org.json.JSONObject;

public class ConfigParser extends BaseParser {
    private ConfigItem configItem;

    @Override
    public void parse(String data) {
        super.parse(data);

        // If there is no parsed root object, or the root has no data object, the code becomes -1
        // and no ConfigItem is created.
        if (getObj() != null) {
            parserData(getObj().optJSONObject("data"));
        } else {
            setCode(-1);
        }

    }

    @Override
    public String readCache() {
        // With no cached response, the config bundled as the asset protocol/config is returned
        // instead, so a first launch still has a config to parse.
        String cache = super.readCache();
        if (TextUtils.isEmpty(cache)) {
            cache = FileUtil.getFromAsset(SportsApp.getContext(), "protocol/config");
        }
        // Cache use is switched off after every read, whether the text came from the cache or from
        // the asset.
        setUseCache(false);
        return cache;
    }

    private void parserData(JSONObject jo) {
        if (jo == null) {
            setCode(-1);
            return;
        }
        configItem = new ConfigItem();
        if (jo.has("point_mix")) {
            configItem.parserIntegration(jo.optJSONObject("point_mix"));
        }
        if (jo.has("content_regular")) {
            configItem.parserRegrex(jo.optJSONObject("content_regular"));
        }
        if (jo.has("main_custom_config")) {
            configItem.parserChannelConfig(jo.optJSONObject("main_custom_config"));
        }
        if (jo.has("channel_config")) {
            configItem.parserPDPSConfig(jo.optJSONObject("channel_config"));
        }
        if (jo.has("kandian_rec")) {
            configItem.parserKandian(jo.optJSONObject("kandian_rec"));
        }
        if (jo.has("get_new_version")) {
            configItem.parserNewVersion(jo.optString("get_new_version"));
        }
        if (jo.has("app_rec")) {
            configItem.parserAppRec(jo.optJSONObject("app_rec"));
        }
        if (jo.has("Community")) {
            configItem.parserCommunity(jo.optJSONObject("Community"));
        }
        if (jo.has("growth_hacking")) {
            configItem.parserGrowthHacking(jo.optJSONArray("growth_hacking"));
        }
    }

    public ConfigItem getConfigItem() {
        return configItem;
    }
}
