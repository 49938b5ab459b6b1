/*
 * Opens a fixed feedback web page titled for error reporting whenever the page asks. It ignores
 * params and the listener and always returns true.
 */
package com.sina.news.article.jsaction;

import android.content.Context;

import cn.com.galvevio.sports.utils.AppNavigator;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "report_err")
public class MethodReportErr extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject params, OnJSActionCallbackListener listener) {
        AppNavigator.openWebTitleFling(context,"http://comment5.news.example/comment/skin/feedback.html?channel=ly&newsid=888","我要报错",false);
        return true;
    }
}
