/*
 * Turns a screen tip response into an AppTipBean: once the base parse leaves code 0, it reads the
 * display flag, title and text from the "data" object. It sets code -3 when the parsed body or the
 * data object is missing.
 */
package cn.com.galvevio.sports.parser;

import cn.com.galvevio.sports.bean.AppTipBean;

import com.lorlator.http.BaseParser;

import org.json.JSONObject;

public class ScreenTipParser extends BaseParser {

    private static final long serialVersionUID = 6937929173746338880L;

    private AppTipBean mAppTipBean;

    public AppTipBean getAppTipBean() {
        return mAppTipBean;
    }

    @Override
    public void parse(String data) {
        super.parse(data);
        if (getCode() == 0) {
            if (getObj() == null) {
                setCode(-3);
                return;
            }
            if (isStrictValidFail(getObj(), "data")) {
                return;
            }
            JSONObject objDate = getObj().optJSONObject("data");
            if (objDate == null) {
                setCode(-3);
                return;
            }
            mAppTipBean = new AppTipBean();
            // Display is true only for the exact string "1"; any other value, including a missing
            // key, hides the tip.
            mAppTipBean.setDisplay("1".equals(objDate.optString("display")));
            mAppTipBean.setTitle(objDate.optString("title"));
            mAppTipBean.setText(objDate.optString("text"));
        }
    }
}
