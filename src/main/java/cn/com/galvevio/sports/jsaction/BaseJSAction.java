/*
 * Contract for bridge actions: JSActionManager instantiates a subclass reflectively, then calls
 * decodeJson before executeAction.
 */
package cn.com.galvevio.sports.jsaction;

import android.content.Context;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Description: 处理jsbridge Action 基类
 */
public abstract class BaseJSAction implements Serializable {
protected abstract void decodeJson(JSONObject jsonObject);
protected abstract void executeAction(Context context);
}
