/*
 * Base for one-shot JS bridge actions. The public four-argument startAction stores the browser
 * context and listener, then hands off to the subclass's two-argument startAction, but only once
 * the SDK is initialised. The subclass reports one outcome through a set*Result helper. The helper
 * builds a JSBridgeResponseResult, passes it to the listener, and then calls finish, which
 * unregisters any browser listener and drops the context and listener. After finish, getActivity
 * returns null and later results reach no listener.
 */
package com.sina.wbsupergroup.jsbridge.core;

import android.app.Activity;
import android.text.TextUtils;

import com.sina.wbsupergroup.browser.BrowserManager;
import com.sina.wbsupergroup.browser.interfaces.BrowserBaseAction;
import com.sina.wbsupergroup.browser.interfaces.BrowserContext;
import com.sina.wbsupergroup.jsbridge.JSBridgeStatusCode;
import com.sina.wbsupergroup.jsbridge.interfaces.BrowserEventListener;
import com.sina.wbsupergroup.jsbridge.interfaces.JSBridgeAction;
import com.sina.wbsupergroup.jsbridge.models.JSBridgeInvokeMessage;
import com.sina.wbsupergroup.jsbridge.models.JSBridgeResponseResult;
import com.sina.weibo.wcff.core.AppCore;

import org.json.JSONObject;

public abstract class AbstractJSBridgeAction implements JSBridgeAction {

    /**
     * This stays null until addBrowserEventListener runs. finish still passes it to
     * removeBrowserEventListener, even when no listener was added.
     */
    private String mEventListenerId = null;

    private BrowserContext mBrowserContext;
    private ActionListener mListener;

    protected void addBrowserEventListener(BrowserEventListener listener) {
        mEventListenerId = BrowserManager.generateEventListenerId();
        mBrowserContext.addBrowserEventListener(mEventListenerId, listener);
    }

    protected void finish() {
        mBrowserContext.removeBrowserEventListener(mEventListenerId);
        mBrowserContext = null;
        mListener = null;
    }

    protected Activity getActivity() {
        return mBrowserContext != null ? mBrowserContext.getActivity() : null;
    }

    protected BrowserBaseAction getBrowserBaseAction() {
        // Unlike getActivity, this has no null check. It may only be called while the action runs,
        // before finish clears the context.
        return mBrowserContext.getBrowserBaseAction();
    }

    protected abstract void startAction(Activity activity, JSBridgeInvokeMessage invokeMsg);

    public void setCancelledResult() {
        JSBridgeResponseResult result = new JSBridgeResponseResult();
        result.setFailed(true);
        result.setStatusCode(JSBridgeStatusCode.STATUS_CODE_USER_CANCELLED);
        result.setErrorMessage("user cancelled");
        setResultAndFinish(result);
    }

    public void setFailureResult(JSBridgeStatusCode statusCode, String errorMessage) {
        JSBridgeResponseResult result = new JSBridgeResponseResult();
        result.setFailed(true);
        result.setStatusCode(statusCode);
        result.setErrorMessage(errorMessage);
        setResultAndFinish(result);
    }

    public void setIllegalAccessResult() {
        JSBridgeResponseResult result = new JSBridgeResponseResult();
        result.setFailed(true);
        result.setStatusCode(JSBridgeStatusCode.STATUS_CODE_ILLEGAL_ACCESS);
        result.setErrorMessage("Illegal access");
        setResultAndFinish(result);
    }

    public void setParamMissingResult(String paramName) {
        JSBridgeResponseResult result = new JSBridgeResponseResult();
        result.setFailed(true);
        result.setStatusCode(JSBridgeStatusCode.STATUS_CODE_MISSING_PARAMS);
        // For example, "title" gives the message "missing 'title' parameter", while a null or
        // empty name gives "missing parameter".
        result.setErrorMessage(!TextUtils.isEmpty(paramName) ? "missing '" + paramName + "' parameter" : "missing parameter");
        setResultAndFinish(result);
    }

    /**
     * Reports a result without finishing, so the context and listener stay set and the action can
     * report again. The subclass must still end with one of the finishing helpers.
     */
    protected void setResult(JSBridgeResponseResult result) {
        if (mListener != null) {
            mListener.onActionDone(result);
        }
    }

    protected void setResultAndFinish(JSBridgeResponseResult result) {
        // The listener is notified before finish clears it. Reversing these two steps would drop
        // the result.
        if (mListener != null) {
            mListener.onActionDone(result);
        }
        finish();
    }

    public void setSuccessfulResult(JSONObject dataObj) {
        JSBridgeResponseResult result = new JSBridgeResponseResult();
        result.setParams(dataObj);
        result.setFailed(false);
        result.setStatusCode(JSBridgeStatusCode.STATUS_CODE_OK);
        setResultAndFinish(result);
    }

    @Override
    public void startAction(Activity activity, BrowserContext browserContext, JSBridgeInvokeMessage invokeMsg, ActionListener listener) {
        this.mBrowserContext = browserContext;
        this.mListener = listener;
        // The context and listener are stored first. If the SDK is not initialised, the action
        // returns here without calling the listener, so the caller gets no result.
        if (!AppCore.isSDKInit())
            return;
        startAction(activity, invokeMsg);
    }

    public void setFailureResult(JSBridgeStatusCode statusCode, Exception exception) {
        JSBridgeResponseResult result = new JSBridgeResponseResult();
        result.setFailed(true);
        result.setStatusCode(statusCode);
        // With a null exception, the failure carries no error message.
        if (exception != null) {
            result.setErrorMessage(exception.getMessage());
        }
        setResultAndFinish(result);
    }
}
