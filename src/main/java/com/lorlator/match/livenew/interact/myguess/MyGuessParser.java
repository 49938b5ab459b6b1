/*
 * Turns the base parser's response into a list of MyGuessInfo entries. After super.parse, and only
 * with a code of 0 and a non-null object, each element of the data array is wrapped in its own
 * MyGuessInfo.
 */
package com.lorlator.match.livenew.interact.myguess;

import com.lorlator.http.BaseParser;
import cn.com.galvevio.sports.parser.interact.myguess.MyGuessInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的竞猜 数据解析
 */
public class MyGuessParser extends BaseParser {

    private List<MyGuessInfo> myGuessList = new ArrayList<>();

    /**
     * Appends one entry per index in array order. Non-object elements reach MyGuessInfo as null,
     * and nothing here clears entries from an earlier parse.
     */
    private void parseData(JSONArray jsonArr) {
        if(jsonArr == null){
            return;
        }

        int length = jsonArr.length();

        for (int i = 0; i < length; i++) {
            JSONObject item=jsonArr.optJSONObject(i);
            MyGuessInfo myGuessInfo = new MyGuessInfo(item);
            myGuessList.add(myGuessInfo);
        }
    }

    public List<MyGuessInfo> getMyGuessList() {
        return myGuessList;
    }

    @Override
    public void parse(String data) {
        super.parse(data);
        if (getCode() == 0) {
            if (getObj() == null) {
                return;
            }
            JSONArray jsonArr = getObj().optJSONArray("data");
            parseData(jsonArr);
        }
    }
}
