/*
 * Abstract description of one HTTP request: subclasses supply the URL and parameters, then report
 * a response code and message, which callers compare with CODE_SUCCESS and CODE_FAILED.
 */
package com.rentarex.helper;

import android.content.Context;

import com.base.bean.BaseBean;
import com.rentarex.jsonreader.JsonReaderClass;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

@JsonReaderClass
public abstract class BaseHttpRequestHelper extends BaseBean implements Serializable {

    public static final int CODE_FAILED = 1;
    public static final int CODE_SUCCESS = 0;

    public int mBindPageIndex;

    public BaseHttpRequestHelper() {
    }

    /**
     * 1 matches Volley's Request.Method.POST, so requests default to POST unless a subclass
     * overrides this, as the sport result helper does with GET.
     */
    public int getHttpMethod() {
        return 1;
    }

    public abstract String getURL(Context context);

    public String getTestURL(Context context) {
        return null;
    }

    public abstract Map<String, String> getParams();

    public Map<String, String> getHeader() {
        return Collections.emptyMap();
    }

    public abstract int getResponseCode();

    public abstract String getResponseMsg();
}
