/*
 * Holds one interface descriptor decoded from a JSON object string: four string fields and a
 * nested query object.
 */
package cn.com.galvevio.sports.personal;

import com.rentarex.bean.BaseJSONParserBean;

import org.json.JSONObject;

public class PersonalTabInterfaceBean extends BaseJSONParserBean {

    public JSONObject query;

    public String pageTurn;

    public String sign;

    public String url;

    public String status;

    @Override
    public void decodeJSON(String jsonStr) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonStr);
        // Missing keys become empty strings; query stays null if it is absent or not an object,
        // and malformed text throws from the constructor above.
        pageTurn = jsonObject.optString("pageTurn");
        sign = jsonObject.optString("sign");
        url = jsonObject.optString("url");
        status = jsonObject.optString("status");
        query = jsonObject.optJSONObject("query");
    }
}
