/*
 * Parses a response with BaseParser and, when its code is 0, builds a new instance of the
 * constructor's bean class filled from the response object and exposed through getData; data stays
 * null if that step is never reached.
 */
package cn.com.galvevio.sports.worldcup.base;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.worldcup.bean.WcRecommendListBean;

import org.json.JSONObject;

/**
 * 世界杯Feed流 基础解析工具
 */
public class BaseWcFeedParser<T extends BaseWcFeedBean> extends BaseParser {
    private T data;

    private Class<T> clazz;

    public T getData() {
        return data;
    }

    public BaseWcFeedParser(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void parse(String json) {
        super.parse(json);
        if (getCode() == 0) {
            parseData(getObj());
        }

        // For WcRecommendListBean, or any class it can be assigned to, a response with a data key
        // counts as success whatever its code, and the bean is rebuilt from scratch.
        if (clazz.isAssignableFrom(WcRecommendListBean.class) && getObj().has("data")) {
            setCode(0);
            parseData(getObj());
        }
    }

    private void parseData(JSONObject jsonObject) {
        try {
            // newInstance needs an accessible no-argument constructor; if it throws, the exception
            // is printed and data keeps its previous value.
            data = clazz.newInstance();
            data.parseJsonObject(jsonObject);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }
}
