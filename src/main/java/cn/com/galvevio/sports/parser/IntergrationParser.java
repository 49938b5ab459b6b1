package cn.com.galvevio.sports.parser;

import custom.android.util.Config;

import org.json.JSONObject;

public class IntergrationParser extends BaseParser {
    private IntergrationBean bean;

    public IntergrationParser() {

    }

    @Override
    public void parse(String data) {
        super.parse(data);
        Config.d("jifen:  "+data);
        if(getCode() == 2004 || getCode() == 2005){
            setCode(2004);
        }
        // The bean is filled whenever a data object is present, even with a non-zero code;
        // otherwise getBean returns null.
        if (getObj() != null) {
            parseData(getObj().optJSONObject("data"));
        }
    }

    private void parseData(JSONObject jo) {
        if (jo != null) {
            bean = new IntergrationBean();
            bean.parserInterationItem(jo);
        }
    }

    public IntergrationBean getBean() {
        return bean;
    }
}
