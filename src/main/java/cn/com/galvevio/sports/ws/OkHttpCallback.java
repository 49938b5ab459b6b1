package cn.com.galvevio.sports.ws;

import com.rentarex.BaseHttpBean;

import java.util.Map;

/**
 * Request callback: configParams fills parameters; the others report a parsed T, a status code
 * with message, or an exception.
 */
public interface OkHttpCallback<T extends BaseHttpBean> {
    void configParams(Map<String, String> map);

    void onSuccessResponse(T t);

    void onFailResponse(int statusCode, String message);

    void onErrorResponse(Exception e);

}
