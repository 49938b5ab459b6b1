/*
 * Base for actions triggered from page JavaScript. A subclass decodes its fields in decodeJson,
 * then acts in executeAction, reporting results to the listener as a Bundle that carries
 * callbackMethodName.
 */
package com.sina.news.article.jsaction;

import android.content.Context;

import com.sina.news.article.OnJSActionCallbackListener;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class BaseJSAction implements Serializable{
    protected final String TAG = this.getClass().getSimpleName();
    public String callbackMethodName = "";
    public boolean isFromBrower = false;

    abstract protected void executeAction(Context context,
                                 Object info,
                                 OnJSActionCallbackListener listener);

    /**
     * Runs the one-argument hook first, then reads IS_FROM_BROWER, so jo must not be null here.
     * Subclasses that override this form skip both steps unless they call super.
     */
    protected void decodeJson(Context context,JSONObject jo){
        decodeJson(jo);
        isFromBrower = jo.optBoolean("IS_FROM_BROWER");
    }

    protected void decodeJson(JSONObject jo){

    }
}
