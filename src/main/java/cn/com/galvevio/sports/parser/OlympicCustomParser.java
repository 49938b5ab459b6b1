/*
 * Builds the Olympic subscription picker from a bundled asset JSON. Countries, sports and athletes
 * each become a group list led by a header item, and the three groups are joined into
 * OlympicCustomList for display. Names saved earlier are split on commas and matched against the
 * items to restore check marks and to fill per-group counts and name lists. saveChecked walks the
 * joined list and writes the checked names back as one comma-separated string. parse must run
 * before saveChecked, and only once per instance, since none of the lists is ever cleared.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.utils.Variable;

import com.base.bean.BaseViewHolderBean;

import custom.android.util.Config;
import custom.android.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 奥运会订制
 */
public class OlympicCustomParser {
    /**
     * Used both as item itemType values and as group codes for getEachNum, where code 3 (Circle +
     * 1) means athletes.
     */
    public static final int OlympicCustomItemNormal = 1;
    public static final int OlympicCustomItemCircle = 2;

    public List<OlympicCustomItem> OlympicCustomList = new ArrayList<>(); //用于展示带分组界面数据

    public List<OlympicCustomItem> CountriesCustomList = new ArrayList<>();
    public List<OlympicCustomItem> SportsCustomList = new ArrayList<>();
    public List<OlympicCustomItem> AthletesCustomList = new ArrayList<>();

    /**
     * Set to the number of saved names, including names that match no item.
     */
    public int mCheckedNum = 0;
    public int mCheckedCountryNum = 0;
    public int mCheckedSportNum = 0;
    public int mCheckedAtheltesNum = 0;

    public List<String> mCheckCountry = new ArrayList<>();
    public List<String> mCheckSport = new ArrayList<>();
    public List<String> mCheckAtheltes = new ArrayList<>();


    /**
     * get olympic custom json
     */
    private String getOlympicJson() throws JSONException {
        return FileUtil.getFromAsset(SportsApp.getContext(), "protocol/customaoyun");
    }


    /**
     * 保存选中的名称
     */
    public void saveChecked() {
        StringBuilder olympicCustomStr = new StringBuilder();
        boolean isHead = true;
        // Items are visited in group order: countries, then sports, then athletes. With A and C
        // checked the result is "A,C"; with nothing checked it is an empty string.
        for (OlympicCustomItem item : OlympicCustomList) {
            if (item.isChecked) {
                if (isHead) {
                    olympicCustomStr.append(item.name);
                    isHead = false;
                } else {
                    olympicCustomStr.append(",").append(item.name);
                }
            }
        }
        Config.e("saveChecked: " + olympicCustomStr.toString());
        Variable.getInstance().setOlympicCustom(olympicCustomStr.toString());
    }

    public OlympicCustomParser parse() {
        JSONObject object = null;
        try {
            // On a JSON error, object stays null and all group lists stay empty, yet initChecked
            // still runs and sets mCheckedNum.
            object = new JSONObject(getOlympicJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (object != null) {
            if (object.has("Countries")) {
                // A header item (view holder type 1) comes first, then the parsed entries, then
                // two blank entries with empty names. Sports get one blank and athletes none.
                CountriesCustomList.add(new OlympicCustomItem("国家"));
                CountriesCustomList.addAll(parseData(object.optJSONArray("Countries")));
                CountriesCustomList.add(new OlympicCustomItem());
                CountriesCustomList.add(new OlympicCustomItem());
            }

            if (object.has("Sports")) {
                SportsCustomList.add(new OlympicCustomItem("项目"));
                // Sports entries are parsed with itemType Normal, while athletes get Circle.
                SportsCustomList.addAll(parseData(object.optJSONArray("Sports")));
                SportsCustomList.add(new OlympicCustomItem());
            }

            if (object.has("Athletes")) {
                AthletesCustomList.add(new OlympicCustomItem("选手"));
                AthletesCustomList.addAll(parseData(object.optJSONArray("Athletes"), OlympicCustomParser.OlympicCustomItemCircle));
            }
        }

        // The type passed here only selects the counter in getEachNum and does not change
        // item.itemType. So sports items keep Normal but count as sports.
        OlympicCustomList.addAll(initChecked(CountriesCustomList, OlympicCustomParser.OlympicCustomItemNormal));
        OlympicCustomList.addAll(initChecked(SportsCustomList, OlympicCustomParser.OlympicCustomItemCircle));
        OlympicCustomList.addAll(initChecked(AthletesCustomList, OlympicCustomParser.OlympicCustomItemCircle + 1));

        return this;
    }

    private List<OlympicCustomItem> initChecked(List<OlympicCustomItem> items, int type) {
        if (!TextUtils.isEmpty(Variable.getInstance().getOlympicCustomChecked())) {
            String[] olympicCheckedList = Variable.getInstance().getOlympicCustomChecked().split(",");
            if (olympicCheckedList != null) {
                // Reassigned to the same value on each of the three calls.
                mCheckedNum = olympicCheckedList.length;
                // Every item whose name equals a saved name is checked, headers included, and a
                // name saved twice counts twice. Example: saved "A,B", with A among countries and
                // B among sports, gives mCheckedNum 2, mCheckedCountryNum 1 and mCheckedSportNum
                // 1.
                for (int j = 0; j < olympicCheckedList.length; j++) {
                    for (int i = 0; i < items.size(); i++) {
                        OlympicCustomItem item = items.get(i);
                        if (item.name.equals(olympicCheckedList[j])) {
                            item.isChecked = true;
                            getEachNum(type, item);
                        }
                    }
                }

            }
        }

        return items;
    }

    private void getEachNum(int type, OlympicCustomItem item) {
        // Any other type is ignored.
        switch (type) {
            case OlympicCustomParser.OlympicCustomItemNormal:
                mCheckedCountryNum++;
                mCheckCountry.add(item.name);
                break;
            case OlympicCustomParser.OlympicCustomItemCircle:
                mCheckedSportNum++;
                mCheckSport.add(item.name);
                break;
            case OlympicCustomParser.OlympicCustomItemCircle + 1:
                mCheckedAtheltesNum++;
                mCheckAtheltes.add(item.name);
                break;
        }
    }


    private List<OlympicCustomItem> parseData(JSONArray array) {
        return parseData(array, OlympicCustomParser.OlympicCustomItemNormal);
    }

    private List<OlympicCustomItem> parseData(JSONArray array, int type) {
        List<OlympicCustomItem> olympicCustomItems = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // A non-object element gives null here, and the item is still added with an empty
                // name and icon.
                JSONObject jsonObject = array.optJSONObject(i);
                OlympicCustomItem item = new OlympicCustomItem().parse(jsonObject, type);
                if (item != null) {
                    olympicCustomItems.add(item);
                }
            }
        }
        return olympicCustomItems;
    }


    /**
     * A non-static inner class, so items can only be created through a parser instance.
     */
    public class OlympicCustomItem extends BaseViewHolderBean {
        public String name = ""; //名称
        public String icon = ""; //图标
        public boolean isChecked = false;
        public int itemType = OlympicCustomItemNormal;

        /**
         * Blank or not-yet-parsed entry with view holder type 2. The one-argument constructor
         * below makes a group header with type 1 instead.
         */
        public OlympicCustomItem() {
            mViewHolderType = 2;
        }

        public OlympicCustomItem(String name) {
            this.name = name;
            mViewHolderType = 1;
        }


        /**
         * Leaves itemType at its default Normal.
         */
        public OlympicCustomItem parse(JSONObject json) {
            if (json != null) {
                this.name = json.optString("name");
                this.icon = json.optString("icon");
                this.mViewHolderType = 2;
            }
            return this;
        }

        public OlympicCustomItem parse(JSONObject json, int type) {
            if (json != null) {
                this.name = json.optString("name");
                this.icon = json.optString("icon");
                this.mViewHolderType = 2;
                this.itemType = type;
            }
            return this;
        }
    }
}
