/*
 * Decodes one personal tab entry from a JSON string: its id, its screen, a title taken from the
 * "desc" key, and a nested interface description decoded by PersonalTabInterfaceBean.
 */
package cn.com.galvevio.sports.personal;

import com.rentarex.bean.BaseJSONParserBean;

import org.json.JSONObject;

public class PersoanlTabInfoBean extends BaseJSONParserBean {
    public String id;
    public String screen;
    public String title;
    public PersonalTabInterfaceBean tabInterface;

    @Override
    public void decodeJSON(String jsonString) throws Exception {
        // Malformed JSON throws here, before any field is set, and the exception propagates
        // through decodeJSON's throws clause.
        JSONObject object = new JSONObject(jsonString);
        id = object.optString("id");
        title = object.optString("desc");
        screen = object.optString("screen");
        String interfaceString = object.optString("interface");
        tabInterface = new PersonalTabInterfaceBean();
        tabInterface.decodeJSON(interfaceString);
    }
}
