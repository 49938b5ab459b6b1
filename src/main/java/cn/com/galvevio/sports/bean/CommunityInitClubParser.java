/*
 * Turns a JSON array of initial clubs into a list of beans holding the logo, name, id, an optional
 * EPG_ID string list and an isdefault flag. The list is cleared on each parse, and null array
 * elements are skipped.
 */
package cn.com.galvevio.sports.bean;

import cn.com.galvevio.sports.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityInitClubParser extends BaseParser {

    public List<CommunityInitClubBean> list = new ArrayList<>();

    public CommunityInitClubParser parseData(JSONArray initClubList) {
        list.clear();
        if (initClubList == null || initClubList.length() <= 0) {
            // Returns null for a null or empty array, with the list already cleared.
            return null;
        }
        for (int i = 0; i < initClubList.length(); i++) {
            CommunityInitClubBean item = new CommunityInitClubBean().parseData(initClubList.optJSONObject(i));
            if (item != null) {
                list.add(item);
            }
        }
        return this;

    }

    public class CommunityInitClubBean {
        public String icon;
        public String name;
        public String id;
        public List<String> EPG_ID;
        public int isdefault;

        public CommunityInitClubBean parseData(JSONObject json) {
            if (json == null) {
                return null;
            }
            // The JSON key "logo" is stored in the field icon.
            icon = json.optString("logo");
            name = json.optString("name");
            id = json.optString("id");
            JSONArray arrayEPG = json.optJSONArray("EPG_ID");
            // EPG_ID stays null when the key is missing or its array is empty, so readers must
            // check for null before iterating.
            if (arrayEPG != null && arrayEPG.length() > 0) {
                EPG_ID = new ArrayList<>(arrayEPG.length());
                for (int i = 0; i < arrayEPG.length(); i++) {
                    EPG_ID.add(arrayEPG.optString(i));
                }
            }
            // optInt gives 0 when the key is absent.
            isdefault = json.optInt("isdefault");
            return this;
        }


    }
}
