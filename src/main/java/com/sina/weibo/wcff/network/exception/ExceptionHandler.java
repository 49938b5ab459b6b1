/*
 * Inspects a finished response and throws APIException when it carries an error. A failed HTTP
 * response yields an ErrorMessage built from its status code and message. Otherwise the body is
 * read, passed to ActionHolder and parsed by generateErrorFromJson. For a parsed error the handler
 * may route to rebind on token problems, toast special network errors and open the error URL, then
 * throws with the ErrorMessage attached.
 */
package com.sina.weibo.wcff.network.exception;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.sina.wbsupergroup.action.ActionHolder;
import com.sina.wbsupergroup.utils.SGApiUtils;
import com.sina.weibo.router.ContextDelegate;
import com.sina.weibo.router.Router;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.network.IResponse;
import com.sina.weibo.wcff.network.base.ErrorMessage;
import com.sina.weibo.wcff.utils.SchemeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to handle error messages of API responses. If there are any errors,
 * an APIException will be thrown.
 */
public class ExceptionHandler {

    /**
     * Runs the same check with rebind navigation allowed.
     */
    public static void checkAIPException(WeiboContext context, IResponse resp, boolean useMBlog)
            throws APIException {
        checkAIPException(context, resp, useMBlog, false);
    }

    /**
     * The code parameter holds the whole body text, which must be a JSON object or the JSONObject
     * constructor throws JSONException. This returns null only on the useMBlog path, when
     * SGApiUtils.isResultCodeSuccess accepts the code field.
     */
    public static ErrorMessage generateErrorFromJson(boolean useMBlog, String code)
            throws JSONException {

        ErrorMessage errMsg;
        JSONObject jsonObject = new JSONObject(code);

        if (useMBlog && jsonObject != null) {
            String code2 = jsonObject.optString("code");

            // Without a non-empty code field, fastjson binds the body onto ErrorMessage, the same
            // as on the non-useMBlog path.
            if (!TextUtils.isEmpty(code2)) {
                if (SGApiUtils.isResultCodeSuccess(code2)) {
                    return null;
                }

                errMsg = new ErrorMessage();
                errMsg.raw = code;
                errMsg.code = code2;
                JSONObject json_data = jsonObject.optJSONObject("data");

                // Only code 389010 with a data object sets the jump URL and isjump, and that URL
                // is opened later.
                if (json_data != null && code2.equals("389010")) {
                    errMsg.setErrorUrl(json_data.getString("url"));
                    errMsg.isjump = 1;
                }

                errMsg.setErrorCode(code2);
                String msg = jsonObject.optString("msg");
                errMsg.setErrtitle(msg);

                // optString gives "" for a missing key, so {"code":"x","msg":"A"} sets both the
                // title and the message to "A".
                String msgDesc = jsonObject.optString("msg_desc");

                errMsg.setErrorMessage(TextUtils.isEmpty(msgDesc) ? msg : msgDesc);

                JSONObject jsonObject1 = jsonObject.optJSONObject("msg_style");

                if (jsonObject1 != null) {
                    errMsg.setType(jsonObject1.optString("type"));
                    errMsg.setIgnore(jsonObject1.optInt("ignore", 0));
                    errMsg.setIgnoreCode(jsonObject1.optInt("ignore_code", 0));
                    // ignore_code 1 clears code, but errno still holds the code for the checks
                    // that follow.
                    if (errMsg.getIgnoreCode() == 1) {
                        errMsg.code = null;
                    }
                }
            } else {
                errMsg = JSON.parseObject(code, ErrorMessage.class);
            }
        } else {
            errMsg = JSON.parseObject(code, ErrorMessage.class);
        }

        return errMsg;
    }

    public static void checkAIPException(WeiboContext weiboContext, IResponse response,
            boolean useMBlog, boolean skipRebind) throws APIException {
        APIException exception = null;

        if (!response.isSuccessful()) {
            ErrorMessage err = new ErrorMessage();
            err.setErrorCode(String.valueOf(response.getCode()));
            err.setErrorMessage(response.getMessage());
            exception = new APIException(response.getMessage());
            exception.setErrorMessage(err);
        } else {
            String code = null;

            // A read failure leaves code null, so parsing is skipped and this exception is thrown
            // at the end.
            try {
                code = response.getString();
            } catch (Exception e) {
                exception = new APIException(e);
            }

            if (code != null) {
                ActionHolder.handleAction(response, weiboContext);

                ErrorMessage errorMessage;
                try {
                    // A body that is not a JSON object becomes an APIException at once, before any
                    // of the handling below.
                    errorMessage = generateErrorFromJson(useMBlog, code);
                } catch (JSONException e) {
                    throw new APIException(e);
                }

                if (errorMessage != null && errorMessage.isError()) {
                    String message = errorMessage.getErrorMessage();

                    // Rebind runs only while the app is in the foreground and the caller has not
                    // asked to skip it. The activity is preferred as the source context, with
                    // Utils.getContext() as the fallback.
                    if ((errorMessage.isTokenWrong() || errorMessage.isTokenOverdue())
                            && Utils.isForground() && !skipRebind) {
                        final Context activity = weiboContext.getActivity();
                        final Context fContext = activity != null ? activity : Utils.getContext();

                        Router.getInstance().build("rebind").navigation(new ContextDelegate() {
                            @Override
                            public void onPreNavigation(Bundle bundle) {

                            }

                            @Override
                            public Context getSourceContext() {
                                return fContext;
                            }
                        });
                    }

                    // These are copied into final locals so that the Runnable below can capture
                    // them.
                    final String errmsg = errorMessage.getErrmsg();
                    final String errorCode = errorMessage.getErrorCode();
                    final int ignoreCode = errorMessage.getIgnoreCode();
                    // A toast is shown only for a special network error that has a message and
                    // whose ignore flag is not 1.
                    if (errorMessage.getIgnore() != 1 && errorMessage.isSpecialNetException() && !TextUtils.isEmpty(errmsg)) {
                        ToastUtils.showToastSafe(new Runnable() {

                            @Override
                            public void run() {
                                String prefix = "";
                                // The code is added as a prefix unless ignore_code is 1, so errno
                                // "200510" with message "busy" gives "(200510)busy".
                                if (!TextUtils.isEmpty(errorCode) && ignoreCode != 1) {
                                    prefix = String.format("(%s)", errorCode);
                                }
                                String toastError = prefix + errmsg;
                                ToastUtils.showShortToast(toastError);
                            }
                        });
                    }
                    if (errorMessage.isjump == 1) {
                        SchemeUtils.openScheme(weiboContext, errorMessage.getErrurl());
                    }
                    // The exception message comes from getErrorMessage, the same errmsg used for
                    // the toast.
                    exception = new APIException(message);
                    exception.setErrorMessage(errorMessage);
                }
            }
        }

        if (exception != null) {
            throw exception;
        }
    }
}
