/*
 * Parses the Olympic tab bar. On success, the tabs array under data becomes OlympicTab objects,
 * and only those whose id is all digits are kept.
 */
package cn.com.galvevio.sports.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class OlympicTabParser extends BaseParser {
    private List<OlympicTab> mList;

    public void parse(String jsonStr) {
        super.parse(jsonStr);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }

    private void parseData(JSONObject jsonObject) {
        if (jsonObject == null) {
            // Missing data sets code -1 and leaves mList null, so getTabList can return null.
            setCode(-1);
        } else {
            // A data object without tabs gives an empty list rather than null.
            mList = new ArrayList<>();
            //解析tabs标签
            if (jsonObject.has("tabs")) {
                JSONArray tabs = jsonObject.optJSONArray("tabs");
                if (tabs != null && tabs.length() > 0){
                    for (int i = 0; i < tabs.length(); i++) {
                        OlympicTab item = new OlympicTab();
                        item.parserTabItem(tabs.optJSONObject(i));
                        if (isNumeric(item.id)) { //只拿id全是数字的
                            mList.add(item);
                        }
                    }
                }
            }
        }
    }

    public boolean isNumeric(String str){
        // matches() must cover the whole string, and "*" allows zero digits. So "12" passes, "12a"
        // fails, and an empty id from a missing key passes.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }

    public List<OlympicTab> getTabList() {
        return mList;
    }
}
