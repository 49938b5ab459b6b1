/*
 * Handler for the "login" key; both hooks are empty, so dispatching it reads no data and has no
 * effect.
 */
package cn.com.galvevio.sports.jsaction;

import android.content.Context;

import org.json.JSONObject;

/**
 * Description: 登录Action
 */
public class ActionLogin extends BaseJSAction {
  @Override
  protected void executeAction(Context context) {

  }

  @Override
  protected void decodeJson(JSONObject jsonObject) {

  }
}
