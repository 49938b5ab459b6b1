/*
 * After the base parse succeeds, reads the ids and publishes them to Variable. A failed code
 * publishes nothing, and a missing data array sets the code to EMPTY without publishing.
 */
package cn.com.galvevio.sports.parser;

import cn.com.galvevio.sports.utils.Variable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The leagues whose finished matches have a GIF collection (RequestUrl.getGifLeagueType): the ids in "data", given
 * as strings or as objects with an "id", become the app's GIF league list (Variable.getGifLeagueType).
 */
public class GifLeagueTypeParser extends BaseParser {

    private final List<String> ids = new ArrayList<String>();

    @Override
    public void parse(String data) {
        super.parse(data);
        if (getCode() != SUCCESS || obj == null) {
            return;
        }
        JSONArray array = obj.optJSONArray("data");
        if (array == null) {
            setCode(EMPTY);
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Each element is tried as an object first and otherwise read as a plain value. For
            // example, [{"id":"5"},"7",{}] gives the ids 5 and 7, because the empty object yields
            // an empty id, which is skipped.
            String id = item != null ? item.optString("id") : array.optString(i);
            if (id.length() > 0) {
                ids.add(id);
            }
        }
        Variable.getInstance().setGifLeagueType(ids);
    }
}
