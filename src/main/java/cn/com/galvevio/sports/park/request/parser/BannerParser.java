/*
 * Turns a banner response into Banner objects. Only when the base parse leaves code 0 is
 * data.banner read, with each object mapped field by field and "pos" stored as the position. A
 * missing data object, or an absent or empty array, sets code -3.
 */
package cn.com.galvevio.sports.park.request.parser;

import cn.com.galvevio.sports.park.bean.Banner;
import cn.com.galvevio.sports.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerParser extends BaseParser {

    /**
     * Filled only by parseData and stays empty when the code is not 0.
     */
    private List<Banner> bannerList = new ArrayList<>();

    private void parseData(JSONObject dataObj) {
        if (dataObj == null) {
            setCode(-3);
            return;
        }
        JSONArray bannerArray = dataObj.optJSONArray("banner");
        if (bannerArray == null || bannerArray.length() == 0) {
            setCode(-3);
            return;
        }
        for (int i = 0; i < bannerArray.length(); i++) {
            JSONObject root = bannerArray.optJSONObject(i);
            // Entries that are not objects are skipped without changing the code, so the list can
            // be shorter than the array.
            if (root == null) {
                continue;
            }
            Banner banner = new Banner();
            banner.setBid(root.optString("bid"));
            banner.setPic(root.optString("pic"));
            banner.setTitle(root.optString("title"));
            banner.setUrl(root.optString("url"));
            banner.setPosition(root.optString("pos"));
            bannerList.add(banner);
        }
    }

    public List<Banner> getBannerList() {
        return bannerList;
    }

    @Override
    public void parse(String data) {
        super.parse(data);
        if (getCode() == 0) {
            JSONObject dataObj = getObj().optJSONObject("data");
            parseData(dataObj);
        }
    }
}
