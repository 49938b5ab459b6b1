/*
 * Parses the check-in status answer: BaseParser reads the code and the JSON object, and only a
 * success with a data object yields an IntegrationStatusBean.
 */
package cn.com.galvevio.sports.integation;

import com.lorlator.http.BaseParser;

import org.json.JSONObject;

/**
 * Reads a check-in status answer into IntegrationStatusBean; getBean is null unless the code is 0
 * and data is present.
 */
public class IntegrationStatusParser extends BaseParser {

    private IntegrationStatusBean bean;

    @Override
    public void parse(String json) {
        // Runs first, so getCode and getObj describe this answer before they are tested.
        super.parse(json);
        JSONObject result = getObj();
        if (getCode() == SUCCESS && result != null && result.optJSONObject("data") != null) {
            bean = new IntegrationStatusBean();
            bean.parserIntegrationStatusItem(result.optJSONObject("data"));
        }
    }

    public IntegrationStatusBean getBean() {
        return bean;
    }
}
