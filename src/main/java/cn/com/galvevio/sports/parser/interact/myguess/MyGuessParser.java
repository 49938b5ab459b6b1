/*
 * Turns a response string into a list of MyGuessInfo. After super.parse, it stops unless getCode()
 * is 0 and getObj() is non-null, then builds one MyGuessInfo for each element of the "data" array.
 */
package cn.com.galvevio.sports.parser.interact.myguess;

import cn.com.galvevio.sports.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 *用于互动竞猜的解析
 *@see MyGuessInfo
 *
 *
 */

public class MyGuessParser extends BaseParser {

    /**
     * The list is never cleared, so calling parse twice appends the second response's entries
     * after the first.
     */
    private List<MyGuessInfo> myGuessList = new ArrayList<MyGuessInfo>();



    private void parseData(JSONArray data) {
        if (data == null) {
            return;
        }

        for (int i = 0;i < data.length();i++) {
            // A non-object element gives null here, and the entry then keeps null question id and
            // answer.
            JSONObject obj = data.optJSONObject(i);
            MyGuessInfo info = new MyGuessInfo(obj);
            myGuessList.add(info);
        }
    }

    public List<MyGuessInfo> getMyGuessList() {
        return myGuessList;
    }

    @Override
    public void parse(String jsonString) {
        super.parse(jsonString);
        if (getCode() != 0) {
            return;
        }

        if (getObj() == null) {
            return;
        }
        JSONArray data = getObj().optJSONArray("data");
        // A missing or non-array "data" value gives null, and parseData then adds nothing.
        parseData(data);
    }
}
