/*
 * After the base parse sets the code and the result object, the bean is built only on success with
 * a data object; otherwise it stays null, which is how callers tell a failure.
 */
package cn.com.galvevio.sports.integation;

import com.lorlator.http.BaseParser;

import org.json.JSONObject;

/**
 * Reads a points answer ({"result":{"status":{"code"},"data":{point, current_point, ...}}});
 * getBean is null unless the code is 0 and data is present.
 */
public class IntegrationParser extends BaseParser {

    private IntegrationBean bean;

    @Override
    public void parse(String json) {
        super.parse(json);
        JSONObject result = getObj();
        if (getCode() == SUCCESS && result != null && result.optJSONObject("data") != null) {
            bean = new IntegrationBean();
            bean.parse(result.optJSONObject("data"));
        }
    }

    public IntegrationBean getBean() {
        return bean;
    }
}
